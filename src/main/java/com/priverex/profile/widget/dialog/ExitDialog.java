/*
 * Dialog that places a freshly loaded banner ad into fl_ad_container and finishes the hosting
 * activity when the exit button is tapped.
 */
package com.priverex.profile.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.priverex.profile.R;
import com.priverex.profile.base.BaseDialog;
import com.plus.adx.AdxBanner;

public class ExitDialog extends BaseDialog {

    @Bind(R.id.fl_ad_container)
    public FrameLayout fl_ad_container;

    @Override
    public void initView(View view) {
        try {
            AdxBanner adView = new AdxBanner(getContext());
            adView.loadAd();
            fl_ad_container.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_exit)
    public void onClick(View v) {
        if (v.getId() == R.id.btn_exit) {
            // Finishes the whole activity, not just this dialog.
            getActivity().finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exit_v2;
    }

}
