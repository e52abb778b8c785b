/*
 * Checks MainActivity. The banner pager is filled from the server and each page opens its link. A
 * notice line is shown, and the logged-out buttons route to login, about and settings. A first
 * back press only warns, and VERSION_CONTROL 1 makes a new MainActivity send plan2 to
 * Main2Activity. When logged in, the category button opens SetJiZhangActivity with a platform
 * extra and plan1 opens the account list. open is static so MainSettingActivityTest can reuse it.
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;

import evtetro.dcloud.io.jiexiaoer.activity.*;
import evtetro.dcloud.io.jiexiaoer.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends AppTestBase {

    /** Clicks the view and gives the class of the screen it started. */
    static String open(Activity a, int id) {
        // The class is read straight from the shadow; if the click started nothing, getComponent
        // on the null intent throws.
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bannerFromServerOpensItsUrlAndNoticeShows() throws Exception {
        MainActivity a = start(MainActivity.class);
        // The RollPagerView's first child is the ViewPager that holds the banners.
        ViewPager vp = (ViewPager) ((RollPagerView) a.findViewById(R.id.main_rollviewpager)).getChildAt(0);
        waitFor(() -> vp.getAdapter() != null);
        // The server sends three banners.
        assertEquals(3, vp.getAdapter().getCount());
        // Runs the pending main-looper work before the click, so the current page is settled.
        shadowOf(Looper.getMainLooper()).idle();
        vp.getChildAt(0).performClick();
        Intent i = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // The expected data string ends in 2 followed by the current page index, so it follows
        // whichever page is showing; for example, index 1 gives 21.
        assertEquals("http://203.0.113.10:8081/h5/banner/2" + vp.getCurrentItem(), i.getDataString());
        TextView notice = (TextView) ((TextSwitcher) a.findViewById(R.id.v_tv)).getCurrentView();
        assertTrue(notice.getText().toString().startsWith("手机尾号为"));
    }

    @Test
    public void loggedOutButtonsAndBack() {
        MainActivity a = start(MainActivity.class);
        a.findViewById(R.id.main_click1).performClick();
        // While logged out this button only shows a toast and starts nothing.
        assertEquals("账号未登录", toast());
        assertNull(nextStarted(a));
        assertEquals(LoginActivity.class.getName(), open(a, R.id.main_plan1));
        assertEquals(AboutUsActivity.class.getName(), open(a, R.id.main_plan2));
        assertEquals(MainSettingActivity.class.getName(), open(a, R.id.main_setting));
        // The first back press only warns, and the activity keeps running.
        a.onBackPressed();
        assertEquals("再点一次退出", toast());
        assertFalse(a.isFinishing());
        // The new value applies to a MainActivity created afterwards, where plan2 opens
        // Main2Activity instead of the about screen.
        SharedPreferenceUtil.putInt(a, "VERSION_CONTROL", 1);
        assertEquals(Main2Activity.class.getName(), open(start(MainActivity.class), R.id.main_plan2));
    }

    @Test
    public void loggedInCategoryAndBills() throws Exception {
        login();
        MainActivity a = start(MainActivity.class);
        // pojo is filled once the server's answer arrives; the extra checked below is expected to
        // come from it, so the click waits for that.
        waitFor(() -> ReflectionHelpers.getField(a, "pojo") != null);
        a.findViewById(R.id.main_click2).performClick();
        Intent i = nextStarted(a);
        assertEquals(SetJiZhangActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("T2", i.getStringExtra("JIZHANGPLATFORMID"));
        assertEquals(AccountListActivity.class.getName(), open(a, R.id.main_plan1));
    }
}
