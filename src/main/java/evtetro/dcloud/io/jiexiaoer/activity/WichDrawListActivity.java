/*
 * Shows a withdrawal-record screen that is always empty. It is a RecyclerView whose adapter holds
 * a new empty list and has an empty view, with pull-to-refresh disabled.
 */
package evtetro.dcloud.io.jiexiaoer.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.base.BaseActivity;

/**
 * 提现记录（应用内无法提现，只显示空列表）
 */
public class WichDrawListActivity extends BaseActivity {

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    public View setView() {
        setTitleText("提现记录");
        View v = LayoutInflater.from(this).inflate(R.layout.activity_base_recy, null);
        ((SwipeRefreshLayout) v.findViewById(R.id.swipe)).setEnabled(false);
        RecyclerView recy = (RecyclerView) v.findViewById(R.id.recy);
        recy.setLayoutManager(new LinearLayoutManager(this));
        // The adapter never receives items and convert does nothing, so the list only ever shows
        // the empty view.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, new ArrayList<String>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
            }
        };
        recy.setAdapter(adapter);
        // Set after setAdapter. The empty_withdraw layout is inflated with the RecyclerView as
        // parent and is displayed because the list has no items.
        adapter.setEmptyView(R.layout.empty_withdraw, recy);
        return v;
    }
}
