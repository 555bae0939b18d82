package app.text2

/** Index helpers over a CharSequence for MatchIterator. */
object TextRanges {
    /** Index of the last character, -1 for an empty text. */
    @JvmStatic fun lastIndex(text: CharSequence): Int = text.length - 1
}
