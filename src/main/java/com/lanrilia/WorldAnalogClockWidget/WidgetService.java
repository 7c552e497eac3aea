/*
 * Keeps analog clock home-screen widgets drawn, and keeps their settings and sectors in memory in
 * step with the database and with the widget IDs the widget manager reports. Start commands carry
 * new settings, sectors, deletions and resizes into the lists WSA and SPA. Each command then ends
 * with a repair pass that reconciles memory, tables and live IDs and starts a 500 ms timer. Each
 * tick posts updateWidget to the main-thread handler, which decides whether the second hand or the
 * whole face needs redrawing and hands each widget to a WidgetRedrawThread; finished bitmaps come
 * back through the same handler, which pushes them with RemoteViews and lowers the shared thread
 * counter. A screen on/off receiver stops and restarts the timer and also plays alarm and hourly
 * sounds and schedules the next ones, while the database update thread's busy flag holds back
 * repairs, drawing, widget deletion and sound handling until its completion runnable clears it.
 */
package com.lanrilia.WorldAnalogClockWidget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import com.lanrilia.WorldAnalogClockWidget.AppData.SectorParamClass;
import com.lanrilia.WorldAnalogClockWidget.AppData.SignalParams;
import com.lanrilia.WorldAnalogClockWidget.AppData.WidgetSettingsClass;

import static com.lanrilia.WorldAnalogClockWidget.SignalManager.LOGHI;
import static com.lanrilia.WorldAnalogClockWidget.SignalManager.LOGME;

public class WidgetService extends Service {

    final static int FPM_MAX = 120;

    /**
     * Every drawing thread is named with this prefix plus the counter value at its start, and
     * getActiveThreadsCount counts live threads by this same prefix, so the two uses must keep one
     * string.
     */
    final static String THREAD_PREFIX = "WorldAnalogClockWidget.Thread_";

    /**
     * Application context taken in onCreate; settings objects, database helpers, intents and the
     * signal manager all receive this one instead of the service.
     */
    Context conText;

    /**
     * Screen density relative to the 160 dpi baseline, passed to every Graph drawing call; for
     * example a 480 dpi screen gives 480 / 160 = 3.0.
     */
    float dpiMultiplier;

    /**
     * Created in onCreate on the main thread; timer ticks, drawing results and the database
     * completion are all posted here, so the lists and the thread counter are changed on that one
     * thread.
     */
    Handler h;

    /**
     * Starts and stops sounds and takes and releases the lock through lockSlip and unLockSlip;
     * built once with the application context.
     */
    SignalManager signalManager;

    /**
     * Null whenever no timer runs; startTimer and stopTimer test this so that at most one timer is
     * alive.
     */
    Timer timer = null;

    /**
     * Settings of the live widgets, at most one entry per WidgetID, because SetDataToWSA replaces
     * by ID and the repair pass adds only IDs that are absent.
     */
    List<WidgetSettingsClass> WSA = new ArrayList<>(0);

    /**
     * Sectors of all widgets in one list; each entry holds its own sector id and the widgetID that
     * owns it, and GetSectorsOfWidgetFromSPA picks out one widget's share.
     */
    List<SectorParamClass> SPA = new ArrayList<>(0);

    /**
     * Moment the last drawing thread was started; updateWidget only recounts live threads once
     * more than 3000 ms have passed since then.
     */
    long LastThreadsStartMoment = 0;
    /**
     * Start of the minute and of the second at which the hour/minute hands and the second hand
     * were last drawn; updateWidget compares the current time against these to choose what to
     * redraw.
     */
    long LastHMArrowDrawDT = 0;
    long LastSArrowDrawDT = 0;

    /**
     * Starts true, so the first tick after creation draws every face in full and fills the cached
     * face that second-only redraws are drawn on. Start commands, configuration changes and
     * screen-on set it again; updateWidget clears it after spawning threads.
     */
    Boolean NeedForceFullReDraw = true;
    /**
     * False between screen-off and screen-on; updateWidget then redraws each face through
     * offArrows and stops the timer instead of spawning threads.
     */
    Boolean isScreenOn = true;
    /**
     * updateWidget does nothing while any of these three is set. IAmBusyForDBUpdate is set by
     * startDBDataUpdateTheardProcedure and cleared only by the update thread's completion
     * runnable.
     */
    Boolean IAmBusyForDrawing = false;
    Boolean IAmBusyForResize = false;
    Boolean IAmBusyForDBUpdate = false;

    /**
     * Drawing threads started and not yet reported back: raised before each thread starts, lowered
     * by the runnable each thread posts, and overwritten by a recount when it stays above zero for
     * more than 3 s.
     */
    int currThreadsCount = 0;

    /**
     * Runs before any start command: it builds the signal manager, density factor and handler,
     * registers the receiver, and starts the database update thread when isAppVersionUpdated
     * reports that the stored version differs from the installed one.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        conText = getApplicationContext();
        signalManager = new SignalManager(conText);

        // densityDpi divided by DisplayMetrics.DENSITY_DEFAULT (160) as a float, so a 320 dpi
        // device gives 2.0 and a 240 dpi device gives 1.5.
        dpiMultiplier = this.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        // Handler() without arguments binds to the looper of the calling thread, and onCreate runs
        // on the main thread, so all work posted to h runs there.
        h = new Handler();

        // One receiver serves screen on, screen off and the two sound actions,
        // RunAlarmClockActivity and PlayNewHourSound.
        IntentFilter IntntFltr = new IntentFilter(Intent.ACTION_SCREEN_ON);
        IntntFltr.addAction(Intent.ACTION_SCREEN_OFF);
        IntntFltr.addAction("RunAlarmClockActivity");
        IntntFltr.addAction("PlayNewHourSound");

        // The export-flag argument exists from API 33 (TIRAMISU); registered with
        // RECEIVER_NOT_EXPORTED, the receiver gets broadcasts only from the system and this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(ScreenOnOffReciver, IntntFltr, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Releases before API 33 have no flag argument, so the receiver is registered with the
            // filter alone.
            registerReceiver(ScreenOnOffReciver, IntntFltr);
        }

        //Начинаем обновление данных БД если нужно
        if (isAppVersionUpdated(conText)) startDBDataUpdateTheardProcedure();

        LOGME("[WidgetService.onCreate] dpiMultiplier = " + dpiMultiplier);
        LOGME("[WidgetService.onCreate] Служба создана...");

    }

    /**
     * Handles the action of one start command and then runs repairDataAndRunTimer. The actions are
     * tested by separate if statements, but one intent carries one action, so at most one branch
     * does work per call.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LOGME("[WidgetService.onStartCommand]");
        // LOG collects one marker per branch taken and is logged at the end as a trace of the path
        // through this call.
        String LOG = "0";

        String currentAction;
        int curWID;
        // A fresh default settings object; every extra read in the A02 branch falls back to this
        // object's field, so a missing extra keeps the default value.
        WidgetSettingsClass WS = new WidgetSettingsClass(conText);
        WidgetSettingsClass newWS = new WidgetSettingsClass(conText);
        SectorParamClass newSector = new SectorParamClass();

        // Any start command, even one that changes nothing, makes the next tick redraw every
        // widget in full; this also repaints a widget whose settings object was just replaced and
        // so has an empty cache.
        NeedForceFullReDraw = true;

        LOG += "1";

        // With START_STICKY the system may restart the service with a null intent; all action
        // handling is then skipped and only the repair pass runs.
        if (intent != null) {
            LOG += "2";
            currentAction = intent.getAction();

            LOGME("[WidgetService.onStartCommand] Получен Action: " + currentAction);
            LOGHI("[WidgetService.onStartCommand] Получен Action: " + currentAction);

            // Forces the database update without a version change;
            // startDBDataUpdateTheardProcedure ignores the request while an update is already
            // running.
            if (currentAction.equals("WorldAnalogClockWidget_A07")) {
                startDBDataUpdateTheardProcedure();
            }

            /*******************************Диагностика работы*****************************/
            if (currentAction.equals("WorldAnalogClockWidget_A06")) {
                // Plain-text status report: widget count, thread counter, live drawing threads by
                // name, screen state, the drawing, forced-redraw and resize flags, and whether a
                // timer exists.
                String msg = "" +
                        "1. Кол-во полушарий: " + WSA.size() + "\n" +
                        "2. Кол-во мыслей: " + currThreadsCount + "\n" +
                        "3. Кол-во активных мыслей: " + getActiveThreadsCount() + "\n" +
                        "4. Глаза открыты: " + isScreenOn.toString() + "\n" +
                        "5. Конечности шевелятся: " + IAmBusyForDrawing.toString() + "\n" +
                        "6. Гормон движения: " + NeedForceFullReDraw + "\n" +
                        "7. Рост тканей: " + IAmBusyForResize.toString() + "\n" +
                        "8. Пульс прощупывается: " + Boolean.valueOf(timer != null).toString() + "\n" +
                        "";
                // The report is offered through an ACTION_SEND chooser; FLAG_ACTIVITY_NEW_TASK is
                // required because a service is not an activity context.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "Результаты вскрытия пациента");
                i.putExtra(Intent.EXTRA_TEXT, msg);
                // If starting the chooser throws ActivityNotFoundException, a short toast is shown
                // instead and the command goes on to the repair pass.
                try {
                    conText.startActivity(Intent.createChooser(i, conText.getString(R.string.f11_t12)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(conText, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }

            // This action only adds its marker; the forced redraw set above and the repair pass
            // below do the actual work.
            if (currentAction.equals("WorldAnalogClockWidget_A01")) {
                LOG += "3";
            }

            // Stops any sound that is playing and releases the lock taken by lockSlip in the
            // receiver's alarm or hour branch.
            if (currentAction.equals("WorldAnalogClockWidget_A04")) {
                LOG += "4";
                //Отключаем сигнал
                signalManager.stopSignalize();
                //Отпускаем блокировку
                signalManager.unLockSlip();
            }

            // Rebuilds a whole settings object from the extras that addWSToService writes; each
            // key read here must match the key put there, or the field quietly keeps its default.
            if (currentAction.equals("WorldAnalogClockWidget_A02")) {
                LOG += "5";
                //Считываем настройки

                //Общие настройки
                WS.WidgetID = intent.getIntExtra("WidgetID", WS.WidgetID);
                WS.WidgetSizeDP = intent.getIntExtra("WidgetSize", WS.WidgetSizeDP);
                // String extras have no default argument: a missing TimeZoneID or TextLabelText
                // becomes null, and Joda's DateTimeZone.forID(null) returns the default zone when
                // the hour is computed.
                WS.TimeZoneProperty.TimeZoneID = intent.getStringExtra("TimeZoneID");

                WS.TimeZoneProperty.TextLabelIsShowing = intent.getBooleanExtra("TextLabelIsShowing", WS.TimeZoneProperty.TextLabelIsShowing);
                WS.TimeZoneProperty.TextLabelText = intent.getStringExtra("TextLabelText");

                WS.ThemeView.IsDayTheme = intent.getBooleanExtra("IsDayTheme", WS.ThemeView.IsDayTheme);
                WS.ThemeView.IsAutoThemeChange = intent.getBooleanExtra("IsAutoThemeChange", WS.ThemeView.IsAutoThemeChange);
                WS.ThemeView.DayThemeStartHour = intent.getIntExtra("DayThemeStartHour", WS.ThemeView.DayThemeStartHour);
                WS.ThemeView.DayThemeEndHour = intent.getIntExtra("DayThemeEndHour", WS.ThemeView.DayThemeEndHour);

                //Настройки стрелок
                WS.ThemeSettings.ArrowProp.ArrowCircleRadius = intent.getIntExtra("ArrowCircleRadius", WS.ThemeSettings.ArrowProp.ArrowCircleRadius);
                WS.ThemeSettings.ArrowProp.ArrowFormIndex = intent.getIntExtra("ArrowFormIndex", WS.ThemeSettings.ArrowProp.ArrowFormIndex);
                WS.ThemeSettings.ArrowProp.SArrowFormIndex = intent.getIntExtra("SArrowFormIndex", WS.ThemeSettings.ArrowProp.SArrowFormIndex);

                WS.ThemeSettings.ArrowProp.IsSecArrowSowing = intent.getBooleanExtra("IsSecArrowSowing", WS.ThemeSettings.ArrowProp.IsSecArrowSowing);

                WS.ThemeSettings.ArrowProp.SecArrowColorIndex_DY = intent.getIntExtra("SecArrowColorIndex_DY", WS.ThemeSettings.ArrowProp.SecArrowColorIndex_DY);
                WS.ThemeSettings.ArrowProp.SecArrowColorIndex_NT = intent.getIntExtra("SecArrowColorIndex_NT", WS.ThemeSettings.ArrowProp.SecArrowColorIndex_NT);
                WS.ThemeSettings.ArrowProp.MHArrowColorIndex_DY = intent.getIntExtra("MHArrowColorIndex_DY", WS.ThemeSettings.ArrowProp.MHArrowColorIndex_DY);
                WS.ThemeSettings.ArrowProp.MHArrowColorIndex_NT = intent.getIntExtra("MHArrowColorIndex_NT", WS.ThemeSettings.ArrowProp.MHArrowColorIndex_NT);

                WS.ThemeSettings.ArrowProp.Shadow_DY.IsShadowPresent = intent.getBooleanExtra("ShadowIsPresent_DY", WS.ThemeSettings.ArrowProp.Shadow_DY.IsShadowPresent);
                WS.ThemeSettings.ArrowProp.Shadow_DY.ColorOfShadow = intent.getIntExtra("ShadowColor_DY", WS.ThemeSettings.ArrowProp.Shadow_DY.ColorOfShadow);
                WS.ThemeSettings.ArrowProp.Shadow_DY.DisperseRadius = intent.getIntExtra("ShadowRadius_DY", WS.ThemeSettings.ArrowProp.Shadow_DY.DisperseRadius);
                WS.ThemeSettings.ArrowProp.Shadow_DY.Angle = intent.getIntExtra("ShadowAngle_DY", WS.ThemeSettings.ArrowProp.Shadow_DY.Angle);
                WS.ThemeSettings.ArrowProp.Shadow_DY.Distance = intent.getIntExtra("ShadowDistance_DY", WS.ThemeSettings.ArrowProp.Shadow_DY.Distance);
                WS.ThemeSettings.ArrowProp.Shadow_DY.PorteDuffTypeIndex = intent.getIntExtra("ShadowPDType_DY", WS.ThemeSettings.ArrowProp.Shadow_DY.PorteDuffTypeIndex);

                WS.ThemeSettings.ArrowProp.Shadow_NT.IsShadowPresent = intent.getBooleanExtra("ShadowIsPresent_NT", WS.ThemeSettings.ArrowProp.Shadow_NT.IsShadowPresent);
                WS.ThemeSettings.ArrowProp.Shadow_NT.ColorOfShadow = intent.getIntExtra("ShadowColor_NT", WS.ThemeSettings.ArrowProp.Shadow_NT.ColorOfShadow);
                WS.ThemeSettings.ArrowProp.Shadow_NT.DisperseRadius = intent.getIntExtra("ShadowRadius_NT", WS.ThemeSettings.ArrowProp.Shadow_NT.DisperseRadius);
                WS.ThemeSettings.ArrowProp.Shadow_NT.Angle = intent.getIntExtra("ShadowAngle_NT", WS.ThemeSettings.ArrowProp.Shadow_NT.Angle);
                WS.ThemeSettings.ArrowProp.Shadow_NT.Distance = intent.getIntExtra("ShadowDistance_NT", WS.ThemeSettings.ArrowProp.Shadow_NT.Distance);
                WS.ThemeSettings.ArrowProp.Shadow_NT.PorteDuffTypeIndex = intent.getIntExtra("ShadowPDType_NT", WS.ThemeSettings.ArrowProp.Shadow_NT.PorteDuffTypeIndex);

                //Настройки часового циферблата
                WS.ThemeSettings.ClockFacePref.IsBaseColorWithGradient = intent.getBooleanExtra("IsBaseColorWithGradient", WS.ThemeSettings.ClockFacePref.IsBaseColorWithGradient);
                WS.ThemeSettings.ClockFacePref.BaseColorGradientAngle = intent.getIntExtra("BaseColorGradientAngle", WS.ThemeSettings.ClockFacePref.BaseColorGradientAngle);
                WS.ThemeSettings.ClockFacePref.StartBaseColorEndPosition = intent.getIntExtra("StartBaseColorEndPosition", WS.ThemeSettings.ClockFacePref.StartBaseColorEndPosition);
                WS.ThemeSettings.ClockFacePref.EndBaseColorStartPosition = intent.getIntExtra("EndBaseColorStartPosition", WS.ThemeSettings.ClockFacePref.EndBaseColorStartPosition);

                WS.ThemeSettings.ClockFacePref.BaseColor_DY.BaseColor = intent.getIntExtra("BaseColor_DY", WS.ThemeSettings.ClockFacePref.BaseColor_DY.BaseColor);
                WS.ThemeSettings.ClockFacePref.BaseColor_DY.IsIlluminateStartColor = intent.getBooleanExtra("IsIlluminateStartColor_DY", WS.ThemeSettings.ClockFacePref.BaseColor_DY.IsIlluminateStartColor);
                WS.ThemeSettings.ClockFacePref.BaseColor_DY.IsIlluminateEndColor = intent.getBooleanExtra("IsIlluminateEndColor_DY", WS.ThemeSettings.ClockFacePref.BaseColor_DY.IsIlluminateEndColor);
                WS.ThemeSettings.ClockFacePref.BaseColor_DY.StartColorChange = intent.getIntExtra("StartColorChange_DY", WS.ThemeSettings.ClockFacePref.BaseColor_DY.StartColorChange);
                WS.ThemeSettings.ClockFacePref.BaseColor_DY.EndColorChange = intent.getIntExtra("EndColorChange_DY", WS.ThemeSettings.ClockFacePref.BaseColor_DY.EndColorChange);

                WS.ThemeSettings.ClockFacePref.BaseColor_NT.BaseColor = intent.getIntExtra("BaseColor_NT", WS.ThemeSettings.ClockFacePref.BaseColor_NT.BaseColor);
                WS.ThemeSettings.ClockFacePref.BaseColor_NT.IsIlluminateStartColor = intent.getBooleanExtra("IsIlluminateStartColor_NT", WS.ThemeSettings.ClockFacePref.BaseColor_NT.IsIlluminateStartColor);
                WS.ThemeSettings.ClockFacePref.BaseColor_NT.IsIlluminateEndColor = intent.getBooleanExtra("IsIlluminateEndColor_NT", WS.ThemeSettings.ClockFacePref.BaseColor_NT.IsIlluminateEndColor);
                WS.ThemeSettings.ClockFacePref.BaseColor_NT.StartColorChange = intent.getIntExtra("StartColorChange_NT", WS.ThemeSettings.ClockFacePref.BaseColor_NT.StartColorChange);
                WS.ThemeSettings.ClockFacePref.BaseColor_NT.EndColorChange = intent.getIntExtra("EndColorChange_NT", WS.ThemeSettings.ClockFacePref.BaseColor_NT.EndColorChange);

                WS.ThemeSettings.ClockFacePref.IsEFColorWithGradient = intent.getBooleanExtra("IsEFColorWithGradient", WS.ThemeSettings.ClockFacePref.IsEFColorWithGradient);
                WS.ThemeSettings.ClockFacePref.EFColorGradientAngle = intent.getIntExtra("EFColorGradientAngle", WS.ThemeSettings.ClockFacePref.EFColorGradientAngle);
                WS.ThemeSettings.ClockFacePref.StartEFColorEndPosition = intent.getIntExtra("StartEFColorEndPosition", WS.ThemeSettings.ClockFacePref.StartEFColorEndPosition);
                WS.ThemeSettings.ClockFacePref.EndEFColorStartPosition = intent.getIntExtra("EndEFColorStartPosition", WS.ThemeSettings.ClockFacePref.EndEFColorStartPosition);

                WS.ThemeSettings.ClockFacePref.EFColor_DY.BaseColor = intent.getIntExtra("EFColor_DY", WS.ThemeSettings.ClockFacePref.EFColor_DY.BaseColor);
                WS.ThemeSettings.ClockFacePref.EFColor_DY.IsIlluminateStartColor = intent.getBooleanExtra("IsIlluminateStartEFColor_DY", WS.ThemeSettings.ClockFacePref.EFColor_DY.IsIlluminateStartColor);
                WS.ThemeSettings.ClockFacePref.EFColor_DY.IsIlluminateEndColor = intent.getBooleanExtra("IsIlluminateEndEFColor_DY", WS.ThemeSettings.ClockFacePref.EFColor_DY.IsIlluminateEndColor);
                WS.ThemeSettings.ClockFacePref.EFColor_DY.StartColorChange = intent.getIntExtra("StartEFColorChange_DY", WS.ThemeSettings.ClockFacePref.EFColor_DY.StartColorChange);
                WS.ThemeSettings.ClockFacePref.EFColor_DY.EndColorChange = intent.getIntExtra("EndEFColorChange_DY", WS.ThemeSettings.ClockFacePref.EFColor_DY.EndColorChange);

                WS.ThemeSettings.ClockFacePref.EFColor_NT.BaseColor = intent.getIntExtra("EFColor_NT", WS.ThemeSettings.ClockFacePref.EFColor_NT.BaseColor);
                WS.ThemeSettings.ClockFacePref.EFColor_NT.IsIlluminateStartColor = intent.getBooleanExtra("IsIlluminateStartEFColor_NT", WS.ThemeSettings.ClockFacePref.EFColor_NT.IsIlluminateStartColor);
                WS.ThemeSettings.ClockFacePref.EFColor_NT.IsIlluminateEndColor = intent.getBooleanExtra("IsIlluminateEndEFColor_NT", WS.ThemeSettings.ClockFacePref.EFColor_NT.IsIlluminateEndColor);
                WS.ThemeSettings.ClockFacePref.EFColor_NT.StartColorChange = intent.getIntExtra("StartEFColorChange_NT", WS.ThemeSettings.ClockFacePref.EFColor_NT.StartColorChange);
                WS.ThemeSettings.ClockFacePref.EFColor_NT.EndColorChange = intent.getIntExtra("EndEFColorChange_NT", WS.ThemeSettings.ClockFacePref.EFColor_NT.EndColorChange);

                WS.ThemeSettings.ClockFacePref.IsBorderColorWithGradient = intent.getBooleanExtra("IsBorderColorWithGradient", WS.ThemeSettings.ClockFacePref.IsBorderColorWithGradient);
                WS.ThemeSettings.ClockFacePref.BorderColorGradientAngle = intent.getIntExtra("BorderColorGradientAngle", WS.ThemeSettings.ClockFacePref.BorderColorGradientAngle);
                WS.ThemeSettings.ClockFacePref.StartBorderColorEndPosition = intent.getIntExtra("StartBorderColorEndPosition", WS.ThemeSettings.ClockFacePref.StartBorderColorEndPosition);
                WS.ThemeSettings.ClockFacePref.EndBorderColorStartPosition = intent.getIntExtra("EndBorderColorStartPosition", WS.ThemeSettings.ClockFacePref.EndBorderColorStartPosition);

                WS.ThemeSettings.ClockFacePref.BorderColor_DY.BaseColor = intent.getIntExtra("BorderColor_DY", WS.ThemeSettings.ClockFacePref.BorderColor_DY.BaseColor);
                WS.ThemeSettings.ClockFacePref.BorderColor_DY.IsIlluminateStartColor = intent.getBooleanExtra("IsIlluminateStartBorderColor_DY", WS.ThemeSettings.ClockFacePref.BorderColor_DY.IsIlluminateStartColor);
                WS.ThemeSettings.ClockFacePref.BorderColor_DY.IsIlluminateEndColor = intent.getBooleanExtra("IsIlluminateEndBorderColor_DY", WS.ThemeSettings.ClockFacePref.BorderColor_DY.IsIlluminateEndColor);
                WS.ThemeSettings.ClockFacePref.BorderColor_DY.StartColorChange = intent.getIntExtra("StartBorderColorChange_DY", WS.ThemeSettings.ClockFacePref.BorderColor_DY.StartColorChange);
                WS.ThemeSettings.ClockFacePref.BorderColor_DY.EndColorChange = intent.getIntExtra("EndBorderColorChange_DY", WS.ThemeSettings.ClockFacePref.BorderColor_DY.EndColorChange);

                WS.ThemeSettings.ClockFacePref.BorderColor_NT.BaseColor = intent.getIntExtra("BorderColor_NT", WS.ThemeSettings.ClockFacePref.BorderColor_NT.BaseColor);
                WS.ThemeSettings.ClockFacePref.BorderColor_NT.IsIlluminateStartColor = intent.getBooleanExtra("IsIlluminateStartBorderColor_NT", WS.ThemeSettings.ClockFacePref.BorderColor_NT.IsIlluminateStartColor);
                WS.ThemeSettings.ClockFacePref.BorderColor_NT.IsIlluminateEndColor = intent.getBooleanExtra("IsIlluminateEndBorderColor_NT", WS.ThemeSettings.ClockFacePref.BorderColor_NT.IsIlluminateEndColor);
                WS.ThemeSettings.ClockFacePref.BorderColor_NT.StartColorChange = intent.getIntExtra("StartBorderColorChange_NT", WS.ThemeSettings.ClockFacePref.BorderColor_NT.StartColorChange);
                WS.ThemeSettings.ClockFacePref.BorderColor_NT.EndColorChange = intent.getIntExtra("EndBorderColorChange_NT", WS.ThemeSettings.ClockFacePref.BorderColor_NT.EndColorChange);

                WS.ThemeSettings.ClockFacePref.IsIFColorWithGradient = intent.getBooleanExtra("IsIFColorWithGradient", WS.ThemeSettings.ClockFacePref.IsIFColorWithGradient);
                WS.ThemeSettings.ClockFacePref.IFColorGradientAngle = intent.getIntExtra("IFColorGradientAngle", WS.ThemeSettings.ClockFacePref.IFColorGradientAngle);
                WS.ThemeSettings.ClockFacePref.StartIFColorEndPosition = intent.getIntExtra("StartIFColorEndPosition", WS.ThemeSettings.ClockFacePref.StartIFColorEndPosition);
                WS.ThemeSettings.ClockFacePref.EndIFColorStartPosition = intent.getIntExtra("EndIFColorStartPosition", WS.ThemeSettings.ClockFacePref.EndIFColorStartPosition);

                WS.ThemeSettings.ClockFacePref.IFColor_DY.BaseColor = intent.getIntExtra("IFColor_DY", WS.ThemeSettings.ClockFacePref.IFColor_DY.BaseColor);
                WS.ThemeSettings.ClockFacePref.IFColor_DY.IsIlluminateStartColor = intent.getBooleanExtra("IsIlluminateStartIFColor_DY", WS.ThemeSettings.ClockFacePref.IFColor_DY.IsIlluminateStartColor);
                WS.ThemeSettings.ClockFacePref.IFColor_DY.IsIlluminateEndColor = intent.getBooleanExtra("IsIlluminateEndIFColor_DY", WS.ThemeSettings.ClockFacePref.IFColor_DY.IsIlluminateEndColor);
                WS.ThemeSettings.ClockFacePref.IFColor_DY.StartColorChange = intent.getIntExtra("StartIFColorChange_DY", WS.ThemeSettings.ClockFacePref.IFColor_DY.StartColorChange);
                WS.ThemeSettings.ClockFacePref.IFColor_DY.EndColorChange = intent.getIntExtra("EndIFColorChange_DY", WS.ThemeSettings.ClockFacePref.IFColor_DY.EndColorChange);

                WS.ThemeSettings.ClockFacePref.IFColor_NT.BaseColor = intent.getIntExtra("IFColor_NT", WS.ThemeSettings.ClockFacePref.IFColor_NT.BaseColor);
                WS.ThemeSettings.ClockFacePref.IFColor_NT.IsIlluminateStartColor = intent.getBooleanExtra("IsIlluminateStartIFColor_NT", WS.ThemeSettings.ClockFacePref.IFColor_NT.IsIlluminateStartColor);
                WS.ThemeSettings.ClockFacePref.IFColor_NT.IsIlluminateEndColor = intent.getBooleanExtra("IsIlluminateEndIFColor_NT", WS.ThemeSettings.ClockFacePref.IFColor_NT.IsIlluminateEndColor);
                WS.ThemeSettings.ClockFacePref.IFColor_NT.StartColorChange = intent.getIntExtra("StartIFColorChange_NT", WS.ThemeSettings.ClockFacePref.IFColor_NT.StartColorChange);
                WS.ThemeSettings.ClockFacePref.IFColor_NT.EndColorChange = intent.getIntExtra("EndIFColorChange_NT", WS.ThemeSettings.ClockFacePref.IFColor_NT.EndColorChange);

                WS.ThemeSettings.ClockFacePref.BorderEFW_PX = intent.getIntExtra("BorderEFW_PX", WS.ThemeSettings.ClockFacePref.BorderEFW_PX);
                WS.ThemeSettings.ClockFacePref.BorderBDW_PX = intent.getIntExtra("BorderBDW_PX", WS.ThemeSettings.ClockFacePref.BorderBDW_PX);
                WS.ThemeSettings.ClockFacePref.BorderIFW_PX = intent.getIntExtra("BorderIFW_PX", WS.ThemeSettings.ClockFacePref.BorderIFW_PX);

                WS.ThemeSettings.ClockFacePref.IsBorderShadowPresent = intent.getBooleanExtra("IsBorderShadowPresent", WS.ThemeSettings.ClockFacePref.IsBorderShadowPresent);
                WS.ThemeSettings.ClockFacePref.BorderShadowSize = intent.getIntExtra("BorderShadowSize", WS.ThemeSettings.ClockFacePref.BorderShadowSize);
                WS.ThemeSettings.ClockFacePref.BorderShadowDensity = intent.getIntExtra("BorderShadowDensity", WS.ThemeSettings.ClockFacePref.BorderShadowDensity);

                //Настройки цифр на циферблате
                WS.ThemeSettings.NumbersProp.ShowNumbers = intent.getIntExtra("ShowNumbers", WS.ThemeSettings.NumbersProp.ShowNumbers);
                WS.ThemeSettings.NumbersProp.MarginFromClockRadius_PX = intent.getIntExtra("MarginFromClockRadius_PX", WS.ThemeSettings.NumbersProp.MarginFromClockRadius_PX);
                WS.ThemeSettings.NumbersProp.NambersSizeFrom100 = intent.getIntExtra("NambersSizeFrom100", WS.ThemeSettings.NumbersProp.NambersSizeFrom100);

                WS.ThemeSettings.NumbersProp.NambersColor_DY = intent.getIntExtra("NambersColor_DY", WS.ThemeSettings.NumbersProp.NambersColor_DY);
                WS.ThemeSettings.NumbersProp.NambersColor_NT = intent.getIntExtra("NambersColor_NT", WS.ThemeSettings.NumbersProp.NambersColor_NT);

                WS.ThemeSettings.NumbersProp.IsNumbersRadialView = intent.getBooleanExtra("IsNumbersRadialView", WS.ThemeSettings.NumbersProp.IsNumbersRadialView);
                WS.ThemeSettings.NumbersProp.NambersStyleIndex = intent.getIntExtra("NambersStyleIndex", WS.ThemeSettings.NumbersProp.NambersStyleIndex);

                //Настройки сетки на циферблате
                WS.ThemeSettings.GridProp.IsGridPresent = intent.getBooleanExtra("IsGridPresent", WS.ThemeSettings.GridProp.IsGridPresent);

                // IsHourGridPresent is read as an int, unlike the boolean flags around it;
                // addWSToService puts it from the same int field, so the types match.
                WS.ThemeSettings.GridProp.IsHourGridPresent = intent.getIntExtra("IsHourGridPresent", WS.ThemeSettings.GridProp.IsHourGridPresent);
                WS.ThemeSettings.GridProp.HourGridMargin_DP = intent.getIntExtra("HourGridMargin_DP", WS.ThemeSettings.GridProp.HourGridMargin_DP);
                WS.ThemeSettings.GridProp.HourGridLength_DP = intent.getIntExtra("HourGridLength_DP", WS.ThemeSettings.GridProp.HourGridLength_DP);
                WS.ThemeSettings.GridProp.HourGridWidth_DP = intent.getIntExtra("HourGridWidth_DP", WS.ThemeSettings.GridProp.HourGridWidth_DP);

                WS.ThemeSettings.GridProp.IsMinuteGridPresent = intent.getBooleanExtra("IsMinuteGridPresent", WS.ThemeSettings.GridProp.IsMinuteGridPresent);
                WS.ThemeSettings.GridProp.MinuteGridMargin_DP = intent.getIntExtra("MinuteGridMargin_DP", WS.ThemeSettings.GridProp.MinuteGridMargin_DP);
                WS.ThemeSettings.GridProp.MinuteGridLength_DP = intent.getIntExtra("MinuteGridLength_DP", WS.ThemeSettings.GridProp.MinuteGridLength_DP);
                WS.ThemeSettings.GridProp.MinuteGridWidth_DP = intent.getIntExtra("MinuteGridWidth_DP", WS.ThemeSettings.GridProp.MinuteGridWidth_DP);

                WS.ThemeSettings.GridProp.IsFirstGridCirclePresent = intent.getBooleanExtra("IsFirstGridCirclePresent", WS.ThemeSettings.GridProp.IsFirstGridCirclePresent);
                WS.ThemeSettings.GridProp.FirstCircleGridMargin_DP = intent.getIntExtra("FirstCircleGridMargin_DP", WS.ThemeSettings.GridProp.FirstCircleGridMargin_DP);
                WS.ThemeSettings.GridProp.FirstCircleGridWidth_DP = intent.getIntExtra("FirstCircleGridWidth_DP", WS.ThemeSettings.GridProp.FirstCircleGridWidth_DP);

                WS.ThemeSettings.GridProp.IsSecondGridCirclePresent = intent.getBooleanExtra("IsSecondGridCirclePresent", WS.ThemeSettings.GridProp.IsSecondGridCirclePresent);
                WS.ThemeSettings.GridProp.SecondCircleGridMargin_DP = intent.getIntExtra("SecondCircleGridMargin_DP", WS.ThemeSettings.GridProp.SecondCircleGridMargin_DP);
                WS.ThemeSettings.GridProp.SecondCircleGridWidth_DP = intent.getIntExtra("SecondCircleGridWidth_DP", WS.ThemeSettings.GridProp.SecondCircleGridWidth_DP);

                WS.ThemeSettings.GridProp.GridColor_DY = intent.getIntExtra("GridColor_DY", WS.ThemeSettings.GridProp.GridColor_DY);
                WS.ThemeSettings.GridProp.GridColor_NT = intent.getIntExtra("GridColor_NT", WS.ThemeSettings.GridProp.GridColor_NT);

                //Настройки текстовой подписи на циферблате
                WS.ThemeSettings.TextLabelProp.LabelFontIsBold = intent.getBooleanExtra("LabelFontIsBold", WS.ThemeSettings.TextLabelProp.LabelFontIsBold);
                WS.ThemeSettings.TextLabelProp.LabelFontIsItalic = intent.getBooleanExtra("LabelFontIsItalic", WS.ThemeSettings.TextLabelProp.LabelFontIsItalic);
                WS.ThemeSettings.TextLabelProp.LabelFontIsUnderLine = intent.getBooleanExtra("LabelFontIsUnderLine", WS.ThemeSettings.TextLabelProp.LabelFontIsUnderLine);

                WS.ThemeSettings.TextLabelProp.LabelFontSize = intent.getIntExtra("LabelFontSize", WS.ThemeSettings.TextLabelProp.LabelFontSize);
                WS.ThemeSettings.TextLabelProp.LabelFontColor_DY = intent.getIntExtra("LabelFontColor_DY", WS.ThemeSettings.TextLabelProp.LabelFontColor_DY);
                WS.ThemeSettings.TextLabelProp.LabelFontColor_NT = intent.getIntExtra("LabelFontColor_NT", WS.ThemeSettings.TextLabelProp.LabelFontColor_NT);
                WS.ThemeSettings.TextLabelProp.LabelPositionIsTop = intent.getBooleanExtra("LabelPositionIsTop", WS.ThemeSettings.TextLabelProp.LabelPositionIsTop);
                WS.ThemeSettings.TextLabelProp.LabelPositionOffset = intent.getIntExtra("LabelPositionOffset", WS.ThemeSettings.TextLabelProp.LabelPositionOffset);

                //Настройки колокольчика
                WS.BellProp.IsBellEnabled = intent.getBooleanExtra("IsBellEnabled", WS.BellProp.IsBellEnabled);
                WS.BellProp.IsBellPeriodicly = intent.getBooleanExtra("IsBellPeriodicly", WS.BellProp.IsBellPeriodicly);
                WS.BellProp.BellPeriodStart = intent.getIntExtra("BellPeriodStart", WS.BellProp.BellPeriodStart);
                WS.BellProp.BellPeriodFinish = intent.getIntExtra("BellPeriodFinish", WS.BellProp.BellPeriodFinish);

                WS.BellProp.BellMelody = intent.getIntExtra("BellMelody", WS.BellProp.BellMelody);
                WS.BellProp.BellVolume = intent.getIntExtra("BellVolume", WS.BellProp.BellVolume);

                //Настройки последствий нажатий
                WS.MenuSettings.PrimaryElements = intent.getIntExtra("PN01", WS.MenuSettings.PrimaryElements);
                WS.MenuSettings.SecondaryElements = intent.getIntExtra("PN02", WS.MenuSettings.SecondaryElements);

                //Устанавливаем настройки
                SetDataToWSA(WS);

                // The object is placed in memory first and the same object is then written to the
                // settings table, so both hold the same values after this branch.
                SQLiteDataControl.insertIntoWSTable(conText, WS);
            }

            // Sector fields come under the keys T01_F01 to T01_F20. The byte-typed fields must
            // have been put as byte extras, because getByteExtra returns the default when the
            // stored value has another type.
            if (currentAction.equals("WorldAnalogClockWidget_A08")) {
                //Получаем данные о секторе из интента
                newSector.id = intent.getIntExtra("T01_F01", newSector.id);
                newSector.widgetID = intent.getIntExtra("T01_F02", newSector.widgetID);

                newSector.isShowedAtMO = intent.getBooleanExtra("T01_F03", newSector.isShowedAtMO);
                newSector.isShowedAtTU = intent.getBooleanExtra("T01_F04", newSector.isShowedAtTU);
                newSector.isShowedAtWE = intent.getBooleanExtra("T01_F05", newSector.isShowedAtWE);
                newSector.isShowedAtTH = intent.getBooleanExtra("T01_F06", newSector.isShowedAtTH);
                newSector.isShowedAtFR = intent.getBooleanExtra("T01_F07", newSector.isShowedAtFR);
                newSector.isShowedAtSA = intent.getBooleanExtra("T01_F08", newSector.isShowedAtSA);
                newSector.isShowedAtSU = intent.getBooleanExtra("T01_F09", newSector.isShowedAtSU);

                newSector.drawAtPeriodID = intent.getByteExtra("T01_F10", newSector.drawAtPeriodID);

                newSector.userSpecStartShowH = intent.getByteExtra("T01_F11", newSector.userSpecStartShowH);
                newSector.userSpecStartShowM = intent.getByteExtra("T01_F12", newSector.userSpecStartShowM);
                newSector.userSpecFinishShowH = intent.getByteExtra("T01_F13", newSector.userSpecFinishShowH);
                newSector.userSpecFinishShowM = intent.getByteExtra("T01_F14", newSector.userSpecFinishShowM);

                newSector.drawFromPartID = intent.getByteExtra("T01_F15", newSector.drawFromPartID);
                newSector.drawToPartID = intent.getByteExtra("T01_F16", newSector.drawToPartID);

                newSector.color_DY = intent.getIntExtra("T01_F17", newSector.color_DY);
                newSector.color_NT = intent.getIntExtra("T01_F18", newSector.color_NT);

                newSector.startAngleMIN = intent.getByteExtra("T01_F19", newSector.startAngleMIN);
                newSector.finishAngleMIN = intent.getByteExtra("T01_F20", newSector.finishAngleMIN);

                // Replace by sector id, else append; the sector is not written to the database
                // here, and the repair pass that follows writes it if its id has no row.
                SetDataToSPA(newSector);
                LOGHI("[WidgetService.onStartCommand] Добавил сектор (ID:" + newSector.id + ") в оперативный список. Всего записей стало: " + SPA.size());
            }

            //Сразу после удаления сектора из базы данных
            if (currentAction.equals("WorldAnalogClockWidget_A09")) {
                // The sector ID is read as a long; if the sender put it as an int, getLongExtra
                // returns AppData.UNDEFINED_ID and that value is searched for instead.
                deleteSectorDataFromSPA(intent.getLongExtra("T01_F01", AppData.UNDEFINED_ID));
            }

            if (currentAction.equals("WorldAnalogClockWidget_A03")) {
                LOG += "6";
                // Deletion is skipped while the database update runs; the widget's data then stays
                // until the repair pass after the update drops any ID that the widget manager no
                // longer reports.
                if (!IAmBusyForDBUpdate) {
                    //Удаление виджета

                    //Получаем ID виджета
                    curWID = intent.getIntExtra("WidgetID", AppWidgetManager.INVALID_APPWIDGET_ID);

                    //Удаляем настройки и сектора данного виджета в оперативной памяти
                    deleteWidgetFromWSA(curWID);
                    // Memory is cleared first, so later ticks stop drawing this widget; its
                    // sectors, alarms and settings row are then deleted from the database.
                    deleteSectorsDataOfWidgetFromSPA(curWID);

                    SQLiteDataControl.deleteAllSectorsOfWidget(this, curWID);
                    SQLiteDataControl.deleteAllAlarmsOfWidget(this, curWID);
                    SQLiteDataControl.deleteRecordForomWSTables(this, curWID);

                }
            }

            // Changes only the stored size of one widget; IAmBusyForResize makes any updateWidget
            // call that reads it in the meantime skip drawing.
            if (currentAction.equals("WorldAnalogClockWidget_A05")) {
                LOG += "7";
                //Изменяем размер полусферы

                //Устанавливаем важный признак
                IAmBusyForResize = true;

                //Получаем ID виджета и вставляем данные
                curWID = intent.getIntExtra("CurrWidgetID", AppWidgetManager.INVALID_APPWIDGET_ID);

                //Меняем размер найденного виджета и сохраняем его в БД
                for (int i = 0; i < WSA.size(); i++) {
                    // Only the first widget with the ID is resized and saved, and an unknown ID
                    // changes nothing. A missing size extra sets AppData.BASE_WIDGET_SIZE rather
                    // than keeping the old size.
                    WidgetSettingsClass currWS = WSA.get(i);
                    if (currWS.WidgetID == curWID) {

                        LOG += "-";

                        currWS.WidgetSizeDP = intent.getIntExtra("CurrWidgetSizeDP", AppData.BASE_WIDGET_SIZE);
                        SQLiteDataControl.insertIntoWSTable(conText, currWS);
                        LOGME("[WidgetService.onStartCommand] WS[" + curWID + "].WidgetSizeDP: " + currWS.WidgetSizeDP);

                        break;
                    }
                }

                // Cleared before the repair pass, so the ticks that follow can draw again with the
                // new size.
                IAmBusyForResize = false;

            }
        }

        LOG += "8";
        //Восстанавливаем данные и запускаем таймер
        repairDataAndRunTimer();

        LOGME("[WidgetService.onStartCommand] LOG: " + LOG + "Z");

        // START_STICKY asks the system to recreate the service after it is killed and to call
        // onStartCommand again, possibly with a null intent, which leads straight to the repair
        // pass.
        return START_STICKY;
    }

    /**
     * Undoes what the running service set up: stops the timer, unregisters the receiver, removes
     * every scheduled alarm PendingIntent through SignalManager, stops any sound and releases the
     * lock.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        //Останавливаем таймер
        stopTimer();

        //Отключаем прихват Экрана
        unregisterReceiver(ScreenOnOffReciver);

        //Чистим все установленные будильники
        SignalManager.delAllPendingIntentsAndAlarms(this);

        //Останавливаем сигнализацию
        signalManager.stopSignalize();

        //Разблокируем спящий режим
        signalManager.unLockSlip();

        LOGME("[WidgetService.onDestroy]");
    }

    /************************************************SCREEN ON/OFF HANDLER********************************************************/
    private BroadcastReceiver ScreenOnOffReciver = new BroadcastReceiver() {
        // Runs on the main thread for each broadcast matching the filter from onCreate. The screen
        // branches run even during a database update; the two sound branches do not.
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            LOGME("[WidgetService.onReceive] Action: " + action + "...");

            //Если экран выключается
            if (action.equals("android.intent.action.SCREEN_OFF")) {
                // Screen off: the timer stops, and one direct updateWidget call takes its
                // screen-off branch, which redraws each face through offArrows. If drawing threads
                // are still counted, that call skips drawing.
                isScreenOn = false;
                stopTimer();
                updateWidget();
            }

            //Если экран включается
            if (action.equals("android.intent.action.SCREEN_ON")) {
                // Screen on: IAmBusyForDrawing is reset in case it stayed set, the next tick is
                // forced to a full redraw, and the timer restarts; startTimer does nothing if a
                // timer already exists.
                isScreenOn = true;
                IAmBusyForDrawing = false;
                NeedForceFullReDraw = true;
                startTimer();
            }

            // Sound actions are ignored while the database update runs, so no signal plays and no
            // next PendingIntent is scheduled during that time.
            if (!IAmBusyForDBUpdate) {

                //ПРОИГРЫВАЕМ ОБЫЧНЫЙ (ИЛИ ПЕРИОДИЧЕСКИЙ БУДИЛЬНИК)
                //Ожидаем сигнал от менеджера будильников
                //Получив его - проигрываем сигнал - ставим следующий сигнал - запускаем активность
                if (action.equals("RunAlarmClockActivity")) {
                    //Лочим спящий режим
                    signalManager.lockSlip(55, true);

                    Intent activityIntent;
                    SignalParams signalParam = new SignalParams();
                    // If the intent carries no time, the activity receives
                    // TimeCalc.UTC_EndOfAplicationAge as the alarm time.
                    long ActionUTCTime = intent.getLongExtra("StartIntent_UTC_Time", TimeCalc.UTC_EndOfAplicationAge.getMillis());

                    // Each signal parameter falls back to the alarm defaults of SignalParams when
                    // its extra is missing; the volume falls back to 5, and the user file to null.
                    signalParam.signalType = intent.getIntExtra("StartIntent_signalType", SignalParams.SOUND_SIGNAL_TYPE_ALARM);
                    signalParam.signalResType = intent.getIntExtra("StartIntent_signalResType", SignalParams.SOUND_SIGNAL_RES_TYPE_PROG);
                    signalParam.signalProgResID = intent.getIntExtra("StartIntent_signalProgResID", SignalParams.DEF_SIGNAL_PARAM_ALARM_PROGRESID);
                    signalParam.signalUserFile = intent.getStringExtra("StartIntent_signalUserFile");
                    signalParam.signalVolume = intent.getIntExtra("StartIntent_signalVolume", 5);
                    signalParam.signalForceSound = intent.getBooleanExtra("StartIntent_signalForceSound", SignalParams.DEF_SIGNAL_PARAM_FORCESOUND);
                    signalParam.signalForceVibro = intent.getBooleanExtra("StartIntent_signalForceVibro", SignalParams.DEF_SIGNAL_PARAM_FORCEVIBRO);

                    //Запускаем сигнал
                    signalManager.startSignalize(signalParam);

                    //Устанавливаем следующий пендинтент
                    SignalManager.setNextAlarmSignalPI(context);

                    //Запускаем активность
                    activityIntent = new Intent(conText, A01.class);
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity outside an activity
                    // context; FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of A01
                    // forward instead of stacking a new one.
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activityIntent.setAction("RunAlarmClockActivity");
                    // The activity receives the alarm's UTC time in milliseconds under the same
                    // key name that this receiver read it from.
                    activityIntent.putExtra("StartIntent_UTC_Time", ActionUTCTime);
                    conText.startActivity(activityIntent);

                }

                //Обработчик звука нового часа
                if (action.equals("PlayNewHourSound")) {

                    //Лочим спящий режим
                    signalManager.lockSlip(15, false);

                    // Same parameter reading as the alarm branch, but with the hour-signal
                    // defaults; no activity is started, and the next hourly PendingIntent is
                    // scheduled from the current WSA settings.
                    SignalParams signalParam = new SignalParams();

                    signalParam.signalType = intent.getIntExtra("StartIntent_signalType", SignalParams.SOUND_SIGNAL_TYPE_HOUR);
                    signalParam.signalResType = intent.getIntExtra("StartIntent_signalResType", SignalParams.SOUND_SIGNAL_RES_TYPE_PROG);
                    signalParam.signalProgResID = intent.getIntExtra("StartIntent_signalProgResID", SignalParams.DEF_SIGNAL_PARAM_HOUR_PROGRESID);
                    signalParam.signalUserFile = intent.getStringExtra("StartIntent_signalUserFile");
                    signalParam.signalVolume = intent.getIntExtra("StartIntent_signalVolume", 5);
                    signalParam.signalForceSound = intent.getBooleanExtra("StartIntent_signalForceSound", SignalParams.DEF_SIGNAL_PARAM_FORCESOUND);
                    signalParam.signalForceVibro = intent.getBooleanExtra("StartIntent_signalForceVibro", SignalParams.DEF_SIGNAL_PARAM_FORCEVIBRO);

                    //Запускаем сигнал
                    signalManager.startSignalize(signalParam);

                    //Устанавливаем следующий пендинтент
                    SignalManager.setNextHourSignalPI(context, WSA);

                }
            }//Проверка "если базы не обновляются"


        }
    };
    /******************************************************************************************************************************/

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A configuration change only sets the forced-redraw flag, and the next tick repaints
        // every widget in full.
        super.onConfigurationChanged(newConfig);

        //Принудительно перерисовывает экран
        NeedForceFullReDraw = true;

        LOGME("WidgetService.onConfigurationChanged");

    }

    @Override
    public IBinder onBind(Intent intent) {
        LOGME("[WidgetService.onBind]");

        // Returning null means the service cannot be bound; it is used only through start commands
        // and broadcasts.
        return null;
    }

    /***************************************************************************************************************************************/

    private void updateWidget() {
        // Called on the main thread by each tick and by screen-off. With the screen on it decides
        // which hands changed and starts one drawing thread per widget; with the screen off it
        // redraws each face at once through offArrows and stops the timer.
        String lLog = "0";
        int i;

        //Если я очень сильно занят
        if (this.IAmBusyForDrawing) LOGME("[WidgetService.updateWidget]      -------> I'm busy for drawing...");
        if (this.IAmBusyForResize) LOGME("[WidgetService.updateWidget]      -------> I'm busy for resize...");
        if (this.IAmBusyForDBUpdate) LOGME("[WidgetService.updateWidget]      -------> I'm busy for DBUpdate...");
        if (this.currThreadsCount > 0) LOGME("[WidgetService.updateWidget]      -------> I'm busy for Threads (currThreadsCount = " + currThreadsCount + ")...");
        if (this.h == null) LOGME("[WidgetService.updateWidget]      -------> I'm busy for h=NULL...");

        //БЛОК НАЧИНАЕТСЯ ТОЛЬКО если не занят вообще всем

        if (!this.IAmBusyForDBUpdate &&
                !this.IAmBusyForDrawing &&
                !this.IAmBusyForResize &&
                (this.currThreadsCount == 0) &&
                this.h != null
                ) {
            // Drawing proceeds only with no busy flag, no counted drawing thread and a handler;
            // while threads are still counted, a tick waits for them instead of starting more.
            lLog += "1";

            //Устанавливаю флаг занятости
            this.IAmBusyForDrawing = true;

            //ВАЖНО! Все время пересчитываем через UTC
            Long CurrentUTCTime;
            // Wall-clock milliseconds since the epoch; the second and minute checks and
            // LastThreadsStartMoment all use this one reading.
            CurrentUTCTime = System.currentTimeMillis();

            //Если экран включен
            if (this.isScreenOn) {

                Boolean func_NeedMReDraw = false;
                Boolean func_NeedSReDraw = false;

                //Если произошел форс-мажор могут быть нарушены все пересчеты,
                // или мы принудительно выставили этот флаг то нужно полностью перерисовывать ВСЕ
                if (NeedForceFullReDraw) {

                    // Forced redraw: both hands are redrawn, and the baselines move to the start
                    // of the current second and minute, e.g. at 12:34:56.789 they become
                    // 12:34:56.000 and 12:34:00.000.
                    lLog += "2";

                    //Полностью перерисовываем ВСЕ
                    func_NeedMReDraw = true;
                    func_NeedSReDraw = true;

                    //Устанавливаем время последней перерисовки
                    LastSArrowDrawDT = getUTCSecundeStartTime(CurrentUTCTime);
                    LastHMArrowDrawDT = getUTCMinuteStartTime(CurrentUTCTime);

                } else {
                    lLog += "3";
                    //Все остальные итерации

                    //Проверяем нужно ли перерисовывать секундную стрелку
                    if ((CurrentUTCTime - LastSArrowDrawDT) > 1000) {
                        lLog += "4";
                        func_NeedSReDraw = true;
                        LastSArrowDrawDT = getUTCSecundeStartTime(CurrentUTCTime);
                    }

                    //Проверяем нужно ли перерисовывать часовую и минутную стрелку
                    if ((CurrentUTCTime - LastHMArrowDrawDT) > 60000) {
                        // Same rule per minute: with the baseline at 12:34:00.000, a tick at
                        // 12:35:00.200 gives 60200 ms, more than 60000, so the hour and minute
                        // hands are redrawn and the baseline becomes 12:35:00.000.
                        lLog += "5";
                        func_NeedMReDraw = true;
                        LastHMArrowDrawDT = getUTCMinuteStartTime(CurrentUTCTime);
                    }

                }//NeedForceFullReDraw

                //Если нужно делаем дальнейшую работу
                if (func_NeedMReDraw || func_NeedSReDraw) {

                    // Reached only when at least one hand needs drawing; otherwise the tick ends
                    // with the flags unchanged.
                    lLog += "6";

                    for (i = 0; i < this.WSA.size(); i++) {

                        WidgetSettingsClass currWS = this.WSA.get(i);

                        lLog += "_ID" + currWS.WidgetID + "_";

                        // The hour in the widget's own time zone, via Joda, decides whether this
                        // widget shows its day or night theme.
                        int curWS_Hour = new DateTime().withZone(DateTimeZone.forID(currWS.TimeZoneProperty.TimeZoneID)).getHourOfDay();
                        Boolean Last_IsDayTheme = currWS.ThemeView.IsDayTheme;
                        Boolean isDayTheme = getCurrThemeVariation(currWS, curWS_Hour);
                        // The computed theme is written back into the settings, so the next tick
                        // compares against it and a switch between day and night is seen once.
                        currWS.ThemeView.IsDayTheme = isDayTheme;

                        ArrayList<SectorParamClass> WSL = new ArrayList<>(0);

                        // WSL is a new list holding references to this widget's SPA entries, not
                        // copies, and is handed to the thread as it is.
                        GetSectorsOfWidgetFromSPA(WSL, currWS.WidgetID);

                        lLog += "7";

                        //Если текущий режим отличается от предыдущего
                        if (Last_IsDayTheme != isDayTheme) {
                            // func_NeedMReDraw is one local for the whole loop, so once a theme
                            // switch sets it, the widgets after this one in the same tick are also
                            // drawn in full.
                            lLog += "8";
                            func_NeedMReDraw = true;
                        }

                        //Запускаем мысленный процесс
                        currThreadsCount++;
                        LastThreadsStartMoment = CurrentUTCTime;

                        // The thread receives the live settings object, so the face it caches in
                        // ClockCashe is the one that later second-only redraws of this widget draw
                        // on. The name uses the counter value just raised, e.g.
                        // WorldAnalogClockWidget.Thread_1.
                        new Thread(new WidgetRedrawThread(currWS, WSL, func_NeedMReDraw, isDayTheme, CurrentUTCTime), THREAD_PREFIX + currThreadsCount).start();
                    }

                    //Больше не форсим перерисовку
                    NeedForceFullReDraw = false;
                    // The forced redraw is cleared after every widget got its thread; with an
                    // empty WSA it is cleared without drawing anything.
                    lLog += "9";

                }//func_NeedMReDraw

            }
            //Если экран выключен
            else {
                // Screen off: no threads are started; each face is drawn at once, on this thread,
                // through offArrows, and the timer is stopped.
                lLog += "A";

                for (i = 0; i < this.WSA.size(); i++) {
                    WidgetSettingsClass currWS = this.WSA.get(i);

                    int curWS_Hour = new DateTime().withZone(DateTimeZone.forID(currWS.TimeZoneProperty.TimeZoneID)).getHourOfDay();
                    Boolean isDayTheme = getCurrThemeVariation(currWS, curWS_Hour);

                    lLog += "_ID:" + currWS.WidgetID + "_";

                    // The theme is computed for the hour but not written back here, unlike the
                    // screen-on branch.
                    offArrows(currWS, isDayTheme);
                }

                //Отключаем таймер
                stopTimer();
            }
            // Only the synchronous part above is guarded by IAmBusyForDrawing; spawned threads are
            // tracked by currThreadsCount instead.
            this.IAmBusyForDrawing = false;
            lLog += "B[" + CurrentUTCTime + "]";

        } else if (currThreadsCount > 0) {//Если активных тредов нет то считаем что все хорошо. Просто сейчас занято делом их старых
            //Если прошло более 3 секунд где как занят
            if (System.currentTimeMillis() - LastThreadsStartMoment > 3000) {
                // Recount by thread name. LastThreadsStartMoment is not moved here, so once 3000
                // ms have passed every later tick recounts until the count drops to zero; a
                // recount that throws yields 1000, which keeps blocking until the next recount.
                currThreadsCount = getActiveThreadsCount();
                lLog += "D[" + currThreadsCount + "]";
            } else lLog += "C";

        }

    }

    /**
     * Draws one widget's face on the calling thread with hour, minute and day-of-week all passed
     * as 0, stores it as the widget's cached face, and pushes it with a fresh tap intent.
     */
    private void offArrows(WidgetSettingsClass widget, Boolean isDayTheme) {

        Context context = getApplicationContext();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.w00);

        ArrayList<SectorParamClass> WSL = new ArrayList<>(0);

        GetSectorsOfWidgetFromSPA(WSL, widget.WidgetID);

        //Перерисовываем ВСЕ
        widget.ClockCashe.ClockFaceAndMHArrows = Graph.getClockFacePicture(widget, WSL, isDayTheme, dpiMultiplier, 0, 0, 0);

        // A new RemoteViews from layout w00 is filled completely here, with image and click
        // intent, before the update replaces what the widget showed.
        remoteViews.setImageViewBitmap(R.id.w00_IV01, widget.ClockCashe.ClockFaceAndMHArrows);
        setOnClickActivityToWidget(context, remoteViews, widget);

        appWidgetManager.updateAppWidget(widget.WidgetID, remoteViews);
    }

    /***************************************ПРОЦЕДУРЫ И ФУНКЦИИ ДЛЯ РАБОТЫ С WSA********************************************************************/

    /**
     * Определяет присутствует ли в списке настроечных WSA искомый идентификатор WidgetID
     *
     * @param fID Искомый идентификатор WidgetID
     * @return true - если такой идентификатор в списке WSA, иначе false
     */
    private Boolean IsIDPresentInWSA(int fID) {
        // Linear search by WidgetID; a null list counts as no match.
        Boolean tmpv = false;

        WidgetSettingsClass tmpws = new WidgetSettingsClass(conText);
        if (this.WSA != null) {
            for (int i = 0; i < this.WSA.size(); i++) {
                tmpws = this.WSA.get(i);
                if (tmpws.WidgetID == fID) {
                    tmpv = true;
                    break;
                }
            }
        }

        return tmpv;
    }

    /**
     * Устанавливает данные структуры настроек в список WSA
     *
     * @param fWS Данные структуры с настройками для обновления списка WSA
     */
    private void SetDataToWSA(WidgetSettingsClass fWS) {
        // Replaces the whole object for an existing WidgetID, so the old entry's cached face goes
        // with it; the forced redraw set by onStartCommand rebuilds the face on the next tick.
        int FoundWS = -1;
        if (WSA != null) {
            for (int i = 0; i < WSA.size(); i++) {
                if (WSA.get(i).WidgetID == fWS.WidgetID) {
                    FoundWS = i;
                    break;
                }
            }
        }
        if (FoundWS == -1) WSA.add(fWS);
        else WSA.set(FoundWS, fWS);
    }

    /**
     * Drops settings of widget IDs not in IDs. Entries are collected in one pass and removed in a
     * second, because removing inside the index loop would shift the list and skip the next entry.
     */
    private void deleteAliensIDsFromWSA(int[] IDs) {
        String LOG = "0";
        ArrayList<WidgetSettingsClass> aliensIDs;
        WidgetSettingsClass tmpws;
        int i;

        if (WSA != null) {
            LOG += "_WSA:" + WSA.size();
            aliensIDs = new ArrayList<>();
            tmpws = new WidgetSettingsClass(conText);
            //Ищем данные с чужими ID
            for (i = 0; i < WSA.size(); i++) {
                tmpws = WSA.get(i);
                // With an empty IDs array no ID is found, so every entry counts as alien and WSA
                // ends empty.
                if (!IsIDPresentInIDA(tmpws.WidgetID, IDs)) {
                    aliensIDs.add(tmpws);
                }
            }
            //Удаляем данные с чужими ID
            if (aliensIDs != null) {
                for (i = 0; i < aliensIDs.size(); i++) {
                    tmpws = aliensIDs.get(i);
                    WSA.remove(tmpws);
                    LOG += "_ID:" + tmpws.WidgetID;
                }
            }
        }

        LOGME("[WidgetService.deleteAliensIDsFromWSA] Удаление настроек из WSA LOG: " + LOG);
    }

    /**
     * Removes the first entry with the ID; WSA keeps at most one per ID, so that is the only one.
     */
    private void deleteWidgetFromWSA(int widgetID) {
        WidgetSettingsClass currWS = null;

        for (int i = 0; i < WSA.size(); i++) {
            if (WSA.get(i).WidgetID == widgetID) {
                currWS = WSA.get(i);
                break;
            }
        }

        if (currWS != null) WSA.remove(currWS);

    }

    /***************************************ПРОЦЕДУРЫ И ФУНКЦИИ ДЛЯ РАБОТЫ С SPA********************************************************************/

    private Boolean IsIDPresentInSPA(int fID) {
        // Linear search by sector id, not by owning widget; a null list counts as no match.
        Boolean tmpv = false;

        SectorParamClass tmpSP = new SectorParamClass();
        if (this.SPA != null) {
            for (int i = 0; i < this.SPA.size(); i++) {
                tmpSP = this.SPA.get(i);
                if (tmpSP.id == fID) {
                    tmpv = true;
                    break;
                }
            }
        }

        return tmpv;
    }

    private Boolean IsWidgetIDPresentInSPA(int fID) {
        // Search by owning widget ID; repairSectorSettingsData uses it to decide whether memory or
        // the database is the source for that widget's sectors.
        Boolean tmpv = false;

        SectorParamClass tmpSP = new SectorParamClass();
        if (this.SPA != null) {
            for (int i = 0; i < this.SPA.size(); i++) {
                tmpSP = this.SPA.get(i);
                if (tmpSP.widgetID == fID) {
                    tmpv = true;
                    break;
                }
            }
        }

        return tmpv;
    }

    /**
     * Уставновка данных о секторе в оперативный список
     *
     * @param fSP Структура с данными либо добавляемая либо изменяемая в оперативном списке
     */
    private void SetDataToSPA(SectorParamClass fSP) {
        // Replace by sector id, else append; the object itself is stored, not a copy.
        int FoundSP = -1;
        if (this.SPA != null) {
            for (int i = 0; i < this.SPA.size(); i++) {
                if (this.SPA.get(i).id == fSP.id) {
                    FoundSP = i;
                    break;
                }
            }
        }
        if (FoundSP == -1) {
            this.SPA.add(fSP);
            LOGHI("[WidgetService.SetDataToSPA] В SPA добавлен сектор с ID = " + fSP.id);

        } else {
            this.SPA.set(FoundSP, fSP);
            LOGHI("[WidgetService.SetDataToSPA] В SPA изменен сектор с ID = " + fSP.id);
        }
    }//SetDataToSPA

    /**
     * Выборка всех секторов принадлежащих определенному полушарию
     *
     * @param fWSL      Выходной список, сюда будут переданы сектора данного полушария
     * @param fWidgetID Искомое для поиска ИД полушария
     */
    private void GetSectorsOfWidgetFromSPA(ArrayList<SectorParamClass> fWSL, int fWidgetID) {

        // The output list is cleared first, so a reused list does not keep older sectors; with a
        // null list nothing happens.
        if (this.SPA != null && fWSL != null) {
            fWSL.clear();
            for (int i = 0; i < this.SPA.size(); i++) {
                if (this.SPA.get(i).widgetID == fWidgetID) {
                    fWSL.add(this.SPA.get(i));
                }
            }
        }
    }

    /**
     * Rewrites the id of the first sector with oldSectorID in place, so the object in SPA, and any
     * other list holding it, now carries the database's id.
     */
    private void UpdateSectorIDInSPA(int oldSectorID, int newSectorID) {
        if (this.SPA != null) {
            for (int i = 0; i < this.SPA.size(); i++) {
                if (this.SPA.get(i).id == oldSectorID) {
                    this.SPA.get(i).id = newSectorID;
                    break;
                }
            }
        }
    }

    /**
     * Удаление информации о секторе из оперативного списка
     *
     * @param sectorID ID сектора
     */
    private void deleteSectorDataFromSPA(long sectorID) {
        // The int sector id is widened to long for the comparison. Only the first match is
        // removed, and the loop stops at once, since removing inside the index loop would shift
        // the following entries.
        LOGHI("[WidgetService.deleteSectorDataFromSPA] Получена команда удалить сектор с ID = " + sectorID);

        SectorParamClass currSP;

        for (int i = 0; i < SPA.size(); i++) {
            currSP = SPA.get(i);
            if (currSP.id == sectorID) {
                SPA.remove(currSP);
                LOGHI("[WidgetService.deleteSectorDataFromSPA] Удалил сектор (ID:" + currSP.id + ") с оперативного списка. Всего записей стало: " + SPA.size());
                break;
            }
        }

    }

    /**
     * Удаление всех секторов определенного виджета
     *
     * @param widgetID ID виджета
     */
    private void deleteSectorsDataOfWidgetFromSPA(int widgetID) {
        // Removes every sector owned by widgetID, collecting first and removing in a second pass
        // so that the index loop sees every entry.
        String LOG = "0";

        if (SPA != null) {
            LOG += "_SPA:" + SPA.size();
            ArrayList<SectorParamClass> widgetSectors = new ArrayList<>(0);

            SectorParamClass tmpSP = new SectorParamClass();
            //Ищем сектора данного виджета
            for (int i = 0; i < SPA.size(); i++) {
                tmpSP = SPA.get(i);
                if (tmpSP.widgetID == widgetID) {
                    widgetSectors.add(tmpSP);
                }
            }

            //Удаляем найденные сектора
            if (widgetSectors != null) {
                for (int i = 0; i < widgetSectors.size(); i++) {
                    tmpSP = widgetSectors.get(i);
                    SPA.remove(tmpSP);
                    LOG += "_ID:" + tmpSP.id;
                }
            }
        }

        LOGME("[WidgetService.deleteSectorsDataOfWidgetFromSPA] Удаление настроек из SPA LOG: " + LOG);

    }


    /**
     * Drops sectors whose owning widget ID is not in widgetsIDs, again in two passes; with an
     * empty array every sector is dropped.
     */
    private void deleteAliensIDsFromSPA(int[] widgetsIDs) {
        SectorParamClass tmpSP;
        ArrayList<SectorParamClass> aliensIDs;
        String LOG = "0";

        if (SPA != null) {
            LOG += "_SPA:" + SPA.size();
            aliensIDs = new ArrayList<>(0);

            tmpSP = new SectorParamClass();
            //Ищем данные с чужими ID
            for (int i = 0; i < SPA.size(); i++) {
                tmpSP = SPA.get(i);
                if (!IsIDPresentInIDA(tmpSP.widgetID, widgetsIDs)) {
                    aliensIDs.add(tmpSP);
                    LOG += "_AID:" + tmpSP.widgetID;
                }
            }

            //Удаляем данные с чужими ID
            if (aliensIDs != null) {
                for (int i = 0; i < aliensIDs.size(); i++) {
                    tmpSP = aliensIDs.get(i);
                    SPA.remove(tmpSP);
                    LOG += "_ID:" + tmpSP.id;
                }
            }

            LOG += "_SPA:" + SPA.size();
        }

        LOGME("[WidgetService.deleteAliensIDsFromSPA] Удаление настроек из SPA LOG: " + LOG);
    }


    /***************************************************************************************************************************************/

    //ФУНКЦИИ ПРИ РАБОТЕ С ТАЙМЕРОМ
    private void startTimer() {
        // Creates a timer only when none exists, so repeated calls from start commands and
        // screen-on never stack timers.
        if (timer == null) {
            int delay = 0;     //Стартуем без задержки
            // Ticks every 500 ms, half of the one-second step tested in updateWidget, so a new
            // second is noticed within about half a second.
            int period = 500;  //Периодичность срабатывания таймера в миллисекундах

            // The timer only posts updateWidget to h, so it runs on the main thread, like the
            // start commands and the drawing threads' results that change the counter and lists.
            timer = new Timer("WorldAnalogClockWidget.Timer");
            // TimerTask runs on the timer's own background thread; posting to h moves updateWidget
            // onto the main thread, where the lists and flags are changed.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            updateWidget();
                        }
                    });
                }
            }, delay, period);

            LOGME("[WidgetService.startTimer] Таймер запущен...");
        } else {
            LOGME("[WidgetService.startTimer] Таймер, эээ... как бы уже запущен...");
        }
    }

    private void stopTimer() {

        // cancel stops future ticks, but a tick already posted to h still runs updateWidget once
        // afterwards.
        if (timer != null) {
            timer.cancel();
            timer = null;

            LOGME("[WidgetService.stopTimer] Таймер остановлен...");
        } else {
            LOGME("[WidgetService.stopTimer] Таймер, эээ... как бы вообще не существует...");
        }

    }

    /***************************************************************************************************************************************/

    private void repairWidgetSettingsData(int[] widgetIDs) {
        // For each live widget ID, brings memory and the settings table into line: an ID missing
        // from memory is loaded from the table, or created with defaults in both; an ID present in
        // memory but missing from the table is written from memory.
        int i;
        WidgetSettingsClass newWS;
        String LOG = "0";

        for (i = 0; i < widgetIDs.length; i++) {
            LOG += "_ID" + widgetIDs[i] + ":";
            if (!IsIDPresentInWSA(widgetIDs[i])) {
                LOG += "1";

                // Every table row read is stored through SetDataToWSA, so the ID stays unique in
                // WSA.
                if (SQLiteDataControl.isRecordPresentInWSTable(conText, widgetIDs[i])) {
                    // Читаем данные и запоняем массив
                    LOG += "2";
                    SetDataToWSA(SQLiteDataControl.readWSFromTable(conText, widgetIDs[i]));
                } else {
                    LOG += "3";
                    // В базе данных отсутствует, а значит добавляем в массив и базу дефолтные данные
                    newWS = new WidgetSettingsClass(conText);
                    // Default settings get the widget's own ID before they are stored, so the row
                    // and the memory entry belong to this widget.
                    newWS.WidgetID = widgetIDs[i];
                    SetDataToWSA(newWS);
                    //Каждая запись со своим ID
                    SQLiteDataControl.insertIntoWSTable(conText, newWS);
                }

            } else {
                LOG += "4";
                //Иначе если ИД есть в массиве - проверяем наличие в БД и если нет - заносим из массива
                //Услловие - если записи нет в БД
                if (!SQLiteDataControl.isRecordPresentInWSTable(conText, widgetIDs[i])) {
                    LOG += "5";
                    // getWidgetSettings returns the object held in WSA, so the table gets the
                    // in-memory values, cached face aside.
                    SQLiteDataControl.insertIntoWSTable(conText, getWidgetSettings(widgetIDs[i]));
                }
            }

        }

        LOGME("[WidgetService.repairWidgetSettingsData] Восстановление ID-шек: " + Arrays.toString(widgetIDs) + " LOG: " + LOG);

    }

    /**
     * Per widget, one side is the source: if memory holds any sector of the widget, memory wins
     * and its missing rows are added to the table; only when memory holds none are the widget's
     * sectors loaded from the table.
     */
    private void repairSectorSettingsData(int[] widgetIDs) {
        String LOG = "SPA:" + SPA.size() + "_WIDs:" + widgetIDs.length;
        int j;
        ArrayList<SectorParamClass> WSL;

        for (int i = 0; i < widgetIDs.length; i++) {
            LOG += "_WID:" + widgetIDs[i];
            WSL = new ArrayList<>(0);

            // Once memory holds even one sector of this widget, table rows absent from memory are
            // not loaded in this pass.
            if (IsWidgetIDPresentInSPA(widgetIDs[i])) {
                /*******СЕКТОРЫ В ОПЕРАТИВНОЙ ПАМЯТИ -> СОХРАНИТЬ В БД**************/
                //Читаем все сектора с оперативной памяти и сверяем с Базой данных

                //Получаем список секторов находящийся в оперативной памяти
                GetSectorsOfWidgetFromSPA(WSL, widgetIDs[i]);

                LOG += "_aWLS:" + WSL.size();

                //Сверяем и добавляем каждый сектор в базу, если самого сектора в базе нет
                for (j = 0; j < WSL.size(); j++) {
                    if (!SQLiteDataControl.isRecordPresentInSectorTable(conText, WSL.get(j).id)) {
                        // addSector returns the new row id as a long, narrowed to int, and the
                        // memory sector takes that id so later lookups match the table; WSL shares
                        // the SPA objects, so WSL.get(j).id changes too.
                        int newSectorID = (int) SQLiteDataControl.addSector(conText, WSL.get(j));
                        UpdateSectorIDInSPA(WSL.get(j).id, newSectorID);

                        LOG += "_SPA>BD:" + newSectorID;
                    }
                }
            } else {
                /*******СЕКТОРЫ В БАЗЕ -> ЗАГРУЗИТЬ В ОПЕРАТИВНУЮ ПАМЯТЬ**************/
                SQLiteDataControl.getWidgetSectorsList(conText, WSL, widgetIDs[i]);

                // Loaded sectors already in SPA by id are skipped, so repeated repairs add no
                // duplicates.
                LOG += "_bWLS:" + WSL.size();

                for (j = 0; j < WSL.size(); j++) {
                    if (!IsIDPresentInSPA(WSL.get(j).id)) {
                        SetDataToSPA(WSL.get(j));
                        LOG += "_BD>SPA:" + WSL.get(j).id;
                    }
                }
            }

        }

        LOG += "_SPA:" + SPA.size();
        LOGHI("[WidgetService.repairSectorSettingsData] Восстановление секторов виджетов: " + Arrays.toString(widgetIDs) + " LOG: " + LOG);
    }

    private void removeAliensData(int[] widgetIDs) {
        // With no widget IDs, memory is emptied and the tables are left to repairDataAndRunTimer's
        // full cleanup branch, which the empty list then leads to.
        deleteAliensIDsFromWSA(widgetIDs);
        deleteAliensIDsFromSPA(widgetIDs);
        // With live IDs present, rows of any other widget ID are also deleted from all tables.
        if (widgetIDs.length > 0) {
            SQLiteDataControl.deleteAlienRecordsFromAllTables(conText, widgetIDs);
        }
    }


    /***************************************************************************************************************************************/

    private WidgetSettingsClass getWidgetSettings(int widgetID) {
        // Scans the whole list and keeps the last match; for an ID not in WSA a fresh default
        // object is returned, which carries the default WidgetID, not the one asked for.
        WidgetSettingsClass resWS = new WidgetSettingsClass(conText);
        for (int i = 0; i < WSA.size(); i++) {
            if (WSA.get(i).WidgetID == widgetID) resWS = WSA.get(i);
        }
        return resWS;
    }

    /**
     * With automatic switching, day means DayThemeStartHour <= hour < DayThemeEndHour: start 7 and
     * end 21 give night at 6, day at 7 and 20, night at 21. With start >= end no hour passes both
     * tests, so the result is night.
     */
    private Boolean getCurrThemeVariation(WidgetSettingsClass currWS, int curWidgetHour) {
        Boolean res;

        if (currWS.ThemeView.IsAutoThemeChange) {
            if (curWidgetHour < currWS.ThemeView.DayThemeStartHour) res = false;
            else {
                if (curWidgetHour >= currWS.ThemeView.DayThemeEndHour) res = false;
                    //Если в итоге условия сошлись
                else res = true;
            }
        } else res = currWS.ThemeView.IsDayTheme;

        return res;
    }

    /**
     * Counts live threads whose names start with THREAD_PREFIX, i.e. drawing threads still
     * running; any exception yields 1000.
     */
    private int getActiveThreadsCount() {
        int res;
        try {
            res = 0;
            // Thread.activeCount is an estimate, and Thread.enumerate fills the array from the
            // current thread's group, leaving unused slots null; the null check covers those
            // slots.
            Thread[] threads = new Thread[Thread.activeCount()];
            Thread.enumerate(threads);
            for (Thread t : threads) {
                if (t != null && t.getName().startsWith(THREAD_PREFIX)) res++;
            }
        } catch (Exception e) {
            res = 1000;
        }
        return res;
    }

    /***************************************************************************************************************************************/

    //Преобразует текущую UTC дату в начало минуты к виду ГГГГ,ММ,ДД,ЧЧ,ММ,00
    private static Long getUTCMinuteStartTime(Long UTC_Date) {
        // Truncates an instant to the start of its minute by reading the calendar fields and
        // setting them again with seconds at zero, e.g. 12:34:56.789 becomes 12:34:00.000.
        Calendar cal;
        int Y, M, D, H, F;

        cal = Calendar.getInstance();
        cal.setTimeInMillis(UTC_Date);

        Y = cal.get(Calendar.YEAR);
        M = cal.get(Calendar.MONTH);
        D = cal.get(Calendar.DAY_OF_MONTH);
        H = cal.get(Calendar.HOUR_OF_DAY);
        F = cal.get(Calendar.MINUTE);

        // clear() also resets the milliseconds field, which set(Y, M, D, H, F, 0) does not touch,
        // so the result lands exactly on the minute.
        cal.clear();
        cal.set(Y, M, D, H, F, 0);

        return cal.getTimeInMillis();
    }

    //Преобразует текущую UTC дату в начало секунды к виду ГГГГ,ММ,ДД,ЧЧ,ММ,CС
    private static Long getUTCSecundeStartTime(Long UTC_Date) {
        // Same truncation to the start of the second, e.g. 12:34:56.789 becomes 12:34:56.000;
        // clear() again zeroes the milliseconds.
        Calendar cal;
        int Y, M, D, H, F, S;

        cal = Calendar.getInstance();
        cal.setTimeInMillis(UTC_Date);

        Y = cal.get(Calendar.YEAR);
        M = cal.get(Calendar.MONTH);
        D = cal.get(Calendar.DAY_OF_MONTH);
        H = cal.get(Calendar.HOUR_OF_DAY);
        F = cal.get(Calendar.MINUTE);
        S = cal.get(Calendar.SECOND);

        cal.clear();
        cal.set(Y, M, D, H, F, S);

        return cal.getTimeInMillis();
    }

    //Ищем содержится ли в списке чисел ID
    private static Boolean IsIDPresentInIDA(int ID, int[] IDA) {
        // Linear search; an empty array always gives false.
        Boolean res = false;
        for (int i = 0; i < IDA.length; i++) {
            if (ID == IDA[i]) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * Builds the tap action for a widget's image: activity class A02 with both menu values when
     * the menu is shown, otherwise activity class A00 opened on a tab chosen by PrimaryElements.
     * The widget ID is added in both cases.
     */
    private static void setOnClickActivityToWidget(Context cnt, RemoteViews remoteViews, WidgetSettingsClass fWS) {
        Intent activityIntent = new Intent();
        if (fWS.MenuSettings.isMenuShowed()) {
            activityIntent.setClass(cnt, A02.class);
            activityIntent.putExtra("PN01", fWS.MenuSettings.PrimaryElements);
            activityIntent.putExtra("PN02", fWS.MenuSettings.SecondaryElements);
        } else {
            activityIntent.setClass(cnt, A00.class);

            //Номер открываемой страницы настроек по выбранному элементу меню
            switch (fWS.MenuSettings.PrimaryElements) {
                // Only the single-bit values 1, 2, 4, 8, 16, 32 and 64 select a tab; 0 or a
                // combination of bits falls to default and puts no tab extra.
                case 1:
                    activityIntent.putExtra(A00.A00_LAUNCH_CONFIG_SELECTED_TAB_PARAM_NAME, A00.A00_LAUNCH_CONFIG_SELECTED_TAB_TIMEZONE);
                    break;
                case 2:
                    activityIntent.putExtra(A00.A00_LAUNCH_CONFIG_SELECTED_TAB_PARAM_NAME, A00.A00_LAUNCH_CONFIG_SELECTED_TAB_THEME);
                    break;
                case 4:
                    activityIntent.putExtra(A00.A00_LAUNCH_CONFIG_SELECTED_TAB_PARAM_NAME, A00.A00_LAUNCH_CONFIG_SELECTED_TAB_BELL);
                    break;
                case 8:
                    activityIntent.putExtra(A00.A00_LAUNCH_CONFIG_SELECTED_TAB_PARAM_NAME, A00.A00_LAUNCH_CONFIG_SELECTED_TAB_ALARMS);
                    break;
                case 16:
                    activityIntent.putExtra(A00.A00_LAUNCH_CONFIG_SELECTED_TAB_PARAM_NAME, A00.A00_LAUNCH_CONFIG_SELECTED_TAB_SECTORS);
                    break;
                case 32:
                    activityIntent.putExtra(A00.A00_LAUNCH_CONFIG_SELECTED_TAB_PARAM_NAME, A00.A00_LAUNCH_CONFIG_SELECTED_TAB_MENU);
                    break;
                case 64:
                    activityIntent.putExtra(A00.A00_LAUNCH_CONFIG_SELECTED_TAB_PARAM_NAME, A00.A00_LAUNCH_CONFIG_SELECTED_TAB_ABOUT);
                    break;
                default:
                    break;
            }
        }

        // The widget ID travels under the key WIDGET_ID in both branches.
        activityIntent.putExtra("WIDGET_ID", fWS.WidgetID);

        // Extras are not part of PendingIntent identity, so the widget ID as request code keeps
        // one PendingIntent per widget; FLAG_UPDATE_CURRENT replaces the extras of an existing one
        // with the current menu values.
        remoteViews.setOnClickPendingIntent(R.id.w00_IV01, PendingIntent.getActivity(cnt, fWS.WidgetID, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT));
    }


    /***************************************************************************************************************************************/
    public static Boolean isAppVersionUpdated(Context context) {
        // True whenever the stored version code differs from the installed one, in either
        // direction.
        Boolean res = false;
        int lastRunedAppVersion = SignalManager.getLastAppVersion(context);
        int currentAppVersion = SignalManager.getCurrentAppVersionCode(context);
        if (lastRunedAppVersion != currentAppVersion) {
            res = true;
            LOGME("[WidgetService.isAppVersionUpdated] Обнаружено обновление версии с " + lastRunedAppVersion + " до " + currentAppVersion);
        }
        return res;
    }

    /**
     * Starts the update thread only when none is running; IAmBusyForDBUpdate stays set until the
     * thread's completion runnable clears it on the main thread.
     */
    private void startDBDataUpdateTheardProcedure() {
        if (!IAmBusyForDBUpdate) {
            //Устанавливаем мое состояние как "занят по горло"
            IAmBusyForDBUpdate = true;
            //Создаем и запускаем новый поток
            new Thread(new UpdateDBDataAndLastAppVersionThread(conText, SignalManager.getCurrentAppVersionCode(conText))).start();
            LOGME("[WidgetService.startDBDataUpdateTheardProcedure] Запущен поток обновления данных в БД...");
        }
    }

    /**
     * Skipped while the database update runs; the update's completion runnable calls it again once
     * the busy flag is cleared.
     */
    private void repairDataAndRunTimer() {
        if (!IAmBusyForDBUpdate) {
            //Получаем необходимые массивы
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(conText);
            // IDs of all widgets placed for WidgetProvider; an empty array means none are placed.
            int[] wIDs = appWidgetManager.getAppWidgetIds(new ComponentName(conText.getPackageName(), WidgetProvider.class.getName()));

            //Удаляем все лишние данные
            removeAliensData(wIDs);
            //Востанавливаем все данные
            repairWidgetSettingsData(wIDs);
            repairSectorSettingsData(wIDs);

            //Устанавливаем следительный интент каждый час
            if (WSA.size() > 0) {
                // The repair adds an entry for every live ID and removal leaves no other ID, so
                // WSA is non-empty exactly when widgets are placed; the next hourly and alarm
                // PendingIntents are then scheduled and the timer started.
                SignalManager.setNextHourSignalPI(conText, WSA);
                SignalManager.setNextAlarmSignalPI(this);
                //Стартуем таймер обновления
                startTimer();

            } else {
                //Полностью выключаем службу
                //Останавливаем таймер
                stopTimer();

                // No widgets: all alarms, sectors and settings rows are deleted and the service
                // stops itself.
                SQLiteDataControl.deleteAllAlarms(this);
                SQLiteDataControl.deleteAllSectors(this);
                SQLiteDataControl.deleteAllRecordsForomWSTables(this);

                //Завершаем службу сразу после восстановления данных
                stopSelf();
            }
        }
    }

    /**
     * Packs every setting of iWS into an A02 start command and starts the service; the keys and
     * value types must match those read in onStartCommand's A02 branch.
     */
    public static void addWSToService(Context context, WidgetSettingsClass iWS) {

        Intent startServiceIntent = new Intent(context, WidgetService.class);

        //Установка
        startServiceIntent.setAction("WorldAnalogClockWidget_A02");
        //Информация об установливаемом виджете
        startServiceIntent.putExtra("WidgetID", iWS.WidgetID);
        startServiceIntent.putExtra("WidgetSize", iWS.WidgetSizeDP);
        startServiceIntent.putExtra("TimeZoneID", iWS.TimeZoneProperty.TimeZoneID);

        startServiceIntent.putExtra("TextLabelIsShowing", iWS.TimeZoneProperty.TextLabelIsShowing);
        startServiceIntent.putExtra("TextLabelText", iWS.TimeZoneProperty.TextLabelText);

        startServiceIntent.putExtra("IsDayTheme", iWS.ThemeView.IsDayTheme);
        startServiceIntent.putExtra("IsAutoThemeChange", iWS.ThemeView.IsAutoThemeChange);
        startServiceIntent.putExtra("DayThemeStartHour", iWS.ThemeView.DayThemeStartHour);
        startServiceIntent.putExtra("DayThemeEndHour", iWS.ThemeView.DayThemeEndHour);

        startServiceIntent.putExtra("ArrowCircleRadius", iWS.ThemeSettings.ArrowProp.ArrowCircleRadius);
        startServiceIntent.putExtra("IsSecArrowSowing", iWS.ThemeSettings.ArrowProp.IsSecArrowSowing);
        startServiceIntent.putExtra("ArrowFormIndex", iWS.ThemeSettings.ArrowProp.ArrowFormIndex);
        startServiceIntent.putExtra("SArrowFormIndex", iWS.ThemeSettings.ArrowProp.SArrowFormIndex);

        startServiceIntent.putExtra("SecArrowColorIndex_DY", iWS.ThemeSettings.ArrowProp.SecArrowColorIndex_DY);
        startServiceIntent.putExtra("SecArrowColorIndex_NT", iWS.ThemeSettings.ArrowProp.SecArrowColorIndex_NT);
        startServiceIntent.putExtra("MHArrowColorIndex_DY", iWS.ThemeSettings.ArrowProp.MHArrowColorIndex_DY);
        startServiceIntent.putExtra("MHArrowColorIndex_NT", iWS.ThemeSettings.ArrowProp.MHArrowColorIndex_NT);

        startServiceIntent.putExtra("ShadowIsPresent_DY", iWS.ThemeSettings.ArrowProp.Shadow_DY.IsShadowPresent);
        startServiceIntent.putExtra("ShadowColor_DY", iWS.ThemeSettings.ArrowProp.Shadow_DY.ColorOfShadow);
        startServiceIntent.putExtra("ShadowRadius_DY", iWS.ThemeSettings.ArrowProp.Shadow_DY.DisperseRadius);
        startServiceIntent.putExtra("ShadowAngle_DY", iWS.ThemeSettings.ArrowProp.Shadow_DY.Angle);
        startServiceIntent.putExtra("ShadowDistance_DY", iWS.ThemeSettings.ArrowProp.Shadow_DY.Distance);
        startServiceIntent.putExtra("ShadowPDType_DY", iWS.ThemeSettings.ArrowProp.Shadow_DY.PorteDuffTypeIndex);

        startServiceIntent.putExtra("ShadowIsPresent_NT", iWS.ThemeSettings.ArrowProp.Shadow_NT.IsShadowPresent);
        startServiceIntent.putExtra("ShadowColor_NT", iWS.ThemeSettings.ArrowProp.Shadow_NT.ColorOfShadow);
        startServiceIntent.putExtra("ShadowRadius_NT", iWS.ThemeSettings.ArrowProp.Shadow_NT.DisperseRadius);
        startServiceIntent.putExtra("ShadowAngle_NT", iWS.ThemeSettings.ArrowProp.Shadow_NT.Angle);
        startServiceIntent.putExtra("ShadowDistance_NT", iWS.ThemeSettings.ArrowProp.Shadow_NT.Distance);
        startServiceIntent.putExtra("ShadowPDType_NT", iWS.ThemeSettings.ArrowProp.Shadow_NT.PorteDuffTypeIndex);

        startServiceIntent.putExtra("IsBaseColorWithGradient", iWS.ThemeSettings.ClockFacePref.IsBaseColorWithGradient);
        startServiceIntent.putExtra("BaseColorGradientAngle", iWS.ThemeSettings.ClockFacePref.BaseColorGradientAngle);
        startServiceIntent.putExtra("StartBaseColorEndPosition", iWS.ThemeSettings.ClockFacePref.StartBaseColorEndPosition);
        startServiceIntent.putExtra("EndBaseColorStartPosition", iWS.ThemeSettings.ClockFacePref.EndBaseColorStartPosition);

        startServiceIntent.putExtra("BaseColor_DY", iWS.ThemeSettings.ClockFacePref.BaseColor_DY.BaseColor);
        startServiceIntent.putExtra("IsIlluminateStartColor_DY", iWS.ThemeSettings.ClockFacePref.BaseColor_DY.IsIlluminateStartColor);
        startServiceIntent.putExtra("IsIlluminateEndColor_DY", iWS.ThemeSettings.ClockFacePref.BaseColor_DY.IsIlluminateEndColor);
        startServiceIntent.putExtra("StartColorChange_DY", iWS.ThemeSettings.ClockFacePref.BaseColor_DY.StartColorChange);
        startServiceIntent.putExtra("EndColorChange_DY", iWS.ThemeSettings.ClockFacePref.BaseColor_DY.EndColorChange);

        startServiceIntent.putExtra("BaseColor_NT", iWS.ThemeSettings.ClockFacePref.BaseColor_NT.BaseColor);
        startServiceIntent.putExtra("IsIlluminateStartColor_NT", iWS.ThemeSettings.ClockFacePref.BaseColor_NT.IsIlluminateStartColor);
        startServiceIntent.putExtra("IsIlluminateEndColor_NT", iWS.ThemeSettings.ClockFacePref.BaseColor_NT.IsIlluminateEndColor);
        startServiceIntent.putExtra("StartColorChange_NT", iWS.ThemeSettings.ClockFacePref.BaseColor_NT.StartColorChange);
        startServiceIntent.putExtra("EndColorChange_NT", iWS.ThemeSettings.ClockFacePref.BaseColor_NT.EndColorChange);

        startServiceIntent.putExtra("IsIFColorWithGradient", iWS.ThemeSettings.ClockFacePref.IsIFColorWithGradient);
        startServiceIntent.putExtra("IFColorGradientAngle", iWS.ThemeSettings.ClockFacePref.IFColorGradientAngle);
        startServiceIntent.putExtra("StartIFColorEndPosition", iWS.ThemeSettings.ClockFacePref.StartIFColorEndPosition);
        startServiceIntent.putExtra("EndIFColorStartPosition", iWS.ThemeSettings.ClockFacePref.EndIFColorStartPosition);

        startServiceIntent.putExtra("IFColor_DY", iWS.ThemeSettings.ClockFacePref.IFColor_DY.BaseColor);
        startServiceIntent.putExtra("IsIlluminateStartIFColor_DY", iWS.ThemeSettings.ClockFacePref.IFColor_DY.IsIlluminateStartColor);
        startServiceIntent.putExtra("IsIlluminateEndIFColor_DY", iWS.ThemeSettings.ClockFacePref.IFColor_DY.IsIlluminateEndColor);
        startServiceIntent.putExtra("StartIFColorChange_DY", iWS.ThemeSettings.ClockFacePref.IFColor_DY.StartColorChange);
        startServiceIntent.putExtra("EndIFColorChange_DY", iWS.ThemeSettings.ClockFacePref.IFColor_DY.EndColorChange);

        startServiceIntent.putExtra("IFColor_NT", iWS.ThemeSettings.ClockFacePref.IFColor_NT.BaseColor);
        startServiceIntent.putExtra("IsIlluminateStartIFColor_NT", iWS.ThemeSettings.ClockFacePref.IFColor_NT.IsIlluminateStartColor);
        startServiceIntent.putExtra("IsIlluminateEndIFColor_NT", iWS.ThemeSettings.ClockFacePref.IFColor_NT.IsIlluminateEndColor);
        startServiceIntent.putExtra("StartIFColorChange_NT", iWS.ThemeSettings.ClockFacePref.IFColor_NT.StartColorChange);
        startServiceIntent.putExtra("EndIFColorChange_NT", iWS.ThemeSettings.ClockFacePref.IFColor_NT.EndColorChange);

        startServiceIntent.putExtra("IsBorderColorWithGradient", iWS.ThemeSettings.ClockFacePref.IsBorderColorWithGradient);
        startServiceIntent.putExtra("BorderColorGradientAngle", iWS.ThemeSettings.ClockFacePref.BorderColorGradientAngle);
        startServiceIntent.putExtra("StartBorderColorEndPosition", iWS.ThemeSettings.ClockFacePref.StartBorderColorEndPosition);
        startServiceIntent.putExtra("EndBorderColorStartPosition", iWS.ThemeSettings.ClockFacePref.EndBorderColorStartPosition);

        startServiceIntent.putExtra("BorderColor_DY", iWS.ThemeSettings.ClockFacePref.BorderColor_DY.BaseColor);
        startServiceIntent.putExtra("IsIlluminateStartBorderColor_DY", iWS.ThemeSettings.ClockFacePref.BorderColor_DY.IsIlluminateStartColor);
        startServiceIntent.putExtra("IsIlluminateEndBorderColor_DY", iWS.ThemeSettings.ClockFacePref.BorderColor_DY.IsIlluminateEndColor);
        startServiceIntent.putExtra("StartBorderColorChange_DY", iWS.ThemeSettings.ClockFacePref.BorderColor_DY.StartColorChange);
        startServiceIntent.putExtra("EndBorderColorChange_DY", iWS.ThemeSettings.ClockFacePref.BorderColor_DY.EndColorChange);

        startServiceIntent.putExtra("BorderColor_NT", iWS.ThemeSettings.ClockFacePref.BorderColor_NT.BaseColor);
        startServiceIntent.putExtra("IsIlluminateStartBorderColor_NT", iWS.ThemeSettings.ClockFacePref.BorderColor_NT.IsIlluminateStartColor);
        startServiceIntent.putExtra("IsIlluminateEndBorderColor_NT", iWS.ThemeSettings.ClockFacePref.BorderColor_NT.IsIlluminateEndColor);
        startServiceIntent.putExtra("StartBorderColorChange_NT", iWS.ThemeSettings.ClockFacePref.BorderColor_NT.StartColorChange);
        startServiceIntent.putExtra("EndBorderColorChange_NT", iWS.ThemeSettings.ClockFacePref.BorderColor_NT.EndColorChange);

        startServiceIntent.putExtra("IsEFColorWithGradient", iWS.ThemeSettings.ClockFacePref.IsEFColorWithGradient);
        startServiceIntent.putExtra("EFColorGradientAngle", iWS.ThemeSettings.ClockFacePref.EFColorGradientAngle);
        startServiceIntent.putExtra("StartEFColorEndPosition", iWS.ThemeSettings.ClockFacePref.StartEFColorEndPosition);
        startServiceIntent.putExtra("EndEFColorStartPosition", iWS.ThemeSettings.ClockFacePref.EndEFColorStartPosition);

        startServiceIntent.putExtra("EFColor_DY", iWS.ThemeSettings.ClockFacePref.EFColor_DY.BaseColor);
        startServiceIntent.putExtra("IsIlluminateStartEFColor_DY", iWS.ThemeSettings.ClockFacePref.EFColor_DY.IsIlluminateStartColor);
        startServiceIntent.putExtra("IsIlluminateEndEFColor_DY", iWS.ThemeSettings.ClockFacePref.EFColor_DY.IsIlluminateEndColor);
        startServiceIntent.putExtra("StartEFColorChange_DY", iWS.ThemeSettings.ClockFacePref.EFColor_DY.StartColorChange);
        startServiceIntent.putExtra("EndEFColorChange_DY", iWS.ThemeSettings.ClockFacePref.EFColor_DY.EndColorChange);

        startServiceIntent.putExtra("EFColor_NT", iWS.ThemeSettings.ClockFacePref.EFColor_NT.BaseColor);
        startServiceIntent.putExtra("IsIlluminateStartEFColor_NT", iWS.ThemeSettings.ClockFacePref.EFColor_NT.IsIlluminateStartColor);
        startServiceIntent.putExtra("IsIlluminateEndEFColor_NT", iWS.ThemeSettings.ClockFacePref.EFColor_NT.IsIlluminateEndColor);
        startServiceIntent.putExtra("StartEFColorChange_NT", iWS.ThemeSettings.ClockFacePref.EFColor_NT.StartColorChange);
        startServiceIntent.putExtra("EndEFColorChange_NT", iWS.ThemeSettings.ClockFacePref.EFColor_NT.EndColorChange);

        startServiceIntent.putExtra("BorderEFW_PX", iWS.ThemeSettings.ClockFacePref.BorderEFW_PX);
        startServiceIntent.putExtra("BorderBDW_PX", iWS.ThemeSettings.ClockFacePref.BorderBDW_PX);
        startServiceIntent.putExtra("BorderIFW_PX", iWS.ThemeSettings.ClockFacePref.BorderIFW_PX);

        startServiceIntent.putExtra("IsBorderShadowPresent", iWS.ThemeSettings.ClockFacePref.IsBorderShadowPresent);
        startServiceIntent.putExtra("BorderShadowSize", iWS.ThemeSettings.ClockFacePref.BorderShadowSize);
        startServiceIntent.putExtra("BorderShadowDensity", iWS.ThemeSettings.ClockFacePref.BorderShadowDensity);

        startServiceIntent.putExtra("ShowNumbers", iWS.ThemeSettings.NumbersProp.ShowNumbers);
        startServiceIntent.putExtra("MarginFromClockRadius_PX", iWS.ThemeSettings.NumbersProp.MarginFromClockRadius_PX);
        startServiceIntent.putExtra("NambersSizeFrom100", iWS.ThemeSettings.NumbersProp.NambersSizeFrom100);

        startServiceIntent.putExtra("NambersColor_DY", iWS.ThemeSettings.NumbersProp.NambersColor_DY);
        startServiceIntent.putExtra("NambersColor_NT", iWS.ThemeSettings.NumbersProp.NambersColor_NT);

        startServiceIntent.putExtra("IsNumbersRadialView", iWS.ThemeSettings.NumbersProp.IsNumbersRadialView);
        startServiceIntent.putExtra("NambersStyleIndex", iWS.ThemeSettings.NumbersProp.NambersStyleIndex);

        startServiceIntent.putExtra("IsGridPresent", iWS.ThemeSettings.GridProp.IsGridPresent);

        startServiceIntent.putExtra("IsHourGridPresent", iWS.ThemeSettings.GridProp.IsHourGridPresent);
        startServiceIntent.putExtra("HourGridMargin_DP", iWS.ThemeSettings.GridProp.HourGridMargin_DP);
        startServiceIntent.putExtra("HourGridLength_DP", iWS.ThemeSettings.GridProp.HourGridLength_DP);
        startServiceIntent.putExtra("HourGridWidth_DP", iWS.ThemeSettings.GridProp.HourGridWidth_DP);

        startServiceIntent.putExtra("IsMinuteGridPresent", iWS.ThemeSettings.GridProp.IsMinuteGridPresent);
        startServiceIntent.putExtra("MinuteGridMargin_DP", iWS.ThemeSettings.GridProp.MinuteGridMargin_DP);
        startServiceIntent.putExtra("MinuteGridLength_DP", iWS.ThemeSettings.GridProp.MinuteGridLength_DP);
        startServiceIntent.putExtra("MinuteGridWidth_DP", iWS.ThemeSettings.GridProp.MinuteGridWidth_DP);

        startServiceIntent.putExtra("IsFirstGridCirclePresent", iWS.ThemeSettings.GridProp.IsFirstGridCirclePresent);
        startServiceIntent.putExtra("FirstCircleGridMargin_DP", iWS.ThemeSettings.GridProp.FirstCircleGridMargin_DP);
        startServiceIntent.putExtra("FirstCircleGridWidth_DP", iWS.ThemeSettings.GridProp.FirstCircleGridWidth_DP);

        startServiceIntent.putExtra("IsSecondGridCirclePresent", iWS.ThemeSettings.GridProp.IsSecondGridCirclePresent);
        startServiceIntent.putExtra("SecondCircleGridMargin_DP", iWS.ThemeSettings.GridProp.SecondCircleGridMargin_DP);
        startServiceIntent.putExtra("SecondCircleGridWidth_DP", iWS.ThemeSettings.GridProp.SecondCircleGridWidth_DP);

        startServiceIntent.putExtra("GridColor_DY", iWS.ThemeSettings.GridProp.GridColor_DY);
        startServiceIntent.putExtra("GridColor_NT", iWS.ThemeSettings.GridProp.GridColor_NT);

        startServiceIntent.putExtra("LabelFontColor_DY", iWS.ThemeSettings.TextLabelProp.LabelFontColor_DY);
        startServiceIntent.putExtra("LabelFontColor_NT", iWS.ThemeSettings.TextLabelProp.LabelFontColor_NT);
        startServiceIntent.putExtra("LabelFontSize", iWS.ThemeSettings.TextLabelProp.LabelFontSize);
        startServiceIntent.putExtra("LabelFontIsBold", iWS.ThemeSettings.TextLabelProp.LabelFontIsBold);
        startServiceIntent.putExtra("LabelFontIsItalic", iWS.ThemeSettings.TextLabelProp.LabelFontIsItalic);
        startServiceIntent.putExtra("LabelFontIsUnderLine", iWS.ThemeSettings.TextLabelProp.LabelFontIsUnderLine);
        startServiceIntent.putExtra("LabelPositionIsTop", iWS.ThemeSettings.TextLabelProp.LabelPositionIsTop);
        startServiceIntent.putExtra("LabelPositionOffset", iWS.ThemeSettings.TextLabelProp.LabelPositionOffset);

        startServiceIntent.putExtra("IsBellEnabled", iWS.BellProp.IsBellEnabled);
        startServiceIntent.putExtra("IsBellPeriodicly", iWS.BellProp.IsBellPeriodicly);
        startServiceIntent.putExtra("BellPeriodStart", iWS.BellProp.BellPeriodStart);
        startServiceIntent.putExtra("BellPeriodFinish", iWS.BellProp.BellPeriodFinish);

        startServiceIntent.putExtra("BellMelody", iWS.BellProp.BellMelody);
        startServiceIntent.putExtra("BellVolume", iWS.BellProp.BellVolume);

        startServiceIntent.putExtra("PN01", iWS.MenuSettings.PrimaryElements);
        startServiceIntent.putExtra("PN02", iWS.MenuSettings.SecondaryElements);

        // If the service is not running, this creates it, so onCreate runs before the command is
        // handled.
        context.startService(startServiceIntent);
    }

    /***************************************************************************************************************************************/

    public class WidgetRedrawThread implements Runnable {

        /**
         * Draws one widget off the main thread and hands the bitmap back through h. Each path of
         * run ends by posting exactly one runnable, and each of those lowers currThreadsCount
         * once.
         */
        private WidgetSettingsClass widgetSettings;
        private Boolean func_NeedMReDraw;
        private Boolean lisDayTheme;
        private Long CurrentUTCTime;
        private Bitmap resultBitmap;
        private ArrayList<SectorParamClass> sectors;

        /**
         * Holds the live settings object and the sector list built in updateWidget; both are read
         * while drawing, and ClockCashe is written.
         */
        public WidgetRedrawThread(WidgetSettingsClass wST,
                        ArrayList<SectorParamClass> fSectors,
                        Boolean needMReDraw,
                        Boolean f_ifDayTheme,
                        Long currUTCTime) {

            widgetSettings = wST;
            func_NeedMReDraw = needMReDraw;
            lisDayTheme = f_ifDayTheme;
            CurrentUTCTime = currUTCTime;
            resultBitmap = null;
            sectors = fSectors;
        }

        /**
         * Runs on the main thread: pushes a fresh RemoteViews with the new bitmap and tap intent
         * to the widget, then lowers the thread counter.
         */
        Runnable updateIVRunnable = new Runnable() {
            @Override
            public void run() {

                Context context = getApplicationContext();
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.w00);

                //Если полученное изображение реально имеет данные
                if (resultBitmap != null) remoteViews.setImageViewBitmap(R.id.w00_IV01, resultBitmap);

                // The tap intent is set again on each push, because each update sends a new
                // RemoteViews.
                setOnClickActivityToWidget(context, remoteViews, widgetSettings);

                //Вывод на экран
                appWidgetManager.updateAppWidget(widgetSettings.WidgetID, remoteViews);

                decThreadCount();
            }
        };

        /**
         * Posted when there is nothing to draw, so the thread is still counted down.
         */
        Runnable noToUpdateRunnable = new Runnable() {
            @Override
            public void run() {
                decThreadCount();
            }
        };

        /**
         * Posted from the catch block, so a failed drawing still lowers the counter and does not
         * block later ticks.
         */
        Runnable errorWhenUpdateRunnable = new Runnable() {
            @Override
            public void run() {
                decThreadCount();
            }
        };

        /**
         * Never goes below zero, because a recount in updateWidget may already have lowered the
         * counter before this thread reported back.
         */
        private void decThreadCount() {
            if (currThreadsCount > 0) currThreadsCount--;
        }

        @Override
        public void run() {
            // The time is read again here in the widget's zone, so the hands show the moment of
            // drawing rather than the moment the thread was started.
            try {
                //Variables
                int mDOW;
                int mHour;
                int mMinute;
                int mSecond;

                String OLOG = "0";

                OLOG += "8";

                // An unknown zone ID throws here, which the catch turns into the error runnable.
                DateTime dtZoneTime = new DateTime().withZone(DateTimeZone.forID(widgetSettings.TimeZoneProperty.TimeZoneID));

                mDOW = dtZoneTime.getDayOfWeek();
                mHour = dtZoneTime.getHourOfDay();
                mMinute = dtZoneTime.getMinuteOfHour();
                mSecond = dtZoneTime.getSecondOfMinute();

                //ЕСТЬ СЕКУНДНАЯ СТРЕЛКА ТОГДА РИСУЕМ СЕКУНДНУЮ СТРЕЛКУ
                if (widgetSettings.ThemeSettings.ArrowProp.IsSecArrowSowing) {

                    OLOG += "9";

                    //ЕСЛИ ПРОИЗОШЕЛ ФОРС_МАЖОР ТО ИДЕТ ПЕРЕРИСОВКА ВСЕХ ТРЕХ СТРЕЛОК
                    if (func_NeedMReDraw) {

                        // Full redraw: face and sectors for the hour, minute and day of week, then
                        // the hour and minute hands, cached; the second hand is then drawn on top
                        // of that cache into resultBitmap.
                        OLOG += "A";

                        //Перерисовываем все до уровня... стрелки! без секундной
                        widgetSettings.ClockCashe.ClockFaceAndMHArrows = Graph.getClockFacePicture(widgetSettings,
                                sectors,
                                lisDayTheme,
                                dpiMultiplier,
                                mHour,
                                mMinute,
                                mDOW);

                        //Добавляем часову стрелку к (стрелка + часть полотна)
                        widgetSettings.ClockCashe.ClockFaceAndMHArrows = Graph.addBArrowBitmapX(widgetSettings.ClockCashe.ClockFaceAndMHArrows,
                                widgetSettings,
                                lisDayTheme,
                                dpiMultiplier,
                                mHour, mMinute);

                        // The second hand goes only into resultBitmap, not into the cache, so the
                        // next second can be drawn on the cached face again.
                        resultBitmap = Graph.addSArrowBitmapX(widgetSettings.ClockCashe.ClockFaceAndMHArrows,
                                widgetSettings,
                                lisDayTheme,
                                dpiMultiplier,
                                mSecond);

                        // The result is pushed on the main thread by posting, since the widget
                        // update and the counter are handled there.
                        h.post(updateIVRunnable);

                    }//func_NeedMReDraw
                    else
                    //Если нужно всего лишь перерисовать секундную стрелку на уже готовой картинке
                    {
                        // Second-only redraw: draws on the face cached by an earlier full redraw,
                        // so it depends on that full redraw having run for this settings object.
                        OLOG += "B";

                        //Рисуем только секундную стрелку
                        resultBitmap = Graph.addSArrowBitmapX(widgetSettings.ClockCashe.ClockFaceAndMHArrows,
                                widgetSettings,
                                lisDayTheme,
                                dpiMultiplier,
                                mSecond);

                        h.post(updateIVRunnable);
                    }

                } else //НЕТ СЕКУНДНОЙ СТРЕЛКИ ТОГДА РИСУЕМ ТОЛЬКО ЧАСОВУЮ И МИНУТНУЮ СТРЕЛКИ
                {

                    OLOG += "C";

                    //ЕСЛИ ПРОИЗОШЕЛ ФОРС_МАЖОР ТО ИДЕТ ПЕРЕРИСОВКА ТОЛЬКО ДВУХ СТРЕЛОК
                    if (func_NeedMReDraw) {

                        // Without a second hand, a redraw happens only when the minutes change or
                        // a full redraw is forced; the cached face with both hands is itself the
                        // result.
                        OLOG += "D";

                        //Перерисовываем все до уровня... стрелки
                        widgetSettings.ClockCashe.ClockFaceAndMHArrows =
                                Graph.getClockFacePicture(widgetSettings,
                                        sectors,
                                        lisDayTheme,
                                        dpiMultiplier,
                                        mHour,
                                        mMinute,
                                        mDOW);

                        //Добавляем часову стрелку к (стрелка + часть полотна)
                        widgetSettings.ClockCashe.ClockFaceAndMHArrows = Graph.addBArrowBitmapX(widgetSettings.ClockCashe.ClockFaceAndMHArrows,
                                widgetSettings,
                                lisDayTheme,
                                dpiMultiplier,
                                mHour,
                                mMinute);

                        resultBitmap = widgetSettings.ClockCashe.ClockFaceAndMHArrows;

                        h.post(updateIVRunnable);

                    }//func_NeedMReDraw
                    //Я никогда не увижу тут перерисовку секундной стрелки
                    else {

                        // Without a second hand and with no minute change there is nothing to
                        // draw, so only the counter is lowered.
                        OLOG += "E";

                        //НЕНИЧЕГО НЕ ДЕЛАЕМ
                        h.post(noToUpdateRunnable);

                    }

                }//Если нет секундной стрелки

                OLOG += "X";

            } catch (Exception e) {
                // Any exception while drawing ends here; the counter is lowered through the error
                // runnable and the message is logged.
                h.post(errorWhenUpdateRunnable);
                LOGME("[WidgetService.WidgetRedrawThread.run] Виджет[" + widgetSettings.WidgetID + "] ERROR: " + e.getMessage());
            }
        }
    }

    /***************************************************************************************************************************************/

    public class UpdateDBDataAndLastAppVersionThread implements Runnable {

        /**
         * Rebuilds the base theme data and preview cache off the main thread and records the app
         * version; the completion runnable on the main thread then lifts the busy flag and runs
         * the repair pass.
         */
        private Context context;
        private int currAppVersion;

        public UpdateDBDataAndLastAppVersionThread(Context t_context, int t_currAppVersion) {
            context = t_context;
            currAppVersion = t_currAppVersion;
        }

        /**
         * Clears IAmBusyForDBUpdate before calling repairDataAndRunTimer, which would return at
         * once while the flag is still set.
         */
        Runnable updateCompleatRunnable = new Runnable() {
            @Override
            public void run() {
                //Снимаем состояние "занято"
                IAmBusyForDBUpdate = false;
                //Шлем сигнал о том что все готово и виджеты можно обновить
                context.sendBroadcast(new Intent("com.lanrilia.WorldAnalogClockWidget_BM02"));
                //Обновляем все данные и запускаем таймер
                repairDataAndRunTimer();

                LOGME("[WidgetService.UpdateDBDataAndLastAppVersionThread] Данные БД обновлены...");
            }
        };

        @Override
        public void run() {
            try {
                //Если версия известна то обновляем данные БД
                if (currAppVersion != 0) {
                    // Runs only for a non-zero version code; with zero, nothing is rebuilt and the
                    // stored version stays as it was.
                    SQLiteDataControl.deleteAllBaseRecordsFromThemeTables_EX(context);
                    SQLiteDataControl.deleteAllPreviewPictureFromCachDir(context);
                    SQLiteDataControl.addBaseThemesToDB_EX(context);
                    SQLiteDataControl.addUserThemePreviewPictureToCache(context);

                    // The version is stored only after the four rebuild steps complete; if one
                    // throws, the stored version is not updated.
                    SignalManager.setLastAppVersion(context, currAppVersion);
                }

                //Вся работа проведена. Запускаем в главном потоке процедуру завершения работы
                h.post(updateCompleatRunnable);

            } catch (Exception e) {
                //Запускаем в главном потоке процедуру завершения работы даже при ошибке
                h.post(updateCompleatRunnable);
                // The completion is posted on this path too, so a failed update still clears the
                // busy flag and lets repairs and drawing resume.
                LOGME("[WidgetService.UpdateDBDataAndLastAppVersionThread.run] Ошибка во время обновления данных в БД! ERROR: " + e.getMessage());
            }

            // Logged on both paths, after the completion runnable has been posted.
            LOGME("[WidgetService.UpdateDBDataAndLastAppVersionThread.run] Поток завершил работу");

        }

    }

}
