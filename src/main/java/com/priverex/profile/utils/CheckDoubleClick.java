/*
 * Blocks fast repeat clicks across the whole app through one shared static timestamp.
 */
package com.priverex.profile.utils;

public class CheckDoubleClick {

    public static long lastClickTime;

    /**
     * True for a click within 500 ms of the last one that was let through.
     */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        // The time is updated only for clicks that are let through, so rejected taps do not extend
        // the window.
        lastClickTime = now;
        return false;
    }
}
