/*
 * Sets up process-wide state for the app. attachBaseContext stores a locale-adjusted context in
 * AppContext, and onCreate then replaces it with the application itself. Main-process-only setup
 * comes next: log level, analytics, a locale-change receiver, foreground and background tracking
 * through isForeground, and creation of the download directory on executorService. The static
 * executorService and mainHandler are shared, and DownloadActivity posts its rating dialog on
 * mainHandler. startTime and logStartTime time the launch.
 */
package com.priverex.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import app.config.AppSettings;
import lib.app.core.receiver.LocaleChangeReceiver;
import app.core.AppContext;
import app.util.LogUtil;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.priverex.profile.analyze.AnalyticsUtil;
import com.priverex.profile.utils.AppFrontBackHelper;
import com.priverex.profile.utils.ChangeLanguageUtil;
import com.priverex.profile.utils.CommonUtil;
import com.priverex.profile.widget.dialog.ExitDialog;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 拓展Application功能
 */
public class AppApplication extends MultiDexApplication {

    /**
     * Shared background pool whose cached threads are created on demand and reused; onCreate runs
     * the download-directory step on it.
     */
    public static final ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * Runs posted work on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set at the start of onCreate, so logStartTime measures from there.
     */
    public static long startTime;
    /**
     * Starts true and is changed only by the foreground and background callbacks registered in
     * onCreate, which run in the main process only.
     */
    public static boolean isForeground = true;


    /**
     * Logs the milliseconds since startTime under tag START_TIME; for example, startTime 1000 and
     * now 1250 logs "msg, t=250".
     */
    public static void logStartTime(String msg) {
        long t = System.currentTimeMillis() - startTime;
        Log.i("START_TIME", msg + ", t=" + t);
    }

    public static Context getAppContext() {
        return AppContext.getInstance().context;
    }

    @Override
    public void attachBaseContext(Context base) {
        // Stored before wrapping so AppContext already has a context while the locale is
        // applied.
        AppContext.getInstance().context = base;
        // On API 24 and up, the locale is applied by wrapping base, and the wrapper becomes both
        // the application's base and AppContext's context; older versions update base in place
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context context = ChangeLanguageUtil.wrapContext(base);
            AppContext.getInstance().context = context;
            super.attachBaseContext(context);
        } else {
            ChangeLanguageUtil.updateLanguage(base);
            super.attachBaseContext(base);
        }
    }

    /**
     * Registered on the application, so the receiver stays registered for the life of the process;
     * nothing here unregisters it.
     */
    public final void registerLocaleReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(new LocaleChangeReceiver(), filter);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reset before any setup so that the final logStartTime covers only the work done in
        // onCreate.
        startTime = System.currentTimeMillis();
        // Replaces the context stored in attachBaseContext with the application itself.
        AppContext.getInstance().context = this;

        // Only the main process runs this setup; any other process of the app skips it and just
        // logs.
        if (CommonUtil.isMainProcess(this)) {
            LogUtil.setLevel(5);
            AnalyticsUtil.init(this);
            registerLocaleReceiver();
            postDelayedTask();

            // onFront logs the analytics event "phoenix_proactive" with an action and marks the
            // app as foreground; onBack clears the flag.
            new AppFrontBackHelper().register(this, new AppFrontBackHelper.OnAppStatusListener() {
                @Override
                public void onFront() {
                    LogUtil.logInfo("AppFrontBackHelper on front");
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "enter_browser_from_recent");
                    if (bundle.size() == 0) {
                        FirebaseAnalytics.getInstance(getAppContext()).logEvent("phoenix_proactive", null);
                    } else {
                        FirebaseAnalytics.getInstance(getAppContext()).logEvent("phoenix_proactive", bundle);
                    }
                    isForeground = true;
                }

                @Override
                public void onBack() {
                    LogUtil.logInfo("AppFrontBackHelper on back");
                    isForeground = false;
                }
            });

            // Creates the download directory, with any missing parents, off the main thread; a
            // failed mkdirs is ignored.
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    File file = new File(AppSettings.getDownloadPath());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }
            });
        } else {
            LogUtil.logInfo("not main process, ignore application init");
        }

        // Runs in every process, so t is the duration of onCreate whichever branch ran.
        logStartTime("Application end");

    }

    public final void postDelayedTask() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 300);
    }

    /**
     * Uses the dialog's class name as its fragment tag.
     */
    public static void showExitDialog(Activity activity) {
        new ExitDialog().show(activity, ExitDialog.class.getSimpleName());
    }

}
