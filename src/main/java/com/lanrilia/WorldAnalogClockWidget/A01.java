/*
 * Alarm screen that shows over the lock screen. It shows a clock that ticks twice a second and a
 * list of alarm signals, and it lets the user stop the signal in WidgetService or close the
 * screen. onCreate wires the views and gives the adapter the same signalList object that rSL later
 * refills and saves. onResume rebuilds that list only when the intent's alarm time differs from
 * AlarmUTCTime, then starts the timer. onNewIntent swaps in a newer intent for the onResume that
 * follows it. onDestroy stops the timer and, unless the screen is rotating, the signal.
 */
package com.lanrilia.WorldAnalogClockWidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class A01 extends Activity implements a01_adapter.a01_InterfaceActionListener {
    /**
     * Bundle key under which AlarmUTCTime outlives the activity, so a re-created screen can match
     * it against the intent again.
     */
    private static final String INSTANCE_PARAM_ALARMUTCTIME = "p01";
    /**
     * Alarm time from the intent that last rebuilt the list. An intent without the extra reads as
     * 0 and, on a fresh instance, matches this starting 0, so no list is built for it.
     */
    long AlarmUTCTime = 0;
    ListView listView;
    a01_adapter adapter;
    ImageView stopIcon, closeIcon;
    TextView timeText;
    Context context;
    PowerManager powerManager;
    /**
     * Null whenever no timer runs; startTimer and stopTimer keep to this.
     */
    Timer timer = null;
    /**
     * Minute of the last list redraw; refreshClock compares each tick against it.
     */
    MinuteIDClass lastListUpdateMinuteID;
    /**
     * Shared by reference with the adapter and handed to the next instance on rotation.
     */
    ArrayList<AppData.AlertClockSLRecord> signalList = new ArrayList<AppData.AlertClockSLRecord>();
    /**
     * Calendar minute of a DateTime in that DateTime's own zone, used only to notice that the
     * minute has changed.
     */
    public static class MinuteIDClass {
        int year = 0;
        int month = 0;
        int day = 0;
        int hour = 0;
        int minute = 0;
    }
    public static class SignalListOperationData {
        long SLOD_AlarmID = 0;
        int SLOD_Position = 0;
        int SLOD_Operation = 0;
        View SLOD_View = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which would otherwise throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.a01);
        Window window = getWindow();
        // These flags let the alarm show over the lock screen and light the screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        context = this;
        timeText = (TextView) findViewById(R.id.a01_tv01);
        stopIcon = (ImageView) findViewById(R.id.a01_iv01);
        closeIcon = (ImageView) findViewById(R.id.a01_iv02);
        listView = (ListView) findViewById(R.id.a01_ListView);
        // A rotation hands on the list of the instance before, which a rebuild could not make
        // again, as its next moments are stored already.
        if (getLastNonConfigurationInstance() != null)
            signalList = (ArrayList<AppData.AlertClockSLRecord>) getLastNonConfigurationInstance();
        // The adapter gets this very list object, so changes made to it appear after
        // notifyDataSetChanged.
        adapter = new a01_adapter(context, signalList);
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Seeding with the current minute keeps the first timer tick from redrawing the list
        // again.
        lastListUpdateMinuteID = getMinuteID(new DateTime());
        listView.setAdapter(adapter);
        stopIcon.setOnClickListener(onClickListener);
        closeIcon.setOnClickListener(onClickListener);
        SignalManager.LOGME("[A01.onCreate]");
    }

    @Override
    public void onDestroy() {
        // Closing the activity stops the signal in the service, even when it closes without the
        // stop icon being pressed. A rotation only re-creates the screen, so the signal goes on.
        SignalManager.LOGME("[A01.onDestroy] Активити ["+TimeCalc.convertToUTCAndString(AlarmUTCTime)+"] пала в небытие.");
        // Cancelling here keeps refreshClock from touching views after the activity is gone.
        stopTimer();
        if (!isChangingConfigurations()) sendStopSignalizeToService();
        super.onDestroy();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // onCreate reads this same object back through getLastNonConfigurationInstance.
        return signalList;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(INSTANCE_PARAM_ALARMUTCTIME, AlarmUTCTime);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate and before onResume, so the check in onResume sees the restored
        // time, not 0.
        AlarmUTCTime = savedInstanceState.getLong(INSTANCE_PARAM_ALARMUTCTIME, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // The hash only tags log lines from one resume.
        String intentID = String.valueOf(intent.hashCode());
        SignalManager.LOGME("[A01.onResume] [" + intentID + "] +++++++++++++++++ onResume +++++++++++++++++");
        long ReadedAlarmUTCTime = intent.getLongExtra("StartIntent_UTC_Time", 0);
        SignalManager.LOGME("[A01.onResume] ["+intentID+"] AlarmUTCTime="+TimeCalc.convertToUTCAndString(AlarmUTCTime)+" ReadedAlarmUTCTime="+TimeCalc.convertToUTCAndString(ReadedAlarmUTCTime)+" ...");
        SignalManager.LOGHI("[A01.onResume] ["+intentID+"] AlarmUTCTime="+TimeCalc.convertToUTCAndString(AlarmUTCTime)+" ReadedAlarmUTCTime="+TimeCalc.convertToUTCAndString(ReadedAlarmUTCTime)+" ...");
        // Rebuild the signal list only when the intent carries a different alarm time. A plain
        // resume with the same intent keeps the list and its stored next moments as they are. A
        // restored AlarmUTCTime that equals the intent's value also skips the rebuild, as the
        // rotation handed the list on.
        if (ReadedAlarmUTCTime != AlarmUTCTime) {
            AlarmUTCTime = ReadedAlarmUTCTime;
            rSL();
        }
        // The timer is not stopped in onPause, so it keeps ticking until onDestroy; startTimer
        // cancels any older timer, so repeated resumes never stack timers.
        startTimer();
        SignalManager.LOGME("[A01.onResume] ["+intentID+"] ----------------- onResume -----------------");
    }

    @Override
    protected void onPause() {
        super.onPause();
        SignalManager.LOGME("[A01.onPause]");
        if (isFinishing())
            SignalManager.LOGME("[A01.onPause] Завершение жизни активити...");
        else
            SignalManager.LOGME("[A01.onPause] Постановка на паузу...");
    }

    @Override
    protected void onStop() {
        super.onStop();
        SignalManager.LOGME("[A01.onStop] Активити остановлена...");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SignalManager.LOGME("[A01.onRestart]");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        long ReadedAlarmUTCTime = 0;
        // Only intents with action "RunAlarmClockActivity" replace the activity's intent. For any
        // other action getIntent keeps the old one, and the following onResume finds no change.
        if (intent.getAction().equals("RunAlarmClockActivity")) {
            ReadedAlarmUTCTime = intent.getLongExtra("StartIntent_UTC_Time", 0);
            setIntent(intent);
            SignalManager.LOGME("[A01.onNewIntent] Обнаружен новый intent...");
        } else SignalManager.LOGME("[A01.onNewIntent] Новый intent не обнаружен...");
        SignalManager.LOGME("[A01.onNewIntent] Intent ReadedAlarmUTCTime=" + TimeCalc.convertToUTCAndString(ReadedAlarmUTCTime) + " ...");
    }

    /**
     * Runs on the UI thread every half second. It always updates the seconds text but notifies the
     * adapter once per minute change. For example, ticks at 10:59:59.8 and 11:00:00.3 differ in
     * hour and minute, so the list redraws once; the tick at 11:00:00.8 matches and does not.
     */
    private void refreshClock() {
        DateTime curDT = new DateTime();
        MinuteIDClass curMinuteID = getMinuteID(curDT);
        timeText.setText(curDT.toString("HH:mm:ss"));
        if (! isMinuteIDEquival(curMinuteID, lastListUpdateMinuteID)) {
            lastListUpdateMinuteID = curMinuteID;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills signalList for the current time, stores each record's next moment, then redraws. The
     * list is passed in and read after the call, so it is filled in place and the adapter sees the
     * result.
     */
    public void rSL() {
        SignalManager.LOGME("[A01.rSL] +++ rSL +++");
        TimeCalc.buildAlarmSignalList(context, new DateTime(), signalList);
        SignalManager.LOGME("[A01.rSL] --> SL.size="+signalList.size());
        SignalManager.LOGME("[A01.rSL] --> Получен список сигналов из "+signalList.size()+" записей...");
        if (signalList.size() != 0) {
            for (int i = 0; i < signalList.size(); i++) { //Идем по списку сигналов от верхушки к нижнему
                SignalManager.LOGME("[A01.rSL] --- --> начало цикла перебора");
                AppData.AlertClockSLRecord curSLRecord = signalList.get(i);
                // Stores the next moment (year, month, day, hour, minute) under the record's alarm
                // ID. The log line below reads these fields in the record's own time zone from
                // ACSLR_TZP.TimeZoneID.
                SQLiteDataControl.setNextAlarmMoment(context, curSLRecord.ACSLR_AlarmID, curSLRecord.ACSLR_NextY,
                        curSLRecord.ACSLR_NextM, curSLRecord.ACSLR_NextD, curSLRecord.ACSLR_NextH, curSLRecord.ACSLR_NextF);
                SignalManager.LOGME("[A01.rSL] --- --> Следующий сигнал для ["+curSLRecord.ACSLR_Message+"] будет в "+TimeCalc.convertToUTCAndString(new DateTime(curSLRecord.ACSLR_NextY,curSLRecord.ACSLR_NextM,curSLRecord.ACSLR_NextD,curSLRecord.ACSLR_NextH,curSLRecord.ACSLR_NextF,0, DateTimeZone.forID(curSLRecord.ACSLR_TZP.TimeZoneID)))+"UTC");
                SignalManager.LOGME("[A01.rSL] --- --> конец цикла перебора");
                SignalManager.LOGHI("[A01.rSL] --> " + i + ". ID = " + curSLRecord.ACSLR_AlarmID + " [" + curSLRecord.ACSLR_AHTime+":"+curSLRecord.ACSLR_AMTime + "]" + " Next: "+TimeCalc.convertToUTCAndString(new DateTime(curSLRecord.ACSLR_NextY,curSLRecord.ACSLR_NextM,curSLRecord.ACSLR_NextD,curSLRecord.ACSLR_NextH,curSLRecord.ACSLR_NextF,0, DateTimeZone.forID(curSLRecord.ACSLR_TZP.TimeZoneID)))+"UTC");
            }
        }
        adapter.notifyDataSetChanged();
        SignalManager.LOGME("[A01.rSL] --- rSL ---");
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Delay 0 and period 500 ms give an immediate first tick, then two per second, so the seconds
     * shown never lag by more than half a second.
     */
    private void startTimer() {
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own background thread, and views may only be
                // changed on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshClock();
                    }
                });
            }
        }, 0, 500);
        SignalManager.LOGME("[A01.startTimer] Таймер запущен...");
    }

    @Override
    public void sendStopSignalizeToService() { //Эта процедура ничего не делает с уведомлением, а только посылает команду в сервис.
        // startService hands this action to WidgetService, starting the service first if it is not
        // running.
        Intent startServiceIntent = new Intent(context, WidgetService.class);
        startServiceIntent.setAction("WorldAnalogClockWidget_A04");
        context.startService(startServiceIntent);
        SignalManager.LOGME("[A01.sendStopSignalizeToService] Отправил команду в сервис об остановке подачи сигнала...");
    }

    /**
     * Fields are read in the DateTime's zone, here the default zone of new DateTime().
     */
    private MinuteIDClass getMinuteID(DateTime curDT) {
        MinuteIDClass res = new MinuteIDClass();
        res.year = curDT.getYear();
        res.month = curDT.getMonthOfYear();
        res.day = curDT.getDayOfMonth();
        res.hour = curDT.getHourOfDay();
        res.minute = curDT.getMinuteOfHour();
        return res;
    }

    /**
     * All five fields must match. The same hour and minute on another day counts as a different
     * minute.
     */
    private Boolean isMinuteIDEquival(MinuteIDClass m1, MinuteIDClass m2) {
        return ((m1.year == m2.year) && (m1.month == m2.month) && (m1.day == m2.day) &&
                (m1.hour == m2.hour) && (m1.minute == m2.minute));
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The stop icon silences the signal but leaves the screen open. The close icon only
            // finishes, and onDestroy then sends the same stop command.
            switch (v.getId()) {
                case R.id.a01_iv01: {
                    animateView(v);
                    sendStopSignalizeToService();
                } break;
                case R.id.a01_iv02: {
                    finish();
                } break;
            }
            SignalManager.LOGME("[A01.onClick] Отловил событие клика...");
        }
    };

    private void animateView(View v) {
        // A null view is logged instead of animated.
        if (v != null) {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_for_click));
        } else SignalManager.LOGME("[A01.animateView] View=NULL");
    }
}
