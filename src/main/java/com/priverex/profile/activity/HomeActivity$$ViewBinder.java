/*
 * Binds HomeActivity's four view fields by ID. Taps on two more views, which get no field, go to
 * target.onClick through debounced listeners. unbind clears only the four fields. bind has to run
 * before the activity reads tv_logo, sliding_tab, viewpager or bottomNavView.
 */
package com.priverex.profile.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails, with the quoted description, when the layout lacks the ID.
    view = finder.findRequiredView(source, 2131296680, "field 'tv_logo'");
    target.tv_logo = finder.castView(view, 2131296680, "field 'tv_logo'");
    view = finder.findRequiredView(source, 2131296606, "field 'sliding_tab'");
    target.sliding_tab = finder.castView(view, 2131296606, "field 'sliding_tab'");
    view = finder.findRequiredView(source, 2131296705, "field 'viewpager'");
    target.viewpager = finder.castView(view, 2131296705, "field 'viewpager'");
    view = finder.findRequiredView(source, 2131296351, "field 'bottomNavView'");
    target.bottomNavView = finder.castView(view, 2131296351, "field 'bottomNavView'");
    // These click-only bindings have no field, and their listeners stay attached after unbind.
    view = finder.findRequiredView(source, 2131296468, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296414, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_logo = null;
    target.sliding_tab = null;
    target.viewpager = null;
    target.bottomNavView = null;
  }
}
