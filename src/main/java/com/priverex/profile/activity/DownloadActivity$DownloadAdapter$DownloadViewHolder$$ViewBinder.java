/*
 * Binds a download grid cell's image view to the holder field and clears it on unbind.
 */
package com.priverex.profile.activity;

import android.view.View;

import butterknife.ButterKnife;

public class DownloadActivity$DownloadAdapter$DownloadViewHolder$$ViewBinder<T extends com.priverex.profile.activity.DownloadActivity.DownloadAdapter.DownloadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws when the item layout has no such view, so a bad layout fails when the holder is
    // created.
    view = finder.findRequiredView(source, 2131296453, "field 'iv_download_item'");
    target.iv_download_item = finder.castView(view, 2131296453, "field 'iv_download_item'");
  }

  @Override
  public void unbind(T target) {
    target.iv_download_item = null;
  }
}
