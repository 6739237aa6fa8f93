/*
 * Binds QueryFragment's views from a source view and removes those bindings on demand. The
 * constructor looks up every view by id, stores it in the matching target field and gives six of
 * them a debounced click listener that forwards to target.onViewClicked. The six clickable views
 * are also kept in fields of this object so that unbind can remove their listeners. unbind nulls
 * the target's view fields and may run only once; a second call throws.
 */
package com.mivalio.kuaidi.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivalio.kuaidi.R;

public class QueryFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the bindings as cleared.
   */
  private QueryFragment target;

  /**
   * The six views below are kept so that unbind can detach the click listeners set on them.
   */
  private View showDrawerView;
  private View goScanView;
  private View selectCompanyView;
  private View queryView;
  private View feedbackView;
  private View aboutView;

  @UiThread
  public QueryFragment_ViewBinding(final QueryFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the given description when the id is missing, and castView
    // checks that the view has the field's type.
    view = Utils.findRequiredView(source, R.id.iv_home_fragment_show_drawer, "field 'ivHomeFragmentShowDrawer' and method 'onViewClicked'");
    target.ivHomeFragmentShowDrawer = Utils.castView(view, R.id.iv_home_fragment_show_drawer, "field 'ivHomeFragmentShowDrawer'", ImageView.class);
    showDrawerView = view;
    // Clicks repeated in quick succession are ignored, and every other click is passed on to the
    // fragment with the clicked view, whose id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that have no click handler are found and cast in a single call.
    target.etHomeFragmentCode = Utils.findRequiredViewAsType(source, R.id.et_home_fragment_code, "field 'etHomeFragmentCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_home_fragment_go_scan, "field 'ivHomeFragmentGoScan' and method 'onViewClicked'");
    target.ivHomeFragmentGoScan = Utils.castView(view, R.id.iv_home_fragment_go_scan, "field 'ivHomeFragmentGoScan'", ImageView.class);
    goScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvHomeFragmentCompany = Utils.findRequiredViewAsType(source, R.id.tv_home_fragment_company, "field 'tvHomeFragmentCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_home_fragment_select_company, "field 'llHomeFragmentSelectCompany' and method 'onViewClicked'");
    target.llHomeFragmentSelectCompany = Utils.castView(view, R.id.ll_home_fragment_select_company, "field 'llHomeFragmentSelectCompany'", LinearLayout.class);
    selectCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home_fragment_query, "field 'btnHomeFragmentQuery' and method 'onViewClicked'");
    target.btnHomeFragmentQuery = Utils.castView(view, R.id.btn_home_fragment_query, "field 'btnHomeFragmentQuery'", Button.class);
    queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_feedback, "field 'llMineFeedback' and method 'onViewClicked'");
    target.llMineFeedback = Utils.castView(view, R.id.ll_mine_feedback, "field 'llMineFeedback'", LinearLayout.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_about, "field 'llMineAbout' and method 'onViewClicked'");
    target.llMineAbout = Utils.castView(view, R.id.ll_mine_about, "field 'llMineAbout'", LinearLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.drawerHome = Utils.findRequiredViewAsType(source, R.id.drawer_home, "field 'drawerHome'", DrawerLayout.class);
    target.llHomeRoot = Utils.findRequiredViewAsType(source, R.id.ll_home_root, "field 'llHomeRoot'", LinearLayout.class);
    // The description field is an EditText even though its name begins with tv.
    target.tvHomeFragmentDesc = Utils.findRequiredViewAsType(source, R.id.tv_home_fragment_desc, "field 'tvHomeFragmentDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later call throw instead of unbinding twice.
    this.target = null;

    target.ivHomeFragmentShowDrawer = null;
    target.etHomeFragmentCode = null;
    target.ivHomeFragmentGoScan = null;
    target.tvHomeFragmentCompany = null;
    target.llHomeFragmentSelectCompany = null;
    target.btnHomeFragmentQuery = null;
    target.llMineFeedback = null;
    target.llMineAbout = null;
    target.drawerHome = null;
    target.llHomeRoot = null;
    target.tvHomeFragmentDesc = null;

    // Each anonymous listener holds the final target, so removing the listeners drops the views'
    // references to the fragment.
    showDrawerView.setOnClickListener(null);
    showDrawerView = null;
    goScanView.setOnClickListener(null);
    goScanView = null;
    selectCompanyView.setOnClickListener(null);
    selectCompanyView = null;
    queryView.setOnClickListener(null);
    queryView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
