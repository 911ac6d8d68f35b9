/*
 * Binds the five child views of one favorite row to the holder's fields, and clears them on
 * unbind.
 */
package com.priverex.profile.activity.favorite;

import butterknife.ButterKnife;

import com.priverex.profile.R;

public class FavoriteAdapter$FavoriteViewHolder$$ViewBinder<T extends FavoriteAdapter.FavoriteViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required, so a row layout missing any of these ids fails when the holder
        // is bound rather than later on first use.
        target.iv_favorite = finder.castView(finder.findRequiredView(source, R.id.iv_favorite, "field 'iv_favorite'"), R.id.iv_favorite, "field 'iv_favorite'");
        target.tv_username = finder.castView(finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'"), R.id.tv_username, "field 'tv_username'");
        target.tv_full_name = finder.castView(finder.findRequiredView(source, R.id.tv_full_name, "field 'tv_full_name'"), R.id.tv_full_name, "field 'tv_full_name'");
        target.iv_my_file_more = finder.castView(finder.findRequiredView(source, R.id.iv_my_file_more, "field 'iv_my_file_more'"), R.id.iv_my_file_more, "field 'iv_my_file_more'");
        target.iv_checkbox_item = finder.castView(finder.findRequiredView(source, R.id.iv_checkbox_item, "field 'iv_checkbox_item'"), R.id.iv_checkbox_item, "field 'iv_checkbox_item'");
    }

    @Override
    public void unbind(T target) {
        target.iv_favorite = null;
        target.tv_username = null;
        target.tv_full_name = null;
        target.iv_my_file_more = null;
        target.iv_checkbox_item = null;
    }
}
