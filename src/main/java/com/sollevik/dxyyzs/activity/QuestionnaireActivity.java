/*
 * Collects a questionnaire from the user and sends it to a server. The fields are name, sex, age
 * group, a set of checkboxes with two free-text "other" entries, hospital, doctor and phone.
 * Tapping the done view checks the required entries in a fixed order, joins the answers into one
 * '^'-separated string and sends it with the device app id in an HTTP GET. The activity closes
 * only when the reply's resultcode is "200". Three pieces of shared state feed that string:
 * usersex, set by the radio listener; the age button text, set by the choice dialog; and
 * checkBoxList, whose order fixes the order of the checkbox answers. The application's property
 * store pre-fills name, hospital, doctor and phone from values saved by earlier submissions.
 */
package com.sollevik.dxyyzs.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.sollevik.dxyyzs.util.UtanAlertDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.http.Header;

public class QuestionnaireActivity extends BaseActivity {
    @Bind(R.id.booking_name_et)
    EditText bookingNameEt;
    @Bind(R.id.show_tv)
    TextView showTv;
    @Bind(R.id.cb_cc)
    CheckBox cbCc;
    @Bind(R.id.cb_bm)
    CheckBox cbBm;
    @Bind(R.id.cb_fb)
    CheckBox cbFb;
    @Bind(R.id.cb_st)
    CheckBox cbSt;
    @Bind(R.id.cb_jc)
    CheckBox cbJc;
    @Bind(R.id.cb_xt)
    CheckBox cbXt;
    @Bind(R.id.cb_jxqz)
    CheckBox cbJxqz;
    @Bind(R.id.cb_ysss)
    CheckBox cbYsss;
    @Bind(R.id.cb_jjys)
    CheckBox cbJjys;
    @Bind(R.id.cb_zq)
    CheckBox cbZq;
    @Bind(R.id.cb_yy)
    CheckBox cbYy;
    @Bind(R.id.cb_qt)
    CheckBox cbQt;
    @Bind(R.id.qhospital_et)
    EditText qhospitalEt;
    @Bind(R.id.qdoc_et)
    EditText qdocEt;
    @Bind(R.id.title_tv_questionnaire)
    TextView titleTvQuestionnaire;
    @Bind(R.id.questionnaire_qt_et)
    EditText questionnaireQtEt;
    @Bind(R.id.fzzq_qt_et)
    EditText fzzqQtEt;
    @Bind(R.id.title_mv)
    ImageView titleMv;
    @Bind(R.id.title_tv_center)
    TextView titleTvCenter;
    @Bind(R.id.ytyc)
    CheckBox ytyc;
    @Bind(R.id.ytdc)
    CheckBox ytdc;
    @Bind(R.id.qtyc)
    CheckBox qtyc;
    @Bind(R.id.byyc)
    CheckBox byyc;
    @Bind(R.id.yyyc)
    CheckBox yyyc;
    @Bind(R.id.bnyc)
    CheckBox bnyc;
    @Bind(R.id.ynyc)
    CheckBox ynyc;
    @Bind(R.id.qtcb)
    CheckBox qtcb;
    @Bind(R.id.booking_tel_et)
    EditText bookingTelEt;
    /**
     * Insertion order in init is the order in which checked answers appear in the submitted
     * string.
     */
    private List<CheckBox> checkBoxList = new ArrayList<CheckBox>();
    /**
     * Starts as the male label, so that value is sent if the user never changes the radio
     * selection.
     */
    String usersex = "男";
    public Button qage_bt = null;
    private RadioGroup qsex = null;
    private RadioButton qmale = null;
    private RadioButton qfemale = null;
    /**
     * Age-group labels. Each serves both as the dialog's choice text and as the value written into
     * the submission.
     */
    ArrayList<String> questionnaireuser = new ArrayList<String>();
    /**
     * Static, so it is read once when the class loads. It acts as a key/value store that keeps
     * entries across visits to this screen.
     */
    public static MyApplication appContext = (MyApplication) MyApplication.getContext();
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    /**
     * Replaced by a new dialog in each request's onStart, and closed in onFinish.
     */
    private ProgressDialog m_pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: ButterKnife.bind and initfindbyid must both run before init, because
        // init dereferences the bound views as well as qsex and qage_bt.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);
        ButterKnife.bind(this);
        initfindbyid();
        init();
    }

    private void init() {
        // 获得radioGroup的值 给变量赋值
        qsex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // If checkedId matches neither button, for example the -1 that RadioGroup reports
                // when cleared, usersex becomes an empty string.
                String str = "";
                if (checkedId == qmale.getId()) {
                    str = qmale.getText().toString();
                } else if(checkedId ==qfemale.getId()) {
                    str = qfemale.getText().toString();
                }
                usersex = str;
            }
        });

        // This placeholder marks "no age chosen". onClick compares against the same literal, so
        // the two must change together.
        qage_bt.setText("默认");
        qage_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addChoiseEvent();

            }
        });
        // This order is the order the choices appear in the age dialog.
        questionnaireuser.add("0-2岁");
        questionnaireuser.add("3-18岁");
        questionnaireuser.add("19-39岁");
        questionnaireuser.add("40-59岁");
        questionnaireuser.add("60岁以上");



        checkBoxList.add(cbCc);
        checkBoxList.add(cbBm);
        checkBoxList.add(cbFb);
        checkBoxList.add(cbSt);
        checkBoxList.add(cbJc);
        checkBoxList.add(cbXt);
        // Only cbQt and qtcb get this listener, because they are the two boxes whose free-text
        // field is shown or hidden as they toggle.
        cbQt.setOnCheckedChangeListener(new CBOnCheckedChangeListener());
        checkBoxList.add(cbJxqz);
        checkBoxList.add(cbYsss);
        checkBoxList.add(cbJjys);
        checkBoxList.add(cbZq);
        checkBoxList.add(cbYy);
        checkBoxList.add(cbQt);
        qtcb.setOnCheckedChangeListener(new CBOnCheckedChangeListener());
        checkBoxList.add(ytyc);
        checkBoxList.add(ytdc);
        checkBoxList.add(qtyc);
        checkBoxList.add(byyc);
        checkBoxList.add(yyyc);
        checkBoxList.add(bnyc);
        checkBoxList.add(ynyc);
        checkBoxList.add(qtcb);

        showTv.setText("完成");
        showTv.setVisibility(View.VISIBLE);
        titleTvQuestionnaire.setVisibility(View.VISIBLE);
        // getExtras can return null, and the title text comes from the "KEY" extra of the starting
        // intent.
        Bundle bundle = getIntent().getExtras();
        titleTvCenter.setText(bundle.getString("KEY"));
        // Each field is pre-filled only if a value was stored by an earlier press of done.
        if (appContext.getProperty("username")!=null) {
            bookingNameEt.setText(appContext.getProperty("username"));
    }
        if (appContext.getProperty("qhospitalEt")!=null){
            qhospitalEt.setText(appContext.getProperty("qhospitalEt"));
        }
        if (appContext.getProperty("qdocEt")!=null){
            qdocEt.setText(appContext.getProperty("qdocEt"));
        }
        if (appContext.getProperty("bookingTelEt")!=null){
            bookingTelEt.setText(appContext.getProperty("bookingTelEt"));
        }
    }

    private void initfindbyid() {
        qsex = (RadioGroup) super.findViewById(R.id.qsex);
        qmale = (RadioButton) super.findViewById(R.id.qmale);
        qfemale = (RadioButton) super.findViewById(R.id.qfemale);
        qage_bt = (Button) super.findViewById(R.id.qage_bt);

    }

    /**
     * 添加选择年龄段
     */
    private void addChoiseEvent() {

        // Both lists receive identical contents, so the label the dialog returns equals the age
        // text later sent.
        List choices = new ArrayList<String>();
        List labels = new ArrayList<String>();
        if (questionnaireuser != null) {
            for (int i = 0; i < questionnaireuser.size(); i++) {
                choices.add(questionnaireuser.get(i));
                labels.add(questionnaireuser.get(i));
            }
            UtanAlertDialog mCustomToast = new UtanAlertDialog();
            mCustomToast.Choise(choices, labels, this, new UtanAlertDialog.DoubleAction() {

                @Override
                public void actionDouble(String label, String choiseKey) {
                    // Only the label is used. Setting it as the button text is what makes the age
                    // check in onClick pass.
                    qage_bt.setText(label);
                }
            }, "选择年龄");

        }
    }

    /**
     * 去掉分隔符^
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // The caret is escaped because an unescaped ^ is a regex anchor. For example, "a^b"
        // becomes "ab", so user text cannot add extra '^'-separated fields.
        String regEx = "\\^";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }


    @OnClick({R.id.title_mv, R.id.show_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_mv:
                finish();
                break;

            case R.id.show_tv://完成按钮

                // The checks nest in a fixed order: name, age, hospital, doctor. The first empty
                // one shows its toast and stops. Example: name N, the male label, age "3-18岁", one
                // plain box labelled X, hospital H, doctor D and phone 1 give "N^男^3-18岁^X
                // ^H^D^1".
                StringBuffer sb = new StringBuffer();
                if (!bookingNameEt.getEditableText().toString().equals("")) {
                    sb.append(stringFilter(bookingNameEt.getEditableText().toString()));
                    // The name is saved here, before the later checks, so it persists even if the
                    // submission stops at a missing age, hospital or doctor.
                    appContext.setProperty("username", bookingNameEt.getEditableText().toString());
                    sb.append("^");
                    //判断性别
                       sb.append(usersex);
                       sb.append("^");
                    //判断年龄
                    if (!qage_bt.getText().toString().equals("默认")){
                        sb.append(qage_bt.getText());
                        sb.append("^");
                    //遍历checkBox
                        for (CheckBox checkBox : checkBoxList) {
                            if (checkBox.isChecked()) {
                                if (checkBox.getId() == R.id.cb_qt) {
                                    sb.append(stringFilter(questionnaireQtEt.getEditableText().toString()));
                                    sb.append("^");
                                } else if (checkBox.getId() == R.id.qtcb) {
                                    sb.append(stringFilter(fzzqQtEt.getEditableText().toString()));
                                    sb.append("^");
                                } else {
                                    sb.append(checkBox.getText().toString() + " ");
                                    sb.append("^");
                }
            }
        }
                    //医院
                    if (!qhospitalEt.getEditableText().toString().equals("")) {
                        sb.append(stringFilter(qhospitalEt.getEditableText().toString()));
                        sb.append("^");
                        appContext.setProperty("qhospitalEt", qhospitalEt.getEditableText().toString());
            //医生
                        if (!qdocEt.getEditableText().toString().equals("")) {
                            sb.append(stringFilter(qdocEt.getEditableText().toString()));
                            sb.append("^");
                            appContext.setProperty("qdocEt", qdocEt.getEditableText().toString());
        //联系方式
                            sb.append(stringFilter(bookingTelEt.getEditableText().toString()));
                            appContext.setProperty("bookingTelEt", bookingTelEt.getEditableText().toString());
                            // The app id is stored only if it is not already stored, but the
                            // request below takes a fresh getAppId value either way.
                            if (appContext.getProperty("appid") == null) {
                                appContext.setProperty("appid", DeviceUtil.getInstance(appContext).getAppId());
                            }
                            postquestionnaire(DeviceUtil.getInstance(appContext).getAppId(),sb.toString());

            }else{
                            Toast.makeText(getApplicationContext(), "请填写医生", Toast.LENGTH_SHORT).show();
        }
        }else{
                        Toast.makeText(getApplicationContext(), "请填写医院", Toast.LENGTH_SHORT).show();
        }
        }else{
                    Toast.makeText(getApplicationContext(), "请选择年龄", Toast.LENGTH_SHORT).show();
        }
        }else{
                    Toast.makeText(getApplicationContext(), "请填写姓名", Toast.LENGTH_SHORT).show();
        }
                break;
        }

    }
    /**
     * 提交问卷
     */
    protected void postquestionnaire(String appid,String question) {
        // Sends the built string as a GET parameter through HttpConstants.questionnaire. The
        // handler's callbacks drive the progress dialog and the result toasts.
        asyncHttpClient.get(HttpConstants.patient,HttpConstants.questionnaire(appid,question),new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

                // A new dialog is created for each request. Because it is cancelable, the user can
                // dismiss it while the request keeps running.
                m_pDialog = new ProgressDialog(QuestionnaireActivity.this);
                // 设置进度条风格，风格为圆形，旋转的
                m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // 设置ProgressDialog 提示信息
                m_pDialog.setMessage("正在加载数据，请稍等……");
                // 设置ProgressDialog 的进度条是否不明确
                m_pDialog.setIndeterminate(false);
                // 设置ProgressDialog 是否可以按退回按键取消
                m_pDialog.setCancelable(true);
                // 让ProgressDialog显示
                m_pDialog.show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The bytes are decoded with the platform default charset before the JSON check.
                String res = new String(bytes);
                JsonValidator jsonValidator = new JsonValidator();//json格式验证
                // Checking the JSON first keeps Gson from being handed text that is not JSON.
                if (!jsonValidator.validate(res)) {
                    Toast.makeText(QuestionnaireActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                } else {
                    ResponseData responseData = GsonUtil.fromJson(res, ResponseData.class);
                    // resultcode is compared as the string "200". Only a match closes the
                    // activity; any other code shows the server's resultmsg.
                    if (responseData.getResultcode().equals("200")) {
                        Toast.makeText(QuestionnaireActivity.this, "提交成功：", Toast.LENGTH_SHORT).show();
                        QuestionnaireActivity.this.finish();
                    } else {
                        Toast.makeText(QuestionnaireActivity.this, responseData.getResultmsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The null guard covers the case where onStart never assigned a dialog.
                if (m_pDialog != null)
                    m_pDialog.cancel();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failure only shows a toast, and the dialog is still closed by onFinish.
                Toast.makeText(QuestionnaireActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Shows the "other" edit field while its checkbox is checked and hides it otherwise. GONE
     * removes the field from the layout, not just from view.
     */
    private class CBOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The cast holds because init attaches this listener only to cbQt and qtcb, both
            // CheckBox fields.
            CheckBox checkBox = (CheckBox) compoundButton;
            if (b) {    //选中
                if (checkBox.getId() == R.id.cb_qt) {
                    questionnaireQtEt.setVisibility(View.VISIBLE);
                } else if (checkBox.getId() == R.id.qtcb) {
                    fzzqQtEt.setVisibility(View.VISIBLE);
                }
                // A toast appears on every change of either box, after the visibility update.
                Toast.makeText(QuestionnaireActivity.this, "选中成功", Toast.LENGTH_SHORT).show();
            } else {
                if (checkBox.getId() == R.id.cb_qt) {
                    questionnaireQtEt.setVisibility(View.GONE);
                } else if (checkBox.getId() == R.id.qtcb) {
                    fzzqQtEt.setVisibility(View.GONE);
                }
                Toast.makeText(QuestionnaireActivity.this, "选中其他即可编辑", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
