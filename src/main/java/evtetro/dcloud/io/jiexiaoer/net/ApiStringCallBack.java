/*
 * Callback base that accepts every HTTP response, so subclasses also receive non-200 bodies in
 * onResponse, and records the status in code. Failed requests close the progress dialog and show a
 * network toast.
 */
package evtetro.dcloud.io.jiexiaoer.net;

import android.content.Context;

import evtetro.dcloud.io.jiexiaoer.progress.ProgressBarUtil;
import evtetro.dcloud.io.jiexiaoer.utils.MyToast;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 接口回调:code为返回的http状态码,非200的返回也交给onResponse处理
 */
public abstract class ApiStringCallBack extends MyStringCallback {

    public int code;
    private Context mContext;

    public ApiStringCallBack(Context context) {
        mContext = context;
    }

    @Override
    public boolean validateResponse(Response response, int id) {
        // Returning true stops non-200 replies from being routed to onError.
        code = response.code();
        return true;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        ProgressBarUtil.dismissProgress(mContext);
        MyToast.show(mContext, "联网失败,请检查网络");
    }
}
