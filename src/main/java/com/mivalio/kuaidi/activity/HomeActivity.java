/*
 * Hosts three tab fragments in one content frame and switches between them by hiding and showing,
 * not by replacing. Each bottom radio button maps to a position from 0 to 2. selectTab creates a
 * fragment the first time its position is chosen, under a tag equal to that position, and
 * afterwards only shows it. onCreate looks those tags up again, so a recreated activity reuses the
 * fragments the manager restored instead of stacking new ones. On Android 6.0 and later it also
 * asks for camera access at start and shows a toast if that is refused.
 */
package com.mivalio.kuaidi.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivalio.kuaidi.R;
import com.mivalio.kuaidi.frament.MineFragment;
import com.mivalio.kuaidi.frament.MyOrderFragment;
import com.mivalio.kuaidi.frament.QueryFragment;
import com.slh.library.base.BaseActivity;
import com.slh.library.ui.TabRadioButton;
import com.slh.library.utils.ToastUtil;

public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.fr_home_content)
    FrameLayout frHomeContent;
    @BindView(R.id.bottom_home_rb)
    TabRadioButton bottomHomeRb;
    @BindView(R.id.bottom_qd_rb)
    TabRadioButton bottomQdRb;
    @BindView(R.id.bottom_mine_rb)
    TabRadioButton bottomMineRb;
    @BindView(R.id.home_bottom_rg)
    RadioGroup homeBottomRg;

    /**
     * Holds the position last passed to selectTab.
     */
    private int curPos;
    /**
     * Each fragment field stays null until its tab is first selected or the manager restores it,
     * so hideFragments and selectTab both test for null.
     */
    private QueryFragment queryFragment;
    private MyOrderFragment orderFragment;
    private MineFragment mineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(HomeActivity.this);
        homeBottomRg.setOnCheckedChangeListener(HomeActivity.this);
        // After a restart the manager has brought back the tabs it held; take them up again.
        queryFragment = (QueryFragment) getSupportFragmentManager().findFragmentByTag("0");
        orderFragment = (MyOrderFragment) getSupportFragmentManager().findFragmentByTag("1");
        mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("2");
        // Shows position 0 directly; the radio group's checked state is not touched here, so this
        // does not pass through onCheckedChanged.
        selectTab(0);
        checkPermission();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id other than the three tab buttons falls through and leaves the current tab as it
        // is.
        switch (checkedId) {
            case R.id.bottom_home_rb:
                selectTab(0);
                break;
            case R.id.bottom_qd_rb:
                selectTab(1);
                break;
            case R.id.bottom_mine_rb:
                selectTab(2);
                break;
        }
    }

    /**
     * Every switch runs one transaction. It hides every fragment created so far, then adds the
     * chosen one under tag String.valueOf(type), e.g. "1" for MyOrderFragment, or shows it if it
     * already exists. The tags must match the lookups in onCreate. A type outside 0 to 2 only
     * hides everything.
     */
    private void selectTab(int type) {
        curPos = type;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 隐藏所有fragment
        hideFragments(transaction);
        switch (type) {
            case 0:
                if (queryFragment == null) {
                    queryFragment = new QueryFragment();
                    transaction.add(R.id.fr_home_content, queryFragment, String.valueOf(type));
                } else {
                    transaction.show(queryFragment);
                }
                break;
            case 1:
                if (orderFragment == null) {
                    orderFragment = new MyOrderFragment();
                    transaction.add(R.id.fr_home_content, orderFragment, String.valueOf(type));
                } else {
                    transaction.show(orderFragment);
                }
                break;
            case 2:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fr_home_content, mineFragment, String.valueOf(type));
                } else {
                    transaction.show(mineFragment);
                }
                break;
        }
        // Commits even after the activity's state has been saved, so a late switch does not throw,
        // though that change can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Fragments not created yet are skipped, since hide needs an instance.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (queryFragment != null) {
            transaction.hide(queryFragment);
        }
        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }


    /**
     * Asks for camera access with request code 123 on every create on API 23 and up; the answer
     * arrives in onRequestPermissionsResult.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.CAMERA}, 123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because one permission was requested; an empty array,
        // as when the request is interrupted, gives no toast.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToast("无权限");
        }
    }
}
