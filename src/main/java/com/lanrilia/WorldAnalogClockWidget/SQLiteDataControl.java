/*
 * Keeps the clock widgets' stored data in one SQLite database. That data is the settings of each
 * widget, saved themes, alarms and the sector rows of table T01, plus PNG theme previews in the
 * app cache directory. SQLiteDataControl is an SQLiteOpenHelper: onCreate builds the four tables
 * and onUpgrade moves older files up to FV_DATABASE_VERSION. Most other members are static helpers
 * that open their own helper, run one query or write, then close the database and the helper.
 * Settings go into rows through addThemeSettingsContentValues and come back out through
 * readThemeSettingsFromCursor, both matching columns by name, so WidgetSettings and Themes share
 * one set of column names. Failures mostly come back as false, -1 or a marker string rather than
 * as exceptions.
 */
package com.lanrilia.WorldAnalogClockWidget;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.io.File;
import java.util.ArrayList;
import org.joda.time.DateTimeConstants;

/**
 * No caller keeps an instance for long. Each static method below creates one, takes a database
 * from it and closes both before returning, so no connection or cursor outlives a single call. The
 * methods ending in _LOCAL are the exception: they run on a database the caller already holds.
 */
public class SQLiteDataControl extends SQLiteOpenHelper {
	/**
	 * Screen density in dots per inch, read from the context's display metrics at the moment the
	 * helper is built.
	 */
	private final int DysplayMetric;
	/**
	 * Name of the database file. Every helper instance opens this same file, so all static methods
	 * read and write one shared data set, whichever part of the app calls them.
	 */
	private static final String FV_DATABASE_NAME =
    		"AnalogClockXII.db";
	/**
	 * Schema version passed to SQLiteOpenHelper. When a stored file carries a lower number, the
	 * framework calls onUpgrade with it, and onUpgrade has steps only for versions 1 to 5. Raising
	 * this number needs a matching block there and the same columns in onCreate, because fresh
	 * installs never run onUpgrade.
	 */
	public static final int FV_DATABASE_VERSION = 6;
	/**
	 * Context given at construction, held for the lifetime of the instance.
	 */
	private final Context context;
	//Таблицы
	private static final String FV_Table_WS = "WidgetSettings";
	/**
	 * Table names used by onCreate. Most statements further down spell the same names as literals,
	 * for example "Themes" and "AlarmClocks", so renaming a table means changing the constant and
	 * every literal together.
	 */
	private static final String FV_Table_TH = "Themes";
	public static final String FV_Table_ALC = "AlarmClocks";
	/**
	 * The sector table has the short name T01, with columns T01_F01 to T01_F20. addSector and the
	 * sector readers show which AppData.SectorParamClass field goes in each column, and T01_F02
	 * holds the ID of the widget that owns the sector.
	 */
	public static final String FV_Table_Sectors = "T01";
	//WS Поля
	private static final String FV_Table_WS_ID = "WidgetID";
	/**
	 * Column names for the time-zone part of a widget row. insertIntoWSTable and readWSFromTable
	 * spell the same names as literals, so the two must stay in step with these constants.
	 */
	private static final String FV_Table_WS_TZI = "TimeZoneID";
	private static final String FV_Table_WS_TLS = "TextLabelIsShowing";
	private static final String FV_Table_WS_TLT = "TextLabelText";
	//TH поля
	public static final String FV_Table_TH_ID = "ThemeID";
	/**
	 * ThemeName has no unique constraint. Lookups by name return whichever matching row the query
	 * yields first, and nothing stops two themes from sharing a name.
	 */
	public static final String FV_Table_TH_Name = "ThemeName";
	//ALC Поля
	public static final String FV_Table_ALC_ID = "_id";
	/**
	 * Holds the owning widget's ID. getAllAlarmsList and getAlarmsListForAMoment join it to
	 * WidgetSettings.WidgetID, and deleteAlienRecordsFromAllTables removes alarms whose value is
	 * not in its keep list.
	 */
	public static final String FV_Table_ALC_WID = "AlarmClock_WID";
	/**
	 * Holds 1 when the alarm is on and 0 when it is off. Readers treat only 1 as true, and
	 * getAlarmsListForAMoment selects only rows where it equals 1.
	 */
	public static final String FV_Table_ALC_isON = "AlarmClock_IsOn";
	public static final String FV_Table_ALC_IST = "AlarmClock_IsSimpleType";
	public static final String FV_Table_ALC_HT = "AlarmClock_HTime";
	public static final String FV_Table_ALC_MT = "AlarmClock_MTime";
	public static final String FV_Table_ALC_TX = "AlarmClock_Text";
	/**
	 * Five integer columns for the next trigger moment, from year down to the _F column, which
	 * setNextAlarmMoment logs as the minute. addAlarm writes them on save and setNextAlarmMoment
	 * rewrites them afterwards.
	 */
	public static final String FV_Table_ALC_NXY = "AlarmClock_Next_Y";
	public static final String FV_Table_ALC_NXM = "AlarmClock_Next_M";
	public static final String FV_Table_ALC_NXD = "AlarmClock_Next_D";
	public static final String FV_Table_ALC_NXH = "AlarmClock_Next_H";
	public static final String FV_Table_ALC_NXF = "AlarmClock_Next_F";
	/**
	 * Sound settings of an alarm, one column for each of signalResType, signalProgResID,
	 * signalUserFile, signalVolume, signalForceSound and signalForceVibro in
	 * AlarmClock_SignalParams. The file path column is text and NOT NULL, so a null path makes
	 * insert fail and return -1.
	 */
	public static final String FV_Table_ALC_SRT = "AlarmClock_SignalResourceType";
	public static final String FV_Table_ALC_RID = "AlarmClock_SignalMelodyID";
	public static final String FV_Table_ALC_FPH = "AlarmClock_SignalFilePath";
	public static final String FV_Table_ALC_VOL = "AlarmClock_SignalVolume";
	public static final String FV_Table_ALC_FSN = "AlarmClock_SignalForceSound";
	public static final String FV_Table_ALC_FVB = "AlarmClock_SignalForceVibro";
	/**
	 * One flag column per weekday, Monday to Sunday. getAlarmsListForAMoment picks one of these
	 * columns from a Joda-Time day constant and requires it to be 1.
	 */
	public static final String FV_Table_ALC_MO = "AlarmClock_IsOnOnMO";
	public static final String FV_Table_ALC_TU = "AlarmClock_IsOnOnTU";
	public static final String FV_Table_ALC_WE = "AlarmClock_IsOnOnWE";
	public static final String FV_Table_ALC_TH = "AlarmClock_IsOnOnTH";
	public static final String FV_Table_ALC_FR = "AlarmClock_IsOnOnFR";
	public static final String FV_Table_ALC_SA = "AlarmClock_IsOnOnSA";
	public static final String FV_Table_ALC_SU = "AlarmClock_IsOnOnSU";
	/**
	 * Prefix shared by the cached preview file names. The preview code adds d or n and then the
	 * ThemeID, so the day image of theme 12 is theme_preview_d12.png in
	 * deleteThemePreviewImagesFromCash.
	 */
	public static final String ThemePreviewFileNamePrefix = "theme_preview_";
	/**
	 * Binds the helper to FV_DATABASE_NAME and FV_DATABASE_VERSION with the default cursor
	 * factory. The file is not opened here. It opens on the first getReadableDatabase or
	 * getWritableDatabase call, which is also when onCreate or onUpgrade runs.
	 */
	public SQLiteDataControl(Context context)
    {
    	super(context, FV_DATABASE_NAME,//имя базы данных
    			  null, // фабрика курсоров (null - фабрика по умолчанию)
    			  FV_DATABASE_VERSION); // версия базы данных
    	this.context = context;
        // Density is read here, so it reflects the device at the moment the helper is made.
        DysplayMetric = context.getResources().getDisplayMetrics().densityDpi;
    }
    /**
     * Runs once, when no database file exists, and builds the current schema of all four tables.
     * An upgraded file must end up with the same columns, so any column added here needs a
     * matching ALTER in onUpgrade. Every non-key column is NOT NULL, so each insert must supply a
     * value for all of them or SQLite rejects the row. The helper runs this inside a transaction,
     * so a failure in any of the four statements rolls back all of them and leaves the version
     * unset.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	// WidgetSettings uses WidgetID as a plain INTEGER PRIMARY KEY without AUTOINCREMENT. The
    	// widget's own ID is inserted as the key, so it becomes the SQLite rowid and insert
    	// returns that same ID. Its theme-settings columns repeat the Themes columns by name,
    	// which lets readThemeSettingsFromCursor and addThemeSettingsContentValues serve both
    	// tables.
    	SignalManager.LOGME("[SQLiteDataControl.onCreate] Ооо...");
		// Создаем таблицу WS
		db.execSQL(
				"create table " + FV_Table_WS + " (" +
						""+ FV_Table_WS_ID + " integer primary key," +
						"WidgetSize integer not null," +
						FV_Table_WS_TZI + " text not null," +
						FV_Table_WS_TLS + " integer not null," +
						FV_Table_WS_TLT + " text not null," +
						"IsSecArrowSowing integer not null," +
						"ArrowCircleRadius integer not null," +
						"ArrowFormIndex integer not null," +
						"SArrowFormIndex integer not null," +
						"SecArrowColorIndex_DY integer not null," +
						"SecArrowColorIndex_NT integer not null," +
						"MHArrowColorIndex_DY integer not null," +
						"MHArrowColorIndex_NT integer not null," +
						"ArrowShadowIsPresent_DY integer not null," +
						"ArrowShadowColor_DY integer not null," +
						"ArrowShadowRadius_DY integer not null," +
						"ArrowShadowAngle_DY integer not null," +
						"ArrowShadowDistance_DY integer not null," +
						"ArrowShadowPDType_DY integer not null," +
						"ArrowShadowIsPresent_NT integer not null," +
						"ArrowShadowColor_NT integer not null," +
						"ArrowShadowRadius_NT integer not null," +
						"ArrowShadowAngle_NT integer not null," +
						"ArrowShadowDistance_NT integer not null," +
						"ArrowShadowPDType_NT integer not null," +
						//Dial Setings
						"IsBaseColorWithGradient integer not null," +
						"BaseColorGradientAngle integer not null," +
						"StartColorEndPosition integer not null," +
						"EndColorStartPosition integer not null," +
						"BaseColor_DY integer not null," +
						"IsIlluminateStartColor_DY integer not null," +
						"IsIlluminateEndColor_DY integer not null," +
						"StartColorChange_DY integer not null," +
						"EndColorChange_DY integer not null," +
						"BaseColor_NT integer not null," +
						"IsIlluminateStartColor_NT integer not null," +
						"IsIlluminateEndColor_NT integer not null," +
						"StartColorChange_NT integer not null," +
						"EndColorChange_NT integer not null," +
						//EFColor
						"IsEFColorWithGradient integer not null," +
						"EFColorGradientAngle integer not null," +
						"StartEFColorEndPosition integer not null," +
						"EndEFColorStartPosition integer not null," +
						//EFColor_DY
						"BorderEF_Color_DY integer not null," +
						"IsIlluminateStartEFColor_DY integer not null," +
						"IsIlluminateEndEFColor_DY integer not null," +
						"StartEFColorChange_DY integer not null," +
						"EndEFColorChange_DY integer not null," +
						//EFColor_NT
						"BorderEF_Color_NT integer not null," +
						"IsIlluminateStartEFColor_NT integer not null," +
						"IsIlluminateEndEFColor_NT integer not null," +
						"StartEFColorChange_NT integer not null," +
						"EndEFColorChange_NT integer not null," +
						//BorderColor
						"IsBorderColorWithGradient integer not null," +
						"BorderColorGradientAngle integer not null," +
						"StartBorderColorEndPosition integer not null," +
						"EndBorderColorStartPosition integer not null," +
						// BorderColor_DY
						"BorderBD_Color_DY integer not null," +
						"IsIlluminateStartBorderColor_DY integer not null," +
						"IsIlluminateEndBorderColor_DY integer not null," +
						"StartBorderColorChange_DY integer not null," +
						"EndBorderColorChange_DY integer not null," +
						//BorderColor_NT
						"BorderBD_Color_NT integer not null," +
						"IsIlluminateStartBorderColor_NT integer not null," +
						"IsIlluminateEndBorderColor_NT integer not null," +
						"StartBorderColorChange_NT integer not null," +
						"EndBorderColorChange_NT integer not null," +
						//IFColor
						"IsIFColorWithGradient integer not null," +
						"IFColorGradientAngle integer not null," +
						"StartIFColorEndPosition integer not null," +
						"EndIFColorStartPosition integer not null," +
						//IFColor_DY
						"BorderIF_Color_DY integer not null," +
						"IsIlluminateStartIFColor_DY integer not null," +
						"IsIlluminateEndIFColor_DY integer not null," +
						"StartIFColorChange_DY integer not null," +
						"EndIFColorChange_DY integer not null," +
						//IFColor_NT
						"BorderIF_Color_NT integer not null," +
						"IsIlluminateStartIFColor_NT integer not null," +
						"IsIlluminateEndIFColor_NT integer not null," +
						"StartIFColorChange_NT integer not null," +
						"EndIFColorChange_NT integer not null," +
						//Border Properties
						"BorderEFW_PX integer not null," +
						"BorderBDW_PX integer not null," +
						"BorderIFW_PX integer not null," +
						//Shadow
						"FullRadius_DP integer not null," +
						"IsBorderShadowPresent integer not null," +
						"BorderShadowSize integer not null," +
						"BorderShadowDensity integer not null," +
						"ShowNumbers integer not null," +
						"MarginFromClockRadius_PX integer not null," + //Отступ цифр от центра циферблата в ближайшей его(центра) точке 1 сектора
						"NambersSizeFrom100 integer not null," +
						"NambersColor_DY integer not null," +
						"NambersColor_NT integer not null," +
						"IsNumbersRadialView integer not null," +
						"NambersStyleIndex integer not null," +
						"IsGridPresent integer not null," + //Параметры разметки
						"IsHourGridPresent integer not null," + //Параметры часовой разметки
						"HourGridMargin_DP integer not null," +
						"HourGridLength_DP integer not null," +
						"HourGridWidth_DP integer not null," +
						"IsMinuteGridPresent integer not null," + //Параметры минутной разметки
						"MinuteGridMargin_DP integer not null," +
						"MinuteGridLength_DP integer not null," +
						"MinuteGridWidth_DP integer not null," +
						//Параметры усиления граней
						//1 круг
						"IsFirstGridCirclePresent integer not null," +
						"FirstCircleGridMargin_DP integer not null," +
						"FirstCircleGridWidth_DP integer not null," +
						//2 круг
						"IsSecondGridCirclePresent integer not null," +
						"SecondCircleGridMargin_DP integer not null," +
						"SecondCircleGridWidth_DP integer not null," +
						"GridColor_DY integer not null," + //Параметры цвета усиления
						"GridColor_NT integer not null," +
						//Параметры поля поясной метки
						"LabelFontColor_DY integer not null," +
						"LabelFontColor_NT integer not null," +
						"LabelFontSize integer not null," +
						"LabelFontIsBold integer not null," +
						"LabelFontIsItalic integer not null," +
						"LabelFontIsUnderLine integer not null," +
						"LabelPositionIsTop integer not null," +
						"LabelPositionOffset integer not null," +
						"IsDayTheme integer not null," +
						"IsAutoThemeChange integer not null," +
						"DayStartHour integer not null," +
						"DayEndHour integer not null," +
						"IsBellEnabled integer not null," +
						"IsBellPeriodicly integer not null," +
						"BellPeriodStart integer not null," +
						"BellPeriodFinish integer not null," +
						"BellMelody integer not null," +
						"BellVolume integer not null," +
						"MenuPrimarySettings integer not null," +
						"MenuSecondarySettings integer not null" +
						");");
    	// Themes gets an AUTOINCREMENT ThemeID, so each new row takes an ID above any ever used. A
    	// deleted theme's ID, and with it its preview file names, is never handed out again. The
    	// column order differs from WidgetSettings, which does no harm because every reader looks
    	// columns up by name.
    	db.execSQL(
				"create table " + FV_Table_TH + " (" +
						FV_Table_TH_ID + " integer primary key autoincrement," +
						FV_Table_TH_Name + " text not null," +
						"IsThemeEditable integer not null," +
						"IsSecArrowSowing integer not null," +
						"ArrowCircleRadius integer not null," +
						"ArrowFormIndex integer not null," +
						"SArrowFormIndex integer not null," +
						"SecArrowColorIndex_DY integer not null," +
						"SecArrowColorIndex_NT integer not null," +
						"MHArrowColorIndex_DY integer not null," +
						"MHArrowColorIndex_NT integer not null," +
						"ArrowShadowIsPresent_DY integer not null," +
						"ArrowShadowColor_DY integer not null," +
						"ArrowShadowRadius_DY integer not null," +
						"ArrowShadowAngle_DY integer not null," +
						"ArrowShadowDistance_DY integer not null," +
						"ArrowShadowPDType_DY integer not null," +
						"ArrowShadowIsPresent_NT integer not null," +
						"ArrowShadowColor_NT integer not null," +
						"ArrowShadowRadius_NT integer not null," +
						"ArrowShadowAngle_NT integer not null," +
						"ArrowShadowDistance_NT integer not null," +
						"ArrowShadowPDType_NT integer not null," +
						//Dial Setings
						"IsBaseColorWithGradient integer not null," +
						"BaseColorGradientAngle integer not null," +
						"StartColorEndPosition integer not null," +
						"EndColorStartPosition integer not null," +
						"BaseColor_DY integer not null," +
						"IsIlluminateStartColor_DY integer not null," +
						"IsIlluminateEndColor_DY integer not null," +
						"StartColorChange_DY integer not null," +
						"EndColorChange_DY integer not null," +
						"BaseColor_NT integer not null," +
						"IsIlluminateStartColor_NT integer not null," +
						"IsIlluminateEndColor_NT integer not null," +
						"StartColorChange_NT integer not null," +
						"EndColorChange_NT integer not null," +
						//EFColor
						"IsEFColorWithGradient integer not null," +
						"EFColorGradientAngle integer not null," +
						"StartEFColorEndPosition integer not null," +
						"EndEFColorStartPosition integer not null," +
						//EFColor_DY
						"BorderEF_Color_DY integer not null," +
						"IsIlluminateStartEFColor_DY integer not null," +
						"IsIlluminateEndEFColor_DY integer not null," +
						"StartEFColorChange_DY integer not null," +
						"EndEFColorChange_DY integer not null," +
						//EFColor_NT
						"BorderEF_Color_NT integer not null," +
						"IsIlluminateStartEFColor_NT integer not null," +
						"IsIlluminateEndEFColor_NT integer not null," +
						"StartEFColorChange_NT integer not null," +
						"EndEFColorChange_NT integer not null," +
						//BorderColor
						"IsBorderColorWithGradient integer not null," +
						"BorderColorGradientAngle integer not null," +
						"StartBorderColorEndPosition integer not null," +
						"EndBorderColorStartPosition integer not null," +
						// BorderColor_DY
						"BorderBD_Color_DY integer not null," +
						"IsIlluminateStartBorderColor_DY integer not null," +
						"IsIlluminateEndBorderColor_DY integer not null," +
						"StartBorderColorChange_DY integer not null," +
						"EndBorderColorChange_DY integer not null," +
						//BorderColor_NT
						"BorderBD_Color_NT integer not null," +
						"IsIlluminateStartBorderColor_NT integer not null," +
						"IsIlluminateEndBorderColor_NT integer not null," +
						"StartBorderColorChange_NT integer not null," +
						"EndBorderColorChange_NT integer not null," +
						//IFColor
						"IsIFColorWithGradient integer not null," +
						"IFColorGradientAngle integer not null," +
						"StartIFColorEndPosition integer not null," +
						"EndIFColorStartPosition integer not null," +
						//IFColor_DY
						"BorderIF_Color_DY integer not null," +
						"IsIlluminateStartIFColor_DY integer not null," +
						"IsIlluminateEndIFColor_DY integer not null," +
						"StartIFColorChange_DY integer not null," +
						"EndIFColorChange_DY integer not null," +
						//IFColor_NT
						"BorderIF_Color_NT integer not null," +
						"IsIlluminateStartIFColor_NT integer not null," +
						"IsIlluminateEndIFColor_NT integer not null," +
						"StartIFColorChange_NT integer not null," +
						"EndIFColorChange_NT integer not null," +
						//Border Properties
						"IsBorderShadowPresent integer not null," +
						"BorderShadowSize integer not null," +
						"BorderShadowDensity integer not null," +
						"BorderEFW_PX integer not null," +
						"BorderBDW_PX integer not null," +
						"BorderIFW_PX integer not null," +
						"FullRadius_DP integer not null," +
						"ShowNumbers integer not null," +
						"MarginFromClockRadius_PX integer not null," + //Отступ цифр от центра циферблата в ближайшей его(центра) точке 1 сектора
						"NambersSizeFrom100 integer not null," +
						"NambersColor_DY integer not null," +
						"NambersColor_NT integer not null," +
						"IsNumbersRadialView integer not null," +
						"NambersStyleIndex integer not null," +
						"IsGridPresent integer not null," + //Параметры разметки
						"IsHourGridPresent integer not null," + //Параметры часовой разметки
						"HourGridMargin_DP integer not null," +
						"HourGridLength_DP integer not null," +
						"HourGridWidth_DP integer not null," +
						"IsMinuteGridPresent integer not null," + //Параметры минутной разметки
						"MinuteGridMargin_DP integer not null," +
						"MinuteGridLength_DP integer not null," +
						"MinuteGridWidth_DP integer not null," +
						//Параметры усиления граней
						//1 круг
						"IsFirstGridCirclePresent integer not null," +
						"FirstCircleGridMargin_DP integer not null," +
						"FirstCircleGridWidth_DP integer not null," +
						//2 круг
						"IsSecondGridCirclePresent integer not null," +
						"SecondCircleGridMargin_DP integer not null," +
						"SecondCircleGridWidth_DP integer not null," +
						"GridColor_DY integer not null," + //Параметры цвета усиления
						"GridColor_NT integer not null," +
						//Параметры поля поясной метки
						"LabelFontColor_DY integer not null," +
						"LabelFontColor_NT integer not null," +
						"LabelFontSize integer not null," +
						"LabelFontIsBold integer not null," +
						"LabelFontIsItalic integer not null," +
						"LabelFontIsUnderLine integer not null," +
						"LabelPositionIsTop integer not null," +
						"LabelPositionOffset integer not null" +
						");");
		// AlarmClocks keys rows by _id and links each alarm to a widget through AlarmClock_WID.
		// The schema has no foreign key, so alarms stay in the table until
		// deleteAlienRecordsFromAllTables or a per-widget delete removes them, even after their
		// widget row is gone.
		db.execSQL(
				"create table " + FV_Table_ALC + " (" +
						FV_Table_ALC_ID + " integer primary key autoincrement," +
						FV_Table_ALC_WID + " integer not null," +
						FV_Table_ALC_isON + " integer not null," +
						FV_Table_ALC_MO + " integer not null," +
						FV_Table_ALC_TU + " integer not null," +
						FV_Table_ALC_WE + " integer not null," +
						FV_Table_ALC_TH + " integer not null," +
						FV_Table_ALC_FR + " integer not null," +
						FV_Table_ALC_SA + " integer not null," +
						FV_Table_ALC_SU + " integer not null," +
						FV_Table_ALC_HT + " integer not null," +
						FV_Table_ALC_MT + " integer not null," +
						FV_Table_ALC_TX + " text not null," +
						FV_Table_ALC_NXY + " integer not null," +
						FV_Table_ALC_NXM + " integer not null," +
						FV_Table_ALC_NXD + " integer not null," +
						FV_Table_ALC_NXH + " integer not null," +
						FV_Table_ALC_NXF + " integer not null," +
						FV_Table_ALC_IST + " integer not null," +
						FV_Table_ALC_SRT + " integer not null," +
						FV_Table_ALC_RID + " integer not null," +
						FV_Table_ALC_FPH + " text not null," +
						FV_Table_ALC_VOL + " integer not null," +
						FV_Table_ALC_FSN + " integer not null," +
						FV_Table_ALC_FVB + " integer not null" +
						");");
		// T01 follows the same pattern. The autoincrement key is T01_F01, the owning widget is
		// T01_F02, and eighteen more integer columns follow, each NOT NULL.
		String CreateT01 = "create table " + FV_Table_Sectors + " (" +
				"T01_F01 integer primary key autoincrement," +
				"T01_F02 integer not null," +
				"T01_F03 integer not null," +
				"T01_F04 integer not null," +
				"T01_F05 integer not null," +
				"T01_F06 integer not null," +
				"T01_F07 integer not null," +
				"T01_F08 integer not null," +
				"T01_F09 integer not null," +
				"T01_F10 integer not null," +
				"T01_F11 integer not null," +
				"T01_F12 integer not null," +
				"T01_F13 integer not null," +
				"T01_F14 integer not null," +
				"T01_F15 integer not null," +
				"T01_F16 integer not null," +
				"T01_F17 integer not null," +
				"T01_F18 integer not null," +
				"T01_F19 integer not null," +
				"T01_F20 integer not null" +
				");";
		// The SQL is built in a local string first and run last, after the other three tables
		// exist.
		db.execSQL(CreateT01);
    }

	/**
	 * Database helper for the widget. onUpgrade below applies the schema changes for each older
	 * version.
	 */
  // Applies the schema changes needed to bring each older database version up to date.
  @Override
  public
  void
  onUpgrade(SQLiteDatabase ExternalD, int oldDBVersion, int newDBVersion)
  {
    // The version checks are separate ifs, not else-ifs, so an old file passes through every block
    // whose list holds its version, in order. A version 3 file, for example, skips the first
    // block, then runs the gradient block, the T01 block and the final block, ending with the
    // version 6 schema. The helper runs this method in one transaction, so a failing statement
    // rolls back every block and the next open tries the whole upgrade again.
    if ( oldDBVersion == 1 ||
         oldDBVersion == 2 )
    {
      // Only versions 1 and 2 lack the bell columns and the alarm table. SQLite refuses to add a
      // NOT NULL column without a non-null default, so each ALTER carries a DEFAULT, and that
      // default also fills the new column in every existing row.
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN BellMelody INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN BellVolume INTEGER NOT NULL DEFAULT '1'");
      
      
      // Same columns as the AlarmClocks definition in onCreate, written out as literals. The two
      // definitions must stay identical, or upgraded files and fresh installs end up with
      // different schemas.
      ExternalD.execSQL("create table " + "AlarmClocks" + " (" + "_id integer primary key autoincrement," + "AlarmClock_WID integer not null," + "AlarmClock_IsOn integer not null," + "AlarmClock_IsOnOnMO integer not null," + "AlarmClock_IsOnOnTU integer not null," + "AlarmClock_IsOnOnWE integer not null," + "AlarmClock_IsOnOnTH integer not null," + "AlarmClock_IsOnOnFR integer not null,AlarmClock_IsOnOnSA integer not null,AlarmClock_IsOnOnSU integer not null," + "AlarmClock_HTime integer not null,AlarmClock_MTime integer not null," + "AlarmClock_Text text not null," + "AlarmClock_Next_Y integer not null," + "AlarmClock_Next_M integer not null," + "AlarmClock_Next_D integer not null," + "AlarmClock_Next_H integer not null," + "AlarmClock_Next_F integer not null," + "AlarmClock_IsSimpleType integer not null," + "AlarmClock_SignalResourceType integer not null,AlarmClock_SignalMelodyID integer not null,AlarmClock_SignalFilePath text not null,AlarmClock_SignalVolume integer not null,AlarmClock_SignalForceSound integer not null,AlarmClock_SignalForceVibro integer not null" + ");");
    }
    // Versions 1 to 3 lack gradients, illumination flags and arrow shadows. Every column added
    // here has a default of 1, so existing widgets and themes get 1 in each of them, and readers
    // turn the flag columns into true.
    if ( oldDBVersion == 1 ||
         oldDBVersion == 2 ||
         oldDBVersion == 3 )
    {
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsBaseColorWithGradient INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN BaseColorGradientAngle INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN StartColorEndPosition INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN EndColorStartPosition INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsIlluminateStartColor_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsIlluminateEndColor_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN StartColorChange_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN EndColorChange_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsIlluminateStartColor_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsIlluminateEndColor_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN StartColorChange_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN EndColorChange_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsEFColorWithGradient INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN EFColorGradientAngle INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN StartEFColorEndPosition INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN EndEFColorStartPosition INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsIlluminateStartEFColor_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsIlluminateEndEFColor_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN StartEFColorChange_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN EndEFColorChange_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsIlluminateStartEFColor_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsIlluminateEndEFColor_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN StartEFColorChange_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN EndEFColorChange_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsIFColorWithGradient INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IFColorGradientAngle INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN StartIFColorEndPosition INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN EndIFColorStartPosition INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsIlluminateStartIFColor_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsIlluminateEndIFColor_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN StartIFColorChange_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN EndIFColorChange_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsIlluminateStartIFColor_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsIlluminateEndIFColor_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN StartIFColorChange_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN EndIFColorChange_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsBorderColorWithGradient INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN BorderColorGradientAngle INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN StartBorderColorEndPosition INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN EndBorderColorStartPosition INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsIlluminateStartBorderColor_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsIlluminateEndBorderColor_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN StartBorderColorChange_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN EndBorderColorChange_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsIlluminateStartBorderColor_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsIlluminateEndBorderColor_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN StartBorderColorChange_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN EndBorderColorChange_NT INTEGER NOT NULL DEFAULT '1'");
      // Adds the second-hand form index and the day and night arrow-shadow columns, also with a
      // default of 1, so older rows start with arrow shadows switched on.
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN SArrowFormIndex INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN ArrowShadowIsPresent_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN ArrowShadowColor_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN ArrowShadowRadius_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN ArrowShadowAngle_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN ArrowShadowDistance_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN ArrowShadowPDType_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN ArrowShadowIsPresent_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN ArrowShadowColor_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN ArrowShadowRadius_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN ArrowShadowAngle_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN ArrowShadowDistance_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN ArrowShadowPDType_NT INTEGER NOT NULL DEFAULT '1'");
      


      // The Themes table receives the same column list as WidgetSettings above. This keeps the
      // shared columns of both tables in step for the common reader and writer, which would
      // otherwise fail on the table missing a column.
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsBaseColorWithGradient INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN BaseColorGradientAngle INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN StartColorEndPosition INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN EndColorStartPosition INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsIlluminateStartColor_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsIlluminateEndColor_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN StartColorChange_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN EndColorChange_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsIlluminateStartColor_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsIlluminateEndColor_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN StartColorChange_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN EndColorChange_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsEFColorWithGradient INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN EFColorGradientAngle INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN StartEFColorEndPosition INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN EndEFColorStartPosition INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsIlluminateStartEFColor_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsIlluminateEndEFColor_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN StartEFColorChange_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN EndEFColorChange_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsIlluminateStartEFColor_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsIlluminateEndEFColor_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN StartEFColorChange_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN EndEFColorChange_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsIFColorWithGradient INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IFColorGradientAngle INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN StartIFColorEndPosition INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN EndIFColorStartPosition INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsIlluminateStartIFColor_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsIlluminateEndIFColor_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN StartIFColorChange_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN EndIFColorChange_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsIlluminateStartIFColor_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsIlluminateEndIFColor_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN StartIFColorChange_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN EndIFColorChange_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsBorderColorWithGradient INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN BorderColorGradientAngle INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN StartBorderColorEndPosition INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN EndBorderColorStartPosition INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsIlluminateStartBorderColor_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsIlluminateEndBorderColor_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN StartBorderColorChange_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN EndBorderColorChange_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsIlluminateStartBorderColor_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsIlluminateEndBorderColor_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN StartBorderColorChange_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN EndBorderColorChange_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN SArrowFormIndex INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN ArrowShadowIsPresent_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN ArrowShadowColor_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN ArrowShadowRadius_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN ArrowShadowAngle_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN ArrowShadowDistance_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN ArrowShadowPDType_DY INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN ArrowShadowIsPresent_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN ArrowShadowColor_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN ArrowShadowRadius_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN ArrowShadowAngle_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN ArrowShadowDistance_NT INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN ArrowShadowPDType_NT INTEGER NOT NULL DEFAULT '1'");
    }
    // Versions 1 to 4 have no sector table. It is created with the same columns as in onCreate, so
    // later sector helpers find the same layout on upgraded and fresh installs.
    if ( oldDBVersion == 1 ||
         oldDBVersion == 2 ||
         oldDBVersion == 3 ||
         oldDBVersion == 4 )
    {
      

      // Column names are literals here, matching those built from FV_Table_Sectors in onCreate.
      ExternalD.execSQL("create table " + "T01" + " (" + "T01_F01" + " integer primary key autoincrement," + "T01_F02" + " integer not null," + "T01_F03" + " integer not null," + "T01_F04" + " integer not null," + "T01_F05" + " integer not null," + "T01_F06" + " integer not null," + "T01_F07" + " integer not null," + "T01_F08" + " integer not null," + "T01_F09" + " integer not null," + "T01_F10" + " integer not null," + "T01_F11" + " integer not null," + "T01_F12" + " integer not null," + "T01_F13" + " integer not null," + "T01_F14" + " integer not null," + "T01_F15" + " integer not null," + "T01_F16" + " integer not null," + "T01_F17" + " integer not null," + "T01_F18" + " integer not null," + "T01_F19" + " integer not null," + "T01_F20" + " integer not null" + ");");
    }
    // Every file older than 6 runs this block, including files that have just passed through the
    // earlier blocks in this same call.
    if ( oldDBVersion == 1 ||
         oldDBVersion == 2 ||
         oldDBVersion == 3 ||
         oldDBVersion == 4 ||
         oldDBVersion == 5 )
    {
      // Adds menu settings with defaults 1 and 0. Only WidgetSettings has these columns, and
      // insertIntoWSTable and readWSFromTable are the only methods that use them.
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN MenuPrimarySettings INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN MenuSecondarySettings INTEGER NOT NULL DEFAULT '0'");
      // Adds border-shadow columns that start switched off, with size 7 and density 40, so
      // upgraded rows show no border shadow until a setting changes it.
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsBorderShadowPresent INTEGER NOT NULL DEFAULT '0'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN BorderShadowSize INTEGER NOT NULL DEFAULT '7'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN BorderShadowDensity INTEGER NOT NULL DEFAULT '40'");
      
      // Themes gets the same three border-shadow columns and defaults, as the shared reader and
      // writer expect in both tables.
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsBorderShadowPresent INTEGER NOT NULL DEFAULT '0'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN BorderShadowSize INTEGER NOT NULL DEFAULT '7'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN BorderShadowDensity INTEGER NOT NULL DEFAULT '40'");
      
      // ShowNumbers and IsHourGridPresent are rewritten from 1 to 4095 in both tables. Rows
      // holding any other value, including 0, keep it. These two columns are read back as plain
      // integers, not as 0/1 flags like most flags in readThemeSettingsFromCursor.
      ExternalD.execSQL("UPDATE WidgetSettings SET ShowNumbers = '4095' WHERE ShowNumbers = '1'");
      ExternalD.execSQL("UPDATE WidgetSettings SET IsHourGridPresent = '4095' WHERE IsHourGridPresent = '1'");
      ExternalD.execSQL("UPDATE Themes SET ShowNumbers = '4095' WHERE ShowNumbers = '1'");
      ExternalD.execSQL("UPDATE Themes SET IsHourGridPresent = '4095' WHERE IsHourGridPresent = '1'");
    }
  }

	/**
	 * Fills a ContentValues object with the fields of a theme and of its settings,
	 * so they can be stored in the database.
	 */
	private static void addThemeContentValues(ContentValues cv, AppData.ThemeClass Theme){
		
		// Writes only the name, the editable flag and the settings. ThemeID is left out, so insert
		// lets AUTOINCREMENT assign it and update keeps the row's existing ID. Every key must
		// match a Themes column name exactly, or SQLite rejects the write as naming an unknown
		// column.
		cv.put("ThemeName", Theme.ThemeName);
		// Base themes are stored with false and user themes with true. Other queries separate base
		// from user themes by testing IsThemeEditable against 1.
		cv.put("IsThemeEditable", Theme.IsThemeEditable);		
		
		// Adds the same settings columns that a WidgetSettings row gets, so a theme can be
		// compared with or loaded into a widget column by column.
		addThemeSettingsContentValues(cv, Theme.ThemeSettings);
	}
	
	/**
	 * Writes every theme-related column that WidgetSettings and Themes share, so insertIntoWSTable
	 * and addThemeContentValues produce the same settings columns. Keys are column names, which do
	 * not always match field names: ClockFacePref.StartBaseColorEndPosition goes to
	 * StartColorEndPosition, and EFColor_DY.BaseColor goes to BorderEF_Color_DY.
	 * readThemeSettingsFromCursor must use the same pairs in reverse. A value written under one
	 * key and read under another would quietly move a setting to the wrong field.
	 */
	private static void addThemeSettingsContentValues(ContentValues cv, AppData.ThemeSettingsClass ThemeSettings){
		// Boolean fields go in as Boolean values, which the database stores as 1 or 0. The reader
		// treats only 1 as true, so the two sides agree.
		cv.put("IsBaseColorWithGradient", ThemeSettings.ClockFacePref.IsBaseColorWithGradient);
		cv.put("BaseColorGradientAngle", ThemeSettings.ClockFacePref.BaseColorGradientAngle);
		cv.put("StartColorEndPosition", ThemeSettings.ClockFacePref.StartBaseColorEndPosition);
		cv.put("EndColorStartPosition", ThemeSettings.ClockFacePref.EndBaseColorStartPosition);
		cv.put("BaseColor_DY", ThemeSettings.ClockFacePref.BaseColor_DY.BaseColor);
		cv.put("IsIlluminateStartColor_DY", ThemeSettings.ClockFacePref.BaseColor_DY.IsIlluminateStartColor);
		cv.put("IsIlluminateEndColor_DY", ThemeSettings.ClockFacePref.BaseColor_DY.IsIlluminateEndColor);
		cv.put("StartColorChange_DY", ThemeSettings.ClockFacePref.BaseColor_DY.StartColorChange);
		cv.put("EndColorChange_DY", ThemeSettings.ClockFacePref.BaseColor_DY.EndColorChange);
		cv.put("BaseColor_NT", ThemeSettings.ClockFacePref.BaseColor_NT.BaseColor);
		cv.put("IsIlluminateStartColor_NT", ThemeSettings.ClockFacePref.BaseColor_NT.IsIlluminateStartColor);
		cv.put("IsIlluminateEndColor_NT", ThemeSettings.ClockFacePref.BaseColor_NT.IsIlluminateEndColor);
		cv.put("StartColorChange_NT", ThemeSettings.ClockFacePref.BaseColor_NT.StartColorChange);
		cv.put("EndColorChange_NT", ThemeSettings.ClockFacePref.BaseColor_NT.EndColorChange);
		
		// Outer EF ring colour, laid out like the base colour: gradient switch, angle and two
		// positions. Then come a base colour, two illumination flags and two change values, once
		// for day and again for night.
		cv.put("IsEFColorWithGradient", ThemeSettings.ClockFacePref.IsEFColorWithGradient);
		cv.put("EFColorGradientAngle", ThemeSettings.ClockFacePref.EFColorGradientAngle);
		cv.put("StartEFColorEndPosition", ThemeSettings.ClockFacePref.StartEFColorEndPosition);
		cv.put("EndEFColorStartPosition", ThemeSettings.ClockFacePref.EndEFColorStartPosition);
		cv.put("BorderEF_Color_DY", ThemeSettings.ClockFacePref.EFColor_DY.BaseColor);
		cv.put("IsIlluminateStartEFColor_DY", ThemeSettings.ClockFacePref.EFColor_DY.IsIlluminateStartColor);
		cv.put("IsIlluminateEndEFColor_DY", ThemeSettings.ClockFacePref.EFColor_DY.IsIlluminateEndColor);
		cv.put("StartEFColorChange_DY", ThemeSettings.ClockFacePref.EFColor_DY.StartColorChange);
		cv.put("EndEFColorChange_DY", ThemeSettings.ClockFacePref.EFColor_DY.EndColorChange);
		cv.put("BorderEF_Color_NT", ThemeSettings.ClockFacePref.EFColor_NT.BaseColor);
		cv.put("IsIlluminateStartEFColor_NT", ThemeSettings.ClockFacePref.EFColor_NT.IsIlluminateStartColor);
		cv.put("IsIlluminateEndEFColor_NT", ThemeSettings.ClockFacePref.EFColor_NT.IsIlluminateEndColor);
		cv.put("StartEFColorChange_NT", ThemeSettings.ClockFacePref.EFColor_NT.StartColorChange);
		cv.put("EndEFColorChange_NT", ThemeSettings.ClockFacePref.EFColor_NT.EndColorChange);
		
		// Each ring's pixel width is stored next to that ring's colours. The order of the put
		// calls does not matter, only the keys.
		cv.put("BorderEFW_PX", ThemeSettings.ClockFacePref.BorderEFW_PX);
		
		cv.put("IsBorderColorWithGradient", ThemeSettings.ClockFacePref.IsBorderColorWithGradient);
		cv.put("BorderColorGradientAngle", ThemeSettings.ClockFacePref.BorderColorGradientAngle);
		cv.put("StartBorderColorEndPosition", ThemeSettings.ClockFacePref.StartBorderColorEndPosition);
		cv.put("EndBorderColorStartPosition", ThemeSettings.ClockFacePref.EndBorderColorStartPosition);
		cv.put("BorderBD_Color_DY", ThemeSettings.ClockFacePref.BorderColor_DY.BaseColor);
		cv.put("IsIlluminateStartBorderColor_DY", ThemeSettings.ClockFacePref.BorderColor_DY.IsIlluminateStartColor);
		cv.put("IsIlluminateEndBorderColor_DY", ThemeSettings.ClockFacePref.BorderColor_DY.IsIlluminateEndColor);
		cv.put("StartBorderColorChange_DY", ThemeSettings.ClockFacePref.BorderColor_DY.StartColorChange);
		cv.put("EndBorderColorChange_DY", ThemeSettings.ClockFacePref.BorderColor_DY.EndColorChange);
		cv.put("BorderBD_Color_NT", ThemeSettings.ClockFacePref.BorderColor_NT.BaseColor);
		cv.put("IsIlluminateStartBorderColor_NT", ThemeSettings.ClockFacePref.BorderColor_NT.IsIlluminateStartColor);
		cv.put("IsIlluminateEndBorderColor_NT", ThemeSettings.ClockFacePref.BorderColor_NT.IsIlluminateEndColor);
		cv.put("StartBorderColorChange_NT", ThemeSettings.ClockFacePref.BorderColor_NT.StartColorChange);
		cv.put("EndBorderColorChange_NT", ThemeSettings.ClockFacePref.BorderColor_NT.EndColorChange);
		cv.put("BorderBDW_PX", ThemeSettings.ClockFacePref.BorderBDW_PX);
		
		// Inner IF ring colour, mirroring the two ring blocks above with BorderIF_Color_* as its
		// base colour columns.
		cv.put("IsIFColorWithGradient", ThemeSettings.ClockFacePref.IsIFColorWithGradient);
		cv.put("IFColorGradientAngle", ThemeSettings.ClockFacePref.IFColorGradientAngle);
		cv.put("StartIFColorEndPosition", ThemeSettings.ClockFacePref.StartIFColorEndPosition);
		cv.put("EndIFColorStartPosition", ThemeSettings.ClockFacePref.EndIFColorStartPosition);
		cv.put("BorderIF_Color_DY", ThemeSettings.ClockFacePref.IFColor_DY.BaseColor);
		cv.put("IsIlluminateStartIFColor_DY", ThemeSettings.ClockFacePref.IFColor_DY.IsIlluminateStartColor);
		cv.put("IsIlluminateEndIFColor_DY", ThemeSettings.ClockFacePref.IFColor_DY.IsIlluminateEndColor);
		cv.put("StartIFColorChange_DY", ThemeSettings.ClockFacePref.IFColor_DY.StartColorChange);
		cv.put("EndIFColorChange_DY", ThemeSettings.ClockFacePref.IFColor_DY.EndColorChange);
		cv.put("BorderIF_Color_NT", ThemeSettings.ClockFacePref.IFColor_NT.BaseColor);
		cv.put("IsIlluminateStartIFColor_NT", ThemeSettings.ClockFacePref.IFColor_NT.IsIlluminateStartColor);
		cv.put("IsIlluminateEndIFColor_NT", ThemeSettings.ClockFacePref.IFColor_NT.IsIlluminateEndColor);
		cv.put("StartIFColorChange_NT", ThemeSettings.ClockFacePref.IFColor_NT.StartColorChange);
		cv.put("EndIFColorChange_NT", ThemeSettings.ClockFacePref.IFColor_NT.EndColorChange);
		cv.put("BorderIFW_PX", ThemeSettings.ClockFacePref.BorderIFW_PX);
		// FullRadius_DP is stored with the ring widths, as the one size value the reader restores
		// for the dial as a whole.
		cv.put("FullRadius_DP", ThemeSettings.ClockFacePref.FullRadius_DP);
		
		// Border-shadow values, the columns added by the last upgrade step with defaults 0, 7 and
		// 40.
		cv.put("IsBorderShadowPresent", ThemeSettings.ClockFacePref.IsBorderShadowPresent);
		cv.put("BorderShadowSize", ThemeSettings.ClockFacePref.BorderShadowSize);
		cv.put("BorderShadowDensity", ThemeSettings.ClockFacePref.BorderShadowDensity);
		
		// IsGridPresent and IsMinuteGridPresent are booleans, while IsHourGridPresent is an int
		// stored as given, which lets it keep values such as the 4095 written by the upgrade.
		cv.put("IsGridPresent", ThemeSettings.GridProp.IsGridPresent);
		cv.put("IsHourGridPresent", ThemeSettings.GridProp.IsHourGridPresent);
		cv.put("IsMinuteGridPresent", ThemeSettings.GridProp.IsMinuteGridPresent);

		cv.put("IsFirstGridCirclePresent", ThemeSettings.GridProp.IsFirstGridCirclePresent);
		cv.put("IsSecondGridCirclePresent", ThemeSettings.GridProp.IsSecondGridCirclePresent);
		cv.put("FirstCircleGridMargin_DP", ThemeSettings.GridProp.FirstCircleGridMargin_DP);
		cv.put("FirstCircleGridWidth_DP", ThemeSettings.GridProp.FirstCircleGridWidth_DP);
		cv.put("SecondCircleGridMargin_DP", ThemeSettings.GridProp.SecondCircleGridMargin_DP);
		cv.put("SecondCircleGridWidth_DP", ThemeSettings.GridProp.SecondCircleGridWidth_DP);
		cv.put("HourGridMargin_DP", ThemeSettings.GridProp.HourGridMargin_DP);
		cv.put("HourGridLength_DP", ThemeSettings.GridProp.HourGridLength_DP);
		cv.put("HourGridWidth_DP", ThemeSettings.GridProp.HourGridWidth_DP);
		cv.put("MinuteGridMargin_DP", ThemeSettings.GridProp.MinuteGridMargin_DP);
		cv.put("MinuteGridLength_DP", ThemeSettings.GridProp.MinuteGridLength_DP);
		cv.put("MinuteGridWidth_DP", ThemeSettings.GridProp.MinuteGridWidth_DP);
		
		cv.put("GridColor_DY", ThemeSettings.GridProp.GridColor_DY);
		cv.put("GridColor_NT", ThemeSettings.GridProp.GridColor_NT);
		
		// ShowNumbers is an int like IsHourGridPresent. The last upgrade step turned an old 1 into
		// 4095 in both tables, and other values pass through unchanged.
		cv.put("ShowNumbers", ThemeSettings.NumbersProp.ShowNumbers);
		cv.put("IsNumbersRadialView", ThemeSettings.NumbersProp.IsNumbersRadialView);
		cv.put("MarginFromClockRadius_PX", ThemeSettings.NumbersProp.MarginFromClockRadius_PX);
		cv.put("NambersColor_DY", ThemeSettings.NumbersProp.NambersColor_DY);
		cv.put("NambersColor_NT", ThemeSettings.NumbersProp.NambersColor_NT);
		
		cv.put("NambersSizeFrom100", ThemeSettings.NumbersProp.NambersSizeFrom100);
		cv.put("NambersStyleIndex", ThemeSettings.NumbersProp.NambersStyleIndex);
		
		// Text-label style and position. The three font flags are booleans, while size, colours
		// and offset are integers.
		cv.put("LabelFontIsBold", ThemeSettings.TextLabelProp.LabelFontIsBold);
		cv.put("LabelFontIsItalic", ThemeSettings.TextLabelProp.LabelFontIsItalic);
		cv.put("LabelFontIsUnderLine", ThemeSettings.TextLabelProp.LabelFontIsUnderLine);
		cv.put("LabelFontSize", ThemeSettings.TextLabelProp.LabelFontSize);
		cv.put("LabelFontColor_DY", ThemeSettings.TextLabelProp.LabelFontColor_DY);
		cv.put("LabelFontColor_NT", ThemeSettings.TextLabelProp.LabelFontColor_NT);
		cv.put("LabelPositionIsTop", ThemeSettings.TextLabelProp.LabelPositionIsTop);
		cv.put("LabelPositionOffset", ThemeSettings.TextLabelProp.LabelPositionOffset);

		// Arrow geometry and colour indexes. IsSecArrowSowing is the only boolean here and is
		// stored as 1 or 0.
		cv.put("ArrowCircleRadius", ThemeSettings.ArrowProp.ArrowCircleRadius);
		cv.put("ArrowFormIndex", ThemeSettings.ArrowProp.ArrowFormIndex);
		cv.put("SArrowFormIndex", ThemeSettings.ArrowProp.SArrowFormIndex);
		cv.put("IsSecArrowSowing", ThemeSettings.ArrowProp.IsSecArrowSowing);	
		cv.put("MHArrowColorIndex_DY", ThemeSettings.ArrowProp.MHArrowColorIndex_DY);	
		cv.put("MHArrowColorIndex_NT", ThemeSettings.ArrowProp.MHArrowColorIndex_NT);		
		cv.put("SecArrowColorIndex_DY", ThemeSettings.ArrowProp.SecArrowColorIndex_DY);	
		cv.put("SecArrowColorIndex_NT", ThemeSettings.ArrowProp.SecArrowColorIndex_NT);	

		// Day and night arrow shadows are separate objects with the same fields, each written to
		// its own _DY or _NT set of six columns.
		cv.put("ArrowShadowIsPresent_DY", ThemeSettings.ArrowProp.Shadow_DY.IsShadowPresent);
		cv.put("ArrowShadowColor_DY", ThemeSettings.ArrowProp.Shadow_DY.ColorOfShadow);
		cv.put("ArrowShadowRadius_DY", ThemeSettings.ArrowProp.Shadow_DY.DisperseRadius);
		cv.put("ArrowShadowAngle_DY", ThemeSettings.ArrowProp.Shadow_DY.Angle);
		cv.put("ArrowShadowDistance_DY", ThemeSettings.ArrowProp.Shadow_DY.Distance);
		cv.put("ArrowShadowPDType_DY", ThemeSettings.ArrowProp.Shadow_DY.PorteDuffTypeIndex);
		
		cv.put("ArrowShadowIsPresent_NT", ThemeSettings.ArrowProp.Shadow_NT.IsShadowPresent);
		cv.put("ArrowShadowColor_NT", ThemeSettings.ArrowProp.Shadow_NT.ColorOfShadow);
		cv.put("ArrowShadowRadius_NT", ThemeSettings.ArrowProp.Shadow_NT.DisperseRadius);
		cv.put("ArrowShadowAngle_NT", ThemeSettings.ArrowProp.Shadow_NT.Angle);
		cv.put("ArrowShadowDistance_NT", ThemeSettings.ArrowProp.Shadow_NT.Distance);
		cv.put("ArrowShadowPDType_NT", ThemeSettings.ArrowProp.Shadow_NT.PorteDuffTypeIndex);
	}

	// Хелпер для управления базой данных приложения 
    // Наполняет указаный один объект класса ThemeSettings считанными данными на Cursor 
    private static AppData.ThemeSettingsClass readThemeSettingsFromCursor(Context context,Cursor Cur) {
        // список настроек темы
        // ------------------------------- 
        AppData.ThemeSettingsClass res = new AppData.ThemeSettingsClass(context);
        // ArrowProperty
        res.ArrowProp.IsSecArrowSowing = Cur.getInt(Cur.getColumnIndex("IsSecArrowSowing")) == 1 ? true : false;  // Отображать секундную стрелку 
        // Reads the row the cursor currently points at, so the caller must already have moved it
        // onto a row. Columns are found by name, which lets one reader serve WidgetSettings and
        // Themes rows despite their different column orders. The query must therefore return every
        // column named here, as select * does. A flag is true only for a stored 1, so 0, 2 or any
        // other number reads as false.
        res.ArrowProp.ArrowCircleRadius = Cur.getInt(Cur.getColumnIndex("ArrowCircleRadius"));  // Радиус круга стрелки  
        res.ArrowProp.ArrowFormIndex = Cur.getInt(Cur.getColumnIndex("ArrowFormIndex"));  // Индекс формы часовой  стрелки (0-дневная/1-ночная) 
        res.ArrowProp.SArrowFormIndex = Cur.getInt(Cur.getColumnIndex("SArrowFormIndex"));  // Индекс формы секундной стрелки (0-дневная/1-ночная) 
        res.ArrowProp.SecArrowColorIndex_DY = Cur.getInt(Cur.getColumnIndex("SecArrowColorIndex_DY")); // Индекс по массиву цветов ARROW_COLORS для секундной стрелки (0-дневная/1-ночная) 
        res.ArrowProp.SecArrowColorIndex_NT = Cur.getInt(Cur.getColumnIndex("SecArrowColorIndex_NT")); // Индекс по массиву цветов ARROW_COLORS для секундной стрелки (0-дневная/1-ночная) 
        res.ArrowProp.MHArrowColorIndex_DY = Cur.getInt(Cur.getColumnIndex("MHArrowColorIndex_DY")); // по массиву цветов GRID_COLORS (0-дневная/1-ночная) 
        res.ArrowProp.MHArrowColorIndex_NT = Cur.getInt(Cur.getColumnIndex("MHArrowColorIndex_NT")); // по массиву цветов GRID_COLORS (0-дневная/1-ночная) 
        res.ArrowProp.Shadow_DY.IsShadowPresent = Cur.getInt(Cur.getColumnIndex("ArrowShadowIsPresent_DY")) == 1 ? true : false; // Показывать тень для стрелок (0-дневная/1-ночная) 
        res.ArrowProp.Shadow_DY.ColorOfShadow = Cur.getInt(Cur.getColumnIndex("ArrowShadowColor_DY")); // Цвет тени для стрелок (0-дневная/1-ночная) 
        res.ArrowProp.Shadow_DY.DisperseRadius = Cur.getInt(Cur.getColumnIndex("ArrowShadowRadius_DY")); // int DisperseRadius для тени (дисперсионный радиус) (0-дневная/1-ночная) 
        res.ArrowProp.Shadow_DY.Angle = Cur.getInt(Cur.getColumnIndex("ArrowShadowAngle_DY")); // Угол смещения по оси в градусах (0-дневная/1-ночная) 
        res.ArrowProp.Shadow_DY.Distance = Cur.getInt(Cur.getColumnIndex("ArrowShadowDistance_DY")); // Дистанция смещения (0-дневная/1-ночная) 
        res.ArrowProp.Shadow_DY.PorteDuffTypeIndex = Cur.getInt(Cur.getColumnIndex("ArrowShadowPDType_DY")); // Индекс по массиву типов теней PorteDuff (0-дневная/1-ночная) 
        res.ArrowProp.Shadow_NT.IsShadowPresent = Cur.getInt(Cur.getColumnIndex("ArrowShadowIsPresent_NT")) == 1 ? true : false; // Показывать тень для стрелок (0-дневная/1-ночная) 
        res.ArrowProp.Shadow_NT.ColorOfShadow = Cur.getInt(Cur.getColumnIndex("ArrowShadowColor_NT")); // Цвет тени для стрелок (0-дневная/1-ночная) 
        res.ArrowProp.Shadow_NT.DisperseRadius = Cur.getInt(Cur.getColumnIndex("ArrowShadowRadius_NT")); // int DisperseRadius для тени (дисперсионный радиус) (0-дневная/1-ночная) 
        res.ArrowProp.Shadow_NT.Angle = Cur.getInt(Cur.getColumnIndex("ArrowShadowAngle_NT")); // Угол смещения по оси в градусах (0-дневная/1-ночная) 
        res.ArrowProp.Shadow_NT.Distance = Cur.getInt(Cur.getColumnIndex("ArrowShadowDistance_NT")); // Дистанция смещения (0-дневная/1-ночная) 
        res.ArrowProp.Shadow_NT.PorteDuffTypeIndex = Cur.getInt(Cur.getColumnIndex("ArrowShadowPDType_NT")); // Индекс по массиву типов теней PorteDuff (0-дневная/1-ночная) 

        // ClockFaceProperty
        // основной цвет циферблата 
        res.ClockFacePref.IsBaseColorWithGradient = Cur.getInt(Cur.getColumnIndex("IsBaseColorWithGradient")) == 1 ? true : false; // использовать градиент в качестве основного цвета 
        res.ClockFacePref.BaseColorGradientAngle = Cur.getInt(Cur.getColumnIndex("BaseColorGradientAngle")); // угол градиента основного цвета 
        res.ClockFacePref.StartBaseColorEndPosition = Cur.getInt(Cur.getColumnIndex("StartColorEndPosition")); // позиция конца стартового цвета градиента 
        res.ClockFacePref.EndBaseColorStartPosition = Cur.getInt(Cur.getColumnIndex("EndColorStartPosition")); // позиция начала конечного цвета градиента 
        res.ClockFacePref.BaseColor_DY.BaseColor = Cur.getInt(Cur.getColumnIndex("BaseColor_DY")); // основной цвет (0-дневная/1-ночная)
        res.ClockFacePref.BaseColor_DY.IsIlluminateStartColor = Cur.getInt(Cur.getColumnIndex("IsIlluminateStartColor_DY")) == 1 ? true : false; // осветлять основной цвет (0-дневная/1-ночная)  
        res.ClockFacePref.BaseColor_DY.IsIlluminateEndColor = Cur.getInt(Cur.getColumnIndex("IsIlluminateEndColor_DY")) == 1 ? true : false; // затемнять основной цвет (0-дневная/1-ночная) 
        res.ClockFacePref.BaseColor_DY.StartColorChange = Cur.getInt(Cur.getColumnIndex("StartColorChange_DY")); // степень осветления/затемнения основного цвета (0-дневная/1-ночная) 
        res.ClockFacePref.BaseColor_DY.EndColorChange = Cur.getInt(Cur.getColumnIndex("EndColorChange_DY")); // степень осветления/затемнения основного цвета (0-дневная/1-ночная) 
        res.ClockFacePref.BaseColor_NT.BaseColor = Cur.getInt(Cur.getColumnIndex("BaseColor_NT")); // основной цвет (0-дневная/1-ночная)
        res.ClockFacePref.BaseColor_NT.IsIlluminateStartColor = Cur.getInt(Cur.getColumnIndex("IsIlluminateStartColor_NT")) == 1 ? true : false; // осветлять основной цвет (0-дневная/1-ночная)  
        res.ClockFacePref.BaseColor_NT.IsIlluminateEndColor = Cur.getInt(Cur.getColumnIndex("IsIlluminateEndColor_NT")) == 1 ? true : false; // затемнять основной цвет (0-дневная/1-ночная) 
        res.ClockFacePref.BaseColor_NT.StartColorChange = Cur.getInt(Cur.getColumnIndex("StartColorChange_NT")); // степень осветления/затемнения основного цвета (0-дневная/1-ночная) 
        res.ClockFacePref.BaseColor_NT.EndColorChange = Cur.getInt(Cur.getColumnIndex("EndColorChange_NT")); // степень осветления/затемнения основного цвета (0-дневная/1-ночная) 
        // цвет границы внешней окружности циферблата  
        res.ClockFacePref.IsEFColorWithGradient = Cur.getInt(Cur.getColumnIndex("IsEFColorWithGradient")) == 1 ? true : false; // использовать градиент в качестве цвета границы 
        res.ClockFacePref.EFColorGradientAngle = Cur.getInt(Cur.getColumnIndex("EFColorGradientAngle")); // угол градиента цвета границы 
        res.ClockFacePref.StartEFColorEndPosition = Cur.getInt(Cur.getColumnIndex("StartEFColorEndPosition")); // позиция конца стартового цвета градиента 
        res.ClockFacePref.EndEFColorStartPosition = Cur.getInt(Cur.getColumnIndex("EndEFColorStartPosition")); // позиция начала конечного цвета градиента
        // The outer ring's base colour comes from BorderEF_Color_DY, the key
        // addThemeSettingsContentValues writes for EFColor_DY.BaseColor.
        res.ClockFacePref.EFColor_DY.BaseColor = Cur.getInt(Cur.getColumnIndex("BorderEF_Color_DY")); // цвет границы внешней окружности циферблата (0-дневная/1-ночная)
        res.ClockFacePref.EFColor_DY.IsIlluminateStartColor = Cur.getInt(Cur.getColumnIndex("IsIlluminateStartEFColor_DY")) == 1 ? true : false; // осветлять цвет границы внешней окружности циферблата 
        res.ClockFacePref.EFColor_DY.IsIlluminateEndColor = Cur.getInt(Cur.getColumnIndex("IsIlluminateEndEFColor_DY")) == 1 ? true : false; // затемнять цвет границы внешней окружности циферблата
        res.ClockFacePref.EFColor_DY.StartColorChange = Cur.getInt(Cur.getColumnIndex("StartEFColorChange_DY")); // степень осветления основного цвета
        res.ClockFacePref.EFColor_DY.EndColorChange = Cur.getInt(Cur.getColumnIndex("EndEFColorChange_DY")); // степень осветления основного цвета
        res.ClockFacePref.EFColor_NT.BaseColor = Cur.getInt(Cur.getColumnIndex("BorderEF_Color_NT")); // цвет границы внешней окружности циферблата (0-дневная/1-ночная)
        res.ClockFacePref.EFColor_NT.IsIlluminateStartColor = Cur.getInt(Cur.getColumnIndex("IsIlluminateStartEFColor_NT")) == 1 ? true : false; // осветлять цвет границы внешней окружности циферблата 
        res.ClockFacePref.EFColor_NT.IsIlluminateEndColor = Cur.getInt(Cur.getColumnIndex("IsIlluminateEndEFColor_NT")) == 1 ? true : false; // затемнять цвет границы внешней окружности циферблата
        res.ClockFacePref.EFColor_NT.StartColorChange = Cur.getInt(Cur.getColumnIndex("StartEFColorChange_NT")); // степень осветления основного цвета
        res.ClockFacePref.EFColor_NT.EndColorChange = Cur.getInt(Cur.getColumnIndex("EndEFColorChange_NT")); // степень осветления основного цвета
        // цвет границы (разделяет внешнюю и внутреннюю части) окружности циферблата 
        res.ClockFacePref.IsBorderColorWithGradient = Cur.getInt(Cur.getColumnIndex("IsBorderColorWithGradient")) == 1 ? true : false; // использовать градиент в качестве цвета границы 
        res.ClockFacePref.BorderColorGradientAngle = Cur.getInt(Cur.getColumnIndex("BorderColorGradientAngle")); // угол градиента цвета границы 
        res.ClockFacePref.StartBorderColorEndPosition = Cur.getInt(Cur.getColumnIndex("StartBorderColorEndPosition")); // позиция конца стартового цвета градиента 
        res.ClockFacePref.EndBorderColorStartPosition = Cur.getInt(Cur.getColumnIndex("EndBorderColorStartPosition")); // позиция начала конечного цвета градиента 
        // The middle ring's colour groups are read from the BorderBD_Color_* columns into the
        // BorderColor_* objects.
        res.ClockFacePref.BorderColor_DY.BaseColor = Cur.getInt(Cur.getColumnIndex("BorderBD_Color_DY")); // цвет границы циферблата (0-дневная/1-ночная)
        res.ClockFacePref.BorderColor_DY.IsIlluminateStartColor = Cur.getInt(Cur.getColumnIndex("IsIlluminateStartBorderColor_DY")) == 1 ? true : false; // осветлять основной цвет (0-дневная/1-ночная)  
        res.ClockFacePref.BorderColor_DY.IsIlluminateEndColor = Cur.getInt(Cur.getColumnIndex("IsIlluminateEndBorderColor_DY")) == 1 ? true : false; // затемнять основной цвет (0-дневная/1-ночная) 
        res.ClockFacePref.BorderColor_DY.StartColorChange = Cur.getInt(Cur.getColumnIndex("StartBorderColorChange_DY")); // степень осветления цвета границы циферблата (0-дневная/1-ночная) 
        res.ClockFacePref.BorderColor_DY.EndColorChange = Cur.getInt(Cur.getColumnIndex("EndBorderColorChange_DY")); // степень осветления цвета границы циферблата (0-дневная/1-ночная) 
        res.ClockFacePref.BorderColor_NT.BaseColor = Cur.getInt(Cur.getColumnIndex("BorderBD_Color_NT")); // цвет границы циферблата (0-дневная/1-ночная)
        res.ClockFacePref.BorderColor_NT.IsIlluminateStartColor = Cur.getInt(Cur.getColumnIndex("IsIlluminateStartBorderColor_NT")) == 1 ? true : false; // осветлять основной цвет (0-дневная/1-ночная)  
        res.ClockFacePref.BorderColor_NT.IsIlluminateEndColor = Cur.getInt(Cur.getColumnIndex("IsIlluminateEndBorderColor_NT")) == 1 ? true : false; // затемнять основной цвет (0-дневная/1-ночная) 
        res.ClockFacePref.BorderColor_NT.StartColorChange = Cur.getInt(Cur.getColumnIndex("StartBorderColorChange_NT")); // степень осветления цвета границы циферблата (0-дневная/1-ночная) 
        res.ClockFacePref.BorderColor_NT.EndColorChange = Cur.getInt(Cur.getColumnIndex("EndBorderColorChange_NT")); // степень осветления цвета границы циферблата (0-дневная/1-ночная) 
        // цвет внутренней окружности циферблата  
        res.ClockFacePref.IsIFColorWithGradient = Cur.getInt(Cur.getColumnIndex("IsIFColorWithGradient")) == 1 ? true : false; // использовать градиент в качестве цвета границы 
        res.ClockFacePref.IFColorGradientAngle = Cur.getInt(Cur.getColumnIndex("IFColorGradientAngle")); // угол градиента цвета границы 
        res.ClockFacePref.StartIFColorEndPosition = Cur.getInt(Cur.getColumnIndex("StartIFColorEndPosition")); // позиция конца стартового цвета градиента 
        res.ClockFacePref.EndIFColorStartPosition = Cur.getInt(Cur.getColumnIndex("EndIFColorStartPosition")); // позиция начала конечного цвета градиента
        // The inner ring's colour groups are read from the BorderIF_Color_* columns into the
        // IFColor_* objects.
        res.ClockFacePref.IFColor_DY.BaseColor = Cur.getInt(Cur.getColumnIndex("BorderIF_Color_DY")); // цвет внутренней окружности циферблата (0-дневная/1-ночная)
        res.ClockFacePref.IFColor_DY.IsIlluminateStartColor = Cur.getInt(Cur.getColumnIndex("IsIlluminateStartIFColor_DY")) == 1 ? true : false; // осветлять цвет границы внутренней окружности циферблата 
        res.ClockFacePref.IFColor_DY.IsIlluminateEndColor = Cur.getInt(Cur.getColumnIndex("IsIlluminateEndIFColor_DY")) == 1 ? true : false; // затемнять цвет границы внутрненней окружности циферблата
        res.ClockFacePref.IFColor_DY.StartColorChange = Cur.getInt(Cur.getColumnIndex("StartIFColorChange_DY")); // степень осветления основного цвета
        res.ClockFacePref.IFColor_DY.EndColorChange = Cur.getInt(Cur.getColumnIndex("EndIFColorChange_DY")); // степень осветления основного цвета
        res.ClockFacePref.IFColor_NT.BaseColor = Cur.getInt(Cur.getColumnIndex("BorderIF_Color_NT")); // цвет внутренней окружности циферблата (0-дневная/1-ночная)
        res.ClockFacePref.IFColor_NT.IsIlluminateStartColor = Cur.getInt(Cur.getColumnIndex("IsIlluminateStartIFColor_NT")) == 1 ? true : false; // осветлять цвет границы внутренней окружности циферблата 
        res.ClockFacePref.IFColor_NT.IsIlluminateEndColor = Cur.getInt(Cur.getColumnIndex("IsIlluminateEndIFColor_NT")) == 1 ? true : false; // затемнять цвет границы внутрненней окружности циферблата
        res.ClockFacePref.IFColor_NT.StartColorChange = Cur.getInt(Cur.getColumnIndex("StartIFColorChange_NT")); // степень осветления основного цвета
        res.ClockFacePref.IFColor_NT.EndColorChange = Cur.getInt(Cur.getColumnIndex("EndIFColorChange_NT")); // степень осветления основного цвета
        // общие настройки 
        res.ClockFacePref.BorderEFW_PX = Cur.getInt(Cur.getColumnIndex("BorderEFW_PX")); // ширина границы внешней окружности циферблата 
        res.ClockFacePref.BorderBDW_PX = Cur.getInt(Cur.getColumnIndex("BorderBDW_PX")); // ширина границы циферблата 
        res.ClockFacePref.BorderIFW_PX = Cur.getInt(Cur.getColumnIndex("BorderIFW_PX")); // ширина границы внутренней окружности циферблата   
        // применяется для масштабирования. масштабирование выполняется из полной репрезенстации циферблата, размер которой равен этому параметру. 
        res.ClockFacePref.FullRadius_DP = Cur.getInt(Cur.getColumnIndex("FullRadius_DP")); // радиус полной репрезенстации циферблата 
        // тень границы циферблата 
        res.ClockFacePref.IsBorderShadowPresent = Cur.getInt(Cur.getColumnIndex("IsBorderShadowPresent")) == 1 ? true : false; // рисовать тень границы циферблата 
        res.ClockFacePref.BorderShadowSize = Cur.getInt(Cur.getColumnIndex("BorderShadowSize")); // размер тени границы циферблата (размер тени при 100% радиусе) 
        res.ClockFacePref.BorderShadowDensity = Cur.getInt(Cur.getColumnIndex("BorderShadowDensity")); // плотность тени границы циферблата в % (максимальна в центре)

        // NumbersProperty
        res.NumbersProp.ShowNumbers = Cur.getInt(Cur.getColumnIndex("ShowNumbers")); // отображать или нет поазатели минут 
        // ShowNumbers, read on the line above, keeps its full integer value because it is not
        // reduced to a flag.
        res.NumbersProp.MarginFromClockRadius_PX = Cur.getInt(Cur.getColumnIndex("MarginFromClockRadius_PX")); // отступ от края циферблата, px 
        res.NumbersProp.NambersSizeFrom100 = Cur.getInt(Cur.getColumnIndex("NambersSizeFrom100")); // размер цифр минут, отсчет от 100 
        res.NumbersProp.NambersColor_DY = Cur.getInt(Cur.getColumnIndex("NambersColor_DY")); // индекс цвета цифр минут из массива 
        res.NumbersProp.NambersColor_NT = Cur.getInt(Cur.getColumnIndex("NambersColor_NT")); // индекс цвета цифр минут из массива 
        res.NumbersProp.IsNumbersRadialView = Cur.getInt(Cur.getColumnIndex("IsNumbersRadialView")) == 1 ? true : false; // Выводить цифры по радиусу. 
        res.NumbersProp.NambersStyleIndex = Cur.getInt(Cur.getColumnIndex("NambersStyleIndex")); // стиль цифр по номеру в массиве 

        // GridProperty
        // Общие настройки
        res.GridProp.IsGridPresent = Cur.getInt(Cur.getColumnIndex("IsGridPresent")) == 1 ? true : false;
        res.GridProp.GridColor_DY = Cur.getInt(Cur.getColumnIndex("GridColor_DY")); // индекс из массива PRESENT_IB_COLORS
        res.GridProp.GridColor_NT = Cur.getInt(Cur.getColumnIndex("GridColor_NT")); // индекс из массива PRESENT_IB_COLORS
        res.GridProp.IsFirstGridCirclePresent = Cur.getInt(Cur.getColumnIndex("IsFirstGridCirclePresent")) == 1 ? true : false; // Отображать первый круг сетки 
        res.GridProp.FirstCircleGridMargin_DP = Cur.getInt(Cur.getColumnIndex("FirstCircleGridMargin_DP")); // отступ от внешего края циферблата до окружности сетки, DP 
        res.GridProp.FirstCircleGridWidth_DP = Cur.getInt(Cur.getColumnIndex("FirstCircleGridWidth_DP")); // ширина 1-й окружности (циферблата) сетки в px, DP 
        res.GridProp.IsSecondGridCirclePresent = Cur.getInt(Cur.getColumnIndex("IsSecondGridCirclePresent")) == 1 ? true : false; // Отображать второй круг сетки  
        res.GridProp.SecondCircleGridMargin_DP = Cur.getInt(Cur.getColumnIndex("SecondCircleGridMargin_DP")); // отступ от внешего края циферблата до окружности сетки, DP 
        res.GridProp.SecondCircleGridWidth_DP = Cur.getInt(Cur.getColumnIndex("SecondCircleGridWidth_DP")); // ширина 2-й окружности (циферблата) сетки в px, DP 
        // Настройки сетки часов 
        res.GridProp.IsHourGridPresent = Cur.getInt(Cur.getColumnIndex("IsHourGridPresent")); // Отображать сетку часов        
        // IsHourGridPresent, read on the line above, is also kept as an integer, for the same
        // reason as ShowNumbers.
        res.GridProp.HourGridMargin_DP = Cur.getInt(Cur.getColumnIndex("HourGridMargin_DP")); // отступ от края циферблата, % 
        res.GridProp.HourGridLength_DP = Cur.getInt(Cur.getColumnIndex("HourGridLength_DP")); // длина деления сетки часов, % 
        res.GridProp.HourGridWidth_DP = Cur.getInt(Cur.getColumnIndex("HourGridWidth_DP")); // толщина деления сетки часов, DP 
        // Настройки сетки минут
        res.GridProp.IsMinuteGridPresent = Cur.getInt(Cur.getColumnIndex("IsMinuteGridPresent")) == 1 ? true : false; // Отображать сетку минут        
        res.GridProp.MinuteGridMargin_DP = Cur.getInt(Cur.getColumnIndex("MinuteGridMargin_DP")); // отступ от края циферблата, % 
        res.GridProp.MinuteGridLength_DP = Cur.getInt(Cur.getColumnIndex("MinuteGridLength_DP")); // длина деления сетки минут, % 
        res.GridProp.MinuteGridWidth_DP = Cur.getInt(Cur.getColumnIndex("MinuteGridWidth_DP")); // толщина деления сетки минут

        // TextLabelProperty
        res.TextLabelProp.LabelFontIsBold = Cur.getInt(Cur.getColumnIndex("LabelFontIsBold")) == 1 ? true : false; // надпись жирным шрифтом 
        res.TextLabelProp.LabelFontIsItalic = Cur.getInt(Cur.getColumnIndex("LabelFontIsItalic")) == 1 ? true : false; // надпись наклонным шрифтом  
        res.TextLabelProp.LabelFontIsUnderLine = Cur.getInt(Cur.getColumnIndex("LabelFontIsUnderLine")) == 1 ? true : false; // надпись подчеркнутым шрифтом  
        res.TextLabelProp.LabelFontSize = Cur.getInt(Cur.getColumnIndex("LabelFontSize")); // размер шрифта надписи 
        res.TextLabelProp.LabelFontColor_DY = Cur.getInt(Cur.getColumnIndex("LabelFontColor_DY")); // цвет шрифта из массива COLORS 
        res.TextLabelProp.LabelFontColor_NT = Cur.getInt(Cur.getColumnIndex("LabelFontColor_NT")); // цвет шрифта из массива COLORS 
        res.TextLabelProp.LabelPositionIsTop = Cur.getInt(Cur.getColumnIndex("LabelPositionIsTop")) == 1 ? true : false; // позиция надписи - сверху/снизу 
        res.TextLabelProp.LabelPositionOffset = Cur.getInt(Cur.getColumnIndex("LabelPositionOffset")); // сдвиг надписи

        // ===========================================
        // заполнение списка настроек закончено
        return res;
    }

    // Возвращает значение по указанному имени из ресурсов 
    private static int getIntResourceByName(Context context, String resName, int Default) {
        // Starts from the caller's fallback. getIdentifier searches this app's package for an
        // integer resource with the given name and returns 0 when none exists, in which case the
        // fallback comes back unchanged. Asking for T3_ARR_Margin when no such resource is
        // defined, for example, returns Default.
        int res = Default;
        int resId = context.getResources().getIdentifier(resName, "integer", context.getPackageName());
        if (resId != 0) {
            res = context.getResources().getInteger(resId);
        }
        return res;
    }

    // Возвращает значение по указанному имени из ресурсов 
    private static Boolean getBolResourceByName(Context context, String resName, Boolean Default) {
        // Same lookup for bool resources. The result is a boxed Boolean that callers assign to
        // boolean fields, so Default must not be null when the resource might be missing.
        Boolean res = Default;
        int resId = context.getResources().getIdentifier(resName, "bool", context.getPackageName());
        if (resId != 0) {
            res = context.getResources().getBoolean(resId);
        }
        return res;
    }

    // Удаляет кешированные изображения окружности часов по указанному ID темы 
    private static void deleteThemePreviewImagesFromCash(Context context,String ThemeID)
    {
        // Removes the day and night previews of one theme from the cache directory and skips files
        // that do not exist. Any exception is swallowed, so callers get no report of whether
        // deletion worked.
        try {
            String CashPath = context.getCacheDir().getPath();
            // Names must match those written by addThemePreviewImageToCache: theme_preview_, then
            // d or n, then the ID, then .png. ThemeID 15 gives theme_preview_d15.png and
            // theme_preview_n15.png.
            File file_d = new File(CashPath, "theme_preview_d" + ThemeID + ".png");
            if (file_d.exists()) {
                file_d.delete();
            }
            File file_n = new File(CashPath, "theme_preview_n" + ThemeID + ".png");
            if (file_n.exists()) {
                file_n.delete();
            }
        } catch (Exception e) {
            // здесь ошибок быть не должно
        }
    }

    // Добавляет кешированные изображения для данной темы 
    private static void addThemePreviewImageToCache(Context context,AppData.ThemeClass Theme) {

        // Graph.SaveClockPreviewBitmapToFile takes a widget-settings object, so the theme is
        // wrapped in a new, short-lived one. Zone and label are fixed, so every preview is drawn
        // with the same zone and label whichever widget a theme came from.
        AppData.WidgetSettingsClass tmpWS = new AppData.WidgetSettingsClass(context);
        // A fixed time-zone ID, with its label text taken from F00.getCityName for that same ID.
        tmpWS.TimeZoneProperty.TimeZoneID = "Europe/London";
        tmpWS.TimeZoneProperty.TextLabelText = F00.getCityName("Europe/London");
        // Attaches the theme's own settings object by reference. No separate copy is made for the
        // preview.
        tmpWS.ThemeSettings = Theme.ThemeSettings;
        // Density is read from the context at call time, because this static method has no helper
        // instance to read it from.
        int DisplayDPI = context.getResources().getDisplayMetrics().densityDpi;

        // The day image is drawn with the flag true and named with d, the night image with false
        // and n. Theme.ThemeID must already hold the row's ID, or the files are named after the
        // wrong ID and deleteThemePreviewImagesFromCash will not find them.
        Graph.SaveClockPreviewBitmapToFile(tmpWS, "theme_preview_d" + Theme.ThemeID, true, DisplayDPI, context);
        Graph.SaveClockPreviewBitmapToFile(tmpWS, "theme_preview_n" + Theme.ThemeID, false, DisplayDPI, context);
        SignalManager.LOGME("[SQLiteDataControl.addThemePreviewImageToCache] В кэш добавлен рисунок темы с ID=" + Theme.ThemeID);
    }

    /**
     * Inserts the built-in themes numbered 1 to AppData.THEMES_BASE_THEMES_COUNT, each read from
     * resources named T<i>_<setting>, and renders their previews. One ThemeClass is reused for the
     * whole loop, and every lookup falls back to that object's current value. A resource missing
     * for theme i therefore inherits theme i-1's value, and theme 1 inherits the constructor
     * defaults. If T5_ARR_Margin does not exist, theme 5 keeps theme 4's ArrowCircleRadius.
     */
    private static Boolean addBaseThemesToDB(Context context, SQLiteDatabase db){
        SignalManager.LOGME("[SQLiteDataControl.addBaseThemesToDB] Начинаю добавлять базовые темы в БД и кэш...");
        // Starts true and only ever changes to false, so one failed theme makes the whole result
        // false while the other themes are still added.
        Boolean res=true;
        AppData.ThemeClass currTheme = new AppData.ThemeClass(context);
        ContentValues cv = new ContentValues();
        for(int i=1; i <= AppData.THEMES_BASE_THEMES_COUNT; i++){  //Пока присутствуют 50 тем
            // Names are zero-padded to two digits, so 7 becomes 07 and sorts before 12 in the text
            // order used by getThemesList. Without padding, 7 would sort after 12. Padding covers
            // only 1 to 99, since 100 would sort before 12.
            if(i<10){currTheme.ThemeName="0"+String.valueOf(i);}
            else{currTheme.ThemeName = String.valueOf(i);}
            // Built-in themes are marked not editable. deleteAllBaseRecordsFromThemeTables and
            // getThemesList use that flag to tell them apart from user themes.
            currTheme.IsThemeEditable=false;
            // Each setting follows the pattern T, then the index, then a suffix. Integers go
            // through getIntResourceByName and flags through getBolResourceByName, each falling
            // back to the value already in currTheme.
            currTheme.ThemeSettings.ClockFacePref.IsBaseColorWithGradient = getBolResourceByName(context,
                    "T"+String.valueOf(i)+"_CF_BaseColor_IsGradient", currTheme.ThemeSettings.ClockFacePref.IsBaseColorWithGradient);
            currTheme.ThemeSettings.ClockFacePref.BaseColorGradientAngle = getIntResourceByName(context,
                    "T"+String.valueOf(i)+"_CF_BaseColor_GradientAngle", currTheme.ThemeSettings.ClockFacePref.BaseColorGradientAngle);
            currTheme.ThemeSettings.ClockFacePref.StartBaseColorEndPosition = getIntResourceByName(context,
                    "T"+String.valueOf(i)+"_CF_BaseColor_StartBaseColorEndPosition", currTheme.ThemeSettings.ClockFacePref.StartBaseColorEndPosition);
            currTheme.ThemeSettings.ClockFacePref.EndBaseColorStartPosition = getIntResourceByName(context,
                    "T"+String.valueOf(i)+"_CF_BaseColor_EndBaseColorStartPosition", currTheme.ThemeSettings.ClockFacePref.EndBaseColorStartPosition);
            currTheme.ThemeSettings.ClockFacePref.BaseColor_DY.BaseColor = getIntResourceByName(context,
                    "T"+String.valueOf(i)+"_CF_BaseColor_DY", currTheme.ThemeSettings.ClockFacePref.BaseColor_DY.BaseColor);
            currTheme.ThemeSettings.ClockFacePref.BaseColor_DY.IsIlluminateStartColor = getBolResourceByName(context,
                    "T"+String.valueOf(i)+"_CF_IsIlluminateStartColor_DY", currTheme.ThemeSettings.ClockFacePref.BaseColor_DY.IsIlluminateStartColor);
            currTheme.ThemeSettings.ClockFacePref.BaseColor_DY.IsIlluminateEndColor = getBolResourceByName(context,
                    "T"+String.valueOf(i)+"_CF_IsIlluminateEndColor_DY", currTheme.ThemeSettings.ClockFacePref.BaseColor_DY.IsIlluminateEndColor);
            currTheme.ThemeSettings.ClockFacePref.BaseColor_DY.StartColorChange = getIntResourceByName(context,
                    "T"+String.valueOf(i)+"_CF_StartColorChange_DY", currTheme.ThemeSettings.ClockFacePref.BaseColor_DY.StartColorChange);
            currTheme.ThemeSettings.ClockFacePref.BaseColor_DY.EndColorChange = getIntResourceByName(context,
                    "T"+String.valueOf(i)+"_CF_EndColorChange_DY", currTheme.ThemeSettings.ClockFacePref.BaseColor_DY.EndColorChange);
            currTheme.ThemeSettings.ClockFacePref.BaseColor_NT.BaseColor = getIntResourceByName(context,
                    "T"+String.valueOf(i)+"_CF_BaseColor_NT", currTheme.ThemeSettings.ClockFacePref.BaseColor_NT.BaseColor);
            currTheme.ThemeSettings.ClockFacePref.BaseColor_NT.IsIlluminateStartColor = getBolResourceByName(context,
                    "T"+String.valueOf(i)+"_CF_IsIlluminateStartColor_NT", currTheme.ThemeSettings.ClockFacePref.BaseColor_NT.IsIlluminateStartColor);
            currTheme.ThemeSettings.ClockFacePref.BaseColor_NT.IsIlluminateEndColor = getBolResourceByName(context,
                    "T"+String.valueOf(i)+"_CF_IsIlluminateEndColor_NT", currTheme.ThemeSettings.ClockFacePref.BaseColor_NT.IsIlluminateEndColor);
            currTheme.ThemeSettings.ClockFacePref.BaseColor_NT.StartColorChange = getIntResourceByName(context,
                    "T"+String.valueOf(i)+"_CF_StartColorChange_NT", currTheme.ThemeSettings.ClockFacePref.BaseColor_NT.StartColorChange);
            currTheme.ThemeSettings.ClockFacePref.BaseColor_NT.EndColorChange = getIntResourceByName(context,
                    "T"+String.valueOf(i)+"_CF_EndColorChange_NT", currTheme.ThemeSettings.ClockFacePref.BaseColor_NT.EndColorChange);
                        
            // Resource suffixes for the outer ring say BorderEFColor while the fields say EFColor.
            // The names below must be matched by hand, not derived from the field names.
            currTheme.ThemeSettings.ClockFacePref.IsEFColorWithGradient = getBolResourceByName(context, 
                                            "T"+String.valueOf(i)+"_CF_BorderEFColor_IsGradient", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.IsEFColorWithGradient);
            currTheme.ThemeSettings.ClockFacePref.EFColorGradientAngle = getIntResourceByName(context, 
                                            "T"+String.valueOf(i)+"_CF_BorderEFColor_GradientAngle", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.EFColorGradientAngle);             
            currTheme.ThemeSettings.ClockFacePref.StartEFColorEndPosition = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_BorderEFColor_StartBaseColorEndPosition", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.StartEFColorEndPosition);      
            currTheme.ThemeSettings.ClockFacePref.EndEFColorStartPosition = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_BorderEFColor_EndBaseColorStartPosition", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.EndEFColorStartPosition);
            currTheme.ThemeSettings.ClockFacePref.EFColor_DY.BaseColor = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_BorderEF_Color_DY", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.EFColor_DY.BaseColor);
            currTheme.ThemeSettings.ClockFacePref.EFColor_DY.IsIlluminateStartColor = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_IsIlluminateStartBorderEFColor_DY", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.EFColor_DY.IsIlluminateStartColor);
            currTheme.ThemeSettings.ClockFacePref.EFColor_DY.IsIlluminateEndColor = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_IsIlluminateEndBorderEFColor_DY", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.EFColor_DY.IsIlluminateEndColor);
            currTheme.ThemeSettings.ClockFacePref.EFColor_DY.StartColorChange = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_StartBorderEFColorChange_DY", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.EFColor_DY.StartColorChange);
            currTheme.ThemeSettings.ClockFacePref.EFColor_DY.EndColorChange = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_EndBorderEFColorChange_DY", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.EFColor_DY.EndColorChange);
            currTheme.ThemeSettings.ClockFacePref.EFColor_NT.BaseColor = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_BorderEF_Color_NT", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.EFColor_NT.BaseColor);
            currTheme.ThemeSettings.ClockFacePref.EFColor_NT.IsIlluminateStartColor = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_IsIlluminateStartBorderEFColor_NT", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.EFColor_NT.IsIlluminateStartColor);
            currTheme.ThemeSettings.ClockFacePref.EFColor_NT.IsIlluminateEndColor = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_IsIlluminateEndBorderEFColor_NT", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.EFColor_NT.IsIlluminateEndColor);
            currTheme.ThemeSettings.ClockFacePref.EFColor_NT.StartColorChange = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_StartBorderEFColorChange_NT", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.EFColor_NT.StartColorChange);
            currTheme.ThemeSettings.ClockFacePref.EFColor_NT.EndColorChange = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_EndBorderEFColorChange_NT", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.EFColor_NT.EndColorChange);
            currTheme.ThemeSettings.ClockFacePref.BorderEFW_PX = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_BorderEFW", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.BorderEFW_PX);              
            currTheme.ThemeSettings.ClockFacePref.IsBorderColorWithGradient = getBolResourceByName(context, 
                                            "T"+String.valueOf(i)+"_CF_BorderBDColor_IsGradient", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.IsBorderColorWithGradient);
            currTheme.ThemeSettings.ClockFacePref.BorderColorGradientAngle = getIntResourceByName(context, 
                                            "T"+String.valueOf(i)+"_CF_BorderBDColor_GradientAngle", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.BorderColorGradientAngle);             
            currTheme.ThemeSettings.ClockFacePref.StartBorderColorEndPosition = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_BorderBDColor_StartBaseColorEndPosition", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.StartBorderColorEndPosition);      
            currTheme.ThemeSettings.ClockFacePref.EndBorderColorStartPosition = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_BorderBDColor_EndBaseColorStartPosition", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.EndBorderColorStartPosition);
            currTheme.ThemeSettings.ClockFacePref.BorderColor_DY.BaseColor = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_BorderBD_Color_DY", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.BorderColor_DY.BaseColor);
            currTheme.ThemeSettings.ClockFacePref.BorderColor_DY.IsIlluminateStartColor = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_IsIlluminateStartBorderBDColor_DY", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.BorderColor_DY.IsIlluminateStartColor);
            currTheme.ThemeSettings.ClockFacePref.BorderColor_DY.IsIlluminateEndColor = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_IsIlluminateEndBorderBDColor_DY", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.BorderColor_DY.IsIlluminateEndColor);
            currTheme.ThemeSettings.ClockFacePref.BorderColor_DY.StartColorChange = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_StartBorderBDColorChange_DY", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.BorderColor_DY.StartColorChange);
            currTheme.ThemeSettings.ClockFacePref.BorderColor_DY.EndColorChange = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_EndBorderBDColorChange_DY", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.BorderColor_DY.EndColorChange);
            currTheme.ThemeSettings.ClockFacePref.BorderColor_NT.BaseColor = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_BorderBD_Color_NT", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.BorderColor_NT.BaseColor);
            currTheme.ThemeSettings.ClockFacePref.BorderColor_NT.IsIlluminateStartColor = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_IsIlluminateStartBorderBDColor_NT", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.BorderColor_NT.IsIlluminateStartColor);
            currTheme.ThemeSettings.ClockFacePref.BorderColor_NT.IsIlluminateEndColor = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_IsIlluminateEndBorderBDColor_NT", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.BorderColor_NT.IsIlluminateEndColor);
            currTheme.ThemeSettings.ClockFacePref.BorderColor_NT.StartColorChange = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_StartBorderBDColorChange_NT", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.BorderColor_NT.StartColorChange);
            currTheme.ThemeSettings.ClockFacePref.BorderColor_NT.EndColorChange = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_EndBorderBDColorChange_NT",
                                                                                    currTheme.ThemeSettings.ClockFacePref.BorderColor_NT.EndColorChange);
            currTheme.ThemeSettings.ClockFacePref.BorderBDW_PX = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_BorderBDW", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.BorderBDW_PX);              
            currTheme.ThemeSettings.ClockFacePref.IsIFColorWithGradient = getBolResourceByName(context, 
                                            "T"+String.valueOf(i)+"_CF_BorderIFColor_IsGradient", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.IsIFColorWithGradient);
            currTheme.ThemeSettings.ClockFacePref.IFColorGradientAngle = getIntResourceByName(context, 
                                            "T"+String.valueOf(i)+"_CF_BorderIFColor_GradientAngle", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.IFColorGradientAngle);             
            currTheme.ThemeSettings.ClockFacePref.StartIFColorEndPosition = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_BorderIFColor_StartBaseColorEndPosition", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.StartIFColorEndPosition);      
            currTheme.ThemeSettings.ClockFacePref.EndIFColorStartPosition = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_BorderIFColor_EndBaseColorStartPosition", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.EndIFColorStartPosition);
            currTheme.ThemeSettings.ClockFacePref.IFColor_DY.BaseColor = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_BorderIF_Color_DY", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.IFColor_DY.BaseColor);
            currTheme.ThemeSettings.ClockFacePref.IFColor_DY.IsIlluminateStartColor = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_IsIlluminateStartBorderIFColor_DY", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.IFColor_DY.IsIlluminateStartColor);
            currTheme.ThemeSettings.ClockFacePref.IFColor_DY.IsIlluminateEndColor = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_IsIlluminateEndBorderIFColor_DY", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.IFColor_DY.IsIlluminateEndColor);
            currTheme.ThemeSettings.ClockFacePref.IFColor_DY.StartColorChange = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_StartBorderIFColorChange_DY", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.IFColor_DY.StartColorChange);
            currTheme.ThemeSettings.ClockFacePref.IFColor_DY.EndColorChange = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_EndBorderIFColorChange_DY", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.IFColor_DY.EndColorChange);
            currTheme.ThemeSettings.ClockFacePref.IFColor_NT.BaseColor = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_BorderIF_Color_NT", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.IFColor_NT.BaseColor);
            currTheme.ThemeSettings.ClockFacePref.IFColor_NT.IsIlluminateStartColor = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_IsIlluminateStartBorderIFColor_NT", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.IFColor_NT.IsIlluminateStartColor);
            currTheme.ThemeSettings.ClockFacePref.IFColor_NT.IsIlluminateEndColor = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_IsIlluminateEndBorderIFColor_NT", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.IFColor_NT.IsIlluminateEndColor);
            currTheme.ThemeSettings.ClockFacePref.IFColor_NT.StartColorChange = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_StartBorderIFColorChange_NT", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.IFColor_NT.StartColorChange);
            currTheme.ThemeSettings.ClockFacePref.IFColor_NT.EndColorChange = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_EndBorderIFColorChange_NT",
                                                                                    currTheme.ThemeSettings.ClockFacePref.IFColor_NT.EndColorChange);
            currTheme.ThemeSettings.ClockFacePref.BorderIFW_PX = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_BorderIFW", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.BorderIFW_PX);
            
            currTheme.ThemeSettings.ClockFacePref.FullRadius_DP = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_FullRadius_DP", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.FullRadius_DP);                          
            currTheme.ThemeSettings.ClockFacePref.IsBorderShadowPresent = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_IsBorderShadowPresent", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.IsBorderShadowPresent);
            currTheme.ThemeSettings.ClockFacePref.BorderShadowSize = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_BorderShadowSize", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.BorderShadowSize);
            currTheme.ThemeSettings.ClockFacePref.BorderShadowDensity = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_BorderShadowDensity", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.BorderShadowDensity);

            // Grid settings start here. IsHourGridPresent, on the next statement, is read as an
            // integer resource, not a bool, matching its integer column.
            currTheme.ThemeSettings.GridProp.IsGridPresent = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_GRID_IsGridPresent",  
                                                                                    currTheme.ThemeSettings.GridProp.IsGridPresent);
            currTheme.ThemeSettings.GridProp.IsHourGridPresent = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_GRID_IsHourGridPresent",  
                                                                                    currTheme.ThemeSettings.GridProp.IsHourGridPresent);
            currTheme.ThemeSettings.GridProp.IsMinuteGridPresent = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_GRID_IsMinuteGridPresent",  
                                                                                    currTheme.ThemeSettings.GridProp.IsMinuteGridPresent);
            currTheme.ThemeSettings.GridProp.IsFirstGridCirclePresent = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_GRID_IsFirstGridCirclePresent",  
                                                                                    currTheme.ThemeSettings.GridProp.IsFirstGridCirclePresent);
            currTheme.ThemeSettings.GridProp.IsSecondGridCirclePresent = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_GRID_IsSecondGridCirclePresent",  
                                                                                    currTheme.ThemeSettings.GridProp.IsSecondGridCirclePresent);
            currTheme.ThemeSettings.GridProp.FirstCircleGridMargin_DP = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_GRID_FirstCircleGridMargin",  
                                                                                    currTheme.ThemeSettings.GridProp.FirstCircleGridMargin_DP);
            currTheme.ThemeSettings.GridProp.FirstCircleGridWidth_DP = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_GRID_FirstCircleGridWidth",  
                                                                                    currTheme.ThemeSettings.GridProp.FirstCircleGridWidth_DP);
            currTheme.ThemeSettings.GridProp.SecondCircleGridMargin_DP = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_GRID_SecondCircleGridMargin",  
                                                                                    currTheme.ThemeSettings.GridProp.SecondCircleGridMargin_DP);
            currTheme.ThemeSettings.GridProp.SecondCircleGridWidth_DP = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_GRID_SecondCircleGridWidth",  
                                                                                    currTheme.ThemeSettings.GridProp.SecondCircleGridWidth_DP);

            currTheme.ThemeSettings.GridProp.HourGridMargin_DP = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_GRID_HourGridMargin",  
                                                                                    currTheme.ThemeSettings.GridProp.HourGridMargin_DP);
            currTheme.ThemeSettings.GridProp.HourGridLength_DP = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_GRID_HourGridLength",  
                                                                                    currTheme.ThemeSettings.GridProp.HourGridLength_DP);
            currTheme.ThemeSettings.GridProp.HourGridWidth_DP = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_GRID_HourGridWidth",  
                                                                                    currTheme.ThemeSettings.GridProp.HourGridWidth_DP);

            currTheme.ThemeSettings.GridProp.MinuteGridMargin_DP = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_GRID_MinuteGridMargin",  
                                                                                    currTheme.ThemeSettings.GridProp.MinuteGridMargin_DP);
            currTheme.ThemeSettings.GridProp.MinuteGridLength_DP = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_GRID_MinuteGridLength",  
                                                                                    currTheme.ThemeSettings.GridProp.MinuteGridLength_DP);
            currTheme.ThemeSettings.GridProp.MinuteGridWidth_DP = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_GRID_MinuteGridWidth",  
                                                                                    currTheme.ThemeSettings.GridProp.MinuteGridWidth_DP);
            // Настройки цвета сетки
            currTheme.ThemeSettings.GridProp.GridColor_DY = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_GRID_GridColor_DY",  
                                                                                    currTheme.ThemeSettings.GridProp.GridColor_DY);
            currTheme.ThemeSettings.GridProp.GridColor_NT = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_GRID_GridColor_NT",  
                                                                                    currTheme.ThemeSettings.GridProp.GridColor_NT);
            
            //Зона анализа и установки настроек чисел в теме
            currTheme.ThemeSettings.NumbersProp.ShowNumbers = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_NMBR_ShowNumbers",  
                                                                                    currTheme.ThemeSettings.NumbersProp.ShowNumbers);  
            // IsNumbersRadialView is a bool resource, while ShowNumbers just above is an integer
            // resource, in line with how both are stored.
            currTheme.ThemeSettings.NumbersProp.IsNumbersRadialView = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_NMBR_IsNumbersRadialView",  
                                                                                    currTheme.ThemeSettings.NumbersProp.IsNumbersRadialView);  
            currTheme.ThemeSettings.NumbersProp.MarginFromClockRadius_PX = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_NMBR_MarginFromClockRadius",  
                                                                                    currTheme.ThemeSettings.NumbersProp.MarginFromClockRadius_PX);    
            currTheme.ThemeSettings.NumbersProp.NambersColor_DY = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_NMBR_NambersColor_DY",  
                                                                                    currTheme.ThemeSettings.NumbersProp.NambersColor_DY); 
            currTheme.ThemeSettings.NumbersProp.NambersColor_NT = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_NMBR_NambersColor_NT",  
                                                                                    currTheme.ThemeSettings.NumbersProp.NambersColor_NT);
            currTheme.ThemeSettings.NumbersProp.NambersSizeFrom100 = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_NMBR_NambersSizeFrom100",  
                                                                                    currTheme.ThemeSettings.NumbersProp.NambersSizeFrom100);    
            currTheme.ThemeSettings.NumbersProp.NambersStyleIndex = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_NMBR_NambersStyleIndex",  
                                                                                    currTheme.ThemeSettings.NumbersProp.NambersStyleIndex);
                            
            //Зона анализа и установки настроек текстовой надписи в теме    
            currTheme.ThemeSettings.TextLabelProp.LabelFontIsBold = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_TLPR_LabelFontIsBold",  
                                                                                    currTheme.ThemeSettings.TextLabelProp.LabelFontIsBold);  
            currTheme.ThemeSettings.TextLabelProp.LabelFontIsItalic = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_TLPR_LabelFontIsItalic",  
                                                                                    currTheme.ThemeSettings.TextLabelProp.LabelFontIsItalic);  
            currTheme.ThemeSettings.TextLabelProp.LabelFontIsUnderLine = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_TLPR_LabelFontIsUnderLine",  
                                                                                    currTheme.ThemeSettings.TextLabelProp.LabelFontIsUnderLine);  
            currTheme.ThemeSettings.TextLabelProp.LabelFontSize  = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_TLPR_LabelFontSize",  
                                                                                    currTheme.ThemeSettings.TextLabelProp.LabelFontSize);  
            currTheme.ThemeSettings.TextLabelProp.LabelFontColor_DY = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_TLPR_LabelFontColor_DY",  
                                                                                    currTheme.ThemeSettings.TextLabelProp.LabelFontColor_DY); 
            currTheme.ThemeSettings.TextLabelProp.LabelFontColor_NT = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_TLPR_LabelFontColor_NT",  
                                                                                    currTheme.ThemeSettings.TextLabelProp.LabelFontColor_NT);   
            currTheme.ThemeSettings.TextLabelProp.LabelPositionIsTop = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_TLPR_LabelPositionIsTop",  
                                                                                    currTheme.ThemeSettings.TextLabelProp.LabelPositionIsTop); 
            currTheme.ThemeSettings.TextLabelProp.LabelPositionOffset = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_TLPR_LabelPositionOffset",  
                                                                                    currTheme.ThemeSettings.TextLabelProp.LabelPositionOffset);

            //Зона анализа и установки настроек стрелок в теме
            currTheme.ThemeSettings.ArrowProp.ArrowCircleRadius = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_Margin",  
                                                                                    currTheme.ThemeSettings.ArrowProp.ArrowCircleRadius); 
            // ArrowFormIndex is read here. The ArrowCircleRadius set just before takes its value
            // from a resource with the suffix _ARR_Margin, not from a name based on the field.
            currTheme.ThemeSettings.ArrowProp.ArrowFormIndex = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_FormIndex",  
                                                                                    currTheme.ThemeSettings.ArrowProp.ArrowFormIndex); 
            currTheme.ThemeSettings.ArrowProp.SArrowFormIndex = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_SFormIndex",  
                                                                                    currTheme.ThemeSettings.ArrowProp.SArrowFormIndex); 
            currTheme.ThemeSettings.ArrowProp.IsSecArrowSowing = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_IsSecArrowSowing",  
                                                                                    currTheme.ThemeSettings.ArrowProp.IsSecArrowSowing);
            // The hour and minute arrow colour comes from the suffix _ARR_HMColor_DY, whose
            // letters are reversed compared with the field MHArrowColorIndex_DY.
            currTheme.ThemeSettings.ArrowProp.MHArrowColorIndex_DY = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_HMColor_DY",  
                                                                                    currTheme.ThemeSettings.ArrowProp.MHArrowColorIndex_DY);        
            currTheme.ThemeSettings.ArrowProp.MHArrowColorIndex_NT = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_HMColor_NT",  
                                                                                    currTheme.ThemeSettings.ArrowProp.MHArrowColorIndex_NT);        
            currTheme.ThemeSettings.ArrowProp.SecArrowColorIndex_DY = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_SecColor_DY",  
                                                                                    currTheme.ThemeSettings.ArrowProp.SecArrowColorIndex_DY);
            currTheme.ThemeSettings.ArrowProp.SecArrowColorIndex_NT = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_SecColor_NT",  
                                                                                    currTheme.ThemeSettings.ArrowProp.SecArrowColorIndex_NT);
            //Тени стрелок в дневное время
            currTheme.ThemeSettings.ArrowProp.Shadow_DY.IsShadowPresent = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_ShadowIsPresent_DY",  
                                                                                    currTheme.ThemeSettings.ArrowProp.Shadow_DY.IsShadowPresent);
            currTheme.ThemeSettings.ArrowProp.Shadow_DY.ColorOfShadow = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_ShadowColor_DY",  
                                                                                    currTheme.ThemeSettings.ArrowProp.Shadow_DY.ColorOfShadow);              
            currTheme.ThemeSettings.ArrowProp.Shadow_DY.DisperseRadius = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_ShadowRadius_DY",  
                                                                                    currTheme.ThemeSettings.ArrowProp.Shadow_DY.DisperseRadius);  
            currTheme.ThemeSettings.ArrowProp.Shadow_DY.Angle = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_ShadowAngle_DY",  
                                                                                    currTheme.ThemeSettings.ArrowProp.Shadow_DY.Angle);            
            currTheme.ThemeSettings.ArrowProp.Shadow_DY.Distance = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_ShadowDistance_DY",  
                                                                                    currTheme.ThemeSettings.ArrowProp.Shadow_DY.Distance);   
            currTheme.ThemeSettings.ArrowProp.Shadow_DY.PorteDuffTypeIndex = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_ShadowPDType_DY",  
                                                                                    currTheme.ThemeSettings.ArrowProp.Shadow_DY.PorteDuffTypeIndex);
            //Тени стрелок в ночное время
            currTheme.ThemeSettings.ArrowProp.Shadow_NT.IsShadowPresent = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_ShadowIsPresent_NT",  
                                                                                    currTheme.ThemeSettings.ArrowProp.Shadow_NT.IsShadowPresent);
            currTheme.ThemeSettings.ArrowProp.Shadow_NT.ColorOfShadow = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_ShadowColor_NT",  
                                                                                    currTheme.ThemeSettings.ArrowProp.Shadow_NT.ColorOfShadow);              
            currTheme.ThemeSettings.ArrowProp.Shadow_NT.DisperseRadius = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_ShadowRadius_NT",  
                                                                                    currTheme.ThemeSettings.ArrowProp.Shadow_NT.DisperseRadius);  
            currTheme.ThemeSettings.ArrowProp.Shadow_NT.Angle = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_ShadowAngle_NT",  
                                                                                    currTheme.ThemeSettings.ArrowProp.Shadow_NT.Angle);            
            currTheme.ThemeSettings.ArrowProp.Shadow_NT.Distance = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_ShadowDistance_NT",  
                                                                                    currTheme.ThemeSettings.ArrowProp.Shadow_NT.Distance);   
            currTheme.ThemeSettings.ArrowProp.Shadow_NT.PorteDuffTypeIndex = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_ShadowPDType_NT",  
                                                                                    currTheme.ThemeSettings.ArrowProp.Shadow_NT.PorteDuffTypeIndex);             
             
            // The shared ContentValues is cleared and refilled, so it holds only this theme's keys
            // and values.
            cv.clear();
            addThemeContentValues(cv, currTheme);
            try{
                // insert returns the new ThemeID or -1. Storing it on currTheme makes the preview
                // files below carry the right ID.
                currTheme.ThemeID = db.insert("Themes", null, cv);
                // Previews are rendered only for rows that were actually inserted. A -1 result
                // marks the run false, and the loop moves on to the next theme.
                if(currTheme.ThemeID!=-1){
                    SignalManager.LOGME("[SQLiteDataControl.addBaseThemesToDB] Добавляю тему №"+i+" "+SignalManager.getFreeMemory() +"...");
                    // Rendering runs inside the insert loop with the database still open. The log
                    // lines on either side record free memory before and after each theme.
                    addThemePreviewImageToCache(context, currTheme); //Генерируется preview_image
                    SignalManager.LOGME("[SQLiteDataControl.addBaseThemesToDB] Добавлена тема №"+i+" "+SignalManager.getFreeMemory() +"...");
                }
                else{res=false;}
            }
            catch (Exception e){
                // An exception from either the insert or the rendering is logged and marks the
                // result false. The next theme is still processed.
                res=false;
                SignalManager.LOGME("[SQLiteDataControl.addBaseThemesToDB] Сбой добавления темы №"+i+"...");
                SignalManager.LOGME("[SQLiteDataControl.addBaseThemesToDB] "+e.getMessage());
            }
        }
        // true only if every theme was inserted without error.
        return res;
    }

	
	
	
	// ==============================================================================
	// удаление данных
	// ==============================================================================	
	//все записи из таблицы настроек виджетов
	public static Boolean deleteAllRecordsForomWSTables(Context context)
		{
		// Deletes every widget-settings row. Alarms and sectors that belong to those widgets stay
		// in their own tables.
		Boolean res = true;
		// Like the other static methods, this builds its own helper. Opening the database runs
		// onCreate or onUpgrade first if the file is new or older than FV_DATABASE_VERSION.
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase(); 
		
			try 
			{
				// A null where clause removes all rows, and an empty table still counts as
				// success.
				db.delete("WidgetSettings", null, null);
			} 	
			catch(Exception e)
				{
				res = false;
				}
		
		db.close(); 
		dbh.close();
		return res;
		}
	//из таблицы настроек виджетов
	public static Boolean deleteRecordForomWSTables(Context context, long WID)
		{
		// Removes one widget's settings row. Its alarms and sectors are not touched, and the
		// result is true even when no row matched.
		Boolean res = true;
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase(); 
		
		try 
			{
			// The ID is passed as a bound argument, turned into text for the selection.
			db.delete("WidgetSettings", "WidgetID=?", new String[] {String.valueOf(WID)}); 
			} 
		catch (Exception e)
			{
			res = false;
			}
			
		db.close(); 
		dbh.close();
		return res;
		}
	//из табилцы настроек виджетов и таблиц будилинков удалить все записи, кроме перечисленных в массиве
	public static Boolean deleteAlienRecordsFromAllTables(Context context, int[] WIDs)
		{
		// Keeps only the widgets listed in WIDs and removes the sectors, alarms and settings of
		// every other widget. Returns false if any of the three statements throws. Statements that
		// already ran are not undone, because they run outside a transaction.
		Boolean res = true;
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase(); 
		
		String IDs;
		// A null or empty array gives the list (), and SQLite treats NOT IN () as true for every
		// row. In that case all rows of all three tables are deleted.
		if (WIDs == null)
			{
			IDs = "()";
			}
		else 
			{
			if (WIDs.length == 0)
				{
				IDs = "()";
				}
			else
				{
				  // Builds a comma-separated list, so {12, 40} becomes (12, 40). Six characters
				  // per ID is only the starting capacity, and the builder grows if needed.
				  StringBuilder sb = new StringBuilder(WIDs.length * 6);
				  sb.append('(');
				  sb.append(WIDs[0]);
				  for (int i = 1; i < WIDs.length; i++) 
					  {
					  sb.append(", ");
					  sb.append(WIDs[i]);
					  }
				  sb.append(')');
				  IDs = sb.toString();	
				}	
			}
		
		// Each table is matched on its own widget-ID column: WidgetID, AlarmClock_WID and T01_F02.
		String sql1 = "delete from WidgetSettings where WidgetID not in "+IDs;		
		String sql2 = "delete from AlarmClocks where AlarmClock_WID not in "+IDs;	
		String sql3 = "delete from T01 where T01_F02 not in "+IDs;	
		
			try 
				{
				// Runs in this order: sectors, then alarms, then widget settings. If a later
				// statement fails, the earlier ones have already removed their rows.
				db.execSQL(sql3);
				db.execSQL(sql2);
				db.execSQL(sql1);
				SignalManager.LOGME("[SQLiteDataControl.deleteAlienRecordsFromAllTables] Процедура удаления настроек с ID отличными от "+IDs+" выполнена...");
				} 	
			catch(Exception e)
				{
				res = false;
				SignalManager.LOGME("[SQLiteDataControl.deleteAlienRecordsFromAllTables] !!! ERROR !!! ERROR !!! ERROR !!!");
				SignalManager.LOGME("[SQLiteDataControl.deleteAlienRecordsFromAllTables] "+e.getMessage());
				}
		
		db.close(); 
		dbh.close();
		return res;
		}
	
	// ==============================================================================
	// добавление новых данных
	// ==============================================================================
	//вставка данных в таблицу настроек виджетов
	public static long insertIntoWSTable(Context context, AppData.WidgetSettingsClass iWS)
		{
		// Saves a widget's full settings row, updating it when the WidgetID already exists and
		// inserting it otherwise. Returns the WidgetID on success and -1 on failure. Because
		// WidgetID is the INTEGER PRIMARY KEY, insert's returned row ID equals it, so both paths
		// give the same number, such as 57 for widget 57.
		SignalManager.LOGME("[SQLiteDataControl.insertIntoWSTable] +++");
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase(); 
		
		// The existence check runs on the same open database just before the write, and decides
		// between update and insert.
		Boolean isRecordExist = isRecordPresentInWSTable_LOCAL(db, iWS.WidgetID);

		ContentValues cv = new ContentValues();

		// WidgetID is supplied explicitly. The key is not autoincrement, so the row must carry the
		// widget's own ID.
		cv.put("WidgetID", iWS.WidgetID);
		// The WidgetSizeDP field is stored under the column WidgetSize.
		cv.put("WidgetSize", iWS.WidgetSizeDP);
		//--- TimeZoneProperty --------------------------------
		cv.put("TimeZoneID", iWS.TimeZoneProperty.TimeZoneID);
		cv.put("TextLabelIsShowing", iWS.TimeZoneProperty.TextLabelIsShowing);
		cv.put("TextLabelText", iWS.TimeZoneProperty.TextLabelText);
		//--- ThemeSettings -----------------------------------
		addThemeSettingsContentValues(cv, iWS.ThemeSettings);
		//--- ThemeView ---------------------------------------
		cv.put("IsDayTheme", iWS.ThemeView.IsDayTheme);
		cv.put("IsAutoThemeChange", iWS.ThemeView.IsAutoThemeChange);
		// The ThemeView fields DayThemeStartHour and DayThemeEndHour go to the columns
		// DayStartHour and DayEndHour.
		cv.put("DayStartHour", iWS.ThemeView.DayThemeStartHour);
		cv.put("DayEndHour", iWS.ThemeView.DayThemeEndHour);
		//--- BellProp ----------------------------------------
		cv.put("IsBellEnabled", iWS.BellProp.IsBellEnabled);
		cv.put("IsBellPeriodicly", iWS.BellProp.IsBellPeriodicly);
		cv.put("BellPeriodStart", iWS.BellProp.BellPeriodStart);
		cv.put("BellPeriodFinish", iWS.BellProp.BellPeriodFinish);
		cv.put("BellMelody", iWS.BellProp.BellMelody);
		cv.put("BellVolume", iWS.BellProp.BellVolume);
		//--- MenuSettings ------------------------------------
		cv.put("MenuPrimarySettings", iWS.MenuSettings.PrimaryElements);
		// Menu elements are stored as two integers, the columns added by the last upgrade step.
		cv.put("MenuSecondarySettings", iWS.MenuSettings.SecondaryElements);
		
		// Stays -1 if the write throws, because the catch below does not change it.
		long res = -1;
			try
			{
			  
			  if (isRecordExist)
					{
					  // update returns the number of changed rows. Zero means the row vanished
					  // between the check and the write, and the result is then -1.
					  if (db.update("WidgetSettings", cv, "WidgetID=?", new String[] {String.valueOf(iWS.WidgetID)}) >0)
						    {
							res = iWS.WidgetID;
						    }
						else
						    {
							res = -1;
						    }
					}
			  else 
					{
					// Returns the new row ID, or -1 if SQLite rejects the row, for example because
					// a NOT NULL column received null.
					res = db.insert("WidgetSettings", null, cv);
					}
			}
			catch (Exception e)
			{
			}
		db.close(); 
		dbh.close();
		
		return res;
		}
	//читает данные из таблицы настроек виджетов согласно структуре WidgetSettingsClass
	public static AppData.WidgetSettingsClass readWSFromTable(Context context, long WID)
		{
		// Starts from a default WidgetSettingsClass. When no row matches WID the defaults come
		// back unchanged, so callers need isRecordPresentInWSTable to tell a missing widget from
		// one with default settings.
		AppData.WidgetSettingsClass rWS = new AppData.WidgetSettingsClass(context);

		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();

		// The ID is quoted, but WidgetID has integer affinity, so SQLite turns '57' back into 57
		// before comparing.
		String sql = "select * from WidgetSettings where WidgetID='"+WID+"'";
		Cursor c = db.rawQuery(sql, null);
		if (c != null)
			{
			  // At most one row can match the primary key. On an empty result moveToFirst returns
			  // false and every assignment is skipped.
			  if (c.moveToFirst())
				  {
			      rWS.WidgetID = c.getInt(c.getColumnIndex("WidgetID"));
				  rWS.WidgetSizeDP = c.getInt(c.getColumnIndex("WidgetSize"));
				  //--- TimeZoneProperty --------------------------------
				  rWS.TimeZoneProperty.TimeZoneID = c.getString(c.getColumnIndex("TimeZoneID"));
				  // A flag is true only when stored as 1.
				  rWS.TimeZoneProperty.TextLabelIsShowing = c.getInt(c.getColumnIndex("TextLabelIsShowing"))==1?true:false;
				  // After the label text, the whole theme block is rebuilt from this row by
				  // readThemeSettingsFromCursor. That works here because WidgetSettings has the
				  // same settings columns as Themes.
				  rWS.TimeZoneProperty.TextLabelText = c.getString(c.getColumnIndex("TextLabelText"));
				  //--- ThemeSettings -----------------------------------
				  rWS.ThemeSettings = readThemeSettingsFromCursor(context, c);
				  //--- ThemeView ---------------------------------------
				  rWS.ThemeView.IsDayTheme = c.getInt(c.getColumnIndex("IsDayTheme"))==1?true:false;
				  rWS.ThemeView.IsAutoThemeChange = c.getInt(c.getColumnIndex("IsAutoThemeChange"))==1?true:false;
				  rWS.ThemeView.DayThemeStartHour = c.getInt(c.getColumnIndex("DayStartHour"));
				  rWS.ThemeView.DayThemeEndHour = c.getInt(c.getColumnIndex("DayEndHour"));
				  //--- BellProp ----------------------------------------
				  rWS.BellProp.IsBellEnabled = c.getInt(c.getColumnIndex("IsBellEnabled"))==1?true:false;
				  rWS.BellProp.IsBellPeriodicly = c.getInt(c.getColumnIndex("IsBellPeriodicly"))==1?true:false;
				  rWS.BellProp.BellPeriodStart = c.getInt(c.getColumnIndex("BellPeriodStart"));
				  rWS.BellProp.BellPeriodFinish = c.getInt(c.getColumnIndex("BellPeriodFinish"));
				  rWS.BellProp.BellMelody = c.getInt(c.getColumnIndex("BellMelody"));
				  rWS.BellProp.BellVolume = c.getInt(c.getColumnIndex("BellVolume"));
				  //--- MenuSettings ------------------------------------
				  rWS.MenuSettings.PrimaryElements = c.getInt(c.getColumnIndex("MenuPrimarySettings"));
				  rWS.MenuSettings.SecondaryElements = c.getInt(c.getColumnIndex("MenuSecondarySettings"));
		     	  }
			  // The cursor is closed before the database. The returned object holds only plain
			  // values copied from the row.
			  c.close();
			}
		db.close(); 
		dbh.close();
		
		return rWS;
		}	
	
	// ==============================================================================
	// проверка наличия данных в базе
	// ==============================================================================	
	//проверяет запись в таблице настроек виджетов
	public static Boolean isRecordPresentInWSTable(Context context, int recordID)
		{
		// Answers whether a settings row exists for recordID by counting the matching rows. It
		// uses its own helper and closes it, unlike the _LOCAL variant, which reuses an open
		// database.
		Boolean res = false;
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();

		String sql = "select * from WidgetSettings where WidgetID='"+recordID+"'";

		
		Cursor c = db.rawQuery(sql, null);
		if (c != null)
			{
			if (c.getCount()>0)
				{
				 res = true;
				}
			c.close();	
			}
		
		db.close(); 
		dbh.close();
		
		return res;
		}
	
	/**
	 * Возвращает перечень всех ID записей в таблице настроек виджетов в виде одной строки, с разделителем -||-
	 */
	public static String getAllIDsFtomWSTable(Context context)
		{
		// Joins every WidgetID in query order, each followed by -||-. Two widgets 3 and 8 give
		// 3-||-8-||-, and an empty table gives an empty string. TableIsEmpty! appears only if
		// rawQuery returns null.
		String res = "";
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();

		String sql = "select * from WidgetSettings";

		
		Cursor c = db.rawQuery(sql, null);
		if (c != null)
			{
			  if (c.moveToFirst())
					{
					  do
						{
						// getString reads the integer key as its text form.
						res = res + c.getString(c.getColumnIndex("WidgetID")) + "-||-";  
						}
					   while (c.moveToNext());
					}
			  c.close();
			}
		else
			{
			res = "TableIsEmpty!";
			}
			
		
		db.close(); 
		dbh.close();
		
		return res;
		}
	
	/**
	 * Version of isRecordPresentInWSTable for a database the caller already holds. It closes only
	 * its own cursor, so the caller keeps ownership of db and must close it.
	 */
	private static Boolean isRecordPresentInWSTable_LOCAL(SQLiteDatabase db, int recordID)
		{
		Boolean res = false;
		String sql = "select * from WidgetSettings where WidgetID='"+recordID+"'";

		
		Cursor c = db.rawQuery(sql, null);
		if (c != null)
			{
			if (c.getCount()>0)
				{
				 res = true;
				}
			c.close();	
			}
		
		return res;
		}
	
	
	// ==============================================================================
	// работа с таблицей Themes
	// ==============================================================================
	/**
	 * удаляет все базовые темы в таблице
	 */
	public static Boolean deleteAllBaseRecordsFromThemeTables(Context context, SQLiteDatabase db)
		{
		// Removes every theme whose IsThemeEditable is not 1, which is how base themes are stored,
		// so user themes stay. It works on the database passed in, leaves it open, and removes no
		// preview files.
		Boolean res = true;
			try 
			{
				// No selection arguments are needed, because the condition is a constant.
				db.delete("Themes", "IsThemeEditable<>1",  null);
			} 	
			catch(Exception e)
				{
				res = false;
				}
		return res;
		}
	/**
	 * удаляет пользовательскую тему в таблице
	 */
	public static Boolean deleteUserThemeForomThemeTables(Context context, long ThemeID)
		{
		// Deletes one theme row by ID, then its two cached previews. The query does not check
		// IsThemeEditable, so the ID of a base theme deletes that base theme too.
		Boolean res = true;
		
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase(); 
		
			try 
				{
				// The ID is quoted and matched against the integer key through column affinity.
				db.delete("Themes", "ThemeID='"+ThemeID+"'",  null);
				} 	
			catch(Exception e)
				{
				res = false;
				}
		 
		db.close(); 
		dbh.close();
		
		// Previews are removed only if the delete did not throw, even when no row matched. The
		// database is already closed by this point.
		if (res)
			{
			deleteThemePreviewImagesFromCash(context, String.valueOf(ThemeID));
			}
		
		return res;
		}
	/**
	 * добавляет тему в базу даннных. возвращает ID темы.
	 * в случае неудачи возвращает -1  
	 */
	public static long addUserThemeToDB(Context context, AppData.ThemeClass Theme, int DisplayDPI)
		{
		// Saves a theme, inserting it when no row carries Theme.ThemeID and updating that row
		// otherwise, then renders its previews. Returns the ThemeID, or -1 on failure.
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();

		// The existence check uses the same open database and decides the write path before any
		// values are built.
		Boolean isRecordExist = isRecordPresentInTHTable_LOCAL(db, Theme.ThemeID);
		ContentValues cv = new ContentValues();
		 
		// ThemeID is not among the values, so an update keeps the key and an insert gets a fresh
		// one.
		addThemeContentValues(cv, Theme);
		
		long res;
		try
			{
			if (!isRecordExist)
				{
				// The new ID is written back into Theme, so the caller's object and the preview
				// files below both use the assigned ID.
				res = db.insert("Themes", null, cv);
				Theme.ThemeID = res;
				}
			else
				{
				if (db.update("Themes", cv, "ThemeID=?", new String[] {String.valueOf(Theme.ThemeID)})>0)
					{
					res = Theme.ThemeID;
					}	
				else
					{
					res = -1;
					}	
				}	
			}
		catch(Exception e)
			{
			res = -1;
			}
		
		db.close(); 
		dbh.close();

		// Previews are rendered only after a successful write and after the database is closed.
		// Rendering reads Theme.ThemeID, which by now holds the final ID.
		if (res != -1)
			{
			addThemePreviewImageToCache(context, Theme);
			}
		
		return res;
		}
	//============ЧТЕНИЕ ЗАПИСЕЙ==============================================
	/**
	 * Возвращает перечень всех ID тем в таблице Themes в виде одной строки, с разделителем -||-
	 */
	public static String getAllIDsFtomTHTable(Context context)
		{
		// Same ID listing as getAllIDsFtomWSTable but for ThemeID. Any exception replaces the
		// whole result with error.
		String res = "";
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();

		String sql = "select * from Themes";

		try
			{
			Cursor c = db.rawQuery(sql, null);
			if (c != null)
				{
				  if (c.moveToFirst())
						{
						  do
							{
							res = res + c.getString(c.getColumnIndex("ThemeID")) + "-||-";  
							}
						   while (c.moveToNext());
						}
				  c.close();
				}
			else
				{
				res = "TableIsEmpty!";
				}
			}
		catch (Exception e)
			{
			res = "error";
			}
			
		
		db.close(); 
		dbh.close();
		
		return res;
		}
	/**
	 * Ищет переданные настройки стиля в таблице и возвращает наименование темы,
	 * соответствующее найденным настройкам.
	 * Если ничего не найдено, то возвращается строка R.string.f01_t13
	 * Если ошибка доступа к БД, то возвращается "error"
	 */
	public static String getThemeNameByThemeSettings(Context context, AppData.ThemeSettingsClass themeSettings)
		{
		// Starts with the text of R.string.f01_t13, which is returned when no stored theme
		// matches.
		String res = context.getString(R.string.f01_t13);
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();

		String sql = "select * from Themes";
		try
			{
			Cursor c = db.rawQuery(sql, null);
			if (c != null)
				{
				  if (c.moveToFirst())
						{
						  do
							{
							// Every row is decoded in full and compared with isEquals, so the cost
							// grows with the number of themes. The first match in table order
							// wins, even if several themes share the same settings.
							AppData.ThemeSettingsClass readedThemeSettings = SQLiteDataControl.readThemeSettingsFromCursor(context, c); 
							if (readedThemeSettings.isEquals(themeSettings))
									{
									  // A user theme returns its stored name. A base theme gets
									  // the R.string.f01_t14 text in front, so base theme 07 comes
									  // back as that prefix followed by 07.
									  if (c.getInt(c.getColumnIndex("IsThemeEditable"))==1)
											{
											res = c.getString(c.getColumnIndex("ThemeName"));
											}
									  else
										  {
										  res = context.getString(R.string.f01_t14)+c.getString(c.getColumnIndex("ThemeName"));
										  }
									  // Leaving the loop early still reaches the cursor close
									  // below.
									  break;
									}
							}
						   while (c.moveToNext());
						}
				  c.close();
				}
			else
				{
				res = "TableIsEmpty!";
				}
			}
		catch (Exception e)
			{
			res = "error";
			}
			
		
		db.close(); 
		dbh.close();
		
		return res;
		}
	/**
	 * Возвращает базовый или пользовательский список тем, включая для каждой темы ее ID
	 */
	public static void getThemesList(Context context, ArrayList<AppData.ThemeListRecord> data, Boolean isRequestForBaseTheme)
		{
		// Adds theme records to data without clearing it, so a list that already has entries keeps
		// them. isRequestForBaseTheme chooses between base themes, where IsThemeEditable is not 1,
		// and user themes, both sorted by stored name. Base entries get the R.string.f01_t14
		// prefix after sorting, so their order follows the zero-padded numbers.
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();

		String sql;

		if (isRequestForBaseTheme)
			{
			// Sorting happens in SQL on the raw names, before any prefix is added in Java.
			sql = "select * from Themes where IsThemeEditable <> 1 order by ThemeName";	
			}
		else
			{
			sql = "select * from Themes where IsThemeEditable = 1 order by ThemeName";	
			}
		
		
		try
			{
			Cursor c = db.rawQuery(sql, null);
			if (c != null)
				{
				  if (c.moveToFirst())
						{
						  do
							{
							  AppData.ThemeListRecord currRecord = new AppData.ThemeListRecord();
							  // ThemeID is read as a long to match the autoincrement key.
							  currRecord.ThemeID = c.getLong(c.getColumnIndex("ThemeID"));
							  if (isRequestForBaseTheme)
									{
									currRecord.ThemeName = context.getString(R.string.f01_t14)+c.getString(c.getColumnIndex("ThemeName"));	
									}
							  else
									{
									currRecord.ThemeName = c.getString(c.getColumnIndex("ThemeName"));
									}
							  data.add(currRecord);
							}
						   while (c.moveToNext());
						}
				  c.close();
				}	
			}
		catch (Exception e)
			{
			}
			
		
		db.close(); 
		dbh.close();
		
		
		return;
		}
	/**
	 * читает тему с указанным ID из таблицы Themes согласно структуре ThemeClass
	 */
	public static AppData.ThemeClass readThemeFromTableByID(Context context, long ThemeID)
		{
		// Returns a default ThemeClass when no row has this ID. An exception while reading the row
		// resets ThemeName to an empty string, and the other fields keep whatever was set before
		// the failure.
		AppData.ThemeClass THI = new AppData.ThemeClass(context);

		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();

		// The quoted ID is compared with the integer key, and column affinity makes '12' match 12.
		String sql = "select * from Themes where ThemeID='"+ThemeID+"'";
		Cursor c = db.rawQuery(sql, null);
		if (c != null)
			{
			 try
			   {	
			     if (c.moveToFirst())
					    {
						THI.ThemeID = c.getLong(c.getColumnIndex("ThemeID"));
						THI.ThemeName = c.getString(c.getColumnIndex("ThemeName"));
						THI.IsThemeEditable = c.getInt(c.getColumnIndex("IsThemeEditable"))==1?true:false;
						// Settings come from the shared cursor reader. It needs every settings
						// column, and select * provides them.
						THI.ThemeSettings = readThemeSettingsFromCursor(context, c);
						}
			    c.close();
			   }
			 catch (Exception e)
			   {
			   THI.ThemeName = "";
			   }
			}
		db.close(); 
		dbh.close();
		
		return THI;
		}	
	/**
	 * Читает тему из таблицы Themes и формирует данные согласно структуре ThemeClass
	 * в случае ошибки возвращает объект типа ThemeClass с изначальным состояние
	 * только для случая, когда ошибки произошли при обработки курсора, а не при самом запросе 
	 * если тема с указанным именем найдена не была, то возвращается объект ThemeClass в изначальном состоянии
	 */
	public static AppData.ThemeClass readThemeFromTableByName(Context context, String ThemeName)
		{
		// Looks a theme up by exact name among base and user themes alike. If names repeat, the
		// first returned row is used.
		AppData.ThemeClass THI = new AppData.ThemeClass(context);

		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();

		String sql = "select * from Themes where ThemeName=?";
		// The name is bound as an argument. String.valueOf turns a null name into the text null,
		// which is then searched for literally.
		Cursor c = db.rawQuery(sql, new String[] {String.valueOf(ThemeName)});
		if (c != null)
			{
			 try
			   {	
			     if (c.moveToFirst())
					    {
						THI.ThemeID = c.getLong(c.getColumnIndex("ThemeID"));
						THI.ThemeName = c.getString(c.getColumnIndex("ThemeName"));
						THI.IsThemeEditable = c.getInt(c.getColumnIndex("IsThemeEditable"))==1?true:false;
						THI.ThemeSettings = readThemeSettingsFromCursor(context, c);
						}
			    c.close();
			   }
			 catch (Exception e)
			   {
			   THI.ThemeName = "";
			   }
			}
		db.close(); 
		dbh.close();
		
		return THI;
		}
	
	// ==============================================================================
	// проверка наличия данных в базе
	// ==============================================================================
	/**
	 * Проверка наличия характеристик темы в таблице
	 */
	public static Boolean isRecordPresentInTHTable_LOCAL(SQLiteDatabase db, long ThemeID)
		{
		// Like the widget-table check, this reuses an open database and closes only its own
		// cursor.
		Boolean res = false;
		String sql = "select * from Themes where ThemeID='"+ThemeID+"'";

		
		Cursor c = db.rawQuery(sql, null);
		if (c != null)
			{
			if (c.getCount()>0)
				{
				 res = true;
				}
			c.close();	
			}
		
		return res;
		}
	/**
	 * Проверка наличия в таблице пользовательской темы с переданным именем
	 * возвращает ID темы или -1, если запись не найдена 
	 */
	public static long isUserThemeNamePresentInTHTable(Context context, String ThemeName)
		{
		// Finds a user theme by name and returns its ID, or -1 when none exists or the query
		// fails. Base themes are excluded, so a base theme named 07 gives -1 here even though
		// readThemeFromTableByName would find it.
		long res = -1;
		
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase(); 
		
		String sql = "select * from Themes where ThemeName=? and IsThemeEditable = 1";
		
			try 
				{
				Cursor c = db.rawQuery(sql, new String[] {String.valueOf(ThemeName)});
				if (c != null)
					{
					if (c.moveToFirst())
						{
						// With several matching user themes, the ID of the first returned row is
						// used.
						res = c.getLong(c.getColumnIndex("ThemeID"));
						}
					c.close();	
					}
				} 	
			catch(Exception e)
				{}
		
		db.close(); 
		dbh.close();
		
		return res;
		}
	
	/**
	 * Удаляет все файлы с расширением .png 
	 * из директории кэша приложения
	 */
	public static void deleteAllPreviewPictureFromCachDir(Context context)
		{
		// Deletes every file ending in .png directly inside the cache directory, theme previews
		// and any other PNG alike. Subdirectories are not entered.
		File cacheDir = context.getCacheDir();
		String[] children;

		if (cacheDir.isDirectory())
			{
			children = cacheDir.list();
			for (int i = 0; i < children.length; i++)
				{
				File curFile = new File(cacheDir, children[i]);
				if (curFile.isFile())
					{
					// Only the name suffix is checked, so any cached PNG file goes, whatever wrote
					// it.
					if (curFile.getName().endsWith(".png"))
						{
						curFile.delete();
						}
					}
				}
			}
		}

	/*
	 * Helper methods that read and write theme and alarm records through the database.
	 */
	public static void addBaseThemesToDB_EX(Context context) {
		// Opens a helper and passes its database to addBaseThemesToDB, logging any exception.
		// Existing base themes are not removed first, so calling this twice without
		// deleteAllBaseRecordsFromThemeTables_EX in between inserts a second set under the same
		// names.
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		try {
			addBaseThemesToDB(context, db);
		} catch (Exception e) {
			SignalManager.LOGME("[SQLiteDataControl.addBaseThemesToDB_EX] !!! ERROR !!! " + e.getMessage());
		}
		db.close();dbh.close();
		

	}

	/**
	 * Wrapper that gives deleteAllBaseRecordsFromThemeTables an open database and closes it
	 * afterwards. The boolean result is dropped, and only exceptions are logged.
	 */
	public static void deleteAllBaseRecordsFromThemeTables_EX(Context context) {
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		try {
			deleteAllBaseRecordsFromThemeTables(context, db);
		} catch (Exception e) {
			SignalManager.LOGME("[SQLiteDataControl.deleteAllBaseRecordsFromThemeTables_EX] !!! ERROR !!! " + e.getMessage());
		}
		db.close();dbh.close();
	}

	/**
	 * Despite its name, selects all themes, base and user, sorted by name, and joins each theme's
	 * exportSettingsToString text with a newline before every entry. Two themes give a newline,
	 * the first export, another newline, then the second export.
	 */
	public static String getUserThemesSettingsDataList(Context context) {
		String res = "";
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		
		AppData.ThemeClass currRecord;
		Cursor c = null;
		String sql = "select * from Themes order by ThemeName";
		try {
			c = db.rawQuery(sql, null); 
			if(c != null) {
				if(c.moveToFirst()) {
					do {
						// Each row is reloaded through readThemeFromTableByID, which opens its own
						// helper and database while this cursor is still open.
						currRecord = readThemeFromTableByID(context, c.getLong(c.getColumnIndex("ThemeID")));
						res += "\n";
						res += currRecord.ThemeSettings.exportSettingsToString(currRecord.ThemeName);
					} while(c.moveToNext());
				}
				c.close();
			}
		} catch (Exception e) {
			// On failure, the text gathered so far is still returned.
			if (c != null) c.close();
		}
		
		db.close();dbh.close();
		return res;
	}
	
	/**
	 * Re-renders the previews of every user theme, for example after
	 * deleteAllPreviewPictureFromCachDir has emptied the cache. One ThemeClass is reused, and its
	 * ID, name, flag and settings are overwritten for each row before rendering.
	 */
	public static void addUserThemePreviewPictureToCache(Context context) {
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		AppData.ThemeClass THI = new AppData.ThemeClass(context);
				
		String sql = "select * from Themes where IsThemeEditable=1";
			
		Cursor c = db.rawQuery(sql, null);
		if(c != null) {
			try {
			if(c.moveToFirst()) {
				do {
					THI.ThemeID = c.getLong(c.getColumnIndex("ThemeID"));
					THI.ThemeName = c.getString(c.getColumnIndex("ThemeName"));
					THI.IsThemeEditable = c.getInt(c.getColumnIndex("IsThemeEditable"))==1;
					THI.ThemeSettings = SQLiteDataControl.readThemeSettingsFromCursor(context, c);
					// Rendering happens inside the cursor loop, with the database still open.
					SQLiteDataControl.addThemePreviewImageToCache(context, THI);
				} while(c.moveToNext());
			}
			c.close();
			} catch (Exception e) {
				c.close();
				SignalManager.LOGME("[SQLiteDataControl.addUserThemePreviewPictureToCache] !!! ERROR !!! " + e.getMessage());
			}
			
		}
		db.close();dbh.close();

		
	}

	
	/**
	 * Removes every alarm of every widget, and returns true even for an empty table.
	 */
	public static Boolean deleteAllAlarms(Context context) {
		Boolean res = true;
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		
		try {
			db.delete("AlarmClocks", null, null);}
		catch (Exception e) {
			res = false;
		}
		
		db.close();dbh.close();
		return res;
	}
	
	/**
	 * Removes the alarms whose AlarmClock_WID equals WID, leaving the widget's settings and
	 * sectors alone.
	 */
	public static Boolean deleteAllAlarmsOfWidget(Context context, long WID) {
		Boolean res = true;
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		
		try {
			db.delete("AlarmClocks", "AlarmClock_WID=?", new String[] {String.valueOf(WID)});
		} catch (Exception e) {
			res = false;
		}
		
		db.close();dbh.close();
		return res;
	}

	/**
	 * Removes one alarm by _id, and returns true even when no row matched.
	 */
	public static Boolean deleteAlarm(Context context, long AID) {
		Boolean res = true;
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		
		try {
			db.delete("AlarmClocks", "_id=?", new String[] {String.valueOf(AID)});
		} catch (Exception e) {
			res = false;
		}
		
		db.close();dbh.close();
		return res;
	}

	/**
	 * Saves one alarm, updating the row with iA.AlarmClock_ID if it exists and inserting a new row
	 * otherwise. Returns the alarm ID on update, the new _id on insert, and -1 on failure. Unlike
	 * addUserThemeToDB, the new ID is not written back into iA.
	 */
	public static long addAlarm(Context context, AppData.AlarmClockTableRecord iA) {
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		
		ContentValues cv = new ContentValues();
		// _id is not among the values, so an insert takes the next autoincrement ID.
		cv.put("AlarmClock_WID", iA.AlarmClock_WID);
		cv.put("AlarmClock_IsOn", iA.AlarmClock_IsOn);
		cv.put("AlarmClock_IsOnOnMO", iA.AlarmClock_IsOnOnMO);
		cv.put("AlarmClock_IsOnOnTU", iA.AlarmClock_IsOnOnTU);
		cv.put("AlarmClock_IsOnOnWE", iA.AlarmClock_IsOnOnWE);
		cv.put("AlarmClock_IsOnOnTH", iA.AlarmClock_IsOnOnTH);
		cv.put("AlarmClock_IsOnOnFR", iA.AlarmClock_IsOnOnFR);
		cv.put("AlarmClock_IsOnOnSA", iA.AlarmClock_IsOnOnSA);
		cv.put("AlarmClock_IsOnOnSU", iA.AlarmClock_IsOnOnSU);
		cv.put("AlarmClock_HTime", iA.AlarmClock_HTime);
		cv.put("AlarmClock_MTime", iA.AlarmClock_MTime);
		cv.put("AlarmClock_Text", iA.AlarmClock_Text);
		// The next-trigger fields AlarmClock_NextY to AlarmClock_NextF go to the columns
		// AlarmClock_Next_Y to AlarmClock_Next_F.
		cv.put("AlarmClock_Next_Y", iA.AlarmClock_NextY);
		cv.put("AlarmClock_Next_M", iA.AlarmClock_NextM);
		cv.put("AlarmClock_Next_D", iA.AlarmClock_NextD);
		cv.put("AlarmClock_Next_H", iA.AlarmClock_NextH);
		cv.put("AlarmClock_Next_F", iA.AlarmClock_NextF);
		
		cv.put("AlarmClock_IsSimpleType", iA.AlarmClock_IsSimpleType);
		
		// Only the six stored signal fields are written. signalType has no column, and
		// getAllAlarmsList sets it when reading.
		cv.put("AlarmClock_SignalResourceType", iA.AlarmClock_SignalParams.signalResType);
		cv.put("AlarmClock_SignalMelodyID", iA.AlarmClock_SignalParams.signalProgResID);
		cv.put("AlarmClock_SignalFilePath", iA.AlarmClock_SignalParams.signalUserFile);
		cv.put("AlarmClock_SignalVolume", iA.AlarmClock_SignalParams.signalVolume);
		cv.put("AlarmClock_SignalForceSound", iA.AlarmClock_SignalParams.signalForceSound);
		cv.put("AlarmClock_SignalForceVibro", iA.AlarmClock_SignalParams.signalForceVibro);
		
		// Stays -1 if the write throws.
		long res = -1;
		try {
			// update the existing record, otherwise insert a new one
			if(isRecordExistInAlarmTable_LOCAL(db, iA.AlarmClock_ID)) {
				if(db.update("AlarmClocks", cv, "_id=?", new String[] {String.valueOf(iA.AlarmClock_ID)})>0)
				    {res = iA.AlarmClock_ID;}
				else 
				    {res = -1;}
			}
			else {
				// Returns the new _id, or -1 if SQLite rejects the row.
				res = db.insert("AlarmClocks", null, cv);
			}
		}
		catch (Exception e) {
		}
		db.close();dbh.close();
		
		return res;
	}
	
	/**
	 * Replaces the contents of AL with one widget's alarms, sorted by hour and then minute. An
	 * error leaves AL holding whatever rows were read before it.
	 */
	public static void getAlarmsList(Context context, ArrayList<AppData.AlarmClockTableRecord> AL, long WidgetID) {
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		
		String sql;
		
		// WidgetID is placed in the SQL as a bare number, for example where AlarmClock_WID = 17.
		sql = "select * from AlarmClocks where AlarmClock_WID = " + WidgetID + " order by AlarmClock_HTime, AlarmClock_MTime";
		
		AL.clear();
		Cursor c = null;
		AppData.AlarmClockTableRecord alItem;
		try {
			c  = db.rawQuery(sql, null);
			if(c != null) {
				if(c.moveToFirst()) {
					do {
						alItem = new AppData.AlarmClockTableRecord();
						
						alItem.AlarmClock_ID = c.getLong(c.getColumnIndex("_id"));
						alItem.AlarmClock_WID = c.getLong(c.getColumnIndex("AlarmClock_WID"));
						// Flags are read as longs and count as true only when equal to 1.
						alItem.AlarmClock_IsOn = c.getLong(c.getColumnIndex("AlarmClock_IsOn"))==1;
						
						alItem.AlarmClock_IsOnOnMO = c.getLong(c.getColumnIndex("AlarmClock_IsOnOnMO"))==1;
						alItem.AlarmClock_IsOnOnTU = c.getLong(c.getColumnIndex("AlarmClock_IsOnOnTU"))==1;
						alItem.AlarmClock_IsOnOnWE = c.getLong(c.getColumnIndex("AlarmClock_IsOnOnWE"))==1;
						alItem.AlarmClock_IsOnOnTH = c.getLong(c.getColumnIndex("AlarmClock_IsOnOnTH"))==1;
						alItem.AlarmClock_IsOnOnFR = c.getLong(c.getColumnIndex("AlarmClock_IsOnOnFR"))==1;
						alItem.AlarmClock_IsOnOnSA = c.getLong(c.getColumnIndex("AlarmClock_IsOnOnSA"))==1;
						alItem.AlarmClock_IsOnOnSU = c.getLong(c.getColumnIndex("AlarmClock_IsOnOnSU"))==1;
						
						alItem.AlarmClock_HTime = c.getInt(c.getColumnIndex("AlarmClock_HTime"));
						alItem.AlarmClock_MTime = c.getInt(c.getColumnIndex("AlarmClock_MTime"));
						alItem.AlarmClock_Text = c.getString(c.getColumnIndex("AlarmClock_Text"));
						
						alItem.AlarmClock_NextY = c.getInt(c.getColumnIndex("AlarmClock_Next_Y"));
						alItem.AlarmClock_NextM = c.getInt(c.getColumnIndex("AlarmClock_Next_M"));
						alItem.AlarmClock_NextD = c.getInt(c.getColumnIndex("AlarmClock_Next_D"));
						alItem.AlarmClock_NextH = c.getInt(c.getColumnIndex("AlarmClock_Next_H"));
						alItem.AlarmClock_NextF = c.getInt(c.getColumnIndex("AlarmClock_Next_F"));

						alItem.AlarmClock_IsSimpleType = c.getInt(c.getColumnIndex("AlarmClock_IsSimpleType"))==1;
						
						// signalType is not set here, so it keeps whatever AlarmClockTableRecord's
						// own construction gave it.
						alItem.AlarmClock_SignalParams.signalResType = c.getInt(c.getColumnIndex("AlarmClock_SignalResourceType"));
						alItem.AlarmClock_SignalParams.signalProgResID = c.getInt(c.getColumnIndex("AlarmClock_SignalMelodyID"));
						alItem.AlarmClock_SignalParams.signalUserFile = c.getString(c.getColumnIndex("AlarmClock_SignalFilePath"));
						alItem.AlarmClock_SignalParams.signalVolume = c.getInt(c.getColumnIndex("AlarmClock_SignalVolume"));
						alItem.AlarmClock_SignalParams.signalForceSound = c.getInt(c.getColumnIndex("AlarmClock_SignalForceSound"))==1;
						alItem.AlarmClock_SignalParams.signalForceVibro = c.getInt(c.getColumnIndex("AlarmClock_SignalForceVibro"))==1;
						
						AL.add(alItem);
					} while(c.moveToNext());    
				}
				c.close();
			}
		} catch (Exception e) {
			if (c != null) c.close();
		}
		db.close();dbh.close();
	}

	/**
	 * Fills AL with every alarm together with its widget's zone ID and label settings. The INNER
	 * JOIN drops alarms whose AlarmClock_WID has no WidgetSettings row, so an alarm left behind by
	 * a deleted widget 9 is not listed.
	 */
	public static void getAllAlarmsList(Context WC, ArrayList<AppData.AlarmClockXListRecord> AXL) {
		SQLiteDatabase db;
		SQLiteDataControl dbh = new SQLiteDataControl(WC);
		db = dbh.getReadableDatabase();
		String sql = "SELECT WidgetSettings.TimeZoneID, WidgetSettings.TextLabelIsShowing, WidgetSettings.TextLabelText,"
		+ " AlarmClocks._id, AlarmClocks.AlarmClock_WID, AlarmClocks.AlarmClock_IsOn,"
		+ " AlarmClocks.AlarmClock_IsOnOnMO, AlarmClocks.AlarmClock_IsOnOnTU, AlarmClocks.AlarmClock_IsOnOnWE, AlarmClocks.AlarmClock_IsOnOnTH"
		+ ", AlarmClocks.AlarmClock_IsOnOnFR, AlarmClocks.AlarmClock_IsOnOnSA, AlarmClocks.AlarmClock_IsOnOnSU,"
		+ " AlarmClocks.AlarmClock_HTime, AlarmClocks.AlarmClock_MTime, AlarmClocks.AlarmClock_Text,"
		+ " AlarmClocks.AlarmClock_Next_Y, AlarmClocks.AlarmClock_Next_M, AlarmClocks.AlarmClock_Next_D, AlarmClocks.AlarmClock_Next_H, AlarmClocks.AlarmClock_Next_F,"
		+ " AlarmClocks.AlarmClock_IsSimpleType,"
		+ " AlarmClocks.AlarmClock_SignalResourceType, AlarmClocks.AlarmClock_SignalMelodyID, AlarmClocks.AlarmClock_SignalFilePath,"
		+ " AlarmClocks.AlarmClock_SignalVolume, AlarmClocks.AlarmClock_SignalForceSound, AlarmClocks.AlarmClock_SignalForceVibro"
		+ " FROM AlarmClocks INNER JOIN WidgetSettings ON (AlarmClocks.AlarmClock_WID = WidgetSettings.WidgetID)";
		AppData.AlarmClockXListRecord axl_Item;
		// The list is cleared first, so it ends up holding only this query's rows.
		AXL.clear();
		Cursor c = null;
		try {
			c = db.rawQuery(sql, null);
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						axl_Item = new AppData.AlarmClockXListRecord();
						axl_Item.TimeZoneProp.TimeZoneID = c.getString(c.getColumnIndex("TimeZoneID"));
						axl_Item.TimeZoneProp.TextLabelText = c.getString(c.getColumnIndex("TextLabelText"));
						axl_Item.TimeZoneProp.TextLabelIsShowing = (c.getInt(c.getColumnIndex("TextLabelIsShowing")) == 1) ? true : false;
						axl_Item.AlarmRecord.AlarmClock_ID = c.getLong(c.getColumnIndex("_id"));
						axl_Item.AlarmRecord.AlarmClock_WID = c.getLong(c.getColumnIndex("AlarmClock_WID"));
						axl_Item.AlarmRecord.AlarmClock_IsOn = c.getLong(c.getColumnIndex("AlarmClock_IsOn")) == 1L;
						axl_Item.AlarmRecord.AlarmClock_IsOnOnMO = c.getLong(c.getColumnIndex("AlarmClock_IsOnOnMO")) == 1L;
						axl_Item.AlarmRecord.AlarmClock_IsOnOnTU = c.getLong(c.getColumnIndex("AlarmClock_IsOnOnTU")) == 1L;
						axl_Item.AlarmRecord.AlarmClock_IsOnOnWE = c.getLong(c.getColumnIndex("AlarmClock_IsOnOnWE")) == 1L;
						axl_Item.AlarmRecord.AlarmClock_IsOnOnTH = c.getLong(c.getColumnIndex("AlarmClock_IsOnOnTH")) == 1L;
						axl_Item.AlarmRecord.AlarmClock_IsOnOnFR = c.getLong(c.getColumnIndex("AlarmClock_IsOnOnFR")) == 1L;
						axl_Item.AlarmRecord.AlarmClock_IsOnOnSA = c.getLong(c.getColumnIndex("AlarmClock_IsOnOnSA")) == 1L;
						axl_Item.AlarmRecord.AlarmClock_IsOnOnSU = c.getLong(c.getColumnIndex("AlarmClock_IsOnOnSU")) == 1L;
						axl_Item.AlarmRecord.AlarmClock_HTime = c.getInt(c.getColumnIndex("AlarmClock_HTime"));
						axl_Item.AlarmRecord.AlarmClock_MTime = c.getInt(c.getColumnIndex("AlarmClock_MTime"));
						axl_Item.AlarmRecord.AlarmClock_Text = c.getString(c.getColumnIndex("AlarmClock_Text"));
						axl_Item.AlarmRecord.AlarmClock_NextY = c.getInt(c.getColumnIndex("AlarmClock_Next_Y"));
						axl_Item.AlarmRecord.AlarmClock_NextM = c.getInt(c.getColumnIndex("AlarmClock_Next_M"));
						axl_Item.AlarmRecord.AlarmClock_NextD = c.getInt(c.getColumnIndex("AlarmClock_Next_D"));
						axl_Item.AlarmRecord.AlarmClock_NextH = c.getInt(c.getColumnIndex("AlarmClock_Next_H"));
						axl_Item.AlarmRecord.AlarmClock_NextF = c.getInt(c.getColumnIndex("AlarmClock_Next_F"));
						axl_Item.AlarmRecord.AlarmClock_IsSimpleType = c.getInt(c.getColumnIndex("AlarmClock_IsSimpleType")) == 1;
						// Marks every record from this query as an alarm signal, because the
						// stored row holds no signal type.
						axl_Item.AlarmRecord.AlarmClock_SignalParams.signalType = AppData.SignalParams.SOUND_SIGNAL_TYPE_ALARM;
						axl_Item.AlarmRecord.AlarmClock_SignalParams.signalResType = c.getInt(c.getColumnIndex("AlarmClock_SignalResourceType"));
						axl_Item.AlarmRecord.AlarmClock_SignalParams.signalProgResID = c.getInt(c.getColumnIndex("AlarmClock_SignalMelodyID"));
						axl_Item.AlarmRecord.AlarmClock_SignalParams.signalUserFile = c.getString(c.getColumnIndex("AlarmClock_SignalFilePath"));
						axl_Item.AlarmRecord.AlarmClock_SignalParams.signalVolume = c.getInt(c.getColumnIndex("AlarmClock_SignalVolume"));
						axl_Item.AlarmRecord.AlarmClock_SignalParams.signalForceSound = c.getInt(c.getColumnIndex("AlarmClock_SignalForceSound")) == 1;
						axl_Item.AlarmRecord.AlarmClock_SignalParams.signalForceVibro = c.getInt(c.getColumnIndex("AlarmClock_SignalForceVibro")) == 1;
						// Each record is added before its log lines, so a logging problem cannot
						// drop an alarm already read.
						AXL.add(axl_Item);
						// Logs the next trigger time as stored, in the widget's own time zone, so
						// that unset fields or an unknown zone ID cannot end the read.
						SignalManager.LOGME("[SQLiteDataControl.getAllAlarmsList] --> Next DB-Readed AlarmTime: " + axl_Item.AlarmRecord.AlarmClock_NextY + "." + axl_Item.AlarmRecord.AlarmClock_NextM + "." + axl_Item.AlarmRecord.AlarmClock_NextD + " " + axl_Item.AlarmRecord.AlarmClock_NextH + ":" + axl_Item.AlarmRecord.AlarmClock_NextF + " " + axl_Item.TimeZoneProp.TimeZoneID);
						SignalManager.LOGME("[SQLiteDataControl.getAllAlarmsList] signalVolume[" + axl_Item.AlarmRecord.AlarmClock_ID + "]: " + axl_Item.AlarmRecord.AlarmClock_SignalParams.signalVolume);
						SignalManager.LOGME("[SQLiteDataControl.getAllAlarmsList] signalProgResID[" + axl_Item.AlarmRecord.AlarmClock_ID + "]: " + axl_Item.AlarmRecord.AlarmClock_SignalParams.signalProgResID);
					}
					while (c.moveToNext());
				}
				c.close();
			}
		} catch (Exception e) {
			if (c != null) c.close();
		}
		db.close();
		dbh.close();
	}

	/**
	 * Counts one widget's alarms. COUNT returns a single row, read through the alias WAC. For
	 * widget 17 the query is select COUNT(*) as WAC from AlarmClocks where AlarmClock_WID = 17. On
	 * an exception the count stays 0.
	 */
	public static long getWidgetAlarmsCount(Context WC, int WidgetID) {
		String rfn = "WAC";
		long res = 0;
		SQLiteDatabase db;
		SQLiteDataControl dbh = new SQLiteDataControl(WC);
		db = dbh.getReadableDatabase();
		String sql = "select COUNT(*) as " + rfn + " from " + "AlarmClocks" + " where " + "AlarmClock_WID" + " = " + WidgetID;
		Cursor c;
		try {
			c = db.rawQuery(sql, null);
			if (c != null) {
				// moveToFirst finds the single aggregate row, which holds 0 when the widget has no
				// alarms.
				c.moveToFirst();
				res = c.getLong(c.getColumnIndex(rfn));
				c.close();
			}
		} catch (Exception e) {
			SignalManager.LOGME("[SQLiteDataControl.getWidgetAlarmsCount] !!! ERROR !!! " + e.getMessage());
		}
		db.close();
		dbh.close();
		SignalManager.LOGME("[SQLiteDataControl.getWidgetAlarmsCount] '" + sql + "' res = " + res);
		return (res);
	}

	/**
	 * Collects the enabled alarms that should ring on a given weekday, hour and minute, each with
	 * its widget's zone data. MomentDOW is a Joda-Time day constant, MONDAY 1 to SUNDAY 7. Any
	 * other value leaves the column name empty; the query then fails inside the try and AL ends up
	 * empty.
	 */
	public static void getAlarmsListForAMoment(Context WC, ArrayList<AppData.AlarmClockXListRecord> AXL, int MomentDOW, int MomentH, int MomentM) {
		String fv_Table_ALC_DW = "";
		// Maps the day constant to the name of the matching weekday flag column.
		switch (MomentDOW) {
		case DateTimeConstants.MONDAY:
			fv_Table_ALC_DW = "AlarmClock_IsOnOnMO";
			break;
		case DateTimeConstants.TUESDAY:
			fv_Table_ALC_DW = "AlarmClock_IsOnOnTU";
			break;
		case DateTimeConstants.WEDNESDAY:
			fv_Table_ALC_DW = "AlarmClock_IsOnOnWE";
			break;
		case DateTimeConstants.THURSDAY:
			fv_Table_ALC_DW = "AlarmClock_IsOnOnTH";
			break;
		case DateTimeConstants.FRIDAY:
			fv_Table_ALC_DW = "AlarmClock_IsOnOnFR";
			break;
		case DateTimeConstants.SATURDAY:
			fv_Table_ALC_DW = "AlarmClock_IsOnOnSA";
			break;
		case DateTimeConstants.SUNDAY:
			fv_Table_ALC_DW = "AlarmClock_IsOnOnSU";
			break;
		}
		SQLiteDatabase db;
		SQLiteDataControl dbh = new SQLiteDataControl(WC);
		db = dbh.getReadableDatabase();
		// Besides hour and minute, a row must have the chosen weekday flag at 1 and
		// AlarmClock_IsOn at 1. For Wednesday at 7:30 the filter is AlarmClock_HTime = '7',
		// AlarmClock_MTime = '30', AlarmClock_IsOnOnWE = '1' and AlarmClock_IsOn = '1'. Alarms
		// without a widget row drop out through the join.
		String sql = "SELECT WidgetSettings.TimeZoneID, WidgetSettings.TextLabelIsShowing, WidgetSettings.TextLabelText,"
		+ " AlarmClocks._id, AlarmClocks.AlarmClock_WID, AlarmClocks.AlarmClock_IsOn,"
		+ " AlarmClocks.AlarmClock_IsOnOnMO, AlarmClocks.AlarmClock_IsOnOnTU, AlarmClocks.AlarmClock_IsOnOnWE, AlarmClocks.AlarmClock_IsOnOnTH"
		+ ", AlarmClocks.AlarmClock_IsOnOnFR, AlarmClocks.AlarmClock_IsOnOnSA, AlarmClocks.AlarmClock_IsOnOnSU,"
		+ " AlarmClocks.AlarmClock_HTime, AlarmClocks.AlarmClock_MTime, AlarmClocks.AlarmClock_Text,"
		+ " AlarmClocks.AlarmClock_Next_Y, AlarmClocks.AlarmClock_Next_M, AlarmClocks.AlarmClock_Next_D, AlarmClocks.AlarmClock_Next_H, AlarmClocks.AlarmClock_Next_F,"
		+ " AlarmClocks.AlarmClock_IsSimpleType,"
		+ " AlarmClocks.AlarmClock_SignalResourceType, AlarmClocks.AlarmClock_SignalMelodyID, AlarmClocks.AlarmClock_SignalFilePath,"
		+ " AlarmClocks.AlarmClock_SignalVolume, AlarmClocks.AlarmClock_SignalForceSound, AlarmClocks.AlarmClock_SignalForceVibro"
		+ " FROM AlarmClocks INNER JOIN WidgetSettings ON (AlarmClocks.AlarmClock_WID = WidgetSettings.WidgetID)"
		+ " WHERE (AlarmClocks.AlarmClock_HTime = '" + MomentH + "') and (AlarmClocks.AlarmClock_MTime = '" + MomentM + "') and (AlarmClocks." + fv_Table_ALC_DW + " = '1') and (AlarmClocks.AlarmClock_IsOn = '1')";
		// The full SQL is logged before it runs.
		SignalManager.LOGME(sql);
		AppData.AlarmClockXListRecord axl_Item;
		AXL.clear();
		Cursor c = null;
		try {
			c = db.rawQuery(sql, null);
			if (c != null) {
				SignalManager.LOGME("[SQLiteDataControl.getAlarmsListForAMoment] Получено " + c.getCount() + " записей...");
				if (c.moveToFirst()) {
					do {
						axl_Item = new AppData.AlarmClockXListRecord();
						axl_Item.TimeZoneProp.TimeZoneID = c.getString(c.getColumnIndex("TimeZoneID"));
						axl_Item.TimeZoneProp.TextLabelText = c.getString(c.getColumnIndex("TextLabelText"));
						axl_Item.TimeZoneProp.TextLabelIsShowing = (c.getInt(c.getColumnIndex("TextLabelIsShowing")) == 1) ? true : false;
						axl_Item.AlarmRecord.AlarmClock_ID = c.getLong(c.getColumnIndex("_id"));
						axl_Item.AlarmRecord.AlarmClock_WID = c.getLong(c.getColumnIndex("AlarmClock_WID"));
						axl_Item.AlarmRecord.AlarmClock_IsOn = c.getLong(c.getColumnIndex("AlarmClock_IsOn")) == 1L;
						axl_Item.AlarmRecord.AlarmClock_IsOnOnMO = c.getLong(c.getColumnIndex("AlarmClock_IsOnOnMO")) == 1L;
						axl_Item.AlarmRecord.AlarmClock_IsOnOnTU = c.getLong(c.getColumnIndex("AlarmClock_IsOnOnTU")) == 1L;
						axl_Item.AlarmRecord.AlarmClock_IsOnOnWE = c.getLong(c.getColumnIndex("AlarmClock_IsOnOnWE")) == 1L;
						axl_Item.AlarmRecord.AlarmClock_IsOnOnTH = c.getLong(c.getColumnIndex("AlarmClock_IsOnOnTH")) == 1L;
						axl_Item.AlarmRecord.AlarmClock_IsOnOnFR = c.getLong(c.getColumnIndex("AlarmClock_IsOnOnFR")) == 1L;
						axl_Item.AlarmRecord.AlarmClock_IsOnOnSA = c.getLong(c.getColumnIndex("AlarmClock_IsOnOnSA")) == 1L;
						axl_Item.AlarmRecord.AlarmClock_IsOnOnSU = c.getLong(c.getColumnIndex("AlarmClock_IsOnOnSU")) == 1L;
						axl_Item.AlarmRecord.AlarmClock_HTime = c.getInt(c.getColumnIndex("AlarmClock_HTime"));
						axl_Item.AlarmRecord.AlarmClock_MTime = c.getInt(c.getColumnIndex("AlarmClock_MTime"));
						axl_Item.AlarmRecord.AlarmClock_Text = c.getString(c.getColumnIndex("AlarmClock_Text"));
						axl_Item.AlarmRecord.AlarmClock_NextY = c.getInt(c.getColumnIndex("AlarmClock_Next_Y"));
						axl_Item.AlarmRecord.AlarmClock_NextM = c.getInt(c.getColumnIndex("AlarmClock_Next_M"));
						axl_Item.AlarmRecord.AlarmClock_NextD = c.getInt(c.getColumnIndex("AlarmClock_Next_D"));
						axl_Item.AlarmRecord.AlarmClock_NextH = c.getInt(c.getColumnIndex("AlarmClock_Next_H"));
						axl_Item.AlarmRecord.AlarmClock_NextF = c.getInt(c.getColumnIndex("AlarmClock_Next_F"));
						axl_Item.AlarmRecord.AlarmClock_IsSimpleType = c.getInt(c.getColumnIndex("AlarmClock_IsSimpleType")) == 1;
						// signalType is not set in this method, unlike in getAllAlarmsList.
						axl_Item.AlarmRecord.AlarmClock_SignalParams.signalResType = c.getInt(c.getColumnIndex("AlarmClock_SignalResourceType"));
						axl_Item.AlarmRecord.AlarmClock_SignalParams.signalProgResID = c.getInt(c.getColumnIndex("AlarmClock_SignalMelodyID"));
						axl_Item.AlarmRecord.AlarmClock_SignalParams.signalUserFile = c.getString(c.getColumnIndex("AlarmClock_SignalFilePath"));
						axl_Item.AlarmRecord.AlarmClock_SignalParams.signalVolume = c.getInt(c.getColumnIndex("AlarmClock_SignalVolume"));
						axl_Item.AlarmRecord.AlarmClock_SignalParams.signalForceSound = c.getInt(c.getColumnIndex("AlarmClock_SignalForceSound")) == 1;
						axl_Item.AlarmRecord.AlarmClock_SignalParams.signalForceVibro = c.getInt(c.getColumnIndex("AlarmClock_SignalForceVibro")) == 1;
						AXL.add(axl_Item);
					}
					while (c.moveToNext());
				}
				c.close();
			}
		} catch (Exception e) {
			if (c != null) c.close();
		}
		db.close();
		dbh.close();
	}

	/**
	 * Static helpers that update and query alarm and sector rows in the SQLite database.
	 */
//++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public static void setNextAlarmMoment(Context context, long AlarmID,
									   int NextY, int NextM, int NextD, int NextH, int NextF) {
		// Overwrites the five next-trigger columns of alarm AlarmID. If no row has that ID,
		// nothing changes and no error is reported. Failures are logged through both LOGME and
		// LOGHI, and nothing is returned.
		SQLiteDataControl dbh = new  SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
    // -----
		String sql = "UPDATE AlarmClocks SET"+
 			   		 " AlarmClock_Next_Y = '"+NextY+"',"+
 			   		 " AlarmClock_Next_M = '"+NextM+"',"+
 			   		 " AlarmClock_Next_D = '"+NextD+"',"+
 			   		 " AlarmClock_Next_H = '"+NextH+"',"+
 			   		 " AlarmClock_Next_F = '"+NextF+"'"+
					 " WHERE _id = '"+AlarmID+"'";
		try {
			db.execSQL(sql);
			// Logged as day.month.year hour:minute:00, taking the minute from NextF.
			SignalManager.LOGME("[SQLiteDataControl.setNextAlarmMoment] NextAlarmMoment["+AlarmID+"] = "+NextD+"."+NextM+"."+NextY+" "+NextH+":"+NextF+":00...");
			SignalManager.LOGHI("[SQLiteDataControl.setNextAlarmMoment] NextAlarmMoment["+AlarmID+"] = "+NextD+"."+NextM+"."+NextY+" "+NextH+":"+NextF+":00...");
		} catch (Exception e) {
			SignalManager.LOGME("[SQLiteDataControl.setNextAlarmMoment] !!! ERROR !!! ERROR !!! ERROR !!!");
			SignalManager.LOGHI("[SQLiteDataControl.setNextAlarmMoment] !!! ERROR !!! ERROR !!! ERROR !!!");
		}
     // -----
		db.close();
		dbh.close();
	}//End setNextAlarmMoment

//++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public static void setOnOffAlarmState(Context context, long AlarmID, Boolean state) {
		// true is stored as 1 and false as 0, the only values the alarm readers compare against.
		int internalState = 0;
		if(state)
			internalState = 1;

		// Writes the on/off state of one alarm. If no row matches, nothing happens and nothing is
		// reported, and errors are only logged.
		SQLiteDataControl dbh = new  SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
	// -----
		String sql = "UPDATE AlarmClocks SET"+
 			   		 " AlarmClock_IsOn = '"+internalState+"'"+
					 " WHERE _id = '"+AlarmID+"'";
		try {
			db.execSQL(sql);
			SignalManager.LOGME("[SQLiteDataControl.setOnOffAlarmState] NewAlarmState["+AlarmID+"] = "+internalState+" ...");
		} catch (Exception e) {
			SignalManager.LOGME("[SQLiteDataControl.setOnOffAlarmState] !!! ERROR !!! ERROR !!! ERROR !!!");
		}
	 // -----
		db.close();
		dbh.close();
	}//End setOnOffAlarmState

//++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	private static Boolean isRecordExistInAlarmTable_LOCAL(SQLiteDatabase db, long recordID) {
		// Tests for an alarm row by _id on a database the caller holds, closing only the cursor.
		Boolean res = false;
  // -----
		String sql = "select * from "+
					  "AlarmClocks"+
					  " where _id='"+recordID+"'";
		Cursor c = db.rawQuery(sql, null);
		if (c != null) {
			if (c.getCount() > 0)
				res = true;
			c.close();
		}//End if
  // -----
		return res;
	}//End isRecordExistInAlarmTable_LOCAL

//++++++++ Работа с секторами +++++++++++++++++++++++++++++++++
	public static Boolean deleteAllSectors(Context context) {
		// Removes every sector of every widget, and returns true even for an empty table.
		Boolean res = true;
		SQLiteDataControl dbh = new  SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
        try {
				db.delete("T01", null, null);
        } catch(Exception e) {
        		res = false;
        }//End delete all sectors from all widgets
		db.close();
		dbh.close();
		return res;
	}//End deleteAllSectors

//++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public static Boolean deleteAllSectorsOfWidget(Context context, long WID) {
		// Removes the sectors whose T01_F02 equals WID, which are the sectors of that one widget.
		Boolean res = true;
		SQLiteDataControl dbh = new  SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
        try {
				db.delete("T01", "T01_F02=?", 
					new String[]{String.valueOf(WID)});
        } catch(Exception e) {
        	res = false;
        }//End delete all sectors of a widget
		db.close();
		dbh.close();
		return res;
	}//End deleteAllSectorsOfWidget

//++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public static Boolean deleteSector(Context context, long sectorID) {
		// Removes one sector by T01_F01. The success log line is written even when no row matched.
		Boolean res = true;
		SQLiteDataControl dbh = new  SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
        try {
				db.delete("T01", "T01_F01=?", 
					new String[]{String.valueOf(sectorID)});
				SignalManager.LOGHI("[SQLiteDataControl.deleteSector] Удален сектор с ID = "+sectorID);
        } catch(Exception e) {
        		res = false;
				SignalManager.LOGME("[SQLiteDataControl.deleteSector] ERROR!!! ERROR!!! ERROR!!! "+e.getMessage());
				SignalManager.LOGHI("[SQLiteDataControl.deleteSector] ERROR!!! ERROR!!! ERROR!!! "+e.getMessage());
        }//End delete a sector
		db.close();
		dbh.close();
		return res;
	}//End deleteSector

//++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public static long addSector(Context context, AppData.SectorParamClass sector) {
		// Saves a sector, updating the row with sector.id when it exists and inserting otherwise.
		// Returns sector.id on update, the new T01_F01 on insert, and -1 on failure.
		long res;
		
		SQLiteDataControl dbh = new  SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
	// -----
        ContentValues cv = new ContentValues();
        // Column mapping: T01_F02 widget, F03 to F09 weekday flags Monday to Sunday, F10 period
        // ID, F11 to F14 user start and finish hour and minute, F15 and F16 part IDs, F17 and F18
        // day and night colours, F19 and F20 start and finish angles. The readers use the same
        // mapping.
        cv.put("T01_F02", sector.widgetID);
        cv.put("T01_F03", sector.isShowedAtMO);
        cv.put("T01_F04", sector.isShowedAtTU);
        cv.put("T01_F05", sector.isShowedAtWE);
        cv.put("T01_F06", sector.isShowedAtTH);
        cv.put("T01_F07", sector.isShowedAtFR);
        cv.put("T01_F08", sector.isShowedAtSA);
        cv.put("T01_F09", sector.isShowedAtSU);
        cv.put("T01_F10", sector.drawAtPeriodID);
        cv.put("T01_F11", sector.userSpecStartShowH);
        cv.put("T01_F12", sector.userSpecStartShowM);
        cv.put("T01_F13", sector.userSpecFinishShowH);
        cv.put("T01_F14", sector.userSpecFinishShowM);
        cv.put("T01_F15", sector.drawFromPartID);
        cv.put("T01_F16", sector.drawToPartID);
        cv.put("T01_F17", sector.color_DY);
        cv.put("T01_F18", sector.color_NT);
        cv.put("T01_F19", sector.startAngleMIN);
        cv.put("T01_F20", sector.finishAngleMIN);
     // -----
        try {
        		// sector.id decides between update and insert. An id with no row leads to an
        		// insert with a fresh key, not with that id.
        		if (isRecordExistInSectorTable_LOCAL(db, sector.id)) {
        			if (db.update("T01", cv, "T01_F01=?", 
								  new String[]{String.valueOf(sector.id)}) > 0)
        				res = sector.id;
        			else
        				res = -1;
        		} else {
					res = db.insert("T01", null, cv);
				}//End else
				// Logged on both paths, including a -1 result from a failed update.
				SignalManager.LOGHI("[SQLiteDataControl.addSector] Добавлен сектор с ID = " + res);
        } catch(Exception e) {
        		res = -1;
				SignalManager.LOGME("[SQLiteDataControl.addSector] ERROR!!! ERROR!!! ERROR!!! "+e.getMessage());
        }
        
		db.close();
		dbh.close();

		return res;
	}//End addSector

//++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public static void getWidgetSectorsList(Context context, ArrayList<AppData.SectorParamClass> SL, long WidgetID) {
		// Replaces SL with one widget's sectors, ordered by start angle and then finish angle.
		SQLiteDataControl dbh = new  SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
  // -----
		String sql = "select * from T01 where T01_F02 = "+WidgetID+" order by T01_F19, T01_F20";
		SignalManager.LOGME("[SQLiteDataControl.getWidgetSectorsList] SQL:"+sql);
		SL.clear();
		try {
			Cursor c = db.rawQuery(sql, null);
			if (c!=null) {
				if (c.moveToFirst()) {
					do {
						AppData.SectorParamClass slItem = new AppData.SectorParamClass();
						slItem.id                = c.getInt(c.getColumnIndex("T01_F01"));
						SignalManager.LOGME("[SQLiteDataControl.getWidgetSectorsList] Найден сектор с id:"+slItem.id);
						slItem.widgetID          = c.getInt(c.getColumnIndex("T01_F02"));
						slItem.isShowedAtMO      = (c.getLong(c.getColumnIndex("T01_F03")) == 1);
						slItem.isShowedAtTU      = (c.getLong(c.getColumnIndex("T01_F04")) == 1);
						slItem.isShowedAtWE      = (c.getLong(c.getColumnIndex("T01_F05")) == 1);
						slItem.isShowedAtTH      = (c.getLong(c.getColumnIndex("T01_F06")) == 1);
						slItem.isShowedAtFR      = (c.getLong(c.getColumnIndex("T01_F07")) == 1);
						slItem.isShowedAtSA      = (c.getLong(c.getColumnIndex("T01_F08")) == 1);
						slItem.isShowedAtSU      = (c.getLong(c.getColumnIndex("T01_F09")) == 1);
						// Small fields are read as short and narrowed to byte, so only values from
						// -128 to 127 come back unchanged. A stored 200 would read as -56.
						slItem.drawAtPeriodID    = (byte) c.getShort(c.getColumnIndex("T01_F10"));
						slItem.userSpecStartShowH = (byte) c.getShort(c.getColumnIndex("T01_F11"));
						slItem.userSpecStartShowM = (byte) c.getShort(c.getColumnIndex("T01_F12"));
						slItem.userSpecFinishShowH = (byte) c.getShort(c.getColumnIndex("T01_F13"));
						slItem.userSpecFinishShowM = (byte) c.getShort(c.getColumnIndex("T01_F14"));
						slItem.drawFromPartID     = (byte) c.getShort(c.getColumnIndex("T01_F15"));
						slItem.drawToPartID       = (byte) c.getShort(c.getColumnIndex("T01_F16"));
						slItem.color_DY           = c.getInt(c.getColumnIndex("T01_F17"));
						slItem.color_NT           = c.getInt(c.getColumnIndex("T01_F18"));
						// Angles are narrowed to byte the same way, while the SQL ordering above
						// uses the full stored values.
						slItem.startAngleMIN      = (byte) c.getShort(c.getColumnIndex("T01_F19"));
						slItem.finishAngleMIN     = (byte) c.getShort(c.getColumnIndex("T01_F20"));
						SL.add(slItem);
					} while (c.moveToNext());
				}//End if
				c.close();
			}//End if
		} catch(Exception e) {
				SignalManager.LOGME("[SQLiteDataControl.getWidgetSectorsList] ERROR!!!"+e.getMessage());
		}//End try
  // -----
		db.close();
		dbh.close();
	}//End getWidgetSectorsList
	
//++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public static void getAllSectorsList(Context context, ArrayList<AppData.SectorParamClass> SL) {
		// Replaces SL with the sectors of all widgets, in no set order. Errors are swallowed and
		// can leave SL partly filled.
		SQLiteDataControl dbh = new  SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
  // -----
		String sql = "select * from T01";
		SL.clear();
		try {
			Cursor c = db.rawQuery(sql, null);
			if (c!=null) {
				if (c.moveToFirst()) {
					do {
						AppData.SectorParamClass slItem = new AppData.SectorParamClass();
						slItem.id                = c.getInt(c.getColumnIndex("T01_F01"));
						slItem.widgetID          = c.getInt(c.getColumnIndex("T01_F02"));
						slItem.isShowedAtMO      = (c.getLong(c.getColumnIndex("T01_F03")) == 1);
						slItem.isShowedAtTU      = (c.getLong(c.getColumnIndex("T01_F04")) == 1);
						slItem.isShowedAtWE      = (c.getLong(c.getColumnIndex("T01_F05")) == 1);
						slItem.isShowedAtTH      = (c.getLong(c.getColumnIndex("T01_F06")) == 1);
						slItem.isShowedAtFR      = (c.getLong(c.getColumnIndex("T01_F07")) == 1);
						slItem.isShowedAtSA      = (c.getLong(c.getColumnIndex("T01_F08")) == 1);
						slItem.isShowedAtSU      = (c.getLong(c.getColumnIndex("T01_F09")) == 1);
						slItem.drawAtPeriodID    = (byte) c.getShort(c.getColumnIndex("T01_F10"));
						slItem.userSpecStartShowH = (byte) c.getShort(c.getColumnIndex("T01_F11"));
						slItem.userSpecStartShowM = (byte) c.getShort(c.getColumnIndex("T01_F12"));
						slItem.userSpecFinishShowH = (byte) c.getShort(c.getColumnIndex("T01_F13"));
						slItem.userSpecFinishShowM = (byte) c.getShort(c.getColumnIndex("T01_F14"));
						slItem.drawFromPartID     = (byte) c.getShort(c.getColumnIndex("T01_F15"));
						slItem.drawToPartID       = (byte) c.getShort(c.getColumnIndex("T01_F16"));
						slItem.color_DY           = c.getInt(c.getColumnIndex("T01_F17"));
						slItem.color_NT           = c.getInt(c.getColumnIndex("T01_F18"));
						slItem.startAngleMIN      = (byte) c.getShort(c.getColumnIndex("T01_F19"));
						slItem.finishAngleMIN     = (byte) c.getShort(c.getColumnIndex("T01_F20"));
						SL.add(slItem);
					} while (c.moveToNext());
				}//End if
				c.close();
			}//End if
		} catch(Exception e) {}
  // -----
		db.close();
		dbh.close();
	}//End getAllSectorsList
	
//++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public static AppData.SectorParamClass getSectorByID(Context context, long sectorID) {
		// Returns a default SectorParamClass when no sector has this ID, so callers need
		// isRecordPresentInSectorTable to tell the two cases apart.
		AppData.SectorParamClass slItem = new AppData.SectorParamClass();

		SQLiteDataControl dbh = new  SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
  // -----
		String sql = "select * from T01"+
					 " where T01_F01='"+sectorID+"'";
		// The quoted ID is matched against the integer key through column affinity.
		Cursor c = db.rawQuery(sql, null);
		
		if (c!=null) {
			try {
				if (c.moveToFirst()) {
					slItem.id                = c.getInt(c.getColumnIndex("T01_F01"));
					slItem.widgetID          = c.getInt(c.getColumnIndex("T01_F02"));
					slItem.isShowedAtMO      = (c.getLong(c.getColumnIndex("T01_F03")) == 1);
					slItem.isShowedAtTU      = (c.getLong(c.getColumnIndex("T01_F04")) == 1);
					slItem.isShowedAtWE      = (c.getLong(c.getColumnIndex("T01_F05")) == 1);
					slItem.isShowedAtTH      = (c.getLong(c.getColumnIndex("T01_F06")) == 1);
					slItem.isShowedAtFR      = (c.getLong(c.getColumnIndex("T01_F07")) == 1);
					slItem.isShowedAtSA      = (c.getLong(c.getColumnIndex("T01_F08")) == 1);
					slItem.isShowedAtSU      = (c.getLong(c.getColumnIndex("T01_F09")) == 1);
					slItem.drawAtPeriodID    = (byte) c.getShort(c.getColumnIndex("T01_F10"));
					slItem.userSpecStartShowH = (byte) c.getShort(c.getColumnIndex("T01_F11"));
					slItem.userSpecStartShowM = (byte) c.getShort(c.getColumnIndex("T01_F12"));
					slItem.userSpecFinishShowH = (byte) c.getShort(c.getColumnIndex("T01_F13"));
					slItem.userSpecFinishShowM = (byte) c.getShort(c.getColumnIndex("T01_F14"));
					slItem.drawFromPartID     = (byte) c.getShort(c.getColumnIndex("T01_F15"));
					slItem.drawToPartID       = (byte) c.getShort(c.getColumnIndex("T01_F16"));
					slItem.color_DY           = c.getInt(c.getColumnIndex("T01_F17"));
					slItem.color_NT           = c.getInt(c.getColumnIndex("T01_F18"));
					slItem.startAngleMIN      = (byte) c.getShort(c.getColumnIndex("T01_F19"));
					slItem.finishAngleMIN     = (byte) c.getShort(c.getColumnIndex("T01_F20"));
				}//End if
				c.close();
			} catch (Exception e) {
				SignalManager.LOGME("[SQLiteDataControl.getSectorByID] ERROR!!! ERROR!!! ERROR!!! "+e.getMessage());
			}
		}//End if

  // -----
		db.close();
		dbh.close();
  // -----
		return slItem;
	}//End getSectorByID
	
//++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public static Boolean isRecordPresentInSectorTable(Context context, int recordID) {
		// Checks whether a sector exists, using its own helper, which it closes before returning.
		SQLiteDataControl dbh = new  SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
      // -----
		Boolean res = isRecordExistInSectorTable_LOCAL(db, recordID);
  // -----
		db.close();
		dbh.close();
		return res;		
	}//End isRecordPresentInSectorTable

//++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	private static Boolean isRecordExistInSectorTable_LOCAL(SQLiteDatabase db, long recordID) {
		Boolean res = false;
  // -----
		String sql = "select * from "+
					  "T01"+
					  " where T01_F01='"+recordID+"'";
		Cursor c = db.rawQuery(sql, null);
		if (c != null) {
			if (c.getCount() > 0)
				res = true;
			c.close();
		}//End if
  // -----
		return res;
	}//End isRecordExistInSectorTable_LOCAL
}//End of SQLiteDataControl
