/*
 * Adapts one SlideShowFragment to several Kotlin Function1 callbacks, and the kind passed to the
 * constructor chooses what invoke does with its argument. Kinds 2 to 6 write a changed setting
 * (interval, transition time, style, repeat, shuffle) straight to AppPrefs under the fragment's
 * key. Kind 1 lays out the close button and kind 0 reloads the settings rows. Instances are
 * created by the fragment's bindCell, onItemClick and setupContentView.
 */
package app.settings3;

import app.prefs.AppPrefs;
import app.ui.ConstraintMaker;

import app.ui3.ValueWrapper;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class SlideShowCallbacks implements Function1 {
    /**
     * Fixed at construction; any value other than 0 to 5 falls to the shuffle branch.
     */
    public final int kind;
    public final SlideShowFragment fragment;

    public SlideShowCallbacks(SlideShowFragment slideShowFragment, int i) {
        this.kind = i;
        this.fragment = slideShowFragment;
    }

    /** A slideshow style was tapped (kind 4): it is stored. */
    public final void onStyleSelected(TransitionStyle style) {
        // Which branch runs depends on the kind this instance was built with, not on this call;
        // only an instance built with kind 4 casts the argument to TransitionStyle and stores it.
        invoke(style);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        SlideShowFragment slideShowFragment = this.fragment;
        switch (this.kind) {
            case 0:
                List list = SlideShowFragment.INTERVALS;
                // Reloads the list as one section holding the five row titles, so every row is
                // rebound and rereads its stored value.
                slideShowFragment.getCollectionView().J0(CollectionsKt.listOf(slideShowFragment.sectionTitles), null);
                return unit;
            case 1:
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                List list2 = SlideShowFragment.INTERVALS;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // Centres the button vertically on the title label and pins it to the parent's
                // left; setupContentView adds the title label to the layout before this runs.
                constraintMaker.centerY.equalTo(slideShowFragment.getTitleLabel3());
                constraintMaker.left.equalToSuperview();
                constraintMaker.size.equalTo(44);
                return unit;
            case 2:
                float floatValue = ((Float) obj).floatValue();
                List list3 = SlideShowFragment.INTERVALS;
                slideShowFragment.getClass();
                // apply updates the in-memory prefs at once and saves to disk in the background,
                // so the next getIntervalSeconds already sees the new value.
                AppPrefs.prefs.edit().putFloat(slideShowFragment.intervalKey, floatValue).apply();
                return unit;
            case 3:
                float floatValue2 = ((Float) obj).floatValue();
                List list4 = SlideShowFragment.INTERVALS;
                slideShowFragment.getClass();
                AppPrefs.prefs.edit().putFloat(slideShowFragment.transitionKey, floatValue2).apply();
                return unit;
            case 4:
                ValueWrapper valueWrapper = (TransitionStyle) obj;
                List list5 = SlideShowFragment.INTERVALS;
                Intrinsics.checkNotNullParameter(valueWrapper, "value");
                slideShowFragment.getClass();
                // Stores the style's wrapped value, which must be a Number, as an int; getStyle
                // rebuilds a TransitionStyle from it.
                AppPrefs.prefs.edit().putInt(slideShowFragment.styleKey, ((Number) valueWrapper.value).intValue()).apply();
                return unit;
            case 5:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                List list6 = SlideShowFragment.INTERVALS;
                slideShowFragment.getClass();
                AppPrefs.prefs.edit().putBoolean(slideShowFragment.repeatKey, booleanValue).apply();
                return unit;
            default:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                List list7 = SlideShowFragment.INTERVALS;
                slideShowFragment.getClass();
                AppPrefs.prefs.edit().putBoolean(slideShowFragment.shuffleKey, booleanValue2).apply();
                return unit;
        }
    }
}
