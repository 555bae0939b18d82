/*
 * Segment numbers count from firstSegmentNum, and times and durations are in microseconds. The
 * availability methods also take the current Unix time in microseconds, so their answers change as
 * time passes.
 */
package segments

import com.google.android.exoplayer2.source.dash.manifest.RangedUri

/** The segments of a stream's period: their numbers, times, durations and addresses (a single segment in TokenStore). */
interface SegmentLookup {
    fun firstSegmentNum(): Long

    fun firstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long

    fun segmentNum(timeUs: Long, periodDurationUs: Long): Long

    fun timeUs(segmentNum: Long): Long

    fun durationUs(segmentNum: Long, periodDurationUs: Long): Long

    fun segmentUri(segmentNum: Long): RangedUri

    fun segmentCount(periodDurationUs: Long): Long

    fun availableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long

    fun nextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long

    fun isExplicit(): Boolean
}
