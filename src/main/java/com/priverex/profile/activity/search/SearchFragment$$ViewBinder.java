/*
 * Connects SearchFragment to its layout: bind finds the list and text field views by id, casts
 * them into the target's fields, and sends debounced clicks on the search view to target.onClick.
 * unbind clears the two fields again. Every lookup is required, so a layout without any of the
 * three ids fails during bind.
 */
package com.priverex.profile.activity.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priverex.profile.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.et_url, "field 'et_url'");
        target.et_url = finder.castView(view, R.id.et_url, "field 'et_url'");
        view = finder.findRequiredView(source, R.id.search, "method 'onClick'");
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
        target.listview = null;
        target.et_url = null;
    }
}
