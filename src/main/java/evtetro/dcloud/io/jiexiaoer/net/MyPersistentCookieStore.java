/*
 * Cookie store for the HTTP client. It keeps cookies in memory, keyed by name, and mirrors them to
 * SharedPreferences as host|cookie strings, reloading them on construction. get ignores the
 * request URL and returns every unexpired cookie, which is how one set of cookies serves both
 * server addresses.
 */
package evtetro.dcloud.io.jiexiaoer.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.zhy.http.okhttp.cookie.store.CookieStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 持久化cookie:保存在SharedPreferences中,重启后仍保持登录。
 * 应用的服务器用两个地址访问,同一份cookie对两个地址都生效。
 */
public class MyPersistentCookieStore implements CookieStore {

    private static final String COOKIE_PREFS = "CookiePrefsFile";
    private final SharedPreferences cookiePrefs;
    /**
     * Keyed by cookie name only, so a cookie with the same name from another host replaces the
     * earlier one.
     */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public MyPersistentCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            // Split at the first | only: saved[0] is the host used to rebuild a URL, and saved[1]
            // is the cookie text, so any later | stays inside the cookie text.
            String[] saved = ((String) entry.getValue()).split("\\|", 2);
            Cookie cookie = Cookie.parse(HttpUrl.parse("http://" + saved[0] + "/"), saved[1]);
            if (cookie != null) {
                cookies.put(entry.getKey(), cookie);
            }
        }
    }

    @Override
    public synchronized void add(HttpUrl url, List<Cookie> list) {
        SharedPreferences.Editor editor = cookiePrefs.edit();
        for (Cookie cookie : list) {
            // A server deletes a cookie by sending an expiry already in the past, so such a cookie
            // is dropped from both memory and storage.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                cookies.remove(cookie.name());
                editor.remove(cookie.name());
            } else {
                cookies.put(cookie.name(), cookie);
                editor.putString(cookie.name(), url.host() + "|" + cookie);
            }
        }
        // apply writes to storage asynchronously; the in-memory map has already been updated.
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> list = new ArrayList<>();
        for (Cookie cookie : cookies.values()) {
            // Expired cookies are filtered out here but stay stored until a later add or
            // removeAll.
            if (cookie.expiresAt() >= System.currentTimeMillis()) {
                list.add(cookie);
            }
        }
        return list;
    }

    @Override
    public synchronized boolean removeAll() {
        cookies.clear();
        cookiePrefs.edit().clear().apply();
        return true;
    }
}
