/*
 * Hosts a WebView that opens the URL passed in the intent extra "url" and reads story media from
 * the page. initView creates the WebView in code, configures it, adds it to ll_root_view and
 * exposes this activity to page scripts as "phoenix". openUrl installs the clients and loads the
 * page. Each time a page finishes loading, a script is injected that looks for media and calls
 * back OnVideoFound with the result as JSON. onDestroy detaches and destroys the WebView.
 */
package com.priverex.profile.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.util.LogUtil;

import app.text.TextFormat;

import butterknife.Bind;

import com.priverex.profile.AppApplication;
import com.priverex.profile.R;
import com.priverex.profile.base.BaseActivity;
import com.priverex.profile.bean.EventInfo;

public class WebViewActivity extends BaseActivity {

    @Bind(R.id.ll_root_view)
    public LinearLayout ll_root_view;

    /**
     * Created in initView and destroyed in onDestroy; openUrl does nothing while it is still null.
     */
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }


    @Override
    public void initView(View view) {

        // Built in code rather than inflated, so ll_root_view must already be bound when initView
        // runs.
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 设置自适应屏幕，两者合用
        settings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setNeedInitialFocus(true);
        // 缩放操作
        settings.setSupportZoom(true); // 支持缩放，是下面那个的前提。
        settings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setEnableSmoothTransition(true);
        // 其他细节操作
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM); // 默认缩放模式
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源
        settings.setAllowFileAccess(true); // 是否可访问本地文件
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        WebView.setWebContentsDebuggingEnabled(false);
        ll_root_view.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only methods marked @JavascriptInterface, here OnVideoFound, can be called by the page
        // through the name "phoenix".
        webView.addJavascriptInterface(this, "phoenix");
        String url = getIntent().getStringExtra("url");
        openUrl(url);
    }

    /**
     * WebView calls this on a background thread, not the UI thread; right now it only logs the
     * JSON it receives.
     */
    @JavascriptInterface
    public void OnVideoFound(String jsonData) {
        String message = TextFormat.concat("OnVideoFound====", jsonData);
        // Logs only when LogUtil.level is 1 or lower, wrapping the message in a box of
        // line-drawing characters.
        if (1 >= LogUtil.level) {
            Log.d("!=!",
                    "  \n\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2510\n|   "
                    + message
                    + "\n\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2524\n");
        }
    }

    /**
     * Can be called more than once; each call replaces both clients and stops any load in progress
     * before starting the new one.
     */
    public void openUrl(String url) {
        if (webView == null) return;
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                AppApplication.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 5000);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Waits 500 ms after load. The script sets up its counters only if they are
                // undefined, so a second onPageFinished does not restart a search already running.
                // Each round clicks the first button when no video is present, then after 1 s
                // reads the user from page data and collects the video source and poster image, or
                // an image with a srcset. It stops after the first hit or after six rounds (ticks
                // 0 to 5), about 12 seconds, and any exception ends the loop because the retry
                // timeout is skipped.
                AppApplication.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Injects a script that looks for the story media and reports it through the "phoenix" interface
                        view.evaluateJavascript("if(typeof(phxVideoSpiderTicks)==\"undefined\"){var phxVideoIsFound=false;var phxVideoSpiderTicks=0;var phxVideoSpiderTickCount=5;step_one()}function step_one(){var video=document.querySelector('video');if(video==undefined){var button=document.querySelector('button');if(button){button.click()}}setTimeout(\"getStorys()\",1000)}function getStorys(){try{if(phxVideoIsFound)return;if(phxVideoSpiderTicks>phxVideoSpiderTickCount)return;phxVideoSpiderTicks++;var data={};var user=window._sharedData.entry_data.StoriesPage[0].user;data.username=user.username;data.profile_pic_url=user.profile_pic_url;var video=document.querySelector('video');var img=document.querySelector('img');data.display_url=[];if(video){var info={};var source=video.getElementsByTagName('source')[0];if(source){info.video_url=source.src}var img=video.parentElement.getElementsByTagName(\"img\")[0];if(img){info.display_url=img.src}data.display_url.push(info)}else if(img){if(img.srcset.length>0){var info={};info.display_url=img.currentSrc;data.display_url.push(info)}}if(data.display_url.length>0){console.log('data===='+JSON.stringify(data));phoenix.OnVideoFound(JSON.stringify(data));phxVideoIsFound=true}if(!phxVideoIsFound){setTimeout(\"step_one()\",1000)}}catch(e){console.log('getStorys error===='+e)}}",
                                null);
                    }
                }, 500);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every navigation itself instead of handing
                // it to another app.
                return false;
            }
        });
        // Stops any earlier load so that two pages do not finish into the same clients.
        webView.stopLoading();
        webView.loadUrl(url);
    }

    @Override
    public void onEvent(EventInfo ev) {

    }

    @Override
    public void onDestroy() {
        // The view is detached from its parent and then destroyed before super.onDestroy, so the
        // WebView is no longer in the layout when it is torn down.
        ll_root_view.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
