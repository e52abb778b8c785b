/*
 * Displays a web page whose address comes from the launching intent under Constant.H5. The page
 * loads in a WebView with JavaScript enabled, under a fixed title.
 */
package evtetro.dcloud.io.jiexiaoer.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.base.BaseActivity;
import evtetro.dcloud.io.jiexiaoer.base.Constant;
import evtetro.dcloud.io.jiexiaoer.progress.ProgressBarUtil;

/**
 * 平台的h5页面
 */
public class H5Activity extends BaseActivity {

    private View v;
    private WebView wb;

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    public View setView() {
        // Opened before loading starts and closed by onPageFinished in the WebViewClient set
        // below.
        ProgressBarUtil.showProgress(this);
        setTitleText("借款申请");
        v = LayoutInflater.from(this).inflate(R.layout.activity_newsdetail, null);
        wb = (WebView) v.findViewById(R.id.wb);
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ProgressBarUtil.dismissProgress(H5Activity.this);
            }
        });
        wb.getSettings().setJavaScriptEnabled(true);
        // The URL is read from the intent extra. Because a WebViewClient is set, links followed
        // from the page keep loading inside this WebView.
        wb.loadUrl(getIntent().getStringExtra(Constant.H5));
        return v;
    }
}
