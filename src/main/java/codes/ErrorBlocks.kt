package codes

/**
 * A symbol version's error-correction layout (TokenStore.decode): every block carries
 * [ecCodewords] error-correction codewords; [groups] lists the block groups (count and data
 * codewords per block).
 */
class ErrorBlocks(@JvmField val ecCodewords: Int, @JvmField val groups: Array<*>)
