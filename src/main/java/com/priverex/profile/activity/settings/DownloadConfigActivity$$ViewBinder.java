/*
 * Wires a DownloadConfigActivity to its layout. bind looks up each required view by its numeric id
 * and casts it into the matching public field of the target. Every view except the title also gets
 * a debouncing click listener that forwards to the activity's onClick. unbind clears the same six
 * fields. The activity's initView reads these fields without null checks, so bind has to have run
 * before it.
 */
package com.priverex.profile.activity.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DownloadConfigActivity$$ViewBinder<T extends DownloadConfigActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The title view only becomes a field and has no click handler, so it is found and cast in
        // one expression.
        target.tv_title_settings = finder.castView(finder.findRequiredView(source, 2131296689, "field 'tv_title_settings'"), 2131296689, "field 'tv_title_settings'");
        // findRequiredView throws when the view is missing, and the quoted text names the field
        // and method in that error. The local view is reused so one lookup serves both the field
        // and the listener.
        View view = finder.findRequiredView(source, 2131296447, "field 'iv_back_settings' and method 'onClick'");
        target.iv_back_settings = finder.castView(view, 2131296447, "field 'iv_back_settings'");
        // The debouncing listener drops a repeat click that arrives within the same short window,
        // so a quick double tap on back reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // All four settings items share the single onClick entry point, and the activity tells
        // them apart by view id.
        view = finder.findRequiredView(source, 2131296439, "field 'item_settings_view_download_path' and method 'onClick'");
        target.item_settings_view_download_path = finder.castView(view, 2131296439, "field 'item_settings_view_download_path'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, 2131296440, "field 'item_settings_view_download_task_num' and method 'onClick'");
        target.item_settings_view_download_task_num = finder.castView(view, 2131296440, "field 'item_settings_view_download_task_num'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, 2131296441, "field 'item_settings_view_external_download' and method 'onClick'");
        target.item_settings_view_external_download = finder.castView(view, 2131296441, "field 'item_settings_view_external_download'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, 2131296442, "field 'item_settings_view_video_sniffer' and method 'onClick'");
        target.item_settings_view_video_sniffer = finder.castView(view, 2131296442, "field 'item_settings_view_video_sniffer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners attached in bind stay on
        // the views.
        target.tv_title_settings = null;
        target.iv_back_settings = null;
        target.item_settings_view_download_path = null;
        target.item_settings_view_download_task_num = null;
        target.item_settings_view_external_download = null;
        target.item_settings_view_video_sniffer = null;
    }
}
