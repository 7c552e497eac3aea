package com.lanrilia.WorldAnalogClockWidget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;

/*
 * Helper methods that read and write theme and alarm records through the database.
 */
public class SQLiteDataControl extends SQLiteOpenHelper {

	/**
	 * Errors are logged and not rethrown. The database and helper are closed whether or not the
	 * seeding succeeds.
	 */
	public static void addBaseThemesToDB_EX(Context context) {
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		try {
			addBaseThemesToDB(context, db);
		} catch (Exception e) {
			Scout.LOGME("[SQLiteDataControl.addBaseThemesToDB_EX] !!! ERROR !!! " + e.getMessage());
		}
		db.close();dbh.close();
		

	}

	/**
	 * Same pattern as the seeding call: failures are logged, and the database is closed afterwards
	 * either way.
	 */
	public static void deleteAllBaseRecordsFromThemeTables_EX(Context context) {
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		try {
			deleteAllBaseRecordsFromThemeTables(context, db);
		} catch (Exception e) {
			Scout.LOGME("[SQLiteDataControl.deleteAllBaseRecordsFromThemeTables_EX] !!! ERROR !!! " + e.getMessage());
		}
		db.close();dbh.close();
	}

	/**
	 * Returns one exported settings block per theme, in theme-name order, each preceded by a
	 * newline. With no themes, or a failure before the first row, the result is the empty string.
	 * A failure partway returns the blocks built so far.
	 */
	public static String getUserThemesSettingsDataList(Context context) {
		String res = "";
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		
		Arctic.ThemeClass currRecord;
		Cursor c;
		String sql = "";
		sql = "select * from Themes order by ThemeName";
		try {
			c = db.rawQuery(sql, null); 
			if(c != null) {
				if(c.moveToFirst()) {
					do {
						// Each theme is loaded again by its id rather than read from this cursor.
						// That gives the full record, including its name, to the export.
						currRecord = readThemeFromTableByID(context, c.getLong(c.getColumnIndex("ThemeID")));
						res += "\n";
						res += currRecord.ThemeSettings.exportSettingsToString(currRecord.ThemeName);
					} while(c.moveToNext());
				}
				c.close();
			}
		} catch (Exception e) {
		}
		
		db.close();dbh.close();
		return res;
	}
	
	/**
	 * Only editable themes get a preview image here.
	 */
	public static void addUserThemePreviewPictureToCache(Context context) {
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		// One theme object is reused for all rows. Each pass overwrites all four fields before the
		// object is handed to the cache.
		Arctic.ThemeClass THI = new Arctic.ThemeClass(context);
				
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
					SQLiteDataControl.addThemePreviewImageToCache(context, THI);
				} while(c.moveToNext());
			}
			c.close();
			} catch (Exception e) {
				Scout.LOGME("[SQLiteDataControl.addBaseThemesToDB_EX] !!! ERROR !!! " + e.getMessage());
			}
			
		}
		db.close();dbh.close();

		
	}

	
	/**
	 * Returns false only when the delete throws. Deleting zero rows still counts as success.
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
	 * Removes only the alarms bound to the given widget id. Alarms of other widgets are kept.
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
	 * Deletes by row id. An id that matches nothing still returns true.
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
	 * Returns the row id of the saved alarm, or -1 when the update touched no row, the insert
	 * failed, or any exception was thrown. An existing AlarmClock_ID keeps its id on update.
	 */
	public static long addAlarm(Context context, Arctic.AlarmClockTableRecord iA) {
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		
		ContentValues cv = new ContentValues();
		// Boolean fields are stored as integers 1 or 0. getAlarmsList turns them back into
		// booleans by comparing with 1.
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
		cv.put("AlarmClock_Next_Y", iA.AlarmClock_NextY);
		cv.put("AlarmClock_Next_M", iA.AlarmClock_NextM);
		cv.put("AlarmClock_Next_D", iA.AlarmClock_NextD);
		cv.put("AlarmClock_Next_H", iA.AlarmClock_NextH);
		cv.put("AlarmClock_Next_F", iA.AlarmClock_NextF);
		
		cv.put("AlarmClock_IsSimpleType", iA.AlarmClock_IsSimpleType);
		
		cv.put("AlarmClock_SignalResourceType", iA.AlarmClock_SignalParams.signalResType);
		cv.put("AlarmClock_SignalMelodyID", iA.AlarmClock_SignalParams.signalProgResID);
		cv.put("AlarmClock_SignalFilePath", iA.AlarmClock_SignalParams.signalUserFile);
		cv.put("AlarmClock_SignalVolume", iA.AlarmClock_SignalParams.signalVolume);
		cv.put("AlarmClock_SignalForceSound", iA.AlarmClock_SignalParams.signalForceSound);
		cv.put("AlarmClock_SignalForceVibro", iA.AlarmClock_SignalParams.signalForceVibro);
		
		long res = -1;
		// Whether a record with this id already exists decides between update and insert. That way
		// an id that is not yet in the table leads to a fresh insert with a new id, not a failed
		// update.
		try {
			// update the existing record, otherwise insert a new one
			if(isRecordExistInAlarmTable_LOCAL(db, iA.AlarmClock_ID)) {
				if(db.update("AlarmClocks", cv, "_id=?", new String[] {String.valueOf(iA.AlarmClock_ID)})>0)
				    {res = iA.AlarmClock_ID;}
				else 
				    {res = -1;}
			}
			else {
				res = db.insert("AlarmClocks", null, cv);
			}
		}
		catch (Exception e) {
		}
		db.close();dbh.close();
		
		return res;
	}
	
	/**
	 * Fills the caller's list in place. It is cleared first, so a failed query leaves it empty or
	 * holding only the rows read before the failure.
	 */
	public static void getAlarmsList(Context context, ArrayList<Arctic.AlarmClockTableRecord> AL, long WidgetID) {
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		
		String sql;
		
		// The list is sorted by hour and then by minute, so 7:05 comes before 7:30, which comes
		// before 8:00.
		sql = "select * from AlarmClocks where AlarmClock_WID = " + WidgetID + " order by AlarmClock_HTime, AlarmClock_MTime";
		
		AL.clear();
		Cursor c;
		Arctic.AlarmClockTableRecord alItem;
		try {
			c  = db.rawQuery(sql, null);
			if(c != null) {
				if(c.moveToFirst()) {
					do {
						// A new record is made for every row, because the list keeps a reference
						// to each one.
						alItem = new Arctic.AlarmClockTableRecord();
						
						alItem.AlarmClock_ID = c.getLong(c.getColumnIndex("_id"));
						alItem.AlarmClock_WID = c.getLong(c.getColumnIndex("AlarmClock_WID"));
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
		}
		db.close();dbh.close();
	}

}
