/*
 * Lists the diaries written on this device by asking the server for the entries tied to the app
 * id. onCreate binds the views, sets up the title, the write action and the list layout, and then
 * loads. Each load shows a spinner while it runs. On a 200 result it replaces the RecyclerView
 * adapter with a new MydiaryListAdapter; otherwise it shows a toast. The write screen is opened
 * for a result, and result code 10 triggers a reload.
 */
package com.sollevik.dxyyzs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.adapter.MydiaryListAdapter;
import com.sollevik.dxyyzs.app.constans.HttpConstants;
import com.sollevik.dxyyzs.application.MyApplication;
import com.sollevik.dxyyzs.bean.ResponseData;
import com.sollevik.dxyyzs.util.DeviceUtil;
import com.sollevik.dxyyzs.util.GsonUtil;
import com.sollevik.dxyyzs.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 我的日志：本机写过的日志列表，每条可设公开或不公开；右上角写日志，写完返回后重新加载
 */
public class DiaryList extends BaseActivity implements View.OnClickListener {

    /**
     * 打开写日志界面的请求码
     */
    private static final int REQUEST_WRITE = 1;

    private MyApplication appContext;
    private ImageView title_mv;
    private TextView title_tv_center;
    private TextView show_tv;
    private RecyclerView diary_rv;
    /**
     * 加载中的progressDialog
     */
    private ProgressDialog m_pDialog;
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diarylist);
        // Views are looked up first because init configures them. init sets appContext before
        // getDiaryList reads it.
        findbyid();
        init();
        getDiaryList();
    }

    private void findbyid() {
        title_mv = (ImageView) findViewById(R.id.title_mv);
        title_tv_center = (TextView) findViewById(R.id.title_tv_center);
        show_tv = (TextView) findViewById(R.id.show_tv);
        diary_rv = (RecyclerView) findViewById(R.id.diary_rv);
    }

    private void init() {
        appContext = (MyApplication) getApplication();
        title_tv_center.setText(getIntent().getExtras().getString("KEY"));
        show_tv.setText("写日志");
        // The top-right text view serves as the write action on this screen.
        show_tv.setVisibility(View.VISIBLE);
        title_mv.setOnClickListener(this);
        show_tv.setOnClickListener(this);
        // Only the layout manager is set here; the adapter is attached after a successful load.
        diary_rv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_mv:
                finish();
                break;
            case R.id.show_tv://写日志
                Intent intent = new Intent(this, WriteDiary.class);
                intent.putExtra("KEY", "写日志");
                // The request code is not checked on return; only the result code decides what
                // happens.
                startActivityForResult(intent, REQUEST_WRITE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 写日志成功返回 10，重新加载列表
        if (resultCode == 10) {
            // Only code 10 reloads the list; a cancelled write (RESULT_CANCELED, 0) or any other
            // code leaves the list as it was.
            getDiaryList();
        }
    }

    /**
     * 加载我的日志
     */
    protected void getDiaryList() {
        // 与写日志相同：没有 "appid" 时才从 DeviceUtil 取一次
        if (null == appContext.getProperty("appid")) {
            // The id is cached in the application, so later loads reuse it without asking
            // DeviceUtil again.
            appContext.setProperty("appid", DeviceUtil.getInstance(appContext).getAppId());
        }
        // Sends the URL together with the request parameters that HttpConstants.myjournals builds
        // from the app id.
        asyncHttpClient.get(HttpConstants.myjournals, HttpConstants.myjournals(appContext.getProperty("appid")), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // A new dialog is made for each request and the field keeps only the latest, so
                // that is the one onFinish cancels.
                m_pDialog = new ProgressDialog(DiaryList.this);
                m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
                m_pDialog.setMessage("正在加载数据，请稍等……");// 设置进度条的提示消息
                // With setCancelable(true) the back key dismisses the dialog, but the request
                // keeps running.
                m_pDialog.setIndeterminate(false);// 设置进度条是否为明确
                m_pDialog.setCancelable(true);// 设置进度条是否可以按退回键取消
                m_pDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                if (new JsonValidator().validate(result)) {
                    ResponseData data = GsonUtil.fromJson(result, ResponseData.class);
                    if (data.getResultcode().equals("200")) {
                        // A fresh adapter on each load replaces the old list instead of adding to
                        // it.
                        diary_rv.setAdapter(new MydiaryListAdapter(DiaryList.this, data.getResultvalue().getThinglist()));
                    } else {
                        // Non-200 results show the server's own message.
                        Toast.makeText(DiaryList.this, data.getResultmsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DiaryList.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                Toast.makeText(DiaryList.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the spinner is closed on both
                // paths.
                if (m_pDialog != null) {
                    m_pDialog.cancel();
                }
            }
        });
    }
}
