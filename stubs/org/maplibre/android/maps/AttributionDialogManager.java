// Stand-in for the MapLibre Android SDK (map renderer, native code that cannot run here): only the members the app calls, under the names it uses.
package org.maplibre.android.maps;

import android.app.Dialog;

/** The attribution dialog manager; dialog is the shown dialog or null. */
public class AttributionDialogManager {
    public Dialog dialog;
}
