package blocks

/**
 * One Reed-Solomon block of a Data Matrix symbol (TokenStore.decode): [codewords] holds its data
 * codewords followed by its error-correction codewords; the first [dataCount] are data.
 */
class CodewordBlock(@JvmField val dataCount: Int, @JvmField val codewords: ByteArray)
