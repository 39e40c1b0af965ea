/*
 * Shows the avatar choices the server returns in a grid. onCreate wires the back icon, attaches an
 * empty HeadAdapter to the grid and then requests the list. A response whose JSON validates and
 * whose resultcode is "200" adds the heads to the adapter. Every other outcome, including a
 * network failure, shows a toast.
 */
package com.sollevik.dxyyzs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.adapter.HeadAdapter;
import com.sollevik.dxyyzs.app.constans.HttpConstants;
import com.sollevik.dxyyzs.bean.ResponseData;
import com.sollevik.dxyyzs.util.GsonUtil;
import com.sollevik.dxyyzs.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 选择头像：服务器给出的头像排成网格，点中一个并被服务器接受后以 RESULT_OK 关闭
 */
public class ChooseHeadActivity extends BaseActivity {

    TextView title_tv_center;
    private ImageView title_mv;
    GridView choose_head_gv;
    private HeadAdapter adapter;
    /**
     * One client per screen. Its callbacks run on the main thread, so they can update views and
     * show toasts.
     */
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_head);
        title_tv_center = (TextView) findViewById(R.id.title_tv_center);
        title_mv = (ImageView) findViewById(R.id.title_mv);
        choose_head_gv = (GridView) findViewById(R.id.choose_head_gv);
        title_tv_center.setText("选择头像");
        title_mv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is attached before the request so that results can be added when they
        // arrive.
        adapter = new HeadAdapter(this);
        choose_head_gv.setAdapter(adapter);
        getHeads();
    }

    protected void getHeads() {
        asyncHttpClient.get(HttpConstants.heads, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes with the platform default charset.
                String json = new String(responseBody);
                // Validating first keeps malformed text away from Gson.
                if (new JsonValidator().validate(json)) {
                    ResponseData data = GsonUtil.fromJson(json, ResponseData.class);
                    // A server-side failure code and a transport failure show the same message.
                    if (data.getResultcode().equals("200")) {
                        adapter.addData(data.getResultvalue().getHeads());
                    } else {
                        Toast.makeText(ChooseHeadActivity.this, "获取头像失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ChooseHeadActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Toast.makeText(ChooseHeadActivity.this, "获取头像失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
