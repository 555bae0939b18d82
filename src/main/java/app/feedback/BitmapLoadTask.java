/*
 * Loads a 256 by 256 thumbnail for a picked file and hands it back through a shared ObjectRef
 * instead of the return value, which is always Unit. The caller builds the task with the ref, the
 * PickedFile and a kind, runs invoke, then reads ref.element. That element holds the bitmap, or
 * null when loading threw anything. Kind 0 and any other kind take the same loading steps.
 */
package app.feedback;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;

import app.importer.PickedFile;
import app.ui3.CommonUtilKt;
import cn.evnemex.pv.PVApplication;
import com.bumptech.glide.AppContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class BitmapLoadTask implements Function0 {
    public final int kind;
    public final ObjectRef result;
    public final PickedFile source;

    public BitmapLoadTask(ObjectRef objectRef, PickedFile pickedFile, int kind) {
        this.kind = kind;
        this.result = objectRef;
        this.source = pickedFile;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Bitmap bitmap = null;
        PickedFile pickedFile = this.source;
        ObjectRef objectRef = this.result;
        switch (kind) {
            case 0: {
                int noValue = FeedbackFragment.NO_VALUE;
                try {
                    Uri uri = pickedFile.uri;
                    PVApplication application = PVApplication.instance;
                    bitmap = CommonUtilKt.loadThumbnail(uri, AppContext.get(), new Size(256, 256));
                } catch (Throwable ignored) {
                    // A thumbnail that cannot be loaded stays null.
                }
                // Assigned even when loading failed, so a bitmap left in this ref by an earlier
                // run is replaced by null rather than kept.
                objectRef.element = bitmap;
                return unit;
            }
            default: {
                int initialIndex = FeedbackEmailFragment.initialIndex;
                try {
                    Uri uri = pickedFile.uri;
                    PVApplication application = PVApplication.instance;
                    bitmap = CommonUtilKt.loadThumbnail(uri, AppContext.get(), new Size(256, 256));
                } catch (Throwable ignored) {
                    // A thumbnail that cannot be loaded stays null.
                }
                objectRef.element = bitmap;
                return unit;
            }
        }
    }
}
