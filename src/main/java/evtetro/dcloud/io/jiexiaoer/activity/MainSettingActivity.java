/*
 * Acts as a settings hub that shows either the login and register buttons or the signed-in phone
 * number. The state is read from MyApplication.isLogin() at setup. After that, sticky
 * LoginSuccessMsg events switch the header between the two states. Rows click1 and click4 open
 * their screens only when logged in and otherwise show a toast; click2 opens without a check. The
 * activity registers with EventBus in setView and unregisters in onDestroy.
 */
package evtetro.dcloud.io.jiexiaoer.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import evtetro.dcloud.io.jiexiaoer.MyApplication;
import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.base.BaseActivity;
import evtetro.dcloud.io.jiexiaoer.msg.LoginSuccessMsg;
import evtetro.dcloud.io.jiexiaoer.utils.MyToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainSettingActivity extends BaseActivity implements View.OnClickListener {

    private View v;
    private Button login;
    private Button register;
    private RelativeLayout click1;
    private RelativeLayout click2;
    private RelativeLayout click3;
    private RelativeLayout click4;
    /**
     * Container of the login and register buttons, hidden while logged in.
     */
    private LinearLayout ll;
    /**
     * Shows the logged-in user's phone number in place of ll.
     */
    private TextView tv;
    private Context mContext;

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    public View setView() {
        mContext = this;
        v = LayoutInflater.from(this).inflate(R.layout.activity_mainsetting, null);
        setTitleText("设置");
        //数据初始化
        initData();
        // Registered after initData because a stored sticky event is delivered on registration and
        // LoginUI touches ll and tv. Registering earlier would reach those fields before they are
        // assigned.
        EventBus.getDefault().register(this);
        return v;
    }

    private void initData() {
        ll = (LinearLayout) v.findViewById(R.id.mainset_ll);
        tv = (TextView) v.findViewById(R.id.login_tv);
        login = (Button) v.findViewById(R.id.btn_login);
        register = (Button) v.findViewById(R.id.btn_register);
        click1 = (RelativeLayout) v.findViewById(R.id.click1);
        click2 = (RelativeLayout) v.findViewById(R.id.click2);
        click3 = (RelativeLayout) v.findViewById(R.id.click3);
        click4 = (RelativeLayout) v.findViewById(R.id.click4);
        login.setOnClickListener(this);
        register.setOnClickListener(this);
        click1.setOnClickListener(this);
        click2.setOnClickListener(this);
        click3.setOnClickListener(this);
        click4.setOnClickListener(this);
        if (MyApplication.isLogin()) {
            ll.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            // Assumes getUserInfo() is non-null whenever isLogin() is true.
            tv.setText(MyApplication.getUserInfo().phone);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                startActivity(LoginActivity.class);
                break;
            case R.id.btn_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.click1:
                // Login-gated row: opens the account list, or else shows a not-logged-in toast.
                if (MyApplication.isLogin()) {
                    startActivity(AccountListActivity.class);
                } else {
                    MyToast.show(mContext, "您尚未登录,请先登录");
                }
                break;
            case R.id.click2:
                startActivity(EmergencyPlanActivity.class);
                break;
            case R.id.click4:
                if (MyApplication.isLogin()) {
                    startActivity(AdviceActivity.class);
                } else {
                    MyToast.show(mContext, "您尚未登录,请先登录");
                }
                break;
        }
    }

    /**
     * 跳转
     *
     * @param cls
     */
    private void startActivity(Class cls) {
        // Same class-to-Intent helper as on the login screen.
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * Sticky, so on registration it also receives the latest LOGIN or QUIT posted by the login or
     * logout screens. Any other string leaves the views unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void LoginUI(LoginSuccessMsg message) {
        // LOGIN hides the buttons and shows the phone; QUIT restores the buttons.
        if (message.login.equals("LOGIN")) {
            ll.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setText(MyApplication.getUserInfo().phone);
        } else if (message.login.equals("QUIT")) {
            ll.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no further events reach the destroyed views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
