package files

import java.io.File

/** Two files that go together (an asset's file and its companion), cleaned up as one entry. */
data class FilePair(val first: File, val second: File)
