/*
 * Tests JieDetailActivity opened for platform P01: the fields it shows, the repayment calculator,
 * and apply. Apply needs login, records the typed loan on the server and opens H5Activity on the
 * platform page. A last case starts the screen with the server stopped and checks that apply then
 * starts nothing.
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

import evtetro.dcloud.io.jiexiaoer.activity.*;

import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;

public class JieDetailActivityTest extends AppTestBase {
    JieDetailActivity a;
    View v;

    @Before
    public void open() throws Exception {
        a = start(JieDetailActivity.class, new Intent().putExtra("jump_platformdetail", "P01"));
        v = a.getWindow().getDecorView();
        waitFor(() -> text(v, R.id.tv_title).equals("青松借"));
    }

    @Test
    public void showsThePlatformAndCalculatesTheRepayment() throws Exception {
        assertEquals("三分钟审核,极速到账|0.03 %|500 - 2000 元|7 - 30 天|10分钟", text(v, R.id.tv_description) + "|" + text(v, R.id.tv_rate)
                + "|" + text(v, R.id.tv_money) + "|" + text(v, R.id.tv_date) + "|" + text(v, R.id.tv_time));
        assertEquals("18-55周岁,实名手机号|查征信|青松借,持牌机构放款", text(v, R.id.tv_stratgey1) + "|" + text(v, R.id.tv_stratgey2) + "|" + text(v, R.id.tv_stratgey3));
        String stars = "";
        for (int id : new int[]{R.id.star1, R.id.star2, R.id.star3}) stars += ((ViewGroup) v.findViewById(id)).getChildCount();
        // The three star rows hold 3, 2 and 4 children.
        assertEquals("324", stars);
        assertEquals("500 7", ((TextView) v.findViewById(R.id.et_money)).getHint() + " " + ((TextView) v.findViewById(R.id.et_date)).getHint());
        // The hints 500 and 7 give the first figures: fee 500 × 0.03% × 7 = 1.05, total 501.05.
        assertEquals("应还款:  501.05元 总费用:  1.05元", text(v, R.id.tv_zong) + " " + text(v, R.id.tv_ratemoney));
        type(v, R.id.et_money, "1000");
        type(v, R.id.et_date, "10");
        // The fee is 1000 × 0.0003 × 10 = 3.00.
        assertEquals("应还款:  1003.00元 总费用:  3.00元", text(v, R.id.tv_zong) + " " + text(v, R.id.tv_ratemoney));
        type(v, R.id.et_money, "1000.5");
        // A decimal amount works: 1000.5 × 0.0003 × 10 = 3.0015, shown as 3.00, total 1003.50.
        assertEquals("应还款:  1003.50元 总费用:  3.00元", text(v, R.id.tv_zong) + " " + text(v, R.id.tv_ratemoney));
        type(v, R.id.et_date, "3000000000");
        // Three billion days exceeds the int range yet is computed: 1000.5 × 0.0003 ×
        // 3,000,000,000 = 900,450,000.
        assertEquals("应还款:  900451000.50元 总费用:  900450000.00元", text(v, R.id.tv_zong) + " " + text(v, R.id.tv_ratemoney));
        v.findViewById(R.id.apply).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void applyRecordsTheTypedLoanAndOpensThePlatformPage() throws Exception {
        login();
        type(v, R.id.et_money, "1000");
        type(v, R.id.et_date, "10");
        v.findViewById(R.id.apply).performClick();
        waitFor(() -> server.appliedPlatformIds(PHONE).contains("P01"));
        // Reads the loan record list straight from the server to check that the typed amount and
        // period were stored.
        String loans = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder()
                .url("http://203.0.113.5:8081/ejtx/loan/record/page/1").build()).execute().body().string();
        assertTrue(loans, loans.contains("\"loanAmount\":1000,\"creditPeriod\":10"));
        Intent i = nextStarted(a);
        assertEquals(H5Activity.class.getName(), i.getComponent().getClassName());
        H5Activity h5 = start(H5Activity.class, i);
        assertEquals(HomeFragmentTest.URL + "1", shadowOf((WebView) h5.findViewById(R.id.wb)).getLastLoadedUrl());
        // The page loads P01's platform page and is titled 借款申请.
        assertEquals("借款申请", text(h5.getWindow().getDecorView(), R.id.center_tv));
    }

    @Test
    public void applyBeforeTheDetailArrivesDoesNothing() throws Exception {
        login();
        server.stop();
        JieDetailActivity b = start(JieDetailActivity.class, new Intent().putExtra("jump_platformdetail", "P02"));
        // With no detail loaded, apply must start no activity.
        b.findViewById(R.id.apply).performClick();
        assertNull(nextStarted(b));
    }
}
