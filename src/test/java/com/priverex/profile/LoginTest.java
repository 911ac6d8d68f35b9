/*
 * Covers LoginActivity's web-page sign-in. Once the page finishes, the activity evaluates a
 * script, and only the exact answer "true" stores the login flag and the site's cookie and then
 * finishes the activity. The first test enters through the LoginDialog that a search shows while
 * signed out, and checks that the search is repeated afterwards. The second test feeds other
 * answers and page progress values to the bar.
 */
package com.priverex.profile;

import android.view.View;
import android.webkit.CookieManager;

import app.util.SpUtils;

import com.priverex.profile.activity.HomeActivity;
import com.priverex.profile.activity.LoginActivity;
import com.priverex.profile.activity.ins.dialog.LoginDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void loginFromTheSearchDialogStoresTheCookieRepeatsTheSearchAndCloses() throws Exception {
        // The stub server answers the search that is repeated after sign-in.
        ensureStubServer();
        HomeActivity home = start(HomeActivity.class);
        home.searchFragment.et_url.setText("anna");
        click(home.findViewById(R.id.search));
        // Searching while signed out shows LoginDialog, and its login button starts LoginActivity
        // on the site's mobile page.
        LoginDialog dialog = dialog(home, "LoginDialog");
        click(dialog.contentView.findViewById(R.id.tv_login));
        LoginActivity login = startNext(home, LoginActivity.class);
        ShadowWebView web = shadowOf(login.webView.webView);
        assertEquals("https://m.instagram.com/", web.getLastLoadedUrl());

        // This cookie is the value later found under instagram_cookie.
        CookieManager.getInstance().setCookie("https://m.instagram.com/", "sessionid=abc");
        web.getWebViewClient().onPageFinished(login.webView.webView, "https://m.instagram.com/");
        assertTrue(web.getLastEvaluatedJavascript().contains("check_instagram_login"));
        // A script result reaches the callback as a JSON value, so true arrives as the text
        // "true".
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("true");

        assertTrue(SpUtils.getPrefBoolean("instagram_login_success"));
        assertEquals("sessionid=abc", SpUtils.getPrefString("instagram_cookie"));
        assertTrue(login.isFinishing());
        // The wait ends when Home drops its progress dialog, by which time the repeated search has
        // filled the list with three users.
        idleUntil(() -> home.progressDialog == null);
        assertEquals("event 9002 repeated the search", 3, home.searchFragment.userAdapter.getCount());
    }

    @Test
    public void otherAnswersStoreNothingAndProgressMovesTheBar() {
        LoginActivity login = start(LoginActivity.class);
        ShadowWebView web = shadowOf(login.webView.webView);
        CookieManager.getInstance().setCookie("https://m.instagram.com/", "sessionid=abc");
        web.getWebViewClient().onPageFinished(login.webView.webView, "https://m.instagram.com/");
        // "false", "null" and the quoted string "\"true\"" all leave the preferences untouched and
        // the activity open.
        for (String answer : Arrays.asList("false", "null", "\"true\"")) {
            web.getLastEvaluatedJavascriptCallback().onReceiveValue(answer);
        }
        assertFalse(SpUtils.pref().contains("instagram_login_success"));
        assertFalse(SpUtils.pref().contains("instagram_cookie"));
        assertFalse(login.isFinishing());

        // Progress below 100 shows the bar at that value, and 100 hides it.
        web.getWebChromeClient().onProgressChanged(login.webView.webView, 40);
        assertEquals(40, login.pb_progress.getProgress());
        assertEquals(View.VISIBLE, login.pb_progress.getVisibility());
        web.getWebChromeClient().onProgressChanged(login.webView.webView, 100);
        assertEquals(View.GONE, login.pb_progress.getVisibility());
    }
}
