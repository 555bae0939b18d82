/*
 * Only afterTextChanged acts; the other two watcher callbacks are empty, so each finished edit
 * triggers one search update.
 */
package app.media2;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui2.SearchDelegate;
import app.ui2.SearchView;
import renralix.AlbumRenraLixController;

/**
 * One class, many cases: a text field's watcher. Kind 2 (SearchView's field, its only creator):
 * each edit becomes the delegate's search text (the album picker, AlbumRenraLixController) and its
 * bars are refreshed, as the search key does (EditorActionHandler 4) but with the keyboard left open.
 */
public final class TextWatcherHandler implements TextWatcher {
    public final int kind;
    public final Object target;

    public TextWatcherHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The target is cast to SearchView whatever the kind, and its delegate must be an
        // AlbumRenraLixController for the cast below.
        SearchDelegate delegate = ((SearchView) this.target).delegate;
        if (delegate != null) {
            AlbumRenraLixController controller = (AlbumRenraLixController) delegate;
            // A null Editable becomes the empty string, which the controller receives as an empty
            // search.
            controller.searchText = s != null ? s.toString() : "";
            controller.refreshBars();
        }
    }
}
