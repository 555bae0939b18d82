/*
 * Prepares a Data Matrix bit matrix for reading codewords. The constructor checks the size, looks
 * up the version, strips each data region's border into mappingMatrix, and sizes readMask to
 * match. readUtah builds one codeword from eight readModule calls, and readModule marks each
 * module it reads in readMask.
 */
package common

import com.google.zxing.FormatException
import com.google.zxing.common.BitMatrix
import com.google.zxing.datamatrix.decoder.Version

/**
 * A Data Matrix symbol laid out for reading its codewords (TokenStore.decode): the symbol's
 * [version], its data regions joined without the alignment patterns ([mappingMatrix]) and the
 * modules read so far ([readMask]). As zxing's package-private BitMatrixParser.
 */
class MatrixReader(bits: BitMatrix) {
    @JvmField val version: Version
    @JvmField val mappingMatrix: BitMatrix
    @JvmField val readMask: BitMatrix

    init {
        val dimension = bits.height
        // Valid symbols are even-sized from 8 to 144 modules. An odd or out-of-range height fails
        // here as a FormatException, before any version lookup.
        if (dimension < 8 || dimension > 144 || (dimension and 1) != 0) throw FormatException.getFormatInstance()
        // The lookup throws FormatException for a height and width pair that no version defines.
        version = Version.getVersionForDimensions(bits.height, bits.width)
        mappingMatrix = extractDataRegion(bits)
        readMask = BitMatrix(mappingMatrix.width, mappingMatrix.height)
    }

    /** Reads one module, wrapping around the symbol's edges as the placement rules say, and marks it read. */
    fun readModule(row: Int, column: Int, numRows: Int, numColumns: Int): Boolean {
        var r = row
        var c = column
        if (r < 0) {
            r += numRows
            // Wrapping from the top shifts the column by 4 - ((numRows + 4) & 7). For numRows 8
            // that is 4 - 4 = 0, and for numRows 10 it is 4 - 6 = -2.
            c += 4 - ((numRows + 4) and 7)
        }
        if (c < 0) {
            c += numColumns
            // The same rule applies to columns: numColumns 12 gives 16 & 7 = 0, so the row shifts
            // by 4.
            r += 4 - ((numColumns + 4) and 7)
        }
        // After the column wrap the row may have passed the bottom, so it is wrapped back into
        // range.
        if (r >= numRows) r -= numRows
        // BitMatrix takes x (the column) first and then y (the row).
        readMask.set(c, r)
        return mappingMatrix.get(c, r)
    }

    /** The eight modules of the standard ("Utah") codeword shape whose lower right corner is at row, column. */
    fun readUtah(row: Int, column: Int, numRows: Int, numColumns: Int): Int {
        var value = 0
        // Each step shifts left before adding a bit, so the first offset, (-2, -2), ends up as the
        // most significant of the eight bits.
        for ((dr, dc) in UTAH) {
            value = value shl 1
            if (readModule(row + dr, column + dc, numRows, numColumns)) value = value or 1
        }
        return value
    }

    private fun extractDataRegion(bits: BitMatrix): BitMatrix {
        val rows = version.symbolSizeRows
        val columns = version.symbolSizeColumns
        require(bits.height == rows) { "Dimension of bitMatrix must match the version size" }
        val regionRows = version.dataRegionSizeRows
        val regionColumns = version.dataRegionSizeColumns
        // Each region sits inside a one-module border on every side, so this division counts
        // regions: a 32 by 32 symbol with 14 by 14 regions gives 32 / 14 = 2 each way.
        val regionsDown = rows / regionRows
        val regionsAcross = columns / regionColumns
        val result = BitMatrix(regionsAcross * regionColumns, regionsDown * regionRows)
        for (rr in 0 until regionsDown) for (rc in 0 until regionsAcross) {
            for (i in 0 until regionRows) for (j in 0 until regionColumns) {
                // Source coordinates skip the borders: region rc starts at column rc *
                // (regionColumns + 2) + 1, so with 14-module regions region 1 starts at 17.
                if (bits.get(rc * (regionColumns + 2) + 1 + j, rr * (regionRows + 2) + 1 + i)) {
                    result.set(rc * regionColumns + j, rr * regionRows + i)
                }
            }
        }
        return result
    }

    private companion object {
        /**
         * Row and column offsets of the eight Utah modules from the codeword's lower right corner,
         * listed from most to least significant bit.
         */
        val UTAH = arrayOf(-2 to -2, -2 to -1, -1 to -2, -1 to -1, -1 to 0, 0 to -2, 0 to -1, 0 to 0)
    }
}
