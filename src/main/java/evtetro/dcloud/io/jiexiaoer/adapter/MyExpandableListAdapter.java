/*
 * Supplies the groups and children of an expandable home-screen list. Group rows come from the
 * title list and their children from lists at the same group index; homeListPOJO.infos is read at
 * that index too, so the three must line up. Group and child views are recycled through holder
 * objects kept in each view's tag. Tapping a group's rl_click area hands that group's tallyTypeId
 * and position to the item click listener, or shows a not-logged-in toast when homeListPOJO is
 * null, and group expansion is forwarded to the expansion listener.
 */
package evtetro.dcloud.io.jiexiaoer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.inter.onGroupExpandedListener;
import evtetro.dcloud.io.jiexiaoer.pojo.HomeListPOJO;
import evtetro.dcloud.io.jiexiaoer.pojo.HomeTitlePOJO;
import evtetro.dcloud.io.jiexiaoer.utils.MyToast;

/**
 * 首页的列表adapter
 */

public class MyExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Receives group expansions forwarded from onGroupExpanded; may stay null.
     */
    private onGroupExpandedListener mOnGroupExpandedListener;

    private List<HomeTitlePOJO> title;
    private List<List<HomeListPOJO.InfosBean.TallyUserListBean>> lists;
    private Context context;
    /**
     * May be null, which the group click treats as not logged in.
     */
    private HomeListPOJO homeListPOJO;

    public MyExpandableListAdapter(List<HomeTitlePOJO> title, List<List<HomeListPOJO.InfosBean.TallyUserListBean>> lists, Context context, HomeListPOJO homeListPOJO) {
        this.title = title;
        this.lists = lists;
        this.context = context;
        this.homeListPOJO = homeListPOJO;
    }

    /**
     * Only group rows bound after this is set get a click handler, so it must be registered before
     * the list first draws its groups.
     */
    private OnMyItemClickListener onMyItemClickListener;

    public void setOnItemClickListener(OnMyItemClickListener mOnMyItemClickListener) {
        // A null argument is ignored and keeps the previous listener.
        if (mOnMyItemClickListener != null) {
            this.onMyItemClickListener = mOnMyItemClickListener;
        }
    }

    public void setOnGroupExpandedListener(onGroupExpandedListener onGroupExpandedListener) {
        this.mOnGroupExpandedListener = onGroupExpandedListener;
    }

    public interface OnMyItemClickListener {
        void onMyItemClick(String tallyTypeId, int position);
    }


    @Override
    public int getGroupCount() {
        return title.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null lists yields no children for any group.
        return lists == null ? 0 : lists.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return title.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return lists.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupHold groupHold;
        if (view == null) {
            // Inflating with a null parent means the layout root's own layout params are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.main_listdata, null);
            groupHold = new GroupHold();
            groupHold.father = (RelativeLayout) view.findViewById(R.id.main_group);
            groupHold.name = (TextView) view.findViewById(R.id.main_list_text);
            groupHold.add = (ImageView) view.findViewById(R.id.main_list_add);
            groupHold.icon = (ImageView) view.findViewById(R.id.main_list_icon);
            groupHold.rl_click = (RelativeLayout) view.findViewById(R.id.rl_click);
            view.setTag(groupHold);
        } else {
            groupHold = (GroupHold) view.getTag();
        }

        // Expanded groups use the _sel icons and collapsed ones the plain icons, indexed by group
        // position, so groupPosition has to stay below five.
        int[] icon_sel = {R.drawable.home_listicon_001_sel, R.drawable.home_listicon_002_sel, R.drawable.home_listicon_003_sel, R.drawable.home_listicon_004_sel, R.drawable.home_listicon_005_sel};
        int[] icon_nor = {R.drawable.home_listicon_001, R.drawable.home_listicon_002, R.drawable.home_listicon_003, R.drawable.home_listicon_004, R.drawable.home_listicon_005};
        //Group的名字
        String groupName = title.get(groupPosition).getMain_name();
        groupHold.name.setText(groupName);
        //Group的图片
        int groupIcon = title.get(groupPosition).getMain_icon();
        groupHold.icon.setImageResource(groupIcon);

        //把当前Group的状态和位置放到add图片上的tag上
        Map<String, Object> tagMap = new HashMap<>();
        tagMap.put("groupPosition", groupPosition);

        tagMap.put("isExpanded", isExpanded);
        // The add image's tag carries this group's position and expansion state for whatever reads
        // the tag later, and is rebuilt on every bind so a recycled view never holds stale values.
        groupHold.add.setTag(tagMap);

        if (isExpanded) {
            groupHold.father.setBackgroundResource(R.drawable.shape_main_bg_green);
            groupHold.add.setImageResource(R.drawable.home_listicon_add_white);
            groupHold.name.setTextColor(Color.WHITE);
            groupHold.icon.setImageResource(icon_sel[groupPosition]);
        } else {
            groupHold.father.setBackgroundResource(R.drawable.shape_main_bg_gray);
            groupHold.name.setTextColor(Color.parseColor("#1d1d1d"));
            groupHold.add.setImageResource(R.drawable.home_listicon_add);
            groupHold.icon.setImageResource(icon_nor[groupPosition]);
        }


        if (onMyItemClickListener != null) {
            // A new listener is set on each bind so a recycled row reports its current
            // groupPosition rather than the one it was first built for.
            groupHold.rl_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (homeListPOJO != null) {
                        // tallyTypeId comes from homeListPOJO.infos at the group's index, so
                        // tapping the third group sends infos.get(2).tallyTypeId with position 2.
                        onMyItemClickListener.onMyItemClick(homeListPOJO.infos.get(groupPosition).tallyTypeId, groupPosition);
                    } else {
                        MyToast.show(context, "尚未登录,请先登录");
                    }

                }
            });
        }


        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false makes every child row a disabled list item, so the list does not deliver
        // clicks for children.
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildHold childHold;
        HomeListPOJO.InfosBean.TallyUserListBean tallyUserListBean = lists.get(groupPosition).get(childPosition);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.main_list_child, null);
            childHold = new ChildHold();
            childHold.icon = (ImageView) view.findViewById(R.id.icon);
            childHold.name = (TextView) view.findViewById(R.id.name);
            childHold.money = (TextView) view.findViewById(R.id.money);
            childHold.date = (TextView) view.findViewById(R.id.date);
            childHold.status = (TextView) view.findViewById(R.id.status);
            view.setTag(childHold);
        } else {
            childHold = (ChildHold) view.getTag();
        }
        String tv_status = "未还";
        // Status 1 gives 已还 with gray text and dot, 0 gives 未还 with the base color and green dot;
        // any other value shows 未还 but keeps the color and dot left on the recycled view.
        if (tallyUserListBean.status == 1) {
            tv_status = "已还";
            childHold.status.setTextColor(context.getResources().getColor(R.color.text_gray));
            childHold.icon.setImageResource(R.drawable.round_gray);
        } else if (tallyUserListBean.status == 0) {
            tv_status = "未还";
            childHold.status.setTextColor(context.getResources().getColor(R.color.base_color));
            childHold.icon.setImageResource(R.drawable.round_green);
        }
        childHold.name.setText(tallyUserListBean.platformName);
        childHold.money.setText(tallyUserListBean.loanMoney + "元");
        childHold.status.setText(tv_status);

        // tallyTime is epoch milliseconds shown as yyyy-MM-dd in the device's default time zone.
        Date date = new Date(tallyUserListBean.tallyTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String str2 = sdf.format(date);
        childHold.date.setText(str2);
        return view;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        if (mOnGroupExpandedListener != null)
            mOnGroupExpandedListener.onGroupExpanded(groupPosition);
    }

    /**
     * Caches the group row's views so a recycled view skips the findViewById lookups.
     */
    class GroupHold {
        RelativeLayout father;
        TextView name;
        ImageView add;
        ImageView icon;
        RelativeLayout rl_click;
    }

    /**
     * Same caching for child rows.
     */
    class ChildHold {
        ImageView icon;
        TextView name;
        TextView money;
        TextView date;
        TextView status;
    }
}
