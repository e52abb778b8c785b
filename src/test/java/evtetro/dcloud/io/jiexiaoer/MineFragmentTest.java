/*
 * Checks the mine page in Main2Activity. openMine starts the activity, taps tab5 and waits for the
 * page's views to exist, and root holds the window's view tree for the lookups. A logged-in user
 * sees the phone and wallet values, and each row opens its screen. A user info with only id and
 * phone still shows the phone. A user set without logging in is shown as not logged in, and the
 * rows lead to login.
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.assertEquals;

import android.view.View;

import evtetro.dcloud.io.jiexiaoer.activity.*;
import evtetro.dcloud.io.jiexiaoer.pojo.UserInfoBean;

import org.junit.Test;

public class MineFragmentTest extends AppTestBase {
    private Main2Activity m;
    private View root;

    private void openMine() throws Exception {
        m = start(Main2Activity.class);
        m.findViewById(R.id.tab5).performClick();
        root = m.getWindow().getDecorView();
        // The fragment's views appear only after the tab switch, so mine_name is awaited before
        // anything is read.
        waitFor(() -> root.findViewById(R.id.mine_name) != null);
    }

    private void assertOpens(int id, Class<?> cls) {
        root.findViewById(id).performClick();
        // Checks the class of the screen that the row's click started.
        assertEquals(cls.getName(), nextStarted(m).getComponent().getClassName());
    }

    @Test
    public void loggedInShowsPhoneAndWalletAndOpensEachRow() throws Exception {
        login();
        openMine();
        assertEquals(PHONE, text(root, R.id.mine_name));
        // The count and the balance come in different formats, "0" and "0.0".
        assertEquals("0", text(root, R.id.mine_money));
        assertEquals("0.0", text(root, R.id.mime_leftmoney));
        assertOpens(R.id.mine_rl1, LoanListActivity.class);
        assertOpens(R.id.mine_rl2, WichDrawListActivity.class);
        assertOpens(R.id.mine_rl3, MsgActivity.class);
        assertOpens(R.id.mine_rl6, MineSettingActivity.class);
        // rl5 shows the mask with a withdraw button; with the balance below the minimum,
        // withdrawing only shows a toast.
        root.findViewById(R.id.mine_rl5).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.mine_mask).getVisibility());
        root.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("您的账户余额不满足提现的最低金额", toast());
    }

    @Test
    public void userWithoutWalletSeesThePhone() throws Exception {
        // Replaces the server's user answer with one that has only userId and phone.
        answer("/ejtx/user", "{\"info\":{\"userId\":\"U1\",\"phone\":\"" + PHONE + "\"}}");
        login();
        openMine();
        assertEquals(PHONE, text(root, R.id.mine_name));
    }

    @Test
    public void userWithoutLoginCookieSeesNotLoggedInAndRowsOpenLogin() throws Exception {
        // A user info set directly, without login(), so there is no login cookie.
        MyApplication.userInfo = new UserInfoBean.InfoBean();
        openMine();
        assertEquals("尚未登录", text(root, R.id.mine_name));
        assertOpens(R.id.mine_rl3, LoginActivity.class);
    }
}
