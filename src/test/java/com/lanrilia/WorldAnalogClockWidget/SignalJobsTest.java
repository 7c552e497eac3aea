/*
 * Each test drives the app only through the shared HomeScreen instance and checks two results: the
 * alarms AlarmManager holds for a given intent action, and the media players the app starts. The
 * before-method sets UTC as the device zone and makes every media source playable, and the
 * after-method restores the real clock and the zone saved at construction. Each test pins the Joda
 * clock before its first call, so the times it arms can be compared exactly. The ring helper moves
 * the clock to an armed trigger time, fires that alarm and lets the receiver run, so the next
 * armed time is computed from that moment.
 */
package com.lanrilia.WorldAnalogClockWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TimePicker;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The hourly chime, a ringing alarm and managing alarms, run from where their users
 * start. Joda time is pinned, the device zone is UTC; March 2024 in Europe/London (a new
 * widget's zone) is UTC too.
 */
@RunWith(RobolectricTestRunner.class)
public class SignalJobsTest {
    final HomeScreen home = new HomeScreen();
    /**
     * Filled by the create listener with every player made during the test; ring empties it, so
     * assertPlays and the last-player check only see players created after that firing.
     */
    final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Read when the test object is built, before ringable changes the default, so tearDown puts
     * back the zone the JVM started with.
     */
    final DateTimeZone deviceZone = DateTimeZone.getDefault();

    @Before
    public void ringable() {
        DateTimeZone.setDefault(DateTimeZone.UTC); // the device zone: the bell period is read in it
        // Reports each data source as 1000 ms long with no preparation delay, so a player can
        // prepare and start without its source being looked up.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        home.stopService();
        DateTimeUtils.setCurrentMillisSystem();
        DateTimeZone.setDefault(deviceZone);
    }

    static long utc(int d, int h, int m) {
        return new DateTime(2024, 3, d, h, m, DateTimeZone.UTC).getMillis();
    }

    /** Trigger times of the alarms armed for the action. */
    List<Long> armed(String action) {
        // The trigger times keep the order the shadow lists them in, and tests compare them with
        // List.of, so an extra alarm for the same action fails the assertion.
        return alarms(action).stream().map(a -> a.triggerAtTime).collect(Collectors.toList());
    }

    List<ScheduledAlarm> alarms(String action) {
        // Matches on the action of the intent saved in each PendingIntent; alarms for other
        // actions, such as the chime's when an alarm is checked, are left out.
        return shadowOf((AlarmManager) home.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream()
                .filter(a -> action.equals(shadowOf(a.operation).getSavedIntent().getAction())).collect(Collectors.toList());
    }

    /** Pins the time, fires the armed alarm of the action and runs its receiver. */
    void ring(String action) {
        // Takes the first matching alarm and throws if none is armed, so a ring with nothing
        // scheduled fails the test.
        ScheduledAlarm a = alarms(action).get(0);
        // The receiver reads the pinned Joda clock, so after a 07:00 ring it arms the retry from
        // 07:00 (07:05) rather than from the real time.
        DateTimeUtils.setCurrentMillisFixed(a.triggerAtTime);
        players.clear();
        shadowOf((AlarmManager) home.app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(a);
        home.idle();
    }

    /** Asserts that exactly the raw melody plays on STREAM_ALARM at the volume startSignalize sets. */
    void assertPlays(int rawId, int volume) {
        List<ShadowMediaPlayer> on = players.stream().filter(p -> p.getState() == ShadowMediaPlayer.State.STARTED).collect(Collectors.toList());
        assertEquals(1, on.size());
        assertEquals(rawId, on.get(0).getSourceResId());
        AudioManager am = (AudioManager) home.app.getSystemService(Context.AUDIO_SERVICE);
        // Expected level is the stream maximum scaled by volume/10 and rounded; for example, a
        // maximum of 7 at volume 6 gives round(4.2) = 4.
        assertEquals(Math.round(am.getStreamMaxVolume(AudioManager.STREAM_ALARM) * volume / 10f), am.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    static void tap(View v) {
        // Down and up share one timestamp and the point (1, 1) inside the view, so the view
        // handles them as a single tap.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static View in(DialogFragment d, int id) {
        // Only works once the dialog fragment has been shown and has created its view; otherwise
        // getView is null.
        return d.getView().findViewById(id);
    }

    @Test
    public void hourlyChimeRingsAtTheFullHourOfTheWidgetZone() {
        DateTimeUtils.setCurrentMillisFixed(utc(4, 10, 20));
        int id = home.placeWidget();
        home.runServiceAndBuildThemes();
        A00 a00 = home.configure(id).get();
        Spinner zones = a00.findViewById(R.id.f00_TZSelect_SPNR);
        shadowOf(zones).selectItemWithText("Asia/Kolkata"); // +5:30: its full hours are at :30 UTC
        a00.getActionBar().setSelectedNavigationItem(2);
        // Lets the tab switch finish before the bell views on that page are looked up.
        home.idle();
        a00.findViewById(R.id.f07_isBellPresent_CB).performClick();
        ((SeekBar) a00.findViewById(R.id.f07_BellPeriodStart_SB)).setProgress(11);
        ((SeekBar) a00.findViewById(R.id.f07_BellPeriodFinish_SB)).setProgress(17);
        // Tapping f07_RB05 and setting progress 5 end up stored as melody 3 and volume 6 (see the
        // assertion), so the stored values are not the raw widget positions.
        tap(a00.findViewById(R.id.f07_RB05));
        ((SeekBar) a00.findViewById(R.id.f07_SB03)).setProgress(5);
        a00.findViewById(R.id.a00_btnFinal).performClick();
        home.runStartedServices();

        AppData.BellPropClass bell = SQLiteDataControl.readWSFromTable(home.app, id).BellProp;
        // Joins the five bell fields into one string so a single assertion shows every value that
        // differs.
        assertEquals("true true 11-17 3 6", bell.IsBellEnabled + " " + bell.IsBellPeriodicly + " "
                + bell.BellPeriodStart + "-" + bell.BellPeriodFinish + " " + bell.BellMelody + " " + bell.BellVolume);
        // 10:30 UTC lies before the period (device zone UTC), so the first chime is at 11:30
        assertEquals(List.of(utc(4, 11, 30)), armed(SignalManager.PlayNewHourSound_s));
        ring(SignalManager.PlayNewHourSound_s);
        // The chime from melody 3 plays hs_03 at the stored volume 6, and the next Kolkata full
        // hour (12:30 UTC) is armed straight after.
        assertPlays(R.raw.hs_03, 6);
        assertEquals(List.of(utc(4, 12, 30)), armed(SignalManager.PlayNewHourSound_s));
    }

    @Test
    public void alarmRingsAndA01SnoozesIt() {
        DateTimeUtils.setCurrentMillisFixed(utc(4, 6, 50));
        int id = home.placeWidget();
        home.runServiceAndBuildThemes();
        // a repeating 07:00 alarm of every day, as d08 stores it, armed as A00 does after d08
        AppData.AlarmClockTableRecord alarm = new AppData.AlarmClockTableRecord();
        alarm.resetToNewAlarm(home.app, id);
        // Only the next ring's date and hour are set here, and the remaining fields come from
        // resetToNewAlarm; the 07:00 asserted below confirms the result.
        alarm.AlarmClock_NextY = 2024; alarm.AlarmClock_NextM = 3; alarm.AlarmClock_NextD = 4; alarm.AlarmClock_NextH = 7;
        alarm.AlarmClock_SignalParams.signalProgResID = 3;
        alarm.AlarmClock_SignalParams.signalVolume = 6;
        long alarmId = SQLiteDataControl.addAlarm(home.app, alarm);
        SignalManager.setNextAlarmSignalPI(home.app);
        assertEquals(List.of(utc(4, 7, 0)), armed(SignalManager.RunAlarmActivity_s));

        ring(SignalManager.RunAlarmActivity_s);
        assertPlays(R.raw.as_03, 6);
        assertEquals(List.of(utc(4, 7, 5)), armed(SignalManager.RunAlarmActivity_s)); // rings again in 5 minutes
        Intent started = shadowOf(home.app).getNextStartedActivity();
        assertEquals(A01.class.getName(), started.getComponent().getClassName());
        // Built from the intent the receiver started, so A01 gets the same extras as on the
        // device; setup runs create, start and resume.
        ActivityController<A01> a01 = Robolectric.buildActivity(A01.class, started).setup();
        // a rotation re-creates A01: the list is there again and the alarm goes on ringing
        int services = shadowOf(home.app).getAllStartedServices().size();
        a01.recreate();
        // An equal count of started services shows that re-creating A01 does not start the ringing
        // service again.
        assertEquals(services, shadowOf(home.app).getAllStartedServices().size());
        ListView list = a01.get().findViewById(R.id.a01_ListView);
        shadowOf(list).populateItems();
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        // All six row controls must be visible while the alarm rings.
        for (int b : new int[] {R.id.i03_tv10, R.id.i03_tv11, R.id.i03_tv12, R.id.i03_tv13, R.id.i03_tv14, R.id.i03_iv01})
            assertEquals(View.VISIBLE, row.findViewById(b).getVisibility());

        row.findViewById(R.id.i03_tv11).performClick(); // snooze 15
        home.runStartedServices();
        ArrayList<AppData.AlarmClockTableRecord> rows = new ArrayList<>();
        SQLiteDataControl.getAlarmsList(home.app, rows, id);
        // Same row id with the next ring at 07:15, that is 15 minutes after the 07:00 ring and not
        // the 07:05 retry that was armed before.
        assertEquals(alarmId + " 7:15", rows.get(0).AlarmClock_ID + " " + rows.get(0).AlarmClock_NextH + ":" + rows.get(0).AlarmClock_NextF);
        assertEquals(List.of(utc(4, 7, 15)), armed(SignalManager.RunAlarmActivity_s));
        // The player created last is the one the ring started; after snoozing it must no longer be
        // in the STARTED state.
        assertNotEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState()); // sound stopped
        a01.get().findViewById(R.id.a01_iv01).performClick();
        assertEquals("WorldAnalogClockWidget_A04", shadowOf(home.app).getNextStartedService().getAction());
        a01.get().findViewById(R.id.a01_iv02).performClick();
        assertTrue(a01.get().isFinishing());
        a01.pause().stop().destroy();
    }

    @Test
    public void addEditToggleAndDeleteAlarms() {
        DateTimeUtils.setCurrentMillisFixed(utc(4, 10, 0)); // Monday 10:00
        int id = home.placeWidget();
        home.runServiceAndBuildThemes();
        A00 a00 = home.openA00(new Intent(home.app, A00.class).putExtra("WIDGET_ID", id)
                .putExtra(A00.A00_LAUNCH_CONFIG_SELECTED_TAB_PARAM_NAME, A00.A00_LAUNCH_CONFIG_SELECTED_TAB_ALARMS)).get();
        a00.findViewById(R.id.f10_btnx).performClick();
        home.idle();
        DialogFragment d08 = (DialogFragment) a00.getFragmentManager().findFragmentByTag("d08_frame");
        // Clicks all seven day toggles, which switches every day off, starting from the new
        // alarm's days.
        for (int day : new int[] {R.id.d08_tb1, R.id.d08_tb2, R.id.d08_tb4, R.id.d08_tb5, R.id.d08_tb6, R.id.d08_tb7, R.id.d08_tb3})
            in(d08, day).performClick(); // every day off
        // The save button stays hidden while no day is chosen.
        assertEquals(View.GONE, in(d08, R.id.d08_bt01).getVisibility());
        in(d08, R.id.d08_tb3).performClick(); // Wednesday only, 07:00
        assertEquals(View.VISIBLE, in(d08, R.id.d08_bt01).getVisibility());
        d08 = home.recreate(a00, "d08_frame", new d08()); // each dialog goes on with what it was given and set
        in(d08, R.id.d08_bt01).performClick();
        home.idle();
        ArrayList<AppData.AlarmClockTableRecord> rows = new ArrayList<>();
        SQLiteDataControl.getAlarmsList(home.app, rows, id);
        AppData.AlarmClockTableRecord r = rows.get(0);
        // One row, its AlarmClock_IsOnOnWE flag true, next ring 6 March at 7:0.
        assertEquals("1 true 6.3 7:0", rows.size() + " " + r.AlarmClock_IsOnOnWE + " " + r.AlarmClock_NextD + "." + r.AlarmClock_NextM + " " + r.AlarmClock_NextH + ":" + r.AlarmClock_NextF);
        assertEquals(List.of(utc(6, 7, 0)), armed(SignalManager.RunAlarmActivity_s)); // this Wednesday, not the next

        ListView list = a00.findViewById(R.id.f10_ListView);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        home.idle();
        in((DialogFragment) a00.getFragmentManager().findFragmentByTag("d11_dialog"), R.id.d11_BT01).performClick(); // edit
        home.idle();
        d08 = (DialogFragment) a00.getFragmentManager().findFragmentByTag("d08_frame");
        ((TimePicker) in(d08, R.id.d08_tp)).setCurrentHour(8);
        ((TimePicker) in(d08, R.id.d08_tp)).setCurrentMinute(30);
        in(d08, R.id.d08_bt01).performClick();
        home.idle();
        // The same list is passed again, and the size of 1 shows it is refilled rather than
        // appended to.
        SQLiteDataControl.getAlarmsList(home.app, rows, id);
        assertEquals("1 8:30", rows.size() + " " + rows.get(0).AlarmClock_HTime + ":" + rows.get(0).AlarmClock_MTime);
        // Editing re-arms at Wednesday 08:30, the new time on the same day.
        assertEquals(List.of(utc(6, 8, 30)), armed(SignalManager.RunAlarmActivity_s));

        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.i2_TB01).performClick(); // off
        // Switching the row off removes its armed alarm, and switching it back on re-arms the same
        // 08:30 time.
        assertEquals(List.of(), armed(SignalManager.RunAlarmActivity_s));
        list.getChildAt(0).findViewById(R.id.i2_TB01).performClick(); // on again
        assertEquals(List.of(utc(6, 8, 30)), armed(SignalManager.RunAlarmActivity_s));

        shadowOf(list).performItemClick(0);
        home.idle();
        // The d11 dialog is re-created first; its delete button then opens d09, which is also
        // re-created before its positive button confirms the delete.
        in(home.recreate(a00, "d11_dialog", new d11()), R.id.d11_BT02).performClick(); // delete
        home.idle();
        DialogFragment d09 = home.recreate(a00, "d09_frame", new d09());
        ((AlertDialog) d09.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        home.idle();
        SQLiteDataControl.getAlarmsList(home.app, rows, id);
        assertEquals(0, rows.size());
        // After the delete the table is empty and no alarm is left armed.
        assertEquals(List.of(), armed(SignalManager.RunAlarmActivity_s));
    }
}
