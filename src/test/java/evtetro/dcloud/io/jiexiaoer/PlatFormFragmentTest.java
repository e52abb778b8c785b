/*
 * Checks the platform tab of Main2Activity. Its drop-down menu filters by category, amount and
 * loan type, and the list shows the matching platform ids. The @Before step opens the tab and
 * waits for the first rows, and the tests then pick filter rows through choose. Some category
 * choices and the apply button need a login. Applying records the platform on the server and opens
 * its page, and a refresh after the last page starts paging again.
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import evtetro.dcloud.io.jiexiaoer.activity.JieDetailActivity;
import evtetro.dcloud.io.jiexiaoer.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;

public class PlatFormFragmentTest extends AppTestBase {
    Main2Activity a;
    ViewGroup menu;
    RecyclerView recy;

    /** Opens the drop-down tab unless open, clicks row pos of its list, waits for the list to show ids (if given). */
    void choose(int tab, int pos, String ids) throws Exception {
        // The menu's child 0 holds the tab headers and child 1 the pop-up lists; the list for a
        // given tab sits one place after the tab's number.
        ListView lv = (ListView) ((ViewGroup) menu.getChildAt(1)).getChildAt(tab + 1);
        // A header click toggles its list, so it is clicked only while the list is closed.
        if (lv.getVisibility() != View.VISIBLE) ((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick();
        assertEquals(View.VISIBLE, lv.getVisibility());
        // Position and id are both pos, and no row view is passed.
        lv.performItemClick(null, pos, pos);
        // ids joins the shown ids in row order, e.g. "P01P04P07P10".
        if (ids != null) waitFor(() -> HomeFragmentTest.ids(recy).equals(ids));
    }

    @Before
    public void open() throws Exception {
        a = start(Main2Activity.class);
        a.findViewById(R.id.tab2).performClick();
        waitFor(() -> (menu = a.findViewById(R.id.dropDownMenu)) != null);
        recy = menu.findViewById(R.id.recy);
        // startsWith, because more rows can follow the first ones.
        waitFor(() -> HomeFragmentTest.ids(recy).startsWith("P01P02"));
    }

    @Test
    public void categoryShowsRecommendedAndAppliedChoicesNeedLogin() throws Exception {
        // Category row 1 narrows the list to these four platforms.
        choose(0, 1, "P01P04P07P10");
        // Category rows 3 and 4 both start LoginActivity while logged out.
        for (int pos = 3; pos <= 4; pos++) {
            choose(0, pos, null);
            assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        }
        row(recy, 1).performClick();
        Intent i = nextStarted(a);
        assertEquals(JieDetailActivity.class.getName(), i.getComponent().getClassName());
        // Row 1 of the filtered list is P04, and its id travels in the extra.
        assertEquals("P04", i.getStringExtra("jump_platformdetail"));
    }

    @Test
    public void amountBelow2000() throws Exception {
        choose(1, 1, "P01P02P03P06P07P11P12");
    }

    @Test
    public void loanTypeNoCreditCheckThenApplyAndAppliedPlatforms() throws Exception {
        // Loan-type row 4 leaves P04 and P06.
        choose(2, 4, "P04P06");
        // Logged out, the apply button starts login instead of applying.
        row(recy, 0).findViewById(R.id.btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        login();
        row(recy, 1).findViewById(R.id.btn).performClick();
        waitFor(() -> server.appliedPlatformIds(PHONE).contains("P06"));
        Intent i = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // P06's page address is the shared URL followed by 6.
        assertEquals(HomeFragmentTest.URL + "6", i.getDataString());
        // After applying, category row 3 lists only P06.
        choose(0, 3, "P06");
    }

    @Test
    public void afterARefreshRowsOpenTheirOwnPlatform() throws Exception {
        refreshLoadMoreAndTapRow11(recy);
        assertEquals("P12", nextStarted(a).getStringExtra("jump_platformdetail"));
    }

    @Test
    public void aRefreshAfterTheLastPageRestartsPaging() throws Exception {
        // Row 9 is requested, and the list must then reach 12 items through a load-more.
        row(recy, 9);
        waitFor(() -> recy.getAdapter().getItemCount() == 12);
        View swipe = (View) recy.getParent();
        row(recy, 11);
        // After the last page, the refresh layout has to be enabled again before the shared
        // refresh check can pull it.
        waitFor(swipe::isEnabled);
        refreshLoadMoreAndTapRow11(recy);
    }
}
