/*
 * Checks the login screen. The button is enabled only once both phone and password are filled in.
 * A good login stores the user, marks the app logged in, posts a sticky LoginSuccessMsg of "LOGIN"
 * and finishes the screen. A refused login shows the server's message as a toast and leaves the
 * screen open. The register and forgotten-password links start their own screens. logIn is a
 * static helper so other tests, such as registration, can log in with new credentials.
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.*;

import android.view.View;

import evtetro.dcloud.io.jiexiaoer.activity.*;
import evtetro.dcloud.io.jiexiaoer.msg.LoginSuccessMsg;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class LoginActivityTest extends AppTestBase {

    /** Types phone and password into a new LoginActivity and taps the button; shared with the other account tests. */
    static LoginActivity logIn(AppTestBase t, String phone, String password) {
        // The helper returns right after the click without waiting; callers wait for isFinishing
        // or a toast themselves.
        LoginActivity a = t.start(LoginActivity.class);
        View r = a.getWindow().getDecorView();
        t.type(r, R.id.login_phone, phone);
        t.type(r, R.id.login_password, password);
        r.findViewById(R.id.login_btn).performClick();
        return a;
    }

    @Test
    public void goodLoginStoresTheUserAndFinishes() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        View r = a.getWindow().getDecorView(), btn = r.findViewById(R.id.login_btn);
        // The enabled state is checked after each field is typed, to show that one filled field is
        // not enough.
        assertFalse(btn.isEnabled());
        type(r, R.id.login_phone, PHONE);
        assertFalse(btn.isEnabled());
        type(r, R.id.login_password, PASSWORD);
        assertTrue(btn.isEnabled());
        btn.performClick();
        // The login answer arrives on another thread; waiting for the finish makes sure it was
        // handled before the stored user is read.
        waitFor(a::isFinishing);
        assertEquals(PHONE, MyApplication.getUserInfo().phone);
        assertTrue(MyApplication.isLogin());
        // The event is sticky, so it can still be read after it was posted.
        assertEquals("LOGIN", EventBus.getDefault().getStickyEvent(LoginSuccessMsg.class).login);
    }

    @Test
    public void refusedLoginShowsTheServersDescription() throws Exception {
        // A password the server refuses for PHONE.
        LoginActivity a = logIn(this, PHONE, "abc124");
        // The toast text comes from the server's answer, so it is awaited rather than asserted at
        // once.
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertFalse(a.isFinishing());
        assertFalse(MyApplication.isLogin());
    }

    @Test
    public void linksOpenRegisterAndForgottenPassword() {
        LoginActivity a = start(LoginActivity.class);
        a.findViewById(R.id.login_register).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        a.findViewById(R.id.login_forget).performClick();
        assertEquals(FindPassWordActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
