/*
 * Fills a vault asset from a cloud JSON record once its download has finished. It copies dates,
 * location, duration and the note from the JSON, the album id from albumRef and the downloaded
 * checksum from downloadState. It also sets up to three related tag album ids, then computes
 * extraId and marks the asset initialized.
 */
package app.cloud2;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.vault2.TagAlbum;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.ui3.AppScope;
import app.ui3.CommonUtilKt;
import app.ui3.JsonValue;
import app.vault.VaultBloc;

public final class VaultAssetFiller implements Function1 {
    public final JsonValue json;
    public final ObjectRef albumRef;
    public final DownloadImageResult downloadState;
    public final BooleanRef deleteFlag;
    public final ObjectRef trackRef;
    public final ObjectRef extraRef;
    public final ObjectRef coverRef;

    public VaultAssetFiller(JsonValue json, ObjectRef albumRef, DownloadImageResult downloadState,
            BooleanRef deleteFlag, ObjectRef trackRef, ObjectRef extraRef, ObjectRef coverRef) {
        this.json = json;
        this.albumRef = albumRef;
        this.downloadState = downloadState;
        this.deleteFlag = deleteFlag;
        this.trackRef = trackRef;
        this.extraRef = extraRef;
        this.coverRef = coverRef;
    }

    @Override
    public final Object invoke(Object obj) {
        VaultAsset vaultAsset = (VaultAsset) obj;
        Intrinsics.checkNotNullParameter(vaultAsset, "vaultAsset");
        Date date;
        JsonValue json = this.json;
        // create_time is used only when positive; otherwise the asset gets the current time.
        // import_time and update_time have no such check and are always applied.
        if (json.getChild("create_time").toDouble() > 0.0) {
            date = new Date();
            CommonUtilKt.setDateSeconds(date, json.getChild("create_time").toDouble());
        } else {
            date = new Date();
        }
        vaultAsset.createDate = date;
        Date date2 = new Date();
        CommonUtilKt.setDateSeconds(date2, json.getChild("import_time").toDouble());
        vaultAsset.importDate = date2;
        vaultAsset.latitude = CommonUtilKt.optDoubleOrNull(json.getChild("latitude").getValue());
        vaultAsset.longitude = CommonUtilKt.optDoubleOrNull(json.getChild("longitude").getValue());
        // albumRef must already hold an album; a null value throws here.
        vaultAsset.albumId = ((VaultAlbum) albumRef.element).albumId;
        // Duration is in seconds in the JSON and is truncated to whole milliseconds, so 2.5
        // becomes 2500 and 0.0004 becomes 0.
        vaultAsset.durationMs = (int) (json.getChild("duration").toDouble() * 1000);
        // The checksum from the finished download goes into notes, so downloadState must be filled
        // before this runs.
        vaultAsset.notes = downloadState.eTag;
        // The delete flag can only set hidden; a false flag leaves any earlier value in place.
        if (deleteFlag.element) {
            vaultAsset.hidden = true;
        }
        Date date3 = new Date();
        CommonUtilKt.setDateSeconds(date3, json.getChild("update_time").toDouble());
        vaultAsset.modifyDate = date3;
        AppScope.scope.getClass();
        vaultAsset.extraId = VaultBloc.computeAssetSize(vaultAsset);
        vaultAsset.initialized = true;
        TagAlbum track = (TagAlbum) trackRef.element;
        // Each related id is null when its tag album holder is empty.
        vaultAsset.relatedId1 = track != null ? Long.valueOf(track.albumId) : null;
        TagAlbum extra = (TagAlbum) extraRef.element;
        vaultAsset.relatedId2 = extra != null ? Long.valueOf(extra.albumId) : null;
        TagAlbum cover = (TagAlbum) coverRef.element;
        vaultAsset.relatedId3 = cover != null ? Long.valueOf(cover.albumId) : null;
        vaultAsset.sourceText = json.getChild("note").toStringOrEmpty();
        return Unit.INSTANCE;
    }
}
