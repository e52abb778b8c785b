/*
 * Supplies the rows of a dropdown list as centered TextViews and highlights one of them.
 * setCheckItem stores the selected position and refreshes the list. getView colors that row with
 * base_color and the others dark grey, and row 0 is highlighted until a selection is set.
 */
package evtetro.dcloud.io.jiexiaoer.adapter.popupadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import evtetro.dcloud.io.jiexiaoer.R;

/**
 * 下拉菜单的列表,选中的条目高亮
 */
public class GirdDropDownAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    /**
     * Zero by default, so row 0 starts highlighted; a position outside the list highlights no row.
     */
    private int checkItemPosition = 0;

    public GirdDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are cast directly, which relies on this adapter creating only TextViews.
        TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
        tv.setText(list.get(position));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 30, 0, 30);
        tv.setBackgroundColor(Color.WHITE);
        // Set on every call, because a recycled view would otherwise keep the color of its
        // previous row.
        tv.setTextColor(position == checkItemPosition
                ? context.getResources().getColor(R.color.base_color) : Color.parseColor("#333333"));
        return tv;
    }
}
