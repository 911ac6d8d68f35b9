/*
 * Shows short toasts with the app context from SpUtils, so no activity is needed; the overload
 * that takes an id looks up the string first.
 */
package com.priverex.profile.widget;

import android.widget.Toast;

import app.util.SpUtils;

public class XToast {

    public static void showToast(int resId) {
        showToast(SpUtils.getResString(resId));
    }

    public static void showToast(String text) {
        Toast.makeText(SpUtils.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
