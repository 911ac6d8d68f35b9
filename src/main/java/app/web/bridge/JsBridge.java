/*
 * Object exposed to page JavaScript. Methods marked @JavascriptInterface run on a WebView
 * background thread, so each one that touches the view posts a Runnable to it and checks webView
 * again, because detach may have cleared it in the meantime. Pages can trigger a short list of
 * view methods and reload, and can store string values in shared preferences keyed by host.
 * confirmSavePassword handles a submitted credential according to an app setting: ask with a
 * dialog, save silently, or ignore. The dialog field also works as a guard, so only one save
 * prompt shows at a time.
 */
package app.web.bridge;

import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import app.config.AppSettings;
import app.util.LogUtil;
import app.util.SpUtils;
import app.web.api.WebViewApi;
import app.web.hit.HitResult;

import com.priverex.profile.R;
import com.priverex.profile.analyze.AnalyticsUtil;
import com.priverex.profile.widget.dialog.CustomDialog;

import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class JsBridge {

    /** The web view methods that a page may ask for: what its own script can do (reload, stop, back). */
    public static final List<String> PAGE_EVENTS = Arrays.asList("reload", "stopLoading", "navigateBack");

    /**
     * Non-null while a save-password dialog is open; SavePasswordTask does nothing while it is
     * set, and the dismiss listener clears it.
     */
    public CustomDialog dialog = null;
    /**
     * Cast to View when posting; nulled by detach and checked again inside every posted task.
     */
    public WebViewApi webView;
    /** Host of the page last started in the web view; saved values are kept apart per host. */
    public volatile String host;

    public JsBridge(WebViewApi webView) {
        this.webView = webView;
    }

    /**
     * After this, calls from the page do nothing, and tasks already queued see null and return.
     */
    public void detach() {
        webView = null;
    }

    @JavascriptInterface
    public void notifyNotFindAd() {
        LogUtil.logInfo("AD notifyNotFindAd");
    }

    @JavascriptInterface
    public void addToBookmarks() {
    }

    @JavascriptInterface
    public void addAdBlockRule(final String hostName, final String parsedRuleItem) {

        LogUtil.logInfo("TTT Block ad addAdBlockRule  hostName: " + hostName + "  ruleItem: " + parsedRuleItem);

        if (webView != null) {
            ((View) webView).post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        // The hit result is queried but not used.
                        HitResult hitResult = webView.getHitResult();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void onEvent(final String event) {
        if (webView != null) {
            ((View) webView).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (webView == null || !PAGE_EVENTS.contains(event)) {
                            return;
                        }
                        webView.getClass().getMethod(event).invoke(webView);
                    } catch (Exception e) {
                        LogUtil.logThrowable(e);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void reload() {
        if (webView != null) {
            ((View) webView).post(new Runnable() {
                @Override
                public void run() {
                    if (webView == null) {
                        return;
                    }
                    webView.reload();
                }
            });
        }
    }

    @JavascriptInterface
    public void confirmSavePassword(String key, String value) {
        int mode = AppSettings.getSavePassword();
        switch (mode) {
            case 0:
                if (webView != null) {
                    ((View) webView).post(new SavePasswordTask(this, key, value));
                    return;
                }
                return;
            case 1:
                setValue(key, value);
                return;
            case 2:
                LogUtil.logInfo("save password closed");
                return;
            default:
                return;
        }
    }

    @JavascriptInterface
    public String getValue(String key) {
        return SpUtils.getPrefString("js_interface_" + host + "_" + key);
    }

    @JavascriptInterface
    public void setValue(String key, String value) {
        if (value == null) {
            SpUtils.removePref("js_interface_" + host + "_" + key);
        } else {
            SpUtils.putPref("js_interface_" + host + "_" + key, value);
        }
    }

    /**
     * Runs on the UI thread after confirmSavePassword posts it, and holds the key and value until
     * the user answers.
     */
    private class SavePasswordTask implements Runnable {
        private final String key;
        private final JsBridge bridge;
        private final String value;

        SavePasswordTask(JsBridge bridge, final String key, final String value) {
            this.bridge = bridge;
            this.key = key;
            this.value = value;
        }

        @Override
        public void run() {
            // Returns if the bridge was detached or another prompt is already open, so repeated
            // submissions show a single dialog.
            if (bridge.webView == null || bridge.dialog != null) {
                return;
            }
            // Nothing to ask if the same value is already stored. An empty or missing stored value
            // gives the save-password title, and a different one gives the change-password title.
            String exValue = bridge.getValue(key);
            if (exValue != null && exValue.equals(value)) {
                return;
            }
            AnalyticsUtil.logEvent("save_password_dialog_pop");
            bridge.dialog = new CustomDialog.Builder(((View) bridge.webView).getContext())
                    .setTitle(SpUtils.getResString(TextUtils.isEmpty(exValue) ? R.string.save_password : R.string.change_password) + "?")
                    .setPositiveButton(R.string.yes, new SaveConfirmListener(this))
                    .setNegativeButton(R.string.no, new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            dialog.dismiss();
                            AnalyticsUtil.logEvent("save_password_dialog_no");
                        }
                    })
                    .setPositiveButtonColor(SpUtils.getColor(R.color.colorAccent))
                    .create();

            // Resets bridge.dialog whichever button closed the dialog, so later prompts can show
            // again.
            bridge.dialog.setDismissListener(new DismissListener(this));
            bridge.dialog.show();
        }

        private class DismissListener implements CustomDialog.OnDismissListener {
            private final SavePasswordTask task;

            DismissListener(SavePasswordTask task) {
                this.task = task;
            }

            @Override
            public void onDismiss() {
                task.bridge.dialog = null;
            }
        }

        /**
         * Stores the value on "yes", then logs an analytics event with the current page's host; if
         * the URL is null or malformed, the exception is swallowed and the host event is skipped.
         */
        private class SaveConfirmListener implements CustomDialog.OnDialogClickListener {
            private final SavePasswordTask task;

            public SaveConfirmListener(SavePasswordTask task) {
                this.task = task;
            }

            @Override
            public void onClick(CustomDialog dialog) {
                task.bridge.setValue(task.key, task.value);
                dialog.dismiss();
                AnalyticsUtil.logEvent("save_password_dialog_yes");
                String innerHost = null;
                try {
                    URL url = new URL(task.bridge.webView.getUrl());
                    innerHost = url.getHost();
                } catch (Exception ignore) {

                }
                if (innerHost != null) {
                    AnalyticsUtil.logEventMap("save_password_dialog_host", new HostParams(this, innerHost));
                }
            }

            /**
             * Single-entry parameter map, save_password_host to the host, sent with the analytics
             * event.
             */
            private class HostParams extends HashMap<String, String> {
                private final SaveConfirmListener listener;
                private final String innerHost;

                public HostParams(SaveConfirmListener saveConfirmListener, final String innerHost) {
                    this.listener = saveConfirmListener;
                    this.innerHost = innerHost;

                    put("save_password_host", innerHost);
                }
            }
        }
    }
}
