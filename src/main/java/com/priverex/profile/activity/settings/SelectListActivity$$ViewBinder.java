/*
 * Binds the three views SelectListActivity reads (back icon, title and list) by numeric id into
 * the target's fields, and clears them in unbind. No click listeners are attached here, because
 * the activity sets its own on the back icon and the list.
 */
package com.priverex.profile.activity.settings;

import butterknife.ButterKnife;

public class SelectListActivity$$ViewBinder<T extends SelectListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.iv_back = finder.castView(finder.findRequiredView(source, 2131296447, "field 'iv_back'"), 2131296447, "field 'iv_back'");
        target.tv_title = finder.castView(finder.findRequiredView(source, 2131296689, "field 'tv_title'"), 2131296689, "field 'tv_title'");
        target.lv_select = finder.castView(finder.findRequiredView(source, 2131296507, "field 'lv_select'"), 2131296507, "field 'lv_select'");
    }

    @Override
    public void unbind(T target) {
        target.iv_back = null;
        target.tv_title = null;
        target.lv_select = null;
    }
}
