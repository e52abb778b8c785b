/*
 * Builds a home screen with a rotating banner, a tab bar of platform categories with counts, and a
 * paged, pull-to-refresh list of platforms loaded over HTTP. initView wires the views and
 * listeners, then starts three independent requests: the banner, the category counts and page 1 of
 * the list. The selected category is kept in shared preferences under CHECK_PLATFORM, and each
 * list request reads it back from there, so tab changes, refresh and load-more all query the same
 * category. pageNum holds the next page to fetch and is set back to 2 whenever page 1 is reloaded.
 * An EventBus subscription reloads the counts on login or logout, and onDestroy unregisters it and
 * deletes the stored category.
 */
package evtetro.dcloud.io.jiexiaoer.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;

import evtetro.dcloud.io.jiexiaoer.MainActivity;
import evtetro.dcloud.io.jiexiaoer.MyApplication;
import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.activity.H5Activity;
import evtetro.dcloud.io.jiexiaoer.activity.JieDetailActivity;
import evtetro.dcloud.io.jiexiaoer.activity.LoginActivity;
import evtetro.dcloud.io.jiexiaoer.adapter.BannerAdapter;
import evtetro.dcloud.io.jiexiaoer.adapter.PlatFormAdapter;
import evtetro.dcloud.io.jiexiaoer.base.BaseFragment;
import evtetro.dcloud.io.jiexiaoer.base.WrapContentLinearLayoutManager;
import evtetro.dcloud.io.jiexiaoer.msg.LoginSuccessMsg;
import evtetro.dcloud.io.jiexiaoer.net.ApiStringCallBack;
import evtetro.dcloud.io.jiexiaoer.net.MyStringCallback;
import evtetro.dcloud.io.jiexiaoer.net.RequestGetData;
import evtetro.dcloud.io.jiexiaoer.net.RequestPostData;
import evtetro.dcloud.io.jiexiaoer.pojo.BannerPOJO;
import evtetro.dcloud.io.jiexiaoer.pojo.PlatFormPOJO;
import evtetro.dcloud.io.jiexiaoer.pojo.PlatformCountPOJO;
import evtetro.dcloud.io.jiexiaoer.progress.ProgressBarUtil;
import evtetro.dcloud.io.jiexiaoer.utils.MyToast;
import evtetro.dcloud.io.jiexiaoer.utils.SharedPreferenceUtil;
import evtetro.dcloud.io.jiexiaoer.view.MyRadioGroup;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the list's load-more listener and the swipe layout's refresh listener.
 */
public class HomeFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private View v;
    private Context mContext;
    private LinearLayout back;
    private MyRadioGroup rg;
    private SwipeRefreshLayout swipe;
    private RecyclerView recy;
    private TextView introduce;

    //顶部广告
    private RollPagerView mRollview;
    /**
     * Five category tabs; getPlatformCounts overwrites their text with labels that include counts.
     */
    private RadioButton rb_1, rb_2, rb_3, rb_4, rb_5;
    private BannerAdapter bannerAdapter;
    private BannerPOJO bannerPOJO;

    /**
     * Latest list response; item click handlers index into its infos by adapter position.
     */
    private PlatFormPOJO platFormPOJO;
    private PlatFormAdapter adapter;
    /**
     * Query parameters shared by the page-1 load, refresh and load-more; each request overwrites
     * both keys before it is sent.
     */
    private HashMap<String, String> map = new HashMap<>();
    /**
     * Parameters for the loan-record post, overwritten on each item child click.
     */
    private HashMap<String, String> loanMap = new HashMap<>();
    /**
     * Next page for load-more, starting at 2 because page 1 comes from getPlatformList or
     * onRefresh. For example, after page 1, load-more asks for page 2; if that returns items
     * pageNum becomes 3, and if it returns none pageNum stays 2 and loading ends.
     */
    private int pageNum = 2;

    private List<PlatformCountPOJO> dataCount;

    @Override
    public View setContentView() {
        mContext = getActivity();
        v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
        // Registered when the view is created and unregistered in onDestroy; because the
        // subscriber is sticky, a LoginSuccessMsg posted earlier is delivered as soon as this
        // registration runs.
        EventBus.getDefault().register(this);    //注册
        return v;
    }

    @Override
    public void initView() {
        // The left_iv view acts as a back button: it starts MainActivity and finishes the host
        // activity.
        back = (LinearLayout) v.findViewById(R.id.left_iv);
        rg = (MyRadioGroup) v.findViewById(R.id.rg);
        swipe = (SwipeRefreshLayout) v.findViewById(R.id.home_swipe);
        recy = (RecyclerView) v.findViewById(R.id.home_recy);

        mRollview = (RollPagerView) v.findViewById(R.id.main2_rollviewpager);

        rb_1 = (RadioButton) v.findViewById(R.id.rb_1);
        rb_2 = (RadioButton) v.findViewById(R.id.rb_2);
        rb_3 = (RadioButton) v.findViewById(R.id.rb_3);
        rb_4 = (RadioButton) v.findViewById(R.id.rb_4);
        rb_5 = (RadioButton) v.findViewById(R.id.rb_5);
        introduce = (TextView) v.findViewById(R.id.tv_introduce);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recy.setLayoutManager(manager);
        swipe.setOnRefreshListener(this);

        // Each tab saves its category code before reloading, because getPlatformList takes no
        // argument and reads the code from preferences. The codes do not follow tab order: rb_1
        // "0", rb_2 "1", rb_3 "4", rb_4 "3", rb_5 "2".
        rg.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        SharedPreferenceUtil.putString(mContext, "CHECK_PLATFORM", "0");
                        getPlatformList();
                        break;
                    case R.id.rb_2:
                        SharedPreferenceUtil.putString(mContext, "CHECK_PLATFORM", "1");
                        getPlatformList();
                        break;
                    case R.id.rb_3:
                        SharedPreferenceUtil.putString(mContext, "CHECK_PLATFORM", "4");
                        getPlatformList();
                        break;
                    case R.id.rb_4:
                        // The last two tabs need a logged-in user; otherwise the login screen
                        // opens and neither the stored code nor the list changes.
                        if (MyApplication.isLogin()) {
                            SharedPreferenceUtil.putString(mContext, "CHECK_PLATFORM", "3");
                            getPlatformList();
                        } else {
                            loginActivity();
                        }
                        break;
                    case R.id.rb_5:
                        if (MyApplication.isLogin()) {
                            SharedPreferenceUtil.putString(mContext, "CHECK_PLATFORM", "2");
                            getPlatformList();
                        } else {
                            loginActivity();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The three requests write to different views, so their responses can arrive in any order.
        getBanner();
        getPlatformCounts();
        getPlatformList();

    }

    private void getPlatformList() {
        // Reset so that load-more continues from page 2 after a category switch.
        pageNum = 2;
        ProgressBarUtil.showProgress(mContext);
        String url = "http://203.0.113.5:8081/ejtx/platform/page/1";
        map.put("pageIndex", "1");
        // On first start nothing is stored yet, so the empty default is sent as platformType.
        map.put("platformType", SharedPreferenceUtil.getString(mContext, "CHECK_PLATFORM", ""));

        RequestPostData getData = new RequestPostData(mContext, url, map);
        // Only a success callback is given; the progress dialog is dismissed inside it, and the
        // response replaces platFormPOJO before initList builds the list.
        getData.normalGetDataWithPara(new RequestPostData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                ProgressBarUtil.dismissProgress(mContext);
                platFormPOJO = new Gson().fromJson(resp, PlatFormPOJO.class);
                initList();
            }


        });
    }

    private void initList() {
        // A new adapter is created on every page-1 load instead of swapping its data, so every
        // listener is attached again below; onRefresh instead keeps the adapter and calls
        // setNewData.
        adapter = new PlatFormAdapter(R.layout.item_recy_platform, platFormPOJO.infos);
        adapter.notifyDataSetChanged();
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_platformview, null);
        // The adapter shows this view in place of rows when infos is empty.
        adapter.setEmptyView(emptyView);
        recy.setAdapter(adapter);
        // A child-view click acts only for a logged-in user and only when the item's target URL
        // contains "http". It first posts the platform id, upper loan amount and upper credit
        // period, ignoring the reply, then opens the URL.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (MyApplication.isLogin()) {
                    if (platFormPOJO.infos.get(position).toPlatformUrl.contains("http")) {
                        loanMap.put("platfromId", platFormPOJO.infos.get(position).platformId);
                        loanMap.put("loanAmount", platFormPOJO.infos.get(position).loanNumEnd + "");
                        loanMap.put("creditPeriod", platFormPOJO.infos.get(position).creditPeriodEnd + "");
                        RequestPostData postData = new RequestPostData(mContext, "http://203.0.113.5:8081/ejtx/loan", loanMap);
                        postData.normalData(new RequestPostData.Callback() {
                            @Override
                            public void onResponse(String resp, int id) {

                            }
                        });
                        // openType 0 opens the URL inside H5Activity under the "H5" extra; any
                        // other value passes it to whatever app handles ACTION_VIEW.
                        if (platFormPOJO.infos.get(position).openType == 0) {
                            Intent intent = new Intent(mContext, H5Activity.class);
                            intent.putExtra("H5", platFormPOJO.infos.get(position).toPlatformUrl);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri uri = Uri.parse(platFormPOJO.infos.get(position).toPlatformUrl);
                            intent.setData(uri);
                            mContext.startActivity(intent);
                        }

                    }
                } else {
                    loginActivity();
                }
            }
        });
        // Tapping the row itself opens the detail screen with the platform id, whether or not the
        // user is logged in.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, JieDetailActivity.class);
                intent.putExtra("jump_platformdetail", platFormPOJO.infos.get(position).platformId);
                mContext.startActivity(intent);
            }
        });
        // Wires this fragment as the source of later pages for the new adapter.
        adapter.setOnLoadMoreListener(this);
    }


    //平台数量/  可借金额
    private void getPlatformCounts() {
        // Fetches the category counts and writes them into the five tab labels and the intro line.
        // It runs at start, on each refresh and on each login or logout event.
        RequestGetData getData = new RequestGetData();
        getData.setData(mContext, "http://203.0.113.5:8081/ejtx/platform/counts", 1);
        getData.noPageData(new RequestGetData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                PlatformCountPOJO pojo = new Gson().fromJson(resp, PlatformCountPOJO.class);
                rb_1.setText("推荐(" + pojo.commend + ")");
                rb_2.setText("新口子(" + pojo.newPlatform + ")");
                rb_3.setText("平台大全(" + pojo.platformCount + ")");
                rb_4.setText("未申请(" + pojo.notApply + ")");
                rb_5.setText("已申请(" + pojo.apply + ")");
                introduce.setText("总平台数" + pojo.platformCount + "家,可借" + pojo.loadMoneny + ",多平台借款增加成功率");
            }
        });
    }

    //顶部广告轮播
    private void getBanner() {
        // The banner list is requested with a fixed typeId; the parsed response is stored in
        // bannerPOJO before initBanner runs, because the banner click listener reads from it.
        OkHttpUtils.get()
                .url("http://203.0.113.5:8081/ejtx/banner/page/1?")
                .addParams("typeId", "8289B0BA5F8C4E7599624012D255CC11")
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
        // 3000 ms between slides.
        mRollview.setPlayDelay(3000);
        bannerAdapter = new BannerAdapter(mRollview, mContext, bannerPOJO.infos);
        mRollview.setAdapter(bannerAdapter);
        mRollview.setHintView(new ColorPointHintView(mContext, Color.WHITE, Color.GRAY));
        // A banner click opens the item URL in an external viewer only when the URL contains
        // "http"; other items do nothing.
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

    @Override
    public void onRefresh() {
        // Before the first load has built an adapter there is nothing to refresh, so the spinner
        // is stopped and the method returns.
        if (adapter == null) {
            swipe.setRefreshing(false);
            return;
        }
        // Load-more is turned off while page 1 reloads so that a page request cannot run at the
        // same time; both callbacks turn it back on.
        adapter.setEnableLoadMore(false);
        pageNum = 2;
        String url = "http://203.0.113.5:8081/ejtx/platform/page/1";
        map.put("pageIndex", "1");
        map.put("platformType", SharedPreferenceUtil.getString(mContext, "CHECK_PLATFORM", ""));
        // Sent directly through OkHttpUtils with map as query parameters and without a progress
        // dialog, unlike getPlatformList.
        OkHttpUtils.get().params(map).url(url).build().execute(new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MyToast.show(mContext, "联网失败,请检查网络");
                swipe.setRefreshing(false);
                adapter.setEnableLoadMore(true);
            }

            @Override
            public void onResponse(String response, int id) {
                swipe.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                PlatFormPOJO refreshpojo = new Gson().fromJson(response, PlatFormPOJO.class);
                // Replaced so that item clicks index into the refreshed list.
                platFormPOJO = refreshpojo;
                adapter.setNewData(refreshpojo.infos);
            }
        });
        // Counts are reloaded alongside the list, whatever the list request returns.
        getPlatformCounts();
    }

    @Override
    public void onLoadMoreRequested() {
        // Nothing is requested when the current list is empty. Pull-to-refresh is disabled while a
        // page loads and re-enabled in every callback branch.
        if (platFormPOJO.infos.size() != 0) {
            swipe.setEnabled(false);
            map.put("pageIndex", pageNum + "");
            map.put("platformType", SharedPreferenceUtil.getString(mContext, "CHECK_PLATFORM", ""));
            // The page number goes both into the URL path and into the pageIndex parameter.
            String url = "http://203.0.113.5:8081/ejtx/platform/page/" + pageNum;
            OkHttpUtils.get().params(map).url(url).build().execute(new MyStringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    MyToast.show(mContext, "联网失败,请检查网络");
                    // On a network error load-more is ended rather than retried.
                    adapter.loadMoreEnd(true);
                    swipe.setEnabled(true);
                }

                @Override
                public void onResponse(String response, int id) {
                    PlatFormPOJO loadMore = new Gson().fromJson(response, PlatFormPOJO.class);
                    // A non-empty page is appended and advances pageNum; an empty page means there
                    // are no more pages, so loadMoreEnd(true) stops further requests.
                    if (loadMore.infos.size() > 0) {
                        pageNum++;
                        adapter.addData(loadMore.infos);
                        adapter.loadMoreComplete();
                        swipe.setEnabled(true);
                    } else {
                        adapter.loadMoreEnd(true);
                        swipe.setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * Opens the login screen on top, leaving this fragment in place.
     */
    private void loginActivity() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Runs on the main thread, so it can update the tab labels. Both "LOGIN" and "QUIT" reload the
     * counts, and other values are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void LoginUI(LoginSuccessMsg message) {
        if (message.login.equals("LOGIN")) {
            getPlatformCounts();
        }
        if (message.login.equals("QUIT")) {
            getPlatformCounts();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in setContentView.
        EventBus.getDefault().unregister(this);  //反注册
        // Deletes the stored category, so the next home screen starts with an empty platformType.
        SharedPreferenceUtil.sp.edit().remove("CHECK_PLATFORM").commit();
    }
}
