/*
 * Routes taps on the add-tag screen by kind. Kind 0 adds the text typed in the tag input as a tag.
 * Any other kind shows a "Waiting ..." alert with a loading indicator and hands that alert to the
 * fragment's save action.
 */
package app.model2;

import alert2.AlertViewController;

import android.view.View;

import app.prirezo.CoroutineTask;

import app.ui3.Localizer;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final AddTagViewController fragment;

    public ClickHandler(AddTagViewController fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AddTagViewController fragment = this.fragment;
        switch (kind) {
            case 0:
                int i = AddTagViewController.INITIAL_SECTION;
                // Empty input adds nothing. Any text of length one or more, such as "a", goes to
                // addTag exactly as typed, with no trimming.
                if (String.valueOf(fragment.getTagInput().getText()).length() > 0) {
                    fragment.addTag(String.valueOf(fragment.getTagInput().getText()), null);
                    break;
                }
                break;
            default:
                int i3 = AddTagViewController.INITIAL_SECTION;
                AlertViewController alertViewController = new AlertViewController(null, Localizer.localize("Waiting ..."));
                alertViewController.showLoadingIfNeeded();
                alertViewController.show(fragment, fragment.saveAction(alertViewController));
                break;
        }
    }
}
