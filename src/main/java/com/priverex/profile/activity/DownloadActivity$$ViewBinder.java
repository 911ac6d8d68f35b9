/*
 * Binds DownloadActivity's title and list views to its fields, and sends clicks on a third view to
 * its onClick through a debounced listener; unbind clears the two fields.
 */
package com.priverex.profile.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DownloadActivity$$ViewBinder<T extends com.priverex.profile.activity.DownloadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the view is absent, naming the field, so a layout missing it
    // fails when bound.
    view = finder.findRequiredView(source, 2131296689, "field 'tv_title'");
    target.tv_title = finder.castView(view, 2131296689, "field 'tv_title'");
    view = finder.findRequiredView(source, 2131296547, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, 2131296547, "field 'recycler_view'");
    view = finder.findRequiredView(source, 2131296447, "method 'onClick'");
    // The debouncing listener collapses rapid repeated clicks into one doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays on its view.
    target.tv_title = null;
    target.recycler_view = null;
  }
}
