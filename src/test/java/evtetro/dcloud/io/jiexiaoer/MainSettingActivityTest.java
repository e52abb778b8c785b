/*
 * Checks the settings screen in both login states. Logged out, the mainset_ll block offers login
 * and register, click1 only asks for a login, and click2 still opens the emergency plan. Logged
 * in, the block is gone, login_tv shows PHONE, click1 opens the account list and click4 the
 * feedback screen. It uses MainActivityTest.open for each click-and-check.
 */
package evtetro.dcloud.io.jiexiaoer;

import static evtetro.dcloud.io.jiexiaoer.MainActivityTest.open;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import evtetro.dcloud.io.jiexiaoer.activity.*;

import org.junit.Test;

public class MainSettingActivityTest extends AppTestBase {

    @Test
    public void loggedOutOffersLoginAndRegister() {
        Activity a = start(MainSettingActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.mainset_ll).getVisibility());
        a.findViewById(R.id.click1).performClick();
        // No screen is started here, only the toast.
        assertEquals("您尚未登录,请先登录", toast());
        assertEquals(LoginActivity.class.getName(), open(a, R.id.btn_login));
        assertEquals(RegisterActivity.class.getName(), open(a, R.id.btn_register));
        assertEquals(EmergencyPlanActivity.class.getName(), open(a, R.id.click2));
    }

    @Test
    public void loggedInShowsPhoneAndOpensBillsAndFeedback() throws Exception {
        login();
        Activity a = start(MainSettingActivity.class);
        // GONE rather than INVISIBLE, so the block also gives up its space.
        assertEquals(View.GONE, a.findViewById(R.id.mainset_ll).getVisibility());
        assertEquals(PHONE, text(a.getWindow().getDecorView(), R.id.login_tv));
        assertEquals(AccountListActivity.class.getName(), open(a, R.id.click1));
        assertEquals(AdviceActivity.class.getName(), open(a, R.id.click4));
    }
}
