/*
 * Splits the input text into the ranges that lie between matches found by the input's search
 * function, and yields them lazily. hasNext and next share a one-item lookahead filled by
 * computeNext: state -1 means not yet computed, 1 means a range is ready, and 0 means finished.
 */
package app.text2

import ip.SearchInput
import kotlin.Pair

class MatchIterator(val input: SearchInput) : Iterator<IntRange> {
    var state = -1
    var currentRange: IntRange? = null
    var rangeStart = 0.coerceIn(0, input.text.length)
    var nextSearch = rangeStart

    fun computeNext() {
        val charSequence = input.text
        val i = nextSearch
        if (i < 0) {
            state = 0
            currentRange = null
            return
        }

        // With no further match, the tail after the last match becomes the final range, and
        // nextSearch -1 makes the following call finish.
        if (i > charSequence.length) {
            currentRange = IntRange(rangeStart, TextRanges.lastIndex(charSequence))
            nextSearch = -1
        } else {
            val nextMatch = (input.getNextMatch as (CharSequence, Int) -> Pair<Int, Int>?).invoke(charSequence, i) as Pair<Int, Int>?
            if (nextMatch == null) {
                currentRange = IntRange(rangeStart, TextRanges.lastIndex(charSequence))
                nextSearch = -1
            } else {
                val index = nextMatch.first
                val length = nextMatch.second
                // For example, in "a,b" a match at index 1 with length 1 yields 0 until 1, and
                // rangeStart becomes 2.
                currentRange = rangeStart until index
                rangeStart = index + length
                // An empty match advances the search by one to avoid looping in place.
                nextSearch = rangeStart + (if (length == 0) 1 else 0)
            }
        }
        state = 1
    }

    override operator fun hasNext(): Boolean {
        if (state == -1) {
            computeNext()
        }
        return state == 1
    }

    override operator fun next(): IntRange {
        if (state == -1) {
            computeNext()
        }
        if (state == 0) {
            throw NoSuchElementException()
        }
        val result = currentRange
        currentRange = null
        // Resetting to -1 makes the next call compute a fresh range.
        state = -1
        return result as IntRange
    }
}
