/*
 * Drives the sign-in task tab of Main2Activity against the server object from the base class. The
 * first test checks four things: signing in first opens LoginActivity, then works once a day and
 * marks that day's row in a seven-row week list, posts a sticky LoginSuccessMsg, and updates the
 * balance on the fifth tab. The second checks that the marked row clears on logout and returns
 * after a new login.
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.LocalDate;

import evtetro.dcloud.io.jiexiaoer.activity.LoginActivity;
import evtetro.dcloud.io.jiexiaoer.activity.MineSettingActivity;
import evtetro.dcloud.io.jiexiaoer.msg.LoginSuccessMsg;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class TaskFragmentTest extends AppTestBase {

    @Test
    public void signInNeedsLoginWorksOnceADayAndReloadsTheWallet() throws Exception {
        Main2Activity m = start(Main2Activity.class);
        m.findViewById(R.id.tab4).performClick();
        // A one-slot array lets the waitFor lambda store the list it finds, since a captured local
        // cannot be reassigned inside a lambda.
        RecyclerView[] recy = new RecyclerView[1];
        waitFor(() -> (recy[0] = m.findViewById(R.id.task_recy)) != null && recy[0].getAdapter() != null);
        // Seven rows, one per weekday, indexed from Monday as 0 to Sunday as 6 further down.
        assertEquals(7, recy[0].getAdapter().getItemCount());
        View btn = m.findViewById(R.id.task_btn);
        btn.performClick();
        // Without a login the button only starts LoginActivity, and nothing is recorded on the
        // server.
        assertEquals(LoginActivity.class.getName(), nextStarted(m).getComponent().getClassName());

        login();
        btn.performClick();
        waitFor(() -> "签到成功".equals(toast()) && server.signDays(PHONE).size() == 1);
        // The row is taken from the day the server recorded, so the check follows the server's
        // date rather than the test machine's.
        LocalDate day = LocalDate.parse(server.signDays(PHONE).iterator().next());
        // getValue() runs from 1 for Monday to 7 for Sunday, so a Wednesday sign day gives row 2.
        int pos = day.getDayOfWeek().getValue() - 1;
        waitFor(() -> "已签到".equals(text(row(recy[0], pos), R.id.sign_status)));
        assertEquals(day.toString(), text(row(recy[0], pos), R.id.sign_date));
        assertEquals("SIGN", EventBus.getDefault().getStickyEvent(LoginSuccessMsg.class).login);

        // A second click on the same day must give the already-signed toast and leave the server
        // with one recorded day.
        btn.performClick();
        waitFor(() -> "今日已签到".equals(toast()));
        assertEquals(1, server.signDays(PHONE).size());

        m.findViewById(R.id.tab5).performClick();
        // After one sign-in, the fifth tab must show a balance of 0.5.
        waitFor(() -> "0.5".equals(text(m.getWindow().getDecorView(), R.id.mime_leftmoney)));
    }

    @Test
    public void theWeekIsReloadedOnLogoutAndLogin() throws Exception {
        login();
        Main2Activity m = start(Main2Activity.class);
        m.findViewById(R.id.tab4).performClick();
        RecyclerView[] r = new RecyclerView[1];
        waitFor(() -> (r[0] = m.findViewById(R.id.task_recy)) != null && r[0].getAdapter() != null);
        RecyclerView recy = r[0];
        m.findViewById(R.id.task_btn).performClick();
        waitFor(() -> server.signDays(PHONE).size() == 1);
        // Same weekday-to-row mapping as in the first test: day-of-week value minus one.
        int pos = LocalDate.parse(server.signDays(PHONE).iterator().next()).getDayOfWeek().getValue() - 1;
        waitFor(() -> "已签到".equals(text(row(recy, pos), R.id.sign_status)));
        start(MineSettingActivity.class).findViewById(R.id.mine_btn).performClick();
        // The test waits on the list it found before logout, so the logout must update that same
        // list in place.
        waitFor(() -> "未签到".equals(text(row(recy, pos), R.id.sign_status)));
        login();
        waitFor(() -> "已签到".equals(text(row(recy, pos), R.id.sign_status)));
    }
}
