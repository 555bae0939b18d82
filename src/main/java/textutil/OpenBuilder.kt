package textutil

/** A StringBuilder that starts with the given text, as the toString builders open with "(". */
fun openBuilder(start: String): StringBuilder = StringBuilder(start)
