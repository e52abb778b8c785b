/*
 * Tests the first fragment of Main2Activity. It covers the counts on the category buttons, the
 * introduction text, the three-page banner, category lists, load more and opening a platform's
 * details. It also covers apply, which needs login, records the loan on the server and opens the
 * platform page in H5Activity or through ACTION_VIEW. Further cases cover refresh, a pull before
 * any data and a rebound row's badge.
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.reflect.Field;

import evtetro.dcloud.io.jiexiaoer.activity.*;
import evtetro.dcloud.io.jiexiaoer.pojo.PlatFormPOJO;

import org.junit.Before;
import org.junit.Test;

public class HomeFragmentTest extends AppTestBase {
    /**
     * A platform page prefix; tests append the platform's number, e.g. 1 for P01, and
     * JieDetailActivityTest uses it too.
     */
    static final String URL = "http://203.0.113.10:8081/h5/platform/P0";
    Main2Activity a;
    View h;
    RecyclerView recy;

    /** The platform ids the list shows, in order (also used by PlatFormFragmentTest). */
    static String ids(RecyclerView r) {
        BaseQuickAdapter<?, ?> ad = (BaseQuickAdapter<?, ?>) r.getAdapter();
        String s = "";
        // A null adapter counts as empty, so setup can poll before the list exists.
        for (int i = 0; ad != null && i < ad.getItemCount(); i++) s += ((PlatFormPOJO.InfosBean) ad.getItem(i)).platformId;
        return s;
    }

    @Before
    public void open() throws Exception {
        a = start(Main2Activity.class);
        // The home fragment is taken as the first fragment the manager holds.
        h = a.getSupportFragmentManager().getFragments().get(0).getView();
        recy = h.findViewById(R.id.home_recy);
        waitFor(() -> ids(recy).startsWith("P01P02") && text(h, R.id.rb_1).equals("推荐(4)"));
    }

    @Test
    public void showsCountsBannerAndCategoriesLoadsMoreAndGoesBack() throws Exception {
        assertEquals("新口子(4)平台大全(12)未申请(12)已申请(0)", text(h, R.id.rb_2) + text(h, R.id.rb_3) + text(h, R.id.rb_4) + text(h, R.id.rb_5));
        assertEquals("总平台数12家,可借1105500,多平台借款增加成功率", text(h, R.id.tv_introduce));
        ViewPager vp = (ViewPager) ((ViewGroup) h.findViewById(R.id.main2_rollviewpager)).getChildAt(0);
        waitFor(() -> vp.getChildCount() > 0);
        assertEquals(3, vp.getAdapter().getCount());
        vp.getChildAt(0).performClick();
        // The expected link is a fixed prefix followed by the current page index, so it follows
        // whichever banner page is showing.
        assertEquals("http://203.0.113.10:8081/h5/banner/1" + vp.getCurrentItem(), nextStarted(a).getDataString());
        h.findViewById(R.id.rb_1).performClick();
        waitFor(() -> ids(recy).equals("P01P04P07P10"));
        row(recy, 1).performClick();
        // the next page of this category has been asked and answered before another category is chosen
        waitFor(h.findViewById(R.id.home_swipe)::isEnabled);
        Intent i = nextStarted(a);
        assertEquals(JieDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("P04", i.getStringExtra("jump_platformdetail"));
        // Logged out, a row's apply button and the 未申请 and 已申请 categories each send the user to
        // LoginActivity.
        for (View v : new View[]{row(recy, 0).findViewById(R.id.btn), h.findViewById(R.id.rb_4), h.findViewById(R.id.rb_5)}) {
            v.performClick();
            assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        }
        h.findViewById(R.id.rb_3).performClick();
        waitFor(() -> ids(recy).startsWith("P01P02"));
        row(recy, 9);
        // rb_3 grows from 10 to all 12 platforms once row 9 is bound.
        waitFor(() -> ids(recy).equals("P01P02P03P04P05P06P07P08P09P10P11P12"));
        h.findViewById(R.id.left_iv).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void applyRecordsTheLoanOpensThePlatformAndRefreshReloads() throws Exception {
        login();
        row(recy, 0).findViewById(R.id.btn).performClick();
        // Apply while logged in records P01 for this phone and starts H5Activity with P01's page.
        waitFor(() -> server.appliedPlatformIds(PHONE).contains("P01"));
        Intent i = nextStarted(a);
        assertEquals(H5Activity.class.getName(), i.getComponent().getClassName());
        assertEquals(URL + "1", i.getStringExtra("H5"));
        h.findViewById(R.id.rb_4).performClick();
        waitFor(() -> ids(recy).startsWith("P02P03"));
        row(recy, 0).findViewById(R.id.btn).performClick();
        waitFor(() -> server.appliedPlatformIds(PHONE).size() == 2);
        i = nextStarted(a);
        // Unlike P01, P02's page opens outside the app through ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(URL + "2", i.getDataString());
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(h.findViewById(R.id.home_swipe))).onRefresh();
        // After the reload, rb_4's list no longer starts with the two applied platforms, and rb_5
        // counts 2.
        waitFor(() -> ids(recy).startsWith("P03") && text(h, R.id.rb_5).equals("已申请(2)"));
    }

    @Test
    public void afterARefreshRowsOpenTheirOwnPlatform() throws Exception {
        refreshLoadMoreAndTapRow11(recy);
        assertEquals("P12", nextStarted(a).getStringExtra("jump_platformdetail"));
    }

    @Test
    public void aPullBeforeTheListArrivesStopsTheSpinner() throws Exception {
        // With the server stopped no list can arrive, so the pull alone must stop the spinner at
        // once.
        server.stop();
        Main2Activity b = start(Main2Activity.class);
        SwipeRefreshLayout swipe = b.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.home_swipe);
        MsgActivityTest.pull(swipe);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnBadge() {
        ImageView tag = row(recy, 0).findViewById(R.id.img_tag);
        RecyclerView.ViewHolder holder = recy.findViewHolderForAdapterPosition(0);
        assertNotNull(tag.getDrawable());
        // Rebinding row 0's holder to item 1 must clear the badge item 0 set, because the reused
        // ImageView still holds it.
        recy.getAdapter().bindViewHolder(holder, 1);
        assertNull(tag.getDrawable());
    }
}
