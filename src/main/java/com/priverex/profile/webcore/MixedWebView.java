/*
 * Wraps a platform WebView behind the WebViewApi interface. init creates the view, turns on
 * JavaScript and DOM storage, exposes a JsBridge and installs clients that pass page start,
 * finish, progress, title, scroll and URL decisions to the one WebViewListener. setWebViewListener
 * must be called before any page loads or scrolls, because every callback uses the listener
 * without a null check. After destroy the wrapped view is gone, and isDestroyed is the only method
 * that still means anything.
 */
package com.priverex.profile.webcore;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.web.api.WebViewApi;
import app.web.api.WebViewListener;
import app.web.bridge.AssetLoader;
import app.web.bridge.JsBridge;
import app.web.hit.HitResult;
import app.web.hit.PageSnapshot;

import com.priverex.profile.utils.Remote;

/**
 * Frame holding an android WebView. Page events reach the WebViewListener through the WebViewClient
 * and WebChromeClient set here; phoenix:// URLs are served from the bundled assets.
 */
public class MixedWebView extends FrameLayout implements WebViewApi {

    public WebView webView;
    public JsBridge jsBridge;
    public WebViewListener listener;
    public boolean destroyed;

    public MixedWebView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void init(Context host) {
        // This anonymous subclass exists to report scrolling; super runs first, so the scroll
        // position is already updated when the listener is told.
        webView = new WebView(host) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                listener.onScrollChanged();
            }
        };
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        jsBridge = new JsBridge(this);
        // Page scripts see the bridge as a global object named "phoenix".
        webView.addJavascriptInterface(jsBridge, "phoenix");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bridge's host is updated at every page start, before the listener hears of
                // it, so it follows the page now loading.
                jsBridge.host = Uri.parse(url).getHost();
                listener.onLoadStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The autofill script from Remote is injected into every finished page before the
                // listener is told, and its result is ignored.
                view.evaluateJavascript(Remote.getAutoFillJs(), null);
                listener.onLoadFinished();
                listener.onPageLoaded(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When the listener returns true, the WebView does not load the URL itself.
                return listener.shouldOverrideUrl(url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url.startsWith("phoenix://")) {
                    AssetLoader loader = AssetLoader.getInstance();
                    return new WebResourceResponse(loader.getMimeType(url), "UTF-8", loader.openAsset(url));
                }
                return null;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                listener.onProgressChanged(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                listener.onReceivedTitle(title);
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setWebViewListener(WebViewListener listener) {
        this.listener = listener;
    }

    public void navigateBack() {
        webView.goBack();
    }

    public boolean isAtTop() {
        return webView.getScrollY() == 0;
    }

    /**
     * Reloads the page, dropping the cache first when asked.
     */
    public void refresh(boolean clearCache) {
        if (clearCache) {
            // true also deletes the disk cache files, and the cache is shared by all WebViews in
            // the app.
            webView.clearCache(true);
        }
        webView.reload();
    }

    @Override
    public void createWindow(WebViewApi view, Object message) {
        // message must be a Message whose obj is a WebView.WebViewTransport, and view must be a
        // MixedWebView, or these casts throw; setting the transport's WebView and sending the
        // message hands the new window to that view.
        Message msg = (Message) message;
        ((WebView.WebViewTransport) msg.obj).setWebView(((MixedWebView) view).webView);
        msg.sendToTarget();
    }

    @Override
    public void destroy() {
        // Steps in order: mark the wrapper destroyed, detach the bridge, take the WebView out of
        // this frame, then destroy it; the platform WebView must be out of the view hierarchy
        // before it is destroyed.
        destroyed = true;
        jsBridge.detach();
        removeView(webView);
        webView.destroy();
    }

    @Override
    public HitResult getHitResult() {
        WebView.HitTestResult result = webView.getHitTestResult();
        return new HitResult(result.getType(), result.getExtra());
    }

    @Override
    public PageSnapshot getPageAt(int position) {
        // copyBackForwardList returns a snapshot, so reading from it is stable; a position out of
        // range gives a null item, and so the method returns null.
        WebHistoryItem item = webView.copyBackForwardList().getItemAtIndex(position);
        return item == null ? null : new PageSnapshot(item.getUrl(), item.getTitle(), null, item.getFavicon());
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public void clearCache() {
        webView.clearCache(true);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }

    @Override
    public Bitmap getFavicon() {
        return webView.getFavicon();
    }

    @Override
    public int getHistoryCount() {
        return webView.copyBackForwardList().getSize();
    }

    @Override
    public int getHistoryIndex() {
        return webView.copyBackForwardList().getCurrentIndex();
    }

    @Override
    public PageSnapshot getCurrentPage() {
        // Example: with three pages and the second one current, the index is 1 and getPageAt(1)
        // returns that page; an empty history gives index -1, and the result is null.
        return getPageAt(getHistoryIndex());
    }

    @Override
    public WebSettings getSettings() {
        return webView.getSettings();
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public boolean isLoading() {
        // Progress runs from 0 to 100, so anything below 100 counts as loading; this matches
        // WebViewProgressBar, which hides at 100.
        return webView.getProgress() < 100;
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String history) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, history);
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void restoreState(Bundle bundle) {
        webView.restoreState(bundle);
    }

    @Override
    public void requestFocusNodeHref(Message msg) {
        webView.requestFocusNodeHref(msg);
    }

    @Override
    public void setFindListener(WebView.FindListener listener) {
        webView.setFindListener(listener);
    }

    @Override
    public void setNoImage(boolean noImage) {
        webView.getSettings().setLoadsImagesAutomatically(!noImage);
    }

    @Override
    public void setTextZoom(int level) {
        webView.getSettings().setTextZoom(level);
    }

    @Override
    public void setUserAgent(String ua) {
        webView.getSettings().setUserAgentString(ua);
    }

    @Override
    public void setWindow(boolean flag) {
        webView.getSettings().setSupportMultipleWindows(flag);
    }

    @Override
    public void executeScript(String url) {
        // Runs the string by loading it as a URL; evaluateJavascript, by contrast, takes plain
        // script and can return a result.
        webView.loadUrl(url);
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }
}
