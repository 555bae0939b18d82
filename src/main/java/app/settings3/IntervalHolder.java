/*
 * Builds a settings cell with two sliders. One picks the slideshow interval from
 * SlideShowFragment.INTERVALS; the other picks a transition time from 0.5 to 5.0 seconds in
 * 0.5-second steps. The constructor creates and attaches the labels and seek bars, lays them out
 * with IntervalAction types 0 to 5, and registers an IntervalSeekListener on each bar. Progress
 * changes arrive in onIntervalProgress or onTransitionProgress, which turn the position into
 * seconds, pass it to the matching listener if one is set, move the value label with a
 * SliderAction, and write its text.
 */
package app.settings3;

import android.os.Build;
import android.view.ViewGroup;
import android.widget.SeekBar;

import app.ui2.ItemViewHolder;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UILabel;

import compat.SeekBarCompat;

import app.util.MathUtils;

import kotlin.ranges.IntRange;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class IntervalHolder extends ItemViewHolder {
    public static final int DEFAULT_MODE = 0;
    public final UILabel intervalLabel;
    /**
     * Assigned from outside; when it is null, onIntervalProgress still updates the label but calls
     * nothing.
     */
    public SlideShowCallbacks intervalListener;
    public final SeekBar intervalSeekBar;
    public final UILabel intervalValueLabel;
    /**
     * minValue, maxValue and stepSize define only the transition slider; the interval slider takes
     * its values from INTERVALS instead.
     */
    public final double maxValue;
    public final double minValue;
    public final double stepSize;
    public SlideShowCallbacks transitionListener;
    public final UILabel transitionLabel;
    public final SeekBar transitionSeekBar;
    public final UILabel transitionValueLabel;
    /** The title labels' leading inset (IntervalAction 0 and 1): the holder's inset. */
    public final float contentInset = this.inset;

    public IntervalHolder(ViewGroup viewGroup) {
        super(viewGroup);
        this.intervalLabel = new UILabel(viewGroup.getContext());
        this.transitionLabel = new UILabel(viewGroup.getContext());
        SeekBar intervalBar = new SeekBar(viewGroup.getContext());
        ViewExtensions.ensureViewId(intervalBar);
        this.intervalSeekBar = intervalBar;
        this.intervalValueLabel = new UILabel(viewGroup.getContext());
        SeekBar transitionBar = new SeekBar(viewGroup.getContext());
        ViewExtensions.ensureViewId(transitionBar);
        this.transitionSeekBar = transitionBar;
        this.transitionValueLabel = new UILabel(viewGroup.getContext());
        this.minValue = 0.5;
        this.maxValue = 5.0;
        this.stepSize = 0.5;
        // All six views are added to contentView before any constraints are built, so the sibling
        // labels the constraint actions refer to are already in the same parent.
        ViewExtensions.addViewDetached(contentView, this.intervalLabel);
        ViewExtensions.addViewDetached(contentView, this.transitionLabel);
        ViewExtensions.addViewDetached(contentView, this.intervalSeekBar);
        ViewExtensions.addViewDetached(contentView, this.intervalValueLabel);
        ViewExtensions.addViewDetached(contentView, this.transitionSeekBar);
        ViewExtensions.addViewDetached(contentView, this.transitionValueLabel);
        this.intervalLabel.setText(Localizer.localized("Interval"));
        this.transitionLabel.setText(Localizer.localized("Transition Interval"));
        com.bumptech.glide.d_2.x(this.intervalLabel).makeConstraints(new IntervalAction(this, 0));
        this.intervalLabel.setFont(new WeightedLabel(MathUtils.dpFloat(17.0f), FontWeight.medium));
        com.bumptech.glide.d_2.x(this.transitionLabel).makeConstraints(new IntervalAction(this, 1));
        this.transitionLabel.setFont(new WeightedLabel(MathUtils.dpFloat(17.0f), FontWeight.medium));
        // Types 2 and 4 put each value label under its title, and types 3 and 5 put each slider
        // under its value label, giving title, value and slider for each setting.
        com.bumptech.glide.d_2.x(this.intervalValueLabel).makeConstraints(new IntervalAction(this, 2));
        com.bumptech.glide.d_2.x(this.intervalSeekBar).makeConstraints(new IntervalAction(this, 3));
        com.bumptech.glide.d_2.x(this.transitionValueLabel).makeConstraints(new IntervalAction(this, 4));
        com.bumptech.glide.d_2.x(this.transitionSeekBar).makeConstraints(new IntervalAction(this, 5));



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SeekBarCompat.configure(this.intervalSeekBar);
            SeekBarCompat.configure(this.transitionSeekBar);
        }
        this.intervalSeekBar.setClickable(true);
        this.transitionSeekBar.setClickable(true);
        // One step per INTERVALS entry: a list of 6 values gives progress 0 to 5, which
        // onIntervalProgress uses directly as the list index.
        this.intervalSeekBar.setMax(SlideShowFragment.INTERVALS.size() - 1);
        // (5.0 - 0.5) / 0.5 = 9, so progress 0 to 9 maps to 0.5 to 5.0 seconds in
        // onTransitionProgress.
        this.transitionSeekBar.setMax((int) ((this.maxValue - this.minValue) / this.stepSize));
        this.intervalSeekBar.setOnSeekBarChangeListener(new IntervalSeekListener(this, 0));
        this.intervalValueLabel.setFont(new WeightedLabel(Integer.valueOf(MathUtils.dp(12)).floatValue(), FontWeight.medium));
        this.intervalValueLabel.setTextColor(Localizer.colorFromRes(R.color.colorAccent));
        this.transitionLabel.setText(Localizer.localized("Transition Interval"));
        // This 18 dp font replaces the 17 dp font set earlier in the constructor, so the
        // transition title ends up larger than the interval title.
        this.transitionLabel.setFont(new WeightedLabel(Integer.valueOf(MathUtils.dp(18)).floatValue(), FontWeight.medium));
        this.transitionLabel.setTextColor(UiColor.label);
        this.transitionSeekBar.setOnSeekBarChangeListener(new IntervalSeekListener(this, 1));
        this.transitionValueLabel.setFont(new WeightedLabel(Integer.valueOf(MathUtils.dp(12)).floatValue(), FontWeight.medium));
        this.transitionValueLabel.setTextColor(Localizer.colorFromRes(R.color.colorAccent));
    }

    public final void onIntervalProgress(int progress) {
        List list = SlideShowFragment.INTERVALS;
        IntRange indices = CollectionsKt.getIndices(list);
        int last = indices.getLast();
        // An empty INTERVALS list throws here, since there is no index to clamp the progress to.
        if (indices.isEmpty()) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: " + indices + ".");
        }
        // Clamps progress into 0..last; with 6 entries, a progress of 9 becomes 5.
        if (progress < 0) {
            progress = 0;
        } else if (progress > last) {
            progress = last;
        }
        float floatValue = ((Number) list.get(progress)).floatValue();
        SlideShowCallbacks slideShowCallbacks = this.intervalListener;
        if (slideShowCallbacks != null) {
            slideShowCallbacks.invoke(floatValue);
        }
        // The bias is the index divided by the last index; with 5 entries, index 2 gives 0.5 and
        // centres the label. A one-entry list gives 0.
        float bias = list.size() > 1 ? (float) progress / (list.size() - 1) : 0.0f;
        UILabel uILabel = this.intervalValueLabel;
        com.bumptech.glide.d_2.x(uILabel).updateConstraints(new SliderAction(this, bias, 0));
        String text;
        // Whole seconds are shown as minutes and seconds
        if (floatValue % 1.0f == 0.0f) {
            // Example: 90 gives "1m 30s", 120 gives "2m" and 45 gives "45s"; a fractional value
            // such as 2.5 takes the else branch and shows "2.5s".
            int totalSeconds = (int) floatValue;
            int minutes = totalSeconds / 60;
            int seconds = totalSeconds % 60;
            text = minutes > 0 ? seconds > 0 ? minutes + "m " + seconds + "s" : minutes + "m" : seconds + "s";
        } else {
            text = floatValue + "s";
        }
        uILabel.setText(text);
    }

    public final void onTransitionProgress(int progress) {
        // Maps progress p to p × 0.5 + 0.5 seconds, so progress 3 gives 2.0.
        double d = progress * this.stepSize;
        double d2 = this.minValue;
        float f = (float) (d + d2);
        SlideShowCallbacks slideShowCallbacks = this.transitionListener;
        if (slideShowCallbacks != null) {
            slideShowCallbacks.invoke(f);
        }
        // The bias is (f - 0.5) / 4.5: progress 0 gives 0 and progress 9 gives 1, putting the
        // label at the slider's left or right end.
        float f2 = (float) (f - d2);
        float f3 = (float) (this.maxValue - d2);
        float f4 = f2 / f3;
        UILabel uILabel = this.transitionValueLabel;
        com.bumptech.glide.d_2.x(uILabel).updateConstraints(new SliderAction(this, f4, 1));
        // The float is concatenated directly, so whole values keep their decimal, as in "2.0s",
        // unlike the interval label's minute format.
        uILabel.setText(f + "s");
    }
}
