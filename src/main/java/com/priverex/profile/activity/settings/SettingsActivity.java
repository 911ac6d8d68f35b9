/*
 * Runs the main settings screen, where each entry opens another screen, launches an outside
 * intent, or changes the login state. initView and onEvent both derive the login entry's text from
 * the stored login flag. The logout confirmation rewrites that text after clearing the flag and
 * the web storage. onItemClick dispatches on the clicked view's id, and onResume reapplies night
 * mode and refreshes the displayed language each time the screen comes back. sendFeedbackEmail is
 * static and takes any Activity.
 */
package com.priverex.profile.activity.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppSettings;
import app.util.SpUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.priverex.profile.R;
import com.priverex.profile.activity.LoginActivity;
import com.priverex.profile.activity.PrivacyPolicyDetailActivity;
import com.priverex.profile.analyze.AnalyticsUtil;
import com.priverex.profile.base.BaseActivity;
import com.priverex.profile.bean.EventInfo;
import com.priverex.profile.constant.EEventConstants;
import com.priverex.profile.utils.ChannelUtil;
import com.priverex.profile.utils.CommonUtil;
import com.priverex.profile.utils.WebClearUtils;
import com.priverex.profile.webcore.MixedWebView;
import com.priverex.profile.widget.settings.SettingsItemView;

/**
 * 设置界面
 */
public class SettingsActivity extends BaseActivity {
    /**
     * The binder assigns and clears these fields by name, so their names and visibility must match
     * what it expects.
     */
    @Bind(R.id.siv_exit)
    public SettingsItemView  siv_exit;
    @Bind(R.id.ll_settings)
    public LinearLayout      ll_settings;
    @Bind(R.id.iv_back)
    public ImageView         iv_back_settings;
    @Bind(R.id.layout_title_bar)
    public LinearLayout      layout_title_bar;
    @Bind(R.id.tv_title)
    public TextView          tv_title_settings;
    @Bind(R.id.ll_settings_item_child)
    public LinearLayout      ll_settings_item_child;
    @Bind(R.id.siv_set_language)
    public SettingsItemView  siv_set_language;
    @Bind(R.id.siv_privacy_safety)
    public SettingsItemView  siv_privacy_safety;
    @Bind(R.id.siv_about)
    public SettingsItemView siv_about;

    @Override
    public void initView(View view) {
        // When the flag is true only the title text changes; otherwise the authorization hint is
        // also set as sub text.
        if (SpUtils.getPrefBoolean("instagram_login_success")) {
            siv_exit.setText(SpUtils.getResString(R.string.logout));
        } else {
            siv_exit.setText(SpUtils.getResString(R.string.login));
            siv_exit.setSubText(SpUtils.getResString(R.string.ins_auth_tips));
        }

        // 1.0 is shown only when the package lookup fails. Otherwise the name and code are joined
        // with a dot, so versionName 2.3 with versionCode 45 shows 2.3.45.
        String version = "1.0";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName + "." + packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        siv_about.setDescTxt(version);
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, so the back key behaves like the back icon.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void onEvent(EventInfo eventInfo) {
        final int id = eventInfo.getId();
        // Event EVT_LOGIN_SUCCESS re-syncs the login item with the stored flag, repeating initView's logic.
        if (id == EEventConstants.EVT_LOGIN_SUCCESS) {
            if (SpUtils.getPrefBoolean("instagram_login_success")) {
                siv_exit.setText(SpUtils.getResString(R.string.logout));
                // Unlike initView, the logged-in case clears the sub text here, so a hint left
                // from an earlier logged-out state disappears.
                siv_exit.setSubText("");
            } else {
                siv_exit.setText(SpUtils.getResString(R.string.login));
                siv_exit.setSubText(SpUtils.getResString(R.string.ins_auth_tips));
            }
        }
    }

    @OnClick({R.id.siv_exit, R.id.siv_rate_us, R.id.siv_about,
            R.id.siv_feedback, R.id.siv_download, R.id.siv_privacy_safety,
            R.id.siv_set_language, R.id.siv_share,
            R.id.siv_more_app, R.id.siv_finish_app})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.siv_exit: {
                //登录 / 退出登录
                if (SpUtils.getPrefBoolean("instagram_login_success")) {
                    // Logging out needs confirmation. Only the positive button changes any state;
                    // the negative button's listener is empty.
                    final AlertDialog.Builder logout = new AlertDialog.Builder(this);
                    logout.setTitle(R.string.tips);
                    logout.setMessage(R.string.tips_logout);
                    logout.setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The flag is cleared first. A temporary web view is created only to
                            // reach the cache, cookie and web data clearing calls, and it is
                            // destroyed afterward.
                            SpUtils.putPref("instagram_login_success", false);
                            MixedWebView mixedWebView = new MixedWebView(SettingsActivity.this);
                            WebClearUtils.clearCache(mixedWebView);
                            WebClearUtils.clearCookies(mixedWebView);
                            WebClearUtils.clearWebData(mixedWebView);
                            mixedWebView.destroy();

                            // This re-reads the flag that was just written, so with it false the
                            // entry reverts to the login text and the hint.
                            if (SpUtils.getPrefBoolean("instagram_login_success")) {
                                siv_exit.setText(SpUtils.getResString(R.string.logout));
                            } else {
                                siv_exit.setText(SpUtils.getResString(R.string.login));
                                siv_exit.setSubText(SpUtils.getResString(R.string.ins_auth_tips));
                            }
                        }
                    })
                            .setNegativeButton(2131689538, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .show();
                } else {
                    // A logged-out tap opens the login screen, and onEvent updates this entry when
                    // EVT_LOGIN_SUCCESS arrives.
                    startActivity(new Intent(this, LoginActivity.class));
                }
            }
            break;
            case R.id.siv_download: {
                startActivity(new Intent(this, DownloadConfigActivity.class));
                AnalyticsUtil.logEvent("settings_download");
            }
            break;
            case R.id.siv_feedback: {
                sendFeedbackEmail(this, "", "");
                AnalyticsUtil.logEvent("settings_feedback");
            }
            break;
            case R.id.siv_rate_us: {
                ChannelUtil.rateUs(this);
                // has_5_star is set as soon as the rate flow is launched, with no check on whether
                // a rating was actually given.
                SpUtils.putPref("has_5_star", true);
                AnalyticsUtil.logEvent("settings_rate_us");
            }
            break;
            case R.id.siv_set_language: {
                Intent selectIntent = new Intent(this, SelectListActivity.class);
                // Status 2 selects the language mode of SelectListActivity.
                selectIntent.putExtra("status", 2);
                startActivity(selectIntent);
                AnalyticsUtil.logEvent("settings_language");
            }
            break;
            case R.id.siv_more_app: {
                // startActivity throws when no app can handle the market URI. The catch keeps the
                // screen running, and the analytics event is logged only when the launch succeeds.
                try {
                    //打开google play
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://search?q=pub:Sample Apps Studio"));
                    startActivity(intent);
                    AnalyticsUtil.logEvent("setting_more_app");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.siv_share: {
                // Shares a store link built from this app's package name.
                CommonUtil.shareText(this, "https://play.google.com/store/apps/details?id=" + getPackageName());
            }
            break;
            case R.id.siv_about: {
                startActivity(new Intent(this, AboutActivity.class));
            }
            break;
            case R.id.siv_privacy_safety: {
                startActivity(new Intent(this, PrivacyPolicyDetailActivity.class));
            }
            break;
            default:
                break;
        }
    }

    /**
     * Uses a mailto SENDTO intent so that only email apps match. title becomes the chooser title
     * and defaultMessage the subject. The body is the app settings label followed by a fixed
     * version string.
     */
    public static void sendFeedbackEmail(Activity c, String title, String defaultMessage) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        //设置反馈信息应该发送给谁,文本数组
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                "support@feedback.example"
        });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, defaultMessage);
        //设置反馈信息的正文
        String appSettings = c.getResources().getString(R.string.app_settings);
        String version = "v1.1.6";
        String emailContent = appSettings + " " + version;
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailContent);
        // Wrapping the intent in a chooser makes the system offer a choice of mail app.
        c.startActivity(Intent.createChooser(emailIntent, title));
    }

    @Override
    public void onResume() {
        super.onResume();

        //应用黑夜模式
        AppSettings.applyNightMode(this, AppSettings.isNightMode());

        //刷新当前语言显示
        if (siv_set_language != null) {
            // The language name is read again on each resume, so the entry shows the current
            // stored language.
            siv_set_language.setDescTxt(AppSettings.getLanguageName());
        }
    }
}
