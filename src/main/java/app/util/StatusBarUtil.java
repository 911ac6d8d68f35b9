/*
 * Helpers for the status bar colour and icon style of an activity's window. setColor darkens a
 * colour and hands it to setStatusBarColor. isDarkColor tells whether a colour needs light icons.
 * The two light-mode methods switch the icon style, one through the older view flags and one
 * through the Android 11 insets controller.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Colours the status bar, darkened by alpha (0 keeps the colour, 255 gives black).
     */
    public static void setColor(Activity activity, int color, int alpha) {
        // Multiplies each channel by 1 - alpha/255 and always gives an opaque colour. For example,
        // alpha 51 gives a factor of 0.8, which turns 0xFF8040 into 0xCC6633.
        float a = 1 - alpha / 255f;
        setStatusBarColor(activity, Color.argb(255, (int) (Color.red(color) * a),
                (int) (Color.green(color) * a), (int) (Color.blue(color) * a)));
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Perceived brightness below one half counts as dark.
     */
    public static boolean isDarkColor(int color) {
        // The weights favour green: pure green scores about 150 and counts as light, while pure
        // blue scores about 29 and counts as dark.
        double brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return brightness < 128;
    }

    /**
     * Light mode gives dark status bar icons, for light bar colours.
     */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Reads the current flags and changes only the light-status-bar bit, so every other
            // system UI flag stays as it was.
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * The same through the insets controller, which replaces the flags from Android 11 on.
     */
    public static void setStatusBarLightModeCompat(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = activity.getWindow().getInsetsController();
            // Without a controller, nothing is changed.
            if (controller != null) {
                // The mask limits the change to the light-status-bar bit, and a value of 0 clears
                // that bit.
                controller.setSystemBarsAppearance(light ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        }
    }
}
