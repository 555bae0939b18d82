/*
 * Handles two separate jobs, and the type held in target decides which one an instance can do:
 * updating a RewardAdAlert after a rewarded ad finishes, and decoding a Data Matrix BitMatrix into
 * text. For decoding, an instance built with the one-argument constructor and kind 13 holds a
 * second TokenStore whose target is the 256-element Data Matrix Galois field. decode reads the
 * codewords out of the matrix, splits them into blocks, and passes each block to that inner
 * instance's correctErrors. It then parses the corrected data bytes one encoding mode at a time.
 * For ads, target must be the alert, and the listener callbacks set its title, message, loading
 * state and action. Each method reads target with an as cast, so a target of the wrong type makes
 * that method throw.
 */
package app.dispatch

import alert.ContentHost
import alert.StyleBinding

import barcode.DecodeTables
import barcode.EncodingMode
import com.google.zxing.datamatrix.decoder.Version

import com.google.zxing.common.BitSource as BitReader

import blocks.CodewordBlock

import codes.ErrorBlocks

import com.google.android.gms.internal.ads.rt0
import com.google.zxing.ChecksumException
import com.google.zxing.FormatException
import com.google.zxing.common.reedsolomon.ReedSolomonException

import common.BlockGroup
import common.MatrixReader

import com.google.zxing.common.DecoderResult

import com.google.zxing.common.reedsolomon.GenericGF
import galois.Polynomial

import java.io.UnsupportedEncodingException

import com.google.zxing.common.BitMatrix

import app.ads.RewardAdAlert
import reward.RewardErrorAction
import reward.RewardListener
import reward.RewardResultAction

import util.Texts
import util.Utils

/**
 * kind is read only by the one-argument constructor. target is read through casts whose type
 * depends on the method called: RewardAdAlert for the ad callbacks, TokenStore for decode and
 * GenericGF for correctErrors.
 */
class TokenStore(
    var kind: Int,
    var target: Any?
) :
    RewardListener,
    rt0, app.ads.AdCallback {

    /** The ad holder's callback names for the same two answers (kind 14: the rewarded ad of the reward alert). */
    override fun onLoadingChanged(loading: Boolean) = onRewardResult(loading)
    /**
     * A message reported through this callback goes down the same path as a failed show. It
     * therefore logs the same analytics event and shows the same error alert.
     */
    override fun onErrorMessage(message: String?) = onShowFailed(message)

    /**
     * flag is ignored and target stays null. Every method casts target, so each one throws until
     * target is assigned.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null) {
    }

    /**
     * The primary constructor runs first with a null target, and this body then replaces it. Any
     * kind other than 13 leaves target null.
     */
    constructor(kind: Int) : this(kind, null) {
        target = when (kind) {
            // decode calls correctErrors on this inner instance, and correctErrors casts its
            // target to GenericGF. So only the field matters here, and the inner kind 6 is not
            // read by any method shown.
            13 -> TokenStore(6, GenericGF.DATA_MATRIX_FIELD_256)
            else -> null
        }
    }

    /**
     * Both outcomes end the same way: loading is turned off, the alert is refreshed, and one
     * action is added. Only the title and message depend on earned.
     */
    override fun onRewardResult(earned: Boolean) {
        // target must already be the alert, or this cast throws before the alert is changed at
        // all.
        val alert = target as RewardAdAlert
        if (earned) {
            alert.setTitle(Texts.of("Reward is earned"))
            // A successful reward puts back the alert's own defaultMessage instead of a fixed
            // text.
            alert.setMessage(alert.defaultMessage)
        } else {
            alert.setTitle(Texts.of("Failed to earn reward"))
            alert.setMessage(Texts.of("Please watch the full ad to get reward"))
        }
        // Loading is cleared before refresh so that the refresh sees the final title, message and
        // loading state. The action is added only after the refresh.
        alert.setLoading(false)
        alert.refresh()
        // The button label is empty, and RewardResultAction receives the alert, the outcome and
        // the constant 0.
        alert.addAction(StyleBinding(Texts.of(""), ContentHost.NORMAL, true, RewardResultAction(alert, earned, 0)))
    }

    // Reads the codewords of a Data Matrix symbol, corrects errors per block and decodes the data segments.
    @Throws(ChecksumException::class, FormatException::class)
    fun decode(bits: BitMatrix): DecoderResult {
        // MatrixReader supplies the version, the read mask and the mapping matrix that the
        // placement walk below uses.
        val reader = MatrixReader(bits)
        val version = reader.version as Version
        val readMask = reader.readMask as BitMatrix
        val total = version.totalCodewords
        // Holds one byte per codeword of the version. The placement walk writes by index, so a
        // walk that produced more codewords than this would overflow the array before the count
        // check below.
        val codewords = ByteArray(total)
        val mapping = reader.mappingMatrix as BitMatrix
        val numRows = mapping.height
        val numColumns = mapping.width
        // Placement starts at row 4, column 0. Each corner flag lets its special corner pattern be
        // read at most once per symbol.
        var column = 0
        var corner1Read = false
        var resultOffset = 0
        var corner2Read = false
        var corner3Read = false
        var corner4Read = false
        var row = 4
        // Each pass either reads one corner codeword or does one up-right sweep and then one
        // down-left sweep along the diagonals. The loop ends once both row and column are past the
        // matrix.
        do {
            // Corner pattern one applies when the walk has dropped to row numRows at column 0.
            if (row == numRows && column == 0 && !corner1Read) {
                val next = resultOffset + 1
                val lastRow = numRows - 1
                // Eight modules are read in a fixed order, and the value is shifted left before
                // each OR, so the first module ends up as bit 7. For example, modules
                // 1,0,1,0,0,0,0,1 give binary 10100001, which is 161.
                var value = (if (reader.readModule(lastRow, 0, numRows, numColumns)) 1 else 0) shl 1
                if (reader.readModule(lastRow, 1, numRows, numColumns)) {
                    value = value or 1
                }
                value = value shl 1
                if (reader.readModule(lastRow, 2, numRows, numColumns)) {
                    value = value or 1
                }
                value = value shl 1
                if (reader.readModule(0, numColumns - 2, numRows, numColumns)) {
                    value = value or 1
                }
                value = value shl 1
                val lastColumn = numColumns - 1
                if (reader.readModule(0, lastColumn, numRows, numColumns)) {
                    value = value or 1
                }
                value = value shl 1
                if (reader.readModule(1, lastColumn, numRows, numColumns)) {
                    value = value or 1
                }
                value = value shl 1
                if (reader.readModule(2, lastColumn, numRows, numColumns)) {
                    value = value or 1
                }
                value = value shl 1
                if (reader.readModule(3, lastColumn, numRows, numColumns)) {
                    value = value or 1
                }
                // toByte stores 161 as -95. The bytes are masked back to 0..255 before error
                // correction.
                codewords[resultOffset] = value.toByte()
                // The corner codeword counts as one diagonal step, so the walk moves up two rows
                // and right two columns, just as in a normal sweep.
                row -= 2
                column += 2
                resultOffset = next
                corner1Read = true
            } else {
                val rowBeforeLast = numRows - 2
                // Corner pattern two applies only when the width is not a multiple of 4, checked
                // through its two low bits.
                if (row == rowBeforeLast && column == 0 && (numColumns and 3) != 0 && !corner2Read) {
                    // This pattern starts unshifted and shifts before each later OR, which still
                    // leaves the first module as the most significant bit.
                    var value = if (reader.readModule(numRows - 3, 0, numRows, numColumns)) 1 else 0
                    val next = resultOffset + 1
                    value = value shl 1
                    if (reader.readModule(rowBeforeLast, 0, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (reader.readModule(numRows - 1, 0, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (reader.readModule(0, numColumns - 4, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (reader.readModule(0, numColumns - 3, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (reader.readModule(0, numColumns - 2, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    val lastColumn = numColumns - 1
                    if (reader.readModule(0, lastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (reader.readModule(1, lastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    codewords[resultOffset] = value.toByte()
                    row -= 2
                    column += 2
                    resultOffset = next
                    corner2Read = true
                } else if (row == numRows + 4 && column == 2 && (numColumns and 7) == 0 && !corner3Read) {
                    val next = resultOffset + 1
                    val lastRow = numRows - 1
                    var value = (if (reader.readModule(lastRow, 0, numRows, numColumns)) 1 else 0) shl 1
                    val lastColumn = numColumns - 1
                    if (reader.readModule(lastRow, lastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    val thirdLastColumn = numColumns - 3
                    if (reader.readModule(0, thirdLastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    val secondLastColumn = numColumns - 2
                    if (reader.readModule(0, secondLastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (reader.readModule(0, lastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    // This one expression does the OR for one module and then the shift, which is
                    // the same as the two-step form used elsewhere.
                    value = (if (reader.readModule(1, thirdLastColumn, numRows, numColumns)) value or 1 else value) shl 1
                    if (reader.readModule(1, secondLastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (reader.readModule(1, lastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    codewords[resultOffset] = value.toByte()
                    row -= 2
                    column += 2
                    resultOffset = next
                    corner3Read = true
                } else {
                    // Corner pattern four applies only at row numRows-2, column 0, when width mod
                    // 8 is 4 and the pattern has not been read yet. Any other position goes to the
                    // normal sweeps.
                    if (row != rowBeforeLast || column != 0 || (numColumns and 7) != 4 || corner4Read) {
                        // Sweep upward to the right.
                        while (true) {
                            // A codeword is read only where its anchor is inside the matrix and
                            // the read mask is not set there. Positions outside the matrix are
                            // stepped over without reading.
                            if (row < numRows && column >= 0 && !readMask.get(column, row)) {
                                codewords[resultOffset] = reader.readUtah(row, column, numRows, numColumns).toByte()
                                resultOffset++
                            }
                            val nextRow = row - 2
                            val nextColumn = column + 2
                            // The sweep stops when the next diagonal step would leave through the
                            // top edge or the right edge.
                            if (nextRow < 0 || nextColumn >= numColumns) {
                                break
                            }
                            row = nextRow
                            column = nextColumn
                        }
                        // Moves to the start of the down-left diagonal. For example, a sweep that
                        // ended at row 1, column 7 continues from row 0, column 12.
                        row--
                        column += 5
                        // Sweep downward to the left.
                        while (true) {
                            if (row >= 0 && column < numColumns && !readMask.get(column, row)) {
                                codewords[resultOffset] = reader.readUtah(row, column, numRows, numColumns).toByte()
                                resultOffset++
                            }
                            val nextRow = row + 2
                            val nextColumn = column - 2
                            // The sweep stops when the next step would leave through the bottom
                            // edge or the left edge.
                            if (nextRow >= numRows || nextColumn < 0) {
                                break
                            }
                            row = nextRow
                            column = nextColumn
                        }
                        // Moves to the start of the next up-right diagonal, five rows down and one
                        // column left.
                        row += 5
                        column--
                        continue
                    }
                    // The layout of corner four matches corner two in its first three modules, but
                    // then takes the top-right modules of rows 0 to 3.
                    var value = if (reader.readModule(numRows - 3, 0, numRows, numColumns)) 1 else 0
                    val next = resultOffset + 1
                    value = value shl 1
                    if (reader.readModule(rowBeforeLast, 0, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (reader.readModule(numRows - 1, 0, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (reader.readModule(0, numColumns - 2, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    val lastColumn = numColumns - 1
                    if (reader.readModule(0, lastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (reader.readModule(1, lastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (reader.readModule(2, lastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (reader.readModule(3, lastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    codewords[resultOffset] = value.toByte()
                    row -= 2
                    column += 2
                    resultOffset = next
                    corner4Read = true
                }
            }
        } while (row < numRows || column < numColumns)
        // Every codeword of the version must have been read exactly once. Any other count is
        // treated as a format error.
        if (resultOffset != version.totalCodewords) {
            throw FormatException.getFormatInstance()
        }

        // Split the interleaved codewords into their blocks.
        val errorBlocks = version.blocks as ErrorBlocks
        @Suppress("UNCHECKED_CAST")
        val groups = errorBlocks.groups as Array<BlockGroup>
        val ecCodewords = errorBlocks.ecCodewords
        var totalBlocks = 0
        for (group in groups) {
            totalBlocks += group.count
        }
        // Each block is given room for its data codewords followed by its error-correction
        // codewords.
        val dataBlocks = arrayOfNulls<CodewordBlock>(totalBlocks)
        var blockCount = 0
        for (group in groups) {
            var j = 0
            while (j < group.count) {
                val dataCount = group.dataCodewords
                val blockBytes = ByteArray(ecCodewords + dataCount)
                dataBlocks[blockCount] = CodewordBlock(dataCount, blockBytes)
                j++
                blockCount++
            }
        }
        // This is the data count of the first block, found by subtracting the error-correction
        // count from its length. It then serves as a moving column index over the codewords that
        // remain.
        var longerBlocksTotal = dataBlocks[0]!!.codewords.size - ecCodewords
        val shorterBlocksTotal = longerBlocksTotal - 1
        var rawOffset = 0
        // All but the last data codeword are dealt out round-robin. For example, with 2 blocks,
        // raw codewords 0,1,2,3 go to block0[0], block1[0], block0[1] and block1[1].
        for (i in 0 until shorterBlocksTotal) {
            var j = 0
            while (j < blockCount) {
                dataBlocks[j]!!.codewords[i] = codewords[rawOffset]
                j++
                rawOffset++
            }
        }
        // Version number 24 is handled differently. Only its first 8 blocks receive the final data
        // codeword, and its later codewords are placed with a rotation.
        val specialVersion = version.number == 24
        val numLongerBlocks = if (specialVersion) 8 else blockCount
        var j = 0
        // This hands out the last data codeword to each of the first numLongerBlocks blocks, one
        // raw codeword per block.
        while (j < numLongerBlocks) {
            dataBlocks[j]!!.codewords[shorterBlocksTotal] = codewords[rawOffset]
            j++
            rawOffset++
        }
        val max = dataBlocks[0]!!.codewords.size
        // The remaining codewords, the error-correction part, are dealt round-robin one column at
        // a time until the first block's array is full.
        while (longerBlocksTotal < max) {
            var k = 0
            while (k < blockCount) {
                // For version 24, the rotation starts at block 8. With 10 blocks, k = 0..9 visits
                // blocks 8, 9, 0, 1, ..., 7.
                val index = if (specialVersion) (k + 8) % blockCount else k
                // Blocks after index 7 did not get the extra data codeword, so their columns are
                // written one slot earlier to sit directly after their shorter data.
                val offset = if (specialVersion && index > 7) longerBlocksTotal - 1 else longerBlocksTotal
                dataBlocks[index]!!.codewords[offset] = codewords[rawOffset]
                k++
                rawOffset++
            }
            longerBlocksTotal++
        }
        // Every raw codeword must land in exactly one block.
        if (rawOffset != total) {
            throw IllegalArgumentException()
        }
        // The output array holds the data codewords of all blocks. Error-correction codewords are
        // not included.
        var totalData = 0
        for (i in 0 until totalBlocks) {
            totalData += dataBlocks[i]!!.dataCount
        }
        val resultBytes = ByteArray(totalData)
        for (i in 0 until totalBlocks) {
            val block = dataBlocks[i]!!
            val blockBytes = block.codewords
            val dataCount = block.dataCount
            val length = blockBytes.size
            val ints = IntArray(length)
            // Signed bytes are masked to 0..255 so that they can serve as field elements.
            for (k in 0 until length) {
                ints[k] = blockBytes[k].toInt() and 0xff
            }
            // Correction runs on the int copy. A Reed-Solomon failure is reported to the caller as
            // ChecksumException.
            try {
                (target as TokenStore).correctErrors(blockBytes.size - dataCount, ints)
            } catch (e: ReedSolomonException) {
                throw ChecksumException.getChecksumInstance()
            }
            // Only the corrected data part is copied back. The error-correction bytes of the block
            // are left as they were read.
            for (k in 0 until dataCount) {
                blockBytes[k] = ints[k].toByte()
            }
            for (k in 0 until dataCount) {
                // Data bytes are interleaved across blocks. For example, with 3 blocks, byte k=2
                // of block i=1 goes to index 7.
                resultBytes[k * totalBlocks + i] = blockBytes[k]
            }
        }

        // Decode the data codewords.
        val source = BitReader(resultBytes)
        val result = StringBuilder(100)
        // Anything collected in resultTrailer is appended after all the decoded text.
        val resultTrailer = StringBuilder(0)
        // This collects each Base256 segment as raw bytes. The result gets null instead of an
        // empty list.
        val byteSegments = ArrayList<ByteArray>(1)
        // Decoding starts in ASCII mode and falls back to it after every other mode ends.
        var mode = EncodingMode.ASCII_ENCODE
        // Each pass decodes in the current mode. Parsing stops when the pad codeword is seen or no
        // bits remain.
        loop@ do {
            if (mode == EncodingMode.ASCII_ENCODE) {
                // Each character appended in ASCII mode leaves the inner loop through
                // continue@loop, which resets this flag. The shift therefore applies to the very
                // next character only.
                var upperShift = false
                do {
                    var oneByte = source.readBits(8)
                    // A zero codeword is never valid and ends decoding with a format error.
                    if (oneByte == 0) {
                        throw FormatException.getFormatInstance()
                    }
                    // Values 1..128 are characters one above their code, and an upper shift adds
                    // 128 first. For example, 66 gives 'A' (65), and with a preceding upper shift
                    // it gives 193.
                    if (oneByte <= 128) {
                        if (upperShift) {
                            oneByte += 128
                        }
                        oneByte--
                        result.append(oneByte.toChar())
                        mode = EncodingMode.ASCII_ENCODE
                        continue@loop
                    }
                    // Codeword 129 switches to pad mode, which ends the outer loop. Any bits that
                    // follow are ignored.
                    if (oneByte == 129) {
                        mode = EncodingMode.PAD_ENCODE
                        continue@loop
                    }
                    // Values 130..229 each stand for a pair of digits, with a leading zero added
                    // below 10. For example, 130 gives "00", 142 gives "12" and 229 gives "99".
                    if (oneByte <= 229) {
                        oneByte -= 130
                        if (oneByte < 10) {
                            result.append('0')
                        }
                        result.append(oneByte)
                    } else {
                        // Codewords 230, 231, 238, 239 and 240 switch to another mode. The outer
                        // loop then decodes that mode and comes back to ASCII afterwards.
                        if (oneByte == 230) {
                            mode = EncodingMode.C40_ENCODE
                            continue@loop
                        }
                        if (oneByte == 231) {
                            mode = EncodingMode.BASE256_ENCODE
                            continue@loop
                        }
                        if (oneByte == 232) {
                            // Codeword 232 appends the group separator. Codewords 233 and 234 add
                            // nothing at all.
                            result.append('\u001d')
                        } else if (oneByte != 233 && oneByte != 234) {
                            if (oneByte == 235) {
                                upperShift = true
                            } else if (oneByte == 236) {
                                result.append("")
                                resultTrailer.insert(0, "")
                            } else if (oneByte == 237) {
                                result.append("")
                                resultTrailer.insert(0, "")
                            } else {
                                if (oneByte == 238) {
                                    mode = EncodingMode.ANSIX12_ENCODE
                                    continue@loop
                                }
                                if (oneByte == 239) {
                                    mode = EncodingMode.TEXT_ENCODE
                                    continue@loop
                                }
                                if (oneByte == 240) {
                                    mode = EncodingMode.EDIFACT_ENCODE
                                    continue@loop
                                }
                                // Codeword 241 is skipped. Codeword 254 is accepted only as the
                                // last codeword, and all other values from 242 up fail.
                                if (oneByte != 241 && oneByte >= 242 && (oneByte != 254 || source.available() != 0)) {
                                    throw FormatException.getFormatInstance()
                                }
                            }
                        }
                    }
                } while (source.available() > 0)
                mode = EncodingMode.ASCII_ENCODE
            } else {
                when (mode) {
                    EncodingMode.C40_ENCODE -> {
                        // Each two bytes are unpacked into three values by parseTwoBytes.
                        val cValues = IntArray(3)
                        var upperShift = false
                        // shift is 0 for the basic set. Values 0..2 select shift set 1..3 for
                        // exactly the next value, and the shift is reset after that value.
                        var shift = 0
                        c40@ do {
                            // The run ends when exactly 8 bits remain or when an unlatch byte of
                            // 254 is read. That final byte is consumed and not decoded.
                            if (source.available() == 8) {
                                break@c40
                            }
                            val firstByte = source.readBits(8)
                            if (firstByte == 254) {
                                break@c40
                            }
                            DecodeTables.parseTwoBytes(firstByte, source.readBits(8), cValues)
                            for (k in 0 until 3) {
                                var cValue = cValues[k]
                                if (shift != 0) {
                                    // Shift set 3 adds 96 to the value, or 224 under upper shift.
                                    // For example, value 1 gives 'a' (97).
                                    if (shift != 1) {
                                        if (shift != 2) {
                                            if (shift != 3) {
                                                throw FormatException.getFormatInstance()
                                            }
                                            if (!upperShift) {
                                                cValue += 96
                                                result.append(cValue.toChar())
                                            } else {
                                                cValue += 224
                                                result.append(cValue.toChar())
                                                upperShift = false
                                            }
                                        } else if (cValue >= 27) {
                                            if (cValue == 27) {
                                                result.append('\u001d')
                                            } else {
                                                if (cValue != 30) {
                                                    throw FormatException.getFormatInstance()
                                                }
                                                upperShift = true
                                            }
                                        } else {
                                            var c = DecodeTables.c40Shift2[cValue].code
                                            if (!upperShift) {
                                                result.append(c.toChar())
                                            } else {
                                                c += 128
                                                result.append(c.toChar())
                                                upperShift = false
                                            }
                                        }
                                    } else if (!upperShift) {
                                        result.append(cValue.toChar())
                                    } else {
                                        cValue += 128
                                        result.append(cValue.toChar())
                                        upperShift = false
                                    }
                                    shift = 0
                                } else if (cValue < 3) {
                                    shift = cValue + 1
                                } else {
                                    // Basic values 3..39 are looked up in c40Basic. Values from 40
                                    // up are a format error.
                                    if (cValue >= 40) {
                                        throw FormatException.getFormatInstance()
                                    }
                                    var c = DecodeTables.c40Basic[cValue].code
                                    if (upperShift) {
                                        c += 128
                                        result.append(c.toChar())
                                        upperShift = false
                                    } else {
                                        result.append(c.toChar())
                                    }
                                }
                            }
                        } while (source.available() > 0)
                    }
                    // Text mode follows the same steps as C40 but uses the text tables. Its shift
                    // set 3 accepts only values below 32.
                    EncodingMode.TEXT_ENCODE -> {
                        val cValues = IntArray(3)
                        // upperShift and shift start fresh each time Text mode is entered, so a
                        // pending shift at the end of one run does not carry into the next run.
                        var upperShift = false
                        var shift = 0
                        text@ do {
                            if (source.available() == 8) {
                                break@text
                            }
                            val firstByte = source.readBits(8)
                            if (firstByte == 254) {
                                break@text
                            }
                            DecodeTables.parseTwoBytes(firstByte, source.readBits(8), cValues)
                            for (k in 0 until 3) {
                                var cValue = cValues[k]
                                if (shift != 0) {
                                    if (shift != 1) {
                                        if (shift == 2) {
                                            if (cValue < 27) {
                                                var c = DecodeTables.textShift2[cValue].code
                                                if (upperShift) {
                                                    c += 128
                                                    result.append(c.toChar())
                                                    upperShift = false
                                                } else {
                                                    result.append(c.toChar())
                                                }
                                            } else if (cValue != 27) {
                                                if (cValue != 30) {
                                                    throw FormatException.getFormatInstance()
                                                }
                                                upperShift = true
                                            } else {
                                                result.append('\u001d')
                                            }
                                        } else {
                                            if (shift != 3) {
                                                throw FormatException.getFormatInstance()
                                            }
                                            if (cValue >= 32) {
                                                throw FormatException.getFormatInstance()
                                            }
                                            var c = DecodeTables.textShift3[cValue].code
                                            if (!upperShift) {
                                                result.append(c.toChar())
                                            } else {
                                                c += 128
                                                result.append(c.toChar())
                                                upperShift = false
                                            }
                                        }
                                    } else if (!upperShift) {
                                        result.append(cValue.toChar())
                                    } else {
                                        cValue += 128
                                        result.append(cValue.toChar())
                                        upperShift = false
                                    }
                                    shift = 0
                                } else if (cValue < 3) {
                                    shift = cValue + 1
                                } else {
                                    if (cValue >= 40) {
                                        throw FormatException.getFormatInstance()
                                    }
                                    var c = DecodeTables.textBasic[cValue].code
                                    if (upperShift) {
                                        c += 128
                                        result.append(c.toChar())
                                        upperShift = false
                                    } else {
                                        result.append(c.toChar())
                                    }
                                }
                            }
                        } while (source.available() > 0)
                    }
                    EncodingMode.ANSIX12_ENCODE -> {
                        val cValues = IntArray(3)
                        ansi@ do {
                            if (source.available() == 8) {
                                break@ansi
                            }
                            val firstByte = source.readBits(8)
                            if (firstByte == 254) {
                                break@ansi
                            }
                            // Three X12 values are unpacked from each byte pair. A value of 40 or
                            // more is a format error.
                            DecodeTables.parseTwoBytes(firstByte, source.readBits(8), cValues)
                            for (k in 0 until 3) {
                                var cValue = cValues[k]
                                if (cValue == 0) {
                                    result.append('\r')
                                } else if (cValue == 1) {
                                    result.append('*')
                                } else if (cValue == 2) {
                                    result.append('>')
                                } else if (cValue == 3) {
                                    result.append(' ')
                                } else if (cValue < 14) {
                                    cValue += 44
                                    result.append(cValue.toChar())
                                } else {
                                    if (cValue >= 40) {
                                        throw FormatException.getFormatInstance()
                                    }
                                    cValue += 51
                                    result.append(cValue.toChar())
                                }
                            }
                        } while (source.available() > 0)
                    }
                    EncodingMode.EDIFACT_ENCODE -> {
                        // Values are read in groups of four 6-bit values while more than 16 bits
                        // remain. Value 31 ends the mode.
                        edifact@ while (source.available() > 16) {
                            for (k in 0 until 4) {
                                var edifactValue = source.readBits(6)
                                if (edifactValue == 31) {
                                    // Unlatch: skip to the next byte boundary.
                                    val bitsLeft = 8 - source.bitOffset
                                    if (bitsLeft != 8) {
                                        source.readBits(bitsLeft)
                                    }
                                    break@edifact
                                }
                                // Values with bit 0x20 clear are moved up by setting 0x40, so 1
                                // becomes 'A' (65). Values 32..63 are kept, so 33 stays '!'.
                                if ((edifactValue and 0x20) == 0) {
                                    edifactValue = edifactValue or 0x40
                                }
                                result.append(edifactValue.toChar())
                            }
                            if (source.available() <= 0) {
                                break
                            }
                        }
                    }
                    EncodingMode.BASE256_ENCODE -> {
                        // The byte offset of the length codeword is used as the unrandomize
                        // position. The content starts two positions further on, which sets the
                        // position for the first data byte.
                        var codewordPosition = source.byteOffset
                        val lengthByte = source.readBits(8)
                        var position = codewordPosition + 2
                        var count = DecodeTables.unrandomize(lengthByte, codewordPosition + 1)
                        // A length of 0 means the segment takes the rest of the stream. Lengths
                        // from 250 up use a second byte, for example 251 then 10 gives (251 - 249)
                        // * 250 + 10 = 510.
                        if (count == 0) {
                            count = source.available() / 8
                        } else if (count >= 250) {
                            count -= 249
                            val secondLengthByte = source.readBits(8)
                            codewordPosition += 3
                            count = count * 250 + DecodeTables.unrandomize(secondLengthByte, position)
                            position = codewordPosition
                        }
                        if (count < 0) {
                            throw FormatException.getFormatInstance()
                        }
                        val segment = ByteArray(count)
                        var k = 0
                        while (k < count) {
                            // Each content byte needs 8 more bits. A short stream is a format
                            // error rather than a partial segment.
                            if (source.available() < 8) {
                                throw FormatException.getFormatInstance()
                            }
                            segment[k] = DecodeTables.unrandomize(source.readBits(8), position).toByte()
                            k++
                            position++
                        }
                        byteSegments.add(segment)
                        try {
                            // The segment is also appended to the text by reading its bytes as
                            // ISO-8859-1.
                            result.append(java.lang.String(segment, "ISO8859_1").toString())
                        } catch (e: UnsupportedEncodingException) {
                            throw IllegalStateException("Platform does not support required encoding: " + e)
                        }
                    }
                    else -> throw FormatException.getFormatInstance()
                }
                // Every non-ASCII mode hands control back to ASCII once its run ends.
                mode = EncodingMode.ASCII_ENCODE
            }
        } while (mode != EncodingMode.PAD_ENCODE && source.available() > 0)
        if (resultTrailer.length > 0) {
            result.append(resultTrailer)
        }
        val text = result.toString()
        val segments = if (byteSegments.isEmpty()) null else byteSegments
        // The result carries the corrected data bytes, the decoded text and the Base256 segments,
        // with null for the fourth value.
        return DecoderResult(resultBytes, text, segments, null)
    }

    // Reed-Solomon correction of a block in place; twoS is the number of error-correction codewords.
    @Throws(ReedSolomonException::class)
    fun correctErrors(twoS: Int, received: IntArray) {
        // received is corrected in place at the end. coefficients is a working copy with its
        // leading zeros removed, used only to compute the syndromes.
        var coefficients = received
        // target must be the Galois field, so this works only on the inner instance built for kind
        // 13.
        val field = target as GenericGF
        if (received.isEmpty()) {
            throw IllegalArgumentException()
        }
        val length = received.size
        var index = 0
        // Leading zero coefficients do not change the polynomial. An all-zero block becomes the
        // single coefficient 0.
        if (length > 1 && received[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < length && received[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == length) {
                coefficients = intArrayOf(0)
            } else {
                val size = length - firstNonZero
                coefficients = IntArray(size)
                System.arraycopy(received, firstNonZero, coefficients, 0, size)
            }
        }
        // One syndrome is computed for each error-correction codeword. If every syndrome is zero,
        // the block is left unchanged.
        val syndromes = IntArray(twoS)
        var noError = true
        for (k in 0 until twoS) {
            // The k-th syndrome is the block evaluated at the field element exp(generatorBase +
            // k). It is stored in reverse order so that the highest index holds k = 0.
            val point = field.expTable[field.generatorBase + k]
            var evaluation: Int
            // At point 0 only the constant term remains. At point 1 the value is the sum of all
            // coefficients, and in a field of characteristic two that sum is the XOR. Other points
            // use Horner's rule.
            if (point == 0) {
                evaluation = coefficients[coefficients.size - 1]
            } else if (point == 1) {
                evaluation = 0
                for (coefficient in coefficients) {
                    evaluation = evaluation xor coefficient
                }
            } else {
                evaluation = coefficients[0]
                for (m in 1 until coefficients.size) {
                    evaluation = field.multiply(point, evaluation) xor coefficients[m]
                }
            }
            syndromes[twoS - 1 - k] = evaluation
            if (evaluation != 0) {
                noError = false
            }
        }
        if (!noError) {
            // The extended Euclidean algorithm runs on x^twoS and the syndrome polynomial. The
            // swap makes sure previous starts with the higher degree.
            var previous = Polynomial(field, syndromes)
            var current = field.monomial(twoS, 1)
            val zero = field.zero
            if (current.degree() >= previous.degree()) {
                val swap = current
                current = previous
                previous = swap
            }
            var sigma = field.one
            var previousSigma = zero
            // Euclidean algorithm until the remainder degree drops below twoS / 2.
            while (current.degree() >= twoS / 2) {
                // A zero remainder at this point means the syndromes cannot be resolved into an
                // error pattern.
                if (current.isZero()) {
                    throw ReedSolomonException("r_{i-1} was zero")
                }
                // Long division of previous by current. The leading inverse is computed once, and
                // each step removes the current leading term of previous.
                val leadingInverse = field.inverse(current.coefficient(current.degree()))
                var quotient = zero
                while (previous.degree() >= current.degree() && !previous.isZero()) {
                    val degreeDiff = previous.degree() - current.degree()
                    val scale = field.multiply(previous.coefficient(previous.degree()), leadingInverse)
                    quotient = quotient.addOrSubtract(field.monomial(degreeDiff, scale))
                    previous = previous.addOrSubtract(current.multiplyByMonomial(degreeDiff, scale))
                }
                // The next locator is quotient * sigma + previousSigma. Addition and subtraction
                // are the same XOR in this field.
                val nextSigma = quotient.times(sigma).addOrSubtract(previousSigma)
                // Each division must leave a remainder of lower degree than the divisor.
                if (previous.degree() >= current.degree()) {
                    throw IllegalStateException("Division algorithm failed to reduce polynomial?")
                }
                val remainder = previous
                previous = current
                current = remainder
                previousSigma = sigma
                sigma = nextSigma
            }
            // Both polynomials are scaled so that the locator has constant term 1. A zero constant
            // cannot be inverted, so the block is uncorrectable.
            val sigmaTildeAtZero = sigma.coefficient(0)
            if (sigmaTildeAtZero == 0) {
                throw ReedSolomonException("sigmaTilde(0) was zero")
            }
            val inverse = field.inverse(sigmaTildeAtZero)
            val sigmaOmega = arrayOf(sigma.scale(inverse), current.scale(inverse))
            val errorLocator = sigmaOmega[0]
            val errorEvaluator = sigmaOmega[1]
            // The locator's degree is taken as the number of errors.
            val numErrors = errorLocator.degree()
            val errorLocations: IntArray
            // With one error, the location is read directly from the x coefficient.
            if (numErrors == 1) {
                errorLocations = intArrayOf(errorLocator.coefficient(1))
            } else {
                errorLocations = IntArray(numErrors)
                var found = 0
                var k = 1
                // Every nonzero field element is tried in turn. Each root k gives the error
                // location inverse(k).
                while (k < field.size && found < numErrors) {
                    if (errorLocator.evaluateAt(k) == 0) {
                        errorLocations[found] = field.inverse(k)
                        found++
                    }
                    k++
                }
                // Too few roots means the errors exceed what the block can correct.
                if (found != numErrors) {
                    throw ReedSolomonException("Error locator degree does not match number of roots")
                }
            }
            val errorCount = errorLocations.size
            val errorMagnitudes = IntArray(errorCount)
            // Each magnitude is the evaluator at the inverse location divided by a product over
            // the other locations. It is multiplied by the inverse location again when
            // generatorBase is not zero.
            for (k in 0 until errorCount) {
                val xiInverse = field.inverse(errorLocations[k])
                var denominator = 1
                for (m in 0 until errorCount) {
                    if (k != m) {
                        val term = field.multiply(errorLocations[m], xiInverse)
                        denominator = field.multiply(denominator, if ((term and 1) == 0) term or 1 else term and 1.inv())
                    }
                }
                val magnitude = field.multiply(errorEvaluator.evaluateAt(xiInverse), field.inverse(denominator))
                errorMagnitudes[k] = magnitude
                if (field.generatorBase != 0) {
                    errorMagnitudes[k] = field.multiply(magnitude, xiInverse)
                }
            }
            // Each location is turned into an index counted from the end of the block. For
            // example, with 10 codewords and location exp(3), the index is 9 - 3 = 6, and that
            // codeword is XORed with its magnitude.
            while (index < errorLocations.size) {
                val last = received.size - 1
                val location = errorLocations[index]
                if (location == 0) {
                    throw IllegalArgumentException()
                }
                val position = last - field.logTable[location]
                // A location past the start of the block cannot be fixed, and decode reports it as
                // ChecksumException.
                if (position < 0) {
                    throw ReedSolomonException("Bad error location")
                }
                received[position] = received[position] xor errorMagnitudes[index]
                index++
            }
        }
    }

    /**
     * target must be the reward alert. The failure is logged and recorded as an analytics event
     * before the alert is changed.
     */
    override fun onShowFailed(error: String?) {
        val alert = target as RewardAdAlert
        com.google.android.gms.internal.measurement.t_2.z(
            6,
            "RewardAdAlertVc",
            "onRewardedAdFailedToShow, error = " + error
        )
        // The event always names the normal_reward placement. A null error is recorded as the text
        // "null".
        val placement = "placement" to "normal_reward"
        val errorText = error ?: "null"
        Utils.logEvent("admob_reward_failed_show", mapOf(placement, "error" to errorText))
        // The title and message are fixed texts. The error detail appears only in the log and in
        // the event.
        alert.setTitle(Texts.of("Error"))
        alert.setMessage(Texts.of("Failed to show ad"))
        alert.setLoading(false)
        alert.refresh()
        // The button label is empty, and RewardErrorAction receives the alert, the raw error
        // (which may be null) and the constant 1.
        alert.addAction(StyleBinding(Texts.of(""), ContentHost.NORMAL, true, RewardErrorAction(alert, error, 1)))
    }
}
