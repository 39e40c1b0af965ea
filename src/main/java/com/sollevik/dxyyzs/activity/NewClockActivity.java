/*
 * Lets the user create or edit one reminder. onCreate inflates the layout, binds the views, then
 * fills them from an optional Alarm extra. Save writes the picked time, repeat text and label
 * through AlarmHandle and recomputes the next trigger with AlarmClockManager, while delete removes
 * the row and cancels its timer. The alarm field is the shared state: null means adding, and
 * save() creates it, so after a save it holds the stored id. The back button, save and delete each
 * end with finish(), and the caller reads the result code to decide what changed.
 */
package com.sollevik.dxyyzs.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sollevik.dxyyzs.Alarm.Alarm;
import com.sollevik.dxyyzs.Alarm.AlarmClockManager;
import com.sollevik.dxyyzs.Alarm.AlarmHandle;
import com.sollevik.dxyyzs.R;

import java.util.Arrays;

/**
 * 添加或编辑一个用药提醒：时间、重复方式、提醒内容
 * 带 "alarm" 时编辑该闹钟。保存后返回 100 和保存的 "alarm"，删除后返回 200
 */
public class NewClockActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_mv;
    private TextView title_tv_center;
    private TimePicker tp_time;
    private Spinner sp_repeat;
    private EditText et_label;
    private Button btn_save;
    private Button btn_delete;
    /**
     * Repeat strings from R.array.repeat_item. Alarms store the chosen text itself, so matching on
     * edit and the millis calculation both depend on this same array.
     */
    private String[] repeatChoices;
    /**
     * 正在编辑的闹钟，新增时为 null
     */
    private Alarm alarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newclock);
        // findbyid must run after setContentView and before init, because init reads and writes
        // these views.
        findbyid();
        init();
    }

    private void findbyid() {
        title_mv = (ImageView) findViewById(R.id.title_mv);
        title_tv_center = (TextView) findViewById(R.id.title_tv_center);
        tp_time = (TimePicker) findViewById(R.id.tp_time);
        sp_repeat = (Spinner) findViewById(R.id.sp_repeat);
        et_label = (EditText) findViewById(R.id.et_label);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_delete = (Button) findViewById(R.id.btn_delete);
    }

    private void init() {
        repeatChoices = getResources().getStringArray(R.array.repeat_item);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, repeatChoices);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The adapter is attached before any setSelection below, so the selection index refers to
        // loaded items.
        sp_repeat.setAdapter(adapter);
        // Forces 0–23 display; getCurrentHour returns 0–23 either way.
        tp_time.setIs24HourView(true);
        alarm = (Alarm) getIntent().getSerializableExtra("alarm");
        if (alarm == null) {
            title_tv_center.setText("添加提醒");
        } else {
            title_tv_center.setText("编辑提醒");
            tp_time.setCurrentHour(alarm.hour);
            tp_time.setCurrentMinute(alarm.minutes);
            // Matches the stored repeat text exactly against the choices; indexOf yields -1 when
            // the text is not among them.
            sp_repeat.setSelection(Arrays.asList(repeatChoices).indexOf(alarm.repeat));
            et_label.setText(alarm.label);
            // Delete is made visible only in this edit branch, where alarm is non-null.
            btn_delete.setVisibility(View.VISIBLE);
        }
        title_mv.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_mv:
                // Leaves without setResult, so the caller receives the default canceled result and
                // nothing is saved.
                finish();
                break;
            case R.id.btn_save:
                save();
                break;
            case R.id.btn_delete:
                delete();
                break;
        }
    }

    /**
     * 保存闹钟（保存即启用），返回 100 和保存的闹钟
     */
    private void save() {
        // Reusing the edited alarm keeps its id, so the existing row is updated instead of a new
        // one being added.
        if (alarm == null) {
            alarm = new Alarm();
        }
        alarm.hour = tp_time.getCurrentHour();
        alarm.minutes = tp_time.getCurrentMinute();
        alarm.repeat = (String) sp_repeat.getSelectedItem();
        alarm.label = et_label.getText().toString();
        // Saving re-enables the alarm even if it had been switched off.
        alarm.enabled = 1;
        // The next trigger time is recomputed from the new hour, minute and repeat text, with the
        // full choice list passed alongside.
        alarm.nextMillis = AlarmClockManager.time2Millis(alarm.hour, alarm.minutes, alarm.repeat, repeatChoices);
        // Keys are the stored column names; all six are written on both add and update.
        ContentValues values = new ContentValues();
        values.put("hour", alarm.hour);
        values.put("minutes", alarm.minutes);
        values.put("repeat", alarm.repeat);
        values.put("label", alarm.label);
        values.put("enabled", alarm.enabled);
        values.put("nextMillis", alarm.nextMillis);
        // An id of 0 marks an alarm not yet stored; the id returned by addAlarm is written back so
        // the returned extra carries it.
        if (alarm.id == 0) {
            alarm.id = AlarmHandle.addAlarm(this, values);
        } else {
            AlarmHandle.updateAlarm(this, values, alarm.id);
        }
        Intent data = new Intent();
        // Passed back as a Serializable extra under the same key that init reads.
        data.putExtra("alarm", alarm);
        setResult(100, data);
        finish();
    }

    /**
     * 删除闹钟并取消它的定时，返回 200
     */
    private void delete() {
        // The row is deleted first and then its scheduled timer is cancelled, both keyed by
        // alarm.id.
        AlarmHandle.deleteAlarm(this, alarm.id);
        AlarmClockManager.cancelAlarm(this, alarm.id);
        setResult(200);
        finish();
    }
}
