/*
 * Binds each news item to a row with an optional remote picture, title, issue time and author.
 */
package evtetro.dcloud.io.jiexiaoer.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.pojo.NewsListPOJO;

public class NewsListAdapter extends BaseQuickAdapter<NewsListPOJO.InfosBean, BaseViewHolder> {
    private Context context;

    public NewsListAdapter(@LayoutRes int layoutResId, @Nullable List<NewsListPOJO.InfosBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsListPOJO.InfosBean item) {
        ImageView view = helper.getView(R.id.new_img);
        // Only values containing "http" are loaded; otherwise the recycled ImageView is cleared.
        if (String.valueOf(item.newsPicture).contains("http")) {
            Picasso.with(context).load(item.newsPicture).into(view);
        } else {
            Picasso.with(context).cancelRequest(view);
            view.setImageDrawable(null);
        }
        helper.setText(R.id.new_title, item.newsTitle);
        // Appending an empty string converts the issue time to text, so a null shows as null.
        helper.setText(R.id.new_time, item.newsIssueTime + "");
        helper.setText(R.id.new_from, item.newsAuthor);
    }

}
