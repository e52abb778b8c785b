// Stand-in for RollViewPager (com.jude.rollviewpager): the page tap listener.
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
