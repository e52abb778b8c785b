/*
 * Shows a two-page screen inside a ViewPager: page one is a pull-to-refresh, load-more list of
 * news items, and page two is a form for sending advice text. A RadioGroup and the pager mirror
 * each other's position. initView wires both pages, then fetches page 1 of NEWS_LIST; only when
 * that reply arrives does initList build the adapter and register the refresh and load-more
 * listeners, which reuse the same RequestGetData instance and the pageNum counter. Posting advice
 * requires a logged-in user.
 */
package evtetro.dcloud.io.jiexiaoer.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import evtetro.dcloud.io.jiexiaoer.MyApplication;
import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.activity.LoginActivity;
import evtetro.dcloud.io.jiexiaoer.activity.NewsDetailActivity;
import evtetro.dcloud.io.jiexiaoer.adapter.DetailViewPagerAdapter;
import evtetro.dcloud.io.jiexiaoer.adapter.NewsListAdapter;
import evtetro.dcloud.io.jiexiaoer.base.BaseFragment;
import evtetro.dcloud.io.jiexiaoer.base.Constant;
import evtetro.dcloud.io.jiexiaoer.base.JieUrl;
import evtetro.dcloud.io.jiexiaoer.net.ApiStringCallBack;
import evtetro.dcloud.io.jiexiaoer.net.RequestGetData;
import evtetro.dcloud.io.jiexiaoer.pojo.NewsListPOJO;
import evtetro.dcloud.io.jiexiaoer.progress.ProgressBarUtil;
import evtetro.dcloud.io.jiexiaoer.utils.CommenUtil;
import evtetro.dcloud.io.jiexiaoer.utils.MyToast;
import evtetro.dcloud.io.jiexiaoer.view.SimpleTextWatcher;

/**
 * 评论
 */

public class CommentFragment extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {
    private Context mContext;
    private View v;
    private RadioGroup rg;
    private ViewPager vp;
    private SwipeRefreshLayout swipe;
    private View view1, view2;
    private List<View> viewList;
    private DetailViewPagerAdapter pagerAdapter;
    private RecyclerView recy;
    /**
     * Created in getData() and reused by refresh and load-more, which only become reachable after
     * its first reply.
     */
    private RequestGetData getData;
    /**
     * Holds the list shown in the adapter; item clicks read newsId from it by position, and a
     * refresh replaces it together with the adapter's data.
     */
    private NewsListPOJO listPOJO;
    private NewsListAdapter adapter;
    /**
     * Next server page to request on load-more; page 1 comes from the first fetch or a refresh, so
     * this starts at 2 and is reset to 2.
     */
    private int pageNum = 2;
    private Button btn;
    private EditText advice;

    @Override
    public View setContentView() {
        mContext = getActivity();
        v = LayoutInflater.from(mContext).inflate(R.layout.fragment_comment, null);
        return v;
    }

    @Override
    public void initView() {
        rg = (RadioGroup) v.findViewById(R.id.rg);
        vp = (ViewPager) v.findViewById(R.id.vp);

        view1 = LayoutInflater.from(mContext).inflate(R.layout.activity_base_recy, null);
        view2 = LayoutInflater.from(mContext).inflate(R.layout.activity_advice, null);
        swipe = (SwipeRefreshLayout) view1.findViewById(R.id.swipe);
        recy = (RecyclerView) view1.findViewById(R.id.recy);
        viewList = new ArrayList<>();
        viewList.add(view1);
        viewList.add(view2);
        pagerAdapter = new DetailViewPagerAdapter(viewList);
        vp.setAdapter(pagerAdapter);
        // Page 0 is view1, the news list, because it was added to viewList first.
        vp.setCurrentItem(0);
        advice = (EditText) view2.findViewById(R.id.advice);
        btn = (Button) view2.findViewById(R.id.btn_advice);
        // Checking a button moves the pager; swiping fires onPageSelected, which checks the
        // matching button, and that check calls setCurrentItem with the page already shown, so the
        // exchange stops there.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.comment_rb1:
                        vp.setCurrentItem(0);
                        break;
                    case R.id.comment_rb2:
                        vp.setCurrentItem(1);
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
                switch (position) {
                    case 0:
                        rg.check(R.id.comment_rb1);
                        break;
                    case 1:
                        rg.check(R.id.comment_rb2);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        submitAdvice();

        getData();
    }

    private void submitAdvice() {


        // The button starts disabled and is enabled only while the trimmed text is non-empty, so a
        // field holding only spaces keeps it disabled.
        CommenUtil.setBtn(btn, false);
        SimpleTextWatcher textWatcher = new SimpleTextWatcher(){

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String str = advice.getText().toString().trim();
                if (!TextUtils.isEmpty(str)){
                    CommenUtil.setBtn(btn,true);
                } else {
                    CommenUtil.setBtn(btn,false);
                }
            }
        };
        advice.addTextChangedListener(textWatcher);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postAdvice();
            }
        });
    }

    private void postAdvice() {
        // Without a login the user is sent to LoginActivity and nothing is posted; the typed text
        // stays in the field for a later attempt.
        if(!MyApplication.isLogin()){
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            return;
        }
        ProgressBarUtil.showProgress(mContext);
        String url = JieUrl.SUBMIT_ADVICE;
        OkHttpUtils.post().url(url).addParams("content", advice.getText().toString().trim()).build().execute(new ApiStringCallBack(mContext) {
            @Override
            public void onResponse(String response, int id) {
                ProgressBarUtil.dismissProgress(mContext);
                MyToast.show(mContext, "评论成功");
                // Clearing the field fires afterTextChanged, which disables the button again until
                // new text is typed.
                advice.setText("");
            }
        });


    }


    private void switchBtn() {


    }

    private void getData(){
        ProgressBarUtil.showProgress(mContext);
        String url = JieUrl.NEWS_LIST;
        getData = new RequestGetData();
        // The same argument slot later receives pageNum, so this first fetch asks for page 1.
        getData.setData(mContext,url,1);
        getData.normalData(new RequestGetData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                ProgressBarUtil.dismissProgress(mContext);
                listPOJO = new Gson().fromJson(resp, NewsListPOJO.class);
                // Until this runs, adapter is null and no refresh or load-more listener is set.
                initList();
            }
        });



    }

    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recy.setLayoutManager(manager);
        adapter = new NewsListAdapter(R.layout.item_news, listPOJO.infos, mContext);
        recy.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                // The position indexes listPOJO.infos directly, so this lookup relies on that list
                // matching the rows the adapter shows.
                intent.putExtra(Constant.NEWS_DETAIL, listPOJO.infos.get(position).newsId);
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(this);
        swipe.setOnRefreshListener(this);

    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh is disabled while a page loads so the two requests cannot overlap, and it is
        // re-enabled in both outcomes below.
        swipe.setEnabled(false);
        getData.setData(mContext, JieUrl.NEWS_LIST, pageNum);
        getData.normalData(new RequestGetData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                NewsListPOJO loadMore = new Gson().fromJson(resp, NewsListPOJO.class);
                // Example: with pageNum 2, a non-empty reply appends its items and moves pageNum
                // to 3; an empty reply calls loadMoreEnd(true) and leaves pageNum unchanged,
                // ending further load-more.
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
        // Load-more is paused during a refresh and turned back on when the reply arrives.
        adapter.setEnableLoadMore(false);
        getData.setData(mContext, JieUrl.NEWS_LIST, 1);
        getData.normalData(new RequestGetData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                swipe.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                NewsListPOJO refreshpojo = new Gson().fromJson(resp, NewsListPOJO.class);
                listPOJO = refreshpojo;
                adapter.setNewData(refreshpojo.infos);
                // Reset so the next load-more follows the freshly loaded page 1.
                pageNum = 2;
            }
        });
    }
}
