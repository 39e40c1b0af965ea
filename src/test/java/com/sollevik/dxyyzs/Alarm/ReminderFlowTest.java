/*
 * Drives the reminder feature under Robolectric. The list screen starts NewClockActivity for each
 * new alarm, and the editor's result is handed back to the list. Stored alarms are scheduled
 * through the shadow AlarmManager. Firing sends the scheduled PendingIntent, which must start
 * AlarmDealActivity with the alarm's _id, post one notification and show a dialog. Tests then
 * close the alarm by the dialog's negative button or a three-finger swipe, and check the stored
 * enabled flag, the notifications, the shadow player's state and what is scheduled next.
 */
package com.sollevik.dxyyzs.Alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.RingtoneManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.TestServer;
import com.sollevik.dxyyzs.activity.EatMeSetingActivity;
import com.sollevik.dxyyzs.activity.NewClockActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderFlowTest {
    private Application app;
    /**
     * Shadow of the system AlarmManager; its earliest scheduled alarm is what scheduledId() and
     * fire() read.
     */
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notes;
    /**
     * Shadow of the most recently created MediaPlayer, filled in by the create listener set in
     * setUp.
     */
    private ShadowMediaPlayer sound;

    @BeforeClass
    public static void server() {
        TestServer.start(); // AlarmDealActivity loads its page through HttpConstants
    }

    /** The alarm sound is known to the shadow player, and binding AlarmService hands over its binder. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Shadows wrap the real system services, so what the app schedules or posts can be
        // inspected here.
        alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        notes = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
        // Registers the default alarm ringtone URI with media info so the shadow player accepts it
        // as a data source when the alarm sound plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo());
        // Keeps the latest player's shadow, so closeAndQuit can check that the sound went from
        // STARTED to END.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound = shadow);
        AlarmService service = Robolectric.buildService(AlarmService.class).create().get();
        // A real AlarmService instance is created, and its binder is handed to any bindService for
        // that component. This lets the deal screen bind, and records the connection that the
        // disconnect test reads.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AlarmService.class), service.onBind(null));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int scheduledId() {
        // Reads the _id extra (0 if absent) from the PendingIntent of the earliest scheduled
        // alarm. It fails if nothing is scheduled.
        return shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getIntExtra("_id", 0);
    }

    /**
     * Adds one alarm through the UI at hour:05 with the spinner's repeat index and a label. It
     * returns the Alarm carried back in the editor's result. Index 1 shows as "每天" and 2 as "工作日",
     * as the row checks below expect.
     */
    private Alarm add(EatMeSetingActivity list, int hour, int repeat, String label) {
        list.findViewById(R.id.show_tv).performClick();
        idle();
        // show_tv must have started the editor for a result; its intent is reused so the result
        // can be matched back to it.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        NewClockActivity edit = Robolectric.buildActivity(NewClockActivity.class, open).setup().get();
        ((TimePicker) edit.findViewById(R.id.tp_time)).setCurrentHour(hour);
        ((TimePicker) edit.findViewById(R.id.tp_time)).setCurrentMinute(5);
        ((Spinner) edit.findViewById(R.id.sp_repeat)).setSelection(repeat);
        ((EditText) edit.findViewById(R.id.et_label)).setText(label);
        edit.findViewById(R.id.btn_save).performClick();
        // 100 is the result code the list expects from a saved editor.
        assertEquals(100, shadowOf(edit).getResultCode());
        Intent data = shadowOf(edit).getResultIntent();
        // Delivers the editor's result to the list as if the editor had returned; this must happen
        // before the list and schedule are checked.
        shadowOf(list).receiveResult(open, 100, data);
        return (Alarm) data.getSerializableExtra("alarm");
    }

    @Test
    public void addTwoAlarmsThenSwitchOneOff() {
        Intent start = new Intent(app, EatMeSetingActivity.class).putExtra("KEY", "用药提醒");
        EatMeSetingActivity list = Robolectric.buildActivity(EatMeSetingActivity.class, start).setup().get();
        // The first alarm, daily at (h+1):05, always comes within about an hour. The second, at
        // (h+2):05 on workdays, is at least an hour later, so the first is scheduled next even
        // when h+1 wraps past midnight.
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Alarm first = add(list, (h + 1) % 24, 1, "早药");
        Alarm second = add(list, (h + 2) % 24, 2, "晚药");
        assertEquals(first.id, scheduledId());

        ListView lv = (ListView) list.findViewById(R.id.lv_clocks);
        ListAdapter adapter = lv.getAdapter();
        assertEquals(2, adapter.getCount());
        View firstRow = null;
        String rows = "";
        // Rows are built straight from the adapter without a layout. Their order is not assumed,
        // so the 早药 row is found by its label.
        for (int i = 0; i < 2; i++) {
            View row = adapter.getView(i, null, lv);
            String text = ((TextView) row.findViewById(R.id.tv_time)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_repeat)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_thing)).getText();
            rows += text + ";";
            if (text.endsWith("早药")) firstRow = row;
        }
        assertTrue(rows, rows.contains(String.format("%02d:05 每天 早药;", (h + 1) % 24)));
        assertTrue(rows, rows.contains(String.format("%02d:05 工作日 晚药;", (h + 2) % 24)));

        // Turning the first alarm's switch off must store enabled 0 and move the schedule to the
        // remaining alarm.
        firstRow.findViewById(R.id.cb_switch).performClick();
        assertEquals(0, AlarmHandle.getAlarm(app, first.id).enabled);
        assertEquals(second.id, scheduledId());
    }

    /** An alarm that is ringing now: stored with a past nextMillis and scheduled. */
    private int store(String repeat, String label) {
        // Hour 8 and minute 0 are what the notification text shows as "08:00". A nextMillis one
        // second in the past makes the alarm due at once.
        ContentValues values = new ContentValues();
        values.put("hour", 8);
        values.put("minutes", 0);
        values.put("repeat", repeat);
        values.put("label", label);
        values.put("enabled", 1);
        values.put("nextMillis", System.currentTimeMillis() - 1000);
        int id = AlarmHandle.addAlarm(app, values);
        // Schedules the stored alarm so fire() has a PendingIntent to send.
        AlarmClockManager.setNextAlarm(app);
        return id;
    }

    private ActivityController<AlarmDealActivity> fire(int id) throws Exception {
        // Sending the scheduled PendingIntent stands for the alarm time arriving. Idling the main
        // looper lets the resulting work start the deal screen before it is checked.
        alarms.peekNextScheduledAlarm().operation.send();
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmDealActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getIntExtra("_id", 0));
        // setup() takes the deal screen through create, start and resume; the controller is
        // returned so a test can destroy it.
        return Robolectric.buildActivity(AlarmDealActivity.class, started).setup();
    }

    @Test
    public void firedAlarmNotifiesAndOpensTheDealDialog() throws Exception {
        int id = store("单次", "吃药C");
        fire(id);
        assertEquals(1, notes.size());
        // Content text is time, label and repeat label, separated by tabs.
        assertEquals("08:00\t吃药C\t单次", shadowOf(notes.getAllNotifications().get(0)).getContentText().toString());
        // Tapping the notification must lead back to the same alarm id.
        assertEquals(id, shadowOf(notes.getAllNotifications().get(0).contentIntent).getSavedIntent().getIntExtra("_id", 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serviceThatDisconnectedIsStillUnboundWhenTheScreenCloses() throws Exception {
        ActivityController<AlarmDealActivity> deal = fire(store("每天", "吃药G"));
        // The first connection is the one the deal screen made when it bound AlarmService. After a
        // simulated disconnect, destroying the screen must still leave no bound connections.
        ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
        connection.onServiceDisconnected(new ComponentName(app, AlarmService.class));
        deal.destroy();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    /** Three pointers, all at height y. */
    private static MotionEvent fingers(int action, float y) {
        // Pointer ids 0, 1 and 2 sit at x 0, 100 and 200. The obtain arguments after the
        // coordinates are meta state, button state, x and y precision 1, device id, edge flags,
        // source and flags.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[3];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[3];
        for (int i = 0; i < 3; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 * i;
            coords[i].y = y;
        }
        return MotionEvent.obtain(0, 0, action, 3, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void threeFingerSwipeDownClosesTheAlarmAndItsNotification() throws Exception {
        int id = store("单次", "吃药H");
        AlarmDealActivity deal = fire(id).get();
        // Three fingers go down at y 100 and lift at y 400, a 300-pixel downward move. This must
        // disable the alarm, cancel its notification and finish the screen.
        deal.onTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN, 100));
        deal.onTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP, 400));
        assertEquals(0, AlarmHandle.getAlarm(app, id).enabled);
        assertEquals(0, notes.size());
        assertTrue(deal.isFinishing());
    }

    /**
     * Presses the dialog's negative button on a ringing alarm. The sound must have been playing
     * before and be released afterwards, the notification gone and the screen finishing.
     */
    private void closeAndQuit(AlarmDealActivity deal) {
        assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, sound.getState());
        assertEquals(0, notes.size());
        assertTrue(deal.isFinishing());
    }

    @Test
    public void closingAOneOffAlarmDisablesIt() throws Exception {
        int id = store("单次", "吃药D");
        closeAndQuit(fire(id).get());
        assertEquals(0, AlarmHandle.getAlarm(app, id).enabled);
        // A disabled one-off leaves nothing scheduled.
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void closingARepeatingAlarmSchedulesItsNextTime() throws Exception {
        int id = store("每天", "吃药E");
        closeAndQuit(fire(id).get());
        Alarm alarm = AlarmHandle.getAlarm(app, id);
        assertEquals(1, alarm.enabled);
        // A repeating alarm stays enabled, and its nextMillis is the next 08:00 daily time from
        // time2Millis. For example, at 14:00 that is tomorrow at 08:00. The schedule must fire at
        // that instant for the same id.
        assertEquals(AlarmClockManager.time2Millis(8, 0, "每天", app.getResources().getStringArray(R.array.repeat_item)),
                alarm.nextMillis);
        assertEquals(alarm.nextMillis, alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(id, scheduledId());
    }
}
