/*
 * Unrelated static helpers: a process check, a region check, share intents, app shutdown,
 * screen-cutout detection and a download folder taken from AppSettings. Apart from the constant
 * country list they share no state, and each one can be called on its own.
 */
package com.priverex.profile.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowInsets;

import app.config.AppSettings;
import app.util.SpUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class CommonUtil {

    /**
     * The EU and EEA member states and the United Kingdom, where the GDPR consent dialog is shown.
     */
    public static final List<String> EU_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL",
            "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB");

    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process by its pid and compares the process name with the package name; a
        // process with another name, or one that is not found, counts as not the main process.
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }

    /**
     * The country set in developer mode ("country_custom_key") wins; otherwise the SIM's, the
     * network's, then the locale's country.
     */
    public static boolean isEU() {
        // Any non-empty stored value skips the SIM, network and locale lookups, even a value that
        // is not a country code.
        String country = SpUtils.getPrefStringOr("country_custom_key", "");
        if (TextUtils.isEmpty(country)) {
            TelephonyManager telephony = (TelephonyManager) SpUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                country = telephony.getSimCountryIso();
                if (TextUtils.isEmpty(country)) {
                    country = telephony.getNetworkCountryIso();
                }
            }
            if (TextUtils.isEmpty(country)) {
                country = Locale.getDefault().getCountry();
            }
        }
        // Example: SIM country "fr" is upper-cased with Locale.US to "FR", which is in the list,
        // so the result is true; "us" gives false.
        return EU_COUNTRIES.contains(country.toUpperCase(Locale.US));
    }

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void shareImage(Activity activity, String title, String uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        // Lets the receiving app read the content URI even though it has no permission of its own
        // for it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Closes every screen and ends the process, so the next start reads the settings afresh.
     */
    public static void closeApplication(Activity activity) {
        activity.finishAffinity();
        // finishAffinity runs first so that the task's activities close before the process is
        // killed.
        Process.killProcess(Process.myPid());
    }

    public static boolean isNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            // The insets are null until the decor view is attached, so call this after the window
            // is shown; below Android P the result is always false.
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static File getDownloadDirectory() {
        return new File(AppSettings.getDownloadPath());
    }
}
