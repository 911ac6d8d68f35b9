/*
 * The fast path needs every permission to be granted already; if even one is missing, the whole
 * array goes to the system dialog.
 */
package com.priverex.profile.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.core.permission.PermissionManager;

/**
 * Asks for runtime permissions. Already granted permissions answer at once; otherwise the system
 * dialog is shown and BaseActivity's result reaches the listener through PermissionManager.
 */
public class PermissionUtil {

    public static final int REQUEST_CODE = 100;

    public interface PermissionListener {
        void onGranted();

        void onDenied();
    }

    public static void requestPermission(Activity activity, String[] permissions, PermissionListener listener) {
        boolean granted = true;
        for (String permission : permissions) {
            // &= stays false once any permission is missing; an empty array leaves it true, so
            // onGranted fires at once.
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onGranted();
            return;
        }
        // The callback is registered before the request, so the result, which arrives later
        // through the activity, finds its listener waiting.
        PermissionManager.getInstance().addCallback(permissions, listener);
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }
}
