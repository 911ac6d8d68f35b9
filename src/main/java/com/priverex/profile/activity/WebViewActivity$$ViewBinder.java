/*
 * Binds and releases the single view WebViewActivity needs, looking up ll_root_view in the given
 * source and clearing the field again on unbind.
 */
package com.priverex.profile.activity;

import butterknife.ButterKnife;

import com.priverex.profile.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A required lookup, so a layout without ll_root_view fails at bind time instead of
        // leaving the field null.
        target.ll_root_view = finder.castView(finder.findRequiredView(source, R.id.ll_root_view, "field 'll_root_view'"), R.id.ll_root_view, "field 'll_root_view'");
    }

    @Override
    public void unbind(T target) {
        target.ll_root_view = null;
    }
}
