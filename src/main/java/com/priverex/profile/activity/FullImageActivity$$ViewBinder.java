/*
 * Wires the full-image screen's views to the activity. bind looks up each required view by ID in
 * the source, casts it into the matching target field, and attaches debounced click listeners that
 * all lead to target.onClick. unbind nulls the same six fields, so the activity no longer holds
 * those views. bind has to run before the activity reads any of these fields.
 */
package com.priverex.profile.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FullImageActivity$$ViewBinder<T extends FullImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the ID, and the quoted text names the field in
    // that failure message.
    view = finder.findRequiredView(source, 2131296461, "field 'iv_fill_image'");
    target.iv_fill_image = finder.castView(view, 2131296461, "field 'iv_fill_image'");
    view = finder.findRequiredView(source, 2131296613, "field 'spin_kit'");
    target.spin_kit = finder.castView(view, 2131296613, "field 'spin_kit'");
    view = finder.findRequiredView(source, 2131296499, "field 'll_improve_quality' and method 'onClick'");
    target.ll_improve_quality = finder.castView(view, 2131296499, "field 'll_improve_quality'");
    // Butter Knife's debouncing listener ignores a tap that follows too quickly after another, so
    // a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296466, "field 'iv_improve_quality'");
    target.iv_improve_quality = finder.castView(view, 2131296466, "field 'iv_improve_quality'");
    view = finder.findRequiredView(source, 2131296683, "field 'tv_quality'");
    target.tv_quality = finder.castView(view, 2131296683, "field 'tv_quality'");
    view = finder.findRequiredView(source, 2131296455, "field 'iv_favorite' and method 'onClick'");
    target.iv_favorite = finder.castView(view, 2131296455, "field 'iv_favorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last three views get a click handler but no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, 2131296447, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296713, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296452, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to
    // their views.
    target.iv_fill_image = null;
    target.spin_kit = null;
    target.ll_improve_quality = null;
    target.iv_improve_quality = null;
    target.tv_quality = null;
    target.iv_favorite = null;
  }
}
