/*
 * Sends analytics events to every tracker in one shared static list. All logEvent overloads end in
 * logEventMap, which may write the event to the log and then calls trackEvent on each tracker in
 * list order. trackPushStatus walks the same list. init must run before events are sent, because
 * it is what fills the list.
 */
package com.priverex.profile.analyze;

import android.content.Context;
import android.util.Log;

import app.analytics.AnalyticsTracker;
import app.analytics.firebase.FirebaseTracker;
import app.analytics.flurry.FlurryTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends every event to each tracker (Firebase and Flurry). In force log mode, switched on in
 * developer mode, each event is also written to the log.
 */
public class AnalyticsUtil {

    /**
     * This flag is public and can be changed at any time; logEventMap reads it on every call, so a
     * change applies from the next event.
     */
    public static boolean FORCE_LOG_MODE = false;

    /**
     * Empty until init, so events before it go nowhere.
     */
    public static List<AnalyticsTracker> trackers = new ArrayList<>();

    public static void init(Context context) {
        // Arrays.asList gives a fixed-size list, so trackers cannot be added or removed later;
        // assign a new list to trackers instead.
        trackers = Arrays.asList(new FirebaseTracker(), new FlurryTracker());
    }

    public static void logEvent(String event) {
        logEventMap(event, null);
    }

    /**
     * The value goes under the "action" key.
     */
    public static void logEvent(String event, String value) {
        logEvent(event, "action", value);
    }

    public static void logEvent(String event, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        logEventMap(event, params);
    }

    public static void logEventMap(String event, Map<String, String> params) {
        if (FORCE_LOG_MODE) {
            Log.i("AnalyticsUtil", event + " " + params);
        }
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackEvent(event, params);
        }
    }

    public static void trackPushStatus(boolean pushStatus) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackPushStatus(pushStatus);
        }
    }
}
