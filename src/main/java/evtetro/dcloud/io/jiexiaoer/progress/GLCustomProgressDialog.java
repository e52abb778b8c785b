/*
 * Shows a centered dialog with a looping frame animation and an optional message line. The
 * constructors inflate the layout, look up the image and text views, restart the image's
 * background animation and then set the message. setProgressMsg can change the text later, and the
 * dialog dismisses itself whenever its window loses focus.
 */
package evtetro.dcloud.io.jiexiaoer.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import evtetro.dcloud.io.jiexiaoer.R;

public class GLCustomProgressDialog extends Dialog {

    private final TextView tvProgressMsg;

    public GLCustomProgressDialog(Context context, String strMessage) {
        // Delegates to the three-argument constructor with the dialog's own style resource as the
        // theme.
        this(context, R.style.GLCustomProgressDialog, strMessage);

    }

    //context是上下文，theme用特定的主题，直接设置成这个主题了，strMessage表示传递进来的字符串
    public GLCustomProgressDialog(Context context, int theme, String strMessage) {

        super(context, theme);
        //这个dialog布局的文件要搞一个自定义的布局文件
        this.setContentView(R.layout.progress_dialog);

        this.getWindow().getAttributes().gravity = Gravity.CENTER;//这个是设置了显示在屏幕中央

        // findViewById only finds these views after setContentView above; both ids must exist in
        // that layout, or the lookups return null.
        ImageView ivLoading = (ImageView) findViewById(R.id.ivLoading);
        tvProgressMsg = (TextView) findViewById(R.id.tvProgressMsg);

        // The cast requires the ImageView's background in the layout to be an AnimationDrawable;
        // any other drawable throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getBackground();//取背景上的帧动画
        // start() has no effect while the animation is already running, so stopping first makes it
        // restart from the first frame.
        animationDrawable.stop();
        animationDrawable.start();
        // Must come after tvProgressMsg is assigned; a null or empty message hides the text view.
        setProgressMsg(strMessage);

    }

    /**
     * 设置进度条显示信息，
     *
     * @param strMsg
     */
    public void setProgressMsg(String strMsg) {

        // TextUtils.isEmpty treats null and the empty string alike, so both hide the text rather
        // than showing a blank line.
        if (!TextUtils.isEmpty(strMsg)) {

            if (tvProgressMsg != null) {

                tvProgressMsg.setVisibility(View.VISIBLE);

                tvProgressMsg.setText(strMsg);

            }

        } else {

            if (tvProgressMsg != null) {

                tvProgressMsg.setVisibility(View.GONE);

            }
        }
    }

    /**
     * 设置显示信息
     * @param intResouceId
     */
    public void setProgressMsg(int intResouceId) {

        // Resolves the string resource and reuses the String overload; an unknown id throws
        // Resources.NotFoundException.
        this.setProgressMsg(this.getContext().getString(intResouceId));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Any loss of focus dismisses the dialog, not just a tap outside it; another window taking
        // focus also closes it.
        if (!hasFocus) {

            //就像点击屏幕其他位置，点一下自定义的这个窗口就消失了
            this.dismiss();

        }

    }
}
