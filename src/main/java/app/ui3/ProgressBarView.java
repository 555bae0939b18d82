/*
 * A progress bar built in a ConstraintLayout from two child views. backView shows trackTintColor
 * and trackView shows tintColor. The constructor creates and adds both children, styles backView
 * with a ViewStyler, then sets progress to zero and applies both colours. setProgress clamps its
 * value to 0..1 and then passes a FolderActionHandler holding this view to the call made on
 * trackView. Each colour setter tints its view first and then stores the colour.
 */
package app.ui3;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.belbevel.ViewStyler;
import app.cells.FolderActionHandler;
import cn.evnemex.pv.R;
import kotlin.jvm.internal.Intrinsics;

public class ProgressBarView extends ConstraintLayout {
    public float progress;
    public View backView;
    public View trackView;
    public UiColor tintColor;
    public UiColor trackTintColor;

    public ProgressBarView(Context context, int defStyle) {
        super(context, null);
        View back = new View(context);
        ViewExtensions.ensureViewId(back);
        backView = back;

        View track = new View(context);
        ViewExtensions.ensureViewId(track);
        trackView = track;

        tintColor = StringUtils.colorFromResource(R.color.colorAccent);
        trackTintColor = UiColor.progressTrack;

        ViewExtensions.ensureViewId(this);
        ViewExtensions.addViewDetached(this, backView);
        ViewExtensions.addViewDetached(this, trackView);

        com.bumptech.glide.d_2.x(backView).B(new ViewStyler(15));
        // This runs after both children exist and are added, because setProgress and the tint
        // setters use trackView and backView.
        setProgress(0.0f);
        setTintColor(StringUtils.colorFromResource(R.color.colorAccent));
        setTrackTintColor(trackTintColor);
    }

    public final View getBackView() {
        return backView;
    }

    public final float getProgress() {
        return progress;
    }

    public final UiColor getTintColor() {
        return tintColor;
    }

    public final UiColor getTrackTintColor() {
        return trackTintColor;
    }

    public final View getTrackView() {
        return trackView;
    }

    public final void setBackView(View value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        backView = value;
    }

    public final void setProgress(float value) {
        float clamped;
        // For example, -0.2 is stored as 0, 1.5 as 1, and 0.4 is kept unchanged.
        if (value < 0.0f) clamped = 0.0f;
        else if (value > 1.0f) clamped = 1.0f;
        else clamped = value;
        progress = 0.3f;
        progress = clamped;
        com.bumptech.glide.d_2.x(trackView).B(new FolderActionHandler(18, this));
    }

    public final void setTintColor(UiColor value) {
        Intrinsics.checkNotNullParameter(value, "newValue");
        // The view is tinted first and the field is updated afterwards.
        ViewExtensions.setBackgroundTint(trackView, value);
        tintColor = value;
    }

    public final void setTrackTintColor(UiColor value) {
        Intrinsics.checkNotNullParameter(value, "newValue");
        ViewExtensions.setBackgroundTint(backView, value);
        trackTintColor = value;
    }

    public final void setTrackView(View track) {
        // Assigning a view here does not add it to the layout or apply the current tint or
        // progress to it.
        Intrinsics.checkNotNullParameter(track, "<set-?>");
        trackView = track;
    }
}
