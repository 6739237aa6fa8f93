package com.mivalio.kuaidi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.mivalio.kuaidi.activity.HomeActivity;
import com.mivalio.kuaidi.frament.MineFragment;
import com.mivalio.kuaidi.frament.MyOrderFragment;
import com.mivalio.kuaidi.frament.QueryFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends AppCase {

    @Test
    public void tabsCreateEachFragmentOnceThenHideAndShowIt() {
        HomeActivity home = home();
        Fragment query = home.getSupportFragmentManager().getFragments().get(0);
        assertTrue(query instanceof QueryFragment && query.isVisible());

        click(home.findViewById(R.id.bottom_qd_rb));
        click(home.findViewById(R.id.bottom_mine_rb));
        click(home.findViewById(R.id.bottom_home_rb));
        click(home.findViewById(R.id.bottom_qd_rb));

        List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
        assertEquals(3, fragments.size());
        assertSame(query, fragments.get(0));
        assertTrue(fragments.get(1) instanceof MyOrderFragment && fragments.get(1).isVisible());
        assertTrue(fragments.get(2) instanceof MineFragment && fragments.get(2).isHidden());
        assertTrue(query.isHidden());
    }

    @Test
    public void startAsksForTheCameraAndADenialToasts() {
        HomeActivity home = home();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);

        home.onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("无权限", ShadowToast.getTextOfLatestToast());
    }
}
