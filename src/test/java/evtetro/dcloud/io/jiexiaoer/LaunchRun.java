/*
 * Runs the app from LaunchActivity against a locally started AppServer and prints each screen it
 * reaches: the class name, then the visible text and laid-out images. The loop lets server answers
 * land on the main thread, prints the view tree, and taps through the splash pager when it meets
 * one. It then builds the activity the current one started, with that same intent. The server is
 * stopped in finally, so it also stops when a screen throws.
 */
package evtetro.dcloud.io.jiexiaoer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import evtetro.dcloud.io.jiexiaoer.server.AppServer;

import static org.robolectric.Shadows.shadowOf;

// 启动: 像桌面一样打开 LaunchActivity, 连接服务端替身, 依次打印每个界面的文字
@RunWith(RobolectricTestRunner.class)
public class LaunchRun {

    @Test
    public void run() throws Exception {
        AppServer server = AppServer.start();
        // Set before the first activity is built, so its startup requests already go to this
        // server.
        server.useAsProxy();
        try {
            Activity a = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            // Five screens at most, so a chain of screens that keep starting each other cannot run
            // forever; a null a ends the run early.
            for (int i = 0; a != null && i < 5; i++) {
                idle(60);
                print(a);
                if (a instanceof SplashActivity) tapLastPage((ViewPager) a.findViewById(R.id.splash_vp));
                Intent next = shadowOf(a).getNextStartedActivity();
                // An intent without a component, such as an implicit view intent, also ends the
                // run because there is no class to build. Passing the intent on gives the next
                // screen its extras.
                a = next == null || next.getComponent() == null ? null : Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Jumps without animation to the pager's last page, as a user would reach the final guide
     * page. The short idle lets the page get laid out before its children are searched.
     */
    private static void tapLastPage(ViewPager vp) throws InterruptedException {
        vp.setCurrentItem(vp.getAdapter().getCount() - 1, false);
        idle(5);
        for (int k = 0; k < vp.getChildCount(); k++) {
            // Only the first child with a click listener is clicked, so a second clickable page is
            // never also tapped.
            if (vp.getChildAt(k).hasOnClickListeners()) {
                vp.getChildAt(k).performClick();
                break;
            }
        }
    }

    // 等服务端的回答落到主线程 (约 3 秒)
    private static void idle(int times) throws InterruptedException {
        // Each round sleeps 50 ms of real time so background network threads can reply, then runs
        // 50 ms of the paused main looper; 60 rounds give about 3 seconds of each.
        for (int k = 0; k < times; k++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void print(Activity a) {
        System.out.println("== " + a.getClass().getName());
        walk(a.getWindow().getDecorView());
    }

    /**
     * Depth-first walk. A hidden view ends its whole subtree, empty text is skipped, and an image
     * of zero width is skipped as not laid out.
     */
    private static void walk(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("   " + ((TextView) v).getText());
        if (v instanceof ImageView && v.getWidth() > 0) System.out.println("   [图片 " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) walk(((ViewGroup) v).getChildAt(k));
        }
    }
}
