package evtetro.dcloud.io.jiexiaoer;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Random;

import evtetro.dcloud.io.jiexiaoer.activity.AboutUsActivity;
import evtetro.dcloud.io.jiexiaoer.activity.AccountListActivity;
import evtetro.dcloud.io.jiexiaoer.activity.LoginActivity;
import evtetro.dcloud.io.jiexiaoer.activity.MainSettingActivity;
import evtetro.dcloud.io.jiexiaoer.activity.SetJiZhangActivity;
import evtetro.dcloud.io.jiexiaoer.adapter.BannerAdapter;
import evtetro.dcloud.io.jiexiaoer.base.BaseActivity;
import evtetro.dcloud.io.jiexiaoer.msg.LoginSuccessMsg;
import evtetro.dcloud.io.jiexiaoer.net.ApiStringCallBack;
import evtetro.dcloud.io.jiexiaoer.net.RequestGetData;
import evtetro.dcloud.io.jiexiaoer.pojo.BannerPOJO;
import evtetro.dcloud.io.jiexiaoer.pojo.HomeListPOJO;
import evtetro.dcloud.io.jiexiaoer.pojo.VersionPOJO;
import evtetro.dcloud.io.jiexiaoer.utils.MyToast;
import evtetro.dcloud.io.jiexiaoer.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private View view;
    private RollPagerView mRollview;
    private BannerPOJO bannerPOJO;
    private BannerAdapter bannerAdapter;
    private TextView mPlan1;
    private TextView mPlan2;
    private LinearLayout setting;
    private RequestGetData getData;
    private HomeListPOJO pojo;
    private LinearLayout click1;
    private LinearLayout click2;
    private LinearLayout click3;
    private LinearLayout click4;
    private LinearLayout click5;
    private MainActivity mContext;
    private int version_code = 0;
    private VerticalTextview v_tv;
    private ArrayList<String> titleList;
    private VersionPOJO versionPOJO;

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * 判断是否可以双击退出
     */
    private boolean isPressedBackOnce = false;
    private long firstPressedTime = 0;
    private long secondPressedTime = 0;

    @Override
    public View setView() {
        mContext = this;
        setTitleText("借管家");
        view = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        EventBus.getDefault().register(this);
        initData();
        return view;
    }

    private void initData() {
        mRollview = (RollPagerView) view.findViewById(R.id.main_rollviewpager);
        mPlan1 = (TextView) view.findViewById(R.id.main_plan1);
        mPlan2 = (TextView) view.findViewById(R.id.main_plan2);
        setting = (LinearLayout) view.findViewById(R.id.main_setting);
        v_tv = (VerticalTextview) view.findViewById(R.id.v_tv);
        click1 = (LinearLayout) view.findViewById(R.id.main_click1);
        click2 = (LinearLayout) view.findViewById(R.id.main_click2);
        click3 = (LinearLayout) view.findViewById(R.id.main_click3);
        click4 = (LinearLayout) view.findViewById(R.id.main_click4);
        click5 = (LinearLayout) view.findViewById(R.id.main_click5);
        mPlan1.setOnClickListener(this);
        mPlan2.setOnClickListener(this);
        setting.setOnClickListener(this);
        click1.setOnClickListener(this);
        click2.setOnClickListener(this);
        click3.setOnClickListener(this);
        click4.setOnClickListener(this);
        click5.setOnClickListener(this);
        initVersionControl();
        setVerticalText();//提示信息
        initRollViewPager();//初始化RollViewPager
        initNet();
    }

    //初始化版本管控
    private void initVersionControl() {
        version_code = SharedPreferenceUtil.getInt(mContext, "VERSION_CONTROL", 0);
        if (version_code == 0) {
            mPlan2.setText("关于我们");
        } else {
            mPlan2.setText("应急借贷超市");
        }
    }

    //初始化滚动提示信息
    private void setVerticalText() {
        titleList = new ArrayList<>();
        int min = 10;
        int max = 99;
        Random random = new Random();
        for (int i = 0; i < 2000; i++) {
            int num = (random.nextInt(max) % (max - min + 1) + min) * 50 + random
                    .nextInt(max) % (max - min + 1) + min;
            int phonenum = random.nextInt(9000) + 1000;
            titleList.add("手机尾号为 "+phonenum+ " 的用户借款 "+num+"元 已到账");
        }
        v_tv.setTextList(titleList);
        v_tv.setText(13, 5, getResources().getColor(R.color.text_gray));//设置属性
        v_tv.setTextStillTime(4000);//设置停留时长间隔
        v_tv.setForegroundGravity(2);
        v_tv.setAnimTime(1000);//设置进入和退出的时间间隔
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始滚动
        v_tv.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止滚动
        v_tv.stopAutoScroll();
    }

    //初始化rollviewpager
    private void initRollViewPager() {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8081/ejtx/banner/page/1?")
                .addParams("typeId", "8289B0BA5F8C4E7599624012D255CC12")
                .build()
                .execute(new ApiStringCallBack(mContext) {
                    @Override
                    public void onResponse(String response, int id) {
                        bannerPOJO = new Gson().fromJson(response, BannerPOJO.class);
                        initBanner();
                    }
                });
    }

    private void initBanner() {
        //设置播放时间间隔
        mRollview.setPlayDelay(3000);
        //设置适配器
        mRollview.setAdapter(bannerAdapter = new BannerAdapter(mRollview, mContext, bannerPOJO.infos));
        //设置圆点指示器颜色
        mRollview.setHintView(new ColorPointHintView(mContext, Color.WHITE, Color.GRAY));
        mRollview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BannerPOJO.InfosBean infosBean = bannerPOJO.infos.get(position);
                if (infosBean.url.contains("http")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(infosBean.url);
                    intent.setData(content_url);
                    startActivity(intent);
                }

            }
        });
    }

    //初始化布局请求
    private void initNet() {
        getData = new RequestGetData();
        getData.setData(this, "http://203.0.113.10:8081/tally/tally/page/", 1);
        getData.normalData(new RequestGetData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                pojo = new Gson().fromJson(resp, HomeListPOJO.class);
                saveTypeID();
            }
        });
    }

    private HomeListPOJO.InfosBean infosBean;
    private void saveTypeID() {
        click1.setOnClickListener(this);
        click2.setOnClickListener(this);
        click3.setOnClickListener(this);
        click4.setOnClickListener(this);
        click5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_setting:
                startActivity(MainSettingActivity.class);
                break;
            case R.id.main_click1:
                startActivityWithBundle(0);
                break;
            case R.id.main_click2:
                startActivityWithBundle(1);
                break;
            case R.id.main_click3:
                startActivityWithBundle(2);
                break;
            case R.id.main_click4:
                startActivityWithBundle(3);
                break;
            case R.id.main_click5:
                startActivityWithBundle(4);
                break;
            case R.id.main_plan1:
                if (MyApplication.isLogin()) {
                    startActivity(AccountListActivity.class);//账单明细
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.main_plan2:
                if (version_code == 0) {
                    startActivity(AboutUsActivity.class);
                } else {
                    startActivity(Main2Activity.class);
                }
                break;
            default:
                break;
        }
    }

    private void startActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void LoginUI(LoginSuccessMsg message) {
        if (message.login.equals("LOGIN")||message.login.equals("JIZHANG")) {
            initNet();
        }
    }

    private void startActivityWithBundle(int i) {
        if (MyApplication.isLogin()) {
            if (pojo != null) {
                Intent intent = new Intent(mContext, SetJiZhangActivity.class);
                intent.putExtra("JIZHANGPLATFORMID", pojo.infos.get(i).tallyTypeId);
                startActivity(intent);
            }
        } else {
            MyToast.show(mContext, "账号未登录");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        //判断是否双击退出
        if (isPressedBackOnce) {
            secondPressedTime = System.currentTimeMillis();
            if (secondPressedTime - firstPressedTime > 2000) {
                Toast.makeText(this, "再点一次退出", Toast.LENGTH_SHORT).show();
                isPressedBackOnce = true;
                firstPressedTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
                isPressedBackOnce = false;
                firstPressedTime = 0;
                secondPressedTime = 0;
            }
        } else {
            Toast.makeText(this, "再点一次退出", Toast.LENGTH_SHORT).show();
            isPressedBackOnce = true;
            firstPressedTime = System.currentTimeMillis();
        }

    }
}
