/*
 * Splits a subtitle into cue periods and hands each one to a consumer as a new x2.a_2 built from a
 * cue list, a start and a duration. emitPeriodsForWindow derives a starting index from options.a
 * and emits the tail of the period that contains that start. It then sends every later index
 * through emitPeriod. When options.b is set, it wraps around to index 0 and ends with the head of
 * the split period. emitPeriod measures each period as the gap between consecutive f values.
 */
package app.prefs;

import java.util.ArrayList;

/**
 * AppHelpers's static members that nothing in the program calls, moved here verbatim (stays out of the build,
 * see the README): media3's subtitle cue emitters (SubtitleParser's periods of a Subtitle) merged in by the minifier.
 */
public final class AppHelpersLibraryCases {
    /**
     * The period for index i starts at f(i), ends at f(i + 1) and carries the cue list i(f(i)).
     * For example, f(3) 40 and f(4) 70 give start 40 and duration 30.
     */
    public static void emitPeriod(androidx.media3.extractor.text.Subtitle subtitle, int i, androidx.media3.common.util.Consumer consumer) {
        long startTime = subtitle.f(i);
        ArrayList cues = subtitle.i(startTime);
        // Empty cues emit nothing. Non-empty cues at the last index throw IllegalStateException,
        // so callers must not reach that case.
        if (!cues.isEmpty()) {
            if (i != subtitle.v() - 1) {
                long duration = subtitle.f(i + 1) - subtitle.f(i);
                // Periods with zero or negative duration are dropped. For example, f values 10 and
                // 10 emit nothing.
                if (duration > 0) {
                    consumer.accept(new x2.a_2(cues, startTime, duration));
                    return;
                }
                return;
            }
            throw new IllegalStateException();
        }
    }
    public static void emitPeriodsForWindow(androidx.media3.extractor.text.Subtitle subtitle, androidx.media3.extractor.text.SubtitleParser.OutputOptions options, androidx.media3.common.util.Consumer consumer) {
        int i;
        long startTime = options.a;
        // index drives only the wrap-around loop, which always starts from 0.
        int index = 0;
        // With this start value, emission begins at index 0 and no leading partial period is
        // produced.
        if (startTime == -9223372036854775807L) {
            i = 0;
        } else {
            i = subtitle.c(startTime);
            // A result of -1 sets i to v(), so neither the leading part nor the loop below emits
            // anything.
            if (i == -1) {
                i = subtitle.v();
            }
            // When the previous entry's f equals the start, i steps back. The loop then emits that
            // entry whole, and no leading part is produced because start is no longer below f(i).
            if (i > 0 && subtitle.f(i - 1) == startTime) {
                i--;
            }
        }
        boolean emittedLeadingPart = false;
        if (startTime != -9223372036854775807L && i < subtitle.v()) {
            ArrayList cues = subtitle.i(startTime);
            // The tail ends at f(i) and takes its cues from i(startTime), not from i(f(i)).
            long nextEventTime = subtitle.f(i);
            if (!cues.isEmpty()) {
                long windowStart = options.a;
                // Emits only the tail of the period containing the start. For example, start 15
                // and f(i) 20 give duration 5.
                if (windowStart < nextEventTime) {
                    consumer.accept(new x2.a_2(cues, windowStart, nextEventTime - windowStart));
                    emittedLeadingPart = true;
                }
            }
        }
        // The forward pass includes the last index, so emitPeriod's rule for index v() - 1 applies
        // here whenever i(f(v() - 1)) is non-empty.
        for (int next = i; next < subtitle.v(); next++) {
            emitPeriod(subtitle, next, consumer);
        }
        // Events before the start position follow when all cues are requested.
        if (options.b) {
            if (emittedLeadingPart) {
                // i steps back so the wrap-around loop stops before the period that contains the
                // start. Its head is emitted separately below.
                i--;
            }
            // Periods before i come after the forward pass, so the output follows index order from
            // i, then wraps to 0, rather than running from the earliest event.
            while (index < i) {
                emitPeriod(subtitle, index, consumer);
                index++;
            }
            if (emittedLeadingPart) {
                // With f(i) 10 after the decrement and start 15, this emits the head of that
                // period from 10 with duration 5, complementing the tail emitted first.
                consumer.accept(new x2.a_2(subtitle.i(startTime), subtitle.f(i), startTime - subtitle.f(i)));
            }
        }
    }
}
