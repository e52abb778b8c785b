/*
 * Tests ChangePassWordActivity for a logged-in user. A valid change closes the screen, and the new
 * password then logs in. A new password containing a space is rejected locally. A wrong old
 * password keeps the screen open with the server's error text.
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.*;

import android.view.View;

import evtetro.dcloud.io.jiexiaoer.activity.ChangePassWordActivity;

import org.junit.Before;
import org.junit.Test;

public class ChangePassWordActivityTest extends AppTestBase {
    private ChangePassWordActivity a;
    private View r;

    @Before
    public void open() throws Exception {
        login();
        a = start(ChangePassWordActivity.class);
        r = a.getWindow().getDecorView();
    }

    private void change(String old, String password) {
        type(r, R.id.change_old, old);
        type(r, R.id.change_new, password);
        r.findViewById(R.id.change_btn).performClick();
    }

    @Test
    public void changeThenLogInWithTheNewPassword() throws Exception {
        change(PASSWORD, "new_pw1");
        waitFor(a::isFinishing);
        waitFor(LoginActivityTest.logIn(this, PHONE, "new_pw1")::isFinishing);
    }

    @Test
    public void invalidNewPasswordIsNotSentAndWrongOldShowsTheServersDescription() throws Exception {
        change(PASSWORD, "abc 123");
        // The toast is there at once, with no wait, since no request is made.
        assertEquals("新密码为6到18位字母、数字或符号", toast());
        change("abc124", "new_pw1");
        waitFor(() -> "原密码错误".equals(toast()));
        assertFalse(a.isFinishing());
    }
}
