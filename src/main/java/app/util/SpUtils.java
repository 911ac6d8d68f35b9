/*
 * Wraps the app's SharedPreferences and a few resource lookups on the context held by AppContext.
 * putPref picks the typed setter from the runtime type of the value. When a key is missing, the
 * getters return a fixed fallback (an empty string or false) or the caller's default. The other
 * helpers read layouts, drawables, colors, dimensions and strings from the same context.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.core.AppContext;

import java.util.Set;

public class SpUtils {
    /**
     * A null key, or a value of any other type (Double, Short, null), is only logged and nothing
     * is stored. Each call applies its own edit.
     */
    public static void putPref(String key, Object value) {
        if (key != null) {
            if (value instanceof String) {
                // apply() updates the in-memory preferences at once and writes to disk later, so a
                // following getter already sees the new value.
                pref().edit().putString(key, (String)value).apply();
            } else if (value instanceof Integer) {
                pref().edit().putInt(key, (Integer) value).apply();
            } else if (value instanceof Long) {
                pref().edit().putLong(key, (Long) value).apply();
            } else if (value instanceof Float) {
                pref().edit().putFloat(key, (Float) value).apply();
            } else if (value instanceof Boolean) {
                pref().edit().putBoolean(key, (Boolean) value).apply();
            } else if (value instanceof Set) {
                pref().edit().putStringSet(key, (Set) value).apply();
            }
            else {
                Log.i("SPUtils", "not support type of value");
            }
        } else {
            Log.i("SPUtils", "key is not null");
        }

    }

    public static void removePref(String key) {
        // Removing a key that is not stored leaves the preferences unchanged.
        pref().edit().remove(key).apply();
    }

    public static SharedPreferences pref() {
        // Each call fetches the preferences from AppContext again, so AppContext must be set up
        // before any helper here is used.
        return AppContext.getInstance().getPreferences();
    }

    //region 操作常用封装
    public static View inflateView(int resId) {
        // 加载布局（父控件通过LayoutParams设置的子控件的宽高等属性，在添加时不会生效）
        return LayoutInflater.from(getContext()).inflate(resId, null);
    }

    public static Resources getResources(){return AppContext.getInstance().context.getResources();}

    public static Context getContext() {
        return AppContext.getInstance().context;
    }

    public static Drawable getDrawable(int resId){
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public static String getPrefString(String key){
        // A missing key returns an empty string, not null.
        return pref().getString(key, "");
    }

    public static Boolean getPrefBoolean(String key){
        // A missing key reads as false, so a flag that was never written counts as not set.
        return pref().getBoolean(key, false);
    }

    public static String getPrefStringOr(String key,String defaultValue){
        return pref().getString(key, defaultValue);
    }

    public static Integer getPrefInt(String key,Integer defaultValue){
        // A null defaultValue throws NullPointerException when unboxed, and a key stored with
        // another type makes getInt throw ClassCastException.
        return pref().getInt(key, defaultValue);
    }

    public static Boolean getPrefBooleanOr(String key,Boolean defaultValue){
        // As with getPrefInt, a null defaultValue fails when it is unboxed to boolean.
        return pref().getBoolean(key, defaultValue);
    }

    public static int getColor(int resId){
        return ContextCompat.getColor(getContext(), resId);
    }

    public static float getDimension(int resId){
        // The value comes back in pixels, scaled for the current display's density.
        return getResources().getDimension(resId);
    }

    public static String getResString(int resId){
        return getResources().getString(resId);
    }
    //endregion
}
