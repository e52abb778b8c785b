/*
 * GET helper. setData stores the context, URL and page index. normalData then appends the index to
 * the URL, while noPageData uses the URL as is. Both go through execute, which passes only 200
 * responses to the caller's Callback and turns any other reply into a toast of the server's error
 * description.
 */
package evtetro.dcloud.io.jiexiaoer.net;

import android.content.Context;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;

import evtetro.dcloud.io.jiexiaoer.progress.ProgressBarUtil;
import evtetro.dcloud.io.jiexiaoer.utils.MyToast;

/**
 * GET请求,分页的url以页码结尾
 */
public class RequestGetData {

    private Context mContext;
    private String url;
    private int pageIndex;

    /**
     * Must be called before normalData or noPageData, which read these fields.
     */
    public void setData(Context context, String url, int pageIndex) {
        this.mContext = context;
        this.url = url;
        this.pageIndex = pageIndex;
    }

    public void normalData(Callback callback) {
        // Plain string concatenation: a url ending in ?page= with index 3 becomes ...?page=3.
        execute(mContext, OkHttpUtils.get().url(url + pageIndex), callback);
    }

    public void noPageData(Callback callback) {
        execute(mContext, OkHttpUtils.get().url(url), callback);
    }

    /**
     * 200时回调,否则关闭加载框并提示服务器返回的错误信息
     */
    static void execute(final Context context, OkHttpRequestBuilder builder, final Callback callback) {
        builder.build().execute(new ApiStringCallBack(context) {
            @Override
            public void onResponse(String response, int id) {
                // On success, the caller's callback is responsible for dismissing the progress
                // dialog.
                if (code == 200) {
                    callback.onResponse(response, id);
                } else {
                    ProgressBarUtil.dismissProgress(context);
                    ErrorPOJO pojo = new Gson().fromJson(response, ErrorPOJO.class);
                    MyToast.show(context, pojo.error.description);
                }
            }
        });
    }

    public interface Callback {
        void onResponse(String resp, int id);
    }
}
