/*
 * Shows the user's bill records from a paged server list, filtered by a bill-type menu and a
 * repayment-status menu. Both menu pick handlers write into the shared map and call getData, which
 * reloads page 1 and rebuilds the adapter in showData. Swipe refresh reloads page 1 into the
 * existing adapter, and load more requests later pages starting at pageNum. Tapping an item child
 * flips that record's status with a PUT, updates the row and posts a sticky LoginSuccessMsg. Type
 * ids for the menu come from a separate request into moneyTypeIdList and are looked up by menu
 * position.
 */
package evtetro.dcloud.io.jiexiaoer.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yyydjk.library.DropDownMenu;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.adapter.AccountListAdapter;
import evtetro.dcloud.io.jiexiaoer.adapter.popupadapter.GirdDropDownAdapter;
import evtetro.dcloud.io.jiexiaoer.adapter.popupadapter.ListDropDownAdapter;
import evtetro.dcloud.io.jiexiaoer.base.BaseActivity;
import evtetro.dcloud.io.jiexiaoer.msg.LoginSuccessMsg;
import evtetro.dcloud.io.jiexiaoer.net.ApiStringCallBack;
import evtetro.dcloud.io.jiexiaoer.net.ErrorPOJO;
import evtetro.dcloud.io.jiexiaoer.net.RequestGetData;
import evtetro.dcloud.io.jiexiaoer.net.RequestPostData;
import evtetro.dcloud.io.jiexiaoer.pojo.AccountListPOJO;
import evtetro.dcloud.io.jiexiaoer.pojo.AccountTypePOJO;
import evtetro.dcloud.io.jiexiaoer.progress.ProgressBarUtil;
import evtetro.dcloud.io.jiexiaoer.utils.MyToast;

import okhttp3.Call;
import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 账单列表
 */
public class AccountListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private int pageIndex = 1;
    private RequestPostData getData;
    private AccountListPOJO listPOJO;
    private SwipeRefreshLayout swipe;
    private RecyclerView recy;
    private AccountListActivity mContext;
    /**
     * Flattened rows behind the adapter. postData indexes this list by the clicked position, so it
     * is reassigned whenever the adapter gets a new list.
     */
    private List<AccountListPOJO.InfosBean.TallyUserListBean> infosBeen;
    private FrameLayout frame;
    private GirdDropDownAdapter moneyTypeAdapter;
    private ListDropDownAdapter statusTypeAdapter;
    /**
     * Default tab labels, one per drop-down, in the same order as the views added to popupViews.
     */
    String[] headers = {"全部类型", "全部"};
    /**
     * Row 0 means all types. Rows 1 and up correspond to moneyTypeIdList entries shifted down by
     * one.
     */
    String[] moneyType = {"全部类型", "现金贷记账", "信用卡记账", "房贷记账", "车贷记账", "其他"};
    /**
     * Row 1 sends status "1", row 2 sends "0", and row 0 sends an empty value.
     */
    String[] statusType = {"全部", "已还款", "未还款"};
    private DropDownMenu popup;
    /**
     * Next page for load more. It is reset to 2 whenever page 1 is reloaded and advances only when
     * a loaded page returns exactly 10 groups.
     */
    private int pageNum = 2;
    private List<View> popupViews = new ArrayList<>();
    /**
     * Shared filter parameters sent with every list request; drop-down picks update it and leaving
     * the screen clears it.
     */
    private HashMap<String, String> map = new HashMap<>();
    /**
     * Last chosen status and type filters. An empty string means no filter, but it is still
     * written into map.
     */
    private String statusID = null;
    private String tallyTypeId = null;
    private View v;
    private String sType;
    private AccountListAdapter adapter;
    private String sChoose;
    /**
     * The toggled status of the record being updated, kept in a field so the PUT callback can
     * write the same value back into the row.
     */
    private int status;
    /**
     * Filled asynchronously by getListIdData and stays empty until that response arrives.
     */
    private ArrayList<String> moneyTypeIdList = new ArrayList<>();

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    public View setView() {
        // The activity itself, captured so the anonymous callbacks can reach it for progress,
        // toasts and requests.
        mContext = this;
        v = LayoutInflater.from(this).inflate(R.layout.activity_account_list, null);
        setTitleText("账单列表");
        initData();
        return v;
    }

    private void initData() {
        popup = (DropDownMenu) v.findViewById(R.id.dropDownMenu);
        // Builds both menus and the content view; initOtherView, called at its end, starts the
        // first requests.
        initPopup();
    }

    private void initPopup() {


        final ListView moneyView = new ListView(this);
        moneyTypeAdapter = new GirdDropDownAdapter(this, Arrays.asList(moneyType));
        moneyView.setDividerHeight(0);
        moneyView.setAdapter(moneyTypeAdapter);

        ListView statusView = new ListView(this);
        statusView.setDividerHeight(0);
        statusTypeAdapter = new ListDropDownAdapter(this, Arrays.asList(statusType));
        statusView.setAdapter(statusTypeAdapter);

        // The order here must match headers: type list first, status list second.
        popupViews.add(moneyView);
        popupViews.add(statusView);

        moneyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                moneyTypeAdapter.setCheckItem(position);
                popup.setTabText(position == 0 ? headers[0] : moneyType[position]);

                // An empty value clears the type filter. It stays empty for row 0 or while no ids
                // have arrived yet.
                tallyTypeId = "";
                if (moneyTypeIdList.size() == 0) {
                    tallyTypeId = "";
                } else if (position > 0) {
                    // The menu's first row is "all types", so menu position 1 maps to id index 0,
                    // e.g. position 3 uses moneyTypeIdList.get(2).
                    tallyTypeId = moneyTypeIdList.get(position - 1);
                } else {
                    tallyTypeId = "";
                }
                // Kept in the shared map so that later refreshes and load-more requests still send
                // this filter.
                map.put("tallyTypeId", tallyTypeId);
                getData();
                popup.closeMenu();
            }
        });

        statusView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                statusTypeAdapter.setCheckItem(position);
                popup.setTabText(position == 0 ? headers[1] : statusType[position]);

                // For example, picking "已还款" (row 1) stores "1" and picking row 0 stores an empty
                // string.
                statusID = "";
                if (position == 1) {
                    statusID = "1";
                } else if (position == 2) {
                    statusID = "0";
                }
                map.put("status", statusID);
                getData();
                popup.closeMenu();
            }
        });

        //init context view
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_base_recy, null);
        // Wraps the list content under the two tabs; the header labels become the initial tab
        // texts.
        popup.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
        initOtherView(contentView);
    }


    private void initOtherView(View contentView) {
        swipe = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe);
        recy = (RecyclerView) contentView.findViewById(R.id.recy);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recy.setLayoutManager(manager);
        swipe.setOnRefreshListener(this);
        getData();
        // Runs after the first list request, so an early type pick can still find
        // moneyTypeIdList empty.
        getListIdData();
    }

    private void getListIdData() {
        RequestGetData getListIdData = new RequestGetData();
        // Requests only page 1 of the type list, so moneyTypeIdList holds only the ids that page
        // returns.
        getListIdData.setData(this, "http://203.0.113.5:8081/tally/tally/type/page/", 1);
        getListIdData.normalData(new RequestGetData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                AccountTypePOJO typePOJO = new Gson().fromJson(resp, AccountTypePOJO.class);
                // Ids are appended in response order. The type menu's position - 1 lookup depends
                // on that order lining up with moneyType rows 1 onward.
                for (int a = 0; a < typePOJO.infos.size(); a++) {
                    String tallyTypeId = typePOJO.infos.get(a).tallyTypeId;
                    moneyTypeIdList.add(tallyTypeId);
                }
            }
        });
    }

    private void getData() {
        // A fresh filtered load always restarts paging, so the next load more asks for page 2.
        pageNum = 2;
        ProgressBarUtil.showProgress(mContext);
        // Page 1 is set both in the map and in the URL path.
        map.put("pageIndex", "1");
        String url = "http://203.0.113.5:8081/tally/tally/user/page/1";
        getData = new RequestPostData(this, url, map);
        getData.normalGetDataWithPara(new RequestPostData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                ProgressBarUtil.dismissProgress(mContext);
                // Replaces the previous result entirely. showData then builds a new adapter from
                // it.
                listPOJO = new Gson().fromJson(resp, AccountListPOJO.class);

                showData();
            }
        });
    }

    private void showData() {

        // Flattens each group's tallyUserList into one list. A null infos yields an empty list.
        infosBeen = new ArrayList<>();
        for (int i = 0; listPOJO.infos != null && i < listPOJO.infos.size(); i++) {
            AccountListPOJO.InfosBean infosBean = listPOJO.infos.get(i);
            for (int j = 0; j < infosBean.tallyUserList.size(); j++) {
                infosBeen.add(infosBean.tallyUserList.get(j));
            }
        }
        // A new adapter is created on every filter change, so the header, empty view and both
        // listeners are attached again each time.
        adapter = new AccountListAdapter(R.layout.item_accountlist, infosBeen);
        recy.setAdapter(adapter);

        //添加头布局
        View header = LayoutInflater.from(this).inflate(R.layout.item_accountlist_header, null);

        adapter.addHeaderView(header);

        //设置没有数据时显示的view
        adapter.setEmptyView(R.layout.empty_jizhang, recy);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                ProgressBarUtil.showProgress(mContext);
                // Passes the click position on so postData can look up the same row in infosBeen.
                postData(adapter, view, position);
            }
        });


        adapter.notifyDataSetChanged();


        // Load more is wired only when the first page reports a pageSize above 10. For example, a
        // pageSize of 10 leaves paging off for this adapter.
        if (listPOJO.pageSize > 10) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // pageNum starts at 2, so the first load more asks for page 2, sent both in
                    // the path and as pageIndex.
                    String url = "http://203.0.113.5:8081/tally/tally/user/page/" + pageNum;
                    map.put("pageIndex", String.valueOf(pageNum));
                    getData = new RequestPostData(mContext, url, map);
                    getData.normalGetDataWithPara(new RequestPostData.Callback() {
                        @Override
                        public void onResponse(String resp, int id) {
                            AccountListPOJO loadMore = new Gson().fromJson(resp, AccountListPOJO.class);
                            if (loadMore != null && loadMore.infos != null) {
                                List<AccountListPOJO.InfosBean.TallyUserListBean> load = new ArrayList<AccountListPOJO.InfosBean.TallyUserListBean>();
                                for (int i = 0; i < loadMore.infos.size(); i++) {
                                    AccountListPOJO.InfosBean infosBean = loadMore.infos.get(i);
                                    for (int j = 0; j < infosBean.tallyUserList.size(); j++) {
                                        load.add(infosBean.tallyUserList.get(j));
                                    }
                                }
                                // A page with exactly 10 groups is treated as full and pageNum
                                // moves on. Any other count appends the rows and then calls
                                // loadMoreEnd(true), ending paging.
                                if (loadMore.infos.size() == 10) {
                                    pageNum++;
                                    adapter.addData(load);
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.addData(load);
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                    adapter.loadMoreEnd(true);
                                }
                            } else {
                                // A response that parses to null or has no infos also ends paging.
                                adapter.loadMoreEnd(true);
                            }
                        }
                    });
                }
            });
        }


    }

    private void postData(final BaseQuickAdapter adapter, View view, final int position) {
        // Reads the row by the clicked position. The status then flips: 0 becomes 1, and any other
        // value becomes 0.
        AccountListPOJO.InfosBean.TallyUserListBean tallyUserListBean = infosBeen.get(position);
        String tallyUserId = tallyUserListBean.tallyUserId;
        long tallyTime = tallyUserListBean.tallyTime;

        // tallyTime is epoch milliseconds and is sent as a yyyy-MM-dd day in the device time zone.
        // For example, 86400000 formats as 1970-01-02 on a device set to UTC.
        Date date = new Date(tallyTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String str = sdf.format(date);

        status = tallyUserListBean.status;

        if (status == 0) {
            status = 1;
        } else {
            status = 0;
        }

        // The update also sends isDeleted "0" along with the id, day and new status.
        FormBody build = new FormBody.Builder()
                .add("tallyUserId", tallyUserId)
                .add("tallyTime", str)
                .add("isDeleted", "0")
                .add("status", "" + status)
                .build();

        String url = "http://203.0.113.5:8081/tally/tally/" + tallyUserId;
        OkHttpUtils.put()
                .url(url)
                .requestBody(build)
                .build()
                .execute(new ApiStringCallBack(mContext) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ProgressBarUtil.dismissProgress(mContext);
                    }

                    @Override
                    public void onResponse(final String response, int id) {

                        ProgressBarUtil.dismissProgress(mContext);


                        // code is set by ApiStringCallBack. Any value except 400 counts as
                        // success, and a 400 body is parsed as ErrorPOJO to show its description.
                        if (code != 400) {
                            ProgressBarUtil.dismissProgress(mContext);

                            MyToast.show(mContext, "修改成功");

                            // Updates the row in place instead of reloading, using the status
                            // stored in the field before the request.
                            AccountListPOJO.InfosBean.TallyUserListBean item = (AccountListPOJO.InfosBean.TallyUserListBean) adapter.getItem(position);
                            item.setStatus(status);
                            adapter.notifyDataSetChanged();

                            // Posted sticky so a subscriber that registers later still receives
                            // the "LOGIN" message.
                            EventBus.getDefault().postSticky(new LoginSuccessMsg("LOGIN"));
                        } else {
                            ErrorPOJO pojo = new Gson().fromJson(response, ErrorPOJO.class);
                            MyToast.show(mContext, pojo.error.description);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Disabled while the request runs so another pull cannot start a second refresh.
        swipe.setEnabled(false);
        map.put("pageIndex", "1");

        String url = "http://203.0.113.5:8081/tally/tally/user/page/1";
        getData = new RequestPostData(this, url, map);
        getData.normalGetDataWithPara(new RequestPostData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                listPOJO = new Gson().fromJson(resp, AccountListPOJO.class);
                // A null infos leaves the current rows unchanged, but the swipe state is still
                // restored below.
                if (listPOJO.infos != null) {
                    List<AccountListPOJO.InfosBean.TallyUserListBean> load = new ArrayList<AccountListPOJO.InfosBean.TallyUserListBean>();
                    for (int i = 0; i < listPOJO.infos.size(); i++) {
                        AccountListPOJO.InfosBean infosBean = listPOJO.infos.get(i);
                        for (int j = 0; j < infosBean.tallyUserList.size(); j++) {
                            load.add(infosBean.tallyUserList.get(j));
                        }
                    }
                    // infosBeen is replaced together with the adapter data so that postData
                    // indexes the new rows.
                    infosBeen = load;
                    // Paging restarts at page 2 after the refresh, matching getData.
                    pageNum = 2;
                    adapter.setNewData(load);
                    adapter.notifyDataSetChanged();
                    // Re-enables load more after an earlier loadMoreEnd.
                    adapter.setEnableLoadMore(true);
                }
                swipe.setEnabled(true);
                swipe.setRefreshing(false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        //退出activity前关闭菜单
        if (popup.isShowing()) {
            popup.closeMenu();
        } else {
            super.onBackPressed();
            // Clears the filters only when leaving, so a closed menu keeps its filters.
            map.clear();
        }
    }
}
