/*
 * Factory for the album controller's views as a Function0. kind chooses what invoke builds, each
 * from the controller's context: an album toolbar (0), a custom-theme action button (1), a styled
 * search view (2), or an album title header for any other kind. Each call builds a new view and
 * does not cache it.
 */
package renralix;

import android.content.Context;

import app.ui2.SearchTextField;
import app.ui2.SearchView;
import app.ui3.ActionButton;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.PVApplication;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentViewFactory implements Function0 {
    public final int kind;
    public final AlbumRenraLixController fragment;

    public FragmentViewFactory(AlbumRenraLixController albumRenraLixController, int i) {
        this.kind = i;
        this.fragment = albumRenraLixController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        AlbumRenraLixController albumRenraLixController = this.fragment;
        switch (i) {
            case 0:
                Context requireContext = albumRenraLixController.requireContext();
                // checkNotNullExpressionValue throws if requireContext returned null, so no view
                // is built without a context.
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                return new AlbumToolbar(requireContext);
            case 1:
                Context requireContext2 = albumRenraLixController.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
                ThemeMode themeMode = ThemeMode.custom;
                return new ActionButton(requireContext2, themeMode);
            case 2:
                Context requireContext3 = albumRenraLixController.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext(...)");
                SearchView searchView = new SearchView(requireContext3);
                // The controller becomes the search view's delegate, and the placeholder text is
                // the localized form of "Search".
                searchView.setDelegate(albumRenraLixController);
                searchView.setPlaceholder(Localizer.localize("Search"));
                SearchTextField searchTextField = searchView.getSearchTextField();
                ViewExtensions.setBackgroundTint(searchTextField, UiColor.fieldFill);
                // The field's corner radius is half of SearchView.cornerRadius.
                ViewExtensions.wrapInHolder(searchTextField).setCornerRadius(SearchView.cornerRadius / 2.0f);
                // The border width is 1 divided by screen density. For example, a density of 2.0
                // gives 0.5.
                ViewExtensions.wrapInHolder(searchTextField).setBorderWidth(1 / PVApplication.density);
                // The outline color is applied at 35 percent alpha.
                ViewExtensions.wrapInHolder(searchTextField).setBorderColor(UiColor.outline.withAlpha(0.35d));
                return searchView;
            default:
                Context requireContext4 = albumRenraLixController.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext4, "requireContext(...)");
                return new AlbumTitleHeader(requireContext4);
        }
    }
}
