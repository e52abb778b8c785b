/*
 * Feeds banner images to a RollPagerView, one page per list entry. Each page is an ImageView
 * created on demand, filled by Picasso from the entry's picture field, and removed again when the
 * pager destroys the page.
 */
package evtetro.dcloud.io.jiexiaoer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.squareup.picasso.Picasso;

import java.util.List;

import evtetro.dcloud.io.jiexiaoer.pojo.BannerPOJO;

/**
 * 顶部广告轮播adapter，每个banner一页
 */
public class BannerAdapter extends PagerAdapter {

    private RollPagerView viewPager;
    private Context context;
    private List<BannerPOJO.InfosBean> list;

    public BannerAdapter(RollPagerView viewPager, Context context, List<BannerPOJO.InfosBean> list) {
        this.viewPager = viewPager;
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Size of the caller's list. The adapter keeps that reference, so changes to the list must
        // be followed by notifyDataSetChanged.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the ImageView itself, so an identity
        // comparison matches them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Light grey shows while Picasso is still loading the picture into the view.
        imageView.setBackgroundColor(Color.LTGRAY);
        Picasso.with(context).load(list.get(position).picture).into(imageView);
        // 页面的点击由RollPagerView处理
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the ImageView added in instantiateItem; a fresh one is built if the page is
        // shown again.
        container.removeView((View) object);
    }
}
