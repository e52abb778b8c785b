/*
 * Tests password reset. Asking for a code makes the server hold an SMS code for the phone. A wrong
 * code shows 验证码错误 and keeps the screen open. The right code closes the screen, and the new
 * password then logs in.
 */
package evtetro.dcloud.io.jiexiaoer;

import static org.junit.Assert.*;

import android.view.View;

import evtetro.dcloud.io.jiexiaoer.activity.FindPassWordActivity;

import org.junit.Test;

public class FindPassWordActivityTest extends AppTestBase {

    @Test
    public void resetWithTheSmsCodeThenLogInWithTheNewPassword() throws Exception {
        FindPassWordActivity a = start(FindPassWordActivity.class);
        View r = a.getWindow().getDecorView();
        type(r, R.id.find_phone, PHONE);
        r.findViewById(R.id.find_getcode).performClick();
        waitFor(() -> server.smsCode(PHONE) != null);
        String code = server.smsCode(PHONE);
        type(r, R.id.find_password, "new_pw1");
        // Appending a digit makes the code wrong whatever its value.
        type(r, R.id.find_code, code + "9");
        r.findViewById(R.id.find_btn).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(a.isFinishing());
        type(r, R.id.find_code, code);
        r.findViewById(R.id.find_btn).performClick();
        waitFor(a::isFinishing);
        waitFor(LoginActivityTest.logIn(this, PHONE, "new_pw1")::isFinishing);
        assertTrue(MyApplication.isLogin());
    }
}
