/*
 * Reads and writes user preferences through SpUtils, each setting under a fixed key with its own
 * default, and applies the settings that change the display. Night mode rewrites the uiMode night
 * bits of both the app-wide and the given context's resources. Full screen toggles the window flag
 * unless the activity has a notch. The download path falls back to a folder under the public
 * Downloads directory when the stored one cannot be used.
 */
package app.config;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.core.AppContext;
import app.util.LogUtil;
import app.util.SpUtils;

import com.priverex.profile.utils.CommonUtil;

import java.io.File;

/**
 * App设置
 */
public class AppSettings {

    /**
     * Updates the app-wide context and the passed context separately because each has its own
     * Resources, then saves the choice. By the second preference check the value has already been
     * written, so it is stored at most once.
     */
    public static void applyNightMode(Context context, boolean night) {
        // 更新全局 Context 的配置
        DisplayMetrics dm = AppContext.getInstance().context.getResources().getDisplayMetrics();
        Configuration config = AppContext.getInstance().context.getResources().getConfiguration();
        // Clearing the night mask first leaves the other uiMode bits untouched; switching to night
        // then sets only UI_MODE_NIGHT_YES within the night bits.
        config.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        config.uiMode |= night ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        AppContext.getInstance().context.getResources().updateConfiguration(config, dm);

        // The preference is written only when it differs from the requested mode.
        if (SpUtils.getPrefBoolean("settings_night_mode") != night) {
            SpUtils.putPref("settings_night_mode", night);
        }

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        configuration.uiMode |= night ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        context.getResources().updateConfiguration(configuration, metrics);

        if (SpUtils.getPrefBoolean("settings_night_mode") != night) {
            SpUtils.putPref("settings_night_mode", night);
        }
    }

    public static void setUaSelected(boolean uaSelected) {
        SpUtils.putPref("settings_ua_selected_v1", uaSelected);
    }

    public static int getSavePassword() {
        return SpUtils.getPrefInt("save_password", 0);
    }
    public static int getSearchEngine() {
        return SpUtils.getPrefInt("search_engines", 0);
    }

    public static boolean isAdBlockEnabled() {
        // getPrefBooleanOr returns the given default when the key is unset, so ad blocking,
        // message notifications and slide stay on until turned off. Flags read with getPrefBoolean
        // use that helper's own default instead.
        return SpUtils.getPrefBooleanOr("settings_ad_block", true);
    }

    public static boolean isBrightnessAuto() {
        return SpUtils.getPrefBoolean("settings_brightness");
    }

    public static boolean isDoNotTrack() {
        return SpUtils.getPrefBooleanOr("do_not_track", false);
    }

    public static boolean isResourceSnifferEnabled() {
        return SpUtils.getPrefBooleanOr("download_resource_sniffer", false);
    }

    public static boolean isFullScreen() {
        return SpUtils.getPrefBooleanOr("settings_full_screen", false);
    }

    public static boolean isFullVersion() {
        return SpUtils.getPrefBooleanOr("settings_full_version", false);
    }

    public static boolean isMsgNotificationEnabled() {
        return SpUtils.getPrefBooleanOr("msg_notification", true);
    }

    public static boolean isNightMode() {
        return SpUtils.getPrefBoolean("settings_night_mode");
    }

    public static boolean isSlideEnabled() {
        return SpUtils.getPrefBooleanOr("settings_slide_enable", true);
    }

    public static boolean isThirdPartyDownloader() {
        return SpUtils.getPrefBooleanOr("third_party_downloader", false);
    }

    public static String getLanguageName() {
        // An empty stored name means no language was chosen, so the label from a string resource
        // is returned. LanguageSelectListener stores an empty name when that same label is picked.
        if (TextUtils.isEmpty(SpUtils.getPrefStringOr("language_name", ""))) {
            return SpUtils.getResString(2131689630);
        }
        return SpUtils.getPrefStringOr("language_name", "English");
    }

    public static void setFullScreen(Activity activity, boolean fullscreen) {
        SpUtils.putPref("settings_full_screen", fullscreen);
        // The preference is saved even on notch screens, but the window flag is changed only on
        // screens without a notch.
        if (!CommonUtil.isNotchScreen(activity)) {
            if (fullscreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    public static void setMsgNotification(boolean messageNotification) {
        SpUtils.putPref("msg_notification", messageNotification);
    }

    public static void setDownloadTaskNum(int download) {
        SpUtils.putPref("download_task_num", download);
    }


    /**
     * Returns the stored folder if it exists or can be created. If the stored path cannot be used,
     * or anything throws, the preference is removed and the default Downloads/InsProfile path is
     * returned; that default folder is not created here.
     */
    public static String getDownloadPath() {
        String path = SpUtils.getPrefString("download_path");
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                // mkdirs runs only when the folder is missing, and a false result means it could
                // not be created.
                if (file.exists() || file.mkdirs()) {
                    return file.getAbsolutePath();
                }
                SpUtils.removePref("download_path");
            }
            return Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/InsProfile";
        } catch (Exception e) {
            LogUtil.logThrowable(e);
            // Removing the preference stops the same failing path from being tried again on the
            // next call.
            SpUtils.removePref("download_path");
            return Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/InsProfile";
        }
    }

    public static void setLanguageName(String language) {
        SpUtils.putPref("language_name", language);
    }


}
