// Stand-in for AutoScrollTextView (com.paradoxie.autoscrolltextview): a text switcher that scrolls through a list of texts.
package com.paradoxie.autoscrolltextview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<String> textList;
    private int index;
    private long stillTime = 3000;
    private float textSize = 14;
    private int padding;
    private int textColor = Color.BLACK;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (textList == null || textList.isEmpty()) {
                return;
            }
            index = index % textList.size();
            // 按 getDisplayedChild() 取下一个 TextView（Robolectric 的 ViewAnimator 也按它计数）
            ((TextView) getChildAt(getDisplayedChild() == 0 ? 1 : 0)).setText(textList.get(index++));
            showNext();
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        style(t);
        return t;
    }

    private void style(TextView t) {
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        t.setPadding(padding, padding, padding, padding);
        t.setTextColor(textColor);
        t.setMaxLines(1);
    }

    public void setText(float size, int padding, int color) {
        this.textSize = size;
        this.padding = padding;
        this.textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            style((TextView) getChildAt(i));
        }
    }

    public void setTextList(ArrayList<String> titles) {
        textList = titles;
        index = 0;
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    public void setAnimTime(long animDuration) {
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        in.setDuration(animDuration);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void startAutoScroll() {
        handler.removeCallbacks(next);
        next.run();
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(next);
    }
}
