/*
 * Home screen that wires the avatar, a city picker, an image carousel, five entry buttons and a
 * four-tab list. Each tab index from 0 to 3 ties together a TextView in tabs, a URL in TAB_URLS,
 * an adapter chosen in showTab and a branch in getList, so all four must stay in the same order.
 * Switching tabs swaps the adapter on the single ListView and starts a fresh download, and item
 * clicks are routed by whichever adapter is attached. The avatar reloads when ChooseHeadActivity
 * returns RESULT_OK, and the chosen city is kept as an application property.
 */
package com.sollevik.dxyyzs.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.adapter.ActivitiesImgFlowAdapter;
import com.sollevik.dxyyzs.adapter.CategoryVedioAdapter;
import com.sollevik.dxyyzs.adapter.CityAdapter;
import com.sollevik.dxyyzs.adapter.DiaryItemAdapter;
import com.sollevik.dxyyzs.adapter.DiseaseLibraryAdapter;
import com.sollevik.dxyyzs.adapter.PermissionAdapter;
import com.sollevik.dxyyzs.adapter.ProfessorAdapter1;
import com.sollevik.dxyyzs.app.constans.HttpConstants;
import com.sollevik.dxyyzs.application.MyApplication;
import com.sollevik.dxyyzs.bean.Categorya;
import com.sollevik.dxyyzs.bean.Categoryd;
import com.sollevik.dxyyzs.bean.ResponseData;
import com.sollevik.dxyyzs.bean.Resultvalue;
import com.sollevik.dxyyzs.bean.Shuffling;
import com.sollevik.dxyyzs.bean.sbonecase;
import com.sollevik.dxyyzs.util.GsonUtil;
import com.sollevik.dxyyzs.util.JsonValidator;
import com.sollevik.dxyyzs.weidgt.ContactItemInterface;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import java.util.ArrayList;

/**
 * 首页（启动页）：头像、城市、轮播图、各功能入口，以及 权威专家/健康视频/疾病库/公开日志 四个标签共用的列表
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for ChooseHeadActivity, matched in onActivityResult.
     */
    private static final int REQUEST_HEAD = 1;
    /**
     * 各标签的列表地址，下标即标签序号
     */
    private static final String[] TAB_URLS = {HttpConstants.categoryd, HttpConstants.categorya,
            HttpConstants.sbonecase, HttpConstants.pubjournals};

    /**
     * Application object that supplies the login info and holds the "city" property.
     */
    MyApplication appContext;
    ImageView main_head_iv;
    TextView main_city_tv;
    Gallery main_gallery;
    ListView main_lv;
    /**
     * Tab labels in index order, filled in by initfindbyid.
     */
    TextView[] tabs;
    ActivitiesImgFlowAdapter flowAdapter;
    ProfessorAdapter1 professorAdapter;
    CategoryVedioAdapter vedioAdapter;
    DiseaseLibraryAdapter diseaseAdapter;
    /**
     * List handed to diseaseAdapter at construction. getList clears and refills it before
     * notifying the adapter, and item clicks read the clicked row from it by position.
     */
    ArrayList<sbonecase> diseases = new ArrayList<>();
    DiaryItemAdapter diaryAdapter;
    CityAdapter cityAdapter;
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appContext = (MyApplication) getApplication();
        initfindbyid();
        init();
    }

    private void initfindbyid() {
        main_head_iv = (ImageView) findViewById(R.id.main_head_iv);
        main_city_tv = (TextView) findViewById(R.id.main_city_tv);
        main_gallery = (Gallery) findViewById(R.id.main_gallery);
        main_lv = (ListView) findViewById(R.id.main_lv);
        // The order here defines the tab indexes: experts, videos, disease library, public
        // diaries. This matches TAB_URLS, showTab and getList.
        tabs = new TextView[]{(TextView) findViewById(R.id.main_tab_professor), (TextView) findViewById(R.id.main_tab_vedio),
                (TextView) findViewById(R.id.main_tab_disease), (TextView) findViewById(R.id.main_tab_diary)};
    }

    private void init() {
        main_head_iv.setOnClickListener(this);
        main_city_tv.setOnClickListener(this);
        findViewById(R.id.main_eat_btn).setOnClickListener(this);
        findViewById(R.id.main_diary_btn).setOnClickListener(this);
        findViewById(R.id.main_question_btn).setOnClickListener(this);
        findViewById(R.id.main_consult_btn).setOnClickListener(this);
        findViewById(R.id.main_feedback_btn).setOnClickListener(this);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        showHead();
        String city = appContext.getProperty("city");
        // Without a saved city, the label keeps the text from the layout.
        if (city != null) {
            main_city_tv.setText(city);
        }
        // Each city name from resources is wrapped in a CityItem so that CityAdapter can list it
        // in the picker dialog.
        ArrayList<ContactItemInterface> cities = new ArrayList<>();
        for (String name : getResources().getStringArray(R.array.cities)) {
            cities.add(new CityItem(name));
        }
        cityAdapter = new CityAdapter(this, R.layout.city_item, cities);

        // The carousel adapter starts empty; getShuffling fills it when the images arrive.
        flowAdapter = new ActivitiesImgFlowAdapter(this, new ArrayList<Shuffling>());
        main_gallery.setAdapter(flowAdapter);
        professorAdapter = new ProfessorAdapter1(this);
        vedioAdapter = new CategoryVedioAdapter(this);
        diseaseAdapter = new DiseaseLibraryAdapter(this, diseases);
        diaryAdapter = new DiaryItemAdapter(this);
        // One listener serves all tabs and works out what was clicked from the adapter now on the
        // list. When the diary tab is showing, no branch matches, so a click there does nothing.
        main_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListAdapter adapter = main_lv.getAdapter();
                // The identity comparison works because each tab's adapter is created once in init
                // and reused on every switch.
                if (adapter == professorAdapter) {
                    // The expert's id, name, description and image go to the doctor detail screen
                    // as extras.
                    Categoryd expert = professorAdapter.getItem(position);
                    Intent intent = new Intent(MainActivity.this, DoctorDetailIntroduce.class);
                    intent.putExtra("id", expert.getId());
                    intent.putExtra("title", expert.getName());
                    intent.putExtra("desc", expert.getDescribe());
                    intent.putExtra("photo", expert.getImg());
                    startActivity(intent);
                } else if (adapter == vedioAdapter) {
                    Categorya vedio = vedioAdapter.getItem(position);
                    Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                    // The video opens from its link in the generic web screen, titled 健康视频.
                    intent.putExtra("KEY", "健康视频");
                    intent.putExtra("link", vedio.getLink());
                    startActivity(intent);
                } else if (adapter == diseaseAdapter) {
                    // Records the clicked position in the adapter and redraws it before opening
                    // the article page.
                    diseaseAdapter.setSelectedPosition(position);
                    diseaseAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                    intent.putExtra("id", diseases.get(position).getId());
                    intent.putExtra("KEY", diseases.get(position).getTitle1());
                    startActivity(intent);
                }
            }
        });
        // The carousel loads once. showTab(0) starts on the experts tab and triggers its first
        // download.
        getShuffling();
        showTab(0);

        // The result arrives in onRequestPermissionsResult, which forwards it to the same
        // PermissionAdapter so that one of these callbacks can run.
        PermissionAdapter.getInstance(this).requestPhonePermission(new PermissionAdapter.PermissionVerifyCallBack() {
            @Override
            public void onPermissionGet() {
                Toast.makeText(MainActivity.this, "已获得电话权限", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPermissionLost() {
                Toast.makeText(MainActivity.this, "未获得电话权限", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 头像：登录信息里的 face，没有时显示占位图
     */
    private void showHead() {
        // getLoginInfo() must not return null here; head_default stays visible until the face
        // image loads.
        Glide.with(this).load(appContext.getLoginInfo().getFace()).placeholder(R.drawable.head_default).into(main_head_iv);
    }

    /**
     * 切换标签：换上该标签的适配器并从服务器重新加载
     */
    private void showTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab is drawn in title_bg and the others in text_dark.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.title_bg : R.color.text_dark));
        }
        switch (index) {
            case 0:
                main_lv.setAdapter(professorAdapter);
                break;
            case 1:
                main_lv.setAdapter(vedioAdapter);
                break;
            case 2:
                main_lv.setAdapter(diseaseAdapter);
                break;
            case 3:
                main_lv.setAdapter(diaryAdapter);
                break;
        }
        // Every switch downloads again, even for a tab visited before.
        getList(index);
    }

    protected void getList(final int index) {
        // index is captured per request. A late response therefore updates the adapter of the tab
        // it was requested for, even if the user has switched tabs since.
        asyncHttpClient.get(TAB_URLS[index], new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                if (new JsonValidator().validate(json)) {
                    ResponseData data = GsonUtil.fromJson(json, ResponseData.class);
                    if (data.getResultcode().equals("200")) {
                        Resultvalue value = data.getResultvalue();
                        switch (index) {
                            case 0:
                                // Clearing before adding replaces the old rows instead of
                                // appending duplicates.
                                professorAdapter.clearAdapter();
                                professorAdapter.addData(value.getCategoryd());
                                break;
                            case 1:
                                vedioAdapter.clearAdapter();
                                vedioAdapter.addData(value.getCategorya());
                                break;
                            case 2:
                                diseases.clear();
                                diseases.addAll(value.getSbonecase());
                                diseaseAdapter.notifyDataSetChanged();
                                break;
                            case 3:
                                diaryAdapter.clearAdapter();
                                diaryAdapter.addData(value.getJournal());
                                break;
                        }
                    } else {
                        // A non-200 result and a network failure show the same toast.
                        Toast.makeText(MainActivity.this, "加载数据失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Toast.makeText(MainActivity.this, "加载数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 轮播图
     */
    protected void getShuffling() {
        // Runs only from init, so the carousel is filled once per creation. A failed request,
        // invalid JSON or a non-200 code is ignored silently.
        asyncHttpClient.get(HttpConstants.shuffling, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                if (new JsonValidator().validate(json)) {
                    ResponseData data = GsonUtil.fromJson(json, ResponseData.class);
                    if (data.getResultcode().equals("200")) {
                        flowAdapter.addData(data.getResultvalue().getShuffling());
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }

    private void showCityDialog() {
        // The dialog reuses the adapter built in init; which is the position in that list.
        new AlertDialog.Builder(this).setTitle("选择城市").setAdapter(cityAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String city = cityAdapter.getItem(which).getDisplayInfo();
                // init reads this same property, so the choice is shown again when the screen is
                // next created.
                appContext.setProperty("city", city);
                main_city_tv.setText(city);
            }
        }).show();
    }

    /**
     * 打开一个入口，标题（KEY）就是按钮上的字
     */
    private void open(Class<?> screen, View button) {
        // button must be a TextView (Button is one); its label becomes the next screen's KEY
        // title.
        Intent intent = new Intent(this, screen);
        intent.putExtra("KEY", ((TextView) button).getText().toString());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_head_iv:
                // Opened for a result so that a newly chosen avatar can be shown on return.
                startActivityForResult(new Intent(this, ChooseHeadActivity.class), REQUEST_HEAD);
                break;
            case R.id.main_city_tv:
                showCityDialog();
                break;
            case R.id.main_eat_btn:
                open(EatMeSetingActivity.class, v);
                break;
            case R.id.main_diary_btn:
                open(DiaryList.class, v);
                break;
            case R.id.main_question_btn:
                open(QuestionnaireActivity.class, v);
                break;
            case R.id.main_consult_btn:
                open(WebViewActivity.class, v);
                break;
            case R.id.main_feedback_btn:
                open(FeedBack.class, v);
                break;
            case R.id.main_tab_professor:
                showTab(0);
                break;
            case R.id.main_tab_vedio:
                showTab(1);
                break;
            case R.id.main_tab_disease:
                showTab(2);
                break;
            case R.id.main_tab_diary:
                showTab(3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other return, such as backing out, keeps the current avatar.
        if (requestCode == REQUEST_HEAD && resultCode == RESULT_OK) {
            showHead();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is how PermissionAdapter learns the outcome of requestPhonePermission.
        PermissionAdapter.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 城市列表的一项
     */
    static class CityItem implements ContactItemInterface {
        /**
         * City name as shown in the list and as stored when picked.
         */
        private String name;

        CityItem(String name) {
            this.name = name;
        }

        @Override
        public String getDisplayInfo() {
            return name;
        }
    }
}
