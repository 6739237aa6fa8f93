/*
 * Connects the three @BindView fields of MineFragment to views in an inflated layout and clears
 * them again. The constructor looks up each id, failing at once if a view is missing or has the
 * wrong type, and unbind nulls the same fields. unbind may be called only once per binding,
 * because it clears the stored target.
 */
package com.mivalio.kuaidi.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivalio.kuaidi.R;
import com.mivalio.kuaidi.ui.SideBar;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.recyclerOrder = Utils.findRequiredViewAsType(source, R.id.recycler_order, "field 'recyclerOrder'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    target.recyclerCyCompany = Utils.findRequiredViewAsType(source, R.id.recycler_cy_company, "field 'recyclerCyCompany'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerOrder = null;
    target.sideBar = null;
    target.recyclerCyCompany = null;
  }
}
