/*
 * Shows a toolbar screen whose content is one WebView that opens the given url with JavaScript and
 * DOM storage turned on. setupContentView creates the web view, attaches and constrains it inside
 * content, adds a single 14 by 14 toolbar item, installs an AppWebViewClient that holds this
 * fragment, and then starts the load. Any later access goes through getWebView, which throws if
 * setupContentView has not run yet. handleScheme is stored here but not read in this class.
 */
package app.cloud.ui;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.ui.ActionLambda2;
import app.ui.ConstraintSetter;

import app.ui2.ItemStyle;
import app.ui2.ToolbarFragment;
import app.ui2.ViewHolderRecord;

import app.ui3.FloatOffset;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.R;

import kotlin.collections.CollectionsKt;

import com.bumptech.glide.d_2;

import com.google.android.gms.internal.ads.AppWebViewClient;

import kotlin.jvm.internal.Intrinsics;

public final class CloudLoginFragment extends ToolbarFragment {

    /**
     * Null until setupContentView assigns it; read it through getWebView, which fails loudly on a
     * null, rather than directly.
     */
    public WebView webView;

    public final String url;

    public final String handleScheme;

    public CloudLoginFragment(String url, String handleScheme) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(handleScheme, "handleScheme");
        this.url = url;
        this.handleScheme = handleScheme;
    }

    @Override
    public final void setupContentView(ViewHolderRecord content, Context context, Bundle bundle) {
        super.setupContentView(content, context, bundle);
        final WebView webView = new WebView(context);
        // The view gets an id before it is attached to content and before the constraints on it
        // are built.
        ViewExtensions.ensureViewId(webView);
        this.webView = webView;
        ViewExtensions.addViewDetached(content, getWebView());
        // The toolbar shows only this item, because setItems replaces the list with this
        // one-element list.
        final ItemStyle div = new ItemStyle(Integer.valueOf(R.drawable.shutdown), null, new ActionLambda2(25, this), 2);
        Integer size = 14;
        div.image = new FloatOffset(size, size);
        navigationItem.setItems(CollectionsKt.listOf(div));
        d_2.x(getWebView()).makeConstraints(new ConstraintSetter(content, 15));
        getWebView().setWebViewClient(new AppWebViewClient(3, this));
        // Both settings are applied before loadUrl, so the first page load already runs with DOM
        // storage and JavaScript on.
        WebSettings settings = getWebView().getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "getSettings(...)");
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        getWebView().loadUrl(this.url);
    }

    /**
     * Throws the uninitialized-property exception labelled "cloudLoginWebView" when called before
     * setupContentView, so the null branch never returns.
     */
    public final WebView getWebView() {
        WebView webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cloudLoginWebView");
            throw null;
        }
        return webView;
    }
}
