package com.lanrilia.WorldAnalogClockWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tests of the rules the jobs rest on: the next ring of simple and repeating
 * alarms, the next chime hour, theme equality, user-theme lookup and the day/night choice.
 * Dates: 2024-03-04 is a Monday; London is on UTC then.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    static final DateTimeZone UTC = DateTimeZone.UTC;
    /**
     * Short names keep the seven-day argument lists readable. They are boxed so that they equal
     * the Boolean that Method.invoke returns in dayOrNightByHour.
     */
    static final Boolean T = true, F = false;
    static final DateTimeZone LONDON_ZONE = DateTimeZone.forID("Europe/London");

    /**
     * The same Robolectric application backs every database and resource call in these tests.
     */
    final Context context = RuntimeEnvironment.getApplication();
    DateTimeZone deviceZone;

    @Before
    public void setUp() {
        // The device zone is saved here so tearDown can restore it for later tests in the same
        // JVM.
        deviceZone = DateTimeZone.getDefault();
        // With the default zone set to UTC, anything the code reads in the device zone agrees with
        // the UTC times built by at().
        DateTimeZone.setDefault(UTC);
    }

    @After
    public void tearDown() {
        // chimeNextFullHour pins the Joda clock. Without this reset, later tests would keep seeing
        // that fixed instant.
        DateTimeUtils.setCurrentMillisSystem();
        DateTimeZone.setDefault(deviceZone);
    }

    /** 2024-03-day h:m in UTC. */
    static DateTime at(int day, int h, int m) {
        // Only the day varies, so day 4 is Monday, day 5 is Tuesday and day 31 is the Sunday the
        // London clocks change.
        return new DateTime(2024, 3, day, h, m, UTC);
    }

    static long millis(int day, int h, int m) {
        return at(day, h, m).getMillis();
    }

    @Test
    public void simpleAlarmNextRing() {
        // every day 07:00: today still ahead, today passed
        assertEquals(millis(4, 7, 0), TimeCalc.getAlarmTimeOnDay(at(4, 6, 0), 7, 0, T, T, T, T, T, T, T).getMillis());
        // Seen from 10:00, the 07:00 ring of the same day has passed, so the answer moves to
        // Tuesday the 5th.
        assertEquals(millis(5, 7, 0), TimeCalc.getAlarmTimeOnDay(at(4, 10, 0), 7, 0, T, T, T, T, T, T, T).getMillis());
        // Wednesday only, seen from Monday 10:00: this Wednesday
        assertEquals(millis(6, 7, 0), TimeCalc.getAlarmTimeOnDay(at(4, 10, 0), 7, 0, F, F, T, F, F, F, F).getMillis());
        // Monday only, passed today: next Monday
        assertEquals(millis(11, 7, 0), TimeCalc.getAlarmTimeOnDay(at(4, 10, 0), 7, 0, T, F, F, F, F, F, F).getMillis());
        // no day chosen: nothing
        assertFalse(TimeCalc.isDateTimeDefined(TimeCalc.getAlarmTimeOnDay(at(4, 10, 0), 7, 0, F, F, F, F, F, F, F)));
        // 01:30 in London on the night the clocks go forward skips to 02:30 summer time (01:30 UTC)
        DateTime saturday = new DateTime(2024, 3, 30, 10, 0, LONDON_ZONE);
        // Saturday 10:00 London is 10:00 UTC. The next 01:30 falls on Sunday, inside the hour that
        // London skips.
        assertEquals(millis(31, 1, 30), TimeCalc.getAlarmTimeOnDay(saturday, 1, 30, T, T, T, T, T, T, T).getMillis());
    }

    @Test
    public void repeatingAlarmStepsInItsWindow() {
        // 07:00 every day; before the window: today's start
        assertEquals(millis(4, 7, 0), TimeCalc.getNextAlarmSignalTime(at(4, 6, 58), F, 7, 0, at(4, 6, 0), T, T, T, T, T, T, T).getMillis());
        // in the window: the next 5-minute step, or the stored (snoozed) time while it is ahead
        assertEquals(millis(4, 7, 15), TimeCalc.getNextAlarmSignalTime(at(4, 7, 12), F, 7, 0, at(4, 7, 0), T, T, T, T, T, T, T).getMillis());
        // The next 5-minute step is 07:15, but the stored 07:30 is later and still ahead, so the
        // stored time is returned.
        assertEquals(millis(4, 7, 30), TimeCalc.getNextAlarmSignalTime(at(4, 7, 12), F, 7, 0, at(4, 7, 30), T, T, T, T, T, T, T).getMillis());
        // the 60-minute window ends with 08:00; after that: the next day
        assertEquals(millis(4, 8, 0), TimeCalc.getNextAlarmSignalTime(at(4, 7, 57), F, 7, 0, at(4, 7, 55), T, T, T, T, T, T, T).getMillis());
        // Seen from 08:00 itself, the window counts as over. Only a moment before the end still
        // gets 08:00 as its last step.
        assertEquals(millis(5, 7, 0), TimeCalc.getNextAlarmSignalTime(at(4, 8, 0), F, 7, 0, at(4, 8, 0), T, T, T, T, T, T, T).getMillis());
        // Monday-only 23:30: its window goes on into Tuesday
        assertEquals(millis(5, 0, 15), TimeCalc.getNextAlarmSignalTime(at(5, 0, 10), F, 23, 30, at(5, 0, 10), T, F, F, F, F, F, F).getMillis());
        // every day 23:30: Monday's window holds Tuesday 00:10, though Tuesday is enabled too
        assertEquals(millis(5, 0, 15), TimeCalc.getNextAlarmSignalTime(at(5, 0, 10), F, 23, 30, at(5, 0, 10), T, T, T, T, T, T, T).getMillis());
        // 01:30 every day, seen on the night the clocks go forward in London: its 02:30 summer time
        DateTime night = new DateTime(2024, 3, 31, 0, 50, LONDON_ZONE);
        // 00:50 London equals 00:50 UTC. The stored time equals now, so it does not count as
        // ahead.
        assertEquals(millis(31, 1, 30), TimeCalc.getNextAlarmSignalTime(night, F, 1, 30, night, T, T, T, T, T, T, T).getMillis());
        // not an enabled day: no window, the next enabled day
        assertEquals(millis(5, 7, 0), TimeCalc.getNextAlarmSignalTime(at(4, 7, 12), F, 7, 0, at(4, 7, 0), F, T, F, F, F, F, F).getMillis());
    }

    /**
     * These are widget ids that the alarms below refer to. The tests only need them to be
     * distinct.
     */
    static final int LONDON = 1, TOKYO = 2;

    void addWidget(int id, String zone) {
        AppData.WidgetSettingsClass ws = new AppData.WidgetSettingsClass(context);
        ws.WidgetID = id;
        ws.TimeZoneProperty.TimeZoneID = zone;
        SQLiteDataControl.insertIntoWSTable(context, ws);
    }

    /** Stores an every-day alarm of the widget; its stored next ring is 2024-03-04 next (h, m). */
    long addAlarm(int widget, boolean on, boolean simple, int h, int m, int nextH, int nextM, int volume, boolean forceSound) {
        AppData.AlarmClockTableRecord a = new AppData.AlarmClockTableRecord();
        a.AlarmClock_WID = widget;
        a.AlarmClock_IsOn = on;
        a.AlarmClock_IsSimpleType = simple;
        a.AlarmClock_HTime = h;
        a.AlarmClock_MTime = m;
        a.AlarmClock_NextY = 2024;
        a.AlarmClock_NextM = 3;
        a.AlarmClock_NextD = 4;
        a.AlarmClock_NextH = nextH;
        a.AlarmClock_NextF = nextM;
        a.AlarmClock_SignalParams.signalVolume = volume;
        a.AlarmClock_SignalParams.signalForceSound = forceSound;
        // This returns the new row's id, which dueAlarmsAtAMoment uses to tell the produced
        // records apart.
        return SQLiteDataControl.addAlarm(context, a);
    }

    @Test
    public void nextAlarmSignalOfAllAlarms() {
        addWidget(LONDON, "Europe/London");
        addWidget(TOKYO, "Asia/Tokyo");
        addAlarm(LONDON, false, true, 7, 0, 7, 0, 5, false);  // off: Tue 07:00 UTC would be earliest
        addAlarm(TOKYO, true, true, 7, 0, 7, 0, 3, false);    // Tue 07:00 Tokyo = Mon 22:00 UTC
        addAlarm(LONDON, true, true, 8, 0, 8, 0, 6, false);   // Tue 08:00 UTC
        // At Monday 10:00, every alarm's 07:00/08:00 ring today has passed, so each candidate
        // falls on Tuesday in its widget's zone.
        AppData.SignalIntentParamClass s = TimeCalc.findNextAlarmSignal(context, at(4, 10, 0));
        assertEquals(millis(4, 22, 0), s.SignalDateTime.getMillis());
        assertEquals(3, s.SignalParam.signalVolume);
        // at the same time an alarm with forced sound wins, even with a lower volume
        addAlarm(TOKYO, true, true, 7, 0, 7, 0, 2, true);
        s = TimeCalc.findNextAlarmSignal(context, at(4, 10, 0));
        assertEquals(millis(4, 22, 0), s.SignalDateTime.getMillis());
        assertTrue(s.SignalParam.signalForceSound);
        assertEquals(2, s.SignalParam.signalVolume);
    }

    @Test
    public void dueAlarmsAtAMoment() {
        addWidget(LONDON, "Europe/London");
        long late = addAlarm(LONDON, true, false, 7, 0, 7, 10, 5, false);   // repeating, due since 07:10
        long onTime = addAlarm(LONDON, true, true, 7, 12, 7, 12, 5, false); // simple, due now
        addAlarm(LONDON, true, false, 7, 0, 7, 20, 5, false);  // snoozed to 07:20
        addAlarm(LONDON, true, true, 6, 0, 6, 0, 5, false);    // its window ended at 07:00
        addAlarm(LONDON, false, true, 7, 12, 7, 12, 5, false); // off
        ArrayList<AppData.AlertClockSLRecord> list = new ArrayList<>();
        // This is 30 seconds past 07:12, so a simple alarm set for 07:12 must still count as due
        // within its minute.
        TimeCalc.buildAlarmSignalList(context, at(4, 7, 12).plusSeconds(30), list);
        // The 07:20 snooze is not yet due, the 06:00 alarm's window is over and the off alarm is
        // skipped, which leaves two records.
        assertEquals(2, list.size());
        // The order of the list is not part of the contract, so each record is picked by its alarm
        // id.
        AppData.AlertClockSLRecord a = list.get(0).ACSLR_AlarmID == late ? list.get(0) : list.get(1);
        AppData.AlertClockSLRecord b = list.get(0).ACSLR_AlarmID == onTime ? list.get(0) : list.get(1);
        // the repeating one is out of plan and rings next at 07:15; the simple one next day
        assertTrue(a.ACSLR_IsOutOfPlan);
        // The planned ring stays day 4, 07:00. The next ring is the first 5-minute step after
        // 07:12:30, which is 07:15.
        assertEquals(Arrays.asList(4, 7, 0, 4, 7, 15), Arrays.asList(a.ACSLR_ADDate, a.ACSLR_AHTime, a.ACSLR_AMTime, a.ACSLR_NextD, a.ACSLR_NextH, a.ACSLR_NextF));
        assertFalse(b.ACSLR_IsOutOfPlan);
        assertEquals(Arrays.asList(5, 7, 12), Arrays.asList(b.ACSLR_NextD, b.ACSLR_NextH, b.ACSLR_NextF));
    }

    /**
     * This builds settings that are never stored. getNextUTCHourSoundTime gets them directly as a
     * list.
     */
    AppData.WidgetSettingsClass bell(String zone, boolean periodic, int start, int finish, int melody) {
        AppData.WidgetSettingsClass ws = new AppData.WidgetSettingsClass(context);
        ws.TimeZoneProperty.TimeZoneID = zone;
        ws.BellProp.IsBellEnabled = true;
        ws.BellProp.IsBellPeriodicly = periodic;
        ws.BellProp.BellPeriodStart = start;
        ws.BellProp.BellPeriodFinish = finish;
        ws.BellProp.BellMelody = melody;
        return ws;
    }

    long nextChime(AppData.WidgetSettingsClass... wsa) {
        // The next chime is taken from Joda's current time, so every call here needs a pinned
        // clock.
        return TimeCalc.getNextUTCHourSoundTime(Arrays.asList(wsa)).SignalDateTime.getMillis();
    }

    @Test
    public void chimeNextFullHour() {
        DateTimeUtils.setCurrentMillisFixed(millis(4, 10, 20));
        AppData.WidgetSettingsClass off = bell("Europe/London", false, 7, 21, 1);
        off.BellProp.IsBellEnabled = false;
        // A disabled bell yields an undefined time rather than a chime.
        assertFalse(TimeCalc.isDateTimeDefined(TimeCalc.getNextUTCHourSoundTime(Arrays.asList(off)).SignalDateTime));
        // whole day: the next full hour; a period: its first full hour still ahead
        assertEquals(millis(4, 11, 0), nextChime(bell("Europe/London", false, 7, 21, 1)));
        // The period starts at 12, so from 10:20 the first full hour inside it is 12:00.
        assertEquals(millis(4, 12, 0), nextChime(bell("Europe/London", true, 12, 21, 1)));
        // the full hour of the widget's zone (+5:30); the earliest widget gives the melody
        AppData.SignalIntentParamClass s = TimeCalc.getNextUTCHourSoundTime(Arrays.asList(
                bell("Asia/Kolkata", false, 7, 21, 5), bell("Europe/London", true, 12, 21, 2)));
        // 10:20 UTC is 15:50 in Kolkata. Its next full hour, 16:00, is 10:30 UTC, which is earlier
        // than London's 12:00.
        assertEquals(millis(4, 10, 30), s.SignalDateTime.getMillis());
        assertEquals(5, s.SignalParam.signalProgResID);
        // the period's last hour rings; after it, the first hour of the next day
        DateTimeUtils.setCurrentMillisFixed(millis(4, 20, 20));
        assertEquals(millis(4, 21, 0), nextChime(bell("Europe/London", true, 7, 21, 1)));
        DateTimeUtils.setCurrentMillisFixed(millis(4, 21, 20));
        // From 21:20 the period's last hour is behind, so the chime moves to the next day's start
        // hour, 07:00 UTC.
        assertEquals(millis(5, 7, 0), nextChime(bell("Europe/London", true, 7, 21, 1)));
    }

    @Test
    public void themeEqualityBySettings() {
        AppData.ThemeSettingsClass a = new AppData.ThemeSettingsClass(context);
        // With the gradient and the second hand off, the conditional fields below start out as
        // "not counted".
        a.ClockFacePref.IsEFColorWithGradient = false;
        a.ArrowProp.IsSecArrowSowing = false;
        AppData.ThemeSettingsClass b = new AppData.ThemeSettingsClass(a);
        assertTrue(a.isEquals(b));
        b.ClockFacePref.FullRadius_DP++;
        assertFalse(a.isEquals(b));
        // the outer ring's colours count only when it is drawn, its gradient only when it is on
        b = new AppData.ThemeSettingsClass(a);
        a.ClockFacePref.BorderEFW_PX = b.ClockFacePref.BorderEFW_PX = 0;
        // Flipping the low byte changes the colour while leaving everything else equal.
        b.ClockFacePref.EFColor_DY.BaseColor ^= 0xFF;
        assertTrue(a.isEquals(b));
        // A width of 3 draws the ring, so the colour difference set above now makes the themes
        // unequal.
        a.ClockFacePref.BorderEFW_PX = b.ClockFacePref.BorderEFW_PX = 3;
        assertFalse(a.isEquals(b));
        b = new AppData.ThemeSettingsClass(a);
        // The gradient was switched off above, so a changed angle must not break equality.
        b.ClockFacePref.EFColorGradientAngle += 45;
        assertTrue(a.isEquals(b));
        // the second hand's colour counts only when it is shown; the label's always
        b = new AppData.ThemeSettingsClass(a);
        b.ArrowProp.SecArrowColorIndex_DY ^= 0xFF;
        assertTrue(a.isEquals(b));
        // Once the second hand is shown on both sides, the colour difference from the copy now
        // counts.
        a.ArrowProp.IsSecArrowSowing = b.ArrowProp.IsSecArrowSowing = true;
        assertFalse(a.isEquals(b));
        b = new AppData.ThemeSettingsClass(a);
        b.TextLabelProp.LabelFontColor_NT ^= 0xFF;
        assertFalse(a.isEquals(b));
    }

    long addTheme(String name, boolean editable, AppData.ThemeSettingsClass settings) {
        AppData.ThemeClass t = new AppData.ThemeClass(context);
        t.ThemeName = name;
        t.IsThemeEditable = editable;
        t.ThemeSettings = settings;
        return SQLiteDataControl.addUserThemeToDB(context, t, 320);
    }

    @Test
    public void userThemeLookup() {
        AppData.ThemeSettingsClass mine = new AppData.ThemeSettingsClass(context);
        // Mine, base and other differ only in font size, so a lookup by settings can match exactly
        // one of them.
        AppData.ThemeSettingsClass base = new AppData.ThemeSettingsClass(mine);
        base.TextLabelProp.LabelFontSize++;
        AppData.ThemeSettingsClass other = new AppData.ThemeSettingsClass(mine);
        other.TextLabelProp.LabelFontSize += 2;
        long id = addTheme("Mine", true, mine);
        addTheme("Base", false, base);
        // by name: only user themes
        assertEquals(id, SQLiteDataControl.isUserThemeNamePresentInTHTable(context, "Mine"));
        // A non-editable (base) theme is not found by name, even though it is stored.
        assertEquals(-1L, SQLiteDataControl.isUserThemeNamePresentInTHTable(context, "Base"));
        assertEquals(-1L, SQLiteDataControl.isUserThemeNamePresentInTHTable(context, "Other"));
        // by settings: the stored theme's name, base themes with their prefix, else "not saved"
        assertEquals("Mine", SQLiteDataControl.getThemeNameByThemeSettings(context, mine));
        assertEquals(context.getString(R.string.f01_t14) + "Base", SQLiteDataControl.getThemeNameByThemeSettings(context, base));
        assertEquals(context.getString(R.string.f01_t13), SQLiteDataControl.getThemeNameByThemeSettings(context, other));
    }

    @Test
    public void dayOrNightByHour() throws Exception {
        // The private method is reached by reflection. It takes the settings and an hour, and
        // returns true for the day variant.
        Method choice = WidgetService.class.getDeclaredMethod("getCurrThemeVariation", AppData.WidgetSettingsClass.class, int.class);
        choice.setAccessible(true);
        WidgetService service = Robolectric.buildService(WidgetService.class).get();
        AppData.WidgetSettingsClass ws = new AppData.WidgetSettingsClass(context);
        // automatic, day 8..20: start <= hour < end
        ws.ThemeView.DayThemeStartHour = 8;
        ws.ThemeView.DayThemeEndHour = 20;
        assertEquals(F, choice.invoke(service, ws, 7));
        assertEquals(T, choice.invoke(service, ws, 8));
        assertEquals(T, choice.invoke(service, ws, 19));
        // The end hour is exclusive: 20 already gives night.
        assertEquals(F, choice.invoke(service, ws, 20));
        // fixed: the chosen variant at any hour
        ws.ThemeView.IsAutoThemeChange = false;
        ws.ThemeView.IsDayTheme = false;
        assertEquals(F, choice.invoke(service, ws, 12));
        ws.ThemeView.IsDayTheme = true;
        assertEquals(T, choice.invoke(service, ws, 23));
    }
}
