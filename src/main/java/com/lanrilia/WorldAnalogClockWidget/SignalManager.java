/*
 * Schedules and plays the widget's hour chimes, timers and alarms. The static methods map each
 * signal type to one broadcast action, pack the signal parameters into Intent extras and register
 * an exact RTC_WAKEUP alarm with AlarmManager at the time TimeCalc computes. The cancel methods
 * rebuild the same action-only Intent to find and remove those alarms. An instance, holding a
 * Context, plays a received signal: it resolves the ringer mode and force flags into sound,
 * vibration or nothing, sets the alarm-stream volume and plays a raw resource. It also manages
 * wake locks and stores the last app version in SharedPreferences.
 */
package com.lanrilia.WorldAnalogClockWidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;

import java.io.IOException;
import java.util.List;

import org.joda.time.DateTime;

public class SignalManager {

    /**
     * The numeric order is used as a priority in startSignalize, which compares types with >=: a
     * signal replaces the playing one only if its value is equal or higher, so ALARM (3) beats
     * TIMER (2), which beats HOUR (1), and UNUSED (0) means idle.
     */
    public static final int SIGNAL_STATE_UNUSED     = 0;  // Дата не используется
    public static final int SIGNAL_STATE_HOUR       = 1;  // Дата используется для стандартных сигналов (часовики и пр.)
    public static final int SIGNAL_STATE_TIMER      = 2;  // Дата используется для таймера
    public static final int SIGNAL_STATE_ALARM      = 3;  // Дата используется для будильника

    // ++++++++++++++++++++++++ Список параметров для PendingIntent +++++++++++++++++++++++++++++++
    public static final String START_INTENT_UTC_TIME             = "StartIntent_UTC_Time";             // long
    /**
     * Extras written by setNewSpecificAlarm; the receiver must read each key with the Java type
     * noted beside it, or the lookup returns the getter's default value.
     */
    public static final String START_INTENT_SIGNAL_TYPE          = "StartIntent_signalType";           // int
    public static final String START_INTENT_SIGNAL_RESTYPE       = "StartIntent_signalResType";        // int
    public static final String START_INTENT_SIGNAL_USERFILE      = "StartIntent_signalUserFile";       // String
    public static final String START_INTENT_SIGNAL_VOLUME        = "StartIntent_signalVolume";         // int
    public static final String START_INTENT_SIGNAL_FORCE_SOUND   = "StartIntent_signalForceSound";     // boolean
    public static final String START_INTENT_SIGNAL_FORCE_VIBRO   = "StartIntent_signalForceVibro";     // boolean
    public static final String START_INTENT_SIGNAL_RESID         = "StartIntent_signalProgResID";      // int


    // ++++++++++++++++++++++++++++++ Events ++++++++++++++++++++++++++++++++++++++++++++++++++++++
    public static final String ShowTimerTime_s      = "ShowTimerTime";
    /**
     * Each scheduled signal type owns exactly one of these actions, and the action alone
     * identifies its PendingIntent, so at most one pending alarm exists per type.
     */
    public static final String PlayNewHourSound_s   = "PlayNewHourSound";
    public static final String RunAlarmActivity_s   = "RunAlarmClockActivity";






    /**
     * SharedPreferences key for the stored app version; getLastAppVersion falls back to
     * AppData.SPREF_APP_VERSION_UNKNOWN when it is absent.
     */
    private static final String SPREF_FILD_LASTAPPVER   = "F_02";       // Последняя версия установленого приложения

    private static final String LOG_TAG_BASE = "XB";
    private static final String LOG_TAG_SPEC = "XS";

    /**
     * Both logging methods have empty bodies, so every log call produces no output, although its
     * string argument is still built.
     */
    public static void LOGME(String s) {
    }
    public static void LOGHI(String s) {
    }


    /**
     * Starts at 1 and is replaced in the constructor by the alarm stream's maximum; setVolume
     * clamps against it.
     */
    public int MAXVolume = 1;
    private Context context;

    /**
     * Non-null only after vibration was started in startSignalize; releaseVB cancels it and sets
     * it back to null.
     */
    private Vibrator vibrator;
    /**
     * Non-null only while a raw-resource melody has been created; releaseMP releases it and sets
     * it back to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Created by lockSlip and released by unLockSlip; screenOffLock is created only when the
     * screen must be turned on.
     */
    private PowerManager.WakeLock wakeLock;
    private PowerManager.WakeLock screenOffLock;
    /**
     * Type of the sound currently playing or claimed, compared against incoming types in
     * startSignalize; releaseMP and the player's completion listener reset it to UNUSED.
     */
    private int currentSignalType = SIGNAL_STATE_UNUSED;
    



    /**
     * Pattern of alternating off/on durations in milliseconds, starting with an off delay: 0 off,
     * 500 on, 500 off, 500 on, 500 off, 2000 on, 3000 off, about 7 s in total.
     */
    private static final long[] vibrationMelody_HOUR = new long[] {
            0, 500, 500, 500, 500, 2000, 3000 };

    /**
     * The hour pattern's cycle played three times (each later cycle starts with 500 on), about 21
     * s in total; vibrate is called with repeat -1, so it runs once.
     */
    private static final long[] vibrationMelody_ALARM = new long[] {
            0, 500, 500, 500, 500, 2000, 3000,
            500, 500, 500, 500, 2000, 3000,
            500, 500, 500, 500, 2000, 3000 };



    

    /**
     * Caches the alarm stream's maximum volume in MAXVolume so setVolume can clamp without another
     * system lookup.
     */
    public SignalManager(Context c) {
        context = c;
        //==> gets max volume
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        MAXVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
    }
    /**
     * Static counterpart for callers without an instance; getVolumeInProcentString uses it.
     */
    public static int getMAXVolume(Context context) {
        //==> gets max volume
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
    }
    
    

    // Находим время очередного сигнала; эта же функция отменяет pendingIntent для этого сигнала при замене сигнала
    public static void setNextHourSignalPI(Context context, List<AppData.WidgetSettingsClass> WSA) {
        AppData.SignalIntentParamClass SIPC;
        // The old HOUR alarm is deleted before the check, so when TimeCalc returns no defined time
        // the hour signal simply ends up unscheduled.
        SIPC = TimeCalc.getNextUTCHourSoundTime(WSA);
        
        delSpecificPendingIntentAndAlarm(context, SIGNAL_STATE_HOUR);
        if(TimeCalc.isDateTimeDefined(SIPC.SignalDateTime)) {
            // Ставим новый, все удалено...
             setNewSpecificAlarm(context, SIPC);
        }

        SignalManager.LOGME("[SignalManager.setNextHourSignalPI]" + " " +
                        "Установил на " + TimeCalc.convertToUTCAndString(SIPC.SignalDateTime.getMillis()) + "");
    }
    /**
     * Reschedules the single ALARM-type broadcast: it cancels the current one, asks TimeCalc for
     * the next alarm after the current minute and registers it only if a time was found.
     */
    public static void setNextAlarmSignalPI(Context context) {
        SignalManager.LOGME("[SignalManager.setNextAlarmSignalPI] +++ setNextAlarmSignalPI +++");

        DateTime curDT = new DateTime();
        // The current local time is truncated to the whole minute, so 14:37:52.318 becomes
        // 14:37:00.000, and this is the base passed to TimeCalc.findNextAlarmSignal.
        DateTime BaseTime = new DateTime(
                curDT.getYear(),
                curDT.getMonthOfYear(),
                curDT.getDayOfMonth(),
                curDT.getHourOfDay(),
                curDT.getMinuteOfHour(),
                0);
        AppData.SignalIntentParamClass SIP;
        SignalManager.LOGME("[SignalManager.setNextAlarmSignalPI] ==> UTC BaseTime: " + TimeCalc.convertToUTCAndString(BaseTime) + "...");

        // Удаляем Specific PendingIntent
        delSpecificPendingIntentAndAlarm(context, SIGNAL_STATE_ALARM );

        // Ищем очередной сигнал
        SIP = TimeCalc.findNextAlarmSignal(context, BaseTime);

        if(TimeCalc.isDateTimeDefined(SIP.SignalDateTime)) {
            // Ставим на очередное время
            setNewSpecificAlarm(context, SIP);
            SignalManager.LOGME("[SignalManager.setNextAlarmSignalPI] ==> Установил NextAlarmSignalPI на UTC: " + TimeCalc.convertToUTCAndString(SIP.SignalDateTime) + "...");
        } else {
            SignalManager.LOGME("[SignalManager.setNextAlarmSignalPI] ==> Нет NextAlarmSignalPI для установки...");
        }
        SignalManager.LOGME("[SignalManager.setNextAlarmSignalPI] --- setNextAlarmSignalPI ---");
    }
    
    
    
    
    
    /**
     * Only the three schedulable types are handled; any other signalType returns without
     * scheduling anything.
     */
    public static void setNewSpecificAlarm(Context context, AppData.SignalIntentParamClass sipc) {
        // Ставим новый в соответствии с параметрами...

        if(sipc.SignalParam.signalType == SIGNAL_STATE_ALARM || sipc.SignalParam.signalType == SIGNAL_STATE_HOUR || sipc.SignalParam.signalType == SIGNAL_STATE_TIMER) {
            
            // The type is mapped to an action: ALARM keeps RunAlarmActivity_s, HOUR becomes
            // PlayNewHourSound_s and TIMER becomes ShowTimerTime_s. The delete methods use the
            // same mapping.
            String actionName = RunAlarmActivity_s;
            if (sipc.SignalParam.signalType == SIGNAL_STATE_HOUR) actionName = PlayNewHourSound_s;
            if (sipc.SignalParam.signalType == SIGNAL_STATE_TIMER) actionName = ShowTimerTime_s;

            Intent intent = new Intent(actionName);
            PendingIntent pendingIntent;
            // Параметры сигнала передаются получателю через intent
            intent.putExtra(START_INTENT_UTC_TIME, sipc.SignalDateTime.getMillis());
            intent.putExtra(START_INTENT_SIGNAL_TYPE, sipc.SignalParam.signalType);
            intent.putExtra(START_INTENT_SIGNAL_RESTYPE, sipc.SignalParam.signalResType);
            intent.putExtra(START_INTENT_SIGNAL_RESID, sipc.SignalParam.signalProgResID);
            intent.putExtra(START_INTENT_SIGNAL_USERFILE, sipc.SignalParam.signalUserFile);
            intent.putExtra(START_INTENT_SIGNAL_VOLUME, sipc.SignalParam.signalVolume);
            intent.putExtra(START_INTENT_SIGNAL_FORCE_SOUND, sipc.SignalParam.signalForceSound);
            intent.putExtra(START_INTENT_SIGNAL_FORCE_VIBRO, sipc.SignalParam.signalForceVibro);
            // With request code 0 and flags 0, an existing PendingIntent for the same action is
            // returned with its old extras. That is why both setNext methods call
            // delSpecificPendingIntentAndAlarm, which cancels it, before this runs.
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

            AlarmManager AM = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Removes any alarm already registered for this action before the new time is set.
            AM.cancel(pendingIntent);
            // From API 19, set() may be delivered inexactly, so setExact is used there to fire at
            // the computed millisecond.
            if (Build.VERSION.SDK_INT < 19) {
                AM.set(AlarmManager.RTC_WAKEUP, sipc.SignalDateTime.getMillis(), pendingIntent);
            } else {
                AM.setExact(AlarmManager.RTC_WAKEUP, sipc.SignalDateTime.getMillis(), pendingIntent);
            }
            SignalManager.LOGME("[SignalManager.setNewSpecificAlarm]" + " " + "[" + sipc.SignalParam.signalType + "] "  + TimeCalc.convertToUTCAndString(sipc.SignalDateTime.getMillis()) + "");

            SignalManager.LOGME("[SignalManager.setNewSpecificAlarm]" + " " + "SP.signalResType=" + sipc.SignalParam.signalResType + " ...");
            SignalManager.LOGME("[SignalManager.setNewSpecificAlarm]" + " " + "SP.signalType=" + sipc.SignalParam.signalType + " ...");
            SignalManager.LOGME("[SignalManager.setNewSpecificAlarm]" + " " + "SP.signalProgResID=" + sipc.SignalParam.signalProgResID + " ...");
            SignalManager.LOGME("[SignalManager.setNewSpecificAlarm]" + " " + "SP.signalVolume=" + sipc.SignalParam.signalVolume + " ...");
        }
    }
    /**
     * Cancels the alarm and the PendingIntent of one signal type; unknown types are ignored.
     */
    public static void delSpecificPendingIntentAndAlarm (Context context, int signalType) {
        // Удаляем PendingIntent по параметру
        if(signalType == SIGNAL_STATE_ALARM || signalType == SIGNAL_STATE_HOUR || signalType == SIGNAL_STATE_TIMER) {
            String actionName = RunAlarmActivity_s;
            if (signalType == SIGNAL_STATE_HOUR) actionName = PlayNewHourSound_s ;
            if (signalType == SIGNAL_STATE_TIMER) actionName = ShowTimerTime_s ;

            Intent intent = new Intent(actionName);
            PendingIntent pendingIntent;
            // An Intent with only the action matches the scheduled one, because extras do not take
            // part in PendingIntent matching.
            pendingIntent = PendingIntent.getBroadcast (context, 0, intent, 0);
            AlarmManager AM = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            AM.cancel(pendingIntent);
            // Cancelling the PendingIntent itself, not just the alarm, makes the next getBroadcast
            // create a fresh one that carries the new extras.
            pendingIntent.cancel();
        }
    }


    /**
     * Same cancellation as delSpecificPendingIntentAndAlarm, applied to all three actions at once.
     */
    public static void delAllPendingIntentsAndAlarms (Context context) {
        // Удаляем все PendingIntent и будильники

        Intent intentA = new Intent(RunAlarmActivity_s);
        Intent intentH = new Intent(PlayNewHourSound_s);
        Intent intentT = new Intent(ShowTimerTime_s);
        PendingIntent pendingIntentA = PendingIntent.getBroadcast (context, 0, intentA, 0);
        PendingIntent pendingIntentH = PendingIntent.getBroadcast (context, 0, intentH, 0);
        PendingIntent pendingIntentT = PendingIntent.getBroadcast (context, 0, intentT, 0);
        AlarmManager AM = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        AM.cancel(pendingIntentA);
        AM.cancel(pendingIntentH);
        AM.cancel(pendingIntentT);
        pendingIntentA.cancel();
        pendingIntentH.cancel();
        pendingIntentT.cancel();
    }
    /**
     * Formats a stream volume step as a percentage of the alarm stream maximum.
     */
    public static String getVolumeInProcentString(Context context, int v) {
        String res;
        int MAXV = getMAXVolume(context);
        if (v == MAXV) {
            res = "100%";
        } else {
            // The integer division happens before rounding: v=3 with MAXV=7 gives 300/7=42,
            // producing "42%".
            res = String.valueOf(Math.round((v * 100) / MAXV) + "%");
        }
        return res;
    }
    /**
     * commit() writes synchronously, so the value is on disk when this method returns.
     */
    public static void setLastAppVersion (Context context, int appVersion) {
        SharedPreferences sPref = context.getSharedPreferences(AppData.SPREF_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt(SPREF_FILD_LASTAPPVER, appVersion);
        ed.commit();
        LOGME("[SignalManager.setLastAppVersion]" + " " + "Изменил последнюю версию запуска приложения на: " + appVersion);
    }
    public static int getLastAppVersion (Context context) {
        int result;
        SharedPreferences sPref = context.getSharedPreferences(AppData.SPREF_NAME, Context.MODE_MULTI_PROCESS);
        result = sPref.getInt(SPREF_FILD_LASTAPPVER, AppData.SPREF_APP_VERSION_UNKNOWN);
        LOGME("[SignalManager.getLastAppVersion]" + " " + "Определил последнюю версию запуска приложения как: " + result);
        return result;
    }
    public static void delSharedPreferences(Context context) {
    }

    /**
     * Returns an empty string if the package lookup throws.
     */
    public static String getCurrentAppVersionName(Context context) {
        String result = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result = pInfo.versionName;
        } catch (Exception e) {}
        return result;
    }
    /**
     * Returns -1 if the package lookup throws.
     */
    public static int getCurrentAppVersionCode(Context context) {
        int result = -1;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result = pInfo.versionCode;
        } catch (Exception e) {}
        SignalManager.LOGME("[SignalManager.getCurrentAppVersionCode] " + "Определил текущую версию приложения как: " + result);
        return result;
    }

    /**
     * Keeps the CPU awake for timeOutSecunds seconds (30 gives 30000 ms) and, when forceOnScreen
     * is true, also turns the screen on dimmed. forceOnScreen must not be null, because unboxing
     * it would throw.
     */
    public void  lockSlip(int timeOutSecunds, Boolean forceOnScreen) {
        // Releasing the previous locks first means repeated calls replace the locks instead of
        // stacking them.
        unLockSlip();
        PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // Проверяем надо ли запрашивать включение экрана...
        if (forceOnScreen) {
        // ACQUIRE_CAUSES_WAKEUP makes acquiring this lock switch the screen on, rather than only
        // keeping it from turning off.
        screenOffLock = powerManager.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.SCREEN_DIM_WAKE_LOCK, "ServiceLockSlip");
        screenOffLock.acquire(timeOutSecunds * 1000);
        }
        wakeLock= powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ServiceLockSlip");
        wakeLock.acquire(timeOutSecunds * 1000);
        LOGME("[SignalManager.LockSlip]" + " " + "Установил блокировку от сна " + timeOutSecunds + " секунд...");
    }

    public void  unLockSlip() {
        if (wakeLock != null) {
            // A timed lock may already have expired, and releasing a lock that is not held throws,
            // hence the isHeld check.
            if(wakeLock.isHeld()) wakeLock.release();
            wakeLock = null;
        }
        if (screenOffLock != null) {
            if (screenOffLock.isHeld()) screenOffLock.release();
            screenOffLock = null;
        }
        LOGME("[SignalManager.unLockSlip]" + " " + "Снял блокировку от сна и погашения экрана...");
    }

    /**
     * Clamps to 0..MAXVolume before setting the alarm stream, so with a maximum of 7, v=-2 sets 0
     * and v=20 sets 7; flags 0 show no UI.
     */
    public void setVolume(int v) {
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        //==> sets volume

        if (v < 0)             { audioManager.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);         }
        else if (v > MAXVolume) { audioManager.setStreamVolume(AudioManager.STREAM_ALARM, MAXVolume, 0); }
        else            { audioManager.setStreamVolume(AudioManager.STREAM_ALARM, v, 0);         }
    }
    
    
    /**
     * Plays one received signal as sound, vibration or nothing, depending on the ringer mode and
     * the signal's force flags.
     */
    public void startSignalize(AppData.SignalParams sp) {

        SignalManager.LOGME("[SignalManager.startSignalize]" + " " + "++++++++++ startSignalize ++++++++++");

        // Any vibration still running from an earlier signal is stopped before the new one is
        // chosen.
        releaseVB();
        
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        final int ringerMode  = audioManager.getRingerMode();
        int resultSignalizeMode = AudioManager.RINGER_MODE_NORMAL; // По умолчанию со звуком...
        // Silent stays silent unless forced: forceVibro gives vibrate and forceSound overrides it
        // to normal. Vibrate becomes normal only with forceSound. An unknown ringer mode leaves
        // the default of normal.
        switch (ringerMode)
        {
            case AudioManager.RINGER_MODE_SILENT:
                resultSignalizeMode = AudioManager.RINGER_MODE_SILENT;
                if (sp.signalForceVibro) resultSignalizeMode = AudioManager.RINGER_MODE_VIBRATE;
                if (sp.signalForceSound) {
                    resultSignalizeMode = AudioManager.RINGER_MODE_NORMAL;
                }
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                resultSignalizeMode = AudioManager.RINGER_MODE_VIBRATE;
                if (sp.signalForceSound) {
                    resultSignalizeMode = AudioManager.RINGER_MODE_NORMAL;
                }
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                // Из-за специфики алгоритма оставляю конструкцию... По идее тут незачем повторно присваивать, т.к. итак все уже там...
                resultSignalizeMode = AudioManager.RINGER_MODE_NORMAL;
                break;
        }

        switch (resultSignalizeMode)
        {
            case AudioManager.RINGER_MODE_SILENT:
                // Когда вибрации и звук блокированы, мы вообще ничего не делаем....
                releaseMP();
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                // Priority check. If ALARM (3) is playing and HOUR (1) arrives, 1>=3 is false,
                // currentSignalType stays 3 and "busy" is logged. If ALARM arrives while HOUR
                // plays, the player is released and the new one starts.
                if (sp.signalType >= currentSignalType) {
                    //Меняем параметры сигнализации, активен сигнал того же или значимее типа
                    currentSignalType = SIGNAL_STATE_UNUSED;
                    releaseMP ();
                }
                // Меняем параметры сигнализации, активен сигнал того же или значимее типа, или сигналов нет
                if (currentSignalType == SIGNAL_STATE_UNUSED) {
                    int realID;
                    currentSignalType = sp.signalType;

                    // вычисляем уровень звука процентах от максимального...
                    int setV = Math.round((float)(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM) * (sp.signalVolume)) / (float)10);
                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, setV, 0);

                    LOGME("[SignalManager.startSignalize]" + " " + "GET Volume: " + sp.signalVolume);
                    LOGME("[SignalManager.startSignalize]" + " " + "MAX Volume: " + audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
                    LOGME("[SignalManager.startSignalize]" + " " + "SET Volume: " + setV);


                    // Определяем мелодию в зависимости от типа ресурса сигнала
                    switch (sp.signalResType)
                    {
                        // For these resource types nothing is started here, but currentSignalType
                        // keeps the new type until releaseMP or stopSignalize resets it.
                        case AppData.SignalParams.SOUND_SIGNAL_RES_TYPE_SYST:
                        case AppData.SignalParams.SOUND_SIGNAL_RES_TYPE_USER:
                            // Для этих типов ресурса ничего не воспроизводим
                            break;
                        default:
                            // Программная мелодия в зависимости от типа сигнала
                            switch (sp.signalType)
                            {
                                case AppData.SignalParams.SOUND_SIGNAL_TYPE_HOUR:
                                    // IDs 1 to 7 select the matching hs_ resource, and any other
                                    // value, including 0 or negative, selects hs_08.
                                    switch (sp.signalProgResID)
                                    {
                                        case(1):   realID = R.raw.hs_01; break;
                                        case(2):   realID = R.raw.hs_02; break;
                                        case(3):   realID = R.raw.hs_03; break;
                                        case(4):   realID = R.raw.hs_04; break;
                                        case(5):   realID = R.raw.hs_05; break;
                                        case(6):   realID = R.raw.hs_06; break;
                                        case(7):   realID = R.raw.hs_07; break;
                                        default:   realID = R.raw.hs_08;
                                    }
                                    break;

                                case AppData.SignalParams.SOUND_SIGNAL_TYPE_TIMER:
                                    // Every timer ID maps to the same resource, hs_01.
                                    switch (sp.signalProgResID)
                                    {
                                        case(1):   realID = R.raw.hs_01; break;
                                        case(2):   realID = R.raw.hs_01; break;
                                        case(3):   realID = R.raw.hs_01; break;
                                        case(4):   realID = R.raw.hs_01; break;
                                        default:   realID = R.raw.hs_01;
                                    }
                                    break;

                                default:
                                    // Any signal type other than hour or timer uses the as_ set,
                                    // with the same 1 to 7 mapping and as_08 as the fallback.
                                    switch (sp.signalProgResID)
                                    {
                                        case(1):   realID = R.raw.as_01; break;
                                        case(2):   realID = R.raw.as_02; break;
                                        case(3):   realID = R.raw.as_03; break;
                                        case(4):   realID = R.raw.as_04; break;
                                        case(5):   realID = R.raw.as_05; break;
                                        case(6):   realID = R.raw.as_06; break;
                                        case(7):   realID = R.raw.as_07; break;
                                        default:   realID = R.raw.as_08;
                                    }
                                    break;
                            }
                            try {
                                Resources res = context.getResources();
                                AssetFileDescriptor afd = res.openRawResourceFd(realID);
                                mediaPlayer  = MediaPlayer.create(context, realID);
                                // When playback finishes, the type is reset to UNUSED so that a
                                // signal of any type can start next.
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                        // The MediaPlayer has moved to the Completed state, past this point.
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            currentSignalType = SIGNAL_STATE_UNUSED;
                                            SignalManager.LOGME("[SignalManager.startSignalize]" + " " + "Проиграл...");
                                        }

                                    });
                                // MediaPlayer.create returns an already prepared player, and
                                // setDataSource is only allowed in the Idle state, so reset is
                                // needed before switching to the alarm stream and the descriptor
                                // source.
                                mediaPlayer.reset();
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                                SignalManager.LOGME("[SignalManager.startSignalize]" + " " + "SP.signalResType=" + sp.signalResType + " ...");
                                SignalManager.LOGME("[SignalManager.startSignalize]" + " " + "SP.signalType=" + sp.signalType + " ...");
                                SignalManager.LOGME("[SignalManager.startSignalize]" + " " + "SP.signalProgResID=" + sp.signalProgResID + " ...");
                                SignalManager.LOGME("[SignalManager.startSignalize]" + " " + "SP.signalVolume=" + sp.signalVolume + " ...");
                                SignalManager.LOGME("[SignalManager.startSignalize]" + " " + "Запустил...");
                            }
                            catch (IOException ex)
                            {
                                // Ошибку воспроизведения игнорируем
                            }
                            break;

                    }
                } else {
                    SignalManager.LOGME("[SignalManager.startSignalize]" + " " + "Занят...");
                }
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                // The sound is stopped first, so only vibration remains in this mode.
                releaseMP ();
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // Only hour and alarm types vibrate; any other type, such as a timer, gets neither
                // sound nor vibration in this mode.
                switch (sp.signalType)
                {
                    case AppData.SignalParams.SOUND_SIGNAL_TYPE_HOUR:
                        vibrator.vibrate(vibrationMelody_HOUR, -1);
                        break;
                    case AppData.SignalParams.SOUND_SIGNAL_TYPE_ALARM:
                        vibrator.vibrate(vibrationMelody_ALARM, -1);
                        break;
                }
                break;
        }

        LOGME("[SignalManager.startSignalize]" + " " + "---------- startSignalize ----------");
    }
    

    /**
     * Stops both outputs; releaseMP also resets currentSignalType, so the next signal starts
     * without a priority comparison.
     */
    public void stopSignalize() {
        releaseVB();
        releaseMP();
    }

    /**
     * Both values are heap figures from Runtime, converted from bytes to kB by dividing by 1024.
     */
    public static String getFreeMemory() {
        return "Total memory:"+ (int) (Runtime.getRuntime().totalMemory()/1024) +"kB, Free memory: " + (int) (Runtime.getRuntime().freeMemory()/1024) +"kB...";
    }

    /**
     * The type is reset even when no player exists, so a signal that only claimed the slot is also
     * cleared. Exceptions from release are swallowed.
     */
    private void releaseMP() {
        currentSignalType = SIGNAL_STATE_UNUSED;
        if (mediaPlayer != null)
        {
            try {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            catch (Exception ex)
            {

            }
        }
        LOGME("[SignalManager.releaseMP]");
    }
    
    /**
     * Cancelling and nulling the vibrator lets repeated calls do nothing.
     */
    private void releaseVB()
    {
        if (vibrator != null)
        {
            vibrator.cancel();
            vibrator = null;
        }
        LOGME("[SignalManager.releaseVB]");
    }

}
