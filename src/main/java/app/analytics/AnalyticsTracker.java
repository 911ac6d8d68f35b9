/*
 * Declares the five reporting calls every analytics backend implements, each taking event details
 * as strings, a boolean or a string map.
 */
package app.analytics;

import java.util.Map;

public interface AnalyticsTracker {
    void trackOpenPush(String title);

    void trackPushStatus(boolean pushStatus);

    void trackPushReceived(String url);

    void trackAdBlock(String hostname);

    void trackEvent(String event, Map<String, String> params);
}
