package evtetro.dcloud.io.jiexiaoer.net;

import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 项目中字符串回调的基类
 */
public abstract class MyStringCallback extends StringCallback {
}
