/*
 * Daily sign-in page. It loads a list of days from the sign-calendar endpoint and shows each day's
 * date, reward and signed state, and it posts to the same endpoint when the button is pressed.
 * Signing requires login; after a successful sign-in it announces SIGN on EventBus and reloads the
 * list. It registers for sticky LoginSuccessMsg events when its view is created, reloads on LOGIN
 * or QUIT, and unregisters in onDestroy.
 */
package evtetro.dcloud.io.jiexiaoer.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;

import evtetro.dcloud.io.jiexiaoer.MyApplication;
import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.activity.LoginActivity;
import evtetro.dcloud.io.jiexiaoer.base.BaseFragment;
import evtetro.dcloud.io.jiexiaoer.base.JieUrl;
import evtetro.dcloud.io.jiexiaoer.msg.LoginSuccessMsg;
import evtetro.dcloud.io.jiexiaoer.net.RequestGetData;
import evtetro.dcloud.io.jiexiaoer.net.RequestPostData;
import evtetro.dcloud.io.jiexiaoer.pojo.SignDatePOJO;
import evtetro.dcloud.io.jiexiaoer.progress.ProgressBarUtil;
import evtetro.dcloud.io.jiexiaoer.utils.MyToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 每日签到
 */
public class TaskFragment extends BaseFragment {

    private Context mContext;
    private View v;
    private RecyclerView recy;
    private Button btn;

    @Override
    public View setContentView() {
        mContext = getActivity();
        v = LayoutInflater.from(mContext).inflate(R.layout.fragment_task, null);
        // Paired with unregister in onDestroy. Because the subscriber method is sticky, the last
        // LoginSuccessMsg posted before this point is delivered as soon as the fragment registers.
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void initView() {
        recy = (RecyclerView) v.findViewById(R.id.task_recy);
        btn = (Button) v.findViewById(R.id.task_btn);
        recy.setLayoutManager(new LinearLayoutManager(mContext));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sign();
            }
        });
        // Loaded once on creation; later reloads come from sign() and from login-state events.
        getData();
    }

    private void getData() {
        ProgressBarUtil.showProgress(mContext);
        RequestGetData getData = new RequestGetData();
        // Called through noPageData, so the page index 1 is not appended to the URL.
        getData.setData(mContext, JieUrl.SIGN_DCALENDAR, 1);
        getData.noPageData(new RequestGetData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                ProgressBarUtil.dismissProgress(mContext);
                // The response is a JSON array, and each element becomes one row.
                SignDatePOJO[] days = new Gson().fromJson(resp, SignDatePOJO[].class);
                // Each load sets a new adapter instead of updating the previous one.
                recy.setAdapter(new BaseQuickAdapter<SignDatePOJO, BaseViewHolder>(R.layout.item_sign, Arrays.asList(days)) {
                    @Override
                    protected void convert(BaseViewHolder helper, SignDatePOJO item) {
                        helper.setText(R.id.sign_date, item.date);
                        helper.setText(R.id.sign_money, "+" + item.money + "元");
                        // Only the status string "1" counts as signed; any other value, including
                        // null, shows as not signed.
                        helper.setText(R.id.sign_status, "1".equals(item.status) ? "已签到" : "未签到");
                    }
                });
            }
        });
    }

    private void sign() {
        // When the user is not logged in, this opens LoginActivity instead of posting.
        if (!MyApplication.isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        ProgressBarUtil.showProgress(mContext);
        // Same URL as the calendar load, sent as a POST with an empty form.
        new RequestPostData(mContext, JieUrl.SIGN_DCALENDAR, new HashMap<String, String>()).normalData(new RequestPostData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                ProgressBarUtil.dismissProgress(mContext);
                MyToast.show(mContext, "签到成功");
                // Sticky, so screens that subscribe later still see SIGN. LoginUI here ignores
                // SIGN, so this fragment refreshes itself with the getData call below.
                EventBus.getDefault().postSticky(new LoginSuccessMsg("SIGN"));
                getData();
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void LoginUI(LoginSuccessMsg msg) {
        // JIZHANG and SIGN messages are ignored here.
        if (msg.login.equals("LOGIN") || msg.login.equals("QUIT")) {
            getData();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
