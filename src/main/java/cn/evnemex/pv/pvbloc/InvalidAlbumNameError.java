/*
 * Album-name error with the localized invalid-name message; a null name is rejected, and the text
 * plus the name goes to logDebug.
 */
package cn.evnemex.pv.pvbloc;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.CommonUtilKt;
import app.ui3.Localizer;

public final class InvalidAlbumNameError extends AlbumNameError {
    public InvalidAlbumNameError(String albumName) {
        super(Localizer.localized("Invalid album name."));
        Intrinsics.checkNotNullParameter(albumName, "albumName");
        CommonUtilKt.logDebug("InvalidAlbumNameError", Localizer.localized("Invalid album name.") + ":" + albumName);
    }
}
