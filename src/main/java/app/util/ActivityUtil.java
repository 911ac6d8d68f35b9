/*
 * Small activity and screen helpers. The sizes come from the display metrics of
 * SpUtils.getResources and are in pixels.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

public class ActivityUtil {

    /**
     * True for an activity that is neither finishing nor destroyed; any other context is false.
     */
    public static boolean isActivityAlive(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        // A finishing activity is already on its way out, so it counts as not alive, just like a
        // destroyed one.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static int getScreenWidth() {
        return SpUtils.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Dialogs are at most 400dp wide.
     */
    public static int getMaxDialogWidth() {
        // For example, density 2.75 gives 1100 px; the cast drops any fraction.
        return (int) (400 * SpUtils.getResources().getDisplayMetrics().density);
    }
}
