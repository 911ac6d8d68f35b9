/*
 * Shows the about screen: the app version, an agreement row, and three switches for usage data,
 * crash logs and message notifications. initView fills in the version text, reads each switch's
 * saved state from preferences or AppSettings, and registers change listeners that write new
 * states back. Clicks on a row go to onClick, which flips the switch and stores the new state. Ten
 * clicks on the version row open DeveloperActivity. Back, from the title bar or the system key,
 * just finishes the activity.
 */
package com.priverex.profile.activity.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.SpUtils;

import app.config.AppSettings;

import butterknife.Bind;
import butterknife.OnClick;

import com.priverex.profile.R;
import com.priverex.profile.analyze.AnalyticsUtil;
import com.priverex.profile.base.BaseActivity;
import com.priverex.profile.bean.EventInfo;
import com.priverex.profile.widget.settings.SettingsItemView;
import com.suke.widget.SwitchButton;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.about_logo)
    public ImageView about_logo;
    @Bind(R.id.about_version)
    public SettingsItemView aboutVersion;
    @Bind(R.id.title)
    public TextView title;
    @Bind(R.id.agree_layout)
    public SettingsItemView agreeLayout;
    @Bind(R.id.user_experiencing)
    public SettingsItemView user_experiencing;
    @Bind(R.id.crash_log)
    public SettingsItemView crash_log;
    @Bind(R.id.msg_notification)
    public SettingsItemView msg_notification;
    /**
     * Counts taps on the version row. It resets to 0 on reaching 10, and each new instance of the
     * activity starts again from 0.
     */
    public int versionTapCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    public void initView(View view) {
        title.setText(R.string.about);
        String versionText;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The label joins versionName and versionCode with a dot, so name 2.1 and code 30 give
            // 2.1.30. If the package lookup fails, the label falls back to 1.0.
            versionText = packageInfo.versionName + "." + packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionText = "1.0";
        }
        aboutVersion.setDescTxt(versionText);
        aboutVersion.setTextSize(TypedValue.COMPLEX_UNIT_PX, R.dimen.my_sdk_font_size_large);
        agreeLayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, R.dimen.my_sdk_font_size_large);

        // The agreement row's click listener has an empty body, so taps on it do nothing.
        agreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Missing preferences count as on for usage data and crash logs. Notifications take their
        // state from AppSettings, not from the msg_notification preference written below.
        user_experiencing.changeSelectStatus(SpUtils.getPrefBooleanOr("status_user_experiencing", true));
        crash_log.changeSelectStatus(SpUtils.getPrefBooleanOr("status_crash_log", true));
        msg_notification.changeSelectStatus(AppSettings.isMsgNotificationEnabled());
        user_experiencing.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Usage-data changes go to AppSettings and to the preference. Crash-log changes go
                // only to the preference.
                AppSettings.setUaSelected(isChecked);
                SpUtils.putPref("status_user_experiencing", isChecked);
            }
        });
        crash_log.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SpUtils.putPref("status_crash_log", isChecked);
            }
        });
        msg_notification.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                AppSettings.setMsgNotification(isChecked);
                SpUtils.putPref("msg_notification", isChecked);
            }
        });


    }


    @OnClick(R.id.title_back)
    public void onBack(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    @OnClick({R.id.user_experiencing, R.id.crash_log, R.id.msg_notification,R.id.about_version})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.user_experiencing:
                // A row click flips the switch and then stores the value read back from it, so the
                // preference matches what the switch shows.
                user_experiencing.changeSelectStatus(!user_experiencing.isChecked());
                SpUtils.putPref("status_user_experiencing", user_experiencing.isChecked());
                break;
            case R.id.crash_log:
                crash_log.changeSelectStatus(!crash_log.isChecked());
                SpUtils.putPref("status_crash_log", crash_log.isChecked());
                break;
            case R.id.msg_notification:
                // The new notification setting is the opposite of the switch's current state, and
                // it is saved in AppSettings before the switch flips. Analytics then reports the
                // value AppSettings holds.
                boolean checkStatus = !msg_notification.isChecked();
                AppSettings.setMsgNotification(checkStatus);
                msg_notification.changeSelectStatus(!msg_notification.isChecked());

                AnalyticsUtil.trackPushStatus(AppSettings.isMsgNotificationEnabled());
                break;
            case R.id.about_version:
                //打开开发者模式
                versionTapCount++;
                // On the tenth tap the counter returns to 0 before the screen opens. Taps eleven
                // to nineteen do not reopen it, and the twentieth does.
                if (versionTapCount >= 10) {
                    versionTapCount = 0;
                    Intent intent = new Intent(this, DeveloperActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }




    @Override
    public void onEvent(EventInfo event) {

    }
}
