package evtetro.dcloud.io.jiexiaoer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import evtetro.dcloud.io.jiexiaoer.activity.LoginActivity;
import evtetro.dcloud.io.jiexiaoer.base.BaseActivity;
import evtetro.dcloud.io.jiexiaoer.fragment.CommentFragment;
import evtetro.dcloud.io.jiexiaoer.fragment.HomeFragment;
import evtetro.dcloud.io.jiexiaoer.fragment.MineFragment;
import evtetro.dcloud.io.jiexiaoer.fragment.PlatFormFragment;
import evtetro.dcloud.io.jiexiaoer.fragment.TaskFragment;

public class Main2Activity extends BaseActivity{

    private View v;
    private FrameLayout mainVp;
    private BottomBar tab;
    private Context mContent;

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }
    private List<Fragment> fragments = null;

    @Override
    public View setView() {
        mContent = this;
        v = LayoutInflater.from(this).inflate(R.layout.activity_main2,null);
        initData();
        return v;
    }

    private void initData() {

        mainVp = (FrameLayout) v.findViewById(R.id.main2_vp);
        tab = (BottomBar) v.findViewById(R.id.main2_tab);

        initContentFragment();
        initBottom();
    }


    private void initContentFragment() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new PlatFormFragment());
        fragments.add(new CommentFragment());
        fragments.add(new TaskFragment());
        fragments.add(new MineFragment());
    }

    private void initBottom() {
        tab.setActiveTabColor(getResources().getColor(R.color.base_color));
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.tab1:
                        switchFragment(0);//切换fragment
                        break;
                    case R.id.tab2:
                        switchFragment(1);//切换fragment
                        break;
                    case R.id.tab3:
                        switchFragment(2);//切换fragment
                        break;
                    case R.id.tab4:
                        switchFragment(3);//切换fragment
                        break;
                    case R.id.tab5:
                        if(MyApplication.getUserInfo()==null){
                            Intent intent = new Intent(mContent,LoginActivity.class);
                            startActivity(intent);
                        }else{
                            switchFragment(4);//切换fragment
                        }
                        break;
                }
            }
        });
    }

    private void switchFragment(int pos) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        int length = fragments.size();
        for (int i = 0; i < length; i++) {
            Fragment fragment = fragments.get(i);
            if (i == pos) {
                if (fragment.isAdded())
                    fragmentTransaction.show(fragment);
                else
                    fragmentTransaction.add(R.id.main2_vp, fragment);
            } else if (fragment.isAdded())
                fragmentTransaction.hide(fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
