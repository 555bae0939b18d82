/*
 * A plain mutable holder with public fields, no constructor and no checks. Every reference field
 * starts null and isDeepLink starts false until a caller sets them.
 */
package adoverlay;

import android.content.Intent;
import android.os.Bundle;

/**
 * What an ad's "open" action launches: a ready intent, or the parts to build one (url, mime type,
 * package, "package/class" component, intent flags as a decimal string), plus whether it is a
 * deep link, the extras passed with it, and who to tell about the launch.
 */
public final class OverlayIntentData {
    public Intent intent;
    public String url;
    public String mimeType;
    public String packageName;
    public String componentName;
    public String intentFlags;
    public boolean isDeepLink;
    public Bundle extras;
    public LaunchCallback launchCallback;
}
