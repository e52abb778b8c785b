/*
 * Binds each tally record to a row: platform name, amount with a 元 suffix, the record date, and a
 * status image that is registered as a clickable child view.
 */
package evtetro.dcloud.io.jiexiaoer.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.pojo.AccountListPOJO;

public class AccountListAdapter extends BaseQuickAdapter<AccountListPOJO.InfosBean.TallyUserListBean, BaseViewHolder> {
    public AccountListAdapter(@LayoutRes int layoutResId, @Nullable List<AccountListPOJO.InfosBean.TallyUserListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountListPOJO.InfosBean.TallyUserListBean item) {
        helper.setText(R.id.submit_record_1, item.platformName);
        helper.setText(R.id.submit_record_2, item.loanMoney + "元");

        // tallyTime is read as epoch milliseconds and formatted in the device's default time zone,
        // so 0 shows as 1970-01-01 in UTC.
        Date date = new Date(item.tallyTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String str2 = sdf.format(date);
        helper.setText(R.id.submit_record_3, str2);
        int status = item.status;
        // Status 0 shows list_status_no and any other value list_status_yes; both branches
        // register submit_record_4 so taps reach the adapter's child click listener.
        if (status == 0) {
            helper.setImageResource(R.id.submit_record_4, R.drawable.list_status_no).addOnClickListener(R.id.submit_record_4);
        } else {
            helper.setImageResource(R.id.submit_record_4, R.drawable.list_status_yes).addOnClickListener(R.id.submit_record_4);
        }
    }
}
