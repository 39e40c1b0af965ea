/*
 * Lists stored alarms and lets the user add, edit and switch them on or off. The list comes from
 * AlarmHandle into the alarms field, which AlarmAdapter reads on every call; the add button and
 * each row open NewClockActivity with request code 10, and onActivityResult reloads the list on
 * result code 100 or 200, scheduling the returned alarm on 100. Each row's checkbox writes its
 * enabled flag to storage and then sets or cancels the system alarm through AlarmClockManager.
 */
package com.sollevik.dxyyzs.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollevik.dxyyzs.Alarm.Alarm;
import com.sollevik.dxyyzs.Alarm.AlarmClockManager;
import com.sollevik.dxyyzs.Alarm.AlarmHandle;
import com.sollevik.dxyyzs.R;

import java.util.List;

public class EatMeSetingActivity extends BaseActivity {


    @Bind(R.id.show_tv)
    TextView showTv;
    @Bind(R.id.title_mv)
    ImageView titleMv;
    @Bind(R.id.title_tv_center)
    TextView titleTvCenter;

    /**
     * Replaced wholesale by getAlarms; may be null, which getCount treats as empty.
     */
    private List<Alarm> alarms;
    private AlarmAdapter adapter;
    Intent intent=null;
    /**
     * The activity itself, set in onCreate before anything reads it; the adapter and result
     * handler use it.
     */
    private Context context;

    ListView lv_clocks;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eatmeseting);
        // Binding comes before init, which writes to showTv and titleTvCenter.
        ButterKnife.bind(this);
        initfindbyid();
        context = this;
        AlarmClockManager.setNextAlarm(context);
        init();
    }

    private void init() {
        lv_clocks.setDivider(new ColorDrawable(Color.WHITE));
        lv_clocks.setDividerHeight(1);
        // Loaded before the adapter is attached so the first getCount sees the data.
        getAlarms(this);
        adapter = new AlarmAdapter();
        lv_clocks.setAdapter(adapter);
        showTv.setText("添加");
        showTv.setVisibility(View.VISIBLE);
        // The launching intent must carry extras holding KEY; getExtras() is null otherwise.
        titleTvCenter.setText(getIntent().getExtras().getString("KEY"));
    }
    private void initfindbyid() {
        lv_clocks= (ListView)findViewById(R.id.lv_clocks);
    }

    private void getAlarms(Context context) {
        alarms = AlarmHandle.getAlarms(context);
    }

    @OnClick({R.id.title_mv, R.id.show_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_mv:
                finish();
                break;
            case R.id.show_tv:
                intent=new Intent(this, NewClockActivity.class);
                // Same request code as row edits; the two are told apart only by resultCode.
                startActivityForResult(intent,10);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode: 100 reloads and schedules the alarm extra, 200
        // only reloads, and any other code, such as a cancelled editor, changes nothing.
        switch (resultCode) {
            case 100:
                if (adapter != null) {
                    // notifyDataSetChanged suffices after reloading because the adapter reads the
                    // alarms field each time, so it sees the new list.
                    getAlarms(context);
                    adapter.notifyDataSetChanged();
                }
                Alarm alarm = (Alarm) data.getSerializableExtra("alarm");
                if (alarm != null) {
                    AlarmClockManager.setAlarm(context, alarm);
                }
                break;
            case 200:
                if (adapter != null) {
                    getAlarms(context);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    class AlarmAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (alarms != null)
                return alarms.size();
            else
                return 0;
        }

        @Override
        public Object getItem(int position) {
            return alarms.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift when the list is reloaded.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are recycled: a row is inflated and its child views cached in a Holder tag
            // once; reused rows take the cached views.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.list_item, null);
                holder = new Holder();
                convertView.setTag(holder);
                holder.ll_info = (LinearLayout) convertView
                        .findViewById(R.id.ll_info);
                holder.tv_time = (TextView) convertView
                        .findViewById(R.id.tv_time);
                holder.tv_repeat = (TextView) convertView
                        .findViewById(R.id.tv_repeat);
                holder.cb_switch = (CheckBox) convertView
                        .findViewById(R.id.cb_switch);
                holder.tv_thing = (TextView) convertView
                        .findViewById(R.id.tv_thing);
            } else {
                holder = (Holder) convertView.getTag();
            }
            final Alarm alarm = alarms.get(position);
            holder.ll_info.setTag(alarm.id);
            // Listeners are set on every bind because a recycled row must act on its current
            // position, not the one it was first built for.
            holder.ll_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewClockActivity.class);
                    intent.putExtra("alarm", alarms.get(position));
                    startActivityForResult(intent, 10);
                }
            });
            // 设置时间显示格式
            String hour = ("" + alarm.hour).length() == 1 ? "0" + alarm.hour
                    : alarm.hour + "";
            String minute = ("" + alarm.minutes).length() == 1 ? "0"
                    + alarm.minutes : alarm.minutes + "";
            // Single digits get a leading zero, so hour 7 and minutes 5 show as 07:05; two-digit
            // values are kept as they are.
            holder.tv_time.setText(hour + ":" + minute);
            // 设置重复模式显示布局
            holder.tv_repeat.setText(alarm.repeat);
            holder.tv_thing.setText(alarm.label);
            // 设置切换按钮
            holder.cb_switch
                    .setChecked(alarm.enabled == 1);
            // setChecked above does not trigger this click listener, so binding a row never writes
            // to storage.
            holder.cb_switch
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ContentValues values = new ContentValues();
                            // Read after the tap has already toggled the box, so this is the new
                            // state.
                            int enabled = ((CheckBox) v).isChecked() ? 1 : 0;
                            values.put("enabled", enabled);
                            // 更新数据库闹钟启用状态
                            AlarmHandle.updateAlarm(context, values,
                                    alarm.id);
                            // 刷新资源数据
                            alarms.get(position).enabled = enabled;
                            // The system alarm is brought in line with the new state only after
                            // storage and the list have been updated.
                            if (enabled == 1) {
                                AlarmClockManager.setAlarm(context, alarm);
                            } else {
                                AlarmClockManager.cancelAlarm(context, alarm.id);
                            }
                        }
                    });

            return convertView;
        }

        class Holder {
            LinearLayout ll_info;
            TextView tv_repeat;
            TextView tv_thing;
            TextView tv_time;
            CheckBox cb_switch;
        }
    }
}
