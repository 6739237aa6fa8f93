/*
 * Shows the tracking record of one parcel passed in the starting intent: the carrier logo, name
 * and number at the top and a timeline of steps below. Each step row takes its look from keywords
 * in its status text. Signed-for rows are highlighted. Rows about delivery in progress colour
 * their bracketed tail and make it tappable to dial a number cut from that text. Other rows show
 * no status label. Closing or deleting posts an EventBus event whose code and flag depend on the
 * intent's type. Dialling first passes a CALL_PHONE check on Android 6.0 and later.
 */
package com.mivalio.kuaidi.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mivalio.kuaidi.R;
import com.mivalio.kuaidi.bean.KdBean;
import com.slh.library.adapter.SingleAdapter;
import com.slh.library.base.BaseActivity;
import com.slh.library.base.BaseViewHolder;
import com.slh.library.event.EventCenter;
import com.slh.library.ui.RoundImageView;
import com.slh.library.utils.MyDeteUtils;
import com.slh.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QueryDetailsActivity extends BaseActivity {

    /**
     * The adapter's backing list; it is filled once in onCreate before initRecycler hands this
     * same reference to the adapter.
     */
    private List<KdBean.ResultBean.ListBean> listBean = new ArrayList<>();
    @BindView(R.id.iv_finish_query_details)
    ImageView ivFinishQueryDetails;
    @BindView(R.id.tv_query_details_del)
    ImageView tvQueryDetailsDel;
    @BindView(R.id.riv_query_details)
    RoundImageView rivQueryDetails;
    @BindView(R.id.tv_query_details_name)
    TextView tvQueryDetailsName;
    @BindView(R.id.tv_query_details_code)
    TextView tvQueryDetailsCode;
    @BindView(R.id.tv_query_details_time)
    TextView tvQueryDetailsTime;
    @BindView(R.id.recycler_query_details)
    RecyclerView recyclerQueryDetails;

    /**
     * The number the dial intent uses. It is set while binding a delivering row, so it holds the
     * number from whichever such row was bound most recently.
     */
    private String tel;

    /**
     * Mode read from the intent, defaulting to 0. Values 1 and 2 decide which events closing and
     * deleting post; any other value posts none.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_details);
        ButterKnife.bind(QueryDetailsActivity.this);

        // Expects a serializable KdBean under the key "kdBean"; its result and step list are read
        // directly.
        KdBean kdBean = (KdBean) getIntent().getSerializableExtra("kdBean");
        type = getIntent().getIntExtra("type", 0);
        listBean.addAll(kdBean.getResult().getList());

        initRecycler();
        Glide.with(this)
                .load(kdBean.getResult().getLogo())
                .into(rivQueryDetails);
        tvQueryDetailsCode.setText(kdBean.getResult().getNumber());
        tvQueryDetailsName.setText(kdBean.getResult().getTypename());
        // The duration label passes the time of the last step and then that of the first to
        // MyDeteUtils.day, so the list needs at least one step.
        tvQueryDetailsTime.setText("耗时" + MyDeteUtils.day(kdBean.getResult().getList().get(kdBean.getResult().getList().size() - 1).getTime(), kdBean.getResult().getList().get(0).getTime()));
    }

    private void initRecycler() {
        recyclerQueryDetails.setLayoutManager(new LinearLayoutManager(this));
        // Binds one step of listBean into an item_query_details row, with the position and item
        // supplied by the adapter.
        SingleAdapter<KdBean.ResultBean.ListBean> singleAdapter = new SingleAdapter<KdBean.ResultBean.ListBean>(QueryDetailsActivity.this, listBean, R.layout.item_query_details) {
            @Override
            public void BindAdapterData(BaseViewHolder holder, int position, KdBean.ResultBean.ListBean item) {
                TextView tvItemQueryTime = (TextView) holder.getView(R.id.tv_item_query_time);
                TextView tvItemQueryDate = (TextView) holder.getView(R.id.tv_item_query_date);
                TextView tvItemQueryDetailsStatus = (TextView) holder.getView(R.id.tv_item_query_details_status);
                TextView tvItemQueryDetailsDesc = (TextView) holder.getView(R.id.tv_item_query_details_desc);
                ImageView ivItemQueryDetailsStatus = (ImageView) holder.getView(R.id.iv_item_query_details_status);
                View viewItemQueryDetailsStatus = holder.getView(R.id.view_item_query_details_status);
                View viewItemQueryDetails = holder.getView(R.id.view_item_query_details);
                RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rl_item_query_details_root);
                ViewGroup.LayoutParams rootParams = relativeLayout.getLayoutParams();
                ViewGroup.LayoutParams lineParams = viewItemQueryDetails.getLayoutParams();
                // Gives the connecting line the same layout height as the row root so the line
                // runs the row's full height; if the root uses a match or wrap constant, that
                // constant is copied.
                lineParams.height = rootParams.height;
                viewItemQueryDetails.setLayoutParams(lineParams);

                // The time string is split on spaces: part 0 goes to the time view and part 1 to
                // the date view, so the string needs at least one space.
                String[] strings = item.getTime().split(" ");
                tvItemQueryTime.setText(strings[0]);
                tvItemQueryDate.setText(strings[1]);
                tvItemQueryDetailsDesc.setText(item.getStatus());
                // A recycled row still has its last step's colours, dot and dial listener.
                tvItemQueryTime.setTextColor(getResources().getColor(R.color.color_66));
                tvItemQueryDate.setTextColor(getResources().getColor(R.color.color_66));
                tvItemQueryDetailsStatus.setTextColor(getResources().getColor(R.color.color_66));
                tvItemQueryDetailsDesc.setTextColor(getResources().getColor(R.color.color_66));
                tvItemQueryDetailsDesc.setOnClickListener(null);
                viewItemQueryDetailsStatus.setVisibility(View.VISIBLE);

                // Any status that mentions 签收 takes this branch. All texts get the highlight
                // colour, the label and icon_qs show, and the plain status dot is hidden.
                if (item.getStatus().contains("已签收") || item.getStatus().contains("代签收") || item.getStatus().contains("签收")) {
                    tvItemQueryTime.setTextColor(getResources().getColor(R.color.color_ff));
                    tvItemQueryDetailsStatus.setTextColor(getResources().getColor(R.color.color_ff));
                    tvItemQueryDetailsDesc.setTextColor(getResources().getColor(R.color.color_ff));
                    tvItemQueryDetailsStatus.setText("已签收");
                    tvItemQueryDetailsStatus.setVisibility(View.VISIBLE);
                    ivItemQueryDetailsStatus.setVisibility(View.VISIBLE);
                    ivItemQueryDetailsStatus.setImageResource(R.drawable.icon_qs);
                    viewItemQueryDetailsStatus.setVisibility(View.GONE);
                    tvItemQueryDate.setTextColor(getResources().getColor(R.color.color_ff));
                } else if (item.getStatus().contains("派送途中")) {
                    tvItemQueryDetailsStatus.setText("派送中");
                    tvItemQueryDetailsStatus.setVisibility(View.VISIBLE);
                    SpannableStringBuilder builder = new SpannableStringBuilder(item.getStatus());
                    // The span runs from the full-width bracket to the end of the status, so only
                    // the bracketed tail is coloured.
                    int i = item.getStatus().indexOf("（");
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_ff));
                    builder.setSpan(foregroundColorSpan, i, item.getStatus().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvItemQueryDetailsDesc.setText(builder);
                    ivItemQueryDetailsStatus.setVisibility(View.VISIBLE);
                    ivItemQueryDetailsStatus.setImageResource(R.drawable.icon_ys);
                    viewItemQueryDetailsStatus.setVisibility(View.GONE);
                    // The number starts six characters after the bracket and stops before the
                    // final character; with the bracket at index 10 in a 30-character status, tel
                    // is characters 16 to 28.
                    tel = item.getStatus().substring(i + 6, item.getStatus().length() - 1);
                    // Tapping the description goes through checkPermission before dialling;
                    // binding the row to another step clears this listener.
                    tvItemQueryDetailsDesc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkPermission();
                        }
                    });
                } else {
                    // Other steps show neither label nor icon and keep the grey colours and the
                    // dot set above.
                    ivItemQueryDetailsStatus.setVisibility(View.GONE);
                    tvItemQueryDetailsStatus.setVisibility(View.GONE);
                }
            }
        };
        recyclerQueryDetails.setAdapter(singleAdapter);
    }


    /**
     * Back arrow: type 1 posts code 3 with false before closing. Delete: shows a toast, then type
     * 1 posts code 3 with true and type 2 posts code 999 with true; type 0 only closes.
     */
    @OnClick({R.id.iv_finish_query_details, R.id.tv_query_details_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish_query_details:
                if (type == 1) {
                    EventBus.getDefault().post(new EventCenter(3, false));
                }
                finish();
                break;
            case R.id.tv_query_details_del:
                ToastUtil.showToast("删除成功!");
                if (type == 1) {
                    EventBus.getDefault().post(new EventCenter(3, true));
                } else if (type == 2) {
                    EventBus.getDefault().post(new EventCenter(999, true));
                }
                finish();
                break;
        }
    }

    /**
     * ACTION_DIAL opens the dialler with the number filled in; placing the call is left to the
     * user.
     */
    private void callTel() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        startActivity(intent);
    }

    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            if (ContextCompat.checkSelfPermission(QueryDetailsActivity.this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 999 links the answer to onRequestPermissionsResult below.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 999);
            } else {
                callTel();
            }
        } else {
            // Pre-Marshmallow
            callTel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dials only when the first result is granted; a denied or empty result shows the
        // no-permission toast instead.
        if (requestCode == 999) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callTel();
            } else {
                ToastUtil.showToast("无权限");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (type == 1) {
            EventBus.getDefault().post(new EventCenter(3, false));
            finish();
        } else if (type == 2) {
            finish();
        }
    }
}
