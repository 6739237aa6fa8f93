/*
 * Robolectric tests of QueryDetailsActivity and of the kept-orders list that the bottom_qd_rb tab
 * shows. A kept query goes into the default MMKV store as one JSON array under "kd", in the order
 * kept, and the orders list, deletion from details and manage mode all read or rewrite that same
 * array, so tests keep queries through the helpers first and check the outcome with stored(). Rows
 * are read straight from the details recycler, and rebound reuses a holder to catch state a step
 * leaves behind.
 */
package com.mivalio.kuaidi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mivalio.kuaidi.activity.HomeActivity;
import com.mivalio.kuaidi.activity.QueryDetailsActivity;
import com.mivalio.kuaidi.bean.KdBean;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class QueryDetailsActivityTest extends AppCase {

    private static final String SF = "SF1234567890";
    private static final String ZTO = "75312345678901";
    private static final String YTO = "YT9876543210";

    /**
     * Throws if the position has no holder, so only rows already laid out can be read.
     */
    private static View row(QueryDetailsActivity details, int position, int id) {
        RecyclerView list = details.findViewById(R.id.recycler_query_details);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Binds the first row's view again for the second step, as scrolling a long list does. */
    @SuppressWarnings("unchecked")
    private static View rebound(QueryDetailsActivity details) {
        RecyclerView list = details.findViewById(R.id.recycler_query_details);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // The holder still carries what step 0 set on its views, so anything the adapter sets in
        // only one branch shows up here as left over.
        list.getAdapter().bindViewHolder(holder, 1);
        return holder.itemView;
    }

    private static String text(View view) {
        // Null for a hidden view lets an assertion tell hidden from empty.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    /** The numbers in the store, in order. */
    private static List<String> stored() {
        List<String> numbers = new ArrayList<>();
        // A missing key means nothing was ever kept and yields an empty list.
        String kd = MMKV.defaultMMKV().decodeString("kd");
        for (KdBean kdBean : kd == null ? new ArrayList<KdBean>() : JSON.parseArray(kd, KdBean.class)) {
            numbers.add(kdBean.getResult().getNumber());
        }
        return numbers;
    }

    /** Queries the number, opens its details and leaves them with the back icon, which keeps it. */
    private void keep(HomeActivity home, String type, String number) throws Exception {
        QueryDetailsActivity details = start(QueryDetailsActivity.class, query(home, type, number));
        click(details.findViewById(R.id.iv_finish_query_details));
    }

    /** Keeps an SF and a ZTO query, then opens the orders tab; returns its list. */
    private RecyclerView ordersAfterKeepingTwo(HomeActivity home) throws Exception {
        keep(home, "SFEXPRESS", SF);
        keep(home, "ZTO", ZTO);
        click(home.findViewById(R.id.bottom_qd_rb));
        return home.findViewById(R.id.recycler_order);
    }

    @Test
    public void detailsShowTheShipmentWithEachStepsStyle() throws Exception {
        QueryDetailsActivity details = start(QueryDetailsActivity.class, query(home(), "SFEXPRESS", SF));
        assertEquals(SF, text(details.findViewById(R.id.tv_query_details_code)));
        assertEquals("耗时1天0小时", text(details.findViewById(R.id.tv_query_details_time)));
        // Row 0 is the newest step, as the server sorts steps by time newest first, and for this
        // shipment it is in delivery.
        assertEquals("派送中", text(row(details, 0, R.id.tv_item_query_details_status)));
        Spanned step = (Spanned) ((TextView) row(details, 0, R.id.tv_item_query_details_desc)).getText();
        ForegroundColorSpan span = step.getSpans(0, step.length(), ForegroundColorSpan.class)[0];
        // The colour span starts at the full-width opening bracket, so only the bracketed end of
        // the step is coloured, not all of it.
        assertEquals(step.toString().indexOf("（"), step.getSpanStart(span));
        assertEquals(details.getResources().getColor(R.color.color_ff), span.getForegroundColor());
        // Older steps hide both the status label and its icon.
        assertNull(text(row(details, 1, R.id.tv_item_query_details_status)));
        assertEquals(View.GONE, row(details, 1, R.id.iv_item_query_details_status).getVisibility());
        // tv_item_query_time shows the date and tv_item_query_date the clock time, the reverse of
        // what their ids say.
        assertEquals("2024-03-02", text(row(details, 1, R.id.tv_item_query_time)));
        assertEquals("06:15:47", text(row(details, 1, R.id.tv_item_query_date)));

        // A signed-for shipment colours the whole text of its newest step instead of a span.
        details = start(QueryDetailsActivity.class, query(home(), "ZTO", ZTO));
        assertEquals("耗时2天3小时", text(details.findViewById(R.id.tv_query_details_time)));
        assertEquals("已签收", text(row(details, 0, R.id.tv_item_query_details_status)));
        assertEquals(details.getResources().getColor(R.color.color_ff),
                ((TextView) row(details, 0, R.id.tv_item_query_details_desc)).getCurrentTextColor());
    }

    @Test
    public void aRowBoundAgainForAPlainStepKeepsNothingOfItsLastStep() throws Exception {
        View plain = rebound(start(QueryDetailsActivity.class, query(home(), "SFEXPRESS", SF)));
        // Rebound to a plain step, the row must lose the click listener the in-delivery step set
        // and show its status view.
        assertFalse(plain.findViewById(R.id.tv_item_query_details_desc).hasOnClickListeners());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.view_item_query_details_status).getVisibility());

        plain = rebound(start(QueryDetailsActivity.class, query(home(), "ZTO", ZTO)));
        // The color_ff given to the signed-for step must not stay on the plain step's time text.
        assertNotEquals(plain.getResources().getColor(R.color.color_ff),
                ((TextView) plain.findViewById(R.id.tv_item_query_time)).getCurrentTextColor());
    }

    @Test
    public void inDeliveryStepDialsItsCourierAfterThePermission() throws Exception {
        QueryDetailsActivity details = start(QueryDetailsActivity.class, query(home(), "SFEXPRESS", SF));
        // CALL_PHONE isn't granted yet, so the click asks for it instead of dialing.
        click(row(details, 0, R.id.tv_item_query_details_desc));
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(details).getLastRequestedPermission().requestedPermissions);
        // Robolectric doesn't answer permission requests, so the test hands the activity a denial
        // itself.
        details.onRequestPermissionsResult(999, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("无权限", ShadowToast.getTextOfLatestToast());

        shadowOf(details.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Clears recorded starts so the next one read is this click's dial intent.
        shadowOf(details).clearNextStartedActivities();
        click(row(details, 0, R.id.tv_item_query_details_desc));
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138000", dial.getDataString());
    }

    @Test
    public void backAfterAQueryKeepsItAndDeleteDoesNot() throws Exception {
        HomeActivity home = home();
        keep(home, "SFEXPRESS", SF);
        QueryDetailsActivity details = start(QueryDetailsActivity.class, query(home, "ZTO", ZTO));
        // System back keeps the query just as the back icon does.
        details.onBackPressed();
        assertTrue(details.isFinishing());
        details = start(QueryDetailsActivity.class, query(home, "YTO", YTO));
        // Deleting a query that was never kept only closes the screen, so YTO never reaches the
        // store.
        click(details.findViewById(R.id.tv_query_details_del));
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        // SF before ZTO, the order in which they were kept.
        assertEquals(List.of(SF, ZTO), stored());
    }

    @Test
    public void myOrdersListTheKeptEntriesAndDeleteFromDetailsRemovesOne() throws Exception {
        HomeActivity home = home();
        RecyclerView list = ordersAfterKeepingTwo(home);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("顺丰", text(first.findViewById(R.id.tv_item_order_name)));
        assertEquals(SF, text(first.findViewById(R.id.tv_item_order_code)));

        clickRow(list, 0);
        // Opening from the list sends type 2, where a fresh query sends 1, as QueryFragmentTest
        // checks.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("type", 0));
        // Robolectric only records the start, so the test launches details with that intent
        // itself.
        QueryDetailsActivity details = start(QueryDetailsActivity.class, intent);
        click(details.findViewById(R.id.tv_query_details_del));
        assertEquals(List.of(ZTO), stored());
        // The list, still on screen, drops the deleted row without the tab being reopened.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void manageModeDeletesTheSelectedOnlyAndAQueryKeptLaterDoesNotBringThemBack() throws Exception {
        HomeActivity home = home();
        RecyclerView list = ordersAfterKeepingTwo(home);
        View delete = home.findViewById(R.id.iv_del_order);
        click(home.findViewById(R.id.tv_order_manager));
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(delete);
        // With nothing selected, delete only toasts and both rows stay.
        assertEquals("请选择要删除的快递单!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 1 is clicked twice and so ends unselected, leaving only row 0, SF, to delete.
        clickRow(list, 1);
        clickRow(list, 0);
        clickRow(list, 1);
        click(delete);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        // A successful delete also leaves manage mode, hiding the icon again.
        assertEquals(View.GONE, delete.getVisibility());
        assertEquals(List.of(ZTO), stored());

        click(home.findViewById(R.id.bottom_home_rb));
        keep(home, "YTO", YTO);
        assertEquals(List.of(ZTO, YTO), stored());
        comeBackTo(home);
        // Back on home the list must count two, ZTO and YTO: keeping YTO after the delete must not
        // restore SF.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
