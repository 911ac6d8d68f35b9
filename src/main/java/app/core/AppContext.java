/*
 * Gives static helpers one shared Context holder, so they can reach files, assets, resources and
 * preferences without a Context argument. getInstance creates the holder on first use. context
 * stays null until the application assigns it, so getPreferences and every caller need it set
 * first.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the application context for code that has none at hand. AppApplication sets it in
 * attachBaseContext and again in onCreate.
 */
public class AppContext {

    public static AppContext instance;

    public Context context;

    /**
     * Double-checked lazy creation: the outer test skips the lock once the holder exists, and the
     * inner test keeps two threads that both saw null from making two holders.
     */
    public static AppContext getInstance() {
        if (instance == null) {
            synchronized (AppContext.class) {
                if (instance == null) {
                    instance = new AppContext();
                }
            }
        }
        return instance;
    }

    /**
     * The app's one preferences file; SpUtils and AppSettings read and write it.
     */
    public SharedPreferences getPreferences() {
        // MODE_PRIVATE makes the file readable only by this app, and every call opens the same
        // named file.
        return context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }
}
