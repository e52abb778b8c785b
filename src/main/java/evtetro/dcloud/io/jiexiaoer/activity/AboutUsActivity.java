/*
 * Shows the about-us screen: the base title bar is on with its title text set, and a fixed layout
 * inflated without a parent is returned as the content view.
 */
package evtetro.dcloud.io.jiexiaoer.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.base.BaseActivity;

/**
 * 关于我们页面
 */
public class AboutUsActivity extends BaseActivity {
    private ImageView img;
    private TextView tv;

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    public View setView() {
        setTitleText("关于我们");
        View v = LayoutInflater.from(this).inflate(R.layout.activity_aboutus, null);
        return v;
    }
}
