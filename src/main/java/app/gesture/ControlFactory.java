/*
 * Returns a newly made view on each call, picked by kind and built on the context given at
 * construction. It keeps no state and caches nothing, so any reuse comes from the caller's Lazy
 * holding the first result.
 */
package app.gesture;

import android.content.Context;

import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.Localizer;
import app.ui3.ProgressBarView;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import kotlin.jvm.functions.Function0;

import app.util.MathUtils;

/**
 * Lazily builds the parts of a cell: 0 a rounded image, 1 a seek bar, 2 a label, 3 a
 * progress bar, and any other value a plain image.
 */
public final class ControlFactory implements Function0 {
    public final int kind;
    public final Context context;

    public ControlFactory(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Context context = this.context;
        switch (i) {
            case 0:
                UIImageView imageView = new UIImageView(context);
                imageView.setContentMode(Level2.ASPECT_FILL);
                // The 4 dp corner radius goes on the object returned by wrapInHolder rather than
                // directly on the image view.
                ViewExtensions.wrapInHolder(imageView).setCornerRadius(MathUtils.dpToPxF(4.0f));
                return imageView;
            case 1:
                return new SeekBarView(context);
            case 2:
                UILabel label = new UILabel(context);
                // The 13 dp size is converted to pixels before the font is built, so text scales
                // with screen density.
                label.setFont(new WeightedLabel(Float.valueOf(MathUtils.dpToPx(13)), FontWeight.REGULAR));
                label.setTextColor(UiColor.white);
                // The shadow is offset by 0 horizontally and 1 vertically; the remaining arguments
                // are passed as they stand.
                ViewExtensions.setTextShadow(label, new FloatOffset(0, 1), 0.3d, 2);
                return label;
            case 3:
                ProgressBarView progressBarView = new ProgressBarView(context, 0);
                UiColor uiColor = UiColor.defaultColor;
                // The filled part takes the accent colour, and the track is white at half alpha
                // (0.5) beneath it.
                progressBarView.setTintColor(Localizer.color(R.color.colorAccent));
                progressBarView.setTrackTintColor(UiColor.white.withAlpha(0.5d));
                return progressBarView;
            default:
                // The same fill mode as kind 0, but with no corner radius.
                UIImageView plainImageView = new UIImageView(context);
                plainImageView.setContentMode(Level2.ASPECT_FILL);
                return plainImageView;
        }
    }
}
