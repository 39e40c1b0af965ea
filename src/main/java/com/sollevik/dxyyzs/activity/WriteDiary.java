/*
 * Lets the user write a diary entry, optionally with emoji from an embedded face fragment, and
 * submit it to the server. onCreate binds views with ButterKnife. init then sets the title from
 * the "KEY" extra and adds the emoji fragment. The checkbox switches the open flag between "1" and
 * "0". Tapping the done text sends the app id, the text and that flag in one GET request. A "200"
 * result sets result code 10 and closes the screen. Emoji clicks and deletes edit the text field
 * and re-render it through EmojiUtil.
 */
package com.sollevik.dxyyzs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.app.constans.HttpConstants;
import com.sollevik.dxyyzs.application.MyApplication;
import com.sollevik.dxyyzs.bean.ResponseData;
import com.sollevik.dxyyzs.util.DeviceUtil;
import com.sollevik.dxyyzs.util.GsonUtil;
import com.sollevik.dxyyzs.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tb.emoji.Emoji;
import com.tb.emoji.EmojiUtil;
import com.tb.emoji.FaceFragment;

import java.io.IOException;

import org.apache.http.Header;

/**
 *  写日志
 */
public class WriteDiary extends BaseActivity implements FaceFragment.OnEmojiClickListener {

    /**
     * Static, so it is read from MyApplication's context when the class loads, before any instance
     * exists.
     */
    public static MyApplication appContext = (MyApplication) MyApplication.getContext();
    @Bind(R.id.title_mv)
    ImageView titleMv;
    @Bind(R.id.show_tv)
    TextView showTv;
    @Bind(R.id.title_tv_center)
    TextView titleTvCenter;
    @Bind(R.id.booking_desc_et)
    EditText bookingDescEt;

    @Bind(R.id.cb_switch)
    CheckBox cbSwitch;

    boolean isChecked;

    /**
     * Sent as the request's open parameter. It starts as "0" and changes only when the checkbox is
     * clicked.
     */
    String open;
    /**
     * 提示更新的progressDialog
     */
    private ProgressDialog m_pDialog;

    public AsyncHttpClient asyncHttpClient;

    /**
     * 写日志构造方法
     */
    public WriteDiary() {
        /**
         * the open 0:写日志不开放
         *           1:写日志开放
         */
        isChecked=true;
        open="0";

        asyncHttpClient = new AsyncHttpClient();
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.writediary);
        // Must follow setContentView so the bound ids exist in the layout. init relies on the
        // fields filled here.
        ButterKnife.bind(this);

        initfindbyid();
        init();
    }




    /**
     * 辅助方法
     *   初始化方法
     */
    private void init(){


        showTv.setText("完成");
        showTv .setVisibility(View.VISIBLE);

        titleTvCenter.setText(getIntent().getExtras().getString("KEY"));

        FaceFragment fragment=FaceFragment.Instance();
        // Adds the emoji picker into R.id.Container each time onCreate runs.
        getSupportFragmentManager().beginTransaction().add(R.id.Container,fragment).commit();
    }


    private void initfindbyid(){

    }



    @OnClick({R.id.title_mv, R.id.show_tv,R.id.cb_switch})
    public void onClick(View v){
       switch (v.getId()){
           case R.id.title_mv:
               finish();
               break;
            case R.id.show_tv://完成
                // The app id comes from DeviceUtil once and is stored as the "appid" property, so
                // later submits reuse the stored value.
                if(null==appContext.getProperty("appid")){

                    appContext.setProperty("appid", DeviceUtil.getInstance(appContext).getAppId());
                }
                // Whitespace-only text counts as empty and is rejected, but the untrimmed text is
                // what gets sent.
                if(bookingDescEt.getEditableText().toString().trim().length()!=0){
                    WriteDiary(appContext.getProperty("appid"), bookingDescEt.getEditableText().toString(),open);
                }
                else{
                    Toast.makeText(this,"日志不能提交为空",Toast.LENGTH_SHORT).show();
                }
                break;

           case R.id.cb_switch://复选框的观察事件
               // Reads the checkbox state after the click has already toggled it.
               if(cbSwitch.isChecked()){
                   isChecked=true;
                   open="1";
               }else
               {
                   isChecked=false;
                   open="0";
               }
               break;
       }
    }





    /**
     * 写日志
     * @param uid
     * @param letter
     * @param open
     */
    protected void WriteDiary(String uid,String letter,String open){

        // The entry is sent as parameters built by HttpConstants.WriteDiary on a GET request to
        // the journals endpoint.
        asyncHttpClient.get(HttpConstants.journals, HttpConstants.WriteDiary(uid,letter,open), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Each request creates a new dialog and stores it in the field. onFinish cancels
                // whichever dialog the field currently holds.
                m_pDialog = new ProgressDialog(WriteDiary.this);
                m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
                m_pDialog.setMessage("正在加载数据，请稍等……");// 设置进度条的提示消息
                m_pDialog.setIndeterminate(false);// 设置进度条是否为明确
                m_pDialog.setCancelable(true);// 设置进度条是否可以按退回键取消
                m_pDialog.show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                String successstring = new String(bytes);
                JsonValidator validator = new JsonValidator();
                boolean json=validator.validate(successstring);

                if(json){
                    ResponseData data = GsonUtil.fromJson(successstring, ResponseData.class);
                    if (data.getResultcode().equals("200")) {
                        Toast.makeText(WriteDiary.this,"提交成功：",Toast.LENGTH_SHORT).show();

                        //返回日志列表界面
                        Intent data1=new Intent(WriteDiary.this,DiaryList.class);
                        // Result code 10, with an intent naming DiaryList, lets the calling screen
                        // recognise a successful submit.
                        setResult(10, data1);

                        finish();
                    }
                    else {
                        // A non-"200" code shows the server's own resultmsg instead of a fixed
                        // text.
                        Toast.makeText(WriteDiary.this,data.getResultmsg(),Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(WriteDiary.this,"服务器json格式错误,正在抢修",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Toast.makeText(WriteDiary.this,"提交数据失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (m_pDialog != null) {
                    m_pDialog.cancel();
                }
            }
        });
    }
    /**
     * Removes one emoji token or one character from the end of the text, then re-renders it. If
     * the text ends in "]", everything from the last "[" to the end is deleted; for example,
     * "hi[smile]" becomes "hi". If there is no "[", or the text does not end in "]", a DEL key
     * event is sent to the field instead. Empty text is left untouched.
     */
    @Override
    public void onEmojiDelete() {
        String text = bookingDescEt.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        // Checks the end of the string, not the cursor position.
        if ("]".equals(text.substring(text.length() - 1, text.length()))) {
            int index = text.lastIndexOf("[");
            if (index == -1) {
                // A synthetic DEL key press lets the EditText apply its normal backspace handling.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                bookingDescEt.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                displayTextView();
                return;
            }
            bookingDescEt.getText().delete(index, text.length());
            displayTextView();
            return;
        }
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        bookingDescEt.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        displayTextView();
    }

    @Override
    public void onEmojiClick(Emoji emoji) {
        if (emoji != null) {
            // getSelectionStart gives a negative value when there is no selection. In that case
            // the emoji content is appended; otherwise it is inserted at the cursor.
            int index = bookingDescEt.getSelectionStart();
            Editable editable = bookingDescEt.getEditableText();
            if (index < 0) {
                editable.append(emoji.getContent());
            } else {
                editable.insert(index, emoji.getContent());
            }
        }
        // Runs even when emoji is null, re-rendering the unchanged text.
        displayTextView();
    }

    /**
     * Re-renders the field's current text through EmojiUtil. An IOException is only printed as a
     * stack trace and is not shown to the user.
     */
    private void displayTextView() {
        try {
            EmojiUtil.handlerEmojiText(bookingDescEt, bookingDescEt.getText().toString(), this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
