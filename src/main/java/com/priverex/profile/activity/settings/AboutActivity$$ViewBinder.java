/*
 * Binds AboutActivity's views. bind finds seven views by id and casts each into its field. Four of
 * them (about_version, user_experiencing, crash_log and msg_notification) get debounced click
 * listeners that all call target.onClick, which tells them apart by view id. The back view is not
 * stored, and its clicks go to target.onBack. unbind sets the seven fields to null. Every lookup
 * is required, so a layout without any of these ids fails when bind runs.
 */
package com.priverex.profile.activity.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priverex.profile.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.about_logo, "field 'about_logo'");
        target.about_logo = finder.castView(view, R.id.about_logo, "field 'about_logo'");
        // This view fills the aboutVersion field and also gets a click listener, so the
        // description string names both for the error raised when the view is missing.
        view = finder.findRequiredView(source, R.id.about_version, "field 'aboutVersion' and method 'onClick'");
        target.aboutVersion = finder.castView(view, R.id.about_version, "field 'aboutVersion'");
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled. This matters on the version row, where taps are counted.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.agree_layout, "field 'agreeLayout'");
        target.agreeLayout = finder.castView(view, R.id.agree_layout, "field 'agreeLayout'");
        view = finder.findRequiredView(source, R.id.user_experiencing, "field 'user_experiencing' and method 'onClick'");
        target.user_experiencing = finder.castView(view, R.id.user_experiencing, "field 'user_experiencing'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.crash_log, "field 'crash_log' and method 'onClick'");
        target.crash_log = finder.castView(view, R.id.crash_log, "field 'crash_log'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.msg_notification, "field 'msg_notification' and method 'onClick'");
        target.msg_notification = finder.castView(view, R.id.msg_notification, "field 'msg_notification'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // title_back is looked up only for its listener and has no field, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.title_back, "method 'onBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onBack(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.about_logo = null;
        target.aboutVersion = null;
        target.title = null;
        target.agreeLayout = null;
        target.user_experiencing = null;
        target.crash_log = null;
        target.msg_notification = null;
    }
}
