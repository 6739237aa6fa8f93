/*
 * Connects HomeActivity's annotated view fields to the views in its layout and clears them again.
 * Each lookup throws when its id is missing or the view has another type. unbind nulls every field
 * it set and may run only once.
 */
package com.mivalio.kuaidi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivalio.kuaidi.R;
import com.slh.library.ui.TabRadioButton;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The decor view spans the whole window, so it contains every id that setContentView inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.frHomeContent = Utils.findRequiredViewAsType(source, R.id.fr_home_content, "field 'frHomeContent'", FrameLayout.class);
    target.bottomHomeRb = Utils.findRequiredViewAsType(source, R.id.bottom_home_rb, "field 'bottomHomeRb'", TabRadioButton.class);
    target.bottomQdRb = Utils.findRequiredViewAsType(source, R.id.bottom_qd_rb, "field 'bottomQdRb'", TabRadioButton.class);
    target.bottomMineRb = Utils.findRequiredViewAsType(source, R.id.bottom_mine_rb, "field 'bottomMineRb'", TabRadioButton.class);
    target.homeBottomRg = Utils.findRequiredViewAsType(source, R.id.home_bottom_rg, "field 'homeBottomRg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frHomeContent = null;
    target.bottomHomeRb = null;
    target.bottomQdRb = null;
    target.bottomMineRb = null;
    target.homeBottomRg = null;
  }
}
