/*
 * A ClientView with a weakly held AnchorConnection delegate; when its client changes it logs a
 * sticker-deleted message, but only while a delegate is still attached.
 */
package app.sticker.ui;

import android.content.Context;

import java.lang.ref.WeakReference;

import app.editor.undo.ClientView;
import app.ui3.CommonUtilKt;

public final class PhotoEditorStickerView extends ClientView {
    public WeakReference<AnchorConnection> delegateReference;

    public PhotoEditorStickerView(Context context) {
        super(context);
    }

    public final WeakReference<AnchorConnection> get_delegate() {
        return this.delegateReference;
    }

    public final AnchorConnection getDelegate() {
        WeakReference delegateReference = this.delegateReference;
        if (delegateReference != null) {
            return (AnchorConnection) delegateReference.get();
        }
        return null;
    }

    public final void set_delegate(WeakReference<AnchorConnection> weakReference) {
        this.delegateReference = weakReference;
    }

    public final void setDelegate(AnchorConnection photoEditorStickerViewDelegate) {
        // Null clears the reference rather than wrapping null.
        this.delegateReference = photoEditorStickerViewDelegate != null ? new WeakReference<>(photoEditorStickerViewDelegate) : null;
    }

    @Override
    public final void onClientChanged(ClientView instance) {
        // The delegate is looked up only to gate the log call and is not otherwise invoked.
        if (getDelegate() != null) {
            CommonUtilKt.log("PVPhotoEditorViewController", "onStickerViewDeleted");
        }
    }
}
