/*
 * Registers a new account with a phone number, an SMS code and a password. One click listener
 * serves both buttons and validates the phone first. It then either runs getCode, which asks the
 * server whether the phone is already registered and requests an SMS code only if it is not, or it
 * validates the password and code and posts all three to the register endpoint. A progress dialog
 * spans each request chain and is dismissed in the callback that ends it. The activity finishes
 * after a successful registration.
 */
package evtetro.dcloud.io.jiexiaoer.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;

import java.util.HashMap;

import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.base.BaseActivity;
import evtetro.dcloud.io.jiexiaoer.base.JieUrl;
import evtetro.dcloud.io.jiexiaoer.net.RequestGetData;
import evtetro.dcloud.io.jiexiaoer.net.RequestPostData;
import evtetro.dcloud.io.jiexiaoer.pojo.PhoneExistedPOJO;
import evtetro.dcloud.io.jiexiaoer.progress.ProgressBarUtil;
import evtetro.dcloud.io.jiexiaoer.utils.MyToast;
import evtetro.dcloud.io.jiexiaoer.utils.ValidateUtils;
import evtetro.dcloud.io.jiexiaoer.view.PasswordToggleEditText;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private View v;
    private EditText register_phone;
    private EditText register_code;
    private PasswordToggleEditText register_password;
    private Button register_getcode;
    private Button register_btn;
    private Context mContext;

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    public View setView() {
        mContext = this;
        setTitleText("注册");
        v = LayoutInflater.from(this).inflate(R.layout.activity_register, null);
        register_phone = (EditText) v.findViewById(R.id.register_phone);
        register_code = (EditText) v.findViewById(R.id.register_code);
        register_password = (PasswordToggleEditText) v.findViewById(R.id.register_password);
        register_getcode = (Button) v.findViewById(R.id.register_getcode);
        register_btn = (Button) v.findViewById(R.id.register_btn);
        register_getcode.setOnClickListener(this);
        register_btn.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        // The trimmed phone is validated before either action, so no request is made for a
        // malformed number.
        final String phone = register_phone.getText().toString().trim();
        if (!ValidateUtils.validataPhoneNUm(phone)) {
            MyToast.show(mContext, "请输入正确的手机号");
            return;
        }
        // Returning after getCode keeps a code request from falling through into registration.
        if (view.getId() == R.id.register_getcode) {
            getCode(phone);
            return;
        }
        String password = register_password.getText().toString().trim();
        String code = register_code.getText().toString().trim();
        // Only the first failing check is shown, and the password is checked before the code.
        if (!ValidateUtils.validatePassword(password)) {
            MyToast.show(mContext, "密码为6到18位字母、数字或符号");
        } else if (TextUtils.isEmpty(code)) {
            MyToast.show(mContext, "请输入验证码");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("phone", phone);
            map.put("password", password);
            map.put("code", code);
            // Dismissed in the success callback below, just before the activity finishes.
            ProgressBarUtil.showProgress(mContext);
            new RequestPostData(mContext, JieUrl.REGISTER, map).normalData(new RequestPostData.Callback() {
                @Override
                public void onResponse(String resp, int id) {
                    ProgressBarUtil.dismissProgress(mContext);
                    MyToast.show(mContext, "注册成功");
                    finish();
                }
            });
        }
    }

    /**
     * 手机号未注册时发送验证码
     */
    private void getCode(final String phone) {
        // The dialog stays open across both requests. It is dismissed only when the phone turns
        // out to be registered, or after the SMS request returns.
        ProgressBarUtil.showProgress(mContext);
        RequestGetData getData = new RequestGetData();
        // The page index 1 is stored but not appended, because noPageData requests the URL as is.
        // The phone goes in as the phone query parameter.
        getData.setData(mContext, JieUrl.PHONE_EXISTED + "?phone=" + phone, 1);
        getData.noPageData(new RequestGetData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                // When PhoneExistedPOJO.existed is true, the method stops here with a toast, so no
                // SMS is requested for an already registered number.
                if (new Gson().fromJson(resp, PhoneExistedPOJO.class).existed) {
                    ProgressBarUtil.dismissProgress(mContext);
                    MyToast.show(mContext, "该手机号已注册");
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", phone);
                // Reached only when existed is false. It sends the same SMS request that the
                // password reset screen uses.
                new RequestPostData(mContext, JieUrl.SMS, map).normalData(new RequestPostData.Callback() {
                    @Override
                    public void onResponse(String resp, int id) {
                        ProgressBarUtil.dismissProgress(mContext);
                        MyToast.show(mContext, "验证码已发送");
                    }
                });
            }
        });
    }
}
