/*
 * Shows a list of express companies, fetched once from the "/express/type" endpoint, and lets the
 * user dial a company's phone number or jump to a letter with a side index bar. initListener
 * starts the network request and then builds the RecyclerView, so the response callback fills
 * resultBeans and refreshes the adapter that initRecycle created over that same list. The row
 * binder, the side bar callback and getPositionForSection all scan resultBeans by first letter.
 * Tapping a row stores the number in tel, and callTel reads it once the phone permission check
 * passes, either at once or after the permission callback.
 */
package com.mivalio.kuaidi.frament;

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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.mivalio.kuaidi.App;
import com.mivalio.kuaidi.R;
import com.mivalio.kuaidi.bean.CompanyBean;
import com.mivalio.kuaidi.bean.CyCompanyBean;
import com.mivalio.kuaidi.ui.SideBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.slh.library.adapter.SingleAdapter;
import com.slh.library.base.BaseLazyFragment;
import com.slh.library.base.BaseViewHolder;
import com.slh.library.event.EventCenter;
import com.slh.library.http.JsonCallback;
import com.slh.library.ui.RoundImageView;
import com.slh.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lazily loaded fragment whose views are bound by ButterKnife in onCreateView and released in
 * onDestroyView.
 */
public class MineFragment extends BaseLazyFragment {


    @BindView(R.id.recycler_order)
    RecyclerView recyclerOrder;
    Unbinder unbinder;
    /**
     * Backing list shared by the adapter, the side bar and getPositionForSection, so it is filled
     * and sorted in place and never replaced.
     */
    private List<CompanyBean.ResultBean> resultBeans = new ArrayList<>();
    private List<CyCompanyBean> cyCompanyBeans = new ArrayList<>();
    @BindView(R.id.side_bar)
    SideBar sideBar;
    /**
     * Holds the number chosen on the last tap so callTel can use it after the asynchronous
     * permission round trip.
     */
    private String tel;
    private LinearLayoutManager linearLayoutManager;
    private SingleAdapter singleAdapter;
    @BindView(R.id.recycler_cy_company)
    RecyclerView recyclerCyCompany;


    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The request starts before initRecycle, and onSuccess then calls notifyDataSetChanged on
        // singleAdapter when the response arrives.
        getData();
        initRecycle();
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    /**
     * Shows a loading indicator, requests the company list and, on a zero status, copies each
     * result into resultBeans, sorts the list with the beans' own ordering and refreshes the list;
     * any other status or a transport error shows the message as a toast.
     */
    public void getData() {
        showLoading(context);
        OkGo.<CompanyBean>get(App.api() + "/express/type")
                .params("appkey", "YOUR_JISU_APPKEY")
                .execute(new JsonCallback<CompanyBean>() {
                    @Override
                    public void onSuccess(Response<CompanyBean> response) {
                        // The indicator is dismissed on both the success and the error path.
                        dissLoading();
                        if (response.body().getStatus() == 0) {
                            for (int i = 0; i < response.body().getResult().size(); i++) {
                                CompanyBean.ResultBean resultBean = response.body().getResult().get(i);
                                // Each result is rebuilt from its six fields and appended, so
                                // resultBeans is added to rather than cleared before it is filled.
                                resultBeans.add(new CompanyBean.ResultBean(resultBean.getName(),
                                        resultBean.getType(), resultBean.getLetter(), resultBean.getTel(),
                                        resultBean.getNumber(), resultBean.getLogo()));
                            }
                            // Sorting reorders the list in place, which keeps the index that
                            // getPositionForSection returns in step with the adapter positions.
                            Collections.sort(resultBeans);
                            singleAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }

                    }

                    @Override
                    public void onError(Response<CompanyBean> response) {
                        super.onError(response);
                        dissLoading();
                        ToastUtil.showToast(response.message());
                    }
                });
    }

    /**
     * Builds the company list with a linear layout manager kept in a field, so the side bar
     * callback can scroll it to an exact position.
     */
    private void initRecycle() {
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerOrder.setLayoutManager(linearLayoutManager);
        singleAdapter = new SingleAdapter<CompanyBean.ResultBean>(context, resultBeans, R.layout.item_company) {
            @Override
            public void BindAdapterData(BaseViewHolder baseViewHolder, int i, CompanyBean.ResultBean resultBean) {
                TextView tvName = (TextView) baseViewHolder.getView(R.id.tv_item_company_name);
                TextView tvTel = (TextView) baseViewHolder.getView(R.id.tv_item_company_phone);
                TextView tvLogoName = (TextView) baseViewHolder.getView(R.id.tv_item_company);
                RoundImageView ivLogo = (RoundImageView) baseViewHolder.getView(R.id.riv_item_company);
                TextView tvFirst = (TextView) baseViewHolder.getView(R.id.catalog);

                tvName.setText(resultBean.getName());
                tvTel.setText(resultBean.getTel());
                // A missing logo, or a logo URL that contains "gif", falls back to a text badge
                // showing the first character of the company name instead of the image.
                if (TextUtils.isEmpty(resultBean.getLogo()) || resultBean.getLogo().contains("gif")) {
                    ivLogo.setVisibility(View.GONE);
                    tvLogoName.setVisibility(View.VISIBLE);
                    tvLogoName.setText(resultBean.getName().substring(0, 1));
                } else {
                    ivLogo.setVisibility(View.VISIBLE);
                    tvLogoName.setVisibility(View.GONE);
                    // Glide loads the logo image and shows the app logo resource if loading fails.
                    Glide.with(MineFragment.this.context)
                            .load(resultBean.getLogo())
                            .error(R.mipmap.logo)
                            .into(ivLogo);

                }
                // 只有该首字母分组的第一项才显示分类标题
                String currentSection = resultBean.getFirstLetter();
                // A letter header appears only on the row whose index equals the first index of
                // its letter; with first letters A, A, B, row 0 and row 2 show headers and row 1
                // does not, which requires rows with the same letter to sit next to each other.
                int currentPosition = getPositionForSection(currentSection);
                if (i == currentPosition) {
                    tvFirst.setVisibility(View.VISIBLE);
                    tvFirst.setText(resultBean.getFirstLetter().toUpperCase());
                } else {
                    tvFirst.setVisibility(View.GONE);
                }

            }
        };
        recyclerOrder.setAdapter(singleAdapter);
        singleAdapter.setOnItemSingleClickListen(new SingleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                // Only the first space-separated part of the phone field is dialed, so a value
                // such as "123 456" dials "123"; an empty field shows a toast instead.
                if (!TextUtils.isEmpty(resultBeans.get(position).getTel())) {
                    tel = resultBeans.get(position).getTel().split(" ")[0];
                    checkPermission();
                } else {
                    ToastUtil.showToast("暂无电话");
                }
            }
        });


        // Choosing a letter scrolls to the first company whose first letter matches, ignoring
        // case, and puts that row at the top; a letter with no company leaves the list where it
        // is.
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                for (int i = 0; i < resultBeans.size(); i++) {
                    if (selectStr.equalsIgnoreCase(resultBeans.get(i).getFirstLetter())) {
                        linearLayoutManager.scrollToPositionWithOffset(i, 0);
                        linearLayoutManager.setStackFromEnd(true);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Opens the dialer with the stored number filled in through a "tel:" URI.
     */
    private void callTel() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * From API 23 onwards the phone permission is checked at run time and requested when it is
     * missing, and the result arrives in onRequestPermissionsResult under request code 999; older
     * versions go straight to callTel.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 999);
            } else {
                callTel();
            }
        } else {
            callTel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // This code must match the one passed to requestPermissions in checkPermission; a
            // denial shows a toast instead of dialing.
            case 999: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callTel();
                } else {
                    ToastUtil.showToast("无权限");
                }
                break;
            }
        }
    }

    /**
     * Linear scan that returns the index of the first company whose first letter equals section,
     * ignoring case, or -1 when no company matches.
     */
    public int getPositionForSection(String section) {
        for (int i = 0; i < resultBeans.size(); i++) {
            String sortStr = resultBeans.get(i).getFirstLetter();
            if (section.equalsIgnoreCase(sortStr)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here fills the @BindView fields before initListener touches recyclerOrder and
        // sideBar.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields so the fragment keeps no reference to a destroyed view
        // tree.
        unbinder.unbind();
    }
}
