/*
 * Connects QueryDetailsActivity's annotated fields to its layout views and sends clicks on the
 * back arrow and the delete icon to onViewClicked. Each required lookup throws when its id is
 * absent or the view has another type. The two clickable views are kept in their own fields so
 * that unbind, after clearing the activity's fields, can remove their listeners. unbind may run
 * only once.
 */
package com.mivalio.kuaidi.activity;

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
import com.slh.library.ui.RoundImageView;

public class QueryDetailsActivity_ViewBinding implements Unbinder {
  private QueryDetailsActivity target;

  /**
   * Kept only so that unbind can detach the click listener from this view.
   */
  private View ivFinishQueryDetailsView;

  private View tvQueryDetailsDelView;

  @UiThread
  public QueryDetailsActivity_ViewBinding(QueryDetailsActivity target) {
    // Searches the window's decor view, which holds everything setContentView inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryDetailsActivity_ViewBinding(final QueryDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The lookup message names both the field and the method, so a missing view reports both
    // places that use it.
    view = Utils.findRequiredView(source, R.id.iv_finish_query_details, "field 'ivFinishQueryDetails' and method 'onViewClicked'");
    target.ivFinishQueryDetails = Utils.castView(view, R.id.iv_finish_query_details, "field 'ivFinishQueryDetails'", ImageView.class);
    ivFinishQueryDetailsView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // the last one, so a quick double tap does not call onViewClicked twice and post the event
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_query_details_del, "field 'tvQueryDetailsDel' and method 'onViewClicked'");
    target.tvQueryDetailsDel = Utils.castView(view, R.id.tv_query_details_del, "field 'tvQueryDetailsDel'", ImageView.class);
    tvQueryDetailsDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rivQueryDetails = Utils.findRequiredViewAsType(source, R.id.riv_query_details, "field 'rivQueryDetails'", RoundImageView.class);
    target.tvQueryDetailsName = Utils.findRequiredViewAsType(source, R.id.tv_query_details_name, "field 'tvQueryDetailsName'", TextView.class);
    target.tvQueryDetailsCode = Utils.findRequiredViewAsType(source, R.id.tv_query_details_code, "field 'tvQueryDetailsCode'", TextView.class);
    target.tvQueryDetailsTime = Utils.findRequiredViewAsType(source, R.id.tv_query_details_time, "field 'tvQueryDetailsTime'", TextView.class);
    target.recyclerQueryDetails = Utils.findRequiredViewAsType(source, R.id.recycler_query_details, "field 'recyclerQueryDetails'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryDetailsActivity target = this.target;
    // A second call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFinishQueryDetails = null;
    target.tvQueryDetailsDel = null;
    target.rivQueryDetails = null;
    target.tvQueryDetailsName = null;
    target.tvQueryDetailsCode = null;
    target.tvQueryDetailsTime = null;
    target.recyclerQueryDetails = null;

    // Removing the listeners drops the references from these views back to the activity, which the
    // listeners held through target.
    ivFinishQueryDetailsView.setOnClickListener(null);
    ivFinishQueryDetailsView = null;
    tvQueryDetailsDelView.setOnClickListener(null);
    tvQueryDetailsDelView = null;
  }
}
