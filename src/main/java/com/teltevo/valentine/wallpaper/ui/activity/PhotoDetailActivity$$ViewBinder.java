/*
 * Binds a PhotoDetailActivity's views and buttons. The like button is stored in imgLike and also
 * wired to onBtnLikeClick. The loading overlay and the zoomable image go into fields. The
 * wallpaper, download, share and back buttons each get a debouncing click listener that forwards
 * to the matching activity method. The unbinder keeps all five button views, because unbind must
 * clear their listeners even though only one of them has an activity field.
 */
package com.teltevo.valentine.wallpaper.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.valentine.wallpaper.R;

public class PhotoDetailActivity$$ViewBinder<T extends PhotoDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // One lookup serves both the field and the click handler, so the description used in error
    // messages names both.
    view = finder.findRequiredView(source, R.id.btn_tool_like, "field 'imgLike' and method 'onBtnLikeClick'");
    target.imgLike = finder.castView(view, R.id.btn_tool_like, "field 'imgLike'");
    unbinder.btnToolLikeView = view;
    // DebouncingOnClickListener ignores a click that arrives before its pending reset runs, so a
    // fast double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLikeClick();
      }
    });
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.load_init, "field 'progressBar'"), R.id.load_init, "field 'progressBar'");
    target.imageView = finder.castView(finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.btn_tool_wall, "method 'onBtnWallpaperClick'");
    unbinder.btnToolWallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnWallpaperClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_tool_download, "method 'onBtnSaveClick'");
    unbinder.btnToolDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSaveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_tool_share, "method 'onBtnShareClick'");
    unbinder.btnToolShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_tool_back, "method 'onBtnExitClick'");
    unbinder.btnToolBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnExitClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PhotoDetailActivity> implements Unbinder {
    private T target;

    View btnToolLikeView;
    View btnToolWallView;
    View btnToolDownloadView;
    View btnToolShareView;
    View btnToolBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Guards against a repeated unbind: once target is cleared, a later call throws instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Listeners are cleared through the views saved at bind time, because target.imgLike is
      // nulled next and the other four buttons have no activity field at all.
      btnToolLikeView.setOnClickListener(null);
      target.imgLike = null;
      target.progressBar = null;
      target.imageView = null;

      btnToolWallView.setOnClickListener(null);
      btnToolDownloadView.setOnClickListener(null);
      btnToolShareView.setOnClickListener(null);
      btnToolBackView.setOnClickListener(null);
    }
  }
}
