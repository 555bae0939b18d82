/*
 * Inflates the dialog ad layout and keeps its FrameLayout root with the content container and the
 * NativeAdView found by id. Instances come only from inflate.
 */
package cn.evnemex.pv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAdView;

import cn.evnemex.pv.R;

/** View binding of layout/view_dialog_admob: the native ad frame shown inside a dialog. */
public final class ViewDialogAdmobBinding {
    private final FrameLayout root;
    public final FrameLayout adContentContainer;
    public final NativeAdView dialogNativeAdView;

    private ViewDialogAdmobBinding(FrameLayout root) {
        this.root = root;
        this.adContentContainer = root.findViewById(R.id.ad_content_container);
        // Both views are looked up once, here; an id missing from the layout leaves its field
        // null.
        this.dialogNativeAdView = root.findViewById(R.id.dialog_native_ad_view);
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static ViewDialogAdmobBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.view_dialog_admob, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The cast requires the layout's root to be a FrameLayout; otherwise it throws
        // ClassCastException.
        return new ViewDialogAdmobBinding((FrameLayout) view);
    }
}
