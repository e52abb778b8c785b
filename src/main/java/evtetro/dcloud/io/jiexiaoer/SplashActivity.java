/*
 * Runs a three-image intro pager that hands off to one of two main screens. setView builds the
 * ViewPager with BannerForeverAdapter and a page-change listener. Selecting the last page makes
 * jumptoMain attach a touch listener to the pager. After that, a finger lift without a move picks
 * MainActivity or Main2Activity from the stored "VERSION_CONTROL" int, sets "first_open" to true
 * and finishes this activity. A click listener on the image at position 2 does the same, and the
 * activity also finishes whenever it is paused.
 */
package evtetro.dcloud.io.jiexiaoer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import evtetro.dcloud.io.jiexiaoer.base.BaseActivity;
import evtetro.dcloud.io.jiexiaoer.inter.OnMyItemClickListener;
import evtetro.dcloud.io.jiexiaoer.pojo.VersionPOJO;
import evtetro.dcloud.io.jiexiaoer.utils.SharedPreferenceUtil;

public class SplashActivity extends BaseActivity {

    //drawable 文件名称 不能以数字开头 不能含有-
    private String TAG = "SplashActivity";
    /**
     * Page images in display order. The last index decides when jumptoMain runs, while the
     * adapter's click hand-off stays fixed at position 2, so adding or removing an image separates
     * the two triggers.
     */
    private int[] imgs = new int[]{
            R.drawable.splash_1, R.drawable.splash_2, R.drawable.splash_3
    };
    private VersionPOJO versionPOJO;
    private OnMyItemClickListener onMyItemClickListener;
    /**
     * Kept in a field so jumptoMain can attach its touch listener to the same pager built in
     * setView.
     */
    private ViewPager vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    public View setView() {
        // Inflated with no parent because the returned view is handed back as this screen's
        // content rather than attached here.
        View v = LayoutInflater.from(this).inflate(R.layout.activity_splash, null);
        vp = (ViewPager) v.findViewById(R.id.splash_vp);
        BannerForeverAdapter adapter = new BannerForeverAdapter(imgs);
        vp.setAdapter(adapter);
        // Page selection is the only signal that arms the touch-based hand-off.
        vp.setOnPageChangeListener(new PageChangeListener());

        return v;
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // With three images this fires at position 2. It does not navigate itself; it only
            // installs the touch listener, so the move happens on the next qualifying finger lift.
            if (position == imgs.length - 1) {
                jumptoMain();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 跳转至主界面
     */
    private void jumptoMain() {
        // Each call replaces the pager's touch listener. Selecting the last page again therefore
        // installs a fresh listener whose flag starts at 0.
        vp.setOnTouchListener(new View.OnTouchListener() {
            // Set to 0 on press and 1 on any move, so only a press and lift with no movement in
            // between, a plain tap, starts the next screen.
            int flage = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (flage == 0) {
                            // When nothing is stored the default 0 applies and MainActivity opens;
                            // any other stored value opens Main2Activity.
                            int version_code = SharedPreferenceUtil.getInt(SplashActivity.this, "VERSION_CONTROL", 0);
                            if (version_code == 0) {
                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                startActivity(intent);

                                // The "first_open" flag is written before finish in both branches,
                                // so the choice of main screen never affects it.
                                SharedPreferenceUtil.putBoolean(SplashActivity.this, "first_open", true);
                                finish();
                            } else {
                                Intent intent = new Intent(SplashActivity.this, Main2Activity.class);
                                startActivity(intent);

                                SharedPreferenceUtil.putBoolean(SplashActivity.this, "first_open", true);
                                finish();
                            }


                        }
                        break;

                    case MotionEvent.ACTION_DOWN:
                        flage = 0;
                        Log.i(TAG, flage + "手指落下了");
                        break;

                    case MotionEvent.ACTION_MOVE:
                        flage = 1;
                        Log.i(TAG, flage + "移动了");
                        break;
                    default:
                        break;
                }
                // Returning false leaves each event unconsumed, so the pager still scrolls
                // normally while the listener watches for taps.
                return false;
            }
        });
    }

    /**
     * 广告栏数据适配器
     *
     */
    public class BannerForeverAdapter extends PagerAdapter {

        /**
         * Drawable ids supplied by the activity; their count is the page count.
         */
        private int[] imageResIds;
        /**
         * Stored only when a non-null listener is passed; a null argument keeps any earlier one.
         */
        private OnMyItemClickListener onMyItemClickListener;

        public void setOnItemClickListener(OnMyItemClickListener mOnMyItemClickListener) {
            if (mOnMyItemClickListener != null) {
                this.onMyItemClickListener = mOnMyItemClickListener;
            }
        }

        public BannerForeverAdapter(int[] imageResIds) {
            this.imageResIds = imageResIds;
        }

        @Override
        public int getCount() {
            return imageResIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page key is the ImageView itself, because instantiateItem returns the view it
            // adds to the container.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(container.getContext());
            //存放图片的ID
            imageView.setBackgroundResource(imageResIds[position]);

            container.addView(imageView);
            // Tied to index 2, which is the last page only while imgs holds three images.
            if (position == 2) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int version_code = SharedPreferenceUtil.getInt(SplashActivity.this, "VERSION_CONTROL", 0);
                        if (version_code == 0) {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);

                            SharedPreferenceUtil.putBoolean(SplashActivity.this, "first_open", true);
                            finish();
                        } else {
                            Intent intent = new Intent(SplashActivity.this, Main2Activity.class);
                            startActivity(intent);

                            SharedPreferenceUtil.putBoolean(SplashActivity.this, "first_open", true);
                            finish();
                        }

                    }
                });
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem added and returned for this position.
            container.removeView((ImageView) object);
        }
    }


    /**
     * Finishing on every pause means the splash is never resumed; once another screen covers it,
     * or the app leaves the foreground, it is closed.
     */
    @Override
    public void onPause() {
        super.onPause();
        finish();
    }
}
