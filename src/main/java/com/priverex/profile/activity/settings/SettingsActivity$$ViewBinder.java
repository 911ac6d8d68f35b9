/*
 * Connects SettingsActivity to its layout. bind resolves each required view by numeric id, stores
 * the ones the activity keeps as fields, and gives every clickable entry a debouncing listener.
 * Every clickable entry except the back icon forwards to onItemClick, which tells them apart by
 * view id; the back icon calls onBack. unbind clears the nine fields that bind assigned.
 */
package com.priverex.profile.activity.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // An entry that is both a field and a click target is looked up once, and that local view
        // is reused for the cast and the listener.
        View view = finder.findRequiredView(source, 2131296596, "field 'siv_exit' and method 'onItemClick'");
        target.siv_exit = finder.castView(view, 2131296596, "field 'siv_exit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        // Layout containers and the title only become fields and get no listener.
        target.ll_settings = finder.castView(finder.findRequiredView(source, 2131296502, "field 'll_settings'"), 2131296502, "field 'll_settings'");
        view = finder.findRequiredView(source, 2131296447, "field 'iv_back_settings' and method 'onBack'");
        target.iv_back_settings = finder.castView(view, 2131296447, "field 'iv_back_settings'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                // The back icon calls onBack rather than onItemClick, so it never goes through the
                // id switch.
                target.onBack();
            }
        });
        target.layout_title_bar = finder.castView(finder.findRequiredView(source, 2131296483, "field 'layout_title_bar'"), 2131296483, "field 'layout_title_bar'");
        target.tv_title_settings = finder.castView(finder.findRequiredView(source, 2131296689, "field 'tv_title_settings'"), 2131296689, "field 'tv_title_settings'");
        target.ll_settings_item_child = finder.castView(finder.findRequiredView(source, 2131296503, "field 'll_settings_item_child'"), 2131296503, "field 'll_settings_item_child'");
        view = finder.findRequiredView(source, 2131296603, "field 'siv_set_language' and method 'onItemClick'");
        target.siv_set_language = finder.castView(view, 2131296603, "field 'siv_set_language'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = finder.findRequiredView(source, 2131296600, "field 'siv_privacy_safety' and method 'onItemClick'");
        target.siv_privacy_safety = finder.castView(view, 2131296600, "field 'siv_privacy_safety'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = finder.findRequiredView(source, 2131296594, "field 'siv_about' and method 'onItemClick'");
        target.siv_about = finder.castView(view, 2131296594, "field 'siv_about'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        // The remaining six entries are click-only. They must exist but get no field, so the
        // activity reaches them only through the View passed to onItemClick.
        view = finder.findRequiredView(source, 2131296605, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = finder.findRequiredView(source, 2131296595, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = finder.findRequiredView(source, 2131296597, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = finder.findRequiredView(source, 2131296601, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = finder.findRequiredView(source, 2131296598, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = finder.findRequiredView(source, 2131296602, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the nine fields are nulled. The click-only views have no field to clear and keep
        // their listeners.
        target.siv_exit = null;
        target.ll_settings = null;
        target.iv_back_settings = null;
        target.layout_title_bar = null;
        target.tv_title_settings = null;
        target.ll_settings_item_child = null;
        target.siv_set_language = null;
        target.siv_privacy_safety = null;
        target.siv_about = null;
    }
}
