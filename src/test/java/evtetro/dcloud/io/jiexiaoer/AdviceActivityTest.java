/*
 * Tests the feedback form both in AdviceActivity and in Main2Activity's tab3. The send button
 * stays disabled for empty or blank text. Logged out, a tap opens LoginActivity and posts nothing.
 * Once logged in, the text reaches the server trimmed of surrounding spaces, and then the field
 * clears and the button disables again.
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.*;

import android.view.View;

import java.util.Collections;

import evtetro.dcloud.io.jiexiaoer.activity.*;

import org.junit.Test;

public class AdviceActivityTest extends AppTestBase {

    private void send(View root, String text) {
        type(root, R.id.advice, text);
        root.findViewById(R.id.btn_advice).performClick();
    }

    @Test
    public void feedbackNeedsTextAndLoginThenReachesTheServerTrimmed() throws Exception {
        AdviceActivity a = start(AdviceActivity.class);
        View r = a.getWindow().getDecorView(), btn = r.findViewById(R.id.btn_advice);
        assertFalse(btn.isEnabled());
        type(r, R.id.advice, "   ");
        assertFalse(btn.isEnabled());
        send(r, " 很好用 ");
        assertTrue(btn.isEnabled());
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        login();
        // nothing was posted logged out (its answer would have cleared the field)
        assertEquals(" 很好用 ", text(r, R.id.advice));
        btn.performClick();
        waitFor(() -> "评论成功".equals(toast()));
        // server.advices lists each text received, so one trimmed entry shows exactly one post.
        assertEquals(Collections.singletonList("很好用"), server.advices());
        assertEquals("", text(r, R.id.advice));
        assertFalse(btn.isEnabled());
    }

    @Test
    public void newsTabFeedbackPageSendsTheText() throws Exception {
        login();
        Main2Activity m = start(Main2Activity.class);
        m.findViewById(R.id.tab3).performClick();
        // The tab's page appears asynchronously, so the button can be used only after this wait.
        waitFor(() -> m.findViewById(R.id.btn_advice) != null);
        send(m.getWindow().getDecorView(), " 很好用 ");
        waitFor(() -> "评论成功".equals(toast()));
        assertEquals(Collections.singletonList("很好用"), server.advices());
    }
}
