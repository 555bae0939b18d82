package lists

/** The comma-separated names in text, trimmed, without empty ones ("" gives an empty list). */
fun parseList(text: String): List<String> = text.split(",").map { it.trim() }.filter { it.isNotEmpty() }
