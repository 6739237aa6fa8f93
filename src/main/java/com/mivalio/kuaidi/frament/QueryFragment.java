/*
 * Lets the user type or scan a tracking number, pick a courier company and query the number with a
 * POST request; a result with status 0 opens a details screen. Event-bus events fill the company
 * label (code 1) and the number field (code 2), and code 3 appends the last result to a JSON
 * history list kept in MMKV under key kd. The chosen company is kept in resultBean: the query
 * button and the response handler both read it. The response handler sets kdBean, and event 3
 * later saves it. Views are bound in onCreateView and released in onDestroyView; a left drawer
 * holds feedback and about entries.
 */
package com.mivalio.kuaidi.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.mivalio.kuaidi.App;
import com.mivalio.kuaidi.R;
import com.mivalio.kuaidi.activity.AboutActivity;
import com.mivalio.kuaidi.activity.CaptureActivity;
import com.mivalio.kuaidi.activity.CompanyActivity;
import com.mivalio.kuaidi.activity.FeedBackActivity;
import com.mivalio.kuaidi.activity.QueryDetailsActivity;
import com.mivalio.kuaidi.bean.CompanyBean;
import com.mivalio.kuaidi.bean.KdBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.slh.library.base.BaseLazyFragment;
import com.slh.library.event.EventCenter;
import com.slh.library.http.JsonCallback;
import com.slh.library.utils.ToastUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class QueryFragment extends BaseLazyFragment {

    @BindView(R.id.iv_home_fragment_show_drawer)
    ImageView ivHomeFragmentShowDrawer;
    @BindView(R.id.et_home_fragment_code)
    EditText etHomeFragmentCode;
    @BindView(R.id.iv_home_fragment_go_scan)
    ImageView ivHomeFragmentGoScan;
    @BindView(R.id.tv_home_fragment_company)
    TextView tvHomeFragmentCompany;
    @BindView(R.id.ll_home_fragment_select_company)
    LinearLayout llHomeFragmentSelectCompany;
    @BindView(R.id.btn_home_fragment_query)
    Button btnHomeFragmentQuery;
    @BindView(R.id.ll_mine_feedback)
    LinearLayout llMineFeedback;
    @BindView(R.id.ll_mine_about)
    LinearLayout llMineAbout;
    @BindView(R.id.drawer_home)
    DrawerLayout drawerHome;
    @BindView(R.id.ll_home_root)
    LinearLayout llHomeRoot;
    /**
     * Set in onCreateView and released in onDestroyView; releasing nulls every bound view field
     * below.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_home_fragment_desc)
    EditText tvHomeFragmentDesc;
    /**
     * Stays null until event 1 delivers a company, and the query button refuses to run while it is
     * null. Its type is sent with the request, and its logo is copied into the result.
     */
    private CompanyBean.ResultBean resultBean;
    /**
     * Opened in onCreateView; event 3 reads and rewrites the history JSON through it.
     */
    private MMKV kv;
    /**
     * Saved history, read from the store as it is when event 3 comes; event 3 appends to it and
     * rewrites the whole list.
     */
    private List<KdBean> kdBeans;
    /**
     * Set only when a response has status 0, just before the details screen opens; event 3 stores
     * this object.
     */
    private KdBean kdBean;

    // 1: selected company, 2: scanned tracking number, 3: store the last result when the flag is false
    @Subscribe
    public void onEvent(EventCenter eventCenter) {
        // A null payload clears resultBean but leaves the label showing the previous company name.
        if (eventCenter.getEventCode() == 1) {
            resultBean = (CompanyBean.ResultBean) eventCenter.getEventData();
            if (resultBean != null){
                tvHomeFragmentCompany.setText(resultBean.getName());
            }
        }else if(eventCenter.getEventCode() == 2){
            etHomeFragmentCode.setText(eventCenter.getEventData().toString());
        }else if (eventCenter.getEventCode() == 3){
            // The payload must be a Boolean: any other type, or null, throws on the cast or the
            // unboxing. Only false causes a save.
            if (!((Boolean)eventCenter.getEventData())){
                // A missing or empty value starts a new list. Otherwise the stored array is
                // parsed; for example, one stored entry plus kdBean gives a two-entry list.
                if (TextUtils.isEmpty(kv.decodeString("kd"))){
                    kdBeans = new ArrayList<>();
                }else {
                    kdBeans = JSON.parseArray(kv.decodeString("kd"),KdBean.class);
                }
                kdBeans.add(kdBean);
                // The whole list is serialized again and overwrites the previous value under kd.
                kv.encode("kd",JSON.toJSONString(kdBeans));
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow inflation, because it looks the views up inside the returned view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        kv = MMKV.defaultMMKV();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this every bound view field is null, so nothing may touch the views once the view
        // is destroyed.
        unbinder.unbind();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_query;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_home_fragment_show_drawer, R.id.iv_home_fragment_go_scan, R.id.ll_home_fragment_select_company, R.id.btn_home_fragment_query, R.id.ll_mine_feedback, R.id.ll_mine_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_home_fragment_show_drawer:
                if (drawerHome.isDrawerOpen(Gravity.LEFT)) {
                    drawerHome.closeDrawer(Gravity.LEFT);
                } else {
                    drawerHome.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.iv_home_fragment_go_scan:
                startActivity(new Intent(context, CaptureActivity.class));
                break;
            case R.id.ll_home_fragment_select_company:
                startActivity(new Intent(context, CompanyActivity.class));
                break;
            case R.id.btn_home_fragment_query:
                // Trimming makes a number made only of spaces count as empty.
                String code = etHomeFragmentCode.getText().toString().trim();
                // The number is checked before the company; each failed check shows a toast and
                // leaves the switch without sending a request.
                if (TextUtils.isEmpty(code)){
                    ToastUtil.showToast("请输入快递单号!");
                    break;
                }
                if (resultBean ==null){
                    ToastUtil.showToast("请选择快递公司!");
                    break;
                }
                queryKd(code,resultBean.getType());
                break;
            case R.id.ll_mine_feedback:
                startActivity(new Intent(context, FeedBackActivity.class));
                // The drawer is closed so it is shut when the user comes back from the opened
                // screen.
                drawerHome.closeDrawer(Gravity.LEFT);
                break;
            case R.id.ll_mine_about:
                startActivity(new Intent(context, AboutActivity.class));
                drawerHome.closeDrawer(Gravity.LEFT);
                break;
            default:break;
        }
    }

    private void queryKd(String number, String type) {
        // The loading indicator is dismissed only in onSuccess.
        showLoading(context);
        // The tag ties the request to this fragment, so OkGo can find or cancel it by tag.
        OkGo.<KdBean>post(App.api() + "/express/query")
                .tag(this)
                .params("appkey","YOUR_JISU_APPKEY")
                .params("type",type)
                .params("number",number)
                .execute(new JsonCallback<KdBean>() {
                    @Override
                    public void onSuccess(Response<KdBean> response) {
                        dissLoading();
                        // Status 0 counts as success; any other status shows the message from the
                        // response body instead.
                        if (response.body().getStatus()==0){
                            kdBean = response.body();
                            // The company logo and the trimmed description text are put into the
                            // result, so the details screen gets everything in one extra.
                            kdBean.getResult().setLogo(resultBean.getLogo());
                            kdBean.setDesc(tvHomeFragmentDesc.getText().toString().trim());
                            Intent intent = new Intent(context,QueryDetailsActivity.class);
                            intent.putExtra("kdBean",kdBean);
                            intent.putExtra("type",1);
                            startActivity(intent);
                        }else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }
                });
    }
}
