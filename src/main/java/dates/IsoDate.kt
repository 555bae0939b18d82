package dates

import java.time.OffsetDateTime

/** An RFC 3339 / ISO 8601 time stamp as the drive APIs send it ("2024-05-01T10:20:30.000Z"). */
class IsoDate(text: String?) {
    /** Milliseconds since the epoch; an absent or malformed text throws. */
    val millis: Long = OffsetDateTime.parse(text ?: throw IllegalArgumentException("no date")).toInstant().toEpochMilli()
}
