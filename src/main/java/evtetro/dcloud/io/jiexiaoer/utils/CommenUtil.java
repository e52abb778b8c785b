/*
 * Enables or disables a button in one static call.
 */
package evtetro.dcloud.io.jiexiaoer.utils;

import android.widget.Button;

public class CommenUtil {

    /**
     * 设置按钮是否可点击
     */
    public static void setBtn(Button btn, boolean enable) {
        btn.setEnabled(enable);
    }
}
