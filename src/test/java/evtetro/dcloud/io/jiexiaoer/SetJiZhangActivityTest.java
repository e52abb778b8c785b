/*
 * Checks the bookkeeping form. The JIZHANGPLATFORMID extra sets the record's type, and the submit
 * button is enabled only once name, money and time are all filled in. Submitting stores a tally on
 * the server for PHONE with that type, name and amount. It also finishes the screen and posts a
 * sticky LoginSuccessMsg of "JIZHANG".
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import evtetro.dcloud.io.jiexiaoer.activity.SetJiZhangActivity;
import evtetro.dcloud.io.jiexiaoer.msg.LoginSuccessMsg;
import evtetro.dcloud.io.jiexiaoer.server.AppServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class SetJiZhangActivityTest extends AppTestBase {

    @Test
    public void filledFormAddsRecordOfTheExtraType() throws Exception {
        login();
        SetJiZhangActivity a = start(SetJiZhangActivity.class, new Intent().putExtra("JIZHANGPLATFORMID", "T3"));
        View r = a.getWindow().getDecorView(), btn = r.findViewById(R.id.jizhang_btn);
        assertFalse(btn.isEnabled());
        type(r, R.id.jizhang_name, "房贷");
        type(r, R.id.jizhang_money, "5000");
        // Name and money are filled, yet without the time the button stays off.
        assertFalse(btn.isEnabled());
        type(r, R.id.jizhang_time, "2020-01-02");
        assertTrue(btn.isEnabled());
        btn.performClick();
        waitFor(a::isFinishing);
        // The first tally stored for PHONE is the one just submitted.
        AppServer.Tally t = server.tallies(PHONE).get(0);
        // Joining the three fields checks them in one assertion: T3 comes from the extra, and the
        // name and amount from the form.
        assertEquals("T3 房贷 5000", t.tallyTypeId + " " + t.platformName + " " + t.loanMoney);
        assertEquals("JIZHANG", EventBus.getDefault().getStickyEvent(LoginSuccessMsg.class).login);
    }
}
