/*
 * Defines the app's shared constants and the plain data holders for alarms, alarm list entries,
 * clock-face sectors, signal settings, themes and per-widget settings. Most holders come in three
 * forms: a default constructor, a copy constructor that allocates fresh nested objects, and
 * setData, which copies values into the nested objects the receiver already holds. The
 * theme-related defaults are read from Android resources through a Context, with separate day
 * (_DY) and night (_NT) values. ThemeSettingsClass can compare two themes field by field and write
 * a theme out as one quoted, semicolon-separated string.
 */
package com.lanrilia.WorldAnalogClockWidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.joda.time.DateTime;

/**
 * Only static constants and static nested classes are declared here, so no AppData instance is
 * ever needed to reach them.
 */
public class AppData {

    //
    // ===========================================================
    // Final Fields
    // ===========================================================
    //
    public static final String SPREF_NAME = "SP";
    /**
     * Zero is reserved as the "unknown" version value, so a real version number must differ from 0
     * to be told apart from it.
     */
    public static final int SPREF_APP_VERSION_UNKNOWN = 0;

    /**
     * Repeats the package declared at the top of the file as a string; renaming the package does
     * not update this constant.
     */
    public static final String PACKAGE_NAME = "com.lanrilia.WorldAnalogClockWidget";
    public static final String PROGRAMM_TEAM = "Sample Studio";
    public static final String PROGRAMM_AUTOR = "Alex Sample";
    public static final String PROGRAMM_TEAM_EMAIL = "contact@mail.example";
    public static final String PROGRAMM_PAGE_ON_MARKET = "https://play.google.com/store/apps/details?id=com.lanrilia.WorldAnalogClockWidget";

    /**
     * Both broadcast action strings share the same text before the suffix. Senders and receivers
     * must use these constants so the actions match exactly, and an intent filter for one will not
     * match the other.
     */
    public static final String BROADCAST_MESSAGE_DBDATAUPDATEBEGIN = "com.lanrilia.WorldAnalogClockWidget_BM01";
    public static final String BROADCAST_MESSAGE_DBDATAUPDATECOMPLEAT = "com.lanrilia.WorldAnalogClockWidget_BM02";

    /**
     * Marks a record with no stored id yet. It is a long; SectorParamClass casts it to int, which
     * still gives -1.
     */
    public static final long UNDEFINED_ID = -1;

    /**
     * Nine command strings that differ only in their two-digit suffix. Any new command needs a
     * suffix that is not yet in use, or two commands would become indistinguishable.
     */
    public static final String SERVICE_START_COMMAND_STARTSRVS = "WorldAnalogClockWidget_A01";
    public static final String SERVICE_START_COMMAND_ADDWIDGET = "WorldAnalogClockWidget_A02";
    public static final String SERVICE_START_COMMAND_DELWIDGET = "WorldAnalogClockWidget_A03";
    public static final String SERVICE_START_COMMAND_STOPALARM = "WorldAnalogClockWidget_A04";
    public static final String SERVICE_START_COMMAND_RESIZEWID = "WorldAnalogClockWidget_A05";
    public static final String SERVICE_START_COMMAND_SHOWSINFO = "WorldAnalogClockWidget_A06";
    public static final String SERVICE_START_COMMAND_DBDATAUPD = "WorldAnalogClockWidget_A07";
    public static final String SERVICE_START_COMMAND_ADDSECTOR = "WorldAnalogClockWidget_A08";
    public static final String SERVICE_START_COMMAND_DELSECTOR = "WorldAnalogClockWidget_A09";

    /**
     * Small byte codes that tell a dialog whether it works on alarms (1) or sectors (2).
     */
    public static final byte DIALOGS_OPERATION_WITH_ALARMS = 1;
    public static final byte DIALOGS_OPERATION_WITH_SECTORS = 2;

    public static final int THEMES_BASE_THEMES_COUNT = 50;

    /**
     * Default widget size in dp, used by WidgetSettingsClass. ClockFacePropertyClass sets
     * FullRadius_DP to 72, which is half of this value.
     */
    public static final int BASE_WIDGET_SIZE = 144;

    /**
     * A time zone id accepted by the usual time zone lookups. TimeZonePropClass uses it both as
     * the default zone and as the key for its default label text.
     */
    public static final String DEFAULT_TIMEZONE_ID = "Europe/London";

    // Индексы элементов циферблата для GradientColorParamClass
    private static final int COLOR_OF_BORDEREXTERNALFASK = 1;
    /**
     * These four indices pick a branch in the GradientColorParamClass(Context, Boolean, int)
     * switch. Any other value matches no branch.
     */
    private static final int COLOR_OF_BORDER = 2;
    private static final int COLOR_OF_BORDERINTERNALFASK = 3;
    private static final int COLOR_OF_CLOCKFACE = 4;

    /**
     * Holds the same text that begins every SectorParamClass.SECTOR_FIELD_NAME_* string ("T01_F01"
     * to "T01_F20").
     */
    private static final String FIELD_NAME_PREFIX_FOR_DATA_OF_SECTOR = "T01";

    // Это сектор (окраска частей циферблата часов)
    public static final byte SECTOR_PERIOD_ID_ALWAYS = 1;
    /**
     * Period codes 1 to 6, stored in SectorParamClass.drawAtPeriodID, which defaults to
     * SECTOR_PERIOD_ID_ALWAYS.
     */
    public static final byte SECTOR_PERIOD_ID_ATDYTHEMEPERIOD = 2;
    public static final byte SECTOR_PERIOD_ID_ATNTTHEMEPERIOD = 3;
    public static final byte SECTOR_PERIOD_ID_WHENHOURHANDISINSECTOR = 4;
    public static final byte SECTOR_PERIOD_ID_WHENMINUTEHANDISINSECTOR = 5;
    public static final byte SECTOR_PERIOD_ID_ATUSERSPECPERIOD = 6;

    /**
     * The FROM codes (1 to 7) and TO codes (1 to 7) reuse the same numbers for different parts.
     * For example, 2 means the first circle in drawFromPartID but the second circle in
     * drawToPartID. A code only has meaning together with the field that holds it.
     */
    public static final byte SECTOR_DRAWPARAM_FROM_CENTER = 1;
    public static final byte SECTOR_DRAWPARAM_FROM_FIRSTCIRCLE = 2;
    public static final byte SECTOR_DRAWPARAM_FROM_SECONDCIRCLE = 3;
    public static final byte SECTOR_DRAWPARAM_FROM_HOURMARC_INTERNALPOINT = 4;
    public static final byte SECTOR_DRAWPARAM_FROM_MINUTEMARK_INTERNELPOINT = 5;
    public static final byte SECTOR_DRAWPARAM_FROM_HOURMARC_EXTERNALPOINT = 6;
    public static final byte SECTOR_DRAWPARAM_FROM_MINUTEMARK_EXTERNELPOINT = 7;
    public static final byte SECTOR_DRAWPARAM_TO_FIRSTCIRCLE = 1;
    public static final byte SECTOR_DRAWPARAM_TO_SECONDCIRCLE = 2;
    public static final byte SECTOR_DRAWPARAM_TO_HOURMARK_INTERNALPOINT = 3;
    public static final byte SECTOR_DRAWPARAM_TO_MINUTEMARK_INTERNALPOINT = 4;
    public static final byte SECTOR_DRAWPARAM_TO_HOURMARK_EXTERNALPOINT = 5;
    public static final byte SECTOR_DRAWPARAM_TO_MINUTEMARK_EXTERNALPOINT = 6;
    public static final byte SECTOR_DRAWPARAM_TO_EADGEOFCF = 7;

    /**
     * Each mask is a single bit, 1 shifted left by (n - 1) for flag n. Flag 1 is 0x001, flag 5 is
     * 0x010 (16) and flag 12 is 0x800 (2048). Testing value & MASK_FLAG_n_OF_12_IS_ON against zero
     * reads one flag.
     */
    public static final int MASK_FLAG_01_OF_12_IS_ON = 0x00001;
    public static final int MASK_FLAG_02_OF_12_IS_ON = 0x00002;
    public static final int MASK_FLAG_03_OF_12_IS_ON = 0x00004;
    public static final int MASK_FLAG_04_OF_12_IS_ON = 0x00008;
    public static final int MASK_FLAG_05_OF_12_IS_ON = 0x00010;
    public static final int MASK_FLAG_06_OF_12_IS_ON = 0x00020;
    public static final int MASK_FLAG_07_OF_12_IS_ON = 0x00040;
    public static final int MASK_FLAG_08_OF_12_IS_ON = 0x00080;
    public static final int MASK_FLAG_09_OF_12_IS_ON = 0x00100;
    public static final int MASK_FLAG_10_OF_12_IS_ON = 0x00200;
    public static final int MASK_FLAG_11_OF_12_IS_ON = 0x00400;
    public static final int MASK_FLAG_12_OF_12_IS_ON = 0x00800;

    /**
     * The OR of all twelve masks above: 0x001 | 0x002 | … | 0x800 = 0xFFF = 4095. Any bit above
     * the twelfth falls outside this mask.
     */
    public static final int ALL_12_FLAGS_IS_ON = 0x00FFF;

    /**
     * Color.rgb always sets alpha to 255, so both UI colours are fully opaque.
     */
    public static final int UI_THEME_DOW_COLOR_ACTIVE = Color.rgb(51, 181, 229);
    public static final int UI_THEME_DOW_COLOR_INACTIVE = Color.rgb(170, 170, 170);

    //
    // ===========================================================
    // Classes
    // ===========================================================
    //
    // Записи таблицы будильников
    public static class AlarmClockTableRecord implements java.io.Serializable {
        /**
         * Serializable with no explicit serialVersionUID, so Java derives the serial id from the
         * class shape. Adding, removing or renaming a field here changes it.
         */
        long AlarmClock_ID;
        long AlarmClock_WID;
        Boolean AlarmClock_IsOn;
        /**
         * Seven per-weekday switches, Monday (MO) through Sunday (SU). They are Boolean wrappers,
         * not primitives.
         */
        Boolean AlarmClock_IsOnOnMO, AlarmClock_IsOnOnTU,
                AlarmClock_IsOnOnWE, AlarmClock_IsOnOnTH,
                AlarmClock_IsOnOnFR, AlarmClock_IsOnOnSA,
                AlarmClock_IsOnOnSU;
        /**
         * Alarm hour and minute. Both constructors that set defaults use 7 and 0, which is 07:00.
         */
        int    AlarmClock_HTime;
        int    AlarmClock_MTime;
        String AlarmClock_Text;
        /**
         * Next-trigger date and time split into parts. NextF holds the minute: its default comes
         * from getMinuteOfHour.
         */
        int    AlarmClock_NextY;
        int    AlarmClock_NextM;
        int    AlarmClock_NextD;
        int    AlarmClock_NextH;
        int    AlarmClock_NextF;
        Boolean AlarmClock_IsSimpleType;
        SignalParams AlarmClock_SignalParams;

        /**
         * Unlike resetToNewAlarm, this leaves the text empty, takes no widget id, and keeps the
         * default SignalParams volume of DEF_SIGNAL_PARAM_ALARM_VOLUME.
         */
        AlarmClockTableRecord() {
            AlarmClock_ID = AppData.UNDEFINED_ID;
            AlarmClock_WID = AppData.UNDEFINED_ID;
            AlarmClock_IsOn = ALARMCLOCK_DEFAULT_IS_ON;
            AlarmClock_IsOnOnMO = ALARMCLOCK_DEFAULT_IS_ON_ON_MO;
            AlarmClock_IsOnOnTU = ALARMCLOCK_DEFAULT_IS_ON_ON_TU;
            AlarmClock_IsOnOnWE = ALARMCLOCK_DEFAULT_IS_ON_ON_WE;
            AlarmClock_IsOnOnTH = ALARMCLOCK_DEFAULT_IS_ON_ON_TH;
            AlarmClock_IsOnOnFR = ALARMCLOCK_DEFAULT_IS_ON_ON_FR;
            AlarmClock_IsOnOnSA = ALARMCLOCK_DEFAULT_IS_ON_ON_SA;
            AlarmClock_IsOnOnSU = ALARMCLOCK_DEFAULT_IS_ON_ON_SU;
            AlarmClock_HTime = ALARMCLOCK_DEFAULT_H_TIME;
            AlarmClock_MTime = ALARMCLOCK_DEFAULT_M_TIME;
            AlarmClock_Text = ALARMCLOCK_DEFAULT_TEXT;
            AlarmClock_NextY = ALARMCLOCK_DEFAULT_NEXT_Y;
            AlarmClock_NextM = ALARMCLOCK_DEFAULT_NEXT_M;
            AlarmClock_NextD = ALARMCLOCK_DEFAULT_NEXT_D;
            AlarmClock_NextH = ALARMCLOCK_DEFAULT_NEXT_H;
            AlarmClock_NextF = ALARMCLOCK_DEFAULT_NEXT_F;
            AlarmClock_IsSimpleType = ALARMCLOCK_DEFAULT_IS_SIMPLE_TYPE;
            AlarmClock_SignalParams = new SignalParams();
        }

        /**
         * Deep copy: the text and the SignalParams get new objects, so later edits to initData do
         * not reach this record. initData.AlarmClock_Text must be non-null, because new
         * String(null) throws NullPointerException. The nested SignalParams copy has the same
         * requirement for signalUserFile.
         */
        AlarmClockTableRecord(AlarmClockTableRecord  initData) {
            AlarmClock_ID = initData.AlarmClock_ID;
            AlarmClock_WID = initData.AlarmClock_WID;
            AlarmClock_IsOn = initData.AlarmClock_IsOn;
            AlarmClock_IsOnOnMO = initData.AlarmClock_IsOnOnMO;
            AlarmClock_IsOnOnTU = initData.AlarmClock_IsOnOnTU;
            AlarmClock_IsOnOnWE = initData.AlarmClock_IsOnOnWE;
            AlarmClock_IsOnOnTH = initData.AlarmClock_IsOnOnTH;
            AlarmClock_IsOnOnFR = initData.AlarmClock_IsOnOnFR;
            AlarmClock_IsOnOnSA = initData.AlarmClock_IsOnOnSA;
            AlarmClock_IsOnOnSU = initData.AlarmClock_IsOnOnSU;
            AlarmClock_HTime = initData.AlarmClock_HTime;
            AlarmClock_MTime = initData.AlarmClock_MTime;
            AlarmClock_Text = new String(initData.AlarmClock_Text);
            AlarmClock_NextY = initData.AlarmClock_NextY;
            AlarmClock_NextM = initData.AlarmClock_NextM;
            AlarmClock_NextD = initData.AlarmClock_NextD;
            AlarmClock_NextH = initData.AlarmClock_NextH;
            AlarmClock_NextF = initData.AlarmClock_NextF;
            AlarmClock_IsSimpleType = initData.AlarmClock_IsSimpleType;
            AlarmClock_SignalParams = new SignalParams(initData.AlarmClock_SignalParams);
        }

        /**
         * Copies into the SignalParams object this record already owns instead of replacing it, so
         * any other reference to that object sees the new values. AlarmClock_SignalParams must be
         * non-null, and so must data.AlarmClock_Text.
         */
        public void setData(AlarmClockTableRecord  data) {
            AlarmClock_ID = data.AlarmClock_ID;
            AlarmClock_WID = data.AlarmClock_WID;
            AlarmClock_IsOn = data.AlarmClock_IsOn;
            AlarmClock_IsOnOnMO = data.AlarmClock_IsOnOnMO;
            AlarmClock_IsOnOnTU = data.AlarmClock_IsOnOnTU;
            AlarmClock_IsOnOnWE = data.AlarmClock_IsOnOnWE;
            AlarmClock_IsOnOnTH = data.AlarmClock_IsOnOnTH;
            AlarmClock_IsOnOnFR = data.AlarmClock_IsOnOnFR;
            AlarmClock_IsOnOnSA = data.AlarmClock_IsOnOnSA;
            AlarmClock_IsOnOnSU = data.AlarmClock_IsOnOnSU;
            AlarmClock_HTime = data.AlarmClock_HTime;
            AlarmClock_MTime = data.AlarmClock_MTime;
            AlarmClock_Text = new String(data.AlarmClock_Text);
            AlarmClock_NextY = data.AlarmClock_NextY;
            AlarmClock_NextM = data.AlarmClock_NextM;
            AlarmClock_NextD = data.AlarmClock_NextD;
            AlarmClock_NextH = data.AlarmClock_NextH;
            AlarmClock_NextF = data.AlarmClock_NextF;
            AlarmClock_IsSimpleType = data.AlarmClock_IsSimpleType;
            AlarmClock_SignalParams.setData(data.AlarmClock_SignalParams);
        }

        /**
         * Prepares a blank record for a new alarm on widget widgetID. The int id is widened to
         * long. The text comes from the localised string resource i02_t1 instead of the empty
         * default. A fresh SignalParams replaces the old one, so anything still holding the
         * previous SignalParams no longer shares it with this record.
         */
        public void resetToNewAlarm(Context c, int widgetID) {
            AlarmClock_ID = AppData.UNDEFINED_ID;
            AlarmClock_WID = widgetID;
            AlarmClock_IsOn = ALARMCLOCK_DEFAULT_IS_ON;
            AlarmClock_IsOnOnMO = ALARMCLOCK_DEFAULT_IS_ON_ON_MO;
            AlarmClock_IsOnOnTU = ALARMCLOCK_DEFAULT_IS_ON_ON_TU;
            AlarmClock_IsOnOnWE = ALARMCLOCK_DEFAULT_IS_ON_ON_WE;
            AlarmClock_IsOnOnTH = ALARMCLOCK_DEFAULT_IS_ON_ON_TH;
            AlarmClock_IsOnOnFR = ALARMCLOCK_DEFAULT_IS_ON_ON_FR;
            AlarmClock_IsOnOnSA = ALARMCLOCK_DEFAULT_IS_ON_ON_SA;
            AlarmClock_IsOnOnSU = ALARMCLOCK_DEFAULT_IS_ON_ON_SU;
            AlarmClock_HTime = ALARMCLOCK_DEFAULT_H_TIME;
            AlarmClock_MTime = ALARMCLOCK_DEFAULT_M_TIME;
            AlarmClock_Text = c.getString(R.string.i02_t1);
            AlarmClock_NextY = ALARMCLOCK_DEFAULT_NEXT_Y;
            AlarmClock_NextM = ALARMCLOCK_DEFAULT_NEXT_M;
            AlarmClock_NextD = ALARMCLOCK_DEFAULT_NEXT_D;
            AlarmClock_NextH = ALARMCLOCK_DEFAULT_NEXT_H;
            AlarmClock_NextF = ALARMCLOCK_DEFAULT_NEXT_F;
            AlarmClock_IsSimpleType = ALARMCLOCK_DEFAULT_IS_SIMPLE_TYPE;
            AlarmClock_SignalParams = new SignalParams();
            AlarmClock_SignalParams.signalResType = AppData.SignalParams.SOUND_SIGNAL_RES_TYPE_PROG;
            AlarmClock_SignalParams.signalType = AppData.SignalParams.SOUND_SIGNAL_TYPE_ALARM;
            AlarmClock_SignalParams.signalProgResID = AppData.SignalParams.DEF_SIGNAL_PARAM_ALARM_PROGRESID;
            // The volume starts at half the maximum reported by SignalManager.getMAXVolume, rounded to the
            // nearest int. For example, a maximum of 7 gives 3.5, which rounds to 4, and a maximum
            // of 15 gives 8.
            AlarmClock_SignalParams.signalVolume = Math.round(((float)SignalManager.getMAXVolume(c)/2));
            // Force-sound and force-vibrate both start as false, matching the SignalParams
            // defaults.
            AlarmClock_SignalParams.signalForceSound = AppData.SignalParams.DEF_SIGNAL_PARAM_FORCESOUND;
            AlarmClock_SignalParams.signalForceVibro = AppData.SignalParams.DEF_SIGNAL_PARAM_FORCEVIBRO;
        }

        /**
         * Shared alarm defaults. AlertClockSLRecord reuses them, so changing one here changes both
         * record types.
         */
        public static final int ALARMCLOCK_DEFAULT_H_TIME = 7;
        public static final int ALARMCLOCK_DEFAULT_M_TIME = 0;
        public static final String ALARMCLOCK_DEFAULT_TEXT = "";
        public static final Boolean ALARMCLOCK_DEFAULT_IS_ON = true;
        public static final Boolean ALARMCLOCK_DEFAULT_IS_ON_ON_MO = true;
        public static final Boolean ALARMCLOCK_DEFAULT_IS_ON_ON_TU = true;
        public static final Boolean ALARMCLOCK_DEFAULT_IS_ON_ON_WE = true;
        public static final Boolean ALARMCLOCK_DEFAULT_IS_ON_ON_TH = true;
        public static final Boolean ALARMCLOCK_DEFAULT_IS_ON_ON_FR = true;
        public static final Boolean ALARMCLOCK_DEFAULT_IS_ON_ON_SA = true;
        public static final Boolean ALARMCLOCK_DEFAULT_IS_ON_ON_SU = true;
        /**
         * These default "next" date and time parts come from TimeCalc.UTC_BeginOfAplicationAge when
         * the class is initialised. A record that was never scheduled therefore points at that
         * start instant.
         */
        public static final int ALARMCLOCK_DEFAULT_NEXT_Y = TimeCalc.UTC_BeginOfAplicationAge.getYear();
        public static final int ALARMCLOCK_DEFAULT_NEXT_M = TimeCalc.UTC_BeginOfAplicationAge.getMonthOfYear();
        public static final int ALARMCLOCK_DEFAULT_NEXT_D = TimeCalc.UTC_BeginOfAplicationAge.getDayOfMonth();
        public static final int ALARMCLOCK_DEFAULT_NEXT_H = TimeCalc.UTC_BeginOfAplicationAge.getHourOfDay();
        public static final int ALARMCLOCK_DEFAULT_NEXT_F = TimeCalc.UTC_BeginOfAplicationAge.getMinuteOfHour();
        /**
         * New alarms default to the non-simple type.
         */
        public static final Boolean ALARMCLOCK_DEFAULT_IS_SIMPLE_TYPE = false;
    }

    public static class AlarmClockXListRecord {
        /**
         * Pairs an alarm record with the time zone settings it belongs with. Both start from their
         * default constructors, so the zone is DEFAULT_TIMEZONE_ID.
         */
        TimeZonePropClass TimeZoneProp;
        AlarmClockTableRecord AlarmRecord;

        public AlarmClockXListRecord() {
            TimeZoneProp = new TimeZonePropClass();
            AlarmRecord = new AlarmClockTableRecord ();
        }

    }
    // Записи таблицы списка (calendar) будильников
    public static class AlertClockSLRecord {
        /**
         * Alarm id of the entry; the constructor sets 0, not UNDEFINED_ID.
         */
        long    ACSLR_AlarmID;
        Boolean ACSLR_IsOutOfPlan;
        String  ACSLR_Message;
        /**
         * Two groups of date and time parts, prefixed A and S. Each is a year, month, day, hour
         * and minute, so the constructor's 0 values form no valid calendar date until they are
         * filled in.
         */
        int     ACSLR_AYDate;
        int     ACSLR_AMDate;
        int     ACSLR_ADDate;
        int     ACSLR_AHTime;
        int     ACSLR_AMTime;
        int     ACSLR_SYDate;
        int     ACSLR_SMDate;
        int     ACSLR_SDDate;
        int     ACSLR_SHTime;
        int     ACSLR_SMTime;
        /**
         * Weekday switches copied in shape from AlarmClockTableRecord, Monday through Sunday.
         */
        Boolean ACSLR_IsOnOnMO, ACSLR_IsOnOnTU, ACSLR_IsOnOnWE,
                ACSLR_IsOnOnTH, ACSLR_IsOnOnFR,
                ACSLR_IsOnOnSA, ACSLR_IsOnOnSU;
        int     ACSLR_NextY;
        int     ACSLR_NextM;
        int     ACSLR_NextD;
        int     ACSLR_NextH;
        int     ACSLR_NextF;
        Boolean ACSLR_IsSimpleType;
        /**
         * Each entry owns its own time zone and signal settings objects.
         */
        TimeZonePropClass ACSLR_TZP;
        SignalParams ACSLR_SignalParams;

        /**
         * The A and S dates start at 0/0/0 and their times at the alarm default 07:00. The Next*
         * parts take the defaults derived from TimeCalc.UTC_BeginOfAplicationAge.
         */
        AlertClockSLRecord() {
            ACSLR_AlarmID = 0;
            ACSLR_IsOutOfPlan = false;
            ACSLR_Message = AlarmClockTableRecord.ALARMCLOCK_DEFAULT_TEXT;
            ACSLR_AYDate = 0;
            ACSLR_AMDate = 0;
            ACSLR_ADDate = 0;
            ACSLR_AHTime = AlarmClockTableRecord.ALARMCLOCK_DEFAULT_H_TIME;
            ACSLR_AMTime = AlarmClockTableRecord.ALARMCLOCK_DEFAULT_M_TIME;
            ACSLR_SYDate = 0;
            ACSLR_SMDate = 0;
            ACSLR_SDDate = 0;
            ACSLR_SHTime = AlarmClockTableRecord.ALARMCLOCK_DEFAULT_H_TIME;
            ACSLR_SMTime = AlarmClockTableRecord.ALARMCLOCK_DEFAULT_M_TIME;
            ACSLR_IsOnOnMO = AlarmClockTableRecord.ALARMCLOCK_DEFAULT_IS_ON_ON_MO;
            ACSLR_IsOnOnTU = AlarmClockTableRecord.ALARMCLOCK_DEFAULT_IS_ON_ON_TU;
            ACSLR_IsOnOnWE = AlarmClockTableRecord.ALARMCLOCK_DEFAULT_IS_ON_ON_WE;
            ACSLR_IsOnOnTH = AlarmClockTableRecord.ALARMCLOCK_DEFAULT_IS_ON_ON_TH;
            ACSLR_IsOnOnFR = AlarmClockTableRecord.ALARMCLOCK_DEFAULT_IS_ON_ON_FR;
            ACSLR_IsOnOnSA = AlarmClockTableRecord.ALARMCLOCK_DEFAULT_IS_ON_ON_SA;
            ACSLR_IsOnOnSU = AlarmClockTableRecord.ALARMCLOCK_DEFAULT_IS_ON_ON_SU;
            ACSLR_NextY = AlarmClockTableRecord.ALARMCLOCK_DEFAULT_NEXT_Y;
            ACSLR_NextM = AlarmClockTableRecord.ALARMCLOCK_DEFAULT_NEXT_M;
            ACSLR_NextD = AlarmClockTableRecord.ALARMCLOCK_DEFAULT_NEXT_D;
            ACSLR_NextH = AlarmClockTableRecord.ALARMCLOCK_DEFAULT_NEXT_H;
            ACSLR_NextF = AlarmClockTableRecord.ALARMCLOCK_DEFAULT_NEXT_F;
            ACSLR_IsSimpleType = AlarmClockTableRecord.ALARMCLOCK_DEFAULT_IS_SIMPLE_TYPE;
            ACSLR_TZP = new TimeZonePropClass();
            ACSLR_SignalParams = new SignalParams();
        }
    }

    public static class MenuSettingsClass {
        /**
         * Key names for intent extras that carry the two menu bit sets between components.
         */
        public static final String INTENT_PARAM_NAME_PRIMARY_MENU_SETTINGS = "PN01";
        public static final String INTENT_PARAM_NAME_SECONDARY_MENU_SETTINGS = "PN02";
        /**
         * Both defaults are treated as bit sets by isMenuShowed. In binary, 106 is 1101010 (four
         * bits set) and 15 is 1111 (four bits set).
         */
        public static final int DEFAULT_WIDGET_MENU_PRIMARY_ELEMENTS = 106;
        public static final int DEFAULT_WIDGET_MENU_SECONDARY_ELEMENTS = 15;

                /**
                 * Bit sets of enabled menu items. isMenuShowed reads them only by counting set
                 * bits.
                 */
                int PrimaryElements;
                int SecondaryElements;

        public MenuSettingsClass(){
            PrimaryElements = DEFAULT_WIDGET_MENU_PRIMARY_ELEMENTS;
            SecondaryElements = DEFAULT_WIDGET_MENU_SECONDARY_ELEMENTS;
        }

        public MenuSettingsClass(MenuSettingsClass initData){
            PrimaryElements = initData.PrimaryElements;
            SecondaryElements = initData.SecondaryElements;
        }

        public void setData(MenuSettingsClass menuSettings) {
            PrimaryElements = menuSettings.PrimaryElements;
            SecondaryElements = menuSettings.SecondaryElements;
        }

        // Меню не показывается, если нет вторичных элементов и включён не более чем один основной
        public Boolean isMenuShowed() {
            // The test checks whether the first and last '1' in the binary string are at the same
            // index. That holds when exactly one bit is set, or when no bit is set, since both
            // calls then return -1. Examples: PrimaryElements 4 ("100") hides the menu, 0 ("0")
            // hides it, 106 ("1101010") shows it. A negative value gives a 32-digit
            // two's-complement string. Integer.MIN_VALUE has a single '1', so it hides the menu.
            Boolean res = true;
            if(SecondaryElements==0){
                String primaryElementsBinString = Integer.toBinaryString(PrimaryElements);
                if(primaryElementsBinString.indexOf("1")==primaryElementsBinString.lastIndexOf("1"))
                    res=false;
            }
            return res;
        }
    }

    public static class ShadowParamClass {
        /**
         * Plain shadow settings. The default constructor turns the shadow off.
         * ArrowPropClass(Context) overwrites every field from resources.
         */
        Boolean IsShadowPresent;
        int     DisperseRadius;
        int     Distance;
        int     Angle;
        int     ColorOfShadow;
        int     PorteDuffTypeIndex;

        /**
         * Defaults: no shadow, disperse radius 10, distance 7, angle 7, Color.GRAY, blend index 1.
         */
        public ShadowParamClass() {
            IsShadowPresent = false;
            DisperseRadius = 10;
            Distance = 7;
            Angle = 7;
            ColorOfShadow = Color.GRAY;
            PorteDuffTypeIndex = 1;
        }

        /**
         * Copies all six fields. ShadowParamClass has no reference fields, so the copy shares
         * nothing with initData.
         */
        public ShadowParamClass(ShadowParamClass initData) {
            IsShadowPresent = initData.IsShadowPresent;
            DisperseRadius = initData.DisperseRadius;
            Distance = initData.Distance;
            Angle = initData.Angle;
            ColorOfShadow = initData.ColorOfShadow;
            PorteDuffTypeIndex = initData.PorteDuffTypeIndex;
        }

        public void setData(ShadowParamClass shadowParam) {
            IsShadowPresent = shadowParam.IsShadowPresent;
            DisperseRadius = shadowParam.DisperseRadius;
            Distance = shadowParam.Distance;
            Angle = shadowParam.Angle;
            ColorOfShadow = shadowParam.ColorOfShadow;
            PorteDuffTypeIndex = shadowParam.PorteDuffTypeIndex;
        }
    }

    public static class GradientColorParamClass {
        /**
         * A base colour of 0 is transparent black in ARGB. A change of 0 makes getStartColor and
         * getEndColor both return the base colour unchanged.
         */
        public static final int DEFAULT_BASE_COLOR = 0;
        public static final int DEFAULT_END_COLOR_CHANGE = 0;
        public static final int DEFAULT_START_COLOR_CHANGE = 0;
        public static final Boolean DEFAULT_IS_ILLUMINATE_START_COLOR = true;
        public static final Boolean DEFAULT_IS_ILLUMINATE_END_COLOR = false;

        /**
         * One gradient is described as a base colour plus two percentage shifts. StartColorChange
         * drives getStartColor and EndColorChange drives getEndColor. Each Is… flag picks whether
         * its end is lightened or darkened.
         */
        int     BaseColor;
        Boolean IsIlluminateStartColor;
        Boolean IsIlluminateEndColor;
        int     StartColorChange;
        int     EndColorChange;

        public GradientColorParamClass() {
            BaseColor = DEFAULT_BASE_COLOR;
            IsIlluminateStartColor = DEFAULT_IS_ILLUMINATE_START_COLOR;
            IsIlluminateEndColor = DEFAULT_IS_ILLUMINATE_END_COLOR;
            StartColorChange = DEFAULT_START_COLOR_CHANGE;
            EndColorChange = DEFAULT_END_COLOR_CHANGE;
        }

        public GradientColorParamClass(GradientColorParamClass initData) {
            BaseColor = initData.BaseColor;
            IsIlluminateStartColor = initData.IsIlluminateStartColor;
            IsIlluminateEndColor = initData.IsIlluminateEndColor;
            StartColorChange = initData.StartColorChange;
            EndColorChange = initData.EndColorChange;
        }

        /**
         * Loads one element's gradient from resources. colorOfIndex selects the element and
         * isDayGradient selects the _DY or _NT resource set. An index other than the four
         * COLOR_OF_* values hits default and sets nothing: the int fields stay 0 and the Boolean
         * fields stay null.
         */
        public GradientColorParamClass(Context c, Boolean isDayGradient, int colorOfIndex) {
            Resources res = c.getResources();
            switch (colorOfIndex) {
                case COLOR_OF_BORDEREXTERNALFASK:
                    // The break inside the day branch is what stops execution from falling through
                    // into the night assignments below. Without it, day gradients would end up
                    // with night values.
                    if (isDayGradient) {
                        BaseColor = res.getInteger(R.integer.T1_CF_BorderEF_Color_DY);
                        IsIlluminateStartColor = res.getBoolean(R.bool.T1_CF_IsIlluminateStartBorderEFColor_DY);
                        IsIlluminateEndColor = res.getBoolean(R.bool.T1_CF_IsIlluminateEndBorderEFColor_DY);
                        StartColorChange = res.getInteger(R.integer.T1_CF_StartBorderEFColorChange_DY);
                        EndColorChange = res.getInteger(R.integer.T1_CF_EndBorderEFColorChange_DY);
                        break;
                    }
                    BaseColor = res.getInteger(R.integer.T1_CF_BorderEF_Color_NT);
                    IsIlluminateStartColor = res.getBoolean(R.bool.T1_CF_IsIlluminateStartBorderEFColor_NT);
                    IsIlluminateEndColor = res.getBoolean(R.bool.T1_CF_IsIlluminateEndBorderEFColor_NT);
                    StartColorChange = res.getInteger(R.integer.T1_CF_StartBorderEFColorChange_NT);
                    EndColorChange = res.getInteger(R.integer.T1_CF_EndBorderEFColorChange_NT);
                    break;
                case COLOR_OF_BORDER:
                    if (isDayGradient) {
                        BaseColor = res.getInteger(R.integer.T1_CF_BorderBD_Color_DY);
                        IsIlluminateStartColor = res.getBoolean(R.bool.T1_CF_IsIlluminateStartBorderBDColor_DY);
                        IsIlluminateEndColor = res.getBoolean(R.bool.T1_CF_IsIlluminateEndBorderBDColor_DY);
                        StartColorChange = res.getInteger(R.integer.T1_CF_StartBorderBDColorChange_DY);
                        EndColorChange = res.getInteger(R.integer.T1_CF_EndBorderBDColorChange_DY);
                        break;
                    }
                    BaseColor = res.getInteger(R.integer.T1_CF_BorderBD_Color_NT);
                    IsIlluminateStartColor = res.getBoolean(R.bool.T1_CF_IsIlluminateStartBorderBDColor_NT);
                    IsIlluminateEndColor = res.getBoolean(R.bool.T1_CF_IsIlluminateEndBorderBDColor_NT);
                    StartColorChange = res.getInteger(R.integer.T1_CF_StartBorderBDColorChange_NT);
                    EndColorChange = res.getInteger(R.integer.T1_CF_EndBorderBDColorChange_NT);
                    break;
                case COLOR_OF_BORDERINTERNALFASK:
                    if (isDayGradient) {
                        BaseColor = res.getInteger(R.integer.T1_CF_BorderIF_Color_DY);
                        IsIlluminateStartColor = res.getBoolean(R.bool.T1_CF_IsIlluminateStartBorderIFColor_DY);
                        IsIlluminateEndColor = res.getBoolean(R.bool.T1_CF_IsIlluminateEndBorderIFColor_DY);
                        StartColorChange = res.getInteger(R.integer.T1_CF_StartBorderIFColorChange_DY);
                        EndColorChange = res.getInteger(R.integer.T1_CF_EndBorderIFColorChange_DY);
                        break;
                    }
                    BaseColor = res.getInteger(R.integer.T1_CF_BorderIF_Color_NT);
                    IsIlluminateStartColor = res.getBoolean(R.bool.T1_CF_IsIlluminateStartBorderIFColor_NT);
                    IsIlluminateEndColor = res.getBoolean(R.bool.T1_CF_IsIlluminateEndBorderIFColor_NT);
                    StartColorChange = res.getInteger(R.integer.T1_CF_StartBorderIFColorChange_NT);
                    EndColorChange = res.getInteger(R.integer.T1_CF_EndBorderIFColorChange_NT);
                    break;
                case COLOR_OF_CLOCKFACE:
                    if (isDayGradient) {
                        BaseColor = res.getInteger(R.integer.T1_CF_BaseColor_DY);
                        IsIlluminateStartColor = res.getBoolean(R.bool.T1_CF_IsIlluminateStartColor_DY);
                        IsIlluminateEndColor = res.getBoolean(R.bool.T1_CF_IsIlluminateEndColor_DY);
                        StartColorChange = res.getInteger(R.integer.T1_CF_StartColorChange_DY);
                        EndColorChange = res.getInteger(R.integer.T1_CF_EndColorChange_DY);
                        break;
                    }
                    BaseColor = res.getInteger(R.integer.T1_CF_BaseColor_NT);
                    IsIlluminateStartColor = res.getBoolean(R.bool.T1_CF_IsIlluminateStartColor_NT);
                    IsIlluminateEndColor = res.getBoolean(R.bool.T1_CF_IsIlluminateEndColor_NT);
                    StartColorChange = res.getInteger(R.integer.T1_CF_StartColorChange_NT);
                    EndColorChange = res.getInteger(R.integer.T1_CF_EndColorChange_NT);
                    break;
                default:
                    break;
            }
        }

        /**
         * Overwrites all five values in place, so holders of this object, such as a
         * ClockFacePropertyClass, see the new gradient.
         */
        public void setData(GradientColorParamClass gp) {
            BaseColor = gp.BaseColor;
            IsIlluminateStartColor = gp.IsIlluminateStartColor;
            IsIlluminateEndColor = gp.IsIlluminateEndColor;
            StartColorChange = gp.StartColorChange;
            EndColorChange = gp.EndColorChange;
        }

        // Осветление уменьшает насыщенность и повышает яркость, иначе яркость понижается
        public int getStartColor() {
            // Works on HSV and treats StartColorChange as a percentage. Example: S 0.8, V 0.5,
            // change 20. Lightening gives S = 0.8 - 0.16 = 0.64 and V = 0.5 + 20 × 0.5 / 100 =
            // 0.6. Darkening leaves S at 0.8 and gives V = 0.5 - 0.1 = 0.4. A change of 100 with
            // lightening gives S 0 and V 1, which is white. Values from 0 to 100 keep S and V
            // within 0..1.
            float[] hsv = new float[3];
            Color.colorToHSV(BaseColor, hsv);
            // colorToHSV drops alpha, so alpha is read separately and passed back into HSVToColor.
            // Translucent base colours keep their transparency this way.
            int alpha = Color.alpha(BaseColor);
            if (IsIlluminateStartColor) {
                hsv[1] -= hsv[1] * StartColorChange / 100.0F;
                hsv[2] += StartColorChange * (1.0F - hsv[2]) / 100.0F;
            } else {
                hsv[2] -= StartColorChange * hsv[2] / 100.0F;
            }
            return Color.HSVToColor(alpha, hsv);
        }

        /**
         * Same formula as getStartColor, driven by IsIlluminateEndColor and EndColorChange.
         * Example: V 0.5 with EndColorChange 40 and no lightening gives V = 0.5 - 0.2 = 0.3, and
         * hue and saturation stay the same.
         */
        public int getEndColor() {
            float[] hsv = new float[3];
            Color.colorToHSV(BaseColor, hsv);
            int alpha = Color.alpha(BaseColor);
            if (IsIlluminateEndColor) {
                hsv[1] -= hsv[1] * EndColorChange / 100.0F;
                hsv[2] += EndColorChange * (1.0F - hsv[2]) / 100.0F;
            } else {
                hsv[2] -= EndColorChange * hsv[2] / 100.0F;
            }
            return Color.HSVToColor(alpha, hsv);
        }
    }

    public static class SectorParamClass implements java.io.Serializable {
        /**
         * One name per data field, numbered F01 to F20 in the order the fields are declared below.
         * id is F01 and finishAngleMIN is F20. A new field needs the next free number.
         */
        public static final String SECTOR_FIELD_NAME_id = "T01_F01";
        public static final String SECTOR_FIELD_NAME_widgetID = "T01_F02";
        public static final String SECTOR_FIELD_NAME_isShowedAtMO = "T01_F03";
        public static final String SECTOR_FIELD_NAME_isShowedAtTU = "T01_F04";
        public static final String SECTOR_FIELD_NAME_isShowedAtWE = "T01_F05";
        public static final String SECTOR_FIELD_NAME_isShowedAtTH = "T01_F06";
        public static final String SECTOR_FIELD_NAME_isShowedAtFR = "T01_F07";
        public static final String SECTOR_FIELD_NAME_isShowedAtSA = "T01_F08";
        public static final String SECTOR_FIELD_NAME_isShowedAtSU = "T01_F09";
        public static final String SECTOR_FIELD_NAME_drawAtPeriodID = "T01_F10";
        public static final String SECTOR_FIELD_NAME_userSpecStartShowH = "T01_F11";
        public static final String SECTOR_FIELD_NAME_userSpecStartShowM = "T01_F12";
        public static final String SECTOR_FIELD_NAME_userSpecFinishShowH = "T01_F13";
        public static final String SECTOR_FIELD_NAME_userSpecFinishShowM = "T01_F14";
        public static final String SECTOR_FIELD_NAME_drawFromPartID = "T01_F15";
        public static final String SECTOR_FIELD_NAME_drawToPartID = "T01_F16";
        public static final String SECTOR_FIELD_NAME_color_DY = "T01_F17";
        public static final String SECTOR_FIELD_NAME_color_NT = "T01_F18";
        public static final String SECTOR_FIELD_NAME_startAngleMIN = "T01_F19";
        public static final String SECTOR_FIELD_NAME_finishAngleMIN = "T01_F20";
        /**
         * Field initialisers act as the default constructor. resetAsNewSector repeats the same
         * values, so a changed default has to be changed in both places.
         */
        int     id = (int) UNDEFINED_ID;
        int     widgetID = 0;
        Boolean isShowedAtMO = true, isShowedAtTU = true, isShowedAtWE = true, isShowedAtTH = true, // Показывать в пн вт ср чт
                isShowedAtFR = true, isShowedAtSA = true, isShowedAtSU = true; // Показывать в пт сб вс
        /**
         * Holds one of the SECTOR_PERIOD_ID_* codes.
         */
        byte    drawAtPeriodID = SECTOR_PERIOD_ID_ALWAYS; // SECTOR_PERIOD_ID_* => Раскраска сектра
        /**
         * The user-set window is stored as hour and minute bytes, by default 08:00 to 17:00.
         */
        byte    userSpecStartShowH = 8; //Начало показа сектра
        byte    userSpecStartShowM = 0; //Начало показа сектра
        byte    userSpecFinishShowH = 17; //Окончание показа сектра
        byte    userSpecFinishShowM = 0; //Окончание показа сектра
        /**
         * drawFromPartID holds a SECTOR_DRAWPARAM_FROM_* code and drawToPartID a
         * SECTOR_DRAWPARAM_TO_* code. The same number means a different part in each field.
         */
        byte    drawFromPartID = SECTOR_DRAWPARAM_FROM_CENTER; // SECTOR_DRAWPARAM_FROM_* => Начало рисования сектра
        byte    drawToPartID = SECTOR_DRAWPARAM_TO_EADGEOFCF; // 1 - первый кружок; 2 - второй кружок; 3 - внутренняя точка часовой отметки; 4 - внутренняя точка минутной отметки; 5 - внешняя точка часовой отметки; 6 - внешняя точка минутной отметки; 7 - край циферблата => Конец рисования сектра
        /**
         * Color.argb(100, 255, 0, 0) is red with alpha 100 of 255, about 39% opaque. Day and night
         * start with the same colour.
         */
        int     color_DY = Color.argb(100, 255, 0, 0); // Цвет сектора днем
        int     color_NT = Color.argb(100, 255, 0, 0); // Цвет сектора ночью
        /**
         * Stored as bytes, so values above 127 cannot be held.
         */
        byte    startAngleMIN = 0; // Угол старта сектора в минутах
        byte    finishAngleMIN = 15; // Угол финиша сектра в минутах

        /**
         * Copies every field, including id and widgetID. The class has no copy constructor, so a
         * copy is made by building a new instance and calling this.
         */
        public void setData(SectorParamClass initData){
            id = initData.id;
            widgetID = initData.widgetID;
            isShowedAtMO = initData.isShowedAtMO;
            isShowedAtTU = initData.isShowedAtTU;
            isShowedAtWE = initData.isShowedAtWE;
            isShowedAtTH = initData.isShowedAtTH;
            isShowedAtFR = initData.isShowedAtFR;
            isShowedAtSA = initData.isShowedAtSA;
            isShowedAtSU = initData.isShowedAtSU;
            drawAtPeriodID = initData.drawAtPeriodID;
            userSpecStartShowH = initData.userSpecStartShowH;//Начало показа сектра
            userSpecStartShowM = initData.userSpecStartShowM;//Начало показа сектра
            userSpecFinishShowH = initData.userSpecFinishShowH;//Окончание показа сектра
            userSpecFinishShowM = initData.userSpecFinishShowM;//Окончание показа сектра
            drawFromPartID = initData.drawFromPartID;
            drawToPartID    =  initData.drawToPartID;
            color_DY = initData.color_DY;
            color_NT = initData.color_NT;
            startAngleMIN = initData.startAngleMIN;
            finishAngleMIN = initData.finishAngleMIN;
        }

        /**
         * Sets id back to UNDEFINED_ID, assigns the given widget, and restores every other field
         * to the same values as the field initialisers.
         */
        public void resetAsNewSector(int widgetID) {
            this.id = (int) AppData.UNDEFINED_ID;
            this.widgetID = widgetID;
            isShowedAtMO = true;
            isShowedAtTU = true;
            isShowedAtWE = true;
            isShowedAtTH = true;
            isShowedAtFR = true;
            isShowedAtSA = true;
            isShowedAtSU = true;
            drawAtPeriodID = SECTOR_PERIOD_ID_ALWAYS;
            userSpecStartShowH = 8;//Начало показа сектра
            userSpecStartShowM = 0;//Начало показа сектра
            userSpecFinishShowH = 17;//Окончание показа сектра
            userSpecFinishShowM = 0;//Окончание показа сектра
            drawFromPartID = SECTOR_DRAWPARAM_FROM_CENTER;
            drawToPartID    =  SECTOR_DRAWPARAM_TO_EADGEOFCF;
            color_DY = Color.argb(100, 255, 0, 0);
            color_NT = Color.argb(100, 255, 0, 0);
            startAngleMIN = 0;
            finishAngleMIN = 15;
        }

    }

    public static class PhantomWidgetRecordClass {
        /**
         * Row used when listing widgets. All fields start empty, unchecked, with zero alarms.
         */
        int     WidgetID;
        Boolean IsChecked;
        String  TimeZoneName;
        String  TextLabel;
        long     AlarmCount;

        PhantomWidgetRecordClass(){
            WidgetID = 0;
            IsChecked = false;
            TimeZoneName = "";
            TextLabel = "";
            AlarmCount = 0;
        }
    }

    /**
     * The signal time defaults to TimeCalc.UTC_EndOfAplicationAge, a far-off instant rather than
     * now.
     */
    public static class SignalIntentParamClass {
        DateTime SignalDateTime;
        SignalParams SignalParam;

        /**
         * The signal parameters start as the SignalParams defaults for an alarm.
         */
        public SignalIntentParamClass() {
            SignalDateTime = new DateTime(TimeCalc.UTC_EndOfAplicationAge);
            SignalParam = new SignalParams();
        }
    }

    public static class  SignalParams implements java.io.Serializable {
        /**
         * Signal kinds 1 to 3 and resource sources 1 to 3, matching the inline comments on
         * signalType and signalResType.
         */
        public static final int SOUND_SIGNAL_TYPE_HOUR = 1;
        public static final int SOUND_SIGNAL_TYPE_TIMER = 2;
        public static final int SOUND_SIGNAL_TYPE_ALARM = 3;
        public static final int SOUND_SIGNAL_RES_TYPE_PROG = 1;
        public static final int SOUND_SIGNAL_RES_TYPE_SYST = 2;
        public static final int SOUND_SIGNAL_RES_TYPE_USER = 3;
        /**
         * Default volume per signal kind. The constructor uses only the alarm value of 7, and
         * resetToNewAlarm replaces it with half the maximum volume.
         */
        public static final int DEF_SIGNAL_PARAM_HOUR_VOLUME = 4;
        public static final int DEF_SIGNAL_PARAM_TIMER_VOLUME = 5;
        public static final int DEF_SIGNAL_PARAM_ALARM_VOLUME = 7;
        public static final int DEF_SIGNAL_PARAM_HOUR_PROGRESID = 1;
        public static final int DEF_SIGNAL_PARAM_TIMER_PROGRESID = 1;
        public static final int DEF_SIGNAL_PARAM_ALARM_PROGRESID = 1;
        public static final String DEF_SIGNAL_PARAM_USERFILE = "";
        public static final Boolean DEF_SIGNAL_PARAM_FORCESOUND = false;
        public static final Boolean DEF_SIGNAL_PARAM_FORCEVIBRO = false;

        int signalType; //1-Hour 2-Timer 3-Alarm
        int signalResType; //1-ProgramResource 2-SystemResourse 3-UserSpecResourse
        int signalProgResID;
        String signalUserFile;
        int signalVolume;
        Boolean signalForceSound;
        Boolean signalForceVibro;

        /**
         * Defaults describe an alarm that plays built-in resource 1 at volume 7, with an empty
         * user file and no forcing.
         */
        SignalParams() {
            signalType = SOUND_SIGNAL_TYPE_ALARM;
            signalResType = SOUND_SIGNAL_RES_TYPE_PROG;
            signalProgResID = DEF_SIGNAL_PARAM_ALARM_PROGRESID;
            signalUserFile = DEF_SIGNAL_PARAM_USERFILE;
            signalVolume = DEF_SIGNAL_PARAM_ALARM_VOLUME;
            signalForceSound = DEF_SIGNAL_PARAM_FORCESOUND;
            signalForceVibro = DEF_SIGNAL_PARAM_FORCEVIBRO;
        }

        /**
         * Deep copy: signalUserFile gets a new String, so initData.signalUserFile must be
         * non-null.
         */
        SignalParams(SignalParams  initData) {
            signalType = initData.signalType;
            signalResType = initData.signalResType;
            signalProgResID = initData.signalProgResID;
            signalUserFile = new String(initData.signalUserFile);
            signalVolume = initData.signalVolume;
            signalForceSound = initData.signalForceSound;
            signalForceVibro = initData.signalForceVibro;
        }

        /**
         * Overwrites in place. AlarmClockTableRecord.setData relies on this to update the
         * SignalParams it already holds. data.signalUserFile must be non-null.
         */
        public void setData(SignalParams data) {
            signalType =  data.signalType;
            signalResType =  data.signalResType;
            signalProgResID =  data.signalProgResID;
            signalUserFile =  new String(data.signalUserFile);
            signalVolume =  data.signalVolume;
            signalForceSound =  data.signalForceSound;
            signalForceVibro =  data.signalForceVibro;
        }
    }

    public static class TimeZonePropClass {
        /**
         * Zone id plus the label shown with it. TextLabelIsShowing starts true.
         */
        String  TimeZoneID;
        Boolean TextLabelIsShowing;
        String  TextLabelText;

        /**
         * The default label text is whatever F00.getCityName returns for DEFAULT_TIMEZONE_ID, so
         * the zone and its label start out consistent.
         */
        TimeZonePropClass() {
            TimeZoneID = DEFAULT_TIMEZONE_ID;
            TextLabelIsShowing = true;
            TextLabelText = F00.getCityName(DEFAULT_TIMEZONE_ID);
        }
        /**
         * Both strings are copied with new String, so initData's TimeZoneID and TextLabelText must
         * be non-null.
         */
        TimeZonePropClass(TimeZonePropClass initData) {
            TimeZoneID = new String(initData.TimeZoneID);
            TextLabelIsShowing = initData.TextLabelIsShowing;
            TextLabelText = new String(initData.TextLabelText);
        }

        public void setData(TimeZonePropClass data){
            TimeZoneID = new String(data.TimeZoneID);
            TextLabelIsShowing = data.TextLabelIsShowing;
            TextLabelText = new String(data.TextLabelText);
        }
    }


    public static class ThemeListRecord {
        /**
         * Minimal id and name pair. A theme not yet stored keeps UNDEFINED_ID.
         */
        long ThemeID = AppData.UNDEFINED_ID;
        String ThemeName = "";
    }

    public static class ThemeViewClass {
        /**
         * Day or night display choice. Defaults: day theme, automatic switching, with the day
         * running from hour 8 to hour 20.
         */
        Boolean IsDayTheme;
        Boolean IsAutoThemeChange;
        int     DayThemeStartHour;
        int     DayThemeEndHour;

        ThemeViewClass() {
            IsDayTheme=true;
            IsAutoThemeChange=true;
            DayThemeStartHour=8;
            DayThemeEndHour=20;
        }

        ThemeViewClass(ThemeViewClass TVC) {
            IsDayTheme = TVC.IsDayTheme;
            IsAutoThemeChange = TVC.IsAutoThemeChange;
            DayThemeStartHour = TVC.DayThemeStartHour;
            DayThemeEndHour = TVC.DayThemeEndHour;
        }

        public void setData(ThemeViewClass newTV){
            IsDayTheme = newTV.IsDayTheme;
            IsAutoThemeChange = newTV.IsAutoThemeChange;
            DayThemeStartHour = newTV.DayThemeStartHour;
            DayThemeEndHour = newTV.DayThemeEndHour;
        }
    }

    /**
     * Определяет структуру настроек.
     */
    public static class ThemeSettingsClass {
        /**
         * The five parts of a theme. Each is a non-static inner class, so every instance is bound
         * to the ThemeSettingsClass that created it.
         */
        ClockFacePropertyClass ClockFacePref;
        GridPropClass GridProp;
        ArrowPropClass ArrowProp;
        NumbersPropClass NumbersProp;
        TextLabelPropClass TextLabelProp;

        /**
         * Each part reads its defaults from the T1_* resources through the Context, so a fresh
         * instance reflects the current resource values.
         */
        ThemeSettingsClass(Context c) {
            ClockFacePref = new ClockFacePropertyClass(c);
            GridProp = new GridPropClass(c);
            ArrowProp = new ArrowPropClass(c);
            NumbersProp = new NumbersPropClass(c);
            TextLabelProp = new TextLabelPropClass(c);
        }

        /**
         * Builds new parts from TSC's parts. Because the parts are inner classes, each new part
         * belongs to this object, not to TSC. The copy shares no mutable parts with TSC.
         */
        ThemeSettingsClass(ThemeSettingsClass TSC) {
            ClockFacePref = new ClockFacePropertyClass(TSC.ClockFacePref);
            GridProp = new GridPropClass(TSC.GridProp);
            ArrowProp = new ArrowPropClass(TSC.ArrowProp);
            NumbersProp = new NumbersPropClass(TSC.NumbersProp);
            TextLabelProp = new TextLabelPropClass(TSC.TextLabelProp);
        }

        /**
         * Copies value by value into the existing parts, down to the nested gradient and shadow
         * objects. Part identities stay the same.
         */
        public void setData(ThemeSettingsClass newTS){
            ClockFacePref.setData(newTS.ClockFacePref);
            GridProp.setData(newTS.GridProp);
            ArrowProp.setData(newTS.ArrowProp);
            NumbersProp.setData(newTS.NumbersProp);
            TextLabelProp.setData(newTS.TextLabelProp);
        }

        /**
         * Checks the parts in a fixed sequence and skips every later block once one difference is
         * found. Detail fields are compared only when a flag says they are used. For example, if
         * both themes have BorderEFW_PX 0, their external-border colours are never compared. Each
         * flag on this object is first matched against TS, so testing only this side's flag is
         * enough.
         */
        public Boolean isEquals(ThemeSettingsClass TS) {
            Boolean isSteelEquals = true;

            if (isSteelEquals) {
                // The radius and the three border widths are checked first. Because the widths are
                // then known to be equal, each later "width > 0" test holds for both themes alike.
                isSteelEquals = (ClockFacePref.FullRadius_DP == TS.ClockFacePref.FullRadius_DP &&
                        ClockFacePref.BorderEFW_PX == TS.ClockFacePref.BorderEFW_PX &&
                        ClockFacePref.BorderBDW_PX == TS.ClockFacePref.BorderBDW_PX &&
                        ClockFacePref.BorderIFW_PX == TS.ClockFacePref.BorderIFW_PX);
            }

            if (isSteelEquals) {
                // The external border colours matter only when the border has width. With a
                // gradient, the angle, the positions and both day and night gradient parameters
                // must match. Without one, only the two base colours count.
                if(ClockFacePref.BorderEFW_PX > 0) {
                    isSteelEquals = ClockFacePref.IsEFColorWithGradient == TS.ClockFacePref.IsEFColorWithGradient;
                    if (isSteelEquals) {
                        if (ClockFacePref.IsEFColorWithGradient == true) {
                            isSteelEquals = (ClockFacePref.EFColorGradientAngle == TS.ClockFacePref.EFColorGradientAngle &&
                                    ClockFacePref.StartEFColorEndPosition == TS.ClockFacePref.StartEFColorEndPosition &&
                                    ClockFacePref.EndEFColorStartPosition == TS.ClockFacePref.EndEFColorStartPosition &&
                                    ClockFacePref.EFColor_DY.BaseColor == TS.ClockFacePref.EFColor_DY.BaseColor &&
                                    ClockFacePref.EFColor_DY.IsIlluminateStartColor == TS.ClockFacePref.EFColor_DY.IsIlluminateStartColor &&
                                    ClockFacePref.EFColor_DY.IsIlluminateEndColor == TS.ClockFacePref.EFColor_DY.IsIlluminateEndColor &&
                                    ClockFacePref.EFColor_DY.StartColorChange == TS.ClockFacePref.EFColor_DY.StartColorChange &&
                                    ClockFacePref.EFColor_DY.EndColorChange == TS.ClockFacePref.EFColor_DY.EndColorChange &&
                                    ClockFacePref.EFColor_NT.BaseColor == TS.ClockFacePref.EFColor_NT.BaseColor &&
                                    ClockFacePref.EFColor_NT.IsIlluminateStartColor == TS.ClockFacePref.EFColor_NT.IsIlluminateStartColor &&
                                    ClockFacePref.EFColor_NT.IsIlluminateEndColor == TS.ClockFacePref.EFColor_NT.IsIlluminateEndColor &&
                                    ClockFacePref.EFColor_NT.StartColorChange == TS.ClockFacePref.EFColor_NT.StartColorChange &&
                                    ClockFacePref.EFColor_NT.EndColorChange == TS.ClockFacePref.EFColor_NT.EndColorChange);
                        } else {
                            isSteelEquals = (ClockFacePref.EFColor_DY.BaseColor == TS.ClockFacePref.EFColor_DY.BaseColor &&
                                    ClockFacePref.EFColor_NT.BaseColor == TS.ClockFacePref.EFColor_NT.BaseColor);
                        }
                    }
                }
            }

            if (isSteelEquals) {
                // The same width, gradient and base-colour pattern as the external border, applied
                // to the middle border.
                if(ClockFacePref.BorderBDW_PX > 0) {
                    isSteelEquals = ClockFacePref.IsBorderColorWithGradient == TS.ClockFacePref.IsBorderColorWithGradient;
                    if (isSteelEquals) {
                        if (ClockFacePref.IsBorderColorWithGradient == true) {
                            isSteelEquals = (ClockFacePref.BorderColorGradientAngle == TS.ClockFacePref.BorderColorGradientAngle &&
                                    ClockFacePref.StartBorderColorEndPosition == TS.ClockFacePref.StartBorderColorEndPosition &&
                                    ClockFacePref.EndBorderColorStartPosition == TS.ClockFacePref.EndBorderColorStartPosition &&
                                    ClockFacePref.BorderColor_DY.BaseColor == TS.ClockFacePref.BorderColor_DY.BaseColor &&
                                    ClockFacePref.BorderColor_DY.IsIlluminateStartColor == TS.ClockFacePref.BorderColor_DY.IsIlluminateStartColor &&
                                    ClockFacePref.BorderColor_DY.IsIlluminateEndColor == TS.ClockFacePref.BorderColor_DY.IsIlluminateEndColor &&
                                    ClockFacePref.BorderColor_DY.StartColorChange == TS.ClockFacePref.BorderColor_DY.StartColorChange &&
                                    ClockFacePref.BorderColor_DY.EndColorChange == TS.ClockFacePref.BorderColor_DY.EndColorChange &&
                                    ClockFacePref.BorderColor_NT.BaseColor == TS.ClockFacePref.BorderColor_NT.BaseColor &&
                                    ClockFacePref.BorderColor_NT.IsIlluminateStartColor == TS.ClockFacePref.BorderColor_NT.IsIlluminateStartColor &&
                                    ClockFacePref.BorderColor_NT.IsIlluminateEndColor == TS.ClockFacePref.BorderColor_NT.IsIlluminateEndColor &&
                                    ClockFacePref.BorderColor_NT.StartColorChange == TS.ClockFacePref.BorderColor_NT.StartColorChange &&
                                    ClockFacePref.BorderColor_NT.EndColorChange == TS.ClockFacePref.BorderColor_NT.EndColorChange);
                        } else {
                            isSteelEquals = (ClockFacePref.BorderColor_DY.BaseColor == TS.ClockFacePref.BorderColor_DY.BaseColor &&
                                    ClockFacePref.BorderColor_NT.BaseColor == TS.ClockFacePref.BorderColor_NT.BaseColor);
                        }
                    }
                }
            }

            if (isSteelEquals) {
                // The same pattern again, for the internal border.
                if(ClockFacePref.BorderIFW_PX > 0) {
                    isSteelEquals = ClockFacePref.IsIFColorWithGradient == TS.ClockFacePref.IsIFColorWithGradient;
                    if (isSteelEquals) {
                        if (ClockFacePref.IsIFColorWithGradient == true) {
                            isSteelEquals = (ClockFacePref.IFColorGradientAngle == TS.ClockFacePref.IFColorGradientAngle &&
                                    ClockFacePref.StartIFColorEndPosition == TS.ClockFacePref.StartIFColorEndPosition &&
                                    ClockFacePref.EndIFColorStartPosition == TS.ClockFacePref.EndIFColorStartPosition &&
                                    ClockFacePref.IFColor_DY.BaseColor == TS.ClockFacePref.IFColor_DY.BaseColor &&
                                    ClockFacePref.IFColor_DY.IsIlluminateStartColor == TS.ClockFacePref.IFColor_DY.IsIlluminateStartColor &&
                                    ClockFacePref.IFColor_DY.IsIlluminateEndColor == TS.ClockFacePref.IFColor_DY.IsIlluminateEndColor &&
                                    ClockFacePref.IFColor_DY.StartColorChange == TS.ClockFacePref.IFColor_DY.StartColorChange &&
                                    ClockFacePref.IFColor_DY.EndColorChange == TS.ClockFacePref.IFColor_DY.EndColorChange &&
                                    ClockFacePref.IFColor_NT.BaseColor == TS.ClockFacePref.IFColor_NT.BaseColor &&
                                    ClockFacePref.IFColor_NT.IsIlluminateStartColor == TS.ClockFacePref.IFColor_NT.IsIlluminateStartColor &&
                                    ClockFacePref.IFColor_NT.IsIlluminateEndColor == TS.ClockFacePref.IFColor_NT.IsIlluminateEndColor &&
                                    ClockFacePref.IFColor_NT.StartColorChange == TS.ClockFacePref.IFColor_NT.StartColorChange &&
                                    ClockFacePref.IFColor_NT.EndColorChange == TS.ClockFacePref.IFColor_NT.EndColorChange);
                        } else {
                            isSteelEquals = (ClockFacePref.IFColor_DY.BaseColor == TS.ClockFacePref.IFColor_DY.BaseColor &&
                                    ClockFacePref.IFColor_NT.BaseColor == TS.ClockFacePref.IFColor_NT.BaseColor);
                        }
                    }
                }
            }

            if (isSteelEquals) {
                // The face fill is always drawn, so its gradient flag is always compared, with
                // full gradient details only when the gradient is on.
                isSteelEquals = ClockFacePref.IsBaseColorWithGradient == TS.ClockFacePref.IsBaseColorWithGradient;
                if(isSteelEquals) {
                    if(ClockFacePref.IsBaseColorWithGradient == true){
                        isSteelEquals = (ClockFacePref.BaseColorGradientAngle == TS.ClockFacePref.BaseColorGradientAngle &&
                                ClockFacePref.StartBaseColorEndPosition == TS.ClockFacePref.StartBaseColorEndPosition &&
                                ClockFacePref.EndBaseColorStartPosition == TS.ClockFacePref.EndBaseColorStartPosition &&
                                ClockFacePref.BaseColor_DY.BaseColor == TS.ClockFacePref.BaseColor_DY.BaseColor &&
                                ClockFacePref.BaseColor_DY.IsIlluminateStartColor == TS.ClockFacePref.BaseColor_DY.IsIlluminateStartColor &&
                                ClockFacePref.BaseColor_DY.IsIlluminateEndColor == TS.ClockFacePref.BaseColor_DY.IsIlluminateEndColor &&
                                ClockFacePref.BaseColor_DY.StartColorChange == TS.ClockFacePref.BaseColor_DY.StartColorChange &&
                                ClockFacePref.BaseColor_DY.EndColorChange == TS.ClockFacePref.BaseColor_DY.EndColorChange &&
                                ClockFacePref.BaseColor_NT.BaseColor == TS.ClockFacePref.BaseColor_NT.BaseColor &&
                                ClockFacePref.BaseColor_NT.IsIlluminateStartColor == TS.ClockFacePref.BaseColor_NT.IsIlluminateStartColor &&
                                ClockFacePref.BaseColor_NT.IsIlluminateEndColor == TS.ClockFacePref.BaseColor_NT.IsIlluminateEndColor &&
                                ClockFacePref.BaseColor_NT.StartColorChange == TS.ClockFacePref.BaseColor_NT.StartColorChange &&
                                ClockFacePref.BaseColor_NT.EndColorChange == TS.ClockFacePref.BaseColor_NT.EndColorChange);
                    }else{
                        isSteelEquals = (ClockFacePref.BaseColor_DY.BaseColor == TS.ClockFacePref.BaseColor_DY.BaseColor &&
                                ClockFacePref.BaseColor_NT.BaseColor == TS.ClockFacePref.BaseColor_NT.BaseColor);
                    }
                }
            }

            if (isSteelEquals) {
                // Shadow size and density count only when the border shadow is present.
                isSteelEquals = ClockFacePref.IsBorderShadowPresent == TS.ClockFacePref.IsBorderShadowPresent;
                if (isSteelEquals){
                    if (ClockFacePref.IsBorderShadowPresent == true) {
                        isSteelEquals = ((ClockFacePref.BorderShadowSize == TS.ClockFacePref.BorderShadowSize) &&
                                (ClockFacePref.BorderShadowDensity == TS.ClockFacePref.BorderShadowDensity));
                    }
                }
            }

            if (isSteelEquals) {
                // Core arrow settings, including both shadow-present flags. Checking those flags
                // here lets the next two blocks test only this side's flag.
                isSteelEquals = (ArrowProp.ArrowCircleRadius == TS.ArrowProp.ArrowCircleRadius &&
                        ArrowProp.ArrowFormIndex == TS.ArrowProp.ArrowFormIndex &&
                        ArrowProp.IsSecArrowSowing == TS.ArrowProp.IsSecArrowSowing &&
                        ArrowProp.MHArrowColorIndex_DY == TS.ArrowProp.MHArrowColorIndex_DY &&
                        ArrowProp.MHArrowColorIndex_NT == TS.ArrowProp.MHArrowColorIndex_NT &&
                        ArrowProp.Shadow_DY.IsShadowPresent == TS.ArrowProp.Shadow_DY.IsShadowPresent &&
                        ArrowProp.Shadow_NT.IsShadowPresent == TS.ArrowProp.Shadow_NT.IsShadowPresent);
            }

            if (isSteelEquals) {
                // Day shadow details are compared only when the day shadow is present.
                if(ArrowProp.Shadow_DY.IsShadowPresent == true) {
                    isSteelEquals = (ArrowProp.Shadow_DY.ColorOfShadow == TS.ArrowProp.Shadow_DY.ColorOfShadow &&
                            ArrowProp.Shadow_DY.DisperseRadius == TS.ArrowProp.Shadow_DY.DisperseRadius &&
                            ArrowProp.Shadow_DY.Angle == TS.ArrowProp.Shadow_DY.Angle &&
                            ArrowProp.Shadow_DY.Distance == TS.ArrowProp.Shadow_DY.Distance &&
                            ArrowProp.Shadow_DY.PorteDuffTypeIndex == TS.ArrowProp.Shadow_DY.PorteDuffTypeIndex);
                }
            }

            if (isSteelEquals) {
                // Night shadow details are compared only when the night shadow is present.
                if(ArrowProp.Shadow_NT.IsShadowPresent == true) {
                    isSteelEquals = (ArrowProp.Shadow_NT.ColorOfShadow == TS.ArrowProp.Shadow_NT.ColorOfShadow &&
                            ArrowProp.Shadow_NT.DisperseRadius == TS.ArrowProp.Shadow_NT.DisperseRadius &&
                            ArrowProp.Shadow_NT.Angle == TS.ArrowProp.Shadow_NT.Angle &&
                            ArrowProp.Shadow_NT.Distance == TS.ArrowProp.Shadow_NT.Distance &&
                            ArrowProp.Shadow_NT.PorteDuffTypeIndex == TS.ArrowProp.Shadow_NT.PorteDuffTypeIndex);
                }
            }

            if (isSteelEquals) {
                // Second-hand form and colours are compared only when that hand is shown.
                if(ArrowProp.IsSecArrowSowing == true) {
                    isSteelEquals = (ArrowProp.SArrowFormIndex == TS.ArrowProp.SArrowFormIndex &&
                            ArrowProp.SecArrowColorIndex_DY == TS.ArrowProp.SecArrowColorIndex_DY &&
                            ArrowProp.SecArrowColorIndex_NT == TS.ArrowProp.SecArrowColorIndex_NT);
                }
            }

            if (isSteelEquals) {
                // Grid presence is always compared. Every later grid block depends on it being
                // true.
                isSteelEquals = GridProp.IsGridPresent == TS.GridProp.IsGridPresent;
            }
            if (isSteelEquals) {
                if (GridProp.IsGridPresent == true) {
                    isSteelEquals = GridProp.IsHourGridPresent == TS.GridProp.IsHourGridPresent;
                }
            }
            if (isSteelEquals) {
                // IsHourGridPresent is an int holding per-hour flags rather than a Boolean.
                // TimeCalc.isSameonByteFrom1To12True decides whether it counts as showing hour
                // marks before the hour sizes are compared.
                if ((GridProp.IsGridPresent == true) && ( TimeCalc.isSameonByteFrom1To12True(GridProp.IsHourGridPresent) == true )) {
                    isSteelEquals = ( (GridProp.HourGridMargin_DP == TS.GridProp.HourGridMargin_DP) &&
                            (GridProp.HourGridLength_DP == TS.GridProp.HourGridLength_DP) &&
                            (GridProp.HourGridWidth_DP == TS.GridProp.HourGridWidth_DP) );
                }
            }
            if (isSteelEquals) {
                if (GridProp.IsGridPresent == true) {
                    isSteelEquals = GridProp.IsMinuteGridPresent == TS.GridProp.IsMinuteGridPresent;
                }
            }
            if (isSteelEquals) {
                if ((GridProp.IsGridPresent == true) && (GridProp.IsMinuteGridPresent == true)) {
                    isSteelEquals = ( (GridProp.MinuteGridMargin_DP == TS.GridProp.MinuteGridMargin_DP) &&
                            (GridProp.MinuteGridLength_DP == TS.GridProp.MinuteGridLength_DP) &&
                            (GridProp.MinuteGridWidth_DP == TS.GridProp.MinuteGridWidth_DP) );
                }
            }
            if (isSteelEquals) {
                if (GridProp.IsGridPresent == true) {
                    isSteelEquals = GridProp.IsFirstGridCirclePresent == TS.GridProp.IsFirstGridCirclePresent;
                }
            }
            if (isSteelEquals) {
                if ((GridProp.IsGridPresent == true) && (GridProp.IsFirstGridCirclePresent == true)) {
                    isSteelEquals = ( (GridProp.FirstCircleGridMargin_DP == TS.GridProp.FirstCircleGridMargin_DP) &&
                            (GridProp.FirstCircleGridWidth_DP == TS.GridProp.FirstCircleGridWidth_DP) );
                }
            }
            if (isSteelEquals) {
                if (GridProp.IsGridPresent == true) {
                    isSteelEquals = GridProp.IsSecondGridCirclePresent == TS.GridProp.IsSecondGridCirclePresent;
                }
            }
            if (isSteelEquals) {
                if ((GridProp.IsGridPresent == true) && (GridProp.IsSecondGridCirclePresent == true)) {
                    isSteelEquals = ( (GridProp.SecondCircleGridMargin_DP == TS.GridProp.SecondCircleGridMargin_DP) &&
                            (GridProp.SecondCircleGridWidth_DP == TS.GridProp.SecondCircleGridWidth_DP) );
                }
            }
            if (isSteelEquals){
                // Grid colours matter only when at least one grid element is drawn: hour marks by
                // the TimeCalc check, minute marks, or either circle.
                if ((GridProp.IsGridPresent == true) && ( (TimeCalc.isSameonByteFrom1To12True(GridProp.IsHourGridPresent) == true) || (GridProp.IsMinuteGridPresent == true) ||
                        (GridProp.IsFirstGridCirclePresent == true) || (GridProp.IsSecondGridCirclePresent == true) )) {
                    isSteelEquals = ( (GridProp.GridColor_DY == TS.GridProp.GridColor_DY) &&
                            (GridProp.GridColor_NT == TS.GridProp.GridColor_NT) );
                }
            }

            if (isSteelEquals) {
                // The number flag set is always compared, whether or not the numbers are visible.
                isSteelEquals = NumbersProp.ShowNumbers == TS.NumbersProp.ShowNumbers;
            }
            if (isSteelEquals) {
                // ShowNumbers is also an int of per-hour flags. The number styling is compared
                // only when it passes the same TimeCalc check used for the hour grid.
                if(TimeCalc.isSameonByteFrom1To12True(NumbersProp.ShowNumbers) == true){
                    isSteelEquals =(NumbersProp.MarginFromClockRadius_PX == TS.NumbersProp.MarginFromClockRadius_PX &&
                            NumbersProp.NambersSizeFrom100 == TS.NumbersProp.NambersSizeFrom100 &&
                            NumbersProp.NambersColor_DY == TS.NumbersProp.NambersColor_DY &&
                            NumbersProp.NambersColor_NT == TS.NumbersProp.NambersColor_NT &&
                            NumbersProp.NambersStyleIndex == TS.NumbersProp.NambersStyleIndex &&
                            NumbersProp.ShowNumbers == TS.NumbersProp.ShowNumbers &&
                            NumbersProp.IsNumbersRadialView == TS.NumbersProp.IsNumbersRadialView );
                }
            }

            if (isSteelEquals){
                // All label font and position fields are always compared. No flag gates them.
                isSteelEquals = ! (
                        (TextLabelProp.LabelFontColor_DY != TS.TextLabelProp.LabelFontColor_DY) ||
                                (TextLabelProp.LabelFontColor_NT != TS.TextLabelProp.LabelFontColor_NT) ||
                                (TextLabelProp.LabelFontSize != TS.TextLabelProp.LabelFontSize) ||
                                (TextLabelProp.LabelFontIsBold != TS.TextLabelProp.LabelFontIsBold) ||
                                (TextLabelProp.LabelFontIsItalic != TS.TextLabelProp.LabelFontIsItalic) ||
                                (TextLabelProp.LabelFontIsUnderLine != TS.TextLabelProp.LabelFontIsUnderLine) ||
                                (TextLabelProp.LabelPositionIsTop != TS.TextLabelProp.LabelPositionIsTop)||
                                (TextLabelProp.LabelPositionOffset != TS.TextLabelProp.LabelPositionOffset)
                );
            }
            return isSteelEquals;
        }

        /**
         * Writes every value as "value" followed by ';', with no separator after the last value.
         * The line order alone sets the layout, so inserting or moving a line shifts the position
         * of every value after it. Booleans print as true or false (or null when unset). Colours
         * print as signed decimal ints, so opaque white, 0xFFFFFFFF, appears as "-1".
         */
        public String exportSettingsToString(String themeName) {
            String res = "";
            String separator01 = ";";
            String separator02 = "\"";

            // The theme name comes first, written exactly as given between the quotes.
            res = res + separator02 + themeName + separator02 + separator01;

            // Arrow settings, then the day and night arrow shadows.
            res = res + separator02 + ArrowProp.ArrowCircleRadius + separator02 + separator01;
            res = res + separator02 + ArrowProp.ArrowFormIndex + separator02 + separator01;
            res = res + separator02 + ArrowProp.IsSecArrowSowing + separator02 + separator01;
            res = res + separator02 + ArrowProp.MHArrowColorIndex_DY + separator02 + separator01;
            res = res + separator02 + ArrowProp.MHArrowColorIndex_NT + separator02 + separator01;
            res = res + separator02 + ArrowProp.SecArrowColorIndex_DY + separator02 + separator01;
            res = res + separator02 + ArrowProp.SecArrowColorIndex_NT + separator02 + separator01;
            res = res + separator02 + ArrowProp.SArrowFormIndex + separator02 + separator01;
            res = res + separator02 + ArrowProp.Shadow_DY.IsShadowPresent + separator02 + separator01;
            res = res + separator02 + ArrowProp.Shadow_DY.ColorOfShadow + separator02 + separator01;
            res = res + separator02 + ArrowProp.Shadow_DY.DisperseRadius + separator02 + separator01;
            res = res + separator02 + ArrowProp.Shadow_DY.Angle + separator02 + separator01;
            res = res + separator02 + ArrowProp.Shadow_DY.Distance + separator02 + separator01;
            res = res + separator02 + ArrowProp.Shadow_DY.PorteDuffTypeIndex + separator02 + separator01;
            res = res + separator02 + ArrowProp.Shadow_NT.IsShadowPresent + separator02 + separator01;
            res = res + separator02 + ArrowProp.Shadow_NT.ColorOfShadow + separator02 + separator01;
            res = res + separator02 + ArrowProp.Shadow_NT.DisperseRadius + separator02 + separator01;
            res = res + separator02 + ArrowProp.Shadow_NT.Angle + separator02 + separator01;
            res = res + separator02 + ArrowProp.Shadow_NT.Distance + separator02 + separator01;
            res = res + separator02 + ArrowProp.Shadow_NT.PorteDuffTypeIndex + separator02 + separator01;
            // Clock-face base colours and border widths, followed by the full gradient settings
            // for the face, external border, internal border and middle border, in that order.
            res = res + separator02 + ClockFacePref.BaseColor_DY.BaseColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BaseColor_NT.BaseColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BorderColor_DY.BaseColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BorderColor_NT.BaseColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BorderBDW_PX + separator02 + separator01;
            res = res + separator02 + ClockFacePref.EFColor_DY.BaseColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.EFColor_NT.BaseColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BorderEFW_PX + separator02 + separator01;
            res = res + separator02 + ClockFacePref.IFColor_DY.BaseColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.IFColor_NT.BaseColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BorderIFW_PX + separator02 + separator01;
            res = res + separator02 + ClockFacePref.FullRadius_DP + separator02 + separator01;
            res = res + separator02 + ClockFacePref.IsBaseColorWithGradient + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BaseColorGradientAngle + separator02 + separator01;
            res = res + separator02 + ClockFacePref.StartBaseColorEndPosition + separator02 + separator01;
            res = res + separator02 + ClockFacePref.EndBaseColorStartPosition + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BaseColor_DY.IsIlluminateStartColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BaseColor_DY.IsIlluminateEndColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BaseColor_DY.StartColorChange + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BaseColor_DY.EndColorChange + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BaseColor_NT.IsIlluminateStartColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BaseColor_NT.IsIlluminateEndColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BaseColor_NT.StartColorChange + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BaseColor_NT.EndColorChange + separator02 + separator01;
            res = res + separator02 + ClockFacePref.IsEFColorWithGradient + separator02 + separator01;
            res = res + separator02 + ClockFacePref.EFColorGradientAngle + separator02 + separator01;
            res = res + separator02 + ClockFacePref.StartEFColorEndPosition + separator02 + separator01;
            res = res + separator02 + ClockFacePref.EndEFColorStartPosition + separator02 + separator01;
            res = res + separator02 + ClockFacePref.EFColor_DY.IsIlluminateStartColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.EFColor_DY.IsIlluminateEndColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.EFColor_DY.StartColorChange + separator02 + separator01;
            res = res + separator02 + ClockFacePref.EFColor_DY.EndColorChange + separator02 + separator01;
            res = res + separator02 + ClockFacePref.EFColor_NT.IsIlluminateStartColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.EFColor_NT.IsIlluminateEndColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.EFColor_NT.StartColorChange + separator02 + separator01;
            res = res + separator02 + ClockFacePref.EFColor_NT.EndColorChange + separator02 + separator01;
            res = res + separator02 + ClockFacePref.IsIFColorWithGradient + separator02 + separator01;
            res = res + separator02 + ClockFacePref.IFColorGradientAngle + separator02 + separator01;
            res = res + separator02 + ClockFacePref.StartIFColorEndPosition + separator02 + separator01;
            res = res + separator02 + ClockFacePref.EndIFColorStartPosition + separator02 + separator01;
            res = res + separator02 + ClockFacePref.IFColor_DY.IsIlluminateStartColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.IFColor_DY.IsIlluminateEndColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.IFColor_DY.StartColorChange + separator02 + separator01;
            res = res + separator02 + ClockFacePref.IFColor_DY.EndColorChange + separator02 + separator01;
            res = res + separator02 + ClockFacePref.IFColor_NT.IsIlluminateStartColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.IFColor_NT.IsIlluminateEndColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.IFColor_NT.StartColorChange + separator02 + separator01;
            res = res + separator02 + ClockFacePref.IFColor_NT.EndColorChange + separator02 + separator01;
            res = res + separator02 + ClockFacePref.IsBorderColorWithGradient + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BorderColorGradientAngle + separator02 + separator01;
            res = res + separator02 + ClockFacePref.StartBorderColorEndPosition + separator02 + separator01;
            res = res + separator02 + ClockFacePref.EndBorderColorStartPosition + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BorderColor_DY.IsIlluminateStartColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BorderColor_DY.IsIlluminateEndColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BorderColor_DY.StartColorChange + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BorderColor_DY.EndColorChange + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BorderColor_NT.IsIlluminateStartColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BorderColor_NT.IsIlluminateEndColor + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BorderColor_NT.StartColorChange + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BorderColor_NT.EndColorChange + separator02 + separator01;
            res = res + separator02 + ClockFacePref.IsBorderShadowPresent + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BorderShadowSize + separator02 + separator01;
            res = res + separator02 + ClockFacePref.BorderShadowDensity + separator02 + separator01;
            // Grid flags, sizes and colours, then the number settings, then the text label
            // settings.
            res = res + separator02 + GridProp.IsGridPresent + separator02 + separator01;
            res = res + separator02 + GridProp.IsHourGridPresent + separator02 + separator01;
            res = res + separator02 + GridProp.IsMinuteGridPresent + separator02 + separator01;
            res = res + separator02 + GridProp.IsFirstGridCirclePresent + separator02 + separator01;
            res = res + separator02 + GridProp.IsSecondGridCirclePresent + separator02 + separator01;
            res = res + separator02 + GridProp.FirstCircleGridMargin_DP + separator02 + separator01;
            res = res + separator02 + GridProp.FirstCircleGridWidth_DP + separator02 + separator01;
            res = res + separator02 + GridProp.SecondCircleGridMargin_DP + separator02 + separator01;
            res = res + separator02 + GridProp.SecondCircleGridWidth_DP + separator02 + separator01;
            res = res + separator02 + GridProp.HourGridMargin_DP + separator02 + separator01;
            res = res + separator02 + GridProp.HourGridLength_DP + separator02 + separator01;
            res = res + separator02 + GridProp.HourGridWidth_DP + separator02 + separator01;
            res = res + separator02 + GridProp.MinuteGridMargin_DP + separator02 + separator01;
            res = res + separator02 + GridProp.MinuteGridLength_DP + separator02 + separator01;
            res = res + separator02 + GridProp.MinuteGridWidth_DP + separator02 + separator01;
            res = res + separator02 + GridProp.GridColor_DY + separator02 + separator01;
            res = res + separator02 + GridProp.GridColor_NT + separator02 + separator01;
            res = res + separator02 + NumbersProp.IsNumbersRadialView + separator02 + separator01;
            res = res + separator02 + NumbersProp.MarginFromClockRadius_PX + separator02 + separator01;
            res = res + separator02 + NumbersProp.NambersColor_DY + separator02 + separator01;
            res = res + separator02 + NumbersProp.NambersColor_NT + separator02 + separator01;
            res = res + separator02 + NumbersProp.NambersSizeFrom100 + separator02 + separator01;
            res = res + separator02 + NumbersProp.NambersStyleIndex + separator02 + separator01;
            res = res + separator02 + NumbersProp.ShowNumbers + separator02 + separator01;
            res = res + separator02 + TextLabelProp.LabelFontIsBold + separator02 + separator01;
            res = res + separator02 + TextLabelProp.LabelFontIsItalic + separator02 + separator01;
            res = res + separator02 + TextLabelProp.LabelFontIsUnderLine + separator02 + separator01;
            res = res + separator02 + TextLabelProp.LabelFontSize + separator02 + separator01;
            res = res + separator02 + TextLabelProp.LabelFontColor_DY + separator02 + separator01;
            res = res + separator02 + TextLabelProp.LabelFontColor_NT + separator02 + separator01;
            res = res + separator02 + TextLabelProp.LabelPositionIsTop + separator02 + separator01;
            // The last value gets only its closing quote, so the string does not end with ';'.
            res = res + separator02 + TextLabelProp.LabelPositionOffset + separator02;
            return res;
        }

        /**
         * Определяет внешний вид и положение надписи меток.
         */
        public class TextLabelPropClass {
            /**
             * Label styling with separate day and night font colours. LabelPositionIsTop and
             * LabelPositionOffset together place the label.
             */
            int LabelFontColor_DY;
            int LabelFontColor_NT;
            int LabelFontSize;
            Boolean LabelFontIsBold;
            Boolean LabelFontIsItalic;
            Boolean LabelFontIsUnderLine;
            Boolean LabelPositionIsTop;
            int LabelPositionOffset;

            /**
             * Every field is read from a T1_TLPR_* resource. The Context is used only during
             * construction.
             */
            TextLabelPropClass(Context c) {
                Resources res = c.getResources();
                LabelFontColor_DY = res.getInteger(R.integer.T1_TLPR_LabelFontColor_DY);
                LabelFontColor_NT = res.getInteger(R.integer.T1_TLPR_LabelFontColor_NT);
                LabelFontSize = res.getInteger(R.integer.T1_TLPR_LabelFontSize);
                LabelFontIsBold = res.getBoolean(R.bool.T1_TLPR_LabelFontIsBold);
                LabelFontIsItalic = res.getBoolean(R.bool.T1_TLPR_LabelFontIsItalic);
                LabelFontIsUnderLine = res.getBoolean(R.bool.T1_TLPR_LabelFontIsUnderLine);
                LabelPositionIsTop = res.getBoolean(R.bool.T1_TLPR_LabelPositionIsTop);
                LabelPositionOffset = res.getInteger(R.integer.T1_TLPR_LabelPositionOffset);
            }

            TextLabelPropClass(TextLabelPropClass TLPC) {
                LabelFontColor_DY = TLPC.LabelFontColor_DY;
                LabelFontColor_NT = TLPC.LabelFontColor_NT;
                LabelFontSize = TLPC.LabelFontSize;
                LabelFontIsBold = TLPC.LabelFontIsBold;
                LabelFontIsItalic = TLPC.LabelFontIsItalic;
                LabelFontIsUnderLine = TLPC.LabelFontIsUnderLine;
                LabelPositionIsTop = TLPC.LabelPositionIsTop;
                LabelPositionOffset = TLPC.LabelPositionOffset;
            }

            public void setData(TextLabelPropClass newTLP){
                LabelFontColor_DY = newTLP.LabelFontColor_DY;
                LabelFontColor_NT = newTLP.LabelFontColor_NT;
                LabelFontSize = newTLP.LabelFontSize;
                LabelFontIsBold = newTLP.LabelFontIsBold;
                LabelFontIsItalic = newTLP.LabelFontIsItalic;
                LabelFontIsUnderLine = newTLP.LabelFontIsUnderLine;
                LabelPositionIsTop = newTLP.LabelPositionIsTop;
                LabelPositionOffset = newTLP.LabelPositionOffset;
            }
        }

        /**
         * Определяет свойства цифр.
         */
        public class NumbersPropClass {
            /**
             * Number styling. ShowNumbers is an int flag set, not a Boolean, and isEquals tests it
             * through TimeCalc.isSameonByteFrom1To12True.
             */
            int MarginFromClockRadius_PX;
            int NambersSizeFrom100;
            int NambersColor_DY;
            int NambersColor_NT;
            int NambersStyleIndex;
            int ShowNumbers;
            Boolean IsNumbersRadialView;

            /**
             * All values come from T1_NMBR_* resources. MarginFromClockRadius_PX is read from a
             * resource named without a unit.
             */
            NumbersPropClass(Context c) {
                Resources res = c.getResources();
                MarginFromClockRadius_PX = res.getInteger(R.integer.T1_NMBR_MarginFromClockRadius);
                NambersSizeFrom100 = res.getInteger(R.integer.T1_NMBR_NambersSizeFrom100);
                NambersColor_DY = res.getInteger(R.integer.T1_NMBR_NambersColor_DY);
                NambersColor_NT = res.getInteger(R.integer.T1_NMBR_NambersColor_NT);
                NambersStyleIndex = res.getInteger(R.integer.T1_NMBR_NambersStyleIndex);
                ShowNumbers = res.getInteger(R.integer.T1_NMBR_ShowNumbers);
                IsNumbersRadialView = res.getBoolean(R.bool.T1_NMBR_IsNumbersRadialView);
            }
            NumbersPropClass(NumbersPropClass NPC) {
                MarginFromClockRadius_PX = NPC.MarginFromClockRadius_PX;
                NambersSizeFrom100 = NPC.NambersSizeFrom100;
                NambersColor_DY = NPC.NambersColor_DY;
                NambersColor_NT = NPC.NambersColor_NT;
                NambersStyleIndex = NPC.NambersStyleIndex;
                ShowNumbers = NPC.ShowNumbers;
                IsNumbersRadialView = NPC.IsNumbersRadialView;
            }

            public void setData(NumbersPropClass newNP){
                MarginFromClockRadius_PX = newNP.MarginFromClockRadius_PX;
                NambersSizeFrom100 = newNP.NambersSizeFrom100;
                NambersColor_DY = newNP.NambersColor_DY;
                NambersColor_NT = newNP.NambersColor_NT;
                NambersStyleIndex = newNP.NambersStyleIndex;
                ShowNumbers = newNP.ShowNumbers;
                IsNumbersRadialView = newNP.IsNumbersRadialView;
            }
        }

        /**
         * Определяет свойства сетки
         */
        public class GridPropClass {
            /**
             * Four Boolean switches plus IsHourGridPresent, which despite its name is an int flag
             * set. The _DP sizes and the day and night grid colours apply only to the elements
             * that are switched on.
             */
            Boolean IsGridPresent;
            Boolean IsMinuteGridPresent;
            Boolean IsFirstGridCirclePresent;
            Boolean IsSecondGridCirclePresent;
            int IsHourGridPresent;
            int HourGridMargin_DP;
            int HourGridLength_DP;
            int HourGridWidth_DP;
            int MinuteGridMargin_DP;
            int MinuteGridLength_DP;
            int MinuteGridWidth_DP;
            int FirstCircleGridMargin_DP;
            int FirstCircleGridWidth_DP;
            int SecondCircleGridMargin_DP;
            int SecondCircleGridWidth_DP;
            int GridColor_DY;
            int GridColor_NT;

            /**
             * Every value, including the int hour flag set, is read from a T1_GRID_* resource.
             */
            GridPropClass(Context c) {
                Resources res = c.getResources();
                IsGridPresent = res.getBoolean(R.bool.T1_GRID_IsGridPresent);
                IsMinuteGridPresent = res.getBoolean(R.bool.T1_GRID_IsMinuteGridPresent);
                IsFirstGridCirclePresent = res.getBoolean(R.bool.T1_GRID_IsFirstGridCirclePresent);
                IsSecondGridCirclePresent = res.getBoolean(R.bool.T1_GRID_IsSecondGridCirclePresent);
                IsHourGridPresent = res.getInteger(R.integer.T1_GRID_IsHourGridPresent);
                HourGridMargin_DP = res.getInteger(R.integer.T1_GRID_HourGridMargin);
                HourGridLength_DP = res.getInteger(R.integer.T1_GRID_HourGridLength);
                HourGridWidth_DP = res.getInteger(R.integer.T1_GRID_HourGridWidth);
                MinuteGridMargin_DP = res.getInteger(R.integer.T1_GRID_MinuteGridMargin);
                MinuteGridLength_DP = res.getInteger(R.integer.T1_GRID_MinuteGridLength);
                MinuteGridWidth_DP = res.getInteger(R.integer.T1_GRID_MinuteGridWidth);
                FirstCircleGridMargin_DP = res.getInteger(R.integer.T1_GRID_FirstCircleGridMargin);
                FirstCircleGridWidth_DP = res.getInteger(R.integer.T1_GRID_FirstCircleGridWidth);
                SecondCircleGridMargin_DP = res.getInteger(R.integer.T1_GRID_SecondCircleGridMargin);
                SecondCircleGridWidth_DP = res.getInteger(R.integer.T1_GRID_SecondCircleGridWidth);
                GridColor_DY = res.getInteger(R.integer.T1_GRID_GridColor_DY);
                GridColor_NT = res.getInteger(R.integer.T1_GRID_GridColor_NT);
            }
            /**
             * Copies all seventeen fields. The order differs from the declarations, but no field
             * is skipped.
             */
            GridPropClass(GridPropClass GPC) {
                IsGridPresent = GPC.IsGridPresent;
                IsHourGridPresent = GPC.IsHourGridPresent;
                IsMinuteGridPresent = GPC.IsMinuteGridPresent;
                IsFirstGridCirclePresent = GPC.IsFirstGridCirclePresent;
                IsSecondGridCirclePresent = GPC.IsSecondGridCirclePresent;
                HourGridMargin_DP = GPC.HourGridMargin_DP;
                HourGridLength_DP = GPC.HourGridLength_DP;
                HourGridWidth_DP = GPC.HourGridWidth_DP;
                MinuteGridMargin_DP = GPC.MinuteGridMargin_DP;
                MinuteGridLength_DP = GPC.MinuteGridLength_DP;
                MinuteGridWidth_DP = GPC.MinuteGridWidth_DP;
                FirstCircleGridMargin_DP = GPC.FirstCircleGridMargin_DP;
                FirstCircleGridWidth_DP = GPC.FirstCircleGridWidth_DP;
                SecondCircleGridMargin_DP = GPC.SecondCircleGridMargin_DP;
                SecondCircleGridWidth_DP = GPC.SecondCircleGridWidth_DP;
                GridColor_DY = GPC.GridColor_DY;
                GridColor_NT = GPC.GridColor_NT;
            }

            public void setData(GridPropClass newGP){
                IsGridPresent = newGP.IsGridPresent;
                IsHourGridPresent = newGP.IsHourGridPresent;
                IsMinuteGridPresent = newGP.IsMinuteGridPresent;
                IsFirstGridCirclePresent = newGP.IsFirstGridCirclePresent;
                IsSecondGridCirclePresent = newGP.IsSecondGridCirclePresent;
                HourGridMargin_DP = newGP.HourGridMargin_DP;
                HourGridLength_DP = newGP.HourGridLength_DP;
                HourGridWidth_DP = newGP.HourGridWidth_DP;
                MinuteGridMargin_DP = newGP.MinuteGridMargin_DP;
                MinuteGridLength_DP = newGP.MinuteGridLength_DP;
                MinuteGridWidth_DP = newGP.MinuteGridWidth_DP;
                FirstCircleGridMargin_DP = newGP.FirstCircleGridMargin_DP;
                FirstCircleGridWidth_DP = newGP.FirstCircleGridWidth_DP;
                SecondCircleGridMargin_DP = newGP.SecondCircleGridMargin_DP;
                SecondCircleGridWidth_DP = newGP.SecondCircleGridWidth_DP;
                GridColor_DY = newGP.GridColor_DY;
                GridColor_NT = newGP.GridColor_NT;
            }
        }

        /**
         * Определяет форму стрелок
         */
        public class ArrowPropClass {
            /**
             * Arrow styling. ArrowCircleRadius is filled from the resource named T1_ARR_Margin.
             * The hour/minute (MH) and second (Sec) hands have separate day and night colour
             * indices, and each of day and night has its own shadow.
             */
            int ArrowCircleRadius;
            int ArrowFormIndex;
            int SArrowFormIndex;
            Boolean IsSecArrowSowing;
            int SecArrowColorIndex_DY;
            int SecArrowColorIndex_NT;
            int MHArrowColorIndex_DY;
            int MHArrowColorIndex_NT;
            ShadowParamClass Shadow_DY;
            ShadowParamClass Shadow_NT;

            /**
             * The two ShadowParamClass objects are built with their own defaults, then every field
             * is overwritten from T1_ARR_* resources, so none of those defaults survive.
             */
            ArrowPropClass(Context c) {
                Resources res = c.getResources();
                ArrowCircleRadius = res.getInteger(R.integer.T1_ARR_Margin);
                ArrowFormIndex = res.getInteger(R.integer.T1_ARR_FormIndex);
                SArrowFormIndex = res.getInteger(R.integer.T1_ARR_SFormIndex);
                IsSecArrowSowing = res.getBoolean(R.bool.T1_ARR_IsSecArrowSowing);
                SecArrowColorIndex_DY = res.getInteger(R.integer.T1_ARR_SecColor_DY);
                SecArrowColorIndex_NT = res.getInteger(R.integer.T1_ARR_SecColor_NT);
                MHArrowColorIndex_DY = res.getInteger(R.integer.T1_ARR_HMColor_DY);
                MHArrowColorIndex_NT = res.getInteger(R.integer.T1_ARR_HMColor_NT);
                Shadow_DY = new ShadowParamClass();
                Shadow_NT = new ShadowParamClass();
                Shadow_DY.IsShadowPresent = res.getBoolean(R.bool.T1_ARR_ShadowIsPresent_DY);
                Shadow_DY.DisperseRadius = res.getInteger(R.integer.T1_ARR_ShadowRadius_DY);
                Shadow_DY.Distance = res.getInteger(R.integer.T1_ARR_ShadowDistance_DY);
                Shadow_DY.Angle = res.getInteger(R.integer.T1_ARR_ShadowAngle_DY);
                Shadow_DY.ColorOfShadow = res.getInteger(R.integer.T1_ARR_ShadowColor_DY);
                Shadow_DY.PorteDuffTypeIndex = res.getInteger(R.integer.T1_ARR_ShadowPDType_DY);
                Shadow_NT.IsShadowPresent = res.getBoolean(R.bool.T1_ARR_ShadowIsPresent_NT);
                Shadow_NT.DisperseRadius = res.getInteger(R.integer.T1_ARR_ShadowRadius_NT);
                Shadow_NT.Distance = res.getInteger(R.integer.T1_ARR_ShadowDistance_NT);
                Shadow_NT.Angle = res.getInteger(R.integer.T1_ARR_ShadowAngle_NT);
                Shadow_NT.ColorOfShadow = res.getInteger(R.integer.T1_ARR_ShadowColor_NT);
                Shadow_NT.PorteDuffTypeIndex = res.getInteger(R.integer.T1_ARR_ShadowPDType_NT);
            }

            /**
             * Allocates new shadow objects, so the copy shares no shadow with APC.
             */
            ArrowPropClass(ArrowPropClass APC) {
                ArrowCircleRadius = APC.ArrowCircleRadius;
                ArrowFormIndex = APC.ArrowFormIndex;
                SArrowFormIndex = APC.SArrowFormIndex;
                IsSecArrowSowing = APC.IsSecArrowSowing;
                SecArrowColorIndex_DY = APC.SecArrowColorIndex_DY;
                SecArrowColorIndex_NT = APC.SecArrowColorIndex_NT;
                MHArrowColorIndex_DY = APC.MHArrowColorIndex_DY;
                MHArrowColorIndex_NT = APC.MHArrowColorIndex_NT;
                Shadow_DY = new ShadowParamClass(APC.Shadow_DY);
                Shadow_NT = new ShadowParamClass(APC.Shadow_NT);
            }

            /**
             * Copies the shadows in place through their setData, keeping the existing shadow
             * objects.
             */
            public void setData(ArrowPropClass newAP){
                ArrowCircleRadius = newAP.ArrowCircleRadius;
                ArrowFormIndex = newAP.ArrowFormIndex;
                SArrowFormIndex = newAP.SArrowFormIndex;
                IsSecArrowSowing = newAP.IsSecArrowSowing;
                SecArrowColorIndex_DY = newAP.SecArrowColorIndex_DY;
                SecArrowColorIndex_NT = newAP.SecArrowColorIndex_NT;
                MHArrowColorIndex_DY = newAP.MHArrowColorIndex_DY;
                MHArrowColorIndex_NT = newAP.MHArrowColorIndex_NT;
                Shadow_DY.setData(newAP.Shadow_DY);
                Shadow_NT.setData(newAP.Shadow_NT);
            }

        }

        /**
         * Определяет свойства циферблата часов.
         */
        public class ClockFacePropertyClass {
            /**
             * Face geometry and colours. FullRadius_DP is in dp while the border widths are _PX.
             * The face fill and the three borders each have a gradient flag, an angle, two
             * positions, and a day and a night GradientColorParamClass.
             */
            int FullRadius_DP;
            int BorderEFW_PX;
            int BorderBDW_PX;
            int BorderIFW_PX;
            int StartBaseColorEndPosition;
            int EndBaseColorStartPosition;
            Boolean IsBaseColorWithGradient;
            int BaseColorGradientAngle;
            GradientColorParamClass BaseColor_DY;
            GradientColorParamClass BaseColor_NT;
            Boolean IsEFColorWithGradient;
            int EFColorGradientAngle;
            int StartEFColorEndPosition;
            int EndEFColorStartPosition;
            GradientColorParamClass EFColor_DY;
            GradientColorParamClass EFColor_NT;
            Boolean IsBorderColorWithGradient;
            int BorderColorGradientAngle;
            int StartBorderColorEndPosition;
            int EndBorderColorStartPosition;
            GradientColorParamClass BorderColor_DY;
            GradientColorParamClass BorderColor_NT;
            Boolean IsIFColorWithGradient;
            int IFColorGradientAngle;
            int StartIFColorEndPosition;
            int EndIFColorStartPosition;
            GradientColorParamClass IFColor_DY;
            GradientColorParamClass IFColor_NT;
            Boolean IsBorderShadowPresent;
            int BorderShadowSize;
            int BorderShadowDensity;

            ClockFacePropertyClass(Context c) {
                Resources res = c.getResources();
                // The radius is fixed at 72, half of BASE_WIDGET_SIZE, rather than read from a
                // resource like the other values.
                FullRadius_DP = 72;
                BorderEFW_PX = res.getInteger(R.integer.T1_CF_BorderEFW);
                BorderBDW_PX = res.getInteger(R.integer.T1_CF_BorderBDW);
                BorderIFW_PX = res.getInteger(R.integer.T1_CF_BorderIFW);
                StartBaseColorEndPosition = res.getInteger(R.integer.T1_CF_BaseColor_StartBaseColorEndPosition);
                EndBaseColorStartPosition = res.getInteger(R.integer.T1_CF_BaseColor_EndBaseColorStartPosition);
                IsBaseColorWithGradient = res.getBoolean(R.bool.T1_CF_BaseColor_IsGradient);
                BaseColorGradientAngle = res.getInteger(R.integer.T1_CF_BaseColor_GradientAngle);
                // Each gradient is loaded through its COLOR_OF_* index, with true for the day
                // resource set and false for the night one.
                BaseColor_DY = new GradientColorParamClass(c,true, COLOR_OF_CLOCKFACE);
                BaseColor_NT = new GradientColorParamClass(c,false, COLOR_OF_CLOCKFACE);
                IsEFColorWithGradient = res.getBoolean(R.bool.T1_CF_BorderEFColor_IsGradient);
                EFColorGradientAngle = res.getInteger(R.integer.T1_CF_BorderEFColor_GradientAngle);
                StartEFColorEndPosition = res.getInteger(R.integer.T1_CF_BorderEFColor_StartBaseColorEndPosition);
                EndEFColorStartPosition = res.getInteger(R.integer.T1_CF_BorderEFColor_EndBaseColorStartPosition);
                EFColor_DY = new GradientColorParamClass(c,true, COLOR_OF_BORDEREXTERNALFASK);
                EFColor_NT = new GradientColorParamClass(c,false, COLOR_OF_BORDEREXTERNALFASK);
                IsBorderColorWithGradient = res.getBoolean(R.bool.T1_CF_BorderBDColor_IsGradient);
                BorderColorGradientAngle = res.getInteger(R.integer.T1_CF_BorderBDColor_GradientAngle);
                StartBorderColorEndPosition = res.getInteger(R.integer.T1_CF_BorderBDColor_StartBaseColorEndPosition);
                EndBorderColorStartPosition = res.getInteger(R.integer.T1_CF_BorderBDColor_EndBaseColorStartPosition);
                BorderColor_DY = new GradientColorParamClass(c,true, COLOR_OF_BORDER);
                BorderColor_NT = new GradientColorParamClass(c,false, COLOR_OF_BORDER);
                IsIFColorWithGradient = res.getBoolean(R.bool.T1_CF_BorderIFColor_IsGradient);
                IFColorGradientAngle = res.getInteger(R.integer.T1_CF_BorderIFColor_GradientAngle);
                StartIFColorEndPosition = res.getInteger(R.integer.T1_CF_BorderIFColor_StartBaseColorEndPosition);
                EndIFColorStartPosition = res.getInteger(R.integer.T1_CF_BorderIFColor_EndBaseColorStartPosition);
                IFColor_DY = new GradientColorParamClass(c,true, COLOR_OF_BORDERINTERNALFASK);
                IFColor_NT = new GradientColorParamClass(c,false, COLOR_OF_BORDERINTERNALFASK);
                IsBorderShadowPresent = res.getBoolean(R.bool.T1_CF_IsBorderShadowPresent);
                BorderShadowSize = res.getInteger(R.integer.T1_CF_BorderShadowSize);
                BorderShadowDensity = res.getInteger(R.integer.T1_CF_BorderShadowDensity);
            }

            /**
             * Copies the scalars and allocates new GradientColorParamClass objects, so no gradient
             * is shared with CFPC.
             */
            ClockFacePropertyClass(ClockFacePropertyClass CFPC) {
                FullRadius_DP = CFPC.FullRadius_DP;
                BorderEFW_PX = CFPC.BorderEFW_PX;
                BorderBDW_PX = CFPC.BorderBDW_PX;
                BorderIFW_PX = CFPC.BorderIFW_PX;
                IsBaseColorWithGradient = CFPC.IsBaseColorWithGradient;
                BaseColorGradientAngle = CFPC.BaseColorGradientAngle;
                StartBaseColorEndPosition = CFPC.StartBaseColorEndPosition;
                EndBaseColorStartPosition = CFPC.EndBaseColorStartPosition;
                BaseColor_DY = new GradientColorParamClass(CFPC.BaseColor_DY);
                BaseColor_NT = new GradientColorParamClass(CFPC.BaseColor_NT);
                IsEFColorWithGradient = CFPC.IsEFColorWithGradient;
                EFColorGradientAngle = CFPC.EFColorGradientAngle;
                StartEFColorEndPosition = CFPC.StartEFColorEndPosition;
                EndEFColorStartPosition = CFPC.EndEFColorStartPosition;
                EFColor_DY = new GradientColorParamClass(CFPC.EFColor_DY);
                EFColor_NT = new GradientColorParamClass(CFPC.EFColor_NT);
                IsBorderColorWithGradient = CFPC.IsBorderColorWithGradient;
                BorderColorGradientAngle = CFPC.BorderColorGradientAngle;
                StartBorderColorEndPosition = CFPC.StartBorderColorEndPosition;
                EndBorderColorStartPosition = CFPC.EndBorderColorStartPosition;
                BorderColor_DY = new GradientColorParamClass(CFPC.BorderColor_DY);
                BorderColor_NT = new GradientColorParamClass(CFPC.BorderColor_NT);
                IsIFColorWithGradient = CFPC.IsIFColorWithGradient;
                IFColorGradientAngle = CFPC.IFColorGradientAngle;
                StartIFColorEndPosition = CFPC.StartIFColorEndPosition;
                EndIFColorStartPosition = CFPC.EndIFColorStartPosition;
                IFColor_DY = new GradientColorParamClass(CFPC.IFColor_DY);
                IFColor_NT = new GradientColorParamClass(CFPC.IFColor_NT);
                IsBorderShadowPresent = CFPC.IsBorderShadowPresent;
                BorderShadowSize = CFPC.BorderShadowSize;
                BorderShadowDensity = CFPC.BorderShadowDensity;
            }

            /**
             * Updates the eight gradient objects in place through their setData, keeping their
             * identities.
             */
            public void setData(ClockFacePropertyClass newCFP){
                FullRadius_DP = newCFP.FullRadius_DP;
                BorderEFW_PX = newCFP.BorderEFW_PX;
                BorderBDW_PX = newCFP.BorderBDW_PX;
                BorderIFW_PX = newCFP.BorderIFW_PX;
                IsBaseColorWithGradient = newCFP.IsBaseColorWithGradient;
                BaseColorGradientAngle = newCFP.BaseColorGradientAngle;
                StartBaseColorEndPosition = newCFP.StartBaseColorEndPosition;
                EndBaseColorStartPosition = newCFP.EndBaseColorStartPosition;
                BaseColor_DY.setData(newCFP.BaseColor_DY);
                BaseColor_NT.setData(newCFP.BaseColor_NT);
                IsEFColorWithGradient = newCFP.IsEFColorWithGradient;
                EFColorGradientAngle = newCFP.EFColorGradientAngle;
                StartEFColorEndPosition = newCFP.StartEFColorEndPosition;
                EndEFColorStartPosition = newCFP.EndEFColorStartPosition;
                EFColor_DY.setData(newCFP.EFColor_DY);
                EFColor_NT.setData(newCFP.EFColor_NT);
                IsBorderColorWithGradient = newCFP.IsBorderColorWithGradient;
                BorderColorGradientAngle = newCFP.BorderColorGradientAngle;
                StartBorderColorEndPosition = newCFP.StartBorderColorEndPosition;
                EndBorderColorStartPosition = newCFP.EndBorderColorStartPosition;
                BorderColor_DY.setData(newCFP.BorderColor_DY);
                BorderColor_NT.setData(newCFP.BorderColor_NT);
                IsIFColorWithGradient = newCFP.IsIFColorWithGradient;
                IFColorGradientAngle = newCFP.IFColorGradientAngle;
                StartIFColorEndPosition = newCFP.StartIFColorEndPosition;
                EndIFColorStartPosition = newCFP.EndIFColorStartPosition;
                IFColor_DY.setData(newCFP.IFColor_DY);
                IFColor_NT.setData(newCFP.IFColor_NT);
                IsBorderShadowPresent = newCFP.IsBorderShadowPresent;
                BorderShadowSize = newCFP.BorderShadowSize;
                BorderShadowDensity = newCFP.BorderShadowDensity;
            }
        }

    }

    public static class ThemeClass {
        /**
         * A theme not yet stored keeps UNDEFINED_ID and an empty name, and is not editable by
         * default.
         */
        long ThemeID = AppData.UNDEFINED_ID;
        String ThemeName = "";
        Boolean IsThemeEditable = false;
        ThemeSettingsClass ThemeSettings;

        /**
         * The settings come from resources through the Context. ThemeID, ThemeName and
         * IsThemeEditable keep their field initialisers.
         */
        ThemeClass(Context c) {
            ThemeSettings = new ThemeSettingsClass(c);
        }

    }

    public static class ClockCasheClass {
        /**
         * Holds a rendered bitmap of the face with the hour and minute hands, or null when nothing
         * is held.
         */
        Bitmap ClockFaceAndMHArrows;
        ClockCasheClass(){
            ClockFaceAndMHArrows = null;
        }
        /**
         * Deep-copies the bitmap with Bitmap.copy(config, true), which gives a mutable copy the
         * same size as the source. A null source gives a null copy.
         */
        ClockCasheClass(ClockCasheClass CCC){
            if(CCC.ClockFaceAndMHArrows == null) {
                ClockFaceAndMHArrows = null;
            }
            else {
                ClockFaceAndMHArrows = CCC.ClockFaceAndMHArrows.copy(CCC.ClockFaceAndMHArrows.getConfig(), true);
            }
        }
        /**
         * Replaces the held bitmap with a fresh mutable copy of newCC's bitmap, or with null.
         */
        public void setData(ClockCasheClass newCC){
            if(newCC.ClockFaceAndMHArrows == null) {
                ClockFaceAndMHArrows = null;
            }
            else {
                ClockFaceAndMHArrows = newCC.ClockFaceAndMHArrows.copy(newCC.ClockFaceAndMHArrows.getConfig(), true);
            }
        }
    }

    public static class WidgetSettingsClass {
        /**
         * WidgetID starts at AppWidgetManager.INVALID_APPWIDGET_ID until a real widget id is
         * assigned.
         */
        int WidgetID;
        int WidgetSizeDP;
        TimeZonePropClass TimeZoneProperty;
        ThemeSettingsClass ThemeSettings;
        ThemeViewClass ThemeView;
        BellPropClass BellProp;
        ClockCasheClass ClockCashe;
        MenuSettingsClass MenuSettings;

        /**
         * Default widget settings: BASE_WIDGET_SIZE, the default zone, resource-based theme
         * settings, default view, bell and menu, and an empty bitmap cache.
         */
        WidgetSettingsClass(Context c) {
            WidgetID = AppWidgetManager.INVALID_APPWIDGET_ID;
            WidgetSizeDP = BASE_WIDGET_SIZE;
            TimeZoneProperty = new TimeZonePropClass();
            ThemeSettings = new ThemeSettingsClass(c);
            ThemeView = new ThemeViewClass();
            BellProp = new BellPropClass();
            ClockCashe = new ClockCasheClass();
            MenuSettings = new MenuSettingsClass();
        }

        /**
         * Deep copy. Every nested object, including the cached bitmap, is newly built from WSC's.
         */
        WidgetSettingsClass(WidgetSettingsClass WSC) {
            WidgetID = WSC.WidgetID;
            WidgetSizeDP = WSC.WidgetSizeDP;
            TimeZoneProperty = new TimeZonePropClass(WSC.TimeZoneProperty);
            ThemeSettings = new ThemeSettingsClass(WSC.ThemeSettings);
            ThemeView = new ThemeViewClass(WSC.ThemeView);
            BellProp = new BellPropClass(WSC.BellProp);
            ClockCashe = new ClockCasheClass(WSC.ClockCashe);
            MenuSettings = new MenuSettingsClass(WSC.MenuSettings);
        }

        /**
         * Copies WidgetID and WidgetSizeDP, then updates the existing nested objects in place
         * through their setData methods.
         */
        public void setData(WidgetSettingsClass newWS){
            WidgetID = newWS.WidgetID;
            WidgetSizeDP = newWS.WidgetSizeDP;
            TimeZoneProperty.setData(newWS.TimeZoneProperty);
            ThemeSettings.setData(newWS.ThemeSettings);
            ThemeView.setData(newWS.ThemeView);
            BellProp.setData(newWS.BellProp);
            MenuSettings.setData(newWS.MenuSettings);
        }
    }

    public static class BellPropClass {
        /**
         * Bell settings. Defaults: off, periodic, period from 7 to 21, melody 1, volume 1.
         */
        Boolean IsBellEnabled;
        Boolean IsBellPeriodicly;
        int     BellPeriodStart;
        int     BellPeriodFinish;
        int     BellMelody;
        int     BellVolume;

        BellPropClass() {
            IsBellEnabled=false;
            IsBellPeriodicly=true;
            BellPeriodStart=7;
            BellPeriodFinish=21;
            BellMelody=1;
            BellVolume=1;
        }
        BellPropClass(BellPropClass BPC) {
            IsBellEnabled = BPC.IsBellEnabled;
            IsBellPeriodicly = BPC.IsBellPeriodicly;
            BellPeriodStart = BPC.BellPeriodStart;
            BellPeriodFinish = BPC.BellPeriodFinish;
            BellMelody = BPC.BellMelody;
            BellVolume = BPC.BellVolume;
        }

        public void setData(BellPropClass newBP){
            IsBellEnabled = newBP.IsBellEnabled;
            IsBellPeriodicly = newBP.IsBellPeriodicly;
            BellPeriodStart = newBP.BellPeriodStart;
            BellPeriodFinish = newBP.BellPeriodFinish;
            BellMelody = newBP.BellMelody;
            BellVolume = newBP.BellVolume;
        }
    }

}
