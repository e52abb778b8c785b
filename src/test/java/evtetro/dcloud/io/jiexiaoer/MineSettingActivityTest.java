/*
 * Checks the mine settings screen. Its three rows open the change-password, feedback and about
 * screens. The logout button finishes the screen, leaves the app logged out, clears the stored
 * user and wallet, and posts a sticky LoginSuccessMsg of "QUIT".
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.*;

import evtetro.dcloud.io.jiexiaoer.activity.*;
import evtetro.dcloud.io.jiexiaoer.msg.LoginSuccessMsg;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class MineSettingActivityTest extends AppTestBase {

    @Test
    public void rowsOpenTheirScreens() {
        MineSettingActivity a = start(MineSettingActivity.class);
        // rows and screens are matched by index, so row i must open screens[i].
        int[] rows = {R.id.mine_rl1, R.id.mine_rl2, R.id.mine_rl3};
        Class<?>[] screens = {ChangePassWordActivity.class, AdviceActivity.class, AboutUsActivity.class};
        for (int i = 0; i < 3; i++) {
            a.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(a).getComponent().getClassName());
        }
    }

    @Test
    public void logoutClearsCookiesAndUser() throws Exception {
        login();
        MineSettingActivity a = start(MineSettingActivity.class);
        a.findViewById(R.id.mine_btn).performClick();
        // Logout completes on another thread; the state is checked only after the screen finishes.
        waitFor(a::isFinishing);
        assertFalse(MyApplication.isLogin());
        assertNull(MyApplication.getUserInfo());
        assertNull(MyApplication.getWalletInfoBean());
        assertEquals("QUIT", EventBus.getDefault().getStickyEvent(LoginSuccessMsg.class).login);
    }
}
