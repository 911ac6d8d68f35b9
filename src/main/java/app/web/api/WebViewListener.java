/*
 * Callbacks a WebViewApi implementation sends to its owner: load progress and page lifecycle,
 * titles and favicons, downloads, file choosers, full-screen custom views, SSL errors, and opening
 * and closing windows. A few let the listener decide the outcome: shouldOverrideUrl and
 * shouldBlockAd return a boolean, and interceptRequest may return a replacement response for a
 * URL.
 */
package app.web.api;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;

public interface WebViewListener {

    void onProgressChanged(int progress);

    void onShowFileChooser(ValueCallback<?> uploadMsg, String acceptType, WebChromeClient.FileChooserParams fileChooserParams);

    void onVisibilityChanged(boolean isVisible);

    void onWebViewReady(WebViewApi view);

    void onFaviconReceived(Bitmap icon);

    void onReceivedTitle(String title);

    void onPageStarted(String url);

    void onLoadStarted(String url);

    void onPageFinished(WebViewApi view, String url, String title);

    boolean shouldOverrideUrl(String url);

    boolean shouldBlockAd(String url);

    WebResourceResponse interceptRequest(String url);

    void onPageReady();

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

    void onResourceLoaded(String url);

    void onPageLoadFailed(String url);

    void onPageLoaded(String url);

    void onShowCustomView(View view, Object customViewCallback);

    void onHideCustomView();

    void onReceivedSslError(Object handler, SslError error);

    void onNewWindow(WebViewApi parentView, Object resultMsg);

    void onCloseWindow();

    void onLoadFinished();

    void onScrollChanged();

}
