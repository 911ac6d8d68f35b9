/*
 * Matches permission results to the listeners registered for them. A caller registers a listener
 * with the exact permission array it is about to request. When a result arrives, every listener
 * whose array equals the result's array, element by element and in the same order, is removed and
 * told either granted or denied. Listeners for other arrays stay queued until their own result
 * comes.
 */
package app.core.permission;

import android.content.pm.PackageManager;

import com.priverex.profile.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pending permission requests. BaseActivity hands every permission result here; each callback
 * waiting for exactly those permissions is answered once and dropped.
 */
public class PermissionManager {

    public static PermissionManager instance;

    /**
     * Waiting callbacks in registration order; several can wait for the same array, and one result
     * answers them all.
     */
    public final List<Callback> callbacks = new ArrayList<>();

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    public void addCallback(String[] permissions, PermissionUtil.PermissionListener listener) {
        callbacks.add(new Callback(permissions, listener));
    }

    /**
     * Granted only when every permission of the request is granted.
     */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // Iterates over a copy because matching callbacks are removed inside the loop, and
        // removing from the list being iterated would throw ConcurrentModificationException.
        for (Callback callback : new ArrayList<>(callbacks)) {
            // Order counts: a request of {CAMERA, STORAGE} is not answered by a result of
            // {STORAGE, CAMERA}.
            if (Arrays.equals(callback.permissions, permissions)) {
                // The callback is removed before its listener runs, and the loop walks the copy. A
                // listener that requests the same permissions again therefore registers a fresh
                // callback, and this result does not answer it.
                callbacks.remove(callback);
                // An empty result array counts as denied. Otherwise a single denied entry denies
                // the whole request: {GRANTED, DENIED} ends in onDenied.
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    granted &= result == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    callback.listener.onGranted();
                } else {
                    callback.listener.onDenied();
                }
            }
        }
    }

    public static class Callback {
        public final String[] permissions;
        public final PermissionUtil.PermissionListener listener;

        public Callback(String[] permissions, PermissionUtil.PermissionListener listener) {
            this.permissions = permissions;
            this.listener = listener;
        }
    }
}
