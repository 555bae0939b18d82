/*
 * Builds NoticeController's views on demand: kind 0 makes a ThemedEditText and any other kind a
 * custom-themed ActionButton. Each view is made on the owner's context, which requireContext must
 * be able to supply at the moment invoke runs.
 */
package app.gesture;

import android.content.Context;

import app.ui3.ActionButton;
import app.ui3.ThemeMode;
import app.ui3.ThemedEditText;

import kotlin.jvm.functions.Function0;

public final class ViewFactory implements Function0 {
    public final int kind;
    public final NoticeController owner;

    public ViewFactory(NoticeController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                Context context = owner.requireContext();
                return new ThemedEditText(context);
            default:
                Context buttonContext = owner.requireContext();
                return new ActionButton(buttonContext, ThemeMode.custom);
        }
    }
}
