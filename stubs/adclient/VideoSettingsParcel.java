// Stand-in for Google Mobile Ads' video options parcel (the name the program's native ad loader imports).
package adclient;

import adkit.VideoSettings;

public final class VideoSettingsParcel {
    public final boolean startMuted;

    public VideoSettingsParcel(VideoSettings settings) {
        this.startMuted = settings.startMuted;
    }
}
