/*
 * Keeps one loading dialog in a static field; showProgress dismisses any open one before showing a
 * new one, so repeated calls never stack dialogs.
 */
package evtetro.dcloud.io.jiexiaoer.progress;

import android.content.Context;

/**
 * 加载框
 */
public class ProgressBarUtil {

    private static GLCustomProgressDialog dialog;

    public static void showProgress(Context context) {
        dismissProgress(context);
        dialog = new GLCustomProgressDialog(context, "加载中...");
        dialog.show();
    }

    public static void dismissProgress(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
