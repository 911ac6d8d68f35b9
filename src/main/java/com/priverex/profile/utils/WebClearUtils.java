/*
 * Static helpers that each remove one kind of data left by web pages. Cookies and web storage are
 * shared by the whole process, so those two calls affect every web view, whichever view is passed
 * in.
 */
package com.priverex.profile.utils;

import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.priverex.profile.webcore.MixedWebView;

/**
 * Clears what web pages left behind: cache, cookies and stored data.
 */
public class WebClearUtils {

    /**
     * Clears the web cache, disk files included.
     */
    public static void clearCache(MixedWebView webView) {
        webView.clearCache();
    }

    /**
     * Removes all cookies and writes the change to storage.
     */
    public static void clearCookies(MixedWebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        // With a null callback the result of the removal is not reported; flush then writes the
        // empty cookie store to storage.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /**
     * Deletes web storage, saved form data and the back/forward history.
     */
    public static void clearWebData(MixedWebView webView) {
        WebStorage.getInstance().deleteAllData();
        webView.webView.clearFormData();
        webView.webView.clearHistory();
    }
}
