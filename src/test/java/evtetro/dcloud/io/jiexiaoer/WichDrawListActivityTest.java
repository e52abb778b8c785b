/*
 * Opens WichDrawListActivity with no records and checks its header title and that position 0 of
 * the list is a TextView showing the no-records text instead of a data row.
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import evtetro.dcloud.io.jiexiaoer.activity.WichDrawListActivity;

import org.junit.Test;

public class WichDrawListActivityTest extends AppTestBase {

    @Test
    public void showsTitleAndEmptyView() {
        WichDrawListActivity a = start(WichDrawListActivity.class);
        assertEquals("提现记录", text(a.getWindow().getDecorView(), R.id.center_tv));
        assertEquals("暂无提现记录", ((TextView) row((RecyclerView) a.findViewById(R.id.recy), 0)).getText().toString());
    }
}
