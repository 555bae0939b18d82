/*
 * Handles clicks on the landing welcome fragment, with behaviour chosen by action. Action 0 closes
 * the activity. Any other action reads the consent checkbox. If it is unchecked, a tip balloon is
 * built once, stored on the fragment and given the tips_align_helper view. If it is checked, the
 * welcome is marked done and control passes to the landing fragment, if that fragment is still
 * reachable.
 */
package app.onboarding;

import app.prefs.AppPrefs;

import app.ui.AsyncUtils;

import app.ui.LandingFragment;

import app.album4.AlbumTaskRunner;

import app.ui3.Localizer;

import app.units.DimensionUtils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;

import com.skydoves.balloon.BalloonAnimation;

import com.skydoves.balloon.Balloon;

import java.lang.ref.Reference;

import kotlin.jvm.internal.Intrinsics;

public final class TipClickHandler implements View.OnClickListener
{
    public final int action;
    public final LandingWelcomeFragment fragment;

    public TipClickHandler(final LandingWelcomeFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        final LandingWelcomeFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                final int initialState = LandingWelcomeFragment.initialState;
                // Finishes the activity without saving any flag.
                fragment.requireActivity().finish();
                return;
            }
            default: {
                final int initialState = LandingWelcomeFragment.initialState;
                if (!fragment.getConsentCheckBox().isChecked()) {
                    // While the fragment already holds a balloon, further clicks with the box
                    // unchecked build nothing new.
                    if (fragment.tipBalloon == null) {
                        final Context requireContext = fragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                        final com.skydoves.balloon.Balloon.Builder builder = new com.skydoves.balloon.Balloon.Builder(requireContext);
                        // The builder is given a localized consent message, sizes converted from
                        // dp by dpToPx (14, 240, 10 and 6), a bottom arrow aligned to the anchor
                        // and an overshoot animation.
                        builder.m = Localizer.localize("Please confirm you agree with the Privacy Policy and Terms of Use");
                        builder.f = DimensionUtils.dpToPx(requireContext, 14);
                        final com.skydoves.balloon.ArrowOrientation bottom = com.skydoves.balloon.ArrowOrientation.BOTTOM;
                        Intrinsics.checkParameterIsNotNull(bottom, "value");
                        builder.i = bottom;
                        builder.g = 0.7f;
                        final Resources resources = requireContext.getResources();
                        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
                        // Converts 10 dp by hand using the display density, so a density of 3
                        // gives 30.0.
                        builder.l = 10.0f * resources.getDisplayMetrics().density;
                        builder.k = androidx.core.content.ContextCompat.getColor(fragment.requireContext(), R.color.policyTipsBackground);
                        final BalloonAnimation overshoot = BalloonAnimation.OVERSHOOT;
                        Intrinsics.checkParameterIsNotNull(overshoot, "value");
                        builder.A = overshoot;
                        if (overshoot == BalloonAnimation.CIRCULAR) {
                            builder.C = false;
                        }
                        builder.y = fragment;
                        final com.skydoves.balloon.ArrowPositionRules alignAnchor = com.skydoves.balloon.ArrowPositionRules.ALIGN_ANCHOR;
                        Intrinsics.checkParameterIsNotNull(alignAnchor, "value");
                        builder.h = alignAnchor;
                        builder.v = true;
                        builder.w = true;
                        builder.a = DimensionUtils.dpToPx(requireContext, 240);
                        builder.b = DimensionUtils.dpToPx(requireContext, 10);
                        builder.d = DimensionUtils.dpToPx(requireContext, 10);
                        builder.c = DimensionUtils.dpToPx(requireContext, 6);
                        builder.e = DimensionUtils.dpToPx(requireContext, 6);
                        builder.u = new AlbumTaskRunner(3, fragment)::invoke;
                        // The balloon is stored on the fragment before the anchor check. It stays
                        // stored even when tips_align_helper is unset and that check throws.
                        final Balloon tipBalloon = fragment.tipBalloon = new Balloon(requireContext, builder);
                        final View tipsAlignHelper = fragment.tipsAlignHelper;
                        if (tipsAlignHelper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tips_align_helper");
                            throw null;
                        }
                        tipBalloon.l(tipsAlignHelper);
                    }
                }
                else {
                    // landingFragment is a Reference, so it may already be cleared. In that case
                    // the click does nothing, and the done flag is not saved either.
                    final Reference landingFragment = fragment.landingFragment;
                    if (landingFragment != null) {
                        final LandingFragment landingFragment2 = (LandingFragment)landingFragment.get();
                        if (landingFragment2 != null) {
                            // The done flag is saved and tracking is started before onLandingDone
                            // is called.
                            AsyncUtils.putBoolean(AppPrefs.instance, "landing_welcome_done", true);
                            final PVApplication application = PVApplication.instance;
                            com.bumptech.glide.AppContext.startTracking();
                            landingFragment2.onLandingDone();
                        }
                    }
                }
                return;
            }
        }
    }
}
