/*
 * Shows one loan platform's details. setView reads the platform id from the launching Intent,
 * inflates the page and its two ViewPager tabs, binds their widgets, then requests the platform
 * JSON; the response callback parses it into pojo and fills the views, the star rows and a
 * repayment estimate. A RadioGroup and the ViewPager mirror each other's selection. Once data has
 * arrived, edits to the amount or period fields recompute the amount due and the fee from
 * pojo.info.rateEnd. The apply button posts the chosen amount and period to the loan endpoint and
 * then opens the platform's URL, or sends the user to log in first.
 */
package evtetro.dcloud.io.jiexiaoer.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evtetro.dcloud.io.jiexiaoer.MyApplication;
import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.adapter.DetailViewPagerAdapter;
import evtetro.dcloud.io.jiexiaoer.base.BaseActivity;
import evtetro.dcloud.io.jiexiaoer.net.RequestGetData;
import evtetro.dcloud.io.jiexiaoer.net.RequestPostData;
import evtetro.dcloud.io.jiexiaoer.pojo.PlatformDetailPOJO;
import evtetro.dcloud.io.jiexiaoer.view.SimpleTextWatcher;

public class JieDetailActivity extends BaseActivity{

    private Context mContext;
    private View v;

    private ImageView icon;
    private TextView name;
    private TextView description;
    private TextView rate;
    private TextView money;
    private TextView date;
    private TextView time;
    private Button apply;

    private RadioGroup rg;
    private ViewPager vp;
    private View view1;
    private View view2;
    private List<View> viewList;
    private DetailViewPagerAdapter pagerAdapter;
    private TextView strategy1;
    private TextView strategy2;
    private TextView strategy3;
    private EditText money1;
    private EditText date1;
    private TextView zong;
    private TextView rate_money;
    /**
     * Read from the "jump_platformdetail" extra as a plain Object; only its toString() is used, in
     * the detail URL and as the platform id in the loan request.
     */
    private Object platformId;
    /**
     * Stays null until the detail request answers; the apply button and both cost methods read
     * pojo.info, so they only work once it is set.
     */
    private PlatformDetailPOJO pojo;
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private double loanNumStart;
    private int creditPeriodStart;
    /**
     * Body of the loan POST; fillData seeds loanAmount and creditPeriod with the platform's
     * minimums, and an apply tap overwrites each with the user's entry when that field is not
     * empty.
     */
    private HashMap<String,String> loanMap = new HashMap<String,String>();

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    public View setView() {
        // Intent.getExtras() returns null when no extras were sent, so this activity must be
        // started with the "jump_platformdetail" extra.
        platformId = getIntent().getExtras().get("jump_platformdetail");
        mContext = this;
        setTitleText("借款详情");
        v = LayoutInflater.from(this).inflate(R.layout.activity_jie_detail, null);

        initData();

        return v;
    }

    private void initData() {
        vp = (ViewPager) v.findViewById(R.id.vp);
        rg = (RadioGroup) v.findViewById(R.id.rg);

        setVpAdapter();
    }

    /**
     * 设置标签页适配器
     */
    private void setVpAdapter() {
        LayoutInflater inflater = getLayoutInflater();
        view1 = inflater.inflate(R.layout.detail_vp1,null);
        view2 = inflater.inflate(R.layout.detail_vp2,null);

        viewList = new ArrayList<View>();// 将要分页显示的View装入数组中
        viewList.add(view1);
        viewList.add(view2);

        // Must run here, after view1 and view2 are inflated and before setData, because it looks
        // up the tab widgets inside those two views and the response callback writes into them.
        initAllData();

        pagerAdapter = new DetailViewPagerAdapter(viewList);

        vp.setAdapter(pagerAdapter);
        vp.setCurrentItem(0);

        // Tapping a tab button moves the pager and the page listener below moves the check back,
        // so the checked button and the shown page stay matched whichever one the user touches.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.detail_rb1:
                        vp.setCurrentItem(0);
                        break;
                    case R.id.detail_rb2:
                        vp.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        });

        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        rg.check(R.id.detail_rb1);
                        break;
                    case 1:
                        rg.check(R.id.detail_rb2);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Started last, after every widget is bound and the listeners are attached, since the
        // callback fills those widgets directly.
        setData();
    }

    private void initAllData() {

        icon = (ImageView) v.findViewById(R.id.img_icon);
        name = (TextView) v.findViewById(R.id.tv_title);
        description = (TextView) v.findViewById(R.id.tv_description);
        rate = (TextView) v.findViewById(R.id.tv_rate);
        money = (TextView) v.findViewById(R.id.tv_money);
        date = (TextView) v.findViewById(R.id.tv_date);
        time = (TextView) v.findViewById(R.id.tv_time);
        apply = (Button) v.findViewById(R.id.apply);

        strategy1 = (TextView) view1.findViewById(R.id.tv_stratgey1);
        strategy2 = (TextView) view1.findViewById(R.id.tv_stratgey2);
        strategy3 = (TextView) view1.findViewById(R.id.tv_stratgey3);
        money1 = (EditText) view1.findViewById(R.id.et_money);
        date1 = (EditText) view1.findViewById(R.id.et_date);
        zong = (TextView) view1.findViewById(R.id.tv_zong);
        rate_money = (TextView) view1.findViewById(R.id.tv_ratemoney);

        ll1 = (LinearLayout) view2.findViewById(R.id.star1);
        ll2 = (LinearLayout) view2.findViewById(R.id.star2);
        ll3 = (LinearLayout) view2.findViewById(R.id.star3);

        /**按钮点击事件**/
        applyListener();
    }

    /**
     * Wires the amount and period inputs and the apply button; called from initAllData, so money1,
     * date1 and apply must already be bound.
     */
    private void applyListener() {
        SimpleTextWatcher textWatcher = new SimpleTextWatcher(){

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                if(!TextUtils.isEmpty(money1.getText().toString().trim()) && TextUtils.isEmpty(date1.getText().toString().trim())){
                }
            }
        };

        money1.addTextChangedListener(textWatcher);
        date1.addTextChangedListener(textWatcher);

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked first; a user who is not logged in is sent to LoginActivity and
                // nothing is posted.
                if(MyApplication.isLogin()){
                    // Before the detail response arrives there is no target URL, so the tap is
                    // ignored.
                    if(pojo == null){
                        return;
                    }
                    loanMap.put("platfromId",platformId.toString());
                    // An empty field leaves the default from fillData in loanMap, so a blank
                    // amount submits the platform's loanNumStart.
                    if(!money1.getText().toString().equals("")){
                        loanMap.put("loanAmount",money1.getText().toString());
                    }
                    if(!date1.getText().toString().equals("")){
                        loanMap.put("creditPeriod",date1.getText().toString());
                    }

                    // The request is fired and its reply is not used; the platform page is opened
                    // right after, without waiting for it.
                    RequestPostData postData = new RequestPostData(mContext,"http://203.0.113.5:8081/ejtx/loan",loanMap);
                    postData.normalData(new RequestPostData.Callback() {
                        @Override
                        public void onResponse(String resp, int id) {
                        }
                    });

                    // openType 0 loads toPlatformUrl inside H5Activity under the "H5" extra; any
                    // other value hands the URL to the system with ACTION_VIEW, so whichever app
                    // handles that URI opens it.
                    if(pojo.info.openType == 0){
                        Intent intent = new Intent(mContext,H5Activity.class);
                        intent.putExtra("H5", pojo.info.toPlatformUrl);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent= new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(pojo.info.toPlatformUrl);
                        intent.setData(uri);
                        mContext.startActivity(intent);
                    }
                } else {
                    loginActivity();
                }
            }
        });
    }

    private void setData(){
        String url = "http://203.0.113.5:8081/ejtx/platform/"+platformId.toString();

        RequestGetData getData = new RequestGetData();
        getData.setData(mContext,url,1);
        getData.noPageData(new RequestGetData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                // fillData runs right after parsing, so every view is filled from this one
                // response.
                pojo = new Gson().fromJson(resp,PlatformDetailPOJO.class);

                fillData();
            }
        });
    }

    private void fillData() {
        Picasso.with(mContext).load(pojo.info.logo).into(icon);
        name.setText(pojo.info.platformName);
        description.setText(pojo.info.slogan);
        // rateEnd is shown as a percent; the cost methods below apply it per unit of the period.
        rate.setText(pojo.info.rateEnd+" %");
        money.setText(pojo.info.loanNumStart+" - "+pojo.info.loanNumEnd+" 元");
        date.setText(pojo.info.creditPeriodStart+" - "+pojo.info.creditPeriodEnd+" 天");
        time.setText(pojo.info.grantTime+"分钟");

        strategy1.setText(pojo.info.conditions);
        strategy2.setText(pojo.info.informations);
        strategy3.setText(pojo.info.introduction);

        // Seeds the request with the minimum amount and period, the same values shown as hints in
        // the empty input fields.
        loanMap.put("loanAmount",""+pojo.info.loanNumStart);
        loanMap.put("creditPeriod",""+pojo.info.creditPeriodStart );

        money1.setHint(""+pojo.info.loanNumStart);
        date1.setHint(""+pojo.info.creditPeriodStart);
        // The first estimate uses those minimums; for example loanNumStart 1000, creditPeriodStart
        // 30 and rateEnd 0.05 give 1015.00 due and 15.00 in fees.
        zong.setText("应还款:  "+setZongMoney(pojo.info.creditPeriodStart,pojo.info.loanNumStart)+"元");
        rate_money.setText("总费用:  "+setRateMoney(pojo.info.creditPeriodStart,pojo.info.loanNumStart)+"元");

        setStar();

        // The recalculating watchers are added only now, since setZongMoney and setRateMoney read
        // pojo.info.rateEnd and cannot run while pojo is null.
        dealWithInput();
    }

    /**
     * Turns each of the three average scores into a row of star views. Each score is divided by 20
     * with integer division, so 85 gives 4 stars and anything under 20 gives none. Only the first
     * row gets a top margin of 10.
     */
    private void setStar(){
        int averageLoan = pojo.info.averageLoan;
        int averageComplexity = pojo.info.averageComplexity;
        int averageCollection = pojo.info.averageCollection;

        int star1 = averageLoan/20;
        int star2 = averageComplexity/20;
        int star3 = averageCollection/20;

        for (int i=0;i<star1;i++){
            // LinearLayout.LayoutParams sizes and margins are raw pixels, so each star is 30 by 30
            // pixels with 30 pixels to its left.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30,30);
            layoutParams.leftMargin=30;
            layoutParams.topMargin=10;

            View star = new View(mContext);
            star.setLayoutParams(layoutParams);
            star.setBackgroundResource(R.drawable.comment_star_jgj);

            ll1.addView(star);
        }

        for (int i=0;i<star2;i++){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30,30);
            layoutParams.leftMargin=30;

            View star = new View(mContext);
            star.setLayoutParams(layoutParams);
            star.setBackgroundResource(R.drawable.comment_star_jgj);

            ll2.addView(star);
        }

        for (int i=0;i<star3;i++){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30,30);
            layoutParams.leftMargin=30;

            View star = new View(mContext);
            star.setLayoutParams(layoutParams);
            star.setBackgroundResource(R.drawable.comment_star_jgj);

            ll3.addView(star);
        }
    }

    /**
     * Each watcher reads its own field from the Editable and the other field from its EditText, so
     * editing either field recomputes both totals with the current pair. An empty field counts as
     * 0: with an empty amount both totals show 0.00, and with an empty period the amount due
     * equals the amount and the fee is 0.00.
     */
    private void dealWithInput() {
        loanNumStart = pojo.info.loanNumStart;
        creditPeriodStart = pojo.info.creditPeriodStart;

        money1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double vMoney = 0;
                double vDatas = 0;

                if(TextUtils.isEmpty(s.toString())){
                    vMoney = 0;
                } else {
                    // Double.valueOf throws NumberFormatException on text that does not parse as a
                    // number.
                    vMoney = Double.valueOf(s.toString());
                }

                if(TextUtils.isEmpty(date1.getText().toString())){
                    vDatas = 0;
                } else {
                    vDatas = Double.valueOf(date1.getText().toString());
                }

                zong.setText("应还款:  "+setZongMoney(vDatas,vMoney)+"元");
                rate_money.setText("总费用:  "+setRateMoney(vDatas,vMoney)+"元");
            }
        });

        date1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double vDatas = 0;
                double vMoney = 0;

                if(TextUtils.isEmpty(s.toString())){
                    vDatas = 0;
                } else {
                    vDatas = Double.valueOf(s.toString());
                }

                if(TextUtils.isEmpty(money1.getText().toString())){
                    vMoney = 0;
                } else {
                    vMoney = Double.valueOf(money1.getText().toString());
                }

                zong.setText("应还款:  "+setZongMoney(vDatas,vMoney)+"元");
                rate_money.setText("总费用:  "+setRateMoney(vDatas,vMoney)+"元");
            }
        });
    }

    /**
     * Returns principal plus interest as a two-decimal string, with interest = amount × rateEnd ×
     * period / 100, so rateEnd acts as a percent per period unit. For example 1000 at 0.05 for 30
     * gives interest 15 and "1015.00". Dividing by 100 always yields a terminating decimal, so
     * BigDecimal.divide without a MathContext cannot throw here.
     */
    private String setZongMoney(double vDatas,double vMoney){
        //利率的计算
        double zLv = new BigDecimal(vMoney).multiply(new BigDecimal(pojo.info.rateEnd)).multiply(new BigDecimal(vDatas)).divide(new BigDecimal(100)).doubleValue();

        //总的待还款金额
        double zMoney = new BigDecimal(vMoney).add(new BigDecimal(zLv)).doubleValue();

        // The sum is rounded half-up to two places and DecimalFormat then pads it, so 1015 prints
        // as "1015.00" rather than "1015.0".
        double itePrice = new BigDecimal(zMoney).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat mformat =new DecimalFormat("0.00");
        return mformat.format(itePrice);
    }

    /**
     * Same interest term as setZongMoney without the principal, so before rounding the two shown
     * values differ by exactly the amount.
     */
    private String setRateMoney(double vDatas, double vMoney) {
        double zLv = new BigDecimal(vMoney).multiply(new BigDecimal(pojo.info.rateEnd)).multiply(new BigDecimal(vDatas)).divide(new BigDecimal(100)).doubleValue();
        double zMoney = new BigDecimal(zLv).doubleValue();
        double itePrice = new BigDecimal(zMoney).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat mformat =new DecimalFormat("0.00");
        return mformat.format(itePrice);
    }

    /**
     * Used by the apply button when MyApplication.isLogin() is false.
     */
    private void loginActivity(){
        Intent intent = new Intent(mContext,LoginActivity.class);
        startActivity(intent);
    }
}
