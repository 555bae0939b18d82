// Stand-in for Google Mobile Ads' VideoOptions (the name the program's native ad loader imports),
// built from its builder (z4: a = start muted).
package adkit;

import com.google.android.gms.internal.ads.z4;

public final class VideoSettings {
    public final boolean startMuted;

    public VideoSettings(z4 builder) {
        this.startMuted = builder.a;
    }
}
