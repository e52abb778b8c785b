/*
 * Binds each message to a row showing its remotely loaded picture, title and creation date.
 */
package evtetro.dcloud.io.jiexiaoer.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.pojo.MsgPOJO;

public class MsgListAdapter extends BaseQuickAdapter<MsgPOJO.InfosBean,BaseViewHolder>{
    /**
     * Used only to obtain the Picasso instance for the message pictures.
     */
    private Context context;
    public MsgListAdapter(@LayoutRes int layoutResId, @Nullable List<MsgPOJO.InfosBean> data,Context context) {
        super(layoutResId, data);

        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgPOJO.InfosBean item) {

        ImageView view = helper.getView(R.id.msg_img);
        // The picture loads asynchronously into the recycled row view.
        Picasso.with(context).load(item.picture).into(view);
        helper.setText(R.id.msg_title,item.title);

        // createTime is taken as epoch milliseconds and formatted with dots in the device's
        // default time zone, so 0 becomes 1970.01.01 in UTC.
        Date date=new Date(item.createTime);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd");
        String str2=sdf.format(date);
        helper.setText(R.id.msg_time,str2);
    }

}
