/*
 * Robolectric tests of the home screen's query fragment and the screens it opens: picking a
 * company in CompanyActivity, typing or scanning a number, the query itself, and the drawer's
 * feedback and about pages. A chosen company reaches the fragment either when CompanyActivity
 * finishes on a row click or through an EventBus post of an EventCenter with code 1; the query
 * then waits on the server's answer before starting QueryDetailsActivity with that answer as a
 * KdBean extra.
 */
package com.mivalio.kuaidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.mivalio.kuaidi.activity.AboutActivity;
import com.mivalio.kuaidi.activity.CaptureActivity;
import com.mivalio.kuaidi.activity.CompanyActivity;
import com.mivalio.kuaidi.activity.FeedBackActivity;
import com.mivalio.kuaidi.activity.HomeActivity;
import com.mivalio.kuaidi.activity.QueryDetailsActivity;
import com.mivalio.kuaidi.bean.CompanyBean;
import com.mivalio.kuaidi.bean.KdBean;
import com.slh.library.event.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class QueryFragmentTest extends AppCase {

    @Test
    public void chosenCompanyAndNumberOpenTheDetailsOfTheQuery() throws Exception {
        HomeActivity home = home();
        click(home.findViewById(R.id.ll_home_fragment_select_company));
        CompanyActivity companies = next(home);
        RecyclerView list = companies.findViewById(R.id.recycler_company);
        // The company list fills from a request, hence the wait for its six rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        // Clicking a row both picks that company and finishes the picker.
        clickRow(list, 2);
        assertTrue(companies.isFinishing());
        assertEquals("顺丰", ((TextView) home.findViewById(R.id.tv_home_fragment_company)).getText().toString());

        // Spaces around the number and the note are trimmed before they reach the KdBean.
        type(home, R.id.et_home_fragment_code, " SF1234567890 ");
        type(home, R.id.tv_home_fragment_desc, "书 ");
        click(home.findViewById(R.id.btn_home_fragment_query));
        // The answer arrives off the main thread, so the test waits until a start is recorded.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(QueryDetailsActivity.class.getName(), details.getComponent().getClassName());
        // type 1 marks details opened from a fresh query; the orders list sends 2.
        assertEquals(1, details.getIntExtra("type", 0));
        KdBean kdBean = (KdBean) details.getSerializableExtra("kdBean");
        assertEquals("SF1234567890", kdBean.getResult().getNumber());
        // The server turns the logo path into a full url on its own address.
        assertEquals(server.url() + "/logo/sfexpress.png", kdBean.getResult().getLogo());
        assertEquals("书", kdBean.getDesc());
        assertEquals(4, kdBean.getResult().getList().size());
    }

    @Test
    public void queryNeedsANumberAndACompanyAndToastsTheServersMessage() throws Exception {
        HomeActivity home = home();
        // Blank text counts as no number and is checked before the company.
        type(home, R.id.et_home_fragment_code, "  ");
        click(home.findViewById(R.id.btn_home_fragment_query));
        assertEquals("请输入快递单号!", ShadowToast.getTextOfLatestToast());

        type(home, R.id.et_home_fragment_code, "SF1234567890");
        click(home.findViewById(R.id.btn_home_fragment_query));
        assertEquals("请选择快递公司!", ShadowToast.getTextOfLatestToast());

        // Selects a company the way a pick in CompanyActivity does, without opening that screen.
        EventBus.getDefault().post(new EventCenter(1, new CompanyBean.ResultBean("圆通", "YTO", "Y", "", "", "")));
        click(home.findViewById(R.id.btn_home_fragment_query));
        // The SF number is now paired with YTO; the server matches type and number together, finds
        // nothing and answers 没有信息, which the toast shows as is.
        waitUntil(() -> "没有信息".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void companyListFailureToasts() throws Exception {
        server.stop();
        HomeActivity home = home();
        click(home.findViewById(R.id.ll_home_fragment_select_company));
        next(home);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(server.url().substring(7)));
    }

    @Test
    public void scannedBarcodeFillsTheNumber() throws Exception {
        HomeActivity home = home();
        click(home.findViewById(R.id.iv_home_fragment_go_scan));
        CaptureActivity capture = next(home);
        // The camera sits in a private field, read by reflection so frames can be fed through its
        // shadow.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 preview frame is width times height luminance bytes plus half as many chroma
        // bytes, hence 3/2; 640×480 would need 460800. An all-black frame holds no code, so
        // capture stays open.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        shadowOf(camera).invokePreviewCallback(frame);
        assertFalse(capture.isFinishing());

        BitMatrix code = new Code128Writer().encode("YT9876543210", BarcodeFormat.CODE_128, size.width, size.height);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luminance plane is written, 0 for bars and 255 for gaps; the chroma
                // bytes keep their zeros.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // A decoded code finishes capture and hands the text to the home screen's number field.
        assertTrue(capture.isFinishing());
        assertEquals("YT9876543210", ((TextView) home.findViewById(R.id.et_home_fragment_code)).getText().toString());
    }

    @Test
    public void drawerOpensClosesAndLeadsToFeedbackAndAbout() throws Exception {
        HomeActivity home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_home);
        // The same icon toggles the drawer, opening it on the first click and closing it on the
        // second.
        click(home.findViewById(R.id.iv_home_fragment_show_drawer));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        click(home.findViewById(R.id.iv_home_fragment_show_drawer));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        // Opened without animation, so the item click lands on a drawer that is already open.
        drawer.openDrawer(Gravity.LEFT, false);
        click(home.findViewById(R.id.ll_mine_feedback));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals(FeedBackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        drawer.openDrawer(Gravity.LEFT, false);
        click(home.findViewById(R.id.ll_mine_about));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Drives the drawer's animation, which Robolectric doesn't run by itself, to its end. */
    private static void settle(DrawerLayout drawer) {
        // A fixed 100 rounds of scroll steps and idling, taken as enough to finish; nothing checks
        // that the drawer actually stopped.
        for (int i = 0; i < 100; i++) {
            drawer.computeScroll();
            idle();
        }
    }

    @Test
    public void feedbackGoesToTheMailAppUnlessEmpty() {
        FeedBackActivity feedback = start(FeedBackActivity.class, null);
        click(feedback.findViewById(R.id.btn_feedback_submit));
        // Empty feedback only toasts, and the screen stays.
        assertEquals("请输入反馈内容!", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.et_feedback, "好用");
        click(feedback.findViewById(R.id.btn_feedback_submit));
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // A bare mailto: with no address; the text rides in EXTRA_TEXT and the screen closes once
        // it is handed on.
        assertEquals("mailto:", mail.getDataString());
        assertEquals("好用", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionName() {
        AboutActivity about = start(AboutActivity.class, null);
        // 版本 followed by the app's version name.
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
        click(about.findViewById(R.id.iv_finish_about));
        assertTrue(about.isFinishing());
    }
}
