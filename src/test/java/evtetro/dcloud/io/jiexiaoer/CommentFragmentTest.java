/*
 * Tests the news list in Main2Activity's tab3. It starts with ten items, and a tap opens
 * NewsDetailActivity, whose WebView loads JieUrl.NEWS_DETAIL plus the id. The tests also cover
 * paging to the end, refresh, and rebinding a row that has no picture. pageToTheEnd is static so
 * MsgActivityTest can run the same paging check on its own list.
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;
import java.util.Vector;

import evtetro.dcloud.io.jiexiaoer.activity.NewsDetailActivity;
import evtetro.dcloud.io.jiexiaoer.base.JieUrl;
import evtetro.dcloud.io.jiexiaoer.pojo.NewsListPOJO;

import org.junit.Before;
import org.junit.Test;

public class CommentFragmentTest extends AppTestBase {

    /** Also used by MsgActivityTest: on a 12-row list, loads the last page, then ends (page 3 asked once, never page 4); refresh reloads page 1. */
    static void pageToTheEnd(AppTestBase t, RecyclerView recy, String url) throws Exception {
        List<String> asked = new Vector<>();
        // Records every URL OkHttp is asked for, so the test can check which pages were requested.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(c -> {
            asked.add(c.request().url().toString());
            return c.proceed(c.request());
        }).build());
        View swipe = (View) recy.getParent();
        // Binding row 9 of the first ten makes the list load its next page, which brings it to 12
        // items.
        t.row(recy, 9);
        t.waitFor(() -> recy.getAdapter().getItemCount() == 12);
        t.row(recy, 11);
        // Reaching row 11 asks for page 3; the wait also requires the swipe layout to be enabled
        // again.
        t.waitFor(() -> asked.contains(url + 3) && swipe.isEnabled());
        // Rebinding all rows once the end is reached must not ask again: page 4 is never requested
        // and the count stays 12.
        recy.getAdapter().notifyDataSetChanged();
        t.row(recy, 11);
        t.waitFor(swipe::isEnabled);
        assertFalse(asked.contains(url + 4));
        assertEquals(12, recy.getAdapter().getItemCount());
        // A pull reloads page 1, so the list is back to its ten items.
        MsgActivityTest.pull(swipe);
        t.waitFor(() -> recy.getAdapter().getItemCount() == 10);
    }

    Main2Activity m;
    /**
     * A one-slot array lets the lambda in open store the list it finds.
     */
    RecyclerView[] recy = new RecyclerView[1];

    @Before
    public void open() throws Exception {
        m = start(Main2Activity.class);
        m.findViewById(R.id.tab3).performClick();
        waitFor(() -> (recy[0] = m.findViewById(R.id.recy)) != null && recy[0].getAdapter() != null);
    }

    @Test
    public void newsOpenLoadMoreToTheEndAndRefresh() throws Exception {
        assertEquals(10, recy[0].getAdapter().getItemCount());
        row(recy[0], 1).performClick();
        Intent i = nextStarted(m);
        assertEquals("N02", i.getStringExtra("NEWS_DETAIL"));
        WebView wb = start(NewsDetailActivity.class, i).findViewById(R.id.wb);
        assertEquals(JieUrl.NEWS_DETAIL + "N02", shadowOf(wb).getLastLoadedUrl());
        pageToTheEnd(this, recy[0], JieUrl.NEWS_LIST);
    }

    @Test
    public void aRecycledRowWithoutPictureShowsNone() throws Exception {
        // Waits until the first row's picture has loaded, so clearing it below is a real change.
        waitFor(() -> ((ImageView) row(recy[0], 0).findViewById(R.id.new_img)).getDrawable() != null);
        RecyclerView.ViewHolder holder = recy[0].findViewHolderForAdapterPosition(0);
        ((NewsListPOJO.InfosBean) ((BaseQuickAdapter<?, ?>) recy[0].getAdapter()).getItem(1)).newsPicture = null;
        // Rebinding that holder with item 1, whose newsPicture is now null, must clear the image
        // left over from item 0.
        recy[0].getAdapter().bindViewHolder(holder, 1);
        assertNull(((ImageView) holder.itemView.findViewById(R.id.new_img)).getDrawable());
    }

    @Test
    public void afterARefreshRowsOpenTheirOwnNews() throws Exception {
        refreshLoadMoreAndTapRow11(recy[0]);
        // Row 11 must open N12, so the tapped item comes from the reloaded and extended data.
        assertEquals("N12", nextStarted(m).getStringExtra("NEWS_DETAIL"));
    }
}
