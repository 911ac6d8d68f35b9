/*
 * Screen with no data of its own: getLayoutId names its layout, initView wires the back icon to
 * finish, and every event it receives is ignored.
 */
package com.priverex.profile.activity;

import android.view.View;

import com.priverex.profile.R;
import com.priverex.profile.base.BaseActivity;
import com.priverex.profile.bean.EventInfo;

/**
 * Shows the privacy policy text (from the layout); the back button closes the screen.
 */
public class PrivacyPolicyDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_policy_detail;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }
}
