package com.lanrilia.WorldAnalogClockWidget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;

/**
 * Static helpers that update and query alarm and sector rows in the SQLite database.
 */
public class SQLiteDataControl extends SQLiteOpenHelper {

//++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public static void setNextAlarmMoment(Context context, long AlarmID,
									   int NextY, int NextM, int NextD, int NextH, int NextF) {
		// Each call opens and closes its own helper and connection, so no connection is held
		// between calls.
		SQLiteDataControl dbh = new  SQLiteDataControl(context);
		// The readable handle is used for writes as well; this works while the helper can open the
		// database for writing.
		SQLiteDatabase db = dbh.getReadableDatabase();
    // -----
		String sql = "UPDATE AlarmClocks SET"+
 			   		 " AlarmClock_Next_Y = '"+NextY+"',"+
 			   		 " AlarmClock_Next_M = '"+NextM+"',"+
 			   		 " AlarmClock_Next_D = '"+NextD+"',"+
 			   		 " AlarmClock_Next_H = '"+NextH+"',"+
 			   		 " AlarmClock_Next_F = '"+NextF+"'"+
					 " WHERE _id = '"+AlarmID+"'";
		// Errors are logged and swallowed, so the caller is never told whether the update took
		// effect. Updating an id with no row changes nothing and is not reported either.
		try {
			db.execSQL(sql);
			// Logged as day.month.year hour:minute with seconds fixed at 00; the values are not
			// zero-padded, so 5 March 2024 at 7:05 logs as "5.3.2024 7:5:00".
			Scout.LOGME("[SQLiteDataControl.setNextAlarmMoments] NextAlarmMoment["+AlarmID+"] = "+NextD+"."+NextM+"."+NextY+" "+NextH+":"+NextF+":00...");
			Scout.LOGHI("[SQLiteDataControl.setNextAlarmMoments] NextAlarmMoment["+AlarmID+"] = "+NextD+"."+NextM+"."+NextY+" "+NextH+":"+NextF+":00...");
		} catch (Exception e) {
			Scout.LOGME("[SQLiteDataControl.setNextAlarmMoments] !!! ERROR !!! ERROR !!! ERROR !!!");
			Scout.LOGHI("[SQLiteDataControl.setNextAlarmMoments] !!! ERROR !!! ERROR !!! ERROR !!!");
		}
     // -----
		db.close();
		dbh.close();
	}//End setNextAlarmMoment

//++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public static void setOnOffAlarmState(Context context, long AlarmID, Boolean state) {
		// The flag is stored as 0 or 1, matching the == 1 test used when flags are read back.
		int internalState = 0;
		// A null state throws while unboxing, before the database is opened.
		if(state)
			internalState = 1;

		SQLiteDataControl dbh = new  SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
	// -----
		String sql = "UPDATE AlarmClocks SET"+
 			   		 " AlarmClock_IsOn = '"+internalState+"'"+
					 " WHERE _id = '"+AlarmID+"'";
		try {
			db.execSQL(sql);
			Scout.LOGME("[SQLiteDataControl.setOnOffAlarmState] NewAlarmState["+AlarmID+"] = "+internalState+" ...");
		} catch (Exception e) {
			Scout.LOGME("[SQLiteDataControl.setOnOffAlarmState] !!! ERROR !!! ERROR !!! ERROR !!!");
		}
	 // -----
		db.close();
		dbh.close();
	}//End setOnOffAlarmState

//++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	private static Boolean isRecordExistInAlarmTable_LOCAL(SQLiteDatabase db, long recordID) {
		Boolean res = false;
  // -----
		String sql = "select * from "+
					  "AlarmClocks"+
					  " where _id='"+recordID+"'";
		// True when at least one row has this id; the cursor is closed before returning, and a
		// null cursor counts as absent.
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
		// Returns false only when the delete throws; an empty table still gives true.
		Boolean res = true;
		SQLiteDataControl dbh = new  SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
        try {
				// Removes every sector of every widget in one statement.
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
		// True also when the widget has no sectors; only a thrown error gives false.
		Boolean res = true;
		SQLiteDataControl dbh = new  SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
        try {
				// The widget id is passed as a bound argument and so is matched as text against
				// the column.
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
		// True even when no sector has this id, since the count of deleted rows is ignored.
		Boolean res = true;
		SQLiteDataControl dbh = new  SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
        try {
				db.delete("T01", "T01_F01=?", 
					new String[]{String.valueOf(sectorID)});
				Scout.LOGHI("[SQLiteDataControl.deleteSector] Удален сектор с ID = "+sectorID);
        } catch(Exception e) {
        		res = false;
				Scout.LOGME("[SQLiteDataControl.deleteSector] ERROR!!! ERROR!!! ERROR!!! "+e.getMessage());
				Scout.LOGHI("[SQLiteDataControl.deleteSector] ERROR!!! ERROR!!! ERROR!!! "+e.getMessage());
        }//End delete a sector
		db.close();
		dbh.close();
		return res;
	}//End deleteSector

//++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public static long addSector(Context context, Arctic.SectorParamClass sector) {
		// Ends as the sector's id, a newly inserted row id, or -1 on failure.
		long res;
		
		SQLiteDataControl dbh = new  SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
	// -----
        ContentValues cv = new ContentValues();
        cv.put("T01_F02", sector.widgetID);
        // The boolean day flags are stored through ContentValues, which writes them as 1 or 0.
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
        		// An existing row is updated in place and its id returned; an update touching no
        		// rows gives -1. Otherwise a new row is inserted and its new row id returned,
        		// which is -1 when the insert fails.
        		if (isRecordExistInSectorTable_LOCAL(db, sector.id)) {
        			if (db.update("T01", cv, "T01_F01=?", 
								  new String[]{String.valueOf(sector.id)}) > 0)
        				res = sector.id;
        			else
        				res = -1;
        		} else {
					// The id in the sector is not stored here, so the caller must use the returned
					// id from now on. A sector whose id has no row gets a fresh id, not the one it
					// carried.
					res = db.insert("T01", null, cv);
				}//End else
				Scout.LOGHI("[SQLiteDataControl.addSector] Добавлен сектор с ID = " + res);
        } catch(Exception e) {
        		res = -1;
				Scout.LOGME("[SQLiteDataControl.addSector] ERROR!!! ERROR!!! ERROR!!! "+e.getMessage());
        }
        
		db.close();
		dbh.close();

		return res;
	}//End addSector

//++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public static void getWidgetSectorsList(Context context, ArrayList<Arctic.SectorParamClass> SL, long WidgetID) {
		SQLiteDataControl dbh = new  SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
  // -----
		String sql = "select * from T01 where T01_F02 = "+WidgetID+" order by T01_F19, T01_F20";
		Scout.LOGME("[SQLiteDataControl.getWidgetSectorsList] SQL:"+sql);
		// The list is emptied before the query, so on an error it holds only the rows read up to
		// that point, or nothing at all.
		SL.clear();
		try {
			Cursor c = db.rawQuery(sql, null);
			if (c!=null) {
				if (c.moveToFirst()) {
					do {
						Arctic.SectorParamClass slItem = new Arctic.SectorParamClass();
						// The id and widget id are read as int, so row ids beyond the int range
						// come back truncated even though the parameters here take long.
						slItem.id                = c.getInt(c.getColumnIndex("T01_F01"));
						Scout.LOGME("[SQLiteDataControl.getWidgetSectorsList] Найден сектор с id:"+slItem.id);
						slItem.widgetID          = c.getInt(c.getColumnIndex("T01_F02"));
						// A day flag is true only when the stored value is exactly 1; 0, null, or
						// any other number reads as false.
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
						// Angle columns go through a byte cast, so a stored value above 127 comes
						// back negative or wrapped; 200, for example, reads as -56. The same holds
						// for the period, hour, minute and part columns read the same way.
						slItem.startAngleMIN      = (byte) c.getShort(c.getColumnIndex("T01_F19"));
						slItem.finishAngleMIN     = (byte) c.getShort(c.getColumnIndex("T01_F20"));
						SL.add(slItem);
					} while (c.moveToNext());
				}//End if
				c.close();
			}//End if
		} catch(Exception e) {
				// A failure stops reading partway; the rows already added stay in the list.
				Scout.LOGME("[SQLiteDataControl.getWidgetSectorsList] ERROR!!!"+e.getMessage());
		}//End try
  // -----
		db.close();
		dbh.close();
	}//End getWidgetSectorsList
	
//++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public static void getAllSectorsList(Context context, ArrayList<Arctic.SectorParamClass> SL) {
		SQLiteDataControl dbh = new  SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
  // -----
		String sql = "select * from T01";
		SL.clear();
		try {
			// Reads every sector of every widget in table order. Any error is dropped silently and
			// leaves a partial list.
			Cursor c = db.rawQuery(sql, null);
			if (c!=null) {
				if (c.moveToFirst()) {
					do {
						Arctic.SectorParamClass slItem = new Arctic.SectorParamClass();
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
	public static Arctic.SectorParamClass getSectorByID(Context context, long sectorID) {
		// A sector that is not found still yields a fresh default object rather than null, so
		// callers cannot tell a missing id from a row of defaults except by the fields' values.
		Arctic.SectorParamClass slItem = new Arctic.SectorParamClass();

		SQLiteDataControl dbh = new  SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
  // -----
		String sql = "select * from T01"+
					 " where T01_F01='"+sectorID+"'";
		// This query runs outside the try block, so an SQL error here propagates to the caller
		// instead of being logged.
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
				Scout.LOGME("[SQLiteDataControl.getSectorByID] ERROR!!! ERROR!!! ERROR!!! "+e.getMessage());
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
		// The database opened here is reused for the private check and then closed.
		Boolean res = false;
		SQLiteDataControl dbh = new  SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
      // -----
		res = isRecordExistInSectorTable_LOCAL(db, recordID);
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
