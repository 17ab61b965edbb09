/*
 * Wires the subscription screen's four plan cards, their price labels and the back control into a
 * SubscriptionActivity through ButterKnife's Finder, and routes each clickable view to the
 * matching activity method. bind looks up each view by id, casts it into the activity's field, and
 * stores each clickable view in an InnerUnbinder so its listener can be removed later. Calling
 * unbind on the returned Unbinder removes those listeners and nulls the activity's fields. A
 * second call to unbind throws IllegalStateException.
 */
package com.teltevo.valentine.wallpaper.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.valentine.wallpaper.R;

public class SubscriptionActivity$$ViewBinder<T extends com.teltevo.valentine.wallpaper.ui.activity.SubscriptionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // The same View is cast into btnVip12 and also kept in the unbinder, because unbind needs the
    // view itself to remove the click listener.
    view = finder.findRequiredView(source, R.id.btn_vip_12, "field 'btnVip12' and method 'buyVip12'");
    target.btnVip12 = finder.castView(view, R.id.btn_vip_12, "field 'btnVip12'");
    viewBinding.btnVip12View = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled on the main thread, so a quick double tap starts buyVip12 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyVip12();
      }
    });
    target.tvVip12Price = finder.castView(finder.findRequiredView(source, R.id.tv_vip_12_price, "field 'tvVip12Price'"), R.id.tv_vip_12_price, "field 'tvVip12Price'");
    view = finder.findRequiredView(source, R.id.btn_vip_6, "field 'btnVip6' and method 'buyVip6'");
    target.btnVip6 = finder.castView(view, R.id.btn_vip_6, "field 'btnVip6'");
    viewBinding.btnVip6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyVip6();
      }
    });
    target.tvVip6Price = finder.castView(finder.findRequiredView(source, R.id.tv_vip_6_price, "field 'tvVip6Price'"), R.id.tv_vip_6_price, "field 'tvVip6Price'");
    view = finder.findRequiredView(source, R.id.btn_vip_3, "field 'btnVip3' and method 'buyVip3'");
    target.btnVip3 = finder.castView(view, R.id.btn_vip_3, "field 'btnVip3'");
    viewBinding.btnVip3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyVip3();
      }
    });
    target.tvVip3Price = finder.castView(finder.findRequiredView(source, R.id.tv_vip_3_price, "field 'tvVip3Price'"), R.id.tv_vip_3_price, "field 'tvVip3Price'");
    view = finder.findRequiredView(source, R.id.btn_vip_1, "field 'btnVip1' and method 'buyVip1'");
    target.btnVip1 = finder.castView(view, R.id.btn_vip_1, "field 'btnVip1'");
    viewBinding.btnVip1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyVip1();
      }
    });
    target.tvVip1Price = finder.castView(finder.findRequiredView(source, R.id.tv_vip_1_price, "field 'tvVip1Price'"), R.id.tv_vip_1_price, "field 'tvVip1Price'");
    // The back control is bound only for its click and is stored in no activity field, so unbind
    // clears just its listener.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'btnBackClick'");
    viewBinding.btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBackClick();
      }
    });
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity until unbind runs; bind fills the five package-private View fields.
   */
  protected static class InnerUnbinder<T extends com.teltevo.valentine.wallpaper.ui.activity.SubscriptionActivity> implements Unbinder {
    private T target;

    View btnVip12View;

    View btnVip6View;

    View btnVip3View;

    View btnVip1View;

    View btnBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran once for this instance.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views rather than the activity's fields, which
     * covers the back control even though it has no field.
     */
    protected void unbind(T target) {
      btnVip12View.setOnClickListener(null);
      target.btnVip12 = null;
      target.tvVip12Price = null;
      btnVip6View.setOnClickListener(null);
      target.btnVip6 = null;
      target.tvVip6Price = null;
      btnVip3View.setOnClickListener(null);
      target.btnVip3 = null;
      target.tvVip3Price = null;
      btnVip1View.setOnClickListener(null);
      target.btnVip1 = null;
      target.tvVip1Price = null;
      btnBackView.setOnClickListener(null);
    }
  }
}
