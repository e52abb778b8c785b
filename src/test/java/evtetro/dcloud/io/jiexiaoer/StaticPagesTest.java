/*
 * Starts the two static text screens and checks, for each, the title in the header's center_tv and
 * that the first child of its ll_content container contains an expected phrase.
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import evtetro.dcloud.io.jiexiaoer.activity.AboutUsActivity;
import evtetro.dcloud.io.jiexiaoer.activity.EmergencyPlanActivity;

import org.junit.Test;

public class StaticPagesTest extends AppTestBase {

    @Test
    public void emergencyPlanAndAboutShowTitleAndText() {
        Activity[] pages = {start(EmergencyPlanActivity.class), start(AboutUsActivity.class)};
        // Row i belongs to pages[i]: first the exact header title, then a substring the first
        // child of ll_content must contain.
        String[][] want = {{"应急计划", "按时还款"}, {"关于我们", "记下每一笔借款"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(want[i][0], text(pages[i].getWindow().getDecorView(), R.id.center_tv));
            ViewGroup content = (ViewGroup) pages[i].findViewById(R.id.ll_content);
            assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains(want[i][1]));
        }
    }
}
