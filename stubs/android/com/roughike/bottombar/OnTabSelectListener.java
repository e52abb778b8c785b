// Stand-in for BottomBar (com.roughike.bottombar): the tab selection listener.
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnTabSelectListener {
    void onTabSelected(@IdRes int tabId);
}
