package evtetro.dcloud.io.jiexiaoer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import evtetro.dcloud.io.jiexiaoer.base.BaseActivity;
import evtetro.dcloud.io.jiexiaoer.net.MyStringCallback;
import evtetro.dcloud.io.jiexiaoer.pojo.VersionPOJO;
import evtetro.dcloud.io.jiexiaoer.utils.SharedPreferenceUtil;

import okhttp3.Call;

public class LaunchActivity extends BaseActivity {

    private View view;
    private Context mContext;
    private VersionPOJO versionPOJO;
    private int open=0;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        boolean isFirstOpen = SharedPreferenceUtil.getBoolean(this, "first_open", false);
        getVersionControl();
        if (!isFirstOpen) {
            // 第一次打开，显示引导页
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            // 已经打开过了
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 进入系统主页
                    enterHomeActivity();
                }
            }, 2000);
        }

    }

    /**
     * 版本管控
     */
    private void getVersionControl() {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8081/ejtx/app/version")
                .addParams("os","ANDROID")
                .addParams("version","20")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        versionPOJO = new Gson().fromJson(response,VersionPOJO.class);
                        if(versionPOJO.info.auditStatus.equals("HelloKoBe")){
                            open = 1;
                            SharedPreferenceUtil.putInt(mContext, "VERSION_CONTROL", 1);
                        }else{
                            open = 0;
                            SharedPreferenceUtil.putInt(mContext, "VERSION_CONTROL", 0);
                        }
                    }
                });
    }

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    public View setView() {
        view = getLayoutInflater().inflate(R.layout.activity_guide,null);
        return view;
    }

    /**
     * 进入系统主界面，并销毁当前页面
     */
    private void enterHomeActivity() {
        open = SharedPreferenceUtil.getInt(mContext, "VERSION_CONTROL", 0);
        if(open == 0){
            startActivity(MainActivity.class);
        }else{
            startActivity(Main2Activity.class);
        }
    }

    private void startActivity(Class cls) {
        Intent intent = new Intent(this,cls);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
