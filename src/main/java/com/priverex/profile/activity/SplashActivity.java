/*
 * Shows the launch screen, then opens HomeActivity after roughly 3.5 seconds, sometimes with a
 * banner ad in between. onCreate waits 500 ms and then decides. If the remote flag
 * splash_ad_switch is on and the frequency record in preferences allows it, it swaps to the ad
 * layout, loads an AdxBanner and starts a 3-second CountDownTimer. Otherwise it posts startHome
 * after the same 3 seconds. The record is a JSON string under ad_splash_show_time_ext with the
 * last show time and a count, and with the settings used here it allows at most one splash ad per
 * ten minutes.
 */
package com.priverex.profile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.redirect.CacheUnit;
import app.config.RemoteConfigManager;
import app.page.StartupChecker;
import app.util.ActivityUtil;
import app.util.LogUtil;
import app.util.SpUtils;
import app.util.StatusBarUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.plus.adx.AdxBanner;
import com.priverex.profile.AppApplication;
import com.priverex.profile.R;
import com.priverex.profile.analyze.AnalyticsUtil;

public class SplashActivity extends FragmentActivity {

    /**
     * Set only when an ad is shown; onDestroy cancels it so onFinish cannot start Home after the
     * splash is gone.
     */
    public CountDownTimer timer = null;
    public LinearLayout ll_splash_no_ad_main;
    public LinearLayout ll_splash_ad_main;
    public TextView tv_sign_app_ad;

    /**
     * Must run before the delayed check in onCreate, because that check changes the visibility of
     * these views and adds the banner to ll_splash_ad_main.
     */
    public void initViews() {
        setContentView(R.layout.activity_splash);
        ll_splash_no_ad_main = findViewById(R.id.ll_splash_no_ad_main);
        ll_splash_ad_main = findViewById(R.id.ll_splash_ad_main);
        tv_sign_app_ad = findViewById(R.id.tv_sign_app_ad);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs StartupChecker off the main thread, so nothing below waits for it.
        AppApplication.executorService.execute(new StartupChecker(this));

        // The default -1 marks a missing value, so the first-open time is written once and never
        // overwritten afterwards.
        if (SpUtils.pref().getLong("app_first_open_time", -1L) < 0) {
            SpUtils.putPref("app_first_open_time", System.currentTimeMillis());
        }
        initViews();
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        // The returned instance is not used here; the same singleton is asked for splash_ad_switch
        // 500 ms later.
        RemoteConfigManager.getInstance();
        getWindow().getDecorView().postDelayed(() -> {
            // The activity may have been finished or destroyed during the 500 ms delay, and then
            // nothing is scheduled.
            if (!ActivityUtil.isActivityAlive(this)) return;
            if (RemoteConfigManager.getInstance().getBoolean("splash_ad_switch")) {
                AnalyticsUtil.logEvent("splash_ad", "ad_request");
                // Stays 0 when there is no record or reading it throws, so the age test below
                // always clears such a record.
                long lastShowTime = 0;
                long currTime = System.currentTimeMillis();
                try {
                    String store_cache = SpUtils.getPrefString("ad_splash_show_time_ext");
                    if (!TextUtils.isEmpty(store_cache)) {
                        JSONObject localJsonCache = JSON.parseObject(store_cache);
                        lastShowTime = localJsonCache.getLong("timeStamp");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Expires the record after ten minutes; for example, a last show 11 minutes ago
                // gives 660000 > 600000 and the record is removed, so the next block finds nothing
                // and the ad is allowed.
                if (currTime - lastShowTime > 10 * 60 * 1000L) {
                    SpUtils.removePref("ad_splash_show_time_ext");
                }
                // With unit NUM and limit 1, any record that survived the expiry above (num is at
                // least 1 after a show) sets needShowMaxLimit and blocks the ad.
                boolean needShowMaxLimit = false;
                long limit = 1;
                CacheUnit unit = CacheUnit.NUM;
                try {
                    String store_cache = SpUtils.getPrefString("ad_splash_show_time_ext");
                    if (!TextUtils.isEmpty(store_cache)) {
                        JSONObject localJsonCache = JSON.parseObject(store_cache);
                        long timeStamp = localJsonCache.getLong("timeStamp");
                        int num = localJsonCache.getIntValue("num");
                        if (unit == CacheUnit.TIME) {
                            needShowMaxLimit = System.currentTimeMillis() - timeStamp < limit;
                        } else if (unit == CacheUnit.NUM) {
                            needShowMaxLimit = num >= limit;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Writes the new record before the ad loads, so the count and timestamp reflect an
                // attempted show even if the banner never fills.
                if (!needShowMaxLimit) {
                    String value = "";
                    String store_cache = SpUtils.getPrefString("ad_splash_show_time_ext");
                    // Starts at 1 for a fresh record; an existing record has its count raised by
                    // one.
                    int num = 1;
                    JSONObject localJsonCache;
                    if (!TextUtils.isEmpty(store_cache)) {
                        localJsonCache = JSON.parseObject(store_cache);
                        if (localJsonCache != null) {
                            num = localJsonCache.getIntValue("num") + 1;
                        }
                    }
                    localJsonCache = new JSONObject();
                    localJsonCache.put("value", value);
                    localJsonCache.put("timeStamp", System.currentTimeMillis());
                    localJsonCache.put("num", num);
                    String save_cache = JSON.toJSONString(localJsonCache);
                    SpUtils.putPref("ad_splash_show_time_ext", save_cache);
                    LogUtil.logInfoFormat("saveCache %s value === %s", "ad_splash_show_time", save_cache);
                    // Swaps the plain splash for the ad container before the banner is added, so
                    // the banner appears in place of the no-ad layout.
                    ll_splash_no_ad_main.setVisibility(View.GONE);
                    ll_splash_ad_main.setVisibility(View.VISIBLE);
                    AdxBanner adView = new AdxBanner(this);
                    ll_splash_ad_main.addView(adView);
                    adView.loadAd();
                    // The 3-second wait is fixed and does not depend on whether the banner loaded;
                    // the 1-second tick does nothing.
                    timer = new CountDownTimer(3000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            startHome();
                        }
                    }.start();
                } else {
                    AnalyticsUtil.logEvent("splash_ad", "ad_request_none");
                    // Without an ad, the same 3-second wait is used. This post is not cancelled in
                    // onDestroy, and startHome's alive check covers that case.
                    getWindow().getDecorView().postDelayed(this::startHome, 3000L);
                }
            } else {
                getWindow().getDecorView().postDelayed(this::startHome, 3000L);
            }
        }, 500);
    }

    /**
     * Hands over to Home with a fade, unless the splash is already gone.
     */
    public void startHome() {
        // Guards the delayed and timer-driven calls, which can fire after the user has left or the
        // activity was destroyed.
        if (ActivityUtil.isActivityAlive(this)) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            // Must follow startActivity and finish to replace the default transition with a
            // fade-out of the splash.
            overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops a pending onFinish; posted startHome runnables still run, but they
        // return early through the alive check.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

}
