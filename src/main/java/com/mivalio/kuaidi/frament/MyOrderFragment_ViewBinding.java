/*
 * Binds MyOrderFragment's views and sends clicks on the delete icon and on the manage label to its
 * onViewClicked. The constructor finds each required view, casts it to the field's type and keeps
 * the two clickable views so unbind can remove their listeners. DebouncingOnClickListener drops a
 * second click that arrives before the first one has been handled.
 */
package com.mivalio.kuaidi.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivalio.kuaidi.R;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  /**
   * Kept only so that unbind can detach the click listener from this view.
   */
  private View ivDelOrderView;
  private View tvOrderManagerView;

  @UiThread
  public MyOrderFragment_ViewBinding(final MyOrderFragment target, View source) {
    this.target = target;

    View view;
    // The error text names both the field and the click method, because this view is required for
    // both.
    view = Utils.findRequiredView(source, R.id.iv_del_order, "field 'ivDelOrder' and method 'onViewClicked'");
    target.ivDelOrder = Utils.castView(view, R.id.iv_del_order, "field 'ivDelOrder'", ImageView.class);
    ivDelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_manager, "field 'tvOrderManager' and method 'onViewClicked'");
    target.tvOrderManager = Utils.castView(view, R.id.tv_order_manager, "field 'tvOrderManager'", TextView.class);
    tvOrderManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The list needs no click wiring, so it is looked up and typed in one step.
    target.recyclerOrder = Utils.findRequiredViewAsType(source, R.id.recycler_order, "field 'recyclerOrder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderFragment target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelOrder = null;
    target.tvOrderManager = null;
    target.recyclerOrder = null;

    // Detaching the listeners stops the views from holding the fragment through the anonymous
    // classes that capture target.
    ivDelOrderView.setOnClickListener(null);
    ivDelOrderView = null;
    tvOrderManagerView.setOnClickListener(null);
    tvOrderManagerView = null;
  }
}
