package com.lanrilia.WorldAnalogClockWidget;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper for the widget. onUpgrade below applies the schema changes for each older
 * version.
 */
public class SQLiteDataControl
  extends SQLiteOpenHelper
{
  // Applies the schema changes needed to bring each older database version up to date.
  @Override
  public
  void
  onUpgrade(SQLiteDatabase ExternalD, int oldDBVersion, int newDBVersion)
  {
    // Each block tests a range of old versions on its own, with no else, so a database several
    // versions behind runs every later block in turn. Version 1 gets all four steps, and version 5
    // gets only the last. A newer version needs a new block after the others. Old versions also
    // have to be added to every earlier condition that should still apply to them.
    if ( oldDBVersion == 1 ||
         oldDBVersion == 2 )
    {
      // SQLite only lets ALTER TABLE ADD COLUMN add a NOT NULL column when a non-null default is
      // given. The default fills the new column in every existing row. The quoted '1' is stored as
      // the integer 1 because the column is declared INTEGER.
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN BellMelody INTEGER NOT NULL DEFAULT '1'");
      // ADD COLUMN fails if the column already exists. Running this block twice on the same
      // database would throw, so each block must match only versions that lack its columns.
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN BellVolume INTEGER NOT NULL DEFAULT '1'");
      
      // AlarmClocks is built here only for databases coming from version 1 or 2. Fresh installs
      // rely on the create path to make the same table. Any column change here has to be made
      // there too, or upgraded and new users end up with different schemas.
      String s = "create table " + "AlarmClocks" + " (" + "_id integer primary key autoincrement," + "AlarmClock_WID integer not null," + "AlarmClock_IsOn integer not null," + "AlarmClock_IsOnOnMO integer not null," + "AlarmClock_IsOnOnTU integer not null," + "AlarmClock_IsOnOnWE integer not null," + "AlarmClock_IsOnOnTH integer not null," + "AlarmClock_IsOnOnFR integer not null,AlarmClock_IsOnOnSA integer not null,AlarmClock_IsOnOnSU integer not null," + "AlarmClock_HTime integer not null,AlarmClock_MTime integer not null," + "AlarmClock_Text text not null," + "AlarmClock_Next_Y integer not null," + "AlarmClock_Next_M integer not null," + "AlarmClock_Next_D integer not null," + "AlarmClock_Next_H integer not null," + "AlarmClock_Next_F integer not null," + "AlarmClock_IsSimpleType integer not null," + "AlarmClock_SignalResourceType integer not null,AlarmClock_SignalMelodyID integer not null,AlarmClock_SignalFilePath text not null,AlarmClock_SignalVolume integer not null,AlarmClock_SignalForceSound integer not null,AlarmClock_SignalForceVibro integer not null" + ");";
      
      // No IF NOT EXISTS is used, so this statement throws if AlarmClocks is already present.
      ExternalD.execSQL(s);
    }
    // Version 3 databases already have BellMelody, BellVolume and AlarmClocks. They join the
    // upgrade here, after the version 1 and 2 steps.
    if ( oldDBVersion == 1 ||
         oldDBVersion == 2 ||
         oldDBVersion == 3 )
    {
      // The same set of gradient, illuminate and shadow columns is added to WidgetSettings here
      // and to Themes below. Code that copies a theme into widget settings, or back, can then
      // address the same column names in both tables. Adding a column to one list but not the
      // other breaks that match.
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
      


      // This mirrors the WidgetSettings list above, column for column and with the same default of
      // 1.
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
    // Version 4 databases join at this point and gain only table T01.
    if ( oldDBVersion == 1 ||
         oldDBVersion == 2 ||
         oldDBVersion == 3 ||
         oldDBVersion == 4 )
    {
      // T01 has a primary key T01_F01 and nineteen integer columns, T01_F02 to T01_F20, all NOT
      // NULL and without defaults. Every insert into it must therefore supply all nineteen values.
      String s = "create table " + "T01" + " (" + "T01_F01" + " integer primary key autoincrement," + "T01_F02" + " integer not null," + "T01_F03" + " integer not null," + "T01_F04" + " integer not null," + "T01_F05" + " integer not null," + "T01_F06" + " integer not null," + "T01_F07" + " integer not null," + "T01_F08" + " integer not null," + "T01_F09" + " integer not null," + "T01_F10" + " integer not null," + "T01_F11" + " integer not null," + "T01_F12" + " integer not null," + "T01_F13" + " integer not null," + "T01_F14" + " integer not null," + "T01_F15" + " integer not null," + "T01_F16" + " integer not null," + "T01_F17" + " integer not null," + "T01_F18" + " integer not null," + "T01_F19" + " integer not null," + "T01_F20" + " integer not null" + ");";
      

      // As with AlarmClocks, this throws if T01 already exists.
      ExternalD.execSQL(s);
    }
    // Version 5 databases get only this block. A database already at version 6 or later matches no
    // condition, so onUpgrade leaves it unchanged.
    if ( oldDBVersion == 1 ||
         oldDBVersion == 2 ||
         oldDBVersion == 3 ||
         oldDBVersion == 4 ||
         oldDBVersion == 5 )
    {
      // This block uses defaults other than 1. MenuSecondarySettings and IsBorderShadowPresent
      // start at 0, BorderShadowSize at 7 and BorderShadowDensity at 40. Every existing row gets
      // these values.
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN MenuPrimarySettings INTEGER NOT NULL DEFAULT '1'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN MenuSecondarySettings INTEGER NOT NULL DEFAULT '0'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN IsBorderShadowPresent INTEGER NOT NULL DEFAULT '0'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN BorderShadowSize INTEGER NOT NULL DEFAULT '7'");
      ExternalD.execSQL("ALTER TABLE WidgetSettings ADD COLUMN BorderShadowDensity INTEGER NOT NULL DEFAULT '40'");
      
      // Themes gains only the three border shadow columns. The two menu columns are added to
      // WidgetSettings alone.
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN IsBorderShadowPresent INTEGER NOT NULL DEFAULT '0'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN BorderShadowSize INTEGER NOT NULL DEFAULT '7'");
      ExternalD.execSQL("ALTER TABLE Themes ADD COLUMN BorderShadowDensity INTEGER NOT NULL DEFAULT '40'");
      
      // This rewrites the stored value 1 as 4095, which is 2^12 - 1, so its low twelve bits are
      // all set. Rows holding 0 or any other value are left as they are. The UPDATE must run after
      // the ALTER steps above only in program order; it does not depend on the new columns.
      // Running it again is harmless, because no row still holds 1 after the first pass.
      ExternalD.execSQL("UPDATE WidgetSettings SET ShowNumbers = '4095' WHERE ShowNumbers = '1'");
      // The same 1 to 4095 rewrite is applied to IsHourGridPresent in WidgetSettings.
      ExternalD.execSQL("UPDATE WidgetSettings SET IsHourGridPresent = '4095' WHERE IsHourGridPresent = '1'");
      // Themes gets the same two rewrites, so stored themes and widget settings keep the same
      // meaning for these columns.
      ExternalD.execSQL("UPDATE Themes SET ShowNumbers = '4095' WHERE ShowNumbers = '1'");
      ExternalD.execSQL("UPDATE Themes SET IsHourGridPresent = '4095' WHERE IsHourGridPresent = '1'");
    }
  }
}
