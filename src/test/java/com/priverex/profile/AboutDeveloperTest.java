/*
 * Tests the About screen reached from Settings and the developer screen behind it, driving real
 * activities through AppTestBase's start, click and dialog helpers. The first test replaces the
 * static AnalyticsUtil.trackers with recording subclasses so push-status reports can be seen, then
 * checks that switch taps land in shared preferences. The second test flips the static
 * FORCE_LOG_MODE and edits a stored country code through a dialog. In both tests ten taps on the
 * version row are needed before DeveloperActivity starts.
 */
package com.priverex.profile;

import android.widget.EditText;

import app.analytics.AnalyticsTracker;
import app.analytics.firebase.FirebaseTracker;
import app.analytics.flurry.FlurryTracker;
import app.util.SpUtils;

import com.priverex.profile.activity.settings.AboutActivity;
import com.priverex.profile.activity.settings.DeveloperActivity;
import com.priverex.profile.activity.settings.SettingsActivity;
import com.priverex.profile.analyze.AnalyticsUtil;
import com.priverex.profile.widget.dialog.CustomDialog;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutDeveloperTest extends AppTestBase {

    /**
     * Starts Settings, taps its About row and builds whatever Settings started; startNext fails
     * the test unless that was AboutActivity.
     */
    public static AboutActivity about() {
        SettingsActivity settings = start(SettingsActivity.class);
        click(settings.siv_about);
        return startNext(settings, AboutActivity.class);
    }

    /**
     * Each click also idles the main looper, so the tap counter is updated before the next tap.
     */
    public static void tapVersion(AboutActivity about, int times) {
        for (int i = 0; i < times; i++) {
            click(about.aboutVersion);
        }
    }

    @Test
    public void aboutShowsTheVersionStoresTheSwitchesReportsPushAndOpensDeveloperModeAfterTenTaps() {
        final List<String> reported = new ArrayList<>();
        // The list order fixes the expected report order, firebase before flurry; each override
        // records and then calls super, so the real tracker still runs.
        AnalyticsUtil.trackers = Arrays.<AnalyticsTracker>asList(new FirebaseTracker() {
            @Override
            public void trackPushStatus(boolean pushStatus) {
                reported.add("firebase " + pushStatus);
                super.trackPushStatus(pushStatus);
            }
        }, new FlurryTracker() {
            @Override
            public void trackPushStatus(boolean pushStatus) {
                reported.add("flurry " + pushStatus);
                super.trackPushStatus(pushStatus);
            }
        });
        AboutActivity about = about();
        assertEquals("1.1.6", about.aboutVersion.descView.getText().toString());
        assertTrue(about.user_experiencing.isChecked());

        click(about.user_experiencing);
        click(about.crash_log);
        click(about.msg_notification);
        // The default of true makes these pass only when false was actually written, not when the
        // key is missing.
        assertFalse(SpUtils.getPrefBooleanOr("status_user_experiencing", true));
        assertFalse(SpUtils.getPrefBooleanOr("status_crash_log", true));
        assertFalse(SpUtils.getPrefBooleanOr("msg_notification", true));
        assertFalse(about.msg_notification.isChecked());
        // Exactly one report per tracker: only the notification switch reports push status, and
        // the other two switches report nothing.
        assertEquals(Arrays.asList("firebase false", "flurry false"), reported);
        click(about.crash_log);
        assertTrue(SpUtils.getPrefBoolean("status_crash_log"));
        // With a default of true, the assertion holds only if settings_ua_selected_v1 is stored as
        // false after the crash log is turned back on.
        assertFalse("crash log leaves the user-experience setting", SpUtils.getPrefBooleanOr("settings_ua_selected_v1", true));

        // Boundary check: nine taps start nothing, and the tenth starts the developer screen.
        tapVersion(about, 9);
        assertNull(shadowOf(about).getNextStartedActivity());
        tapVersion(about, 1);
        startNext(about, DeveloperActivity.class);
    }

    @Test
    public void developerModeFlipsForceLogAndStoresTheCountryInUpperCase() {
        // FORCE_LOG_MODE is static and outlives earlier tests in the same JVM, so it is set to a
        // known value first.
        AnalyticsUtil.FORCE_LOG_MODE = false;
        AboutActivity about = about();
        tapVersion(about, 10);
        DeveloperActivity developer = startNext(about, DeveloperActivity.class);
        click(developer.siv_open_log);
        assertTrue(AnalyticsUtil.FORCE_LOG_MODE);
        click(developer.siv_open_log);
        assertFalse(AnalyticsUtil.FORCE_LOG_MODE);

        click(developer.siv_set_mcc);
        // The dialog's fragment tag is the activity's class name.
        CustomDialog country = dialog(developer, DeveloperActivity.class.getName());
        ((EditText) country.customView).setText("de");
        click(country.positiveButton);
        // Input typed in lower case is stored and shown in upper case.
        assertEquals("DE", SpUtils.getPrefString("country_custom_key"));
        assertEquals("DE", developer.siv_set_mcc.descView.getText().toString());
        assertFalse(country.isAdded());

        click(developer.siv_set_mcc);
        country = dialog(developer, DeveloperActivity.class.getName());
        // Reopening the dialog prefills it with the stored value.
        assertEquals("DE", ((EditText) country.customView).getText().toString());
        ((EditText) country.customView).setText("fr");
        click(country.negativeButton);
        // The negative button discards the edited "fr" and keeps "DE".
        assertEquals("DE", SpUtils.getPrefString("country_custom_key"));
        assertFalse(country.isAdded());
    }
}
