package common

/** A group of a Data Matrix version's Reed-Solomon blocks (TokenStore.decode): [count] blocks of [dataCodewords] data codewords each. */
class BlockGroup(@JvmField val count: Int, @JvmField val dataCodewords: Int)
