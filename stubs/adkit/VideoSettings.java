// Stand-in for Google Mobile Ads' VideoOptions (the name the program's native ad loader imports),
// built from its builder (NativeVideoOptions: startMuted).
package adkit;

import com.google.android.gms.internal.ads.NativeVideoOptions;

public final class VideoSettings {
    public final boolean startMuted;

    public VideoSettings(NativeVideoOptions builder) {
        this.startMuted = builder.startMuted;
    }
}
