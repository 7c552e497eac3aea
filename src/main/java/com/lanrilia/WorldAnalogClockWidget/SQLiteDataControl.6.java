package com.lanrilia.WorldAnalogClockWidget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Static helpers that each open their own SQLiteDataControl, run one job on the WidgetSettings or
 * Themes table and close both the database and the helper before returning, so callers never hold
 * a connection between calls.
 */
public class SQLiteDataControl extends SQLiteOpenHelper
	{

	
	
	
	// ==============================================================================
	// удаление данных
	// ==============================================================================	
	//все записи из таблицы настроек виджетов
	public static Boolean deleteAllRecordsForomWSTables(Context context)
		{
		Boolean res = true;
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase(); 
		
			try 
			{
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
		Boolean res = true;
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase(); 
		
		String args = String.valueOf(WID);
			
		try 
			{
			db.delete("WidgetSettings", "WidgetID=?", new String[] {args}); 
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
		Boolean res = true;
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase(); 
		
		String IDs;
		if (WIDs == null)
			{
			// With no IDs the list is "()", and in SQLite "not in ()" matches every row, so a null
			// or empty array deletes every record from all three tables.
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
				  // Builds a SQL list, e.g. {3, 7} gives "(3, 7)". The capacity of six characters
				  // per ID is only a starting size; the builder grows for longer IDs.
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
		
		String sql1 = "delete from WidgetSettings where WidgetID not in "+IDs;		
		String sql2 = "delete from AlarmClocks where AlarmClock_WID not in "+IDs;	
		String sql3 = "delete from T01 where T01_F02 not in "+IDs;	
		
			// The three deletes run one after another with no transaction. If one throws, the
			// statements after it are skipped and the rows already removed stay deleted.
			try 
				{
				// Order is T01, then AlarmClocks, then WidgetSettings, so the WidgetSettings rows
				// go last.
				db.execSQL(sql3);
				db.execSQL(sql2);
				db.execSQL(sql1);
				Scout.LOGME("[SQLiteDataControl.deleteAlienRecordsFromAllTables] Процедура удаления настроек с ID отличными от "+IDs+" выполнена...");
				} 	
			catch(Exception e)
				{
				res = false;
				Scout.LOGME("[SQLiteDataControl.deleteAlienRecordsFromAllTables] !!! ERROR !!! ERROR !!! ERROR !!!");
				Scout.LOGME("[SQLiteDataControl.deleteAlienRecordsFromAllTables] "+e.getMessage());
				}
		
		db.close(); 
		dbh.close();
		return res;
		}
	
	// ==============================================================================
	// добавление новых данных
	// ==============================================================================
	//вставка данных в таблицу настроек виджетов
	public static long insertIntoWSTable(Context context, Arctic.WidgetSettingsClass iWS)
		{
		Scout.LOGME("[SQLiteDataControl.insertIntoWSTable] +++");
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase(); 
		
		// Checked before the values are built, so the same connection decides between update and
		// insert.
		Boolean isRecordExist = isRecordPresentInWSTable_LOCAL(db, iWS.WidgetID);

		ContentValues cv = new ContentValues();

		cv.put("WidgetID", iWS.WidgetID);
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
		cv.put("MenuSecondarySettings", iWS.MenuSettings.SecondaryElements);
		
		// Returns the WidgetID after an update, the new rowid after an insert, and -1 when the
		// update touched no rows or anything threw. The exception itself is swallowed.
		long res = -1;
			try
			{
			  
			  if (isRecordExist)
					{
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
	public static Arctic.WidgetSettingsClass readWSFromTable(Context context, long WID)
		{
		// If no row matches WID, the object comes back in its constructed default state. The
		// caller cannot tell that apart from a stored record except by its fields.
		Arctic.WidgetSettingsClass rWS = new Arctic.WidgetSettingsClass(context);

		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();

		String sql = "select * from WidgetSettings where WidgetID='"+WID+"'";
		Cursor c = db.rawQuery(sql, null);
		if (c != null)
			{
			  if (c.moveToFirst())
				  {
			      rWS.WidgetID = c.getInt(c.getColumnIndex("WidgetID"));
				  rWS.WidgetSizeDP = c.getInt(c.getColumnIndex("WidgetSize"));
				  //--- TimeZoneProperty --------------------------------
				  rWS.TimeZoneProperty.TimeZoneID = c.getString(c.getColumnIndex("TimeZoneID"));
				  // Only a stored 1 reads as true. Any other integer, including 0, gives false.
				  rWS.TimeZoneProperty.TextLabelIsShowing = c.getInt(c.getColumnIndex("TextLabelIsShowing"))==1?true:false;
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
		// True when at least one row has this WidgetID. It opens its own connection, unlike the
		// _LOCAL variant below.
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
		// Each ID is followed by the separator, so two rows 3 and 7 give "3-||-7-||-". An empty
		// table gives "" because "TableIsEmpty!" is returned only when the cursor itself is null.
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
	 * Uses the caller's open database and leaves it open, so insertIntoWSTable can check and write
	 * on one connection.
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
		// Works on the caller's database and does not close it. Every row whose IsThemeEditable is
		// not 1 is treated as a base theme.
		Boolean res = true;
			try 
			{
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
		Boolean res = true;
		
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase(); 
		
			try 
				{
				db.delete("Themes", "ThemeID='"+ThemeID+"'",  null);
				} 	
			catch(Exception e)
				{
				res = false;
				}
		 
		db.close(); 
		dbh.close();
		
		// Preview images are removed only when the delete did not throw, and only after the
		// database is closed.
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
	public static long addUserThemeToDB(Context context, Arctic.ThemeClass Theme, int DisplayDPI)
		{
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();

		Boolean isRecordExist = isRecordPresentInTHTable_LOCAL(db, Theme.ThemeID);
		ContentValues cv = new ContentValues();
		 
		cv.clear();
		addThemeContentValues(cv, Theme);
		
		// On the insert path the theme's own ThemeID is overwritten with the new rowid, which is
		// -1 if the insert failed.
		long res;
		try
			{
			if (!isRecordExist)
				{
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

		// The preview image is cached only for a stored theme, so the cache never gets an image
		// for -1.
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
		// Same format as getAllIDsFtomWSTable. "error" is returned if the query or the cursor
		// throws.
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
	public static String getThemeNameByThemeSettings(Context context, Arctic.ThemeSettingsClass themeSettings)
		{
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
							// The first theme whose settings match wins; later matches are not
							// looked at.
							Arctic.ThemeSettingsClass readedThemeSettings = SQLiteDataControl.readThemeSettingsFromCursor(context, c); 
							if (readedThemeSettings.isEquals(themeSettings))
									{
									  if (c.getInt(c.getColumnIndex("IsThemeEditable"))==1)
											{
											res = c.getString(c.getColumnIndex("ThemeName"));
											}
									  else
										  {
										  // Base themes get the f01_t14 prefix before their name;
										  // user themes, with IsThemeEditable 1, are shown by name
										  // alone.
										  res = context.getString(R.string.f01_t14)+c.getString(c.getColumnIndex("ThemeName"));
										  }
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
	public static void getThemesList(Context context, ArrayList<Arctic.ThemeListRecord> data, Boolean isRequestForBaseTheme)
		{
		// Rows are appended to the caller's list, which is never cleared. An error partway through
		// leaves the rows read so far in the list.
		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();

		String sql;

		if (isRequestForBaseTheme)
			{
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
							  Arctic.ThemeListRecord currRecord = new Arctic.ThemeListRecord();
							  currRecord.ThemeID = c.getLong(c.getColumnIndex("ThemeID"));
							  if (isRequestForBaseTheme)
									{
									// The same f01_t14 prefix as in getThemeNameByThemeSettings,
									// so names in the list match what that method returns.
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
	public static Arctic.ThemeClass readThemeFromTableByID(Context context, long ThemeID)
		{
		Arctic.ThemeClass THI = new Arctic.ThemeClass(context);

		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();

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
						THI.ThemeSettings = readThemeSettingsFromCursor(context, c);
						}
			    c.close();
			   }
			 catch (Exception e)
			   {
			   // An empty ThemeName marks a cursor error. The fields set before the error keep
			   // their values.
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
	public static Arctic.ThemeClass readThemeFromTableByName(Context context, String ThemeName)
		{
		Arctic.ThemeClass THI = new Arctic.ThemeClass(context);

		SQLiteDataControl dbh = new SQLiteDataControl(context);
		SQLiteDatabase db = dbh.getReadableDatabase();

		// The name is passed as a bound argument, so quotes in it need no escaping.
		String sql = "select * from Themes where ThemeName=?";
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
		// Works on the caller's open database and leaves it open.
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
		// Stays -1 when no user theme has this name or the query throws. Base themes with the same
		// name are not counted.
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
		File cacheDir = context.getCacheDir();
		String[] children;

		// Only files directly in the cache directory are checked, and only names ending in ".png"
		// are deleted. Subdirectories and other files are left alone.
		if (cacheDir.isDirectory())
			{
			children = cacheDir.list();
			for (int i = 0; i < children.length; i++)
				{
				File curFile = new File(cacheDir, children[i]);
				if (curFile.isFile())
					{
					if (curFile.getName().endsWith(".png"))
						{
						curFile.delete();
						}
					}
				}
			}
		}
	
	}
