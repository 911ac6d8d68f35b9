/*
 * Looks up the login screen's four views by ID and casts them into the activity's fields; there
 * are no click bindings. unbind clears the same four fields. bind has to run before the activity
 * touches them.
 */
package com.priverex.profile.activity;

import android.view.View;

import butterknife.ButterKnife;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the failure raised when the layout lacks the ID.
    view = finder.findRequiredView(source, 2131296629, "field 'swiperefreshLayout'");
    target.swiperefreshLayout = finder.castView(view, 2131296629, "field 'swiperefreshLayout'");
    view = finder.findRequiredView(source, 2131296415, "field 'fl_web_container'");
    target.fl_web_container = finder.castView(view, 2131296415, "field 'fl_web_container'");
    view = finder.findRequiredView(source, 2131296504, "field 'll_web_view'");
    target.ll_web_view = finder.castView(view, 2131296504, "field 'll_web_view'");
    view = finder.findRequiredView(source, 2131296535, "field 'pb_progress'");
    target.pb_progress = finder.castView(view, 2131296535, "field 'pb_progress'");
  }

  @Override
  public void unbind(T target) {
    target.swiperefreshLayout = null;
    target.fl_web_container = null;
    target.ll_web_view = null;
    target.pb_progress = null;
  }
}
