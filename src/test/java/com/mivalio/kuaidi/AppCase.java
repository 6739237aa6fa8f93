package com.mivalio.kuaidi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jisuapi.ExpressApiServer;
import com.mivalio.kuaidi.activity.HomeActivity;
import com.mivalio.kuaidi.bean.CompanyBean;
import com.slh.library.event.EventCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app as its start does: the express API stand-in on 127.0.0.1, the app pointed at it,
 * screens started from the intents the app sends. Screens are destroyed after each test, so their
 * EventBus registrations don't reach the next one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected ExpressApiServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = ExpressApiServer.start("stubs/express-data.json");
        System.setProperty("jisu.api", server.url());
    }

    @After
    public void stopAll() {
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
        server.stop();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return launch(type, intent).get();
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    /** Pauses and resumes a started screen, as when the user comes back to it. */
    protected void comeBackTo(Activity activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                screen.pause().resume();
            }
        }
    }

    /** Starts the launcher screen and takes its camera permission request off the started screens. */
    protected HomeActivity home() {
        HomeActivity home = start(HomeActivity.class, null);
        shadowOf(home).getNextStartedActivity();
        return home;
    }

    /** Starts the screen that the given one asked for last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, as answers from the stand-in come in. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void clickRow(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        idle();
        click(recycler.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Chooses a company as the company screen does, then queries the number; returns the details intent. */
    protected static Intent query(HomeActivity home, String type, String number) throws InterruptedException {
        EventBus.getDefault().post(new EventCenter(1, new CompanyBean.ResultBean("", type, "", "", "", "")));
        type(home, R.id.et_home_fragment_code, number);
        click(home.findViewById(R.id.btn_home_fragment_query));
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }
}
