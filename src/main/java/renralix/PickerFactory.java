/*
 * Builds one of the fragment's views on demand, with mode choosing the kind. Modes 0 and 2 give a
 * custom-themed ActionButton, mode 1 gives an AlbumToolbar, and any other value gives a
 * SearchTextField.
 */
package renralix;

import android.content.Context;

import app.ui2.SearchTextField;
import kotlin.jvm.functions.Function0;
import app.ui3.ActionButton;
import app.ui3.ThemeMode;

public final class PickerFactory implements Function0 {
    public final int mode;
    public final RenraLixFragment fragment;

    public PickerFactory(RenraLixFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Object obj$Companion;
        switch (this.mode) {
            case 0: {
                Context requireContext = this.fragment.requireContext();
                obj$Companion = new ActionButton(requireContext, ThemeMode.custom);
                break;
            }
            case 1: {
                Context requireContext2 = this.fragment.requireContext();
                obj$Companion = new AlbumToolbar(requireContext2);
                break;
            }
            case 2: {
                Context requireContext3 = this.fragment.requireContext();
                obj$Companion = new ActionButton(requireContext3, ThemeMode.custom);
                break;
            }
            default: {
                Context requireContext4 = this.fragment.requireContext();
                obj$Companion = new SearchTextField(requireContext4);
            }
        }
        return obj$Companion;
    }
}
