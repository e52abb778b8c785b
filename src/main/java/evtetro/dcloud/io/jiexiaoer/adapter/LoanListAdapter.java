/*
 * Fills each loan-product row with a remotely loaded logo, the name, and a line of amount and
 * term, and exposes the row's button as a clickable child view.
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
import evtetro.dcloud.io.jiexiaoer.pojo.LoanListPOJO;

public class LoanListAdapter extends BaseQuickAdapter<LoanListPOJO.InfosBean, BaseViewHolder> {

    /**
     * Used only to obtain the Picasso instance for logo loading.
     */
    private Context context;

    public LoanListAdapter(@LayoutRes int layoutResId, @Nullable List<LoanListPOJO.InfosBean> data, Context context) {

        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LoanListPOJO.InfosBean item) {

        ImageView imageView = helper.getView(R.id.item_img);
        // Picasso loads the logo asynchronously into the recycled ImageView, so a row can show
        // before its image arrives.
        Picasso.with(context).load(item.platformLogo).into(imageView);

        helper.setText(R.id.item_title, item.platformName);
        helper.setText(R.id.item_desc, "金额 " + item.loanAmount + "    期限: " + item.creditPeriod);
        helper.addOnClickListener(R.id.item_btn);

    }
}
