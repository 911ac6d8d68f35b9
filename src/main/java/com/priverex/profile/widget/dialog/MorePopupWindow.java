/*
 * Popup menu with two entries: each click starts the matching activity from the stored context and
 * then closes the popup. show places it relative to an anchor view.
 */
package com.priverex.profile.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;

import app.util.SpUtils;
import app.ui.popup.BasePopupWindow;

import butterknife.OnClick;

import com.priverex.profile.R;
import com.priverex.profile.activity.DownloadActivity;
import com.priverex.profile.activity.settings.SettingsActivity;

public class MorePopupWindow extends BasePopupWindow {

    public MorePopupWindow(Context context) {
        super(context, R.style.custom_popup_menu);
        // Lets a touch outside the popup reach the window, so the popup can be dismissed that way.
        setOutsideTouchable(true);
    }

    @Override
    public void initView(View contentView) {
    }

    @Override
    public View getContentView(Context context) {
        return SpUtils.inflateView(R.layout.popup_more);
    }

    @OnClick({R.id.btn_download_history, R.id.btn_settings})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_download_history:
                context.startActivity(new Intent(context, DownloadActivity.class));
                break;
            case R.id.btn_settings:
                context.startActivity(new Intent(context, SettingsActivity.class));
                break;
        }
        // Runs for every handled click, so the popup closes after starting either activity.
        dismiss();
    }

    public void show(View anchorView) {
        Resources resources = SpUtils.getResources();
        int dropDownX = 0;
        // A negative y offset of height_more_popup moves the popup up by that many pixels from the
        // normal drop-down spot below the anchor.
        int dropDownY = -resources.getDimensionPixelOffset(R.dimen.height_more_popup);

        showAsDropDown(anchorView, dropDownX, dropDownY, Gravity.START);
    }
}
