/*
 * TextWatcher for a ClearableTextField. After every edit it asks the field to update its clear
 * button's visibility, so the button follows the text. The before and during callbacks only reject
 * a null sequence.
 */
package app.ui3;

import android.text.Editable;
import android.text.TextWatcher;
import kotlin.jvm.internal.Intrinsics;

public final class TextChangeWatcher implements TextWatcher {
    public final ClearableTextField owner;

    public TextChangeWatcher(ClearableTextField owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override
    public void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
        this.owner.updateClearButtonVisibility();
    }

}
