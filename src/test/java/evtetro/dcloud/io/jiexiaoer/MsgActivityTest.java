/*
 * Checks the message list screen. Ten messages come on the first load, and a row fires a view
 * intent for its own link. The list pages to its end through CommentFragmentTest.pageToTheEnd with
 * the MSG address. After a refresh followed by a load-more, row 11 still opens its own message.
 * pull is shared with the other list tests.
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Field;

import evtetro.dcloud.io.jiexiaoer.activity.MsgActivity;
import evtetro.dcloud.io.jiexiaoer.base.JieUrl;

import org.junit.Test;

public class MsgActivityTest extends AppTestBase {

    /** Also used by the other list tests: a pull to refresh shows the spinner and calls the listener the screen gave the SwipeRefreshLayout. */
    static void pull(View swipe) throws Exception {
        ((SwipeRefreshLayout) swipe).setRefreshing(true);
        // setRefreshing only shows the spinner and does not call the listener, so the listener
        // stored in the private mListener field is fetched by reflection and called directly.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    @Test
    public void messagesOpenTheirLinkLoadMoreToTheEndAndRefresh() throws Exception {
        MsgActivity a = start(MsgActivity.class);
        RecyclerView recy = a.findViewById(R.id.recy);
        waitFor(() -> recy.getAdapter() != null);
        // The first page holds ten messages.
        assertEquals(10, recy.getAdapter().getItemCount());
        row(recy, 1).performClick();
        Intent i = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // Row 1 opens M02, so rows follow message order from M01.
        assertEquals("http://203.0.113.10:8081/h5/msg/M02", i.getDataString());
        CommentFragmentTest.pageToTheEnd(this, recy, JieUrl.MSG);
    }

    @Test
    public void afterARefreshRowsOpenTheirOwnLink() throws Exception {
        MsgActivity a = start(MsgActivity.class);
        RecyclerView recy = a.findViewById(R.id.recy);
        waitFor(() -> recy.getAdapter() != null);
        // After the refresh and a load-more, row 11 has to open M12, its own message.
        refreshLoadMoreAndTapRow11(recy);
        assertEquals("http://203.0.113.10:8081/h5/msg/M12", nextStarted(a).getDataString());
    }
}
