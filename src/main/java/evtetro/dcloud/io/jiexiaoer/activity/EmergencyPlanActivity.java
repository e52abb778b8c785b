/*
 * Shows a static emergency plan page: a titled screen whose content is just the inflated
 * activity_emergency_plan layout, with no data loading or input handling.
 */
package evtetro.dcloud.io.jiexiaoer.activity;

import android.view.LayoutInflater;
import android.view.View;

import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.base.BaseActivity;

/**
 * 应急计划页面
 */
public class EmergencyPlanActivity extends BaseActivity {

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    public View setView() {
        setTitleText("应急计划");
        return LayoutInflater.from(this).inflate(R.layout.activity_emergency_plan, null);
    }
}
