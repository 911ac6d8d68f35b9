/*
 * Shows the download settings screen and writes each change straight to stored preferences.
 * initView fills the four settings items from AppSettings and SpUtils. onClick branches on the
 * clicked view's id to open the task-count dialog or flip a boolean preference. onResume re-reads
 * the download path, so the subtitle matches the stored path whenever the screen returns to the
 * foreground. The task count is kept as a zero-based index under the key download_task_num and
 * displayed as that index plus one.
 */
package com.priverex.profile.activity.settings;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.AppSettings;
import app.util.SpUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.priverex.profile.R;
import com.priverex.profile.base.BaseActivity;
import com.priverex.profile.bean.EventInfo;
import com.priverex.profile.utils.PermissionUtil;
import com.priverex.profile.widget.dialog.CustomDialog;
import com.priverex.profile.widget.dialog.InDialogListItem;
import com.priverex.profile.widget.settings.SettingsItemView;

public class DownloadConfigActivity extends BaseActivity {

    /**
     * The binder assigns and nulls these fields by name, so they must stay accessible to it and
     * keep these names.
     */
    @Bind(R.id.iv_back)
    public ImageView         iv_back_settings;
    @Bind(R.id.tv_title)
    public TextView          tv_title_settings;
    @Bind(R.id.item_settings_view_download_path)
    public SettingsItemView  item_settings_view_download_path;
    @Bind(R.id.item_settings_view_download_task_num)
    public SettingsItemView  item_settings_view_download_task_num;
    @Bind(R.id.item_settings_view_external_download)
    public SettingsItemView  item_settings_view_external_download;
    @Bind(R.id.item_settings_view_video_sniffer)
    public SettingsItemView  item_settings_view_video_sniffer;

    @Override
    public void initView(View view) {
        // The four labels become the dialog rows, and their positions 0 to 3 are the indexes
        // handled as the task count.
        item_settings_view_download_task_num.setItemChildArray(new String[]{"1", "2", "3", "4"});
        item_settings_view_download_path.setSubText(AppSettings.getDownloadPath());
        // The stored index, defaulting to 2 when nothing is saved, is pushed into AppSettings on
        // entry so that AppSettings and the displayed value start out in agreement.
        AppSettings.setDownloadTaskNum(SpUtils.getPrefInt("download_task_num", 2));
        // A stored index of 2, which is also the default, displays as 3.
        item_settings_view_download_task_num.setDescTxt(String.valueOf(SpUtils.getPrefInt("download_task_num", 2) + 1));
        item_settings_view_external_download.changeSelectStatus(AppSettings.isThirdPartyDownloader());
        item_settings_view_video_sniffer.changeSelectStatus(AppSettings.isResourceSnifferEnabled());
        tv_title_settings.setText(R.string.download_config);
    }

    @OnClick({R.id.iv_back, R.id.item_settings_view_download_path, R.id.item_settings_view_download_task_num, R.id.item_settings_view_external_download, R.id.item_settings_view_video_sniffer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.item_settings_view_download_path:
                //下载路径：申请存储权限
                PermissionUtil.requestPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionUtil.PermissionListener() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied() {
                    }
                });
                break;
            case R.id.item_settings_view_download_task_num:
                //下载任务数量
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setNegativeButton(R.string.app_cancel, null);
                // Dialog rows come from the item's child list for the download_task_num key, and
                // picking a row runs the callback below.
                builder.setRecyclerData(item_settings_view_download_task_num.getItemChildList("download_task_num"),
                        new CustomDialog.OnItemClick() {
                            @Override
                            public void onItemClick(InDialogListItem item) {
                                // The row id is the zero-based index, so choosing the row with id
                                // 3 hands 3 to AppSettings and shows 4.
                                int i = item.getId();
                                AppSettings.setDownloadTaskNum(i);
                                item_settings_view_download_task_num.setDescTxt(String.valueOf(i + 1));
                            }
                        });
                builder.create().show();

                break;
            case R.id.item_settings_view_external_download:
                //使用第三方下载
                SpUtils.putPref("third_party_downloader", !AppSettings.isThirdPartyDownloader());
                item_settings_view_external_download.changeSelectStatus(AppSettings.isThirdPartyDownloader());
                break;
            case R.id.item_settings_view_video_sniffer:
                //启动链接嗅探器
                SpUtils.putPref("download_resource_sniffer", !AppSettings.isResourceSnifferEnabled());
                item_settings_view_video_sniffer.changeSelectStatus(AppSettings.isResourceSnifferEnabled());
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_config;
    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh while the field is null, which is the case before bind or after
        // unbind.
        if (item_settings_view_download_path != null) {
            item_settings_view_download_path.setSubText(AppSettings.getDownloadPath());
        }
    }
}
