/*
 * Collects feedback text and posts it as the "content" parameter to the advice endpoint. The
 * submit button starts disabled, and a text watcher enables it only while the trimmed text is
 * non-empty. Tapping it without being logged in opens LoginActivity instead of sending. On success
 * the progress is dismissed, a toast is shown and the field is cleared.
 */
package evtetro.dcloud.io.jiexiaoer.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zhy.http.okhttp.OkHttpUtils;

import evtetro.dcloud.io.jiexiaoer.MyApplication;
import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.base.BaseActivity;
import evtetro.dcloud.io.jiexiaoer.net.ApiStringCallBack;
import evtetro.dcloud.io.jiexiaoer.progress.ProgressBarUtil;
import evtetro.dcloud.io.jiexiaoer.utils.CommenUtil;
import evtetro.dcloud.io.jiexiaoer.utils.MyToast;
import evtetro.dcloud.io.jiexiaoer.view.SimpleTextWatcher;

public class AdviceActivity extends BaseActivity {

    private View v;
    private EditText advice;
    private Button btn;
    private Context mContext;

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    public View setView() {
        mContext = this;
        v = LayoutInflater.from(this).inflate(R.layout.activity_advice, null);
        setTitleText("意见反馈");
        initData();
        return v;
    }

    private void initData() {
        advice = (EditText) v.findViewById(R.id.advice);
        btn = (Button) v.findViewById(R.id.btn_advice);

        // Starts disabled because the field is empty when the screen opens.
        CommenUtil.setBtn(btn, false);
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The text is trimmed, so input made only of spaces keeps the button disabled.
                String trim = advice.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    CommenUtil.setBtn(btn, false);
                } else {
                    CommenUtil.setBtn(btn, true);
                }
            }
        };
        advice.addTextChangedListener(textWatcher);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is made while logged out; the typed text stays in place for after
                // login.
                if (!MyApplication.isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Progress is dismissed only in onResponse, which is the one callback handled
                    // here.
                    ProgressBarUtil.showProgress(mContext);
                    String url = "http://203.0.113.5:8081/ejtx/advice";
                    OkHttpUtils.post()
                            .url(url)
                            .addParams("content", advice.getText().toString().trim())
                            .build()
                            .execute(new ApiStringCallBack(mContext) {
                                         @Override
                                         public void onResponse(String response, int id) {
                                             ProgressBarUtil.dismissProgress(mContext);
                                             MyToast.show(mContext, "评论成功");
                                             // Clearing the field fires the watcher again, which
                                             // disables the button until new text is typed.
                                             advice.setText("");
                                         }
                                     }
                            );
                }
            }
        });
    }

}
