/*
 * Lists the tracking entries the user has saved, stored as a JSON array under the MMKV key "kd",
 * and lets the user open one or delete several. onResume reloads the whole list from storage each
 * time the fragment is shown, and any change is written back by re-serializing kdBeanList. The
 * manage toggle switches row taps between selection and opening QueryDetailsActivity, where the
 * tapped index is kept in selectPosition so changeData can later remove that entry when an event
 * with code 999 arrives.
 */
package com.mivalio.kuaidi.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.mivalio.kuaidi.R;
import com.mivalio.kuaidi.activity.QueryDetailsActivity;
import com.mivalio.kuaidi.bean.KdBean;
import com.slh.library.adapter.SingleAdapter;
import com.slh.library.base.BaseLazyFragment;
import com.slh.library.base.BaseViewHolder;
import com.slh.library.event.EventCenter;
import com.slh.library.ui.RoundImageView;
import com.slh.library.utils.ToastUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyOrderFragment extends BaseLazyFragment {


    @BindView(R.id.iv_del_order)
    ImageView ivDelOrder;
    @BindView(R.id.tv_order_manager)
    TextView tvOrderManager;
    @BindView(R.id.recycler_order)
    RecyclerView recyclerOrder;
    Unbinder unbinder;
    /**
     * Shared by the adapter and all the write paths, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<KdBean> kdBeanList = new ArrayList<>();
    private SingleAdapter singleAdapter;
    /**
     * When true, rows show a selection mark, taps toggle selection, and the delete icon is
     * visible.
     */
    private boolean isManage = false;
    private MMKV mmkv;
    /**
     * Index of the entry last opened for details, used by changeData; it is only set by a tap made
     * outside manage mode.
     */
    private int selectPosition;

    @Subscribe
    public void changeData(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 999) {
            kdBeanList.remove(selectPosition);
            singleAdapter.notifyDataSetChanged();
            mmkv.encode("kd", JSON.toJSONString(kdBeanList));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gets the store if it is not set yet, before the read below.
        if (mmkv == null) {
            mmkv = MMKV.defaultMMKV();
        }
        // Clearing first makes the list mirror storage exactly, so repeated resumes do not
        // duplicate entries, and a missing or empty value leaves it empty.
        kdBeanList.clear();
        if (!TextUtils.isEmpty(mmkv.decodeString("kd"))) {
            kdBeanList.addAll(JSON.parseArray(mmkv.decodeString("kd"), KdBean.class));
        }
        // The adapter may not exist yet if this runs before initRecycler.
        if (singleAdapter != null) {
            singleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true opts this fragment into event-bus delivery, which changeData relies on.
        return true;
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The store and the adapter are created here so both exist by the time onResume reloads
        // data.
        mmkv = MMKV.defaultMMKV();
        initRecycler();
        return view;
    }

    private void initRecycler() {
        recyclerOrder.setLayoutManager(new LinearLayoutManager(context));
        singleAdapter = new SingleAdapter<KdBean>(context, kdBeanList, R.layout.item_order) {
            @Override
            public void BindAdapterData(BaseViewHolder baseViewHolder, int i, KdBean kdBean) {
                TextView tvName = (TextView) baseViewHolder.getView(R.id.tv_item_order_name);
                TextView tvCode = (TextView) baseViewHolder.getView(R.id.tv_item_order_code);
                RoundImageView ivLogo = (RoundImageView) baseViewHolder.getView(R.id.riv_item_order);
                ImageView imgSelect = (ImageView) baseViewHolder.getView(R.id.iv_item_order_select);
                TextView tvDesc = (TextView) baseViewHolder.getView(R.id.tv_item_order_desc);
                tvDesc.setText(kdBean.getDesc());

                tvName.setText(kdBean.getResult().getTypename());
                tvCode.setText(kdBean.getResult().getNumber());
                Glide.with(MyOrderFragment.this.context)
                        .load(kdBean.getResult().getLogo())
                        .into(ivLogo);

                // Every redraw reapplies both the visibility and the checked image, so toggling
                // isManage or a selection only needs notifyDataSetChanged.
                if (isManage){
                    imgSelect.setVisibility(View.VISIBLE);
                }else {
                    imgSelect.setVisibility(View.GONE);
                }

                if (kdBean.isSelect())
                    imgSelect.setImageResource(R.drawable.icon_select_s);
                else
                    imgSelect.setImageResource(R.drawable.icon_select_u);

            }
        };
        recyclerOrder.setAdapter(singleAdapter);
        singleAdapter.setOnItemSingleClickListen(new SingleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int i) {
                // In manage mode a tap flips the row's selection flag; otherwise it opens the
                // detail screen with the entry and type 2 and records the index for changeData.
                if (isManage) {
                    if (kdBeanList.get(i).isSelect()) {
                        kdBeanList.get(i).setSelect(false);
                    } else {
                        kdBeanList.get(i).setSelect(true);
                    }
                    singleAdapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(context, QueryDetailsActivity.class);
                    intent.putExtra("kdBean", kdBeanList.get(i));
                    intent.putExtra("type", 2);
                    selectPosition = i;
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_del_order, R.id.tv_order_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_del_order:
                boolean isDel = false;
                // Removing through the iterator allows deletion while traversing; calling remove
                // on the list inside a for-each loop would throw ConcurrentModificationException.
                Iterator<KdBean> iterator = kdBeanList.iterator();
                while (iterator.hasNext()) {
                    KdBean kdbean = iterator.next();
                    if (kdbean.isSelect()) {
                        iterator.remove();
                        isDel = true;
                    }
                }
                // Only a real deletion leaves manage mode, saves the list and hides the delete
                // icon; with nothing selected, the user is asked to choose entries and the mode
                // stays on.
                if (isDel) {
                    isManage = false;
                    singleAdapter.notifyDataSetChanged();
                    mmkv.encode("kd", JSON.toJSONString(kdBeanList));
                    ToastUtil.showToast("删除成功!");
                    ivDelOrder.setVisibility(View.GONE);
                } else {
                    ToastUtil.showToast("请选择要删除的快递单!");
                }
                break;
            case R.id.tv_order_manager:
                // Toggling shows the delete icon only while managing, and the redraw shows or
                // hides the selection marks to match.
                isManage = !isManage;
                if (isManage)
                    ivDelOrder.setVisibility(View.VISIBLE);
                else
                    ivDelOrder.setVisibility(View.GONE);
                singleAdapter.notifyDataSetChanged();
                break;
        }
    }
}
