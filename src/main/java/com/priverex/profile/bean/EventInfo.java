/*
 * Immutable event posted on EventBus and handed to onEvent in BaseActivity and BaseFragment. id
 * tells events apart, while msg, obj and bundle carry optional payload, and any of them may be
 * null.
 */
package com.priverex.profile.bean;

import android.os.Bundle;

import java.io.Serializable;

public class EventInfo implements Serializable {

    public final int id;
    public final Object obj;
    public final String msg;
    public final Bundle bundle;

    public EventInfo(int id, String msg, Object obj, Bundle bundle) {
        this.id = id;
        this.msg = msg;
        this.obj = obj;
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObj() {
        return obj;
    }
}
