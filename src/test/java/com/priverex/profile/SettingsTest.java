package com.priverex.profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.PopupWindow;

import app.util.SpUtils;

import com.priverex.profile.activity.DownloadActivity;
import com.priverex.profile.activity.HomeActivity;
import com.priverex.profile.activity.LoginActivity;
import com.priverex.profile.activity.PrivacyPolicyDetailActivity;
import com.priverex.profile.activity.settings.AboutActivity;
import com.priverex.profile.activity.settings.DownloadConfigActivity;
import com.priverex.profile.activity.settings.SelectListActivity;
import com.priverex.profile.activity.settings.SettingsActivity;
import com.priverex.profile.utils.EventUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    /** Opens the More menu on Home and taps one of its entries. */
    public static PopupWindow tapMore(HomeActivity home, int entry) {
        click(home.findViewById(R.id.iv_more));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(entry));
        return popup;
    }

    public static Intent next(SettingsActivity settings, int row) {
        click(settings.findViewById(row));
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void moreMenuOpensDownloadsAndSettings() {
        HomeActivity home = start(HomeActivity.class);
        assertFalse("closed after the tap", tapMore(home, R.id.btn_download_history).isShowing());
        startNext(home, DownloadActivity.class);
        tapMore(home, R.id.btn_settings);
        startNext(home, SettingsActivity.class);
    }

    @Test
    public void loginRowLogsInOrAsksBeforeLoggingOutAndFollowsTheLoginEvent() {
        SettingsActivity settings = start(SettingsActivity.class);
        assertEquals("Log in", settings.siv_exit.titleView.getText().toString());
        assertEquals(View.VISIBLE, settings.siv_exit.subTextView.getVisibility());
        click(settings.siv_exit);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        storeLogin();
        EventUtil.post(9002);
        assertEquals("Log out", settings.siv_exit.titleView.getText().toString());
        assertEquals("no login hint", View.GONE, settings.siv_exit.subTextView.getVisibility());

        CookieManager.getInstance().setCookie("https://www.instagram.com", "sessionid=test");
        click(settings.siv_exit);
        assertNull("asks first", shadowOf(settings).getNextStartedActivity());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.tips_logout), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(SpUtils.getPrefBoolean("instagram_login_success"));
        assertNull("web data cleared", CookieManager.getInstance().getCookie("https://www.instagram.com"));
        assertEquals("Log in", settings.siv_exit.titleView.getText().toString());
    }

    @Test
    public void settingsRowsOpenTheirScreensAndShowTheVersion() {
        SettingsActivity settings = start(SettingsActivity.class);
        assertEquals("1.1.6", settings.siv_about.descView.getText().toString());
        click(settings.findViewById(R.id.siv_download));
        startNext(settings, DownloadConfigActivity.class);
        click(settings.siv_set_language);
        assertEquals(2, startNext(settings, SelectListActivity.class).mode);
        click(settings.siv_about);
        startNext(settings, AboutActivity.class);

        Intent mail = next(settings, R.id.siv_feedback);
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("mailto:", send.getDataString());

        assertFalse(SpUtils.getPrefBoolean("has_5_star"));
        assertEquals("market://details?id=com.priverex.profile", next(settings, R.id.siv_rate_us).getDataString());
        assertTrue(SpUtils.getPrefBoolean("has_5_star"));
        assertTrue(next(settings, R.id.siv_more_app).getDataString().startsWith("market://search?q="));

        Intent share = next(settings, R.id.siv_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.priverex.profile",
                share.getStringExtra(Intent.EXTRA_TEXT));

        click(settings.siv_privacy_safety);
        PrivacyPolicyDetailActivity policy = startNext(settings, PrivacyPolicyDetailActivity.class);
        click(policy.findViewById(R.id.iv_back));
        assertTrue(policy.isFinishing());
    }
}
