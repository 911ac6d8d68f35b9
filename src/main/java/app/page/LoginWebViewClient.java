/*
 * Reacts to events from the login WebView in LoginActivity, and most callbacks do nothing. Page
 * progress is forwarded as an event. Pull-to-refresh is only enabled while the page is at its top,
 * and the spinner stops when a load ends. After each page load a script searches the page's script
 * tags for a marker. When the marker is found, the code saves a logged-in flag and the page's
 * cookies, posts a login-success event and closes the activity.
 */
package app.page;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.SpUtils;

import app.web.api.WebViewApi;
import app.web.api.WebViewListener;

import com.priverex.profile.activity.LoginActivity;
import com.priverex.profile.constant.EEventConstants;
import com.priverex.profile.utils.EventUtil;

public class LoginWebViewClient implements WebViewListener {
    public final LoginActivity activity;
    public LoginWebViewClient(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onWebViewReady(WebViewApi webView) {

    }

    @Override
    public boolean shouldBlockAd(String url) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return false;
    }

    @Override
    public void onProgressChanged(int progress) {
        EventUtil.post(EEventConstants.EVT_PAGE_PROGRESS_CHANGED,progress);
    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onLoadStarted(String url) {
        // This reads the WebView's current url rather than the url argument, so the activity
        // closes when a new load starts while the local start page is showing.
        if ("file:///android_asset/start.html".equals(activity.webView.getUrl())) {
            activity.finish();
        }
    }

    @Override
    public void onResourceLoaded(String url) {

    }

    @Override
    public void onPageLoadFailed(String url) {

    }

    @Override
    public void onReceivedSslError(Object handler, SslError error) {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {

    }

    @Override
    public void onScrollChanged() {
        // Refresh stays off while the page is scrolled down, so a downward swipe scrolls the
        // content instead of starting a reload.
        activity.swiperefreshLayout.setEnabled(this.activity.webView.isAtTop());
    }

    @Override
    public void onPageFinished(WebViewApi webView,String url,String content){

    }

    @Override
    public void onPageLoaded(final String url) {
        SwipeRefreshLayout swiperefreshLayout = activity.swiperefreshLayout;
        // When the refresh layout is missing, only the spinner reset is skipped, and the login
        // check below still runs.
        if (swiperefreshLayout != null) {
            swiperefreshLayout.setRefreshing(false);
        }
        // the page only contains this call when the user is logged in
        String js = "check_instagram_login();" +
                "function check_instagram_login(){"+
                "try{" +
                "var localElements=document.getElementsByTagName('script');" +
                "for(var i=0;i<localElements.length;i++){" +
                "var content=localElements[i].innerHTML.toString();" +
                "if(content.indexOf('window.__pendingAdditionalData(')>-1){" +
                "return true}" +
                "}" +
                "}catch(e){" +
                "console.log('e===='+e);" +
                "return false" +
                "}" +
                "return false" +
                "}";
        // The script's return value arrives JSON-encoded, so a found marker comes back as the text
        // true. A false result, a caught error or a missing marker leaves the activity open.
        activity.webView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if(TextUtils.equals(value,"true")){
                    SpUtils.putPref("instagram_login_success",true);
                    // Cookies are read for the url of the page that just loaded and stored as the
                    // single string that CookieManager returns.
                    String cookie = CookieManager.getInstance().getCookie(url);
                    SpUtils.putPref("instagram_cookie",cookie);
                    // The flag and cookie are written with apply() before the event is posted, so
                    // listeners that read them through SpUtils already see the new values.
                    EventUtil.post(EEventConstants.EVT_LOGIN_SUCCESS);
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

    }

    @Override
    public void onReceivedTitle(String title) {

    }

    @Override
    public void onShowFileChooser(ValueCallback<?> filePathCallback, String acceptType, WebChromeClient.FileChooserParams fileChooserParams) {

    }

    @Override
    public void onShowCustomView(View view, Object callback) {

    }

    @Override
    public void onHideCustomView() {

    }

    @Override
    public void onFaviconReceived(Bitmap icon) {

    }

    @Override
    public void onLoadFinished() {
        // Ends the refresh spinner that LoginRefreshListener's reload started.
        activity.swiperefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNewWindow(WebViewApi webView, Object resultMsg) {

    }

    @Override
    public WebResourceResponse interceptRequest(String uri) {
        return null;
    }

    @Override
    public void onPageReady() {

    }

    @Override
    public void onCloseWindow() {

    }


}
