/*
 * Butter Knife binder for ExitDialog: it binds fl_ad_container and routes clicks on btn_exit to
 * the target's onClick through a debouncing listener.
 */
package com.priverex.profile.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priverex.profile.R;

public class ExitDialog$$ViewBinder<T extends ExitDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_ad_container, "field 'fl_ad_container'");
    target.fl_ad_container = finder.<FrameLayout>castView(view, R.id.fl_ad_container, "field 'fl_ad_container'");
    // The string only labels the error that findRequiredView raises when the id is missing.
    view = finder.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field binding is cleared; the click listener stays on the view.
    target.fl_ad_container = null;
  }
}
