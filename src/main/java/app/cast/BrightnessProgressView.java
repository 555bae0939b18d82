/*
 * Shows a brightness level as a progress bar with an icon, both inside a container that fills this
 * layout. The bar, icon and container are each built on first use and then reused, and the
 * constructor forces the container into place and anchors its edges. Setting progress updates the
 * bar and then shows the brightness icon only while a delegate is set and its player exists;
 * otherwise it clears the icon. The delegate is held weakly, so it can disappear without notice.
 */
package app.cast;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.albumlist.AnimationSpecLambda;
import app.gesture.ControlFactory;
import app.prirezo.CoroutineTask;
import app.ui3.CroppedBitmap;
import app.ui3.ProgressBarView;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;

import com.bumptech.glide.MiscUtils;

import java.lang.ref.WeakReference;

import kotlin.Lazy;

public final class BrightnessProgressView extends ConstraintLayout {
    /**
     * Null when no delegate is set. The referent can also be cleared by garbage collection, so
     * readers go through getDelegate.
     */
    public WeakReference delegateRef;
    public final Lazy progressView$delegate;
    public final Lazy imageView$delegate;
    public final Lazy container$delegate;

    public BrightnessProgressView(Context context) {
        super(context);
        progressView$delegate = kotlin.LazyKt.lazy(new ControlFactory(context, 3));
        imageView$delegate = kotlin.LazyKt.lazy(new ControlFactory(context, 4));
        container$delegate = kotlin.LazyKt.lazy(new CoroutineTask(27, context, this));
        ViewExtensions.ensureViewId(this);
        // Reading the container here runs its lazy builder. The container therefore exists and
        // sits in this layout before its edges are constrained.
        ViewExtensions.addViewDetached(this, getContainerView());
        MiscUtils.createEdgeAnchors(getContainerView()).makeConstraints(new AnimationSpecLambda(23));
    }

    public final ConstraintLayout getContainerView() {
        return (ConstraintLayout) this.container$delegate.getValue();
    }

    public final VcProtocol getDelegate() {
        WeakReference weakReference = this.delegateRef;
        if (weakReference != null) {
            // Returns null once the delegate has been collected, not only when none was set.
            return (VcProtocol) weakReference.get();
        }
        return null;
    }

    public final UIImageView getImageView() {
        return (UIImageView) this.imageView$delegate.getValue();
    }

    public final float getProgress() {
        return getProgressView().getProgress();
    }

    public final ProgressBarView getProgressView() {
        return (ProgressBarView) this.progressView$delegate.getValue();
    }

    public final WeakReference<VcProtocol> get_delegate() {
        return this.delegateRef;
    }

    public final void setDelegate(VcProtocol vcProtocol) {
        if (vcProtocol == null) {
            this.delegateRef = null;
        } else {
            this.delegateRef = new WeakReference<>(vcProtocol);
        }
    }

    public final void setProgress(float f) {
        getProgressView().setProgress(f);
        VcProtocol delegate = getDelegate();
        // The icon depends on the delegate and its player, so it is recomputed on every progress
        // change rather than once.
        CroppedBitmap croppedBitmap = delegate != null && ((VideoPlayerFragment) delegate).getPlayer() != null ? new CroppedBitmap(R.drawable.videoplayerbrightness) : null;
        getImageView().setImage(croppedBitmap);
        getDelegate();
    }

    public final void set_delegate(WeakReference<VcProtocol> weakReference) {
        this.delegateRef = weakReference;
    }
}
