/*
 * Connects a MoreAppsActivity to its layout. bind looks up the list view and the progress view by
 * id and stores them in the activity's fields. It also puts a click listener on the back button
 * that calls onBtnExitClick. The unbinder it returns keeps the back button view, so unbind can
 * later remove that listener and null the fields.
 */
package com.teltevo.valentine.wallpaper.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.valentine.wallpaper.R;

public class MoreAppsActivity$$ViewBinder<T extends MoreAppsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is not in the source view hierarchy, so bind has to run
    // after the activity's layout is set.
    target.lvMoreApp = finder.castView(finder.findRequiredView(source, R.id.lv_more_app, "field 'lvMoreApp'"), R.id.lv_more_app, "field 'lvMoreApp'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progress, "field 'progressBar'"), R.id.progress, "field 'progressBar'");
    View view;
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

  protected static class InnerUnbinder<T extends MoreAppsActivity> implements Unbinder {
    private T target;

    View btnToolBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws, so each binding can be cleared
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.lvMoreApp = null;
      target.progressBar = null;

      btnToolBackView.setOnClickListener(null);
    }
  }
}
