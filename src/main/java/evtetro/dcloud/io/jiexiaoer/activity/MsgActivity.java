/*
 * Shows a paged list of push messages. The first page is fetched during setup and shown through
 * MsgListAdapter. Scrolling to the end requests pageNum, pull-to-refresh requests page 1 again,
 * and tapping an item opens its linkUrl with a VIEW intent. A single RequestGetData is reused,
 * re-aimed by setData before every call. The swipe gesture and load-more each switch the other off
 * while their own request is in flight.
 */
package evtetro.dcloud.io.jiexiaoer.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.adapter.MsgListAdapter;
import evtetro.dcloud.io.jiexiaoer.base.BaseActivity;
import evtetro.dcloud.io.jiexiaoer.net.RequestGetData;
import evtetro.dcloud.io.jiexiaoer.pojo.MsgPOJO;
import evtetro.dcloud.io.jiexiaoer.progress.ProgressBarUtil;

public class MsgActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private View view;
    private Context mContext;
    private RecyclerView recy;
    private SwipeRefreshLayout swipe;
    /**
     * Next page for load-more. It starts at 2 because page 1 is loaded at setup. A non-empty
     * load-more advances it (2 to 3 to 4); a refresh resets it to 2.
     */
    private int pageNum = 2;
    private MsgListAdapter adapter;
    private RequestGetData getData;
    /**
     * Kept for item-click lookups; a refresh replaces it with the new first page.
     */
    private MsgPOJO listPOJO;

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    public View setView() {
        setTitleText("消息中心");
        mContext = this;
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_base_recy, null);
        initData();
        return view;
    }

    private void initData() {
        swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        recy = (RecyclerView) view.findViewById(R.id.recy);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        //设置recycler的展现形式
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recy.setLayoutManager(manager);
        //请求数据
        getData();

    }

    private void getData() {
        // Dismissed only inside the response callback.
        ProgressBarUtil.showProgress(mContext);
        String url = "http://203.0.113.10:8081/ejtx/push/msg/page/";
        // Created here and reused by onLoadMoreRequested and onRefresh. Those listeners are
        // attached in initList only after this first response, so getData and adapter exist by the
        // time either one runs.
        getData = new RequestGetData();
        getData.setData(mContext, url, 1);
        getData.normalData(new RequestGetData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                ProgressBarUtil.dismissProgress(mContext);
                listPOJO = new Gson().fromJson(resp, MsgPOJO.class);
                //加载展现
                initList();
            }
        });
    }

    private void initList() {
        // The adapter is built inside the first response, so there is no list until page 1
        // arrives.
        adapter = new MsgListAdapter(R.layout.item_msg, listPOJO.infos, mContext);
        recy.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // Opens the item's linkUrl in whatever app handles a VIEW of that URI.
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(listPOJO.infos.get(position).linkUrl);
                intent.setData(uri);
                mContext.startActivity(intent);
            }
        });
        // Both listeners are wired only after the adapter exists, so neither can fire against a
        // null adapter.
        adapter.setOnLoadMoreListener(this);
        swipe.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // The swipe gesture is disabled so a refresh cannot overlap a load-more; both result
        // branches turn it back on.
        swipe.setEnabled(false);
        getData.setData(mContext, "http://203.0.113.10:8081/ejtx/push/msg/page/", pageNum);
        getData.normalData(new RequestGetData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                MsgPOJO loadMore = new Gson().fromJson(resp, MsgPOJO.class);
                // A non-empty page is appended and pageNum advanced. An empty page ends load-more,
                // so no further pages are requested until a refresh.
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

    @Override
    public void onRefresh() {
        // Load-more is paused during a refresh and restored in the callback, so a page-N request
        // cannot interleave with the page-1 reload.
        adapter.setEnableLoadMore(false);
        getData.setData(mContext, "http://203.0.113.10:8081/ejtx/push/msg/page/", 1);
        getData.normalData(new RequestGetData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                swipe.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                MsgPOJO refreshpojo = new Gson().fromJson(resp, MsgPOJO.class);
                listPOJO = refreshpojo;
                adapter.setNewData(refreshpojo.infos);
                // After the list is reset to page 1, the next load-more asks for page 2 again.
                pageNum = 2;
            }
        });
    }
}
