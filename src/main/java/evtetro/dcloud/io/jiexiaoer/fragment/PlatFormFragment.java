/*
 * Lists loan platforms in a RecyclerView under a three-tab drop-down filter menu and keeps the
 * list in step with the chosen filters. Each filter tap writes its query values into the shared
 * map and calls getData, which reloads page 1 and rebuilds the adapter. Pull-to-refresh also
 * reloads page 1 with the same map, while load-more asks for page pageNum and appends the result.
 * Every page-1 load resets pageNum to 2, so paging always continues after the first page. Row taps
 * open a platform's details; the apply button, for logged-in users, records a loan request and
 * opens the platform's link.
 */
package evtetro.dcloud.io.jiexiaoer.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yyydjk.library.DropDownMenu;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evtetro.dcloud.io.jiexiaoer.MyApplication;
import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.activity.H5Activity;
import evtetro.dcloud.io.jiexiaoer.activity.JieDetailActivity;
import evtetro.dcloud.io.jiexiaoer.activity.LoginActivity;
import evtetro.dcloud.io.jiexiaoer.adapter.PlatFormAdapter;
import evtetro.dcloud.io.jiexiaoer.adapter.popupadapter.GirdDropDownAdapter;
import evtetro.dcloud.io.jiexiaoer.adapter.popupadapter.ListDropDownAdapter;
import evtetro.dcloud.io.jiexiaoer.base.BaseFragment;
import evtetro.dcloud.io.jiexiaoer.net.ApiStringCallBack;
import evtetro.dcloud.io.jiexiaoer.net.MyStringCallback;
import evtetro.dcloud.io.jiexiaoer.net.RequestPostData;
import evtetro.dcloud.io.jiexiaoer.pojo.PlatFormPOJO;
import evtetro.dcloud.io.jiexiaoer.pojo.Type3TagPOJO;
import evtetro.dcloud.io.jiexiaoer.progress.ProgressBarUtil;
import evtetro.dcloud.io.jiexiaoer.utils.MyToast;

import okhttp3.Call;

public class PlatFormFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout swipe;
    private View v;
    private Context mContext;
    private RecyclerView recy;
    /**
     * Latest page-1 result. The click handlers index pojo.infos by adapter position, so it must
     * match what the list shows.
     */
    private PlatFormPOJO pojo;
    private PlatFormAdapter adapter;
    private DropDownMenu popup;
    private ListDropDownAdapter type2Adapter, type3Adapter;
    private GirdDropDownAdapter type1Adapter;
    private ListView type1view, type2view, type3view;
    /**
     * Filled asynchronously from the tag request in initView.
     */
    private Type3TagPOJO tagPOJO;

    /**
     * Tab titles in panel order. Choosing position 0 in any panel puts the matching header back on
     * its tab.
     */
    String headers[] = {"选择分类", "金额不限", "类型不限"};
    /**
     * Menu entries. checkType, checkMoney and checkLastType turn their positions into query
     * values.
     */
    String type1[] = {"全部平台", "推荐平台", "新口子", "已贷款平台", "未贷款平台"};
    String type2[] = {"金额不限", "2000以下", "2000-5000", "5000-10000", "10000-50000", "50000以上"};
    String type3[] = {"类型不限", "小额极速贷", "工薪贷", "信用卡贷", "不查征信", "抵押贷款"};
    private List<View> popupViews = new ArrayList<>();
    /**
     * Query parameters shared by getData, onRefresh and onLoadMoreRequested: platformType,
     * loanNumStart, loanNumEnd, tagId and pageIndex. Each filter stays in effect across reloads
     * until another choice overwrites it.
     */
    private Map<String, String> map = new HashMap<>();

    /**
     * Next page for load-more. It starts at 2 because page 1 always comes from getData or
     * onRefresh.
     */
    private int pageNum = 2;
    /**
     * Body of the loan-record POST. It is refilled on each apply tap and its keys are reused, so
     * older values are overwritten.
     */
    private HashMap<String,String> loanMap = new HashMap<>();

    @Override
    public View setContentView() {
        v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_platform, null);
        mContext = getActivity();
        return v;
    }

    @Override
    public void initView() {
        //type3筛选标题
        OkHttpUtils.get().url("http://203.0.113.5:8081/ejtx/tag/tags").build().execute(new ApiStringCallBack(mContext) {
            // The tag request runs asynchronously; the type3 panel below is still built from the
            // fixed type3 array.
            @Override
            public void onResponse(String response, int id) {
                tagPOJO = new Gson().fromJson(response, Type3TagPOJO.class);
            }
        });


        popup = (DropDownMenu) v.findViewById(R.id.dropDownMenu);
        //init type1
        type1view = new ListView(mContext);
        // type1 uses the grid-style adapter, while types 2 and 3 use the list-style one.
        type1Adapter = new GirdDropDownAdapter(mContext, Arrays.asList(type1));
        type1view.setDividerHeight(0);
        type1view.setAdapter(type1Adapter);

        //init type2
        type2view = new ListView(mContext);
        type2view.setDividerHeight(0);
        type2Adapter = new ListDropDownAdapter(mContext, Arrays.asList(type2));
        type2view.setAdapter(type2Adapter);

        //init type3
        type3view = new ListView(mContext);
        type3view.setDividerHeight(0);
        type3Adapter = new ListDropDownAdapter(mContext, Arrays.asList(type3));
        type3view.setAdapter(type3Adapter);

        //init popupViews
        popupViews.add(type1view);
        popupViews.add(type2view);
        popupViews.add(type3view);

        //选择
        initChoose();

        //init contentView
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.activity_base_recy, null);
        // popupViews must follow the order of headers, because tab i opens panel i.
        popup.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
        //创建recy以及刷新
        initOtherView(contentView);
    }

    /**
     * Attaches each panel's item handler. Each handler marks the choice, updates the tab text,
     * writes the filter, reloads and closes the menu.
     */
    private void initChoose() {
        type1view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 3 and 4 need a logged-in user. Otherwise the login screen opens, the
                // menu stays open and the previous choice stays checked.
                if(position==4 && MyApplication.isLogin() != true){
                    loginActivity();
                }else if(position==3 && MyApplication.isLogin() != true){
                    loginActivity();
                }else{
                    type1Adapter.setCheckItem(position);
                    popup.setTabText(position == 0 ? headers[0] : type1[position]);
                    checkType(position);
                    popup.closeMenu();
                }

            }

        });
        type2view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                type2Adapter.setCheckItem(position);
                popup.setTabText(position == 0 ? headers[1] : type2[position]);
                checkMoney(position);
                popup.closeMenu();
            }
        });
        type3view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                type3Adapter.setCheckItem(position);
                popup.setTabText(position == 0 ? headers[2] : type3[position]);
                checkLastType(position);
                getData();
                popup.closeMenu();
            }
        });
    }

    /**
     * Position 0, or any position outside 1 to 5, sends an empty tagId. Positions 1 to 5 each send
     * one fixed tag id.
     */
    private void checkLastType(int position) {
        String tagId = "";
        if (position == 1) {
            tagId = "006A836FB33E471A91F376870A824A20";
        }
        if (position == 2) {
            tagId = "006A836FB33E471A91F376870A824A22";
        }
        if (position == 3) {
            tagId = "006A836FB33E471A91F376870A824A23";
        }
        if (position == 4) {
            tagId = "006A836FB33E471A91F376870A824A21";
        }
        if (position == 5) {
            tagId = "006A836FB33E471A91F376870A824A24";
        }
        map.put("tagId", tagId);
        getData();

    }

    /**
     * Maps the menu position to the platformType value sent: 0→4, 1→0, 2→1, 3→2, 4→3. Choosing
     * position 1 therefore sends "0". Any other position keeps the default 4.
     */
    private void checkType(int position) {
        int type = 4;
        if (position == 0) {
            type = 4;
        }
        if (position == 1) {
            type = 0;
        }
        if (position == 2) {
            type = 1;
        }
        if (position == 3) {
            type = 2;
        }
        if (position == 4) {
            type = 3;
        }
        map.put("platformType", "" + type);
        getData();

    }

    /**
     * Writes the amount range for the chosen bucket. Position 0 sends both bounds as empty
     * strings, and position 5 runs from 50000 to 100000. For example, position 3 sends
     * loanNumStart 5000 and loanNumEnd 10000. A position outside 0 to 5 would store null values in
     * the map.
     */
    private void checkMoney(int position) {
        String loanNumStart=null;
        String loanNumEnd=null;
        if (position == 0) {
             loanNumStart = "";
             loanNumEnd = "";
        }
        if (position == 1) {
            loanNumStart = "0";
            loanNumEnd = "2000";

        }
        if (position == 2) {
            loanNumStart = "2000";
             loanNumEnd = "5000";
        }
        if (position == 3) {
            loanNumStart = "5000";
             loanNumEnd = "10000";
        }
        if (position == 4) {
            loanNumStart = "10000";
             loanNumEnd = "50000";
        }
        if (position == 5) {
            loanNumStart = "50000";

            loanNumEnd = "100000";
        }
        map.put("loanNumEnd", loanNumEnd);
        map.put("loanNumStart", loanNumStart);
        getData();

    }

    /**
     * Only the refresh listener is set here. The load-more listener is attached in initList, once
     * an adapter exists.
     */
    private void initOtherView(View contentView) {
        swipe = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe);

        recy = (RecyclerView) contentView.findViewById(R.id.recy);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recy.setLayoutManager(manager);

        //刷新
        swipe.setOnRefreshListener(this);

        getData();

    }

    /**
     * Resets paging, shows the progress indicator and requests page 1 with the current filters;
     * the 1 goes both in the path and in pageIndex. The response replaces pojo, and initList
     * builds a new adapter, so any pages appended earlier are dropped.
     */
    private void getData() {
        pageNum = 2;
        ProgressBarUtil.showProgress(mContext);
        String url = "http://203.0.113.5:8081/ejtx/platform/page/1";
        map.put("pageIndex", "1");
        RequestPostData getData = new RequestPostData(mContext, url, map);
        getData.normalGetDataWithPara(new RequestPostData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                ProgressBarUtil.dismissProgress(mContext);
                pojo = new Gson().fromJson(resp, PlatFormPOJO.class);
                initList();
            }
        });

    }

    private void initList() {
        // Builds a new adapter on every load, which is why the listeners below are attached again
        // each time.
        adapter = new PlatFormAdapter(R.layout.item_recy_platform, pojo.infos);
        adapter.notifyDataSetChanged();
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_platformview, null);
        // Shown when infos is empty, for example when the filters match nothing.
        adapter.setEmptyView(view);
        recy.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Apply requires login. A platform whose toPlatformUrl does not contain "http"
                // gets no request and no navigation.
                if(MyApplication.isLogin()==true){
                    //申请
                    if (pojo.infos.get(position).toPlatformUrl.contains("http")) {
                        //申请接口需要得到的Map键值对
                        loanMap.put("platfromId", pojo.infos.get(position).platformId);
                        // The platfromId key is sent as spelled. The platform's upper bounds
                        // loanNumEnd and creditPeriodEnd go out as loanAmount and creditPeriod.
                        loanMap.put("loanAmount", "" + pojo.infos.get(position).loanNumEnd);
                        loanMap.put("creditPeriod", "" + pojo.infos.get(position).creditPeriodEnd);

                        RequestPostData postData = new RequestPostData(mContext,
                                "http://203.0.113.5:8081/ejtx/loan", loanMap);
                        // The response is ignored, and the link opens without waiting for this
                        // request.
                        postData.normalData(new RequestPostData.Callback() {
                            @Override
                            public void onResponse(String resp, int id) {

                            }
                        });
                        //是否展示H5
                        if (pojo.infos.get(position).openType == 0) {
                            // openType 0 opens the link in the in-app H5Activity. Any other value
                            // hands it to the system through an ACTION_VIEW intent.
                            Intent intent = new Intent(mContext, H5Activity.class);
                            intent.putExtra("H5", pojo.infos.get(position).toPlatformUrl);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(pojo.infos.get(position).toPlatformUrl);
                            intent.setData(content_url);
                            mContext.startActivity(intent);
                        }
                    }
                }else{
                    loginActivity();
                }


            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taps open the detail screen by platformId and, unlike the apply button, need
                // no login.
                Intent intent = new Intent(mContext, JieDetailActivity.class);
                intent.putExtra("jump_platformdetail",pojo.infos.get(position).platformId);
                mContext.startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh() {
        // Reloads page 1 into the existing adapter. Load-more is switched off while this runs so
        // that a page request cannot append to data being replaced. Both outcomes stop the spinner
        // and switch load-more back on.
        adapter.setEnableLoadMore(false);
        pageNum = 2;
        String url = "http://203.0.113.5:8081/ejtx/platform/page/1";
        map.put("pageIndex", "1");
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
                // pojo must follow the displayed list so that the click handlers read the right
                // rows.
                pojo = refreshpojo;
                adapter.setNewData(refreshpojo.infos);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled while a page loads so the two cannot run together, and every
        // outcome enables it again. Example: after getData, pageNum is 2, so this requests page 2
        // with pageIndex 2. A non-empty reply appends its rows and raises pageNum to 3; an empty
        // reply ends loading.
        swipe.setEnabled(false);

        map.put("pageIndex", "" + pageNum);

        String url = "http://203.0.113.5:8081/ejtx/platform/page/" + pageNum;
        OkHttpUtils.get().params(map).url(url).build().execute(new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MyToast.show(mContext, "联网失败,请检查网络");
                // A network error ends load-more in the same way an empty page does.
                adapter.loadMoreEnd(true);
                swipe.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                PlatFormPOJO loadMore = new Gson().fromJson(response, PlatFormPOJO.class);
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


    private void loginActivity() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every stored filter and paging parameter.
        map.clear();
    }
}
