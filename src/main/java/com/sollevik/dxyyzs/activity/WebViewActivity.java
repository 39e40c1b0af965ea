/*
 * Shows a web page in an embedded WebView, titled from the intent's "KEY" extra. If the intent has
 * a non-empty "link" extra, that URL loads directly. Otherwise postinfo asks the server for
 * articles matching the KEY and loads the first article's link. One spinner dialog is shown during
 * setup and during the request. It closes when a page finishes loading or when the request ends.
 * The web client sends tel: links to the system through an ACTION_VIEW intent and loads every
 * other link in the same view.
 */
package com.sollevik.dxyyzs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.app.constans.HttpConstants;
import com.sollevik.dxyyzs.application.MyApplication;
import com.sollevik.dxyyzs.bean.ResponseData;
import com.sollevik.dxyyzs.util.GsonUtil;
import com.sollevik.dxyyzs.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 网页框架
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in the constructor so it already exists when initView calls postinfo for the article
     * lookup.
     */
    public AsyncHttpClient asyncHttpClient;

    /**
     * Holds the URL most recently chosen for loading, taken either from the "link" extra or from
     * the server response.
     */
    String webaddress;

    RelativeLayout titleBar;//标题栏

    private WebView webView;

    private ImageView title_mv;

    TextView title_tv;//标题栏字体

    private MyApplication appContext;

    /**
     * 提示更新的progressDialog
     */
    private ProgressDialog m_pDialog;

    WebChromeClient client;

    TextView tvnet;//网络连接失败

    /**
     * Both clients are built at construction time, before onCreate runs initView.
     */
    public WebViewActivity(){
        asyncHttpClient = new AsyncHttpClient();
        client= new WebChromeClient();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_consultation);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void initView() {

        titleBar = (RelativeLayout) findViewById(R.id.title);
        // An alpha of 255 makes the title bar background fully opaque.
        titleBar.getBackground().setAlpha(255);
        appContext = (MyApplication) getApplication();

        tvnet=(TextView)findViewById(R.id.netid);

        webView = (WebView) findViewById(R.id.webview);
        // When offline, the "network failed" text replaces the web view. The rest of setup,
        // including the load or request, still runs.
        if(!appContext.isNetworkConnected()){
            tvnet.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
        title_mv = (ImageView) findViewById(R.id.title_mv);
        title_mv.setOnClickListener(this);

        //滚动条显示
        m_pDialog = new ProgressDialog(this);
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
        m_pDialog.setMessage("正在加载数据，请稍等……");// 设置进度条的提示消息
        m_pDialog.setIndeterminate(false);// 设置进度条是否为明确
        m_pDialog.setCancelable(true);// 设置进度条是否可以按退回键取消
        // Shown on every path through setup. It is cancelled by onPageFinished, or by the
        // request's onFinish when postinfo is used.
        m_pDialog.show();
        //允许使用表单储存数据
        webView.getSettings().setSaveFormData(true);
        //设置支持JavaScript的脚本控制
        webView.getSettings().setJavaScriptEnabled(true);
        //允许清晰的访问文件
        webView.getSettings().setAllowFileAccess(true);

        title_tv = (TextView) findViewById(R.id.title_tv_center);
        // getExtras() must not be null here. The same "KEY" value serves as the title and as the
        // site passed to postinfo.
        title_tv.setText(getIntent().getExtras().getString("KEY"));

        try {
            // A missing or empty "link" falls back to the server lookup. Any exception while
            // reading the extras takes the same fallback in the catch.
            if(getIntent().getExtras().getString("link")==null||getIntent().getExtras().getString("link").equals("")){
                postinfo(getIntent().getExtras().getString("KEY"));
            }else {
                webaddress = getIntent().getExtras().getString("link");
                webView.loadUrl(webaddress);
            }

        }catch (Exception e){
            postinfo(getIntent().getExtras().getString("KEY"));
        }




        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link such as "tel:123" is handed to the system instead of loading in the view.
                // Both branches return true, so this client handles every navigation itself.
                if(url.startsWith("tel:")){
                    Intent intent =new Intent(Intent.ACTION_VIEW,android.net.Uri.parse(url));
                    startActivity(intent);
                }else{
                    view.loadUrl(url);
                }
                return true;
            }

            //页面加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Closes the spinner opened in initView. This runs after each finished page,
                // including later navigations.
                m_pDialog.cancel();

            }
        });


    }


    /**
     * 网页的点击事件回调
     * @param img
     */
    public void jsInvokeJava(String img) {
         Log.i("songe","被点击的图片地址为："+img);
    }

    /**
     * Any key, not only Back, closes the activity before the default key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        finish();
        return super.onKeyDown(keyCode,event);
    }

    /**
     * 新闻网页
     */
    protected void postinfo(String site) {

        // GET request to the article endpoint, with parameters built from site. It reuses the
        // spinner field created in initView.
        asyncHttpClient.get(HttpConstants.articlec, HttpConstants.indexpic(site), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                m_pDialog.show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                // Decodes the body with the platform default charset.
                String successstring = new String(bytes);
                JsonValidator validator = new JsonValidator();
                boolean json=validator.validate(successstring);

                // The text is validated before Gson parses it, so malformed output produces a
                // toast instead of a parse attempt.
                if(json){

                ResponseData data = GsonUtil.fromJson(successstring, ResponseData.class);
                // Only result code "200" counts as success. In that case the link of the first
                // article in the list is loaded, so the list must hold at least one entry.
                if (data.getResultcode().equals("200")) {
                    Toast.makeText(WebViewActivity.this, "加载成功", Toast.LENGTH_SHORT).show();

                    webaddress = data.getResultvalue().getArticlec().get(0).getLink();
                    webView.loadUrl(webaddress);

                }else{
                    Toast.makeText(WebViewActivity.this,"加载数据失败",Toast.LENGTH_SHORT).show();
                }
                }else{
                    Toast.makeText(WebViewActivity.this,"服务器json格式错误,正在抢修",Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Toast.makeText(WebViewActivity.this,"加载数据失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the spinner after either success or failure.
                if (m_pDialog != null) {
                    m_pDialog.cancel();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The title bar's back icon is the only view registered with this listener.
        if (v.getId() == R.id.title_mv) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
       super.onDestroy();
    }

}
