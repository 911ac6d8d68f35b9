/*
 * Forwards each tracker call to FlurryAgent as a named event, building a new string-to-string
 * parameter map on each call. It uses the same event names and keys as the Firebase tracker, so
 * the two can stand in for each other behind AnalyticsTracker.
 */
package app.analytics.flurry;

import app.analytics.AnalyticsTracker;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryTracker implements AnalyticsTracker {

    @Override
    public void trackPushStatus(boolean pushStatus) {
        Map<String, String> param = new HashMap<>();
        param.put("push_status", pushStatus ? "ON" : "OFF");
        FlurryAgent.logEvent("change_push_status", param);
    }

    @Override
    public void trackAdBlock(String hostname) {
        Map<String, String> param = new HashMap<>();
        param.put("ad_block_hostname", hostname);
        FlurryAgent.logEvent("ad_block", param);
    }

    @Override
    public void trackPushReceived(String title) {
        Map<String, String> param = new HashMap<>();
        // The title argument is logged under the push_url key.
        param.put("push_url", title);
        FlurryAgent.logEvent("push_message_received_v2", param);
    }

    @Override
    public void trackOpenPush(String title) {
        Map<String, String> param = new HashMap<>();
        param.put("push_url", title);
        FlurryAgent.logEvent("open_received_push_message_v2", param);
    }

    @Override
    public void trackEvent(String key, Map<String, String> data) {
        // Null or empty data uses the logEvent overload without parameters; a non-empty map is
        // passed on as the caller's own map object.
        if (data == null || data.size() == 0) {
            FlurryAgent.logEvent(key);
        } else {
            FlurryAgent.logEvent(key, data);
        }
    }
}
