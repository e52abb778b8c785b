/*
 * Checks registration. getcode asks the server for an SMS code, and the server records it for that
 * phone; the code helper reads it from there. A new phone, the code and a valid password register,
 * and the same credentials then log in through LoginActivityTest.logIn. Refusals are checked in
 * order, each leaving the screen open: a malformed phone, an already registered phone, a badly
 * formed password, an empty code, then a wrong code.
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.*;

import android.view.View;

import evtetro.dcloud.io.jiexiaoer.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;

public class RegisterActivityTest extends AppTestBase {
    /**
     * A phone expected to be free on the server, unlike PHONE.
     */
    private static final String NEW = "13912345678";
    private RegisterActivity a;
    private View r;

    @Before
    public void open() {
        a = start(RegisterActivity.class);
        r = a.getWindow().getDecorView();
    }

    private String code(String phone) throws Exception {
        type(r, R.id.register_phone, phone);
        r.findViewById(R.id.register_getcode).performClick();
        // The code request is answered on another thread, so the helper waits until the server
        // holds a code for that phone.
        waitFor(() -> server.smsCode(phone) != null);
        return server.smsCode(phone);
    }

    @Test
    public void newPhoneRegistersWithTheSmsCodeAndCanLogIn() throws Exception {
        type(r, R.id.register_code, code(NEW));
        type(r, R.id.register_password, "new_pw1");
        r.findViewById(R.id.register_btn).performClick();
        waitFor(a::isFinishing);
        waitFor(LoginActivityTest.logIn(this, NEW, "new_pw1")::isFinishing);
        assertEquals(NEW, MyApplication.getUserInfo().phone);
    }

    @Test
    public void refusals() throws Exception {
        // Ten digits fail the local check, which shows a toast without asking the server.
        type(r, R.id.register_phone, "1380000000");
        r.findViewById(R.id.register_getcode).performClick();
        assertEquals("请输入正确的手机号", toast());
        type(r, R.id.register_phone, PHONE);
        r.findViewById(R.id.register_getcode).performClick();
        // A registered phone is refused by the server, so its message is awaited.
        waitFor(() -> "该手机号已注册".equals(toast()));
        assertNull(server.smsCode("1380000000"));
        // Neither refusal produced a code on the server.
        assertNull(server.smsCode(PHONE));

        String code = code(NEW);
        type(r, R.id.register_code, code);
        // A password with a space fails the format check shown in the toast.
        type(r, R.id.register_password, "abc 123");
        r.findViewById(R.id.register_btn).performClick();
        assertEquals("密码为6到18位字母、数字或符号", toast());
        type(r, R.id.register_code, "");
        type(r, R.id.register_password, "new_pw1");
        r.findViewById(R.id.register_btn).performClick();
        assertEquals("请输入验证码", toast());
        // Adding a digit to the right code makes it wrong.
        type(r, R.id.register_code, code + "9");
        r.findViewById(R.id.register_btn).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        // the code is still unused: nothing was registered
        assertEquals(code, server.smsCode(NEW));
        assertFalse(a.isFinishing());
    }
}
