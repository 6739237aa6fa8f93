/*
 * Robolectric tests of the fragment behind the bottom_mine_rb tab, whose recycler lists six
 * courier companies grouped under initial letters. Most tests call openCompaniesTab first, which
 * fills the home and list fields that text and the assertions share; the last test instead stops
 * the server so the company request fails.
 */
package com.mivalio.kuaidi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivalio.kuaidi.activity.HomeActivity;
import com.mivalio.kuaidi.ui.SideBar;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class MineFragmentTest extends AppCase {

    private HomeActivity home;
    private RecyclerView list;

    /**
     * The list fills from a request rather than at once, so this waits for all six rows; index 1
     * relies on the tab's fragment being the second one the manager holds.
     */
    private void openCompaniesTab() throws Exception {
        home = home();
        click(home.findViewById(R.id.bottom_mine_rb));
        list = home.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler_order);
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
    }

    /**
     * Scrolling first gives the row a holder; a view that isn't VISIBLE reads as null, so a hidden
     * header can't pass as text.
     */
    private String text(int position, int id) {
        list.scrollToPosition(position);
        idle();
        TextView view = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void companiesAreSortedWithALetterOnEachGroupsFirstRow() throws Exception {
        openCompaniesTab();
        String[] names = new String[6];
        String[] headers = new String[6];
        for (int i = 0; i < 6; i++) {
            names[i] = text(i, R.id.tv_item_company_name);
            headers[i] = text(i, R.id.catalog);
        }
        assertArrayEquals(new String[]{"百世", "EMS", "顺丰", "申通", "圆通", "中通"}, names);
        // Rows 2 and 3 share a letter, so only row 2 carries the header.
        assertArrayEquals(new String[]{"B", "E", "S", null, "Y", "Z"}, headers);
        assertEquals("E", text(1, R.id.tv_item_company));
        assertNull(text(2, R.id.tv_item_company));
    }

    @Test
    @Config(qualifiers = "h200dp")
    public void sideBarLetterScrollsToItsFirstCompany() throws Exception {
        openCompaniesTab();
        // On the short h200dp screen row 4 has no holder yet, so one appearing after the touch
        // proves the list scrolled.
        assertNull(list.findViewHolderForAdapterPosition(4));
        SideBar sideBar = home.findViewById(R.id.side_bar);
        // Aims at the middle of the 25th of 26 equal bands of the bar's height, the band expected
        // to pick row 4's letter.
        float y = sideBar.getHeight() * 24.5f / 26;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        idle();
        assertEquals("圆通", ((TextView) list.findViewHolderForAdapterPosition(4).itemView
                .findViewById(R.id.tv_item_company_name)).getText().toString());
    }

    @Test
    public void tappingACompanyDialsItsFirstNumberOrToastsWithoutOne() throws Exception {
        openCompaniesTab();
        clickRow(list, 0);
        // Row 0 has no number, so it only toasts.
        assertEquals("暂无电话", ShadowToast.getTextOfLatestToast());

        clickRow(list, 5);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        Fragment mine = home.getSupportFragmentManager().getFragments().get(1);
        // Robolectric records permission requests without answering them, so the test hands the
        // fragment a denial itself.
        mine.onRequestPermissionsResult(999, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("无权限", ShadowToast.getTextOfLatestToast());

        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(home).clearNextStartedActivities();
        clickRow(list, 5);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95311", dial.getDataString());
    }

    @Test
    public void failedCompanyRequestToastsItsMessage() throws Exception {
        server.stop();
        home = home();
        click(home.findViewById(R.id.bottom_mine_rb));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(server.url().substring(7)));
    }
}
