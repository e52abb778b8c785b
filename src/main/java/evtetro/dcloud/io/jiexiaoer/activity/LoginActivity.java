/*
 * Handles phone-and-password sign-in. The login button stays disabled until both trimmed fields
 * hold text. A click posts the credentials, and a 200 result triggers a second request for the
 * user profile. The profile parts are stored through MyApplication's static setters, then a sticky
 * LoginSuccessMsg with "LOGIN" is posted and the screen closes. One progress indicator spans both
 * requests: it is dismissed in the login failure branch or when the profile response arrives. Back
 * closes the screen, and the register and forgot-password links open their own activities.
 */
package evtetro.dcloud.io.jiexiaoer.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import evtetro.dcloud.io.jiexiaoer.MyApplication;
import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.base.BaseActivity;
import evtetro.dcloud.io.jiexiaoer.msg.LoginSuccessMsg;
import evtetro.dcloud.io.jiexiaoer.net.ApiStringCallBack;
import evtetro.dcloud.io.jiexiaoer.net.ErrorPOJO;
import evtetro.dcloud.io.jiexiaoer.pojo.UserInfoBean;
import evtetro.dcloud.io.jiexiaoer.progress.ProgressBarUtil;
import evtetro.dcloud.io.jiexiaoer.utils.CommenUtil;
import evtetro.dcloud.io.jiexiaoer.utils.MyToast;
import evtetro.dcloud.io.jiexiaoer.view.PasswordToggleEditText;
import evtetro.dcloud.io.jiexiaoer.view.SimpleTextWatcher;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private View v;
    private RelativeLayout login_back;
    private EditText login_phone;
    private PasswordToggleEditText login_password;
    private Button login_btn;
    private TextView login_register;
    private TextView login_forget;
    /**
     * Snapshots of the trimmed inputs, taken at click time in dealDataNull and read by dealWithNet
     * when it builds the POST form.
     */
    private String phone;
    private String password;
    /**
     * Assigned after initData runs, but it is only read from click-triggered code, which cannot
     * run until setView has returned.
     */
    private Context mContext;

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    public View setView() {
        v = LayoutInflater.from(this).inflate(R.layout.activity_login, null);
        initData();
        mContext = this;
        return v;
    }

    private void initData() {
        login_back = (RelativeLayout) v.findViewById(R.id.login_back);
        login_phone = (EditText) v.findViewById(R.id.login_phone);
        login_password = (PasswordToggleEditText) v.findViewById(R.id.login_password);
        login_btn = (Button) v.findViewById(R.id.login_btn);
        login_register = (TextView) v.findViewById(R.id.login_register);
        login_forget = (TextView) v.findViewById(R.id.login_forget);
        // The button starts disabled because both fields start empty; from then on the shared
        // watcher below decides its state.
        login_btn.setEnabled(false);
        // One watcher is attached to both fields, so an edit to either one rechecks both. For
        // example, a filled phone with a password of three spaces trims to empty and keeps the
        // button disabled.
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!TextUtils.isEmpty(login_phone.getText().toString().trim()) && !TextUtils.isEmpty(login_password.getText().toString().trim())) {
                    CommenUtil.setBtn(login_btn, true);
                } else {
                    CommenUtil.setBtn(login_btn, false);
                }
            }
        };
        login_phone.addTextChangedListener(textWatcher);
        login_password.addTextChangedListener(textWatcher);
        login_btn.setOnClickListener(this);
        login_back.setOnClickListener(this);
        login_register.setOnClickListener(this);
        login_forget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and do nothing.
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.login_btn:
                dealDataNull();
                break;
            case R.id.login_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.login_forget:
                startActivity(FindPassWordActivity.class);
                break;
        }
    }

    /**
     * 跳转
     *
     * @param cls
     */
    private void startActivity(Class cls) {
        // This overload turns a class into an explicit Intent. The call below resolves to the
        // Activity's startActivity(Intent), because its argument is an Intent.
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * 处理数据
     */
    private void dealDataNull() {
        // No empty check here: this relies on the watcher having enabled the button only when both
        // trimmed values are non-empty.
        phone = login_phone.getText().toString().trim();
        password = login_password.getText().toString().trim();
        //进行网络请求
        dealWithNet();
    }

    /**
     * 网络请求
     */
    private void dealWithNet() {
        // The indicator shown here stays up through getUserData when login succeeds, and is
        // dismissed only in one of the two callbacks.
        ProgressBarUtil.showProgress(mContext);
        // Form POST with the phone, the password and a fixed userSource of "1".
        OkHttpUtils
                .post()
                .addParams("phone", phone)
                .addParams("password", password)
                .addParams("userSource", "1")
                .url("http://203.0.113.10:8081/ejtx/user/login")
                .build()
                .execute(new ApiStringCallBack(mContext) {
                    @Override
                    public void onResponse(String response, int id) {
                        // code is inherited from ApiStringCallBack. Only 200 counts as success;
                        // any other value has its body parsed as ErrorPOJO and its error
                        // description shown in a toast.
                        if (200 == code) {
                            //登录成功需要进行用户数据加载
                            getUserData();
                        } else {
                            ProgressBarUtil.dismissProgress(mContext);
                            ErrorPOJO pojo = new Gson().fromJson(response, ErrorPOJO.class);
                            MyToast.show(LoginActivity.this, pojo.error.description);
                        }
                    }
                });
    }

    /**
     * 获取用户数据
     */
    private void getUserData() {
        // GET of the profile with a userAgent header of "Android", issued only after a successful
        // login response.
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8081/ejtx/user")
                .addHeader("userAgent", "Android")
                .build()
                .execute(new ApiStringCallBack(mContext) {
                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissed before parsing, so the indicator closes whatever processData
                        // finds in the body.
                        ProgressBarUtil.dismissProgress(mContext);
                        processData(response);
                    }
                });
    }

    /**
     * 处理用户数据
     *
     * @param response
     */
    private void processData(String response) {
        // Gson yields null for an empty body, which the null check below absorbs.
        UserInfoBean userInfoBean = new Gson().fromJson(response, UserInfoBean.class);
        if (userInfoBean != null) {
            MyApplication.setUserInfo(userInfoBean.getInfo());
            MyApplication.setUserDetails(userInfoBean.getUserDetails());
            MyApplication.setProperty(userInfoBean.getProperty());
            MyApplication.setWalletInfoBean(userInfoBean.getWalletInfo());
            // The login is announced and the screen closed only when the info part came back.
            // Without it, the other parts are still stored but the screen stays open.
            if (MyApplication.getUserInfo() != null) {
                // Posted sticky so a subscriber that registers later, such as the settings
                // screen's LoginUI, still receives it.
                EventBus.getDefault().postSticky(new LoginSuccessMsg("LOGIN"));
                MyToast.show(mContext, "登录成功");
                finish();
            }
        }
    }
}
