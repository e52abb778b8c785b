/*
 * Resets a forgotten password in two steps, both handled by one click listener. The get-code
 * button asks the server to send an SMS code to the phone. The submit button sends the phone, code
 * and new password to the reset endpoint. Both buttons first require a valid phone number. Both
 * requests go through RequestPostData, with a progress dialog shown before and dismissed in the
 * success callback, and the activity finishes after a successful reset.
 */
package evtetro.dcloud.io.jiexiaoer.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;

import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.base.BaseActivity;
import evtetro.dcloud.io.jiexiaoer.base.JieUrl;
import evtetro.dcloud.io.jiexiaoer.net.RequestPostData;
import evtetro.dcloud.io.jiexiaoer.progress.ProgressBarUtil;
import evtetro.dcloud.io.jiexiaoer.utils.MyToast;
import evtetro.dcloud.io.jiexiaoer.utils.ValidateUtils;
import evtetro.dcloud.io.jiexiaoer.view.PasswordToggleEditText;

/**
 * 忘记密码
 */
public class FindPassWordActivity extends BaseActivity implements View.OnClickListener {

    private View v;
    private EditText find_phone;
    private EditText find_code;
    private PasswordToggleEditText find_password;
    private Button find_getcode;
    private Button find_btn;
    private Context mContext;

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    public View setView() {
        mContext = this;
        setTitleText("忘记密码");
        v = LayoutInflater.from(this).inflate(R.layout.activity_findpassword, null);
        find_phone = (EditText) v.findViewById(R.id.find_phone);
        find_code = (EditText) v.findViewById(R.id.find_code);
        find_password = (PasswordToggleEditText) v.findViewById(R.id.find_password);
        find_getcode = (Button) v.findViewById(R.id.find_getcode);
        find_btn = (Button) v.findViewById(R.id.find_btn);
        find_getcode.setOnClickListener(this);
        find_btn.setOnClickListener(this);
        return v;
    }

    /**
     * Shared handler for both buttons. The phone check runs first for either one, so a bad number
     * blocks sending a code as well as resetting.
     */
    @Override
    public void onClick(View view) {
        String phone = find_phone.getText().toString().trim();
        if (!ValidateUtils.validataPhoneNUm(phone)) {
            MyToast.show(mContext, "请输入正确的手机号");
            return;
        }
        // Starts with only the phone. The SMS request sends it alone, while the reset branch adds
        // the code and password to the same map.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // Any other view, which here means find_btn, falls through to the reset path.
        if (view.getId() == R.id.find_getcode) {
            ProgressBarUtil.showProgress(mContext);
            new RequestPostData(mContext, JieUrl.SMS, map).normalData(new RequestPostData.Callback() {
                @Override
                public void onResponse(String resp, int id) {
                    ProgressBarUtil.dismissProgress(mContext);
                    MyToast.show(mContext, "验证码已发送");
                }
            });
            // Returning here keeps a code request from also running the reset checks and request.
            return;
        }
        String password = find_password.getText().toString().trim();
        String code = find_code.getText().toString().trim();
        // Checked in order, so only the first failing rule is reported; for example, a short
        // password together with an empty code shows only the password message.
        if (!ValidateUtils.validatePassword(password)) {
            MyToast.show(mContext, "密码为6到18位字母、数字或符号");
        } else if (TextUtils.isEmpty(code)) {
            MyToast.show(mContext, "请输入验证码");
        } else {
            map.put("code", code);
            map.put("password", password);
            ProgressBarUtil.showProgress(mContext);
            new RequestPostData(mContext, JieUrl.RESET_PASSWORD, map).normalData(new RequestPostData.Callback() {
                @Override
                public void onResponse(String resp, int id) {
                    ProgressBarUtil.dismissProgress(mContext);
                    MyToast.show(mContext, "密码重置成功");
                    finish();
                }
            });
        }
    }
}
