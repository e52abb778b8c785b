/*
 * Makes every RadioButton found in this layout after inflation, at any nesting depth, act as one
 * exclusive group. After inflation it walks the view tree once and registers itself as each
 * button's listener. When a button turns on, it unchecks all the other buttons in the tree and
 * then reports the checked id to the optional listener.
 */
package evtetro.dcloud.io.jiexiaoer.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可以嵌套布局的RadioGroup:其中所有的RadioButton互斥
 */
public class MyRadioGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    private OnCheckedChangeListener mOnCheckedChangeListener;

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation ends, so buttons added later in code are never
        // watched and stay outside the group.
        watch(this);
    }

    private void watch(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(this);
            } else if (child instanceof ViewGroup) {
                // Descends into nested layouts, so buttons inside rows or wrappers join the same
                // group.
                watch((ViewGroup) child);
            }
        }
    }

    private void uncheckOthers(ViewGroup group, View checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton && child != checked) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checked);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a button turning on acts; the false callbacks that uncheckOthers causes return here
        // without recursing again.
        if (isChecked) {
            uncheckOthers(this, buttonView);
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, buttonView.getId());
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, @IdRes int checkedId);
    }
}
