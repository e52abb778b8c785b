// Stand-in for BottomBar (com.roughike.bottombar): a tab bar whose tabs are its child views from the layout.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBar extends LinearLayout {
    private int activeColor = Color.BLACK;
    private View selected;
    private OnTabSelectListener listener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setActiveTabColor(int color) {
        activeColor = color;
        updateColors();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(v);
                }
            });
        }
        if (getChildCount() > 0) {
            select(getChildAt(0));
        }
    }

    private void select(View tab) {
        selected = tab;
        updateColors();
        if (listener != null) {
            listener.onTabSelected(tab.getId());
        }
    }

    private void updateColors() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(child == selected ? activeColor : Color.GRAY);
            }
        }
    }
}
