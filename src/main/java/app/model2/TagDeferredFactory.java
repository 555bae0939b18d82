/*
 * A no-argument callback with two uses, chosen by kind. Kind 0 creates the settings screen's
 * delete button with the custom theme when the lazy field is first read. Any other kind clears the
 * screen's progressDialog reference and dismisses the screen. TagSettingsFragment uses kind 0, and
 * TagSettingsHandler passes kind 1 to the progress dialog's dismissAfter.
 */
package app.model2;

import android.content.Context;

import app.ui.TransitionFragment;
import app.ui3.ThemeMode;

import cn.evnemex.pv.utilities.UIButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TagDeferredFactory implements Function0 {
    public final int kind;
    public final TagSettingsFragment fragment;

    public TagDeferredFactory(TagSettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    Context context = this.fragment.requireContext();
                    ThemeMode custom = ThemeMode.custom;
                    return new UIButton(context, custom);
                }
            default:
                {
                    TagSettingsFragment fragment = this.fragment;
                    // Cleared before dismissing, so any later read of progressDialog finds null.
                    fragment.progressDialog = null;
                    TransitionFragment.dismissDefault(fragment, null, 7);
                    return Unit.INSTANCE;
                }
        }
    }
}
