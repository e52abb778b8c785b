// Stand-in for okhttputils (com.zhy.http.okhttp): the string answer callback.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {
    // OkHttp 线程上、读取 body 之前调用；返回 false 时改为 onError
    public boolean validateResponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
