/*
 * Wraps an int id and an optional payload in an EventInfo before posting it; receivers tell events
 * apart by the id.
 */
package com.priverex.profile.utils;

import com.priverex.profile.bean.EventInfo;

import de.greenrobot.event.EventBus;

/**
 * Posts an EventInfo on the default EventBus, which delivers it to every registered screen's
 * onEvent on the posting thread.
 */
public class EventUtil {

    public static void post(int id) {
        post(id, null);
    }

    public static void post(int id, Object obj) {
        EventBus.getDefault().post(new EventInfo(id, null, obj, null));
    }
}
