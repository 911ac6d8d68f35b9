/*
 * Wraps Firebase Remote Config in a lazily created singleton. On creation it registers local
 * defaults, starts one fetch, and on success activates the fetched values on the app's executor.
 * Callers read flags through getBoolean, which gives false if the read throws.
 */
package app.config;

import app.util.LogUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.priverex.profile.AppApplication;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigManager {
    /**
     * Local defaults that Remote Config serves until fetched values are activated.
     */
    public static final Map<String, Object> defaults = new HashMap<>();

    static {
        defaults.put("rate_us_external_state", false);
        defaults.put("home_ad_switch", true);
        defaults.put("myfile_ad_switch", false);
    }

    public FirebaseRemoteConfig config;
    /**
     * Being volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    public static volatile RemoteConfigManager instance = null;

    /**
     * Any exception during Firebase setup is logged and swallowed, so config may stay null;
     * getBoolean then catches the resulting error and returns false.
     */
    public RemoteConfigManager() {
        try {
            config = FirebaseRemoteConfig.getInstance();
            config.setDefaultsAsync(defaults);
            config.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().build());
            // 以 3600 秒的缓存时长拉取远程配置
            config.fetch(3600L)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        // Work after a successful fetch is handed to AppApplication.executorService.
                        // A failed fetch is only logged.
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                // 拉取成功后在后台线程处理配置
                                Runnable onFetched = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Errors from activating or reading values are logged
                                        // here, so they do not escape onto the executor thread.
                                        try {
                                            config.activate();
                                            LogUtil.logInfo("rate us external store is="
                                                    + config.getString("rate_us_external_state"));
                                            LogUtil.logInfoFormat("upgrade version =%s",
                                                    config.getString("upgrade_version"));
                                            LogUtil.logInfo("firebase config fetch success.");
                                        } catch (Exception e) {
                                            LogUtil.logThrowable(e);
                                        }
                                    }
                                };
                                AppApplication.executorService.execute(onFetched);
                            } else {
                                LogUtil.logInfo("fetch failed");
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtil.logThrowable(e);
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the default or the activated value for the key, and false whenever the lookup
     * throws.
     */
    public boolean getBoolean(String key) {
        try {
            return this.config.getBoolean(key);
        } catch (Exception e) {
            LogUtil.logInfo("get remote boolean error");
            LogUtil.logThrowable(e);
            return false;
        }
    }

}
