/*
 * Lists loan records page by page. The first request fetches page 1 behind a progress dialog, and
 * its callback builds the adapter and only then attaches the refresh and load-more listeners, so
 * both reuse the RequestGetData created by that first call. Load-more fetches pageNum and advances
 * it only when the page has items. Pull-to-refresh refetches page 1, replaces the list and resets
 * pageNum to 2. Each of the two disables the other while it runs. Tapping a child view in a row
 * opens that record's platform URL through an ACTION_VIEW intent.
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
import evtetro.dcloud.io.jiexiaoer.adapter.LoanListAdapter;
import evtetro.dcloud.io.jiexiaoer.adapter.NewsListAdapter;
import evtetro.dcloud.io.jiexiaoer.base.BaseActivity;
import evtetro.dcloud.io.jiexiaoer.net.RequestGetData;
import evtetro.dcloud.io.jiexiaoer.pojo.LoanListPOJO;
import evtetro.dcloud.io.jiexiaoer.progress.ProgressBarUtil;

public class LoanListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private Context mContext;

    private View view;
    private SwipeRefreshLayout swipe;
    private RecyclerView recy;
    private LoanListAdapter adapter;
    private LoanListPOJO listPOJO;
    /**
     * Shared by all three requests; setData replaces the URL and page number before each call.
     */
    private RequestGetData getData;
    /**
     * Next page to request; page 1 comes from the first load, so this starts at 2.
     */
    private int pageNum = 2;

    private NewsListAdapter adapter1;

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    public View setView() {
        setTitleText("浏览记录");
        mContext = this;
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_base_recy, null);

        initData();

        return view;
    }

    private void initData() {
        swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        recy = (RecyclerView) view.findViewById(R.id.recy);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recy.setLayoutManager(manager);

        getData();
    }

    private void getData() {
        ProgressBarUtil.showProgress(mContext);
        String url = "http://203.0.113.5:8081/ejtx/loan/record/page/";

        getData = new RequestGetData();
        getData.setData(mContext,url,1);
        getData.normalData(new RequestGetData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                ProgressBarUtil.dismissProgress(mContext);
                listPOJO = new Gson().fromJson(resp, LoanListPOJO.class);

                // initList reads listPOJO.infos, so it runs only inside this callback, after
                // parsing.
                initList();
            }
        });
    }

    private void initList() {
        adapter = new LoanListAdapter(R.layout.item_loanrecord,listPOJO.infos,mContext);
        recy.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent= new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The position indexes listPOJO.infos; onRefresh swaps listPOJO for the new
                // response, so taps after a refresh read the refreshed records.
                Uri uri = Uri.parse(listPOJO.infos.get(position).toPlatformUrl);
                intent.setData(uri);
                mContext.startActivity(intent);
            }
        });

        adapter.setOnLoadMoreListener(this);
        swipe.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh is blocked while a page is loading and is re-enabled in both branches of the
        // reply.
        swipe.setEnabled(false);

        getData.setData(mContext, "http://203.0.113.5:8081/ejtx/loan/record/page/",pageNum);
        getData.normalData(new RequestGetData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                LoanListPOJO loadMore = new Gson().fromJson(resp,LoanListPOJO.class);
                // A non-empty page is appended and pageNum moves on, so after pages 2 and 3
                // succeed the next request asks for 4; an empty page calls loadMoreEnd to tell the
                // adapter the list has ended.
                if(loadMore.infos.size()>0){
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
        // Load-more stays off until the page-1 reply arrives, so a page request cannot overlap the
        // refresh.
        adapter.setEnableLoadMore(false);

        getData.setData(mContext, "http://203.0.113.5:8081/ejtx/loan/record/page/",1);
        getData.normalData(new RequestGetData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                swipe.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                LoanListPOJO refreshpojo = new Gson().fromJson(resp,LoanListPOJO.class);
                listPOJO = refreshpojo;

                adapter.setNewData(refreshpojo.infos);
                // Back to 2, since the list now holds only page 1 again.
                pageNum = 2;
            }
        });
    }
}
