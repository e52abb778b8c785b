/*
 * Lets the user change their password. setView inflates the form and wires the button to change().
 * change() checks only the new password locally, then sends the old and new passwords as a form
 * body in a PUT request. A progress dialog opens before the request and closes in the response
 * handler. ApiStringCallBack records the HTTP status in code, so both success and server errors
 * arrive in onResponse, while network failures go to its onError.
 */
package evtetro.dcloud.io.jiexiaoer.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.base.BaseActivity;
import evtetro.dcloud.io.jiexiaoer.base.JieUrl;
import evtetro.dcloud.io.jiexiaoer.net.ApiStringCallBack;
import evtetro.dcloud.io.jiexiaoer.net.ErrorPOJO;
import evtetro.dcloud.io.jiexiaoer.progress.ProgressBarUtil;
import evtetro.dcloud.io.jiexiaoer.utils.MyToast;
import evtetro.dcloud.io.jiexiaoer.utils.ValidateUtils;
import evtetro.dcloud.io.jiexiaoer.view.PasswordToggleEditText;

import okhttp3.FormBody;

/**
 * 修改密码
 */
public class ChangePassWordActivity extends BaseActivity {

    /**
     * Root view inflated in setView; the input fields are looked up from it.
     */
    private View v;
    private PasswordToggleEditText change_old;
    private PasswordToggleEditText change_new;
    private Button change_btn;
    /**
     * Kept so the anonymous listener and callback can reach the activity for toasts and the
     * progress dialog.
     */
    private Context mContext;

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    public View setView() {
        mContext = this;
        setTitleText("修改密码");
        v = LayoutInflater.from(this).inflate(R.layout.activity_changepassword, null);
        change_old = (PasswordToggleEditText) v.findViewById(R.id.change_old);
        change_new = (PasswordToggleEditText) v.findViewById(R.id.change_new);
        change_btn = (Button) v.findViewById(R.id.change_btn);
        change_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change();
            }
        });
        return v;
    }

    /**
     * Validates, then submits the change. The old password is not checked locally, so an empty one
     * is sent as is and left for the server to judge.
     */
    private void change() {
        String password = change_new.getText().toString().trim();
        // Returns before any network call when ValidateUtils rejects the new password, so no
        // progress dialog is opened.
        if (!ValidateUtils.validatePassword(password)) {
            MyToast.show(mContext, "新密码为6到18位字母、数字或符号");
            return;
        }
        FormBody build = new FormBody.Builder()
                .add("oldPassword", change_old.getText().toString().trim())
                .add("password", password)
                .build();
        // Dismissed at the start of onResponse, or in ApiStringCallBack.onError when the request
        // fails to reach the server.
        ProgressBarUtil.showProgress(mContext);
        OkHttpUtils.put()
                .url(JieUrl.CHANGE_PASSWORD)
                .requestBody(build)
                .build()
                .execute(new ApiStringCallBack(mContext) {
                    @Override
                    public void onResponse(String response, int id) {
                        ProgressBarUtil.dismissProgress(mContext);
                        // code is set by validateResponse before onResponse runs. Only exactly 200
                        // counts as success; for example, 201 or 400 take the error branch.
                        if (200 == code) {
                            MyToast.show(mContext, "修改成功");
                            finish();
                        } else {
                            // A non-200 body is read as ErrorPOJO, and its error.description
                            // becomes the toast text.
                            ErrorPOJO pojo = new Gson().fromJson(response, ErrorPOJO.class);
                            MyToast.show(mContext, pojo.error.description);
                        }
                    }
                });
    }
}
