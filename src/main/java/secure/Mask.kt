package secure

/** The text with all but its last four characters shown as '*', so logs never print a key in full. */
fun String.mask(): String = if (length <= 4) "*".repeat(length) else "*".repeat(length - 4) + substring(length - 4)
