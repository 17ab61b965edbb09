/*
 * Binds a FavouriteListAdapter row's photo view and like icon into its ViewHolder through
 * ButterKnife's Finder. The returned Unbinder nulls both fields, and a second call to unbind
 * throws IllegalStateException.
 */
package com.teltevo.valentine.wallpaper.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.valentine.wallpaper.R;

public class FavouriteListAdapter$ViewHolder$$ViewBinder<T extends com.teltevo.valentine.wallpaper.ui.adapter.FavouriteListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    // findRequiredView throws when an id is missing, so item_list_favourite must contain both ids;
    // the view with id R.id.img_favourite is stored in imgLike.
    target.mImageView = finder.castView(finder.findRequiredView(source, R.id.image, "field 'mImageView'"), R.id.image, "field 'mImageView'");
    target.imgLike = finder.castView(finder.findRequiredView(source, R.id.img_favourite, "field 'imgLike'"), R.id.img_favourite, "field 'imgLike'");
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.teltevo.valentine.wallpaper.ui.adapter.FavouriteListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mImageView = null;
      target.imgLike = null;
    }
  }
}
