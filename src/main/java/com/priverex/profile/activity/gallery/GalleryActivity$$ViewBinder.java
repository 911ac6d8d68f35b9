/*
 * Connects seven view fields of GalleryActivity to views found in a source through ButterKnife's
 * Finder, and clears all of them in unbind.
 */
package com.priverex.profile.activity.gallery;

import android.view.View;

import butterknife.ButterKnife;

public class GalleryActivity$$ViewBinder<T extends GalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so a missing view makes binding fail, and the quoted
    // string names the field in that failure. Six of the views are cast to their field's type.
    view = finder.findRequiredView(source, 2131296707, "field 'mGalleryViewPager'");
    target.mGalleryViewPager = finder.castView(view, 2131296707, "field 'mGalleryViewPager'");
    view = finder.findRequiredView(source, 2131296464, "field 'mToolBarLeft'");
    target.mToolBarLeft = finder.castView(view, 2131296464, "field 'mToolBarLeft'");
    view = finder.findRequiredView(source, 2131296679, "field 'mTitle'");
    target.mTitle = finder.castView(view, 2131296679, "field 'mTitle'");
    view = finder.findRequiredView(source, 2131296409, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, 2131296409, "field 'mToolBar'");
    view = finder.findRequiredView(source, 2131296462, "field 'mBottomBarLeft'");
    target.mBottomBarLeft = finder.castView(view, 2131296462, "field 'mBottomBarLeft'");
    view = finder.findRequiredView(source, 2131296463, "field 'mBottomBarRight'");
    target.mBottomBarRight = finder.castView(view, 2131296463, "field 'mBottomBarRight'");
    // mBottomBar is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, 2131296408, "field 'mBottomBar'");
    target.mBottomBar = view;
  }

  /**
   * Clears every field so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mGalleryViewPager = null;
    target.mToolBarLeft = null;
    target.mTitle = null;
    target.mToolBar = null;
    target.mBottomBarLeft = null;
    target.mBottomBarRight = null;
    target.mBottomBar = null;
  }
}
