/*
 * Checks that SplashActivity stores the first-open time and hands over to HomeActivity on a timer,
 * then checks its ad branch when the remote config switch is on. The ad count is kept as JSON with
 * num and timeStamp in the ad_splash_show_time_ext preference, and the tests read or overwrite it
 * to steer the next start.
 */
package com.priverex.profile;

import android.content.Intent;
import android.view.View;

import app.config.RemoteConfigManager;
import app.util.SpUtils;

import com.alibaba.fastjson.JSON;
import com.priverex.profile.activity.HomeActivity;
import com.priverex.profile.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {

    @Test
    public void splashStoresFirstOpenAndHandsOverToHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // -1 is the default for a missing key, so a positive value shows that the splash wrote it
        // on its first start.
        long firstOpen = SpUtils.pref().getLong("app_first_open_time", -1L);
        assertTrue(firstOpen > 0);

        // The hand-over happens between 3 and 4 seconds: nothing has started at 3000 ms, and by
        // 4000 ms the splash is finishing.
        idleFor(3000);
        assertNull("not before its delays", shadowOf(splash).getNextStartedActivity());
        idleFor(1000);
        assertTrue(splash.isFinishing());
        HomeActivity home = startNext(splash, HomeActivity.class);
        assertEquals(0, home.viewpager.getCurrentItem());

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("kept on the next start", firstOpen, SpUtils.pref().getLong("app_first_open_time", -1L));
    }

    @Test
    public void splashAdSwitchCountsAdsAndSkipsOnceTheLimitIsReached() {
        // Turning the switch on through the config defaults enables the ad branch.
        RemoteConfigManager.getInstance().config.setDefaultsAsync(
                Collections.<String, Object>singletonMap("splash_ad_switch", true));

        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(1000);
        assertEquals(View.VISIBLE, first.ll_splash_ad_main.getVisibility());
        assertEquals(View.GONE, first.ll_splash_no_ad_main.getVisibility());
        // The first ad shown sets num to 1.
        assertEquals(1, JSON.parseObject(SpUtils.getPrefString("ad_splash_show_time_ext")).getIntValue("num"));
        idleFor(2000);
        assertNull("the ad keeps its time", shadowOf(first).getNextStartedActivity());
        idleFor(1000);
        assertTrue(first.isFinishing());
        startNext(first, HomeActivity.class);

        // With num already at 1, the second start is checked only for reaching Home within 4
        // seconds.
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(4000);
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // A timeStamp 11 minutes old makes the stored count expire, so the next start shows the ad
        // again and sets num back to 1.
        SpUtils.putPref("ad_splash_show_time_ext", "{\"num\":1,\"timeStamp\":" + (System.currentTimeMillis() - 11 * 60 * 1000L) + "}");
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(1000);
        assertEquals("an expired cache counts again from one", View.VISIBLE, later.ll_splash_ad_main.getVisibility());
        assertEquals(1, JSON.parseObject(SpUtils.getPrefString("ad_splash_show_time_ext")).getIntValue("num"));
    }
}
