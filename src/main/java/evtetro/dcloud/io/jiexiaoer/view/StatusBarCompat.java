/*
 * Colours the activity's status bar from API 21 (Lollipop) on, since Window.setStatusBarColor
 * needs that level; on older versions it does nothing.
 */
package evtetro.dcloud.io.jiexiaoer.view;

import android.app.Activity;
import android.os.Build;

/**
 * 状态栏着色
 */
public class StatusBarCompat {

    public static void compat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(statusColor);
        }
    }
}
