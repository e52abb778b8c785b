// Stand-in for okhttputils (com.zhy.http.okhttp): the request builder for GET (query), POST (form) and PUT (body).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpRequestBuilder {
    private final String method;
    private String url;
    private RequestBody body;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public OkHttpRequestBuilder(String method) {
        this.method = method;
    }

    public OkHttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public OkHttpRequestBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public OkHttpRequestBuilder params(Map<String, String> map) {
        params.putAll(map);
        return this;
    }

    public OkHttpRequestBuilder addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public OkHttpRequestBuilder requestBody(RequestBody body) {
        this.body = body;
        return this;
    }

    public RequestCall build() {
        Request.Builder rb = new Request.Builder();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            rb.addHeader(h.getKey(), h.getValue());
        }
        if (method.equals("GET")) {
            HttpUrl u = HttpUrl.parse(url);
            HttpUrl.Builder ub = u.newBuilder();
            if ("".equals(u.query())) {
                ub.query(null); // "...?" 结尾时去掉空查询
            }
            for (Map.Entry<String, String> p : params.entrySet()) {
                ub.addQueryParameter(p.getKey(), p.getValue());
            }
            rb.url(ub.build()).get();
        } else if (method.equals("POST")) {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                fb.add(p.getKey(), p.getValue());
            }
            rb.url(url).post(fb.build());
        } else {
            rb.url(url).put(body);
        }
        return new RequestCall(rb.build());
    }
}
