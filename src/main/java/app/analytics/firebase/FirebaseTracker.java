/*
 * Sends each tracker call to Firebase Analytics as a named event carrying a string Bundle, looking
 * up the FirebaseAnalytics instance through the application context on every call. The event names
 * and parameter keys are the same as those the Flurry tracker uses, so either backend reports the
 * same events.
 */
package app.analytics.firebase;

import android.os.Bundle;

import app.analytics.AnalyticsTracker;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.priverex.profile.AppApplication;

import java.util.Map;

public class FirebaseTracker implements AnalyticsTracker {

    @Override
    public void trackPushStatus(boolean pushStatus) {
        Bundle bundle = new Bundle();
        // The flag is recorded as the string ON or OFF, not as a boolean parameter.
        bundle.putString("push_status", pushStatus ? "ON" : "OFF");
        FirebaseAnalytics.getInstance(AppApplication.getAppContext()).logEvent("change_push_status", bundle);
    }

    @Override
    public void trackAdBlock(String hostname) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_block_hostname", hostname);
        FirebaseAnalytics.getInstance(AppApplication.getAppContext()).logEvent("ad_block", bundle);
    }

    @Override
    public void trackPushReceived(String title) {
        Bundle bundle = new Bundle();
        // Whatever the caller passes is stored under push_url, the same key trackOpenPush uses.
        bundle.putString("push_url", title);
        FirebaseAnalytics.getInstance(AppApplication.getAppContext()).logEvent("push_message_received_v2", bundle);
    }

    @Override
    public void trackOpenPush(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("push_url", title);
        FirebaseAnalytics.getInstance(AppApplication.getAppContext()).logEvent("open_received_push_message_v2", bundle);
    }

    @Override
    public void trackEvent(String key, Map<String, String> data) {
        // A null or empty map logs the event with a null Bundle, meaning no parameters; otherwise
        // every entry is copied into the Bundle as a string parameter.
        if (data == null || data.size() == 0) {
            FirebaseAnalytics.getInstance(AppApplication.getAppContext()).logEvent(key, null);
        } else {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            FirebaseAnalytics.getInstance(AppApplication.getAppContext()).logEvent(key, bundle);
        }
    }
}
