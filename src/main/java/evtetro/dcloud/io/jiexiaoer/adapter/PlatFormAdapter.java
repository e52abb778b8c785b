/*
 * Fills each lending-platform card with a type badge and the platform's text fields, and exposes
 * its btn view as a clickable child view.
 */
package evtetro.dcloud.io.jiexiaoer.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.pojo.PlatFormPOJO;

public class PlatFormAdapter extends BaseQuickAdapter<PlatFormPOJO.InfosBean, BaseViewHolder> {
    public PlatFormAdapter(@LayoutRes int layoutResId, @Nullable List<PlatFormPOJO.InfosBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlatFormPOJO.InfosBean item) {
        // Type 0 gets the "new" badge and type 3 the "hot" badge; other types get none.
        if (item.nPlantform == 0) {
            helper.setImageResource(R.id.img_tag, R.drawable.home_new_jgj);
        } else if (item.nPlantform == 3) {
            helper.setImageResource(R.id.img_tag, R.drawable.home_hot_jgj);

        } else {
            // Resource 0 clears any badge left on the recycled row.
            helper.setImageResource(R.id.img_tag, 0);
        }

        // The empty-string prefixes turn each field into text, so a null shows as null instead of
        // failing.
        helper.setText(R.id.tv_title, "" + item.platformName);
        helper.setText(R.id.tv_comment_count, "" + item.evaluation);
        helper.setText(R.id.tv_most, "" + item.loanNumEnd);
        helper.setText(R.id.tv_day, item.creditPeriodStart + " - " + item.creditPeriodEnd);
        // grantTime is turned into text and a trailing .0 is stripped, so 3.0 shows as 3 while 3.5
        // stays 3.5; an empty string shows as 0.
        String s = item.grantTime + "";
        String grantTime;
        if (s.equals("")) {
            grantTime = "0";
        } else {
            grantTime = s.replaceAll("\\.0$", "");
        }
        helper.setText(R.id.grand_time, "" + grantTime);
        helper.setText(R.id.tv_description, "" + item.slogan);
        helper.addOnClickListener(R.id.btn);
    }
}
