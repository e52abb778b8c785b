/*
 * Checks the bottom tabs of Main2Activity. Each tab should put its fragment into the main2_vp
 * container. The mine tab opens login while logged out and shows MineFragment once logged in. The
 * back key starts MainActivity and finishes this screen. The shared field a holds the activity
 * that tab works on.
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import evtetro.dcloud.io.jiexiaoer.activity.LoginActivity;
import evtetro.dcloud.io.jiexiaoer.fragment.*;

import org.junit.Test;

public class Main2ActivityTest extends AppTestBase {
    Main2Activity a;

    /**
     * An id of 0 skips the click and only checks the page already shown. The wait finds a visible
     * fragment in main2_vp and passes only if it is of class c; with none visible yet it keeps
     * waiting.
     */
    void tab(int id, Class<?> c) throws Exception {
        if (id != 0) a.findViewById(id).performClick();
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (f.isVisible() && f.getId() == R.id.main2_vp) return c.isInstance(f);
            return false;
        });
    }

    @Test
    public void tabsShowTheirPagesAndBackOpensTheBillsHome() throws Exception {
        a = start(Main2Activity.class);
        tab(0, HomeFragment.class);
        tab(R.id.tab2, PlatFormFragment.class);
        tab(R.id.tab3, CommentFragment.class);
        tab(R.id.tab4, TaskFragment.class);
        a.findViewById(R.id.tab5).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // The task page is still the one showing: the logged-out click on tab5 opened login
        // without switching pages.
        tab(0, TaskFragment.class);
        // A back key-down event, sent through dispatchKeyEvent as a real key would be.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void mineTabShowsMineWhenLoggedIn() throws Exception {
        login();
        a = start(Main2Activity.class);
        tab(R.id.tab5, MineFragment.class);
    }
}
