/*
 * A translucent overlay that holds a button asking the user to allow access to more photos. The
 * constructor builds the container and button, lays them out with ViewStyleAction rules and routes
 * button clicks through ClickRouter. The delegate is held only through a WeakReference, which
 * setDelegate creates and set_delegate accepts directly.
 */
package app.gallery;

import android.content.Context;

import app.ui.ClickRouter;

import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import renralix.ViewStyleAction;

import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import com.bumptech.glide.d_2;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumAccessView extends UIView {
    public final UILabel titleLabel;
    public WeakReference delegateRef;
    public UIView contentContainerView;
    public final UIButton systemAlbumButton;

    public AlbumAccessView(Context context) {
        super(context);
        this.contentContainerView = new UIView(context);
        this.titleLabel = new UILabel(context);
        this.systemAlbumButton = new UIButton(context, ThemeMode.system);
        UIView uIView = this.contentContainerView;
        UiColor uiColor = UiColor.Companion;
        // The background color at 90% opacity lets the content behind show faintly.
        ViewExtensions.setBackgroundTint(uIView, Localizer.backgroundColor().withAlpha(0.9));
        ViewExtensions.addViewDetached(this, this.contentContainerView);
        ViewExtensions.addViewDetached(this.contentContainerView, this.systemAlbumButton);
        d_2.x(this.contentContainerView).makeConstraints(new ViewStyleAction(4));
        d_2.x(this.systemAlbumButton).makeConstraints(new ViewStyleAction(5));
        // The localized template is formatted with "PV" as its one argument. A template without a
        // format specifier is shown unchanged.
        this.systemAlbumButton.setTitle(String.format(Localizer.localized("Allow xxx to Access More Photos"), Arrays.copyOf(new Object[]{"PV"}, 1)));
        this.systemAlbumButton.setOnClickListener(new ClickRouter(4, this));
    }

    public final UIView getContentContainerView() {
        return this.contentContainerView;
    }

    public final AlbumAccessViewDelegate getDelegate() {
        WeakReference weakReference = this.delegateRef;
        // Returns null both when no reference was set and when the delegate has been collected.
        return weakReference != null ? (AlbumAccessViewDelegate) weakReference.get() : null;
    }

    public final UIButton getSystemAlbumButton() {
        return this.systemAlbumButton;
    }

    public final UILabel getTitleLabel() {
        return this.titleLabel;
    }

    public final WeakReference<AlbumAccessViewDelegate> get_delegate() {
        return this.delegateRef;
    }

    public final void setContentContainerView(UIView uIView) {
        Intrinsics.checkNotNullParameter(uIView, "<set-?>");
        this.contentContainerView = uIView;
    }

    public final void setDelegate(AlbumAccessViewDelegate delegate) {
        // Wraps the delegate in a new weak reference, so this view never keeps it alive. Passing
        // null clears it.
        if (delegate != null) {
            this.delegateRef = new WeakReference(delegate);
        } else {
            this.delegateRef = null;
        }
    }

    public final void set_delegate(WeakReference<AlbumAccessViewDelegate> weakReference) {
        // Stores the given reference as is, including null.
        this.delegateRef = weakReference;
    }
}
