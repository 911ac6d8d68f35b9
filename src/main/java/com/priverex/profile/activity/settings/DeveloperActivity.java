/*
 * Offers two developer settings: a switch for AnalyticsUtil's forced log mode and a row for
 * entering a country code. The switch starts from the current FORCE_LOG_MODE value, and its
 * listener writes changes straight into that field; this screen saves it to no preference. The
 * country row shows the code saved under country_custom_key. Clicking the row opens an input
 * dialog, and the listeners passed to that dialog handle confirm and cancel.
 */
package com.priverex.profile.activity.settings;

import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.util.LogUtil;
import app.util.SpUtils;

import base.app.main.ui.settings.CountryCodeTransformation;
import app.ui.settings.CountryConfirmListener;
import app.ui.settings.CountryCancelListener;
import app.ui.settings.ShowKeyboardTask;

import butterknife.Bind;
import butterknife.OnClick;

import com.priverex.profile.R;
import com.priverex.profile.analyze.AnalyticsUtil;
import com.priverex.profile.base.BaseActivity;
import com.priverex.profile.bean.EventInfo;
import com.priverex.profile.widget.dialog.CustomDialog;
import com.priverex.profile.widget.settings.SettingsItemView;
import com.suke.widget.SwitchButton;

public class DeveloperActivity extends BaseActivity {

    /**
     * Built on the first click on the country row. While it is non-null, later clicks on that row
     * do nothing here.
     */
    public CustomDialog countryDialog = null;
    @Bind(R.id.title)
    public TextView title;
    @Bind(R.id.siv_open_log)
    public SettingsItemView siv_open_log;
    @Bind(R.id.siv_set_mcc)
    public SettingsItemView siv_set_mcc;

    @Override
    public int getLayoutId() {
        return R.layout.developer_activity;
    }

    @Override
    public void initView(View view) {
        title.setText("Developer Mode");
        siv_open_log.changeSelectStatus(AnalyticsUtil.FORCE_LOG_MODE);
        siv_open_log.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                LogUtil.logInfo("force log mode onCheckedChanged===" + isChecked);
                AnalyticsUtil.FORCE_LOG_MODE = isChecked;
            }
        });
        siv_set_mcc.setDescTxt(SpUtils.getPrefStringOr("country_custom_key", ""));
    }

    @OnClick({R.id.title_back, R.id.siv_open_log, R.id.siv_set_mcc})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.siv_open_log:
                siv_open_log.changeSelectStatus(!siv_open_log.isChecked());
                break;
            case R.id.siv_set_mcc:
                if (countryDialog == null) {
                    EditText countryCodeInput = new EditText(this);
                    countryCodeInput.setHint("Please input country iso code");
                    // The input starts with the saved code, or empty when none is saved.
                    // CountryCodeTransformation changes only how the text is displayed, not the
                    // text itself.
                    countryCodeInput.setText(SpUtils.getPrefStringOr("country_custom_key", ""));
                    countryCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    countryCodeInput.setFocusable(true);
                    countryCodeInput.setTransformationMethod(new CountryCodeTransformation(this));
                    // The confirm listener receives the input field so it can read the entered
                    // code.
                    countryDialog = new CustomDialog.Builder(this)
                            .setView(countryCodeInput)
                            .setCancelable(false)
                            .setNegativeButton(
                                    R.string.common_cancel,
                                    new CountryCancelListener(this))
                            .setPositiveButton(
                                    R.string.tools_ok,
                                    new CountryConfirmListener(this, countryCodeInput))
                            .create();
                    countryDialog.show();
                    // The keyboard task for the input field is posted to the main looper to run
                    // 100 ms after show() is called.
                    new Handler(Looper.getMainLooper()).postDelayed(new ShowKeyboardTask(this, countryCodeInput), 100);
                }
                break;
        }
    }

    @Override
    public void onEvent(EventInfo event) {

    }
}
