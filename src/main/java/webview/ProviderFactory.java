/*
 * The part of a WebView provider factory typed with the WebKit boundary interfaces: the feature
 * names, a provider for a given WebView, and the statics object.
 */
package webview;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/** The WebView provider factory role of app.media.TaggedDelegate: the members it overrides whose types the WebKit library has. */
public interface ProviderFactory {
    String[] getFeatures();

    WebViewProviderBoundaryInterface createWebView(WebView webView);

    StaticsBoundaryInterface getStatics();
}
