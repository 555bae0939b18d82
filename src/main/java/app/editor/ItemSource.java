/*
 * A subtitle with exactly one event at time 0. At any time from 0 on, its cues are the items list,
 * and before 0 they are empty.
 */
package app.editor;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

// A single group of cues that is shown from time 0 on.
public final class ItemSource implements Subtitle {
    public List items;

    @Override // com.google.android.exoplayer2.text.Subtitle
    public int getNextEventTimeIndex(long j) {
        // From time 0 on there is no later event, so this returns -1. For negative times, the only
        // event (index 0) is still ahead.
        return j >= 0 ? -1 : 0;
    }

    @Override // com.google.android.exoplayer2.text.Subtitle
    public long getEventTime(int i) {
        // Index 0 is the only event, so any other index throws IllegalArgumentException.
        Assertions.checkArgument(i == 0);
        return 0L;
    }

    @Override // com.google.android.exoplayer2.text.Subtitle
    public List getCues(long j) {
        return j >= 0 ? this.items : Collections.EMPTY_LIST;
    }

    @Override // com.google.android.exoplayer2.text.Subtitle
    public int getEventTimeCount() {
        return 1;
    }
}
