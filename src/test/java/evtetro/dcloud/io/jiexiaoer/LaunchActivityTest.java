/*
 * Checks where LaunchActivity sends the user on a first run and on a later one. Without the
 * first_open flag it starts SplashActivity at once and then stores VERSION_CONTROL 0. With the
 * flag set and an audit status set on the test server, it stores VERSION_CONTROL 1 and starts
 * nothing at first. Main2Activity is started only once the main looper has been advanced two
 * seconds.
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import evtetro.dcloud.io.jiexiaoer.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchActivityTest extends AppTestBase {

    @Test
    public void firstRunOpensTheGuide() throws Exception {
        final LaunchActivity activity = start(LaunchActivity.class);
        // The splash intent is read right after start, before any wait, so it has to be fired
        // while the activity is being created.
        assertEquals(SplashActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The default of -1 means that a key that has not been written yet can never
                // satisfy the wait.
                return SharedPreferenceUtil.getInt(activity, "VERSION_CONTROL", -1) == 0;
            }
        });
    }

    @Test
    public void laterRunOpensTheHomeThatTheServerPicksAfterTwoSeconds() throws Exception {
        // The server's audit status decides which version the app stores; with this value the test
        // expects 1.
        server.setAuditStatus("HelloKoBe");
        // Marking first_open as already true takes LaunchActivity off the splash path.
        SharedPreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "first_open", true);
        final LaunchActivity later = start(LaunchActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return SharedPreferenceUtil.getInt(later, "VERSION_CONTROL", -1) == 1;
            }
        });
        // Null here shows the home screen is held back, not started as soon as the version
        // arrives.
        assertNull(nextStarted(later));
        // Advancing the paused main looper by two seconds runs the delayed start that the next
        // assertion checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Main2Activity.class.getName(), nextStarted(later).getComponent().getClassName());
    }
}
