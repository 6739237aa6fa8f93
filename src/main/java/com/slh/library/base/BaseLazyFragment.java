/*
 * onAttach keeps the context and onCreate registers with EventBus when asked. onViewCreated runs
 * initData and initListener, plus onFragmentFirstVisible for the first view only, and onDestroy
 * unregisters. isRegisterEventBus must give the same answer in onCreate and onDestroy, or register
 * and unregister don't pair. showLoading and dissLoading manage a single dialog field.
 */
package com.slh.library.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.slh.library.event.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Inflates getContentViewLayoutId(), then calls initData() and initListener() once the subclass's
 * onCreateView has returned, so views bound there are ready. Registers with EventBus when
 * isRegisterEventBus() is true and hands EventCenter events to onReceiverEvent.
 */
public abstract class BaseLazyFragment extends Fragment {

    protected Context context;
    /**
     * Lives as long as the fragment object. A view rebuilt later runs initData and initListener
     * again, but not onFragmentFirstVisible.
     */
    private boolean isFirstVisible = true;
    private Dialog loadingDialog;

    public abstract int getContentViewLayoutId();

    protected abstract void initData();

    protected abstract void initListener();

    public abstract View getLoadingTargeView();

    public abstract boolean isRegisterEventBus();

    protected abstract void onFragmentFirstVisible();

    protected abstract void onReceiverEvent(EventCenter eventCenter);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRegisterEventBus()) {
            // Registering here rather than with the view means events can arrive while no view
            // exists, and onReceiverEvent must allow for that.
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentViewLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initListener();
        if (isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
    }

    /**
     * Takes every EventCenter posted on the default bus, whatever its code, so onReceiverEvent
     * must check getEventCode itself.
     */
    @Subscribe
    public void onEventBusReceived(EventCenter eventCenter) {
        onReceiverEvent(eventCenter);
    }

    protected void showLoading(Context context) {
        // Dismisses any dialog still showing before the field is overwritten, so two loading
        // dialogs don't stack.
        dissLoading();
        loadingDialog = new Dialog(context);
        loadingDialog.setContentView(new ProgressBar(context));
        loadingDialog.show();
    }

    protected void dissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
