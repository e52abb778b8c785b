/*
 * Holds the logged-in user's settings: change password, advice, about, and logout. Logout sends
 * one request through RequestGetData.noPageData. Its callback clears the stored cookie and user
 * info, posts a sticky LoginSuccessMsg "QUIT" that flips MainSettingActivity back to showing its
 * buttons, and closes the screen.
 */
package evtetro.dcloud.io.jiexiaoer.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import evtetro.dcloud.io.jiexiaoer.MyApplication;
import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.base.BaseActivity;
import evtetro.dcloud.io.jiexiaoer.msg.LoginSuccessMsg;
import evtetro.dcloud.io.jiexiaoer.net.RequestGetData;
import evtetro.dcloud.io.jiexiaoer.utils.MyToast;

import org.greenrobot.eventbus.EventBus;

public class MineSettingActivity extends BaseActivity implements View.OnClickListener {


    private View v;
    private RelativeLayout rl1;
    private RelativeLayout rl2;
    private RelativeLayout rl3;
    private Button btn;
    private Context mContext;

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    public View setView() {
        setTitleText("设置");
        mContext = this;
        v = LayoutInflater.from(mContext).inflate(R.layout.activity_minesetting, null);
        initData();
        return v;
    }

    private void initData() {
        rl1 = (RelativeLayout) v.findViewById(R.id.mine_rl1);
        rl2 = (RelativeLayout) v.findViewById(R.id.mine_rl2);
        rl3 = (RelativeLayout) v.findViewById(R.id.mine_rl3);
        btn = (Button) v.findViewById(R.id.mine_btn);
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_rl1:
                startActivity(ChangePassWordActivity.class);
                break;
            case R.id.mine_rl2:
                //需添加判断处于登录状态
                startActivity(AdviceActivity.class);
                break;
            case R.id.mine_rl3:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.mine_btn:
                //联网退出，回调后finish
                quit();
                break;
        }
    }

    /**
     * 退出
     */
    private void quit() {
        // A fresh request helper is made for each tap, configured by setData before noPageData
        // sends it.
        RequestGetData getData = new RequestGetData();
        getData.setData(mContext, "http://203.0.113.10:8081/ejtx/user/logout", 1);
        getData.noPageData(new RequestGetData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                MyToast.show(mContext, "退出登录成功");
                // Session data is cleared before QUIT is announced, so subscribers handle the
                // event after MyApplication has dropped the user.
                MyApplication.clearCookieAndUserInfo();
                // Sticky, so a settings screen that registers later still sees the logout.
                EventBus.getDefault().postSticky(new LoginSuccessMsg("QUIT"));
                finish();
            }
        });
    }

    /**
     * 跳转
     *
     * @param cls
     */
    private void startActivity(Class cls) {
        // Builds the Intent from mContext, which is this activity.
        Intent intent = new Intent(mContext, cls);
        startActivity(intent);
    }
}
