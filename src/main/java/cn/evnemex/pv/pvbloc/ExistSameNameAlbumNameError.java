/*
 * Album-name error whose message is the localized duplicate-name text; the constructor rejects a
 * null name and passes the text with that name appended to logDebug.
 */
package cn.evnemex.pv.pvbloc;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.CommonUtilKt;
import app.ui3.Localizer;

public final class ExistSameNameAlbumNameError extends AlbumNameError {
    public ExistSameNameAlbumNameError(String albumName) {
        super(Localizer.localized("This album name already exists"));
        Intrinsics.checkNotNullParameter(albumName, "albumName");
        CommonUtilKt.logDebug("ExistSameNameAlbumNameError", Localizer.localized("This album name already exists") + ":" + albumName);
    }
}
