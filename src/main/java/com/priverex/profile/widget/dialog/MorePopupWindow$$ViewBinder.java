/*
 * Butter Knife binder for MorePopupWindow: it routes clicks on the download-history and settings
 * buttons to the target's single onClick, each through a debouncing listener. unbind has nothing
 * to clear, because no fields are bound.
 */
package com.priverex.profile.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priverex.profile.R;

public class MorePopupWindow$$ViewBinder<T extends MorePopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_download_history, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_settings, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
