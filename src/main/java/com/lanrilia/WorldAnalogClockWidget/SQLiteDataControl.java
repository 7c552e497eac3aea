package com.lanrilia.WorldAnalogClockWidget;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.DisplayMetrics;

public class SQLiteDataControl extends SQLiteOpenHelper {
	/**
	 * This holds the screen density in dpi (for example 160, 320 or 480), read once when the
	 * helper is built. It does not follow later configuration changes for the life of this object.
	 */
	private final int DysplayMetric;
	private static final String FV_DATABASE_NAME =
    		"AnalogClockXII.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that already have a
	 * database. onCreate runs only when no database file exists yet, so any column added to
	 * onCreate must also be added in the upgrade path, or existing installs keep the old schema.
	 */
	public static final int FV_DATABASE_VERSION = 6;
	private final Context context;
	//Таблицы
	private static final String FV_Table_WS = "WidgetSettings";
	private static final String FV_Table_TH = "Themes";
	/**
	 * AlarmClocks has no foreign key to WidgetSettings; AlarmClock_WID is a plain integer column,
	 * so deleting a widget row leaves its alarms in place unless they are deleted separately.
	 */
	public static final String FV_Table_ALC = "AlarmClocks";
	public static final String FV_Table_Sectors = "T01";
	//WS Поля
	private static final String FV_Table_WS_ID = "WidgetID";
	private static final String FV_Table_WS_TZI = "TimeZoneID";
	private static final String FV_Table_WS_TLS = "TextLabelIsShowing";
	private static final String FV_Table_WS_TLT = "TextLabelText";
	//TH поля
	public static final String FV_Table_TH_ID = "ThemeID";
	public static final String FV_Table_TH_Name = "ThemeName";
	//ALC Поля
	public static final String FV_Table_ALC_ID = "_id";
	public static final String FV_Table_ALC_WID = "AlarmClock_WID";
	public static final String FV_Table_ALC_isON = "AlarmClock_IsOn";
	public static final String FV_Table_ALC_IST = "AlarmClock_IsSimpleType";
	public static final String FV_Table_ALC_HT = "AlarmClock_HTime";
	public static final String FV_Table_ALC_MT = "AlarmClock_MTime";
	public static final String FV_Table_ALC_TX = "AlarmClock_Text";
	public static final String FV_Table_ALC_NXY = "AlarmClock_Next_Y";
	public static final String FV_Table_ALC_NXM = "AlarmClock_Next_M";
	public static final String FV_Table_ALC_NXD = "AlarmClock_Next_D";
	public static final String FV_Table_ALC_NXH = "AlarmClock_Next_H";
	public static final String FV_Table_ALC_NXF = "AlarmClock_Next_F";
	public static final String FV_Table_ALC_SRT = "AlarmClock_SignalResourceType";
	public static final String FV_Table_ALC_RID = "AlarmClock_SignalMelodyID";
	public static final String FV_Table_ALC_FPH = "AlarmClock_SignalFilePath";
	public static final String FV_Table_ALC_VOL = "AlarmClock_SignalVolume";
	public static final String FV_Table_ALC_FSN = "AlarmClock_SignalForceSound";
	public static final String FV_Table_ALC_FVB = "AlarmClock_SignalForceVibro";
	public static final String FV_Table_ALC_MO = "AlarmClock_IsOnOnMO";
	public static final String FV_Table_ALC_TU = "AlarmClock_IsOnOnTU";
	public static final String FV_Table_ALC_WE = "AlarmClock_IsOnOnWE";
	public static final String FV_Table_ALC_TH = "AlarmClock_IsOnOnTH";
	public static final String FV_Table_ALC_FR = "AlarmClock_IsOnOnFR";
	public static final String FV_Table_ALC_SA = "AlarmClock_IsOnOnSA";
	public static final String FV_Table_ALC_SU = "AlarmClock_IsOnOnSU";
	/**
	 * This is a file name prefix, not a database name, shared through this class. Preview files
	 * are expected to be named with this text followed by a theme identifier.
	 */
	public static final String ThemePreviewFileNamePrefix = "theme_preview_";
	/**
	 * The context is kept for the life of the helper. Passing an Activity keeps that Activity
	 * alive as long as the helper exists, while the application context does not.
	 */
	public SQLiteDataControl(Context context)
    {
    	// The database file is not opened here. SQLiteOpenHelper opens or creates it on the first
    	// getWritableDatabase or getReadableDatabase call, and onCreate runs at that point.
    	super(context, FV_DATABASE_NAME,//имя базы данных
    			  null, // фабрика курсоров (null - фабрика по умолчанию)
    			  FV_DATABASE_VERSION); // версия базы данных
    	this.context = context;
    	// Reading density needs the Resources of the passed context, so context must not be null;
    	// a null context throws here before anything else happens.
    	DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        DysplayMetric = metrics.densityDpi;
    }
    /**
     * This is called only when the database file does not exist. It builds every table from
     * scratch in its current shape, with no rows inserted, so default widgets and themes must be
     * added elsewhere.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	Scout.LOGME("[SQLiteDataControl.onCreate] Ооо...");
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
    	// Themes repeats the drawing columns of WidgetSettings but adds ThemeName and
    	// IsThemeEditable. It has no size, time zone, label text, day/night switching, bell or
    	// menu columns. It also places the border shadow columns before the border widths instead
    	// of after FullRadius_DP. Code that copies values between the two tables must go by column
    	// name, not by column position.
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
		// Every column is not null, and the text columns have no default. An insert must therefore
		// supply a value for each column, including an empty FilePath when a melody id is used
		// instead of a file; otherwise the insert fails.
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
		// The name and columns of this table are numbered placeholders. Other code can reach it
		// only through FV_Table_Sectors and the literal T01_Fxx names. Renaming a column here
		// means updating every query that spells it out.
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
		// All four tables are created by one onCreate call, and SQLiteOpenHelper runs onCreate
		// inside a single transaction. If any statement throws, none of the tables are kept, and
		// creation is attempted again the next time the database is opened.
		db.execSQL(CreateT01);
    }
}
