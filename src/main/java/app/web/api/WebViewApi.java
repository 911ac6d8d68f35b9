/*
 * Contract that app code uses in place of a concrete web view, covering loading, history, script
 * evaluation, settings, lifecycle and hit testing. JsBridge casts implementations to View in order
 * to post work to them, so an implementation must be an Android view. Hit and history queries
 * return the app's own HitResult and PageSnapshot types. Events flow back through the
 * WebViewListener passed to setWebViewListener.
 */
package app.web.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.web.hit.HitResult;
import app.web.hit.PageSnapshot;

public interface WebViewApi {
    void init(Context host);

    boolean canGoBack();

    boolean canGoForward();

    void clearCache();

    void createWindow(WebViewApi view, Object message);

    void destroy();

    void evaluateJavascript(String script, ValueCallback<String> callback);

    Bitmap getFavicon();

    int getHistoryCount();

    int getHistoryIndex();

    HitResult getHitResult();

    PageSnapshot getCurrentPage();

    PageSnapshot getPageAt(int position);

    WebSettings getSettings();

    String getTitle();

    String getUrl();

    boolean isDestroyed();

    boolean isLoading();

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String history);

    void loadUrl(String url);

    void onPause();

    void onResume();

    void reload();

    void restoreState(Bundle bundle);

    void requestFocusNodeHref(Message msg);

    void setFindListener(WebView.FindListener listener);

    void setNoImage(boolean noImage);

    void setTextZoom(int level);

    void setUserAgent(String ua);

    void setWebViewListener(WebViewListener listener);

    void setWindow(boolean flag);

    void executeScript(String url);

    void stopLoading();
}
