/*
 * Shows the logged-in user's phone number and two wallet amounts on the "mine" tab, and sends taps
 * on to other screens. initView binds the views and then calls initData, which fills them from the
 * session that MyApplication caches. When a logged-in session has neither wallet nor user info
 * cached, getData fetches the user record, stores its parts in MyApplication and fills the views
 * again. A sticky LoginSuccessMsg subscription keeps the screen in step with login, logout and
 * sign-in events, from its registration in setContentView until onDestroy unregisters it. Every
 * listed tap requires login, and without it the login screen opens instead.
 */
package evtetro.dcloud.io.jiexiaoer.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import evtetro.dcloud.io.jiexiaoer.MyApplication;
import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.activity.LoanListActivity;
import evtetro.dcloud.io.jiexiaoer.activity.LoginActivity;
import evtetro.dcloud.io.jiexiaoer.activity.MineSettingActivity;
import evtetro.dcloud.io.jiexiaoer.activity.MsgActivity;
import evtetro.dcloud.io.jiexiaoer.activity.WichDrawListActivity;
import evtetro.dcloud.io.jiexiaoer.base.BaseFragment;
import evtetro.dcloud.io.jiexiaoer.msg.LoginSuccessMsg;
import evtetro.dcloud.io.jiexiaoer.net.ApiStringCallBack;
import evtetro.dcloud.io.jiexiaoer.pojo.UserInfoBean;
import evtetro.dcloud.io.jiexiaoer.progress.ProgressBarUtil;
import evtetro.dcloud.io.jiexiaoer.utils.MyToast;
import evtetro.dcloud.io.jiexiaoer.view.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private CircleImageView icon;
    private Button huankuan;
    private Button withdraw;
    private TextView money1,money2;
    private ImageView quest;
    private Context mContext;
    private TextView name;
    /**
     * Overlay made visible while the popup is open; both ways of closing the popup hide it again.
     */
    private View mask;
    private View v;
    private RelativeLayout rl1,rl2,rl3,rl4,rl5,rl6;
    /**
     * Created on the first showPopup and reused on later calls.
     */
    private PopupWindow popupWindow;
    private boolean isFirstVisiable = true;

    @Override
    public View setContentView(){
        mContext = getActivity();
        v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine,null);
        // Paired with the unregister in onDestroy. This instance also receives the sticky message
        // that its own getData posts.
        EventBus.getDefault().register(this);

        return v;
    }

    @Override
    public void initView() {
        icon = (CircleImageView) v.findViewById(R.id.mine_headpic);
        name = (TextView) v.findViewById(R.id.mine_name);
        huankuan = (Button) v.findViewById(R.id.btn_huankuan);
        withdraw = (Button) v.findViewById(R.id.btn_withdraw);
        quest = (ImageView) v.findViewById(R.id.img_click);
        money1 = (TextView) v.findViewById(R.id.mine_money);
        money2 = (TextView) v.findViewById(R.id.mime_leftmoney);
        mask = v.findViewById(R.id.mine_mask);
        rl1 = (RelativeLayout) v.findViewById(R.id.mine_rl1);
        rl2 = (RelativeLayout) v.findViewById(R.id.mine_rl2);
        rl3 = (RelativeLayout) v.findViewById(R.id.mine_rl3);
        rl4 = (RelativeLayout) v.findViewById(R.id.mine_rl4);
        rl5 = (RelativeLayout) v.findViewById(R.id.mine_rl5);
        rl6 = (RelativeLayout) v.findViewById(R.id.mine_rl6);
        icon.setOnClickListener(this);
        huankuan.setOnClickListener(this);
        withdraw.setOnClickListener(this);
        quest.setOnClickListener(this);
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
        rl5.setOnClickListener(this);
        rl6.setOnClickListener(this);

        initData();
    }

    /**
     * Has three outcomes. When not logged in, it shows placeholders. When logged in with nothing
     * cached, it starts a fetch whose callback calls this method again. Otherwise it shows the
     * phone number, and shows the amounts only when wallet info is cached, so a missing wallet
     * leaves the amount fields as they were.
     */
    private void initData() {
        if(MyApplication.isLogin()== true){
            if(MyApplication.getWalletInfoBean()==null && MyApplication.getUserInfo()==null){
                getData();
            }else{
                name.setText(MyApplication.getUserInfo().phone);
                if(MyApplication.getWalletInfoBean()!=null){
                    // Concatenating with a string turns the numeric field into text before it
                    // reaches setText.
                    money1.setText(""+ MyApplication.getWalletInfoBean().applyMoney);
                    money2.setText(""+ MyApplication.getWalletInfoBean().walletMoney);
                }
            }
        }else{
            name.setText("尚未登录");
            money1.setText("- -");
            money2.setText("- -");
        }
    }

    /**
     * Fetches the current user with a GET that carries a userAgent header of Android. Only
     * onResponse is overridden here.
     */
    private void getData() {
        OkHttpUtils
                .get()
                .url("http://203.0.113.5:8081/ejtx/user")
                .addHeader("userAgent","Android")
                .build()
                .execute(new ApiStringCallBack(mContext) {
                    @Override
                    public void onResponse(String response, int id) {
                        ProgressBarUtil.dismissProgress(mContext);
                        // If Gson parses the response to null, the cached session is left
                        // untouched.
                        UserInfoBean bean = new Gson().fromJson(response, UserInfoBean.class);
                        if(bean!=null){
                            MyApplication.setUserInfo(bean.getInfo());
                            MyApplication.setUserDetails(bean.getUserDetails());
                            MyApplication.setProperty(bean.getProperty());
                            MyApplication.setWalletInfoBean(bean.getWalletInfo());
                            // The user counts as logged in only when a user record is present. The
                            // sticky LOGIN message then informs the other subscribers; LoginUI
                            // here receives it too and runs initData on top of the direct call
                            // below.
                            if(MyApplication.getUserInfo() != null){
                                EventBus.getDefault().postSticky(new LoginSuccessMsg("LOGIN"));
                                initData();
                            }
                        }

                    }
                });

    }

    @Override
    public void onClick(View v) {
        // The login check covers every view that shares this listener. When logged in, clicks with
        // no matching case (avatar, huankuan button, quest image and rl4) do nothing.
        if(MyApplication.isLogin()== true){
            switch (v.getId()) {
                case R.id.mine_rl1:
                    startActivity(LoanListActivity.class);
                    break;
                case R.id.mine_rl2:
                    startActivity(WichDrawListActivity.class);
                    break;
                case R.id.mine_rl3:
                    startActivity(MsgActivity.class);
                    break;
                case R.id.btn_withdraw:
                    // Withdraw only shows a minimum-balance toast and starts no request.
                    MyToast.show(mContext, "您的账户余额不满足提现的最低金额");
                    break;
                case R.id.mine_rl5:
                    showPopup();
                    break;
                case R.id.mine_rl6:
                    startActivity(MineSettingActivity.class);
                    break;
            }
        }else{
            loginActivity();
        }

    }

    /**
     * The mask becomes visible first. The dismiss listener hides it again whether the popup closes
     * by an outside touch, the back key or the image's own click handler.
     */
    private void showPopup() {
        mask.setVisibility(View.VISIBLE);
        if(popupWindow == null){
            View view = creatPopup();
            boolean focusable = true;
            // Focusable, so the popup takes touch and back-key input while it is shown.
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,focusable);
            popupWindow.setBackgroundDrawable(new ColorDrawable());

        }
        popupWindow.showAtLocation(v, Gravity.CENTER,0,0);
        // A non-null background, set together with setOutsideTouchable, lets touches outside the
        // window dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mask.setVisibility(View.GONE);

            }
        });
    }

    /**
     * The popup content is a single image. Tapping it closes the popup and hides the mask
     * directly, as well as through the dismiss listener.
     */
    private View creatPopup() {
        ImageView imgview = new ImageView(mContext);
        imgview.setBackgroundResource(R.drawable.user_wechat_pic);
        imgview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mask.setVisibility(View.GONE);
            }
        });
        return imgview;
    }

    /**
     * Overload that takes a class and builds the explicit intent against mContext before calling
     * the Fragment's startActivity.
     */
    private void startActivity(Class cls) {
        Intent intent = new Intent(mContext, cls);
        startActivity(intent);
    }

    private void loginActivity() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Sticky, so a message posted before registration is still delivered. LOGIN and QUIT both only
     * redraw from MyApplication's cached state, which initData reads through isLogin. SIGN fetches
     * the user record from the server again. Any other value is ignored.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void LoginUI(LoginSuccessMsg msg){
        if(msg.login.equals("LOGIN")){
            initData();
        }
        if(msg.login.equals("QUIT")){
            initData();
        }
        if(msg.login.equals("SIGN")){
            getData();
        }

    }

    @Override
    public void onDestroy() {
        // Unregistering stops EventBus from holding or calling this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
