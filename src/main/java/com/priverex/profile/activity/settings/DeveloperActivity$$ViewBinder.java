/*
 * Binds DeveloperActivity's title, log switch row and country code row into their fields.
 * Debounced clicks on the two rows and the back view all go to target.onClick, which switches on
 * the view id. All four lookups are required, so bind fails if the layout lacks one. unbind clears
 * the three fields; the back view has no field.
 */
package com.priverex.profile.activity.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priverex.profile.R;

public class DeveloperActivity$$ViewBinder<T extends DeveloperActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.siv_open_log, "field 'siv_open_log' and method 'onClick'");
        target.siv_open_log = finder.castView(view, R.id.siv_open_log, "field 'siv_open_log'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.siv_set_mcc, "field 'siv_set_mcc' and method 'onClick'");
        target.siv_set_mcc = finder.castView(view, R.id.siv_set_mcc, "field 'siv_set_mcc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // The back view here goes to the shared onClick rather than a separate back method, so
        // onClick needs its title_back case to close the screen.
        view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.siv_open_log = null;
        target.siv_set_mcc = null;
    }
}
