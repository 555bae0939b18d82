/*
 * Intercepts page loads so that a redirect can end a login flow instead of being loaded in the web
 * view.
 */
package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.cloud.ui.CloudLoginFragment;

/**
 * The program's WebViewClients, picked by kind. Kind 3 watches a cloud login page
 * (CloudLoginFragment): a redirect to the fragment's handleScheme is not loaded; the fragment is
 * dismissed with the redirect Uri as its result, which the presenter reads for the code.
 */
public final class AppWebViewClient extends WebViewClient {
    /** Read by ActionCallback; nothing here sets it. */
    public static int c;

    private final int kind;
    private final Object owner;

    public AppWebViewClient(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handle(request.getUrl());
    }

    /**
     * The String form serves older WebView versions; both forms share handle, so the decision is
     * the same on every API level.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handle(Uri.parse(url));
    }

    /**
     * Returning true stops the load. Only kind 3 intercepts, and only for a Uri whose scheme
     * equals the fragment's handleScheme; a null scheme never matches, and every other URL loads
     * normally.
     */
    private boolean handle(Uri uri) {
        if (kind == 3 && uri != null) {
            CloudLoginFragment fragment = (CloudLoginFragment) owner;
            if (fragment.handleScheme.equals(uri.getScheme())) {
                fragment.dismiss(true, uri, null);
                return true;
            }
        }
        return false;
    }
}
