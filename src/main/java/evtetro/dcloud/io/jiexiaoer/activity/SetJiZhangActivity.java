/*
 * Adds a bookkeeping record. The form has three text fields for name, amount and time, and the
 * submit button is enabled only while all three are non-empty after trimming. Submitting posts the
 * fields, plus a type id taken from the launching intent, to the add endpoint. On success it posts
 * a sticky LoginSuccessMsg tagged JIZHANG on EventBus so subscribed screens can react, then
 * finishes.
 */
package evtetro.dcloud.io.jiexiaoer.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;

import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.base.BaseActivity;
import evtetro.dcloud.io.jiexiaoer.base.GuanjiaUrl;
import evtetro.dcloud.io.jiexiaoer.msg.LoginSuccessMsg;
import evtetro.dcloud.io.jiexiaoer.net.RequestPostData;
import evtetro.dcloud.io.jiexiaoer.progress.ProgressBarUtil;
import evtetro.dcloud.io.jiexiaoer.utils.CommenUtil;
import evtetro.dcloud.io.jiexiaoer.utils.MyToast;
import evtetro.dcloud.io.jiexiaoer.view.SimpleTextWatcher;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加记账记录
 */
public class SetJiZhangActivity extends BaseActivity {

    private View v;
    private EditText jizhang_name;
    private EditText jizhang_money;
    private EditText jizhang_time;
    private Button jizhang_btn;
    private Context mContext;

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    public View setView() {
        mContext = this;
        setTitleText("记一笔");
        v = LayoutInflater.from(this).inflate(R.layout.activity_setjizhang, null);
        jizhang_name = (EditText) v.findViewById(R.id.jizhang_name);
        jizhang_money = (EditText) v.findViewById(R.id.jizhang_money);
        jizhang_time = (EditText) v.findViewById(R.id.jizhang_time);
        jizhang_btn = (Button) v.findViewById(R.id.jizhang_btn);
        // Starts disabled because all fields are empty; the watcher below re-evaluates after every
        // edit.
        CommenUtil.setBtn(jizhang_btn, false);
        // One watcher is shared by all three fields, so any edit recomputes the whole condition.
        // For example, an amount of only spaces keeps the button disabled, because text() trims it
        // to empty.
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                CommenUtil.setBtn(jizhang_btn, !TextUtils.isEmpty(text(jizhang_name))
                        && !TextUtils.isEmpty(text(jizhang_money)) && !TextUtils.isEmpty(text(jizhang_time)));
            }
        };
        jizhang_name.addTextChangedListener(textWatcher);
        jizhang_money.addTextChangedListener(textWatcher);
        jizhang_time.addTextChangedListener(textWatcher);
        jizhang_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postData();
            }
        });
        return v;
    }

    /**
     * Trimmed content of a field, used both for the enable check and for the request values.
     */
    private String text(EditText et) {
        return et.getText().toString().trim();
    }

    private void postData() {
        HashMap<String, String> map = new HashMap<>();
        // Read from the intent extra JIZHANGPLATFORMID. If the extra is absent, this key maps to
        // null.
        map.put("tallyTypeId", getIntent().getStringExtra("JIZHANGPLATFORMID"));
        map.put("platformName", text(jizhang_name));
        map.put("loanMoney", text(jizhang_money));
        map.put("tallyTime", text(jizhang_time));
        ProgressBarUtil.showProgress(mContext);
        new RequestPostData(mContext, GuanjiaUrl.ADD_JI, map).normalData(new RequestPostData.Callback() {
            @Override
            public void onResponse(String resp, int id) {
                ProgressBarUtil.dismissProgress(mContext);
                MyToast.show(mContext, "添加成功");
                // Posted as sticky, so a subscriber that registers after this point still receives
                // it.
                EventBus.getDefault().postSticky(new LoginSuccessMsg("JIZHANG"));
                finish();
            }
        });
    }
}
