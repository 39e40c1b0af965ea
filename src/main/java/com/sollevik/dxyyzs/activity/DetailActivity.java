/*
 * Loads one article in a WebView with JavaScript enabled; the back icon closes the screen.
 */
package com.sollevik.dxyyzs.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.app.constans.HttpConstants;

/**
 * 文章详情网页：显示 HttpConstants.ArticleDetail + id，标题取自 KEY
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    private ImageView title_mv;

    TextView title_tv;//标题栏字体

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the online consultation layout, which must contain title_mv, title_tv_center and
        // webview.
        setContentView(R.layout.online_consultation);
        initView();
    }

    public void initView() {
        title_mv = (ImageView) findViewById(R.id.title_mv);
        title_mv.setOnClickListener(this);

        title_tv = (TextView) findViewById(R.id.title_tv_center);
        // If KEY is absent, getStringExtra returns null and the title shows empty.
        title_tv.setText(getIntent().getStringExtra("KEY"));

        webView = (WebView) findViewById(R.id.webview);
        //设置支持JavaScript的脚本控制
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接在本页打开
        webView.setWebViewClient(new WebViewClient());
        // The id must be passed as a String extra. When it is missing or of another type,
        // getStringExtra returns null and the URL ends in the text "null".
        webView.loadUrl(HttpConstants.ArticleDetail + getIntent().getStringExtra("id"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_mv) {
            finish();
        }
    }
}
