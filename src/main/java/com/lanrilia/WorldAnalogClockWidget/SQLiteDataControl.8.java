package com.lanrilia.WorldAnalogClockWidget;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Opens its own helper and database in every static method and closes both before returning, so no
 * connection is held between calls.
 */
public class SQLiteDataControl extends SQLiteOpenHelper {

	/**
	 * Fills AXL with every alarm, together with the time zone and label settings of the widget
	 * that owns it.
	 */
	public static void getAllAlarmsList(Context WC, ArrayList<Arctic.AlarmClockXListRecord> AXL) {
		SQLiteDatabase db;
		SQLiteDataControl dbh = new SQLiteDataControl(WC);
		db = dbh.getReadableDatabase();
		// The INNER JOIN drops any alarm whose AlarmClock_WID has no matching WidgetSettings row,
		// so such alarms never reach the list.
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
		Arctic.AlarmClockXListRecord axl_Item;
		// The caller's list is emptied first. If reading fails partway, the exception is swallowed
		// and the list keeps only the rows read before the failure.
		AXL.clear();
		Cursor c;
		try {
			c = db.rawQuery(sql, null);
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						axl_Item = new Arctic.AlarmClockXListRecord();
						axl_Item.TimeZoneProp.TimeZoneID = c.getString(c.getColumnIndex("TimeZoneID"));
						axl_Item.TimeZoneProp.TextLabelText = c.getString(c.getColumnIndex("TextLabelText"));
						// Only a stored 1 counts as true; any other value, including 0, reads as
						// false.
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
						// signalType is set to 3 only in this method. getAlarmsListForAMoment
						// leaves it at the record's default value.
						axl_Item.AlarmRecord.AlarmClock_SignalParams.signalType = 3;
						axl_Item.AlarmRecord.AlarmClock_SignalParams.signalResType = c.getInt(c.getColumnIndex("AlarmClock_SignalResourceType"));
						axl_Item.AlarmRecord.AlarmClock_SignalParams.signalProgResID = c.getInt(c.getColumnIndex("AlarmClock_SignalMelodyID"));
						axl_Item.AlarmRecord.AlarmClock_SignalParams.signalUserFile = c.getString(c.getColumnIndex("AlarmClock_SignalFilePath"));
						axl_Item.AlarmRecord.AlarmClock_SignalParams.signalVolume = c.getInt(c.getColumnIndex("AlarmClock_SignalVolume"));
						axl_Item.AlarmRecord.AlarmClock_SignalParams.signalForceSound = c.getInt(c.getColumnIndex("AlarmClock_SignalForceSound")) == 1;
						axl_Item.AlarmRecord.AlarmClock_SignalParams.signalForceVibro = c.getInt(c.getColumnIndex("AlarmClock_SignalForceVibro")) == 1;
						AXL.add(axl_Item);
						// Builds the next trigger time in the widget's own time zone, with seconds
						// and milliseconds at zero. For example, stored H=7 and F=30 give
						// 07:30:00.000 local time. An unknown zone ID or out-of-range fields make
						// Joda throw. The catch below then ends the read, and this item stays in
						// the list because it was already added.
						Scout.LOGME("[SQLiteDataControl.getAllAlarmsList] --> Next DB-Readed UTC AlarmTime: " + Botanic.convertToUTCAndString(new DateTime(axl_Item.AlarmRecord.AlarmClock_NextY, axl_Item.AlarmRecord.AlarmClock_NextM, axl_Item.AlarmRecord.AlarmClock_NextD, axl_Item.AlarmRecord.AlarmClock_NextH, axl_Item.AlarmRecord.AlarmClock_NextF, 0, 0, DateTimeZone.forID(axl_Item.TimeZoneProp.TimeZoneID))));
						Scout.LOGME("[SQLiteDataControl.getAlarmsList] signalVolume[" + axl_Item.AlarmRecord.AlarmClock_ID + "]: " + axl_Item.AlarmRecord.AlarmClock_SignalParams.signalVolume);
						Scout.LOGME("[SQLiteDataControl.getAlarmsList] signalProgResID[" + axl_Item.AlarmRecord.AlarmClock_ID + "]: " + axl_Item.AlarmRecord.AlarmClock_SignalParams.signalProgResID);
					}
					while (c.moveToNext());
				}
				c.close();
			}
		} catch (Exception e) {
		}
		db.close();
		dbh.close();
	}

	/**
	 * Returns how many alarms belong to the given widget. Returns 0 if the query fails.
	 */
	public static long getWidgetAlarmsCount(Context WC, int WidgetID) {
		String rfn = "WAC";
		long res = 0;
		SQLiteDatabase db;
		SQLiteDataControl dbh = new SQLiteDataControl(WC);
		db = dbh.getReadableDatabase();
		// The widget ID is an int, so it is concatenated straight into the query as a number.
		String sql = "select COUNT(*) as " + rfn + " from " + "AlarmClocks" + " where " + "AlarmClock_WID" + " = " + WidgetID;
		Cursor c;
		try {
			c = db.rawQuery(sql, null);
			if (c != null) {
				c.moveToFirst();
				// COUNT(*) always yields exactly one row, so moveToFirst needs no check here.
				res = c.getLong(c.getColumnIndex(rfn));
				c.close();
			}
		} catch (Exception e) {
			Scout.LOGME("[SQLiteDataControl.getWidgetAlarmsCount] !!! ERROR !!! " + e.getMessage());
		}
		db.close();
		dbh.close();
		Scout.LOGME("[SQLiteDataControl.getWidgetAlarmsCount] '" + sql + "' res = " + res);
		return (res);
	}

	/**
	 * Fills AXL with the enabled alarms set for hour MomentH and minute MomentM on weekday
	 * MomentDOW. MomentDOW runs from 1 for Monday to 7 for Sunday, which is the same numbering as
	 * Joda's getDayOfWeek.
	 */
	public static void getAlarmsListForAMoment(Context WC, ArrayList<Arctic.AlarmClockXListRecord> AXL, int MomentDOW, int MomentH, int MomentM) {
		String fv_Table_ALC_DW = "";
		// Maps the weekday number to its flag column. Any value outside 1 to 7 leaves the name
		// empty, so the WHERE clause cannot be parsed. The query then throws, the exception is
		// swallowed, and AXL ends up empty.
		switch (MomentDOW) {
		case 1:
			fv_Table_ALC_DW = "AlarmClock_IsOnOnMO";
			break;
		case 2:
			fv_Table_ALC_DW = "AlarmClock_IsOnOnTU";
			break;
		case 3:
			fv_Table_ALC_DW = "AlarmClock_IsOnOnWE";
			break;
		case 4:
			fv_Table_ALC_DW = "AlarmClock_IsOnOnTH";
			break;
		case 5:
			fv_Table_ALC_DW = "AlarmClock_IsOnOnFR";
			break;
		case 6:
			fv_Table_ALC_DW = "AlarmClock_IsOnOnSA";
			break;
		case 7:
			fv_Table_ALC_DW = "AlarmClock_IsOnOnSU";
			break;
		}
		SQLiteDatabase db;
		SQLiteDataControl dbh = new SQLiteDataControl(WC);
		db = dbh.getReadableDatabase();
		// Selects the same columns as getAllAlarmsList, so both read loops rely on the same column
		// names. A row matches only when its hour, minute, weekday flag and on/off flag all hold.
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
		Scout.LOGME(sql);
		Arctic.AlarmClockXListRecord axl_Item;
		AXL.clear();
		Cursor c;
		try {
			c = db.rawQuery(sql, null);
			if (c != null) {
				// Logs the row count before reading the rows, so an empty match is visible in the
				// log.
				Scout.LOGME("[SQL.getAlarmsListForAMoment] Получено " + c.getCount() + " записей...");
				if (c.moveToFirst()) {
					do {
						axl_Item = new Arctic.AlarmClockXListRecord();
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
		}
		// Closed after the catch, so the database is released whether or not the read succeeded.
		db.close();
		dbh.close();
	}
}
