/*
 * Counts started activities through the application's lifecycle callbacks and reports two changes
 * to a listener: onBack when the count falls to zero, and onFront when the first activity starts
 * again after that. The counter and the flag are instance fields, and only these callbacks change
 * them.
 */
package com.priverex.profile.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app goes to the background (no started activity left) and when it comes back.
 */
public class AppFrontBackHelper {

    public int startedCount = 0;
    /**
     * The flag starts false, so the first activity start at launch does not fire onFront; only a
     * return after onBack does.
     */
    public boolean inBackground = false;

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }

    public void register(Application application, final OnAppStatusListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                // Example: A starts (1), B starts (2), A stops (1) and nothing fires; B stops (0)
                // and onBack fires; the next start (1) then fires onFront.
                if (startedCount == 1 && inBackground) {
                    inBackground = false;
                    listener.onFront();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                if (startedCount == 0) {
                    inBackground = true;
                    listener.onBack();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
