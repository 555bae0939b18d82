/*
 * Exposes the Data Matrix data of a zxing Version through reflection. read fetches a declared
 * field by name and makes it accessible. blocks copies the version's block table into ErrorBlocks
 * and BlockGroup values.
 */
package app.dispatch

import codes.ErrorBlocks
import com.google.zxing.datamatrix.decoder.Version
import common.BlockGroup

// The version members the Data Matrix decoding (TokenStore case 13) reads; zxing keeps its block table package-private.
private fun Any.read(name: String): Any = javaClass.getDeclaredField(name).also { it.isAccessible = true }.get(this)

internal val Version.number: Int get() = versionNumber

internal val Version.blocks: ErrorBlocks
    get() {
        val table = read("ecBlocks")
        // Each group's count and data codeword count are copied; a null group element throws at
        // the !!.
        val groups = (table.read("ecBlocks") as Array<*>).map { BlockGroup(it!!.read("count") as Int, it.read("dataCodewords") as Int) }
        // Built anew on every access, so each caller gets its own copy.
        return ErrorBlocks(table.read("ecCodewords") as Int, groups.toTypedArray())
    }
