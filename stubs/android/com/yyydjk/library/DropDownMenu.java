// Stand-in for DropDownMenu (com.yyydjk.library): a row of tabs over a content view, each tab opening its popup view.
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenu extends LinearLayout {
    private final List<TextView> tabs = new ArrayList<>();
    private List<View> popupViews;
    private int openTab = -1;
    private int lastTab = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Does not check that tabTexts and popupViews have the same size; the library throws
     * IllegalArgumentException when they differ.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        this.popupViews = popupViews;
        LinearLayout tabBar = new LinearLayout(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.DKGRAY);
            tab.setPadding(0, pad, 0, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openTab == index) {
                        closeMenu();
                    } else {
                        openMenu(index);
                    }
                }
            });
            tabs.add(tab);
            tabBar.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(tabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(getContext());
        container.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (View popup : popupViews) {
            popup.setBackgroundColor(Color.WHITE);
            popup.setVisibility(GONE);
            container.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    private void openMenu(int index) {
        closeMenu();
        popupViews.get(index).setVisibility(VISIBLE);
        openTab = index;
        lastTab = index;
    }

    public void setTabText(String text) {
        if (lastTab != -1) {
            tabs.get(lastTab).setText(text);
        }
    }

    public void closeMenu() {
        if (openTab != -1) {
            popupViews.get(openTab).setVisibility(GONE);
            openTab = -1;
        }
    }

    public boolean isShowing() {
        return openTab != -1;
    }
}
