package app.config;

import b.b.a.t.k.d.q;
import b.d.a.b.f.h;
import b.d.b.c_2;
import b.d.b.v.d_2;
import b.d.b.v.f;
import b.d.b.v.k;
import b.d.b.v.n;

import app.util.LogUtil;

import com.priverex.profile.AppApplication;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigManager {
    /**
     * In-app defaults apply until fetched values take over, e.g. home_ad_switch reads true before
     * any fetch.
     */
    public static final Map<String, Object> defaults = new HashMap<>();

    static {
        defaults.put("rate_us_external_state", false);
        defaults.put("home_ad_switch", true);
        defaults.put("myfile_ad_switch", false);
    }

    public f config;
    public static RemoteConfigManager instance = null;

    /**
     * Any failure here is only logged. config may then stay null, and getBoolean falls back to
     * false.
     */
    public RemoteConfigManager() {
        try {
            config = c_2.e().a(n.class).a();
            config.a(defaults);
            f remoteConfig = config;
            k.b_2 settingsBuilder = new k.b_2();
            k settings = new k(settingsBuilder, null);
            q.a(remoteConfig.b_4, new d_2(remoteConfig, settings));
            // 以 3600 秒的缓存时长拉取远程配置
            b.d.b.v.p.k fetchHandler = config.f_2;
            fetchHandler.f.b().b(fetchHandler.c, task -> b.d.b.v.p.k.a(fetchHandler, 3600L, task))
                    .a(b.d.b.v.c_2.a)
                    .a(new b.d.a.b.f.c_2<Void>() {
                        // Work after a successful fetch is handed to AppApplication.executor. A
                        // failed fetch is only logged.
                        public void a(h<Void> task) {
                            if (task.d()) {
                                // 拉取成功后在后台线程处理配置
                                Runnable onFetched = new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            f currentConfig = RemoteConfigManager.this.config;
                                            h<b.d.b.v.p.f> firstConfigTask = currentConfig.c.b();
                                            h<b.d.b.v.p.f> secondConfigTask = currentConfig.d.b();
                                            q.a(new h[]{firstConfigTask, secondConfigTask})
                                                    .b(currentConfig.b_4, new b.d.b.v.b_2(currentConfig,
                                                            firstConfigTask, secondConfigTask));
                                            LogUtil.logInfo("rate us external store is="
                                                    + RemoteConfigManager.this.config.b("rate_us_external_state"));
                                            // "upgrade_version" has no entry in defaults.
                                            LogUtil.logInfo("upgrade version =%s",
                                                    RemoteConfigManager.this.config.b("upgrade_version"));
                                            LogUtil.logInfo("firebase config fetch success.");
                                        } catch (Exception e) {
                                            LogUtil.logThrowable(e);
                                        }
                                    }
                                };
                                AppApplication.executor.execute(onFetched);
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
     * Double-checked lazy creation under the class lock. A constructor that failed internally
     * still yields an instance.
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
     * Any exception returns false, even for keys whose default is true, such as home_ad_switch.
     */
    public boolean getBoolean(String key) {
        try {
            return this.config.a(key);
        } catch (Exception e) {
            LogUtil.logInfo("get remote boolean error");
            LogUtil.logThrowable(e);
            return false;
        }
    }

}
