/*
 * The adapter is built over the resultBeans field itself, so adding to that list and calling
 * notifyDataSetChanged is what makes rows appear. The request is sent once per onCreate, and its
 * success callback sorts the list by first letter before the refresh. The click listener reads the
 * same list, so a tapped position matches the row that was drawn.
 */
package com.mivalio.kuaidi.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mivalio.kuaidi.App;
import com.mivalio.kuaidi.R;
import com.mivalio.kuaidi.bean.CompanyBean;
import com.slh.library.adapter.SingleAdapter;
import com.slh.library.base.BaseActivity;
import com.slh.library.base.BaseViewHolder;
import com.slh.library.event.EventCenter;
import com.slh.library.http.JsonCallback;
import com.slh.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the companies from express/type. A tap posts EventCenter(1, company) and closes.
 */
public class CompanyActivity extends BaseActivity {

    private List<CompanyBean.ResultBean> resultBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        RecyclerView recyclerCompany = findViewById(R.id.recycler_company);
        recyclerCompany.setLayoutManager(new LinearLayoutManager(this));
        // simple_list_item_1 holds one TextView with the id text1, which is filled with the
        // company name.
        final SingleAdapter<CompanyBean.ResultBean> singleAdapter = new SingleAdapter<CompanyBean.ResultBean>(this, resultBeans, android.R.layout.simple_list_item_1) {
            @Override
            public void BindAdapterData(BaseViewHolder holder, int position, CompanyBean.ResultBean item) {
                ((TextView) holder.getView(android.R.id.text1)).setText(item.getName());
            }
        };
        recyclerCompany.setAdapter(singleAdapter);
        singleAdapter.setOnItemSingleClickListen(new SingleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                EventBus.getDefault().post(new EventCenter(1, resultBeans.get(position)));
                finish();
            }
        });
        OkGo.<CompanyBean>get(App.api() + "/express/type")
                .params("appkey", "YOUR_JISU_APPKEY")
                .execute(new JsonCallback<CompanyBean>() {
                    @Override
                    public void onSuccess(Response<CompanyBean> response) {
                        // Only a status of 0 fills the list. Any other status shows the answer's
                        // msg as a toast and leaves the list empty.
                        if (response.body().getStatus() == 0) {
                            resultBeans.addAll(response.body().getResult());
                            // Collections.sort is stable, so companies with the same first letter
                            // keep the API's order; rows lettered B, A, B' become A, B, B'.
                            Collections.sort(resultBeans);
                            singleAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<CompanyBean> response) {
                        // Request or parse failures end here, and the toast shows the response's
                        // message.
                        ToastUtil.showToast(response.message());
                    }
                });
    }
}
