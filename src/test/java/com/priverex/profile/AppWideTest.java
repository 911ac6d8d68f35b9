/*
 * Checks wiring that spans the app rather than one screen: screen events reaching both analytics
 * trackers, foreground state following activity lifecycle, the runtime-registered locale receiver,
 * WebViewActivity's delayed page script, and the login page's JavaScript bridge. The recording
 * tracker subclasses append to the shared static events list, which the test clears after
 * installing them. ScriptsWebView is a custom shadow that is active only in the test whose @Config
 * names it.
 */
package com.priverex.profile;

import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.analytics.firebase.FirebaseTracker;
import app.analytics.flurry.FlurryTracker;
import app.util.SpUtils;
import app.web.bridge.JsBridge;

import com.priverex.profile.activity.LoginActivity;
import com.priverex.profile.activity.WebViewActivity;
import com.priverex.profile.activity.settings.SettingsActivity;
import com.priverex.profile.analyze.AnalyticsUtil;
import com.priverex.profile.utils.Remote;
import com.priverex.profile.widget.dialog.CustomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppWideTest extends AppTestBase {

    /**
     * Static, so it keeps entries from earlier tests until cleared.
     */
    public static final List<String> events = new ArrayList<>();

    public static class RecordingFirebase extends FirebaseTracker {
        @Override
        public void trackEvent(String key, Map<String, String> data) {
            events.add("firebase:" + key);
            super.trackEvent(key, data);
        }
    }

    public static class RecordingFlurry extends FlurryTracker {
        @Override
        public void trackEvent(String key, Map<String, String> data) {
            events.add("flurry:" + key);
            super.trackEvent(key, data);
        }
    }

    @Test
    public void screenEventsReachBothTrackersAndTheAppTracksFrontAndBack() {
        // The app starts with exactly two trackers, checked before the list is replaced.
        assertEquals(2, AnalyticsUtil.trackers.size());
        AnalyticsUtil.trackers = Arrays.asList(new RecordingFirebase(), new RecordingFlurry());
        events.clear();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        click(settings.get().findViewById(R.id.siv_download));
        // One tap yields one event per tracker, in list order.
        assertEquals(Arrays.asList("firebase:settings_download", "flurry:settings_download"), events);

        // isForeground is static and follows the activity lifecycle: false after pause and stop,
        // true again after start and resume.
        settings.pause().stop();
        assertFalse(AppApplication.isForeground);
        settings.start().resume();
        assertTrue(AppApplication.isForeground);
    }

    @Test
    public void localeChangeReappliesTheChosenLanguage() {
        // Lists receivers registered at runtime with the application, so this shows the app
        // registers its locale receiver while running.
        List<ShadowApplication.Wrapper> receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers();
        assertTrue(receivers.stream().anyMatch(r -> r.intentFilter.hasAction(Intent.ACTION_LOCALE_CHANGED)));
        // The language is stored by its display name, and the receiver must turn "Deutsch" into
        // the "de" locale.
        SpUtils.putPref("language_name", "Deutsch");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // The broadcast is delivered through the main looper, so the assertion needs this idle
        // first.
        idle();
        assertEquals("de", AppApplication.getAppContext().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void webViewActivityOpensTheUrlAndRunsTheStoryScriptAfterEachPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://www.instagram.com/stories/anna.kowalska/");
        WebView webView = start(WebViewActivity.class, intent).webView;
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://www.instagram.com/stories/anna.kowalska/", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The shadow web view loads nothing, so the page-finished callback is called by hand.
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        // Nothing runs at once; within 500 ms of looper time a script that calls
        // phoenix.OnVideoFound is evaluated.
        assertNull(shadow.getLastEvaluatedJavascript());
        idleFor(500);
        assertTrue(shadow.getLastEvaluatedJavascript().contains("phoenix.OnVideoFound"));
    }

    /** Keeps every script a web view evaluates, where Robolectric's shadow keeps the last. */
    @Implements(WebView.class)
    public static class ScriptsWebView extends ShadowWebView {
        /**
         * Static across tests; the login test clears it after the activity starts, so only scripts
         * from the simulated page finish are checked.
         */
        public static final List<String> scripts = new ArrayList<>();

        /**
         * Marks this method as the one used when the app calls WebView.evaluateJavascript.
         */
        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    @Test
    @Config(shadows = ScriptsWebView.class)
    public void loginWebViewBridgeAsksToSaveAPasswordAndStoresIt() {
        LoginActivity login = start(LoginActivity.class);
        ScriptsWebView.scripts.clear();
        shadowOf(login.webView.webView).getWebViewClient().onPageFinished(login.webView.webView, "https://m.instagram.com/");
        assertTrue("the page runs the auto-fill script", ScriptsWebView.scripts.contains(Remote.getAutoFillJs()));
        // The bridge is looked up under the name "phoenix", the name the page scripts use.
        JsBridge bridge = (JsBridge) shadowOf(login.webView.webView).getJavascriptInterface("phoenix");
        // A new value is not stored directly; it shows a dialog titled with the save_password
        // string followed by "?".
        bridge.confirmSavePassword("user", "secret");
        idle();
        CustomDialog ask = dialog(login, LoginActivity.class.getName());
        assertEquals(login.getString(R.string.save_password) + "?", ask.titleText);
        click(ask.positiveButton);
        assertEquals("secret", bridge.getValue("user"));

        bridge.confirmSavePassword("user", "secret");
        idle();
        // Saving the same value again shows no dialog, and the bridge's dialog field stays null.
        assertNull("the same value asks nothing", bridge.dialog);
        // The save_password preference changes the flow: 2 saves nothing and 1 saves without
        // asking. Neither case is followed by an idle, so neither depends on posted work.
        SpUtils.putPref("save_password", 2);
        bridge.confirmSavePassword("user", "other");
        assertEquals("saving switched off", "secret", bridge.getValue("user"));
        SpUtils.putPref("save_password", 1);
        bridge.confirmSavePassword("user", "other");
        assertEquals("always saving", "other", bridge.getValue("user"));
    }
}
