/*
 * Drives HomeActivity through its bottom tab buttons and through a recreation, then checks the
 * fragments in the tab container by order, type and visibility. Screens are started through the
 * base case's helpers, so they are destroyed after each test. The permission test calls
 * onRequestPermissionsResult directly with a camera denial and reads the latest toast.
 */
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

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends AppCase {

    /** The fragments in the tab container, leaving out those that Glide adds for its loads. */
    private static List<Fragment> tabs(HomeActivity home) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // Only fragments placed in fr_home_content count, kept in the order getFragments
            // returns them.
            if (fragment.getId() == R.id.fr_home_content) {
                tabs.add(fragment);
            }
        }
        return tabs;
    }

    @Test
    public void tabsCreateEachFragmentOnceThenHideAndShowIt() {
        HomeActivity home = home();
        Fragment query = tabs(home).get(0);
        assertTrue(query instanceof QueryFragment && query.isVisible());

        // Goes to orders, then mine, home and orders again, so the query and mine tabs end hidden.
        // A count of three after four clicks shows that a revisited tab reuses its fragment.
        click(home.findViewById(R.id.bottom_qd_rb));
        click(home.findViewById(R.id.bottom_mine_rb));
        click(home.findViewById(R.id.bottom_home_rb));
        click(home.findViewById(R.id.bottom_qd_rb));

        List<Fragment> fragments = tabs(home);
        assertEquals(3, fragments.size());
        assertSame(query, fragments.get(0));
        assertTrue(fragments.get(1) instanceof MyOrderFragment && fragments.get(1).isVisible());
        assertTrue(fragments.get(2) instanceof MineFragment && fragments.get(2).isHidden());
        assertTrue(query.isHidden());
    }

    @Test
    public void aRecreatedHomeTakesUpItsRestoredTabsInsteadOfAddingNewOnes() {
        ActivityController<HomeActivity> screen = launch(HomeActivity.class, null);
        click(screen.get().findViewById(R.id.bottom_mine_rb));
        // recreate destroys the activity and rebuilds it from its saved state, so the fragment
        // manager brings back the query and mine fragments.
        HomeActivity home = screen.recreate().get();
        click(home.findViewById(R.id.bottom_home_rb));

        List<Fragment> fragments = tabs(home);
        // Two rather than three: the home click shows the restored query fragment instead of
        // adding a new one, and no orders fragment was ever made.
        assertEquals(2, fragments.size());
        assertTrue(fragments.get(0) instanceof QueryFragment && fragments.get(0).isVisible());
        assertTrue(fragments.get(1) instanceof MineFragment && fragments.get(1).isHidden());
    }

    @Test
    public void startAsksForTheCameraAndADenialToasts() {
        HomeActivity home = home();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);

        // The result is delivered by hand because Robolectric doesn't answer permission requests
        // itself; the toast text comes from ShadowToast.
        home.onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("无权限", ShadowToast.getTextOfLatestToast());
    }
}
