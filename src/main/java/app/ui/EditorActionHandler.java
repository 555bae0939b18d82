/*
 * Routes the keyboard action of several text fields to the screen that owns them through one
 * TextView.OnEditorActionListener, choosing the behavior by kind and casting target to the type
 * that kind expects. The search kinds act only on action id 3, then dismiss the keyboard. The
 * email kind acts only on 6. The alert kind hands 6 to its onDone callback and logs and declines
 * any other id. A handled action returns true so the field consumes it; everything else returns
 * false.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import alert2.AlertViewController;
import renralix.AlbumRenraLixController;
import renralix.RenraLixFragment;
import app.vault.ui.PhotoSearchFragment;
import app.collections.CollectionsView;
import app.ui2.SearchDelegate;
import app.ui2.SearchView;
import app.ui2.ToolbarFragment;
import app.ui3.CommonUtilKt;
import app.editor2.ViewUtils;

/**
 * kind and target must be paired by whoever creates the handler: 0 expects an
 * EmailSettingFragment, 1 a RenraLixFragment, 2 an AlertViewController, 3 a PhotoSearchFragment, 4
 * a SearchView and any other value a CollectionsView. A mismatched pair throws ClassCastException
 * on the first editor action.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public EditorActionHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                EmailSettingFragment emailFragment = (EmailSettingFragment) this.target;
                int i = EmailSettingFragment.EMAIL_FLAGS;
                if (actionId != 6) {
                    return false;
                }
                emailFragment.submitEmail();
                return true;
            case 1:
                RenraLixFragment pickerFragment = (RenraLixFragment) this.target;
                if (actionId != 3) {
                    return false;
                }
                pickerFragment.getSearchView().getText();
                pickerFragment.refreshBars();
                CommonUtilKt.hideKeyboard(pickerFragment);
                pickerFragment.getSearchView().getTextField().clearFocus();
                return true;
            case 2:
                AlertViewController alertController = (AlertViewController) this.target;
                String str = alertController.className;
                if (actionId == 6) {
                    com.google.android.gms.internal.measurement.t_2.z(3, str, "edit done");
                    // Whatever onDone returns decides whether the action is consumed; with no
                    // onDone set, the done action is reported as unhandled.
                    kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) alertController.textInputState.onDone;
                    return function0 != null ? ((Boolean) function0.invoke()).booleanValue() : false;
                }
                com.google.android.gms.internal.measurement.t_2.z(3, str, ViewUtils.concatInt(actionId, "edit action "));
                return false;
            case 3:
                PhotoSearchFragment searchFragment = (PhotoSearchFragment) this.target;
                int i3 = PhotoSearchFragment.ALBUM_SECTION;
                if (actionId != 3) {
                    return false;
                }
                searchFragment.startSearch();
                CommonUtilKt.hideKeyboard(searchFragment);
                searchFragment.getSearchField().getTextField().clearFocus();
                return true;
            case 4:
                SearchView searchView = (SearchView) this.target;
                if (actionId != 3) {
                    return false;
                }
                SearchDelegate searchDelegate = searchView.delegate;
                if (searchDelegate != null) {
                    // The delegate is assumed to be an AlbumRenraLixController, so any other
                    // SearchDelegate throws ClassCastException here. With no delegate the action
                    // still counts as handled, but nothing runs.
                    AlbumRenraLixController albumRenraLixController = (AlbumRenraLixController) searchDelegate;
                    String text2 = searchView.getText();
                    // A null query from the view becomes an empty search instead of being stored
                    // as null.
                    if (text2 == null) {
                        text2 = "";
                    }
                    albumRenraLixController.searchText = text2;
                    albumRenraLixController.refreshBars();
                    searchView.dismissKeyboard();
                }
                return true;
            default:
                CollectionsView memorySearchView = (CollectionsView) this.target;
                if (actionId == 3) {
                    // obj stays empty when the field holds no text, so fetchTags always receives a
                    // non-null string.
                    String obj = "";
                    CharSequence text3 = memorySearchView.textField.getTextField().getText();
                    if (text3 != null) {
                        String textValue = text3.toString();
                        if (textValue != null) {
                            obj = textValue;
                        }
                    }
                    memorySearchView.fetchTags(obj);
                    ToolbarFragment vc = memorySearchView.getVc();
                    // Without a hosting ToolbarFragment the keyboard stays up, but focus is still
                    // cleared below.
                    if (vc != null) {
                        CommonUtilKt.hideKeyboard(vc);
                    }
                    memorySearchView.textField.getTextField().clearFocus();
                    return true;
                }
                return false;
        }
    }
}
