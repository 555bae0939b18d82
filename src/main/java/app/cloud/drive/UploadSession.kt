/*
 * Holds a part-upload session's id, part size and remaining part indices.
 */
package app.cloud.drive

/**
 * A drive's upload session for a file sent in parts (Box): its id, the part size the drive asks
 * for, and the indices of the parts still to send.
 */
class UploadSession(@JvmField val id: String, @JvmField val partSize: Int) {
    /**
     * Starts empty, so partIndices yields nothing until the missing parts are assigned.
     */
    @JvmField var missingParts: List<Long> = emptyList()

    /** The parts to send, by index (the part uploader walks these). */
    val partIndices: List<Long> get() = missingParts
}
