/*
 * Checks the guide pager for both VERSION_CONTROL values. Value 1 sets first_open as soon as the
 * screen opens, while value 0 leaves it unset until the tap. Tapping the page at index 2 starts
 * MainActivity for 0 and Main2Activity for 1, and first_open is true afterwards in both cases.
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import evtetro.dcloud.io.jiexiaoer.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void tapOnLastPageOpensTheHomeTheVersionPicks() {
        Class<?>[] homes = {MainActivity.class, Main2Activity.class};
        // v is used both as the stored version and as the index into homes.
        for (int v = 0; v < 2; v++) {
            SharedPreferenceUtil.putInt(RuntimeEnvironment.getApplication(), "VERSION_CONTROL", v);
            SplashActivity a = start(SplashActivity.class);
            assertEquals(v == 1, SharedPreferenceUtil.getBoolean(a, "first_open", false));
            ViewPager vp = (ViewPager) a.findViewById(R.id.splash_vp);
            vp.setCurrentItem(2, false);
            // The looper is run so the jump to item 2 takes effect before the children are
            // searched.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < vp.getChildCount(); i++)
                if (vp.getChildAt(i).getLeft() == vp.getScrollX()) vp.getChildAt(i).performClick();
            assertEquals(homes[v].getName(), nextStarted(a).getComponent().getClassName());
            assertTrue(SharedPreferenceUtil.getBoolean(a, "first_open", false));
        }
    }
}
