/*
 * Gives every screen that extends it a shared frame: onCreate inflates activity_base, tints the
 * status bar with base_color, and places the subclass's own view in the ll_content container below
 * an optional title bar. Subclasses supply two things, setView for the content and showTitle for
 * whether the bar is shown, and both are asked once, inside onCreate. The left button closes the
 * activity, and onResume and onPause report each screen to the analytics agent.
 */
package evtetro.dcloud.io.jiexiaoer.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.view.StatusBarCompat;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Called from the base onCreate, before any subclass code that follows super.onCreate, so the
     * returned view must not depend on fields the subclass sets afterwards.
     */
    public abstract View setView();
    protected abstract boolean showTitle();
    private LinearLayout linearLayout;
    private FrameLayout ll_content;
    private LinearLayout left_iv;
    private View base_view;
    private TextView base_title;
    private ImageView base_back;
    private TextView center_tv;
    private ImageView center_iv;
    private RelativeLayout rl_title;
    private LinearLayout base_root;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        initOrgView();
    }

    private void initOrgView() {
        StatusBarCompat.compat(this,getResources().getColor(R.color.base_color));
        rl_title= (RelativeLayout) findViewById(R.id.rl_title);
        linearLayout = (LinearLayout) findViewById(R.id.base_root);
        center_tv = (TextView) findViewById(R.id.center_tv);
        center_iv = (ImageView) findViewById(R.id.center_iv);
        ll_content = (FrameLayout) findViewById(R.id.ll_content);
        left_iv= (LinearLayout) findViewById(R.id.left_iv);
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLeftIvOnListener();
            }
        });
        base_view=findViewById(R.id.base_view);
        if(showTitle()){
            rl_title.setVisibility(View.VISIBLE);
        }else{
            rl_title.setVisibility(View.GONE);
        }
        ll_content.addView(setView());
    }

    public void setTitleText(String text){
        // A null title is ignored, so the previous text stays on screen.
        if(text!=null){
            center_tv.setText(text);
        }
    }

    private void setLeftIvOnListener() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);       //umeng 统计
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
