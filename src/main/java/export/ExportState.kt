package export

/** The stages of an export that are recorded for the usage report. */
enum class ExportState { Start, Result, Cancel }
