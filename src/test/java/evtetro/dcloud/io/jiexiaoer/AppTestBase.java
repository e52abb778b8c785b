package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import evtetro.dcloud.io.jiexiaoer.activity.LoginActivity;
import evtetro.dcloud.io.jiexiaoer.server.AppServer;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Runs the app in Robolectric against the server stand-in, as LaunchRun does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Account that login() uses; server-side data is looked up by this phone.
     */
    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "abc123";
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start();
        server.useAsProxy();
        // EventBus and the user cache are static: start each test as a fresh process would.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the cached default gone, the next EventBus.getDefault() builds a new bus without
        // earlier tests' subscribers.
        bus.set(null, null);
        MyApplication.userInfo = null;
        MyApplication.walletInfoBean = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper run (and OkHttp's answers land) until the condition holds. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 250 rounds of 10 ms looper time and 20 ms real sleep, about 5 s of waiting in all.
        for (int i = 0; i < 250; i++) {
            // Runs posted and delayed main-thread tasks that are due within the next 10 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            // Real time for OkHttp's worker threads to finish their calls.
            Thread.sleep(20);
        }
        // One last check, so a success right at the end still passes.
        assertTrue("timed out", condition.call());
    }

    protected <T extends Activity> T start(Class<T> cls) {
        // setup takes the activity through create, start and resume, so its views exist.
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected Intent nextStarted(Activity activity) {
        // Removes the intent it returns, so each call gives the next one, or null when none is
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected String toast() {
        // Text of the most recent toast, or null if none was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    protected void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the list out tall enough to bind its rows, then gives the row of that adapter position. */
    protected View row(RecyclerView recy, int position) {
        // Exact specs, so the layout doesn't depend on any window size.
        recy.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recy.layout(0, 0, 480, 4000);
        // Throws if that position isn't bound after the layout.
        return recy.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A pull to refresh, a load more to the list's 12 rows (pull to refresh on again), then a tap on row 11. */
    protected void refreshLoadMoreAndTapRow11(RecyclerView recy) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) recy.getParent();
        MsgActivityTest.pull(swipe);
        waitFor(() -> !swipe.isRefreshing());
        // Laying out to row 9 reaches the end of the first 10 and triggers load more.
        row(recy, 9);
        // 12 items means the extra 2 have arrived, and the enabled swipe means loading is done.
        waitFor(() -> recy.getAdapter().getItemCount() == 12 && swipe.isEnabled());
        row(recy, 11).performClick();
    }

    /** From now on the server's answer on that path reads body instead. */
    protected void answer(String path, String body) {
        // Builds on the current client, so rewrites from earlier calls stay in force.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(c -> {
            Response r = c.proceed(c.request());
            // Only an exact encoded-path match is rewritten, with the real answer's content type
            // kept.
            return c.request().url().encodedPath().equals(path) ? r.newBuilder().body(ResponseBody.create(r.body().contentType(), body)).build() : r;
        }).build());
    }

    protected void login() throws Exception {
        final LoginActivity activity = start(LoginActivity.class);
        View root = activity.getWindow().getDecorView();
        type(root, R.id.login_phone, PHONE);
        type(root, R.id.login_password, PASSWORD);
        root.findViewById(R.id.login_btn).performClick();
        // LoginActivity finishes only on success; a failed login ends in the timeout assert.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }
}
