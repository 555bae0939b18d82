/*
 * Turns a SlideShowFragment into Kotlin Function0 values: the lazy view fields use it to build
 * their views, and advanceSlide schedules it as the repeating slide step.
 */
package app.settings3;

import android.content.Context;

import app.prefs.PrefUtils;

import app.ui3.ActionButton;
import app.ui3.ThemeMode;

import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * One Function0 selected by kind: 0 is the scheduled slide step, 1 to 3 build the lazy title
 * label, start button and icon button.
 */
public final class SlideShowViewFactory implements Function0 {
    public final int kind;
    public final SlideShowFragment fragment;

    public SlideShowViewFactory(SlideShowFragment slideShowFragment, int i) {
        this.kind = i;
        this.fragment = slideShowFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SlideShowFragment slideShowFragment = this.fragment;
        switch (this.kind) {
            case 0:
                List list = SlideShowFragment.INTERVALS;
                // Smooth-scrolls one page forward over the transition time in milliseconds, 1.5 s
                // giving 1500 ms, then calls advanceSlide, which decides whether to schedule the
                // next step, so scrolling and scheduling alternate.
                PrefUtils.smoothScrollTo(slideShowFragment.getSlidesView(), slideShowFragment.getSlidesView().getCurrentItem() + 1, (long) (slideShowFragment.getTransitionInterval() * 1000));
                slideShowFragment.advanceSlide();
                return Unit.INSTANCE;
            case 1:
                List list2 = SlideShowFragment.INTERVALS;
                // requireContext throws if the fragment has no context, so the lazy views must
                // first be read after it is attached.
                Context requireContext = slideShowFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                return new UILabel(requireContext);
            case 2:
                List list3 = SlideShowFragment.INTERVALS;
                Context requireContext2 = slideShowFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
                return new UIButton(requireContext2, ThemeMode.custom);
            // Kind 3 and any other unlisted kind build the icon button.
            default:
                List list4 = SlideShowFragment.INTERVALS;
                Context requireContext3 = slideShowFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext(...)");
                return new ActionButton(requireContext3, ThemeMode.custom);
        }
    }
}
