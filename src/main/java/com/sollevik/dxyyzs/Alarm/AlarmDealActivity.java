/*
 * Runs when an alarm goes off: it reads the alarm id from the launching intent, loads that alarm,
 * binds to AlarmService and shows a dialog offering two ways to close it, even over the lock
 * screen. Both dialog buttons, and a three-finger downward swipe, end up in alarmFinish(), which
 * either disables a one-time alarm or stores its next trigger time, then schedules the next alarm
 * and cancels the app's notifications. Meanwhile a WebView shows the page from the "link" extra
 * or, failing that, a link fetched from the server. The service reference is filled in
 * asynchronously by SConn, so release() only has an effect after the connection callback has run.
 */
package com.sollevik.dxyyzs.Alarm;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.activity.BaseActivity;
import com.sollevik.dxyyzs.app.constans.HttpConstants;
import com.sollevik.dxyyzs.application.MyApplication;
import com.sollevik.dxyyzs.bean.Articlec;
import com.sollevik.dxyyzs.bean.ResponseData;
import com.sollevik.dxyyzs.util.GsonUtil;
import com.sollevik.dxyyzs.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 处理闹钟的Activity
 *
 */
public class AlarmDealActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 网络连接对象，负责同服务器进行交互
     */
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

    WebChromeClient client = new WebChromeClient();
    /**
     * 网页地址
     */
    String webaddress;
    /**
     * 网页
     */
    private WebView webView;
    /**
     * 网络提示
     */
    TextView tvnet;
    /**
     * 布局界面
     */
    RelativeLayout titleBar;
    /**
     * 获得一个全局对象，方便存在每个Activity中（一般用于设置全局变量，例如网络是否连接）
     */
    private MyApplication appContext;
    /**
     * Null until SConn's onServiceConnected runs and cleared again on disconnect, so release()
     * checks it before use.
     */
    private AlarmService alarmService;
    private Context context;
    /**
     * Loaded from the alarm store in init() by the intent's "_id"; used by the dialog buttons and
     * the swipe gesture.
     */
    private Alarm alarm;
    private int cancelAlarmMode;
    private int times;
    /**
     * Result of bindService(), so onDestroy() only unbinds a connection that was actually made.
     */
    private boolean bound;

    /**
     * Start Y positions of the three fingers, recorded when the third one lands and compared when
     * one lifts.
     */
    private float y1 = 0;
    private float y2 = 0;
    private float y3 = 0;
    /**
     * 标题栏返回按钮
     */
    private ImageView title_mv;
    TextView title_tv;
    /**
     * 处理窗口
     *
     * @param name
     */
    protected void dialog(String name) {
        // Both buttons stop the service, update the alarm record and clear notifications; only the
        // negative one also closes the activity, so the positive one leaves the user on the
        // consultation page.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(name + "关闭闹钟吗？");
        builder.setTitle("癫痫用药助手提示吃药了");
        builder.setPositiveButton("关闭并咨询", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                release();
                dialog.dismiss();
                alarmFinish(alarm);
                /** 取消通知 */
                AlarmNotificationManager.cancelNotification(AlarmDealActivity.this);
            }
        });
        builder.setNegativeButton("关闭并退出咨询", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                release();
                dialog.dismiss();
                alarmFinish(alarm);
                /** 取消通知 */
                AlarmNotificationManager.cancelNotification(AlarmDealActivity.this);
                AlarmDealActivity.this.finish();
            }
        });

        builder.create().show();
    }

    /**
     * 访问网络获取数据
     *
     * @param name
     */
    protected void postinfo(String name) {
        // GET request whose parameters come from indexpic(name); the callbacks run on the main
        // thread, so they can show toasts and drive the WebView directly.
        asyncHttpClient.get(HttpConstants.articlec,
                HttpConstants.indexpic(name),
                new AsyncHttpResponseHandler() {

                    // 开始执行前

                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    // 返回数据
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String response = new String(responseBody);
                        // 判断是否为json格式
                        JsonValidator jsonV = new JsonValidator();
                        // The body is checked as JSON before Gson parses it, so a malformed reply
                        // ends with a toast instead of a parse attempt.
                        if (!jsonV.validate(response)) {
                            Toast.makeText(AlarmDealActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT)
                                    .show();

                            return;
                        }
                        // json数据解析问题实体类
                        ResponseData responseData = GsonUtil.fromJson(response,
                                ResponseData.class);

                        // The server's own result code, compared as the string "200", is separate
                        // from the HTTP status of this successful response.
                        if (responseData.getResultcode().equals("200")) {//返回成功
                            Toast.makeText(AlarmDealActivity.this, "加载成功", Toast.LENGTH_SHORT).show();
                            // Assumes the article list holds at least one entry and loads the
                            // first one's link.
                            webaddress = responseData.getResultvalue().getArticlec().get(0).getLink();
                            webView.loadUrl(webaddress);

                        } else {
                            Toast.makeText(AlarmDealActivity.this, "加载数据失败", Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }

                    // 执行完毕后

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    // 失败

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        Toast.makeText(AlarmDealActivity.this, "加载数据失败", Toast.LENGTH_SHORT).show();

                    }

                });
    }

    /**
     * 点击标题栏返回按钮关闭页面
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_mv: {
                finish();
                break;
            }
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 界面去标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        /**
         * 锁屏时显示并解锁，点亮屏幕并保持常亮
         */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.alarm_deal);

        init();
    }

    /**
     * 初始化
     */
    private void init() {
        context = this;
        // A missing extra yields 0, which is treated as no alarm; finish() does not return, so the
        // view setup below still runs.
        int _id = this.getIntent().getIntExtra("_id", 0);
        if (_id != 0) {
            alarm = AlarmHandle.getAlarm(context, _id);
            Intent intent = new Intent(this, AlarmService.class);
            intent.putExtra("alarm", alarm);
            // BIND_AUTO_CREATE starts the service if it is not running; the alarm is passed along
            // in the binding intent.
            bound = bindService(intent, SConn, Context.BIND_AUTO_CREATE);
            // The cast requires the stored preference values to be Integers.
            cancelAlarmMode = (Integer) AlarmPreference.getSettingValue(context, "cancel_mode");
            times = (Integer) AlarmPreference.getSettingValue(context, "num_times");
            dialog(alarm.label);
        } else {
            finish();
        }

        //界面级的黑色透明窗体，这里修改至不透明参数0-255
        titleBar = (RelativeLayout) findViewById(R.id.title);
        titleBar.getBackground().setAlpha(255);
        //获得一个全局对象，方便存在每个Activity中（一般用于设置全局变量，例如网络是否连接）
        appContext = (MyApplication) getApplication();
        //net提示
        tvnet = (TextView) findViewById(R.id.netid);
        //加载网页对象
        webView = (WebView) findViewById(R.id.webviewdeal);
        //判断网络是否连接，连接继续执行，未连接提示网络
        if (!appContext.isNetworkConnected()) {
            tvnet.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

        title_mv = (ImageView) findViewById(R.id.title_mv);
        title_mv.setOnClickListener(this);
        //保存表单数据
        webView.getSettings().setSaveFormData(true);
        //支持js
        webView.getSettings().setJavaScriptEnabled(true);
        //允许访问文件
        webView.getSettings().setAllowFileAccess(true);
        //标题
        title_tv = (TextView) findViewById(R.id.title_tv_center);
        title_tv.setText("在线咨询");
        //判断是否有网页地址，有则加载，没有默认访问在线咨询
        try {
            // An empty or absent "link" falls back to the server lookup; if the intent has no
            // extras at all, getExtras() returns null and the catch below takes the same fallback.
            if (this.getIntent().getExtras().getString("link") == null || this.getIntent().getExtras().getString("link").equals("")) {
                //访问网页
                postinfo("在线咨询");
            } else {
                webaddress = this.getIntent().getExtras().getString("link");
                webView.loadUrl(webaddress);
            }
        } catch (Exception e) {
            postinfo("在线咨询");
        }
        webView.setWebViewClient(new WebViewClient() {

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Returning true after loading the URL here keeps every followed link inside this
            // WebView instead of handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前WebView中打开链接
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
    }

    private void release() {
        if (alarmService != null) {
            alarmService.stop();
        }
    }

    /**
     * repeatChoices[0] is taken to be the one-time option: such an alarm gets enabled = 0, while
     * any other repeat value gets its next trigger in milliseconds computed from hour, minutes and
     * repeat.
     */
    private void alarmFinish(Alarm alarm) {
        String[] repeatChoices = context.getResources()
                .getStringArray(R.array.repeat_item);
        if (alarm.repeat
                .equals(repeatChoices[0])) {/** 单次 */
            ContentValues values = new ContentValues();
            values.put("enabled", 0);
            AlarmHandle.updateAlarm(context, values, alarm.id);
        } else {
            long nextTime = AlarmClockManager.time2Millis(alarm.hour, alarm.minutes, alarm.repeat, repeatChoices);
            ContentValues values = new ContentValues();
            values.put("nextMillis", nextTime);
            AlarmHandle.updateAlarm(context, values, alarm.id);
        }
        //设置下一个将要执行的闹钟
        AlarmClockManager.setNextAlarm(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
        // Unbinding a connection that was never bound throws IllegalArgumentException, hence the
        // check.
        if (bound) {
            unbindService(SConn);
        }
    }

    private ServiceConnection SConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            alarmService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            alarmService = ((AlarmService.MyBinder) service).getService();
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent events) {
        // ACTION_MASK strips the pointer-index bits so the action can be matched against the
        // constants below.
        switch (events.getAction() & (MotionEvent.ACTION_MASK)) {
            // After masking, this matches any non-primary finger landing; a count of 3 means the
            // third finger just touched down.
            case MotionEvent.ACTION_POINTER_1_DOWN: {
                System.out.println(events.getPointerCount());
                if (events.getPointerCount() == 3) {  //三点起始坐标
                    System.out.println("下滑取消闹钟");
                    y1 = events.getY(0);
                    y2 = events.getY(1);
                    y3 = events.getY(2);
                }
                break;
            }
            // The lifting finger is still counted here, so 3 means the first of the three fingers
            // is being released.
            case MotionEvent.ACTION_POINTER_1_UP: {
                if (events.getPointerCount() == 3) { //三点末尾坐标

                    System.out.println("释放");
                    // Every finger must have moved more than 200 pixels down; starts of 100, 120
                    // and 110 with ends of 350, 330 and 320 give moves of 250, 210 and 210 and
                    // pass. This path does not call release() itself; onDestroy() does it after
                    // finish().
                    if (((events.getY(0) - y1) > 200) && ((events.getY(1) - y2) > 200) && ((events.getY(2) - y3) > 200)) {
                        alarmFinish(alarm);
                        AlarmNotificationManager.cancelNotification(this);
                        System.out.println("取消闹钟");
                        finish();
                    }

                }
                break;
            }
        }
        return super.onTouchEvent(events);
    }

    /**
     * The listed keys are consumed by returning true, so back, menu and volume presses do nothing
     * on this screen; every other key returns false without reaching super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                break;
            default:
                return false;
        }
        return true;
    }
}
