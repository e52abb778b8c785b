package evtetro.dcloud.io.jiexiaoer;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

import evtetro.dcloud.io.jiexiaoer.net.MyPersistentCookieStore;
import evtetro.dcloud.io.jiexiaoer.pojo.UserInfoBean;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    public static MyApplication ins;
    public static UserInfoBean.InfoBean userInfo;
    public static UserInfoBean.UserDetailsBean userDetails;
    public static UserInfoBean.PropertyBean property;
    public static UserInfoBean.WalletInfoBean walletInfoBean;
    public static String KEY_USER_INFO = "userInfo";
    public static String KEY_USER_WALLET = "userWallet";

    public static MyApplication getIns() {
        if (ins == null) {
            ins = new MyApplication();
        }
        return ins;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ins = this;

        /**
         * 初始化OkHttpUtils
         */
        CookieJarImpl cookieJar = new CookieJarImpl(new MyPersistentCookieStore(getApplicationContext()));
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .readTimeout(5000L, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .readTimeout(5000L, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    public static UserInfoBean.InfoBean getUserInfo() {
        if (userInfo == null) {
            String info = PreferenceManager.getDefaultSharedPreferences(ins).getString(KEY_USER_INFO, null);
            if (!TextUtils.isEmpty(info)) {
                userInfo = new Gson().fromJson(info, UserInfoBean.InfoBean.class);
            }
        }
        return userInfo;
    }

    public static void setUserInfo(UserInfoBean.InfoBean info) {
        userInfo = info;
        if (info != null) {
            PreferenceManager.getDefaultSharedPreferences(ins).edit().putString(KEY_USER_INFO,
                    new Gson().toJson(info)).commit();
        }
    }

    public static void setWalletInfoBean(UserInfoBean.WalletInfoBean info) {
        walletInfoBean = info;
        if (info != null) {
            PreferenceManager.getDefaultSharedPreferences(ins).edit().putString(KEY_USER_WALLET,
                    new Gson().toJson(info)).commit();
        }
    }
    public static UserInfoBean.WalletInfoBean getWalletInfoBean(){
        if (walletInfoBean == null) {
            String info = PreferenceManager.getDefaultSharedPreferences(ins).getString(KEY_USER_WALLET, null);
            if (!TextUtils.isEmpty(info)) {
                walletInfoBean = new Gson().fromJson(info, UserInfoBean.WalletInfoBean.class);
            }
        }
        return walletInfoBean;
    }

    public static void clearCookieAndUserInfo() {
        CookieJarImpl cookieJar = (CookieJarImpl) OkHttpUtils.getInstance().getOkHttpClient().cookieJar();
        cookieJar.getCookieStore().removeAll();
        setUserInfo(null);
        setProperty(null);
        setUserDetails(null);
        setWalletInfoBean(null);
        PreferenceManager.getDefaultSharedPreferences(ins).edit().remove(KEY_USER_INFO).commit();
        PreferenceManager.getDefaultSharedPreferences(ins).edit().remove(KEY_USER_WALLET).commit();
    }

    public static boolean isLogin() {
        List<Cookie> cookieList = getCookies();
        if (cookieList == null || cookieList.isEmpty()) {
            return false;
        }
        for (Cookie cookie : cookieList) {
            if ("token".equals(cookie.name()) && !TextUtils.isEmpty(cookie.value())) {
                return true;
            }
        }
        return false;
    }

    public static void setUserDetails(UserInfoBean.UserDetailsBean userDetails) {
        MyApplication.userDetails = userDetails;
    }

    public static UserInfoBean.UserDetailsBean getUserDetails() {
        return userDetails;
    }

    public static void setProperty(UserInfoBean.PropertyBean property) {
        MyApplication.property = property;
    }

    public static UserInfoBean.PropertyBean getProperty() {
        return property;
    }

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netWorkInfo = connectivityManager.getActiveNetworkInfo();
            if (netWorkInfo != null && netWorkInfo.isConnected()) {
                return netWorkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return false;
    }

    public static List<Cookie> getCookies() {
        CookieJarImpl cookieJar = (CookieJarImpl) OkHttpUtils.getInstance().getOkHttpClient().cookieJar();
        return cookieJar.getCookieStore().get(HttpUrl.parse("http://203.0.113.10:8081/ejtx/user/login"));
    }

}
