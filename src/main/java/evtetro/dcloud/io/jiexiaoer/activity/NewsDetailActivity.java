/*
 * Shows one news article in a WebView. The NEWS_DETAIL extra is appended as the newsId query
 * parameter of a fixed detail page URL. A progress indicator is shown at setup and dismissed from
 * the WebViewClient when the page finishes loading. JavaScript is enabled for the page.
 */
package evtetro.dcloud.io.jiexiaoer.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import evtetro.dcloud.io.jiexiaoer.R;
import evtetro.dcloud.io.jiexiaoer.base.BaseActivity;
import evtetro.dcloud.io.jiexiaoer.progress.ProgressBarUtil;

public class NewsDetailActivity extends BaseActivity {

    private View v;
    private WebView wb;
    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    public View setView() {
        ProgressBarUtil.showProgress(this);
        setTitleText("资讯详情");
        Bundle bundle = getIntent().getExtras();
        // The extra must be present, since bundle and o are dereferenced without a check. toString
        // lets either a number or a string serve as the id.
        Object o = bundle.get("NEWS_DETAIL");
        String my_url = "http://203.0.113.10:8081/web/h5/news-detail.html?newsId=" + o.toString();
        v = LayoutInflater.from(this).inflate(R.layout.activity_newsdetail,null);
        wb = (WebView) v.findViewById(R.id.wb);

        wb.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The indicator shown at the top of setView is closed here once loading ends.
                ProgressBarUtil.dismissProgress(NewsDetailActivity.this);
            }
        });
        wb.getSettings().setJavaScriptEnabled(true) ;
        wb.loadUrl(my_url);
        return v;
    }

}
