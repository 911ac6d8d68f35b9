/*
 * Shows the Instagram mobile site in a web view built in code and added to the bound container.
 * LoginWebViewClient and LoginRefreshListener each receive this activity and handle page callbacks
 * and pull-to-refresh. Page load progress arrives as an event and drives the progress bar. Back
 * walks the web view's history before leaving the screen.
 */
package com.priverex.profile.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.page.LoginRefreshListener;
import app.page.LoginWebViewClient;

import butterknife.Bind;

import com.priverex.profile.R;
import com.priverex.profile.base.BaseActivity;
import com.priverex.profile.bean.EventInfo;
import com.priverex.profile.constant.EEventConstants;
import com.priverex.profile.webcore.MixedWebView;
import com.priverex.profile.widget.WebViewProgressBar;

public class LoginActivity extends BaseActivity {

    public MixedWebView webView;

    @Bind(R.id.ll_web_view)
    public LinearLayout ll_web_view;

    @Bind(R.id.fl_web_container)
    public FrameLayout fl_web_container;

    @Bind(R.id.swiperefreshLayout)
    public SwipeRefreshLayout swiperefreshLayout;

    @Bind(R.id.pb_progress)
    public WebViewProgressBar pb_progress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(View view) {
        setSwipeBackEnabled(false);
        webView = new MixedWebView(this);
        // Built in code instead of the layout, the web view is added with MATCH_PARENT in both
        // directions so it fills fl_web_container.
        fl_web_container.addView(webView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webView.setWebViewListener(new LoginWebViewClient(this));
        swiperefreshLayout.setColorSchemeResources(R.color.action_bar_bg, R.color.action_bar_bg,
                R.color.action_bar_bg);
        swiperefreshLayout.setRefreshing(false);
        swiperefreshLayout.setOnRefreshListener(new LoginRefreshListener(this));
        // The refresh listener is attached, but the pull gesture starts disabled.
        swiperefreshLayout.setEnabled(false);
        webView.loadUrl("https://m.instagram.com/");
    }

    @Override
    public void onEvent(EventInfo message) {
        // Event EVT_PAGE_PROGRESS_CHANGED carries an Integer that is shown as load progress; any other
        // payload type throws on the cast.
        if (message.getId() == EEventConstants.EVT_PAGE_PROGRESS_CHANGED) {
            int progress = (int) message.getObj();
            pb_progress.setProgress(progress);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps back in the web view. If the URL read right after that step ends with
        // the local start page, the screen closes instead of showing it.
        if (webView.canGoBack()) {
            webView.navigateBack();
            if (webView.getUrl().endsWith("file:///android_asset/start.html")) {
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
