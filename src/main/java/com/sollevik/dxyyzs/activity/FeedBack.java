/*
 * Sends the text typed in the feedback box to the feedback endpoint and shows the server's reply.
 * A tap on feedback_btn calls getfeedback, whose onStart shows a spinner dialog; onSuccess toasts
 * the server's result message or a JSON error, onFailure toasts a failure, and onFinish closes the
 * dialog and the screen.
 */
package com.sollevik.dxyyzs.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.app.constans.HttpConstants;
import com.sollevik.dxyyzs.application.MyApplication;
import com.sollevik.dxyyzs.bean.ResponseData;
import com.sollevik.dxyyzs.util.GsonUtil;
import com.sollevik.dxyyzs.util.JsonValidator;
import com.sollevik.dxyyzs.weidgt.BiuEditText;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class FeedBack extends BaseActivity implements View.OnClickListener {

    MyApplication appcontext;
    BiuEditText feedback_edt;
    TextView  title_tv_center;
    private ImageView title_mv;
    Button feedback_btn;
    private ProgressDialog m_pDialog;
    /**
     * Every feedback request goes through this one client.
     */
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        findbyid();
        init();
    }
    public void findbyid(){
        title_tv_center=(TextView)findViewById(R.id.title_tv_center);
        title_mv=(ImageView)findViewById(R.id.title_mv);
        feedback_btn=(Button)findViewById(R.id.feedback_btn);
        feedback_edt=(BiuEditText)findViewById(R.id.feedback_edt);
    }

    public void init(){
        title_tv_center.setText("问题反馈");
        title_mv.setOnClickListener(this);
        feedback_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_mv:
                finish();
                break;
            case R.id.feedback_btn:
                // The text is sent as typed; no length or empty check runs here.
                getfeedback(feedback_edt.getText().toString());
                break;
        }
    }

    protected void getfeedback(String message) {
        // Endpoint and parameters come from HttpConstants with the message.
        asyncHttpClient.get(HttpConstants.user_feedback, HttpConstants.feedback(message), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // A new dialog is built for each request and kept in m_pDialog so onFinish can
                // close it; being cancelable, back dismisses it without stopping the request.
                m_pDialog = new ProgressDialog(FeedBack.this);
                m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                m_pDialog.setMessage("正在加载数据，请稍等……");
                m_pDialog.setIndeterminate(false);
                m_pDialog.setCancelable(true);
                m_pDialog.show();
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                JsonValidator validator = new JsonValidator();
                if (validator.validate(json)) {
                    ResponseData data= GsonUtil.fromJson(json, ResponseData.class);
                    // Shows whatever message the server put in resultmsg, whatever the result
                    // code.
                    Toast.makeText(FeedBack.this,data.getResultmsg().toString(),Toast.LENGTH_SHORT).show();

                }else{
                    Toast.makeText(FeedBack.this,"服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                if (m_pDialog != null) {
                    m_pDialog.cancel();
                    finish();
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Only a toast here; onFinish still follows and closes the screen.
                Toast.makeText(FeedBack.this,"提交数据失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
