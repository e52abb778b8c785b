/*
 * Checks the loan-application list screen. Applications are made through the app's own post
 * request, and the list is expected to show them newest first. A row's button fires a view intent
 * for that row's platform, and both a pull to refresh and a load-more pick up applications added
 * later. apply blocks until the server has recorded the platform id for PHONE, so every
 * application exists before the screen that lists it is started.
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import evtetro.dcloud.io.jiexiaoer.activity.LoanListActivity;
import evtetro.dcloud.io.jiexiaoer.base.JieUrl;
import evtetro.dcloud.io.jiexiaoer.net.RequestPostData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoanListActivityTest extends AppTestBase {

    /**
     * Sends one application the way the app does, with the parameter names written exactly as the
     * request expects.
     */
    private void apply(String id, String amount, String days) throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("platfromId", id);
        p.put("loanAmount", amount);
        p.put("creditPeriod", days);
        // The result callback ignores the answer; the wait on the server's record below is what
        // confirms the request went through.
        new RequestPostData(RuntimeEnvironment.getApplication(), JieUrl.JIE_LOAN, p).normalData((r, i) -> { });
        // Waiting after each request keeps the order fixed: P03 is sent only after P01 is stored,
        // so newest-first has one right answer.
        waitFor(() -> server.appliedPlatformIds(PHONE).contains(id));
    }

    @Test
    public void listsApplicationsNewestFirstOpensThePlatformAndRefreshes() throws Exception {
        login();
        apply("P01", "1000", "14");
        apply("P03", "2000", "30");
        LoanListActivity a = start(LoanListActivity.class);
        RecyclerView recy = a.findViewById(R.id.recy);
        waitFor(() -> recy.getAdapter() != null);
        // Two applications give two rows: row 0 is the newer P03 and row 1 the older P01.
        assertEquals(2, recy.getAdapter().getItemCount());
        assertEquals("青松借", text(row(recy, 1), R.id.item_title));
        View r = row(recy, 0);
        assertEquals("红杉钱包", text(r, R.id.item_title));
        // Amount and period come from the second apply call, 2000 and 30.
        assertEquals("金额 2000    期限: 30", text(r, R.id.item_desc));
        r.findViewById(R.id.item_btn).performClick();
        Intent i = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://203.0.113.10:8081/h5/platform/P03", i.getDataString());

        // An application made after the list loaded stays out of it until the pull below.
        apply("P05", "500", "7");
        // The pull goes to the list's parent, which is the SwipeRefreshLayout.
        MsgActivityTest.pull((View) recy.getParent());
        waitFor(() -> recy.getAdapter().getItemCount() == 3);
        assertEquals("紫藤借", text(row(recy, 0), R.id.item_title));
        row(recy, 0).findViewById(R.id.item_btn).performClick();
        assertEquals("http://203.0.113.10:8081/h5/platform/P05", nextStarted(a).getDataString());
    }

    @Test
    public void loadingMoreKeepsPullToRefresh() throws Exception {
        login();
        // Twelve ids, P01 to P12, with %02d padding each number to two digits. Row 11 can only be
        // reached after a load-more, and newest first puts P01 there.
        for (int k = 1; k <= 12; k++) apply(String.format("P%02d", k), "1000", "14");
        LoanListActivity a = start(LoanListActivity.class);
        RecyclerView recy = a.findViewById(R.id.recy);
        waitFor(() -> recy.getAdapter() != null);
        refreshLoadMoreAndTapRow11(recy);
        row(recy, 11).findViewById(R.id.item_btn).performClick();
        assertEquals("http://203.0.113.10:8081/h5/platform/P01", nextStarted(a).getDataString());
    }
}
