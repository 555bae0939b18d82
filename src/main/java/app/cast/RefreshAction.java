/*
 * Zero-argument callback that, when invoked, resumes playback on the held fragment only if refresh
 * is true, and then schedules the auto-hide regardless. The caseId switch has two branches with
 * identical steps, so every id behaves the same.
 */
package app.cast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RefreshAction implements Function0 {
    public final int caseId;
    public final boolean refresh;
    public final VideoPlayerFragment fragment;

    public RefreshAction(boolean z, VideoPlayerFragment videoPlayerFragment, int i) {
        this.caseId = i;
        this.refresh = z;
        this.fragment = videoPlayerFragment;
    }

    @Override
    public final Object invoke() {
        int caseId = this.caseId;
        Unit unit = Unit.INSTANCE;
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        boolean z = this.refresh;
        switch (caseId) {
            case 0:
                {
                    // With refresh false, only the auto-hide is scheduled and playback is left as
                    // it is.
                    if (z) {
                        videoPlayerFragment.resumePlayback();
                    }
                    videoPlayerFragment.scheduleAutoHide();
                    return unit;
                }
            default:
                {
                    if (z) {
                        videoPlayerFragment.resumePlayback();
                    }
                    videoPlayerFragment.scheduleAutoHide();
                    return unit;
                }
        }
    }
}
