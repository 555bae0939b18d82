/*
 * An AlbumViewHolder for the search header that rejects a null parent or lifecycle owner before
 * the superclass constructor runs.
 */
package app.vault.ui;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import app.albumlist.AlbumViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class SearchHeaderHolder extends AlbumViewHolder {

    public SearchHeaderHolder(ViewGroup viewGroup, LifecycleOwner lifecycleOwner) {
        super(checked(viewGroup, "parent"), checked(lifecycleOwner, "lifecycleOwner"));
    }

    /**
     * A constructor must call super(...) before any other statement, so the null check is wrapped
     * in a static helper that can run inside that call. It throws on null and otherwise returns
     * the value unchanged.
     */
    private static <T> T checked(T value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
        return value;
    }
}
