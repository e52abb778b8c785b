/*
 * Robolectric tests for AccountListActivity. Setup logs in and saves two records through
 * SetJiZhangActivity: T1 named 甲 and T2 named 乙. It then opens the list. pick drives the drop-down
 * menu as a user would and joins the names the new list shows, so each filter result is one
 * string. The cases cover the type and status filters, toggling a record's status, refresh, an
 * empty answer, and closing the menu with back.
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import evtetro.dcloud.io.jiexiaoer.activity.AccountListActivity;
import evtetro.dcloud.io.jiexiaoer.activity.SetJiZhangActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class AccountListActivityTest extends AppTestBase {
    private AccountListActivity a;
    private RecyclerView recy;

    @Before
    public void showTwoRecords() throws Exception {
        login();
        // Each pass fills one form and waits until that activity finishes, so the second save
        // starts only after the first is answered.
        for (String[] x : new String[][]{{"T1", "甲"}, {"T2", "乙"}}) {
            SetJiZhangActivity s = start(SetJiZhangActivity.class, new Intent().putExtra("JIZHANGPLATFORMID", x[0]));
            View r = s.getWindow().getDecorView();
            type(r, R.id.jizhang_name, x[1]);
            type(r, R.id.jizhang_money, "100");
            type(r, R.id.jizhang_time, "2020-01-02");
            r.findViewById(R.id.jizhang_btn).performClick();
            waitFor(s::isFinishing);
        }
        a = start(AccountListActivity.class);
        recy = (RecyclerView) a.findViewById(R.id.recy);
        // Reads the private moneyTypeIdList by reflection; waiting for its five entries as well as
        // the adapter makes tests start only after both loads land.
        waitFor(() -> recy.getAdapter() != null && ((List<?>) ReflectionHelpers.getField(a, "moneyTypeIdList")).size() == 5);
    }

    /** Opens drop-down tab, chooses its row, waits for the new list and gives the names it shows. */
    private String pick(int tab, int pos) throws Exception {
        // The tab headers sit in the menu's first child, and a tab's ListView is child 1 + tab of
        // the second, e.g. tab 1 uses child 2.
        ViewGroup menu = (ViewGroup) a.findViewById(R.id.dropDownMenu);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick();
        // The old adapter is kept, so the wait below ends only when the list is given a new
        // adapter for the filtered answer.
        Object old = recy.getAdapter();
        ((ListView) ((ViewGroup) menu.getChildAt(1)).getChildAt(1 + tab)).performItemClick(null, pos, pos);
        waitFor(() -> recy.getAdapter() != old);
        String s = "";
        for (int i = 0; i < recy.getAdapter().getItemCount(); i++) {
            View v = row(recy, i), t = v.findViewById(R.id.submit_record_1);
            // A record row carries its name in submit_record_1. A row without it that is itself a
            // TextView is the empty view, so its text, such as 暂无账单, is added. Anything else adds
            // nothing.
            s += t != null ? ((TextView) t).getText() : v instanceof TextView ? ((TextView) v).getText() : "";
        }
        return s;
    }

    @Test
    public void listsRecordsAndTypeFilterNarrows() throws Exception {
        assertEquals(3, recy.getAdapter().getItemCount());
        // Type row 2 keeps only 乙, row 3 matches nothing and shows the empty text, and row 0
        // brings back both in the order 甲乙.
        assertEquals("乙", pick(0, 2));
        assertEquals("暂无账单", pick(0, 3));
        assertEquals("甲乙", pick(0, 0));
    }

    @Test
    public void statusIconTogglesAndStatusFilterNarrows() throws Exception {
        row(recy, 1).findViewById(R.id.submit_record_4).performClick();
        waitFor(() -> "修改成功".equals(toast()));
        // The first tally the server holds for this phone now has status 1, and the row shows
        // list_status_yes. Status row 1 then lists 甲 and status row 2 lists 乙.
        assertEquals(1, server.tallies(PHONE).get(0).status);
        assertEquals(R.drawable.list_status_yes, shadowOf(((ImageView) row(recy, 1).findViewById(R.id.submit_record_4)).getDrawable()).getCreatedFromResId());
        assertEquals("甲", pick(1, 1));
        assertEquals("乙", pick(1, 2));
    }

    @Test
    public void afterRefreshSecondTapTogglesBack() throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) a.findViewById(R.id.swipe);
        // Runs the refresh listener through reflection, as a pull would, and then waits for the
        // swipe layout to be enabled again.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitFor(swipe::isEnabled);
        row(recy, 1).findViewById(R.id.submit_record_4).performClick();
        waitFor(() -> "修改成功".equals(toast()));
        assertEquals(1, server.tallies(PHONE).get(0).status);
        row(recy, 1).findViewById(R.id.submit_record_4).performClick();
        // A second tap on the same row must set the status back to 0.
        waitFor(() -> server.tallies(PHONE).get(0).status == 0);
    }

    @Test
    public void anAnswerWithoutRecordsShowsTheEmptyView() throws Exception {
        // From here on, the first page answers with a total of zero and no records, so type row 1
        // shows the empty text.
        answer("/tally/tally/user/page/1", "{\"pageIndex\":1,\"pageSize\":10,\"totalCount\":0}");
        assertEquals("暂无账单", pick(0, 1));
    }

    @Test
    public void closingDropDownWithBackKeepsFilter() throws Exception {
        assertEquals("乙", pick(0, 2));
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.dropDownMenu)).getChildAt(0)).getChildAt(1).performClick();
        // Back with the status tab open must close the menu, not leave the activity, and the type
        // filter chosen before still holds for the status pick that follows.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals("乙", pick(1, 0));
    }
}
