/*
 * Both methods pass the context, an OkHttpUtils request builder for the stored url and the
 * callback to RequestGetData.execute. The constructor's map becomes the form body in normalData
 * and the query parameters in normalGetDataWithPara.
 */
package evtetro.dcloud.io.jiexiaoer.net;

import android.content.Context;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

/**
 * 带参数的请求:表单POST,或参数拼在url上的GET
 */
public class RequestPostData {

    private Context mContext;
    private String url;
    private Map<String, String> map;

    public RequestPostData(Context context, String url, Map<String, String> map) {
        this.mContext = context;
        this.url = url;
        this.map = map;
    }

    public void normalData(Callback callback) {
        RequestGetData.execute(mContext, OkHttpUtils.post().url(url).params(map), callback);
    }

    public void normalGetDataWithPara(Callback callback) {
        RequestGetData.execute(mContext, OkHttpUtils.get().url(url).params(map), callback);
    }

    /**
     * Adds nothing to RequestGetData.Callback, so one implementation fits either class.
     */
    public interface Callback extends RequestGetData.Callback {
    }
}
