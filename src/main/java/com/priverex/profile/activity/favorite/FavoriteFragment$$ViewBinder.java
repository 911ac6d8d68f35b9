/*
 * Connects FavoriteFragment's two view fields to views found in a source through ButterKnife's
 * Finder, casting each to its field type, and clears both again on unbind.
 */
package com.priverex.profile.activity.favorite;

import android.view.View;

import butterknife.ButterKnife;

public class FavoriteFragment$$ViewBinder<T extends FavoriteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296562, "field 'rv_favorite'");
    target.rv_favorite = finder.castView(view, 2131296562, "field 'rv_favorite'");
    view = finder.findRequiredView(source, 2131296497, "field 'll_empty'");
    target.ll_empty = finder.castView(view, 2131296497, "field 'll_empty'");
  }

  /**
   * Nulling both fields leaves the fragment holding no views; FavoriteFragment.loadFavorites
   * checks ll_empty for null so a late result then updates nothing.
   */
  @Override public void unbind(T target) {
    target.rv_favorite = null;
    target.ll_empty = null;
  }
}
