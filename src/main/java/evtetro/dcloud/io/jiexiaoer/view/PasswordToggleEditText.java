/*
 * A password field that draws a 48-pixel circle as its right compound drawable and flips between
 * hidden and plain text when a touch ends over it. showPassword keeps the visible flag, the
 * transformation method and the circle's colour in step: base_color when the text is shown, gray
 * when it is hidden. The constructor calls it, so the field starts hidden.
 */
package evtetro.dcloud.io.jiexiaoer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import evtetro.dcloud.io.jiexiaoer.R;

/**
 * 密码输入框:默认隐藏密码,点击右侧的圆点切换显示/隐藏
 */
public class PasswordToggleEditText extends EditText {

    private boolean visible = false;
    private final GradientDrawable toggle = new GradientDrawable();

    public PasswordToggleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        toggle.setShape(GradientDrawable.OVAL);
        toggle.setSize(48, 48);
        showPassword(false);
    }

    private void showPassword(boolean show) {
        visible = show;
        setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        toggle.setColor(show ? getResources().getColor(R.color.base_color) : Color.GRAY);
        setCompoundDrawablesWithIntrinsicBounds(null, null, toggle, null);
        setSelection(getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that ends within the right padding strip, which includes the drawable, toggles
        // the text and is consumed, so it never reaches EditText's own handling.
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            showPassword(!visible);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
