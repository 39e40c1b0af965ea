/*
 * Shows one expert's profile: a header view holds the photo, name, position, score, traffic and
 * reservation figures plus the action buttons, and the list beneath it is filled from the expert's
 * tag list. onCreate inflates and looks up the views, then init wires the list, adapter and click
 * handlers and calls getNewsTag with the "id" extra. The response fills the header views, stores
 * the consult link in link and hands the tags to the adapter. The id, title, desc and photo extras
 * this screen received are passed on to sharing and to DetailActivity.
 */
package com.sollevik.dxyyzs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.adapter.DiseaseDetailAdapter;
import com.sollevik.dxyyzs.app.constans.HttpConstants;
import com.sollevik.dxyyzs.bean.Kidexpertsco;
import com.sollevik.dxyyzs.bean.ResponseData;
import com.sollevik.dxyyzs.util.GsonUtil;
import com.sollevik.dxyyzs.util.JsonValidator;
import com.sollevik.dxyyzs.util.SharedUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class DoctorDetailIntroduce extends BaseActivity{
    Intent intent;
    ListView listView;
    LinearLayout headLayout;

    TextView doctor_name_tv,doctor_job_tv,yuyue_tv,yuyue_number_tv,zixunliang_tv,hzhp_tv;
    Button booking_btn,asking_btn;
    private ImageView title_mv,doctor_head_pic;
    private ImageView show_type_shared;
    private DiseaseDetailAdapter adapter;
    TextView more;
    /**
     * One client per activity; getNewsTag sends its request through it.
     */
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    Kidexpertsco kidexpertsco;
    /**
     * Consult page address, set only in getNewsTag's success path; until then the consult button
     * passes null.
     */
    String link;
    /**
     * Prefix joined to the "id" extra to form the shared page address.
     */
    String addressd = HttpConstants.ArticleDetail;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthygood_doctor_detail2);
        // Views must exist before init attaches the header and listeners to them.
        initfindbyid();
        init();

    }

    private void init() {
        intent=getIntent();
        // The header is added before setAdapter, which older Android versions require; the true
        // flag makes it selectable, so tapping the header also fires the item listener below.
        listView.addHeaderView(headLayout, null, true);
        adapter = new DiseaseDetailAdapter(this);
        listView.setAdapter(adapter);
        getNewsTag(getIntent().getStringExtra("id"));
        title_mv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        show_type_shared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(intent != null) {
                    String title = intent.getStringExtra("title");
                    String desc = intent.getStringExtra("desc");
                    // Missing extras appear as the text "null" in this concatenation; the trailing
                    // address is addressd followed by the id, so an id of 42 gives addressd +
                    // "42".
                    String shareContent = title + "-" + desc + "..." + "小伙伴们赶紧来看看吧.." + addressd + intent.getStringExtra("id");
                    SharedUtil.showShare(DoctorDetailIntroduce.this, shareContent, intent.getStringExtra("photo"), false, null, false, addressd + intent.getStringExtra("id"));
                }
            }
        });
        // position is not read: every row, header included, opens DetailActivity with this
        // screen's own extras plus a fixed KEY.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(DoctorDetailIntroduce.this,DetailActivity.class);
                // The outer field is named explicitly because the local intent shadows it.
                intent.putExtra("id",DoctorDetailIntroduce.this.intent.getStringExtra("id"));
                intent.putExtra("title",DoctorDetailIntroduce.this.intent.getStringExtra("title"));
                intent.putExtra("desc",DoctorDetailIntroduce.this.intent.getStringExtra("desc"));
                intent.putExtra("photo",DoctorDetailIntroduce.this.intent.getStringExtra("photo"));
                intent.putExtra("KEY","权威专家");
                startActivity(intent);
            }
        });
        asking_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(DoctorDetailIntroduce.this, WebViewActivity.class);
                intent.putExtra("KEY", "在线咨询");
                // link is still null if tapped before a successful response has been handled.
                intent.putExtra("link", link);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        booking_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(DoctorDetailIntroduce.this, BookingActivity.class);
                intent.putExtra("KEY", "预约挂号");
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    private void initfindbyid() {
        listView = (ListView) findViewById(R.id.listview);
        // Inflated without a parent so it can be given to the list as a header; all header views
        // are looked up inside it, not in the activity layout.
        headLayout= (LinearLayout) View.inflate(this,R.layout.healthygood_doctor_detail2_head,null);
        title_mv= (ImageView) headLayout.findViewById(R.id.title_mv);
        show_type_shared= (ImageView) headLayout.findViewById(R.id.share_white_iv);
        doctor_head_pic= (ImageView) headLayout.findViewById(R.id.doctor_head_pic);
        doctor_name_tv= (TextView) headLayout.findViewById(R.id.doctor_name_tv_id);
        doctor_job_tv= (TextView) headLayout.findViewById(R.id.doctor_job_tv_id);
        yuyue_tv= (TextView) headLayout.findViewById(R.id.yuyue_tv_id);
        yuyue_number_tv= (TextView) headLayout.findViewById(R.id.yuyue_number_tv_id);
        zixunliang_tv= (TextView) headLayout.findViewById(R.id.zixunliang_tv_id);
        hzhp_tv= (TextView) headLayout.findViewById(R.id.hzhp_tv_id);
        booking_btn= (Button) headLayout.findViewById(R.id.booking_btn);
        asking_btn= (Button) headLayout.findViewById(R.id.asking_btn);
    }


    protected void getNewsTag(String kidexpertid) {
        // Target and parameters come from HttpConstants with the expert id; callbacks arrive on
        // the thread that built the handler, here the UI thread, so they update views directly.
        asyncHttpClient.get(HttpConstants.kidexpertsco, HttpConstants.kidexpertsco(kidexpertid), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                JsonValidator validator = new JsonValidator();
                // Checks run in order, each with its own toast on failure: the text must be valid
                // JSON, must parse to a ResponseData, and must carry result code "200". A null
                // expert inside a 200 response leaves the header unchanged with no message.
                if (validator.validate(json)) {
                    ResponseData data= GsonUtil.fromJson(json, ResponseData.class);
                    if(data != null){
                        if (data.getResultcode().equals("200")){
                            kidexpertsco = data.getResultvalue().getKidexpertsco();
                            if(kidexpertsco !=null){
                                Glide.with(DoctorDetailIntroduce.this).load(kidexpertsco.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).into(doctor_head_pic);
                                doctor_name_tv.setText(kidexpertsco.getDname());
                                doctor_job_tv.setText(kidexpertsco.getPosition());
                                hzhp_tv.setText(kidexpertsco.getScore());
                                // Appending "" yields a String, so setText shows the value as text
                                // rather than, for an int, looking it up as a string resource id.
                                zixunliang_tv.setText(kidexpertsco.getTraffic()+"");
                                link = kidexpertsco.getLink();
                                try{
                                // The reservations text is split on ':'; for "A:B" the number view
                                // gets "A" and the other view "B". Without a colon str[1] is out
                                // of range, and that or any other exception is swallowed, leaving
                                // both views as they were.
                                String [] str=kidexpertsco.getReservations().split("\\:");
                                yuyue_tv.setText(str[1]);
                                yuyue_number_tv.setText(str[0]);
                                }catch(Exception e){}
                                // Rows below the header come from this tag list.
                                adapter.addData(kidexpertsco.getTaglist());
                            }
                        }
                        else{
                            Toast.makeText(DoctorDetailIntroduce.this,"获取数据失败",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(DoctorDetailIntroduce.this,"详情页可能未加描述,医生详情不能正常显示",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(DoctorDetailIntroduce.this,"服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Network or HTTP error ends in a toast only; the header keeps its layout
                // defaults.
                Toast.makeText(DoctorDetailIntroduce.this,"获取数据失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
