/*
 * Contract an extractor calls to seek in a stream: read consumes input and returns a Long,
 * createSeekPoints may give no map.
 */
package app.seek

import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.extractor.SeekMap

/** A stream's seeker (as an Ogg seeker): reads ahead to find positions, gives the seek map, starts a seek. */
interface SeekSource {
    fun read(input: ExtractorInput): Long
    fun createSeekPoints(): SeekMap?
    fun startSeek(position: Long)
}
