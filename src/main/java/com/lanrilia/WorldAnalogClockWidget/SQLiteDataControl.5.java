package com.lanrilia.WorldAnalogClockWidget;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteDataControl extends SQLiteOpenHelper {

    /**
     * Inserts the 50 built-in themes into the "Themes" table and builds a preview image for each
     * one that is inserted. Returns true only if every insert returned a row ID and nothing threw.
     * A failed theme does not stop the loop, so a false result can still leave some of the 50 rows
     * in the table.
     */
    private static Boolean addBaseThemesToDB(Context context, SQLiteDatabase db){
        Scout.LOGME("[SQLiteDataControl.addBaseThemesToDB] Начинаю добавлять базовые темы в БД и кэш...");
        // This starts as true and is only ever set to false. Any single failure marks the whole
        // run as failed, and later successes never reset it.
        Boolean res=true;
        // One theme object is reused for all 50 iterations. Every field below passes its own
        // current value as the fallback. So if a resource is missing for theme i, the field keeps
        // whatever theme i-1 set, or the ThemeClass default for theme 1. Themes do not start from
        // clean defaults.
        Arctic.ThemeClass currTheme = new Arctic.ThemeClass(context);
        // The ContentValues object is also reused. It is cleared before each fill so no column
        // from the previous theme leaks into the next insert.
        ContentValues cv = new ContentValues();
        // The range is 1 to 50 inclusive. The resource names built below use the unpadded number,
        // as in "T1_CF_FullRadius_DP" or "T50_...". Adding a theme means adding its full resource
        // set and raising this bound.
        for(int i=1; i<51; i++){  //Пока присутствуют 50 тем
            // The stored name is zero-padded to two digits, so 7 becomes "07" and 12 stays "12".
            // This padding applies only to ThemeName, never to the resource keys, which use "T7_"
            // and not "T07_". It gives two characters only up to 99.
            if(i<10){currTheme.ThemeName="0"+String.valueOf(i);}
            else{currTheme.ThemeName = String.valueOf(i);}
            // Every theme seeded here is marked as not editable.
            currTheme.IsThemeEditable=false;
            // Each lookup below builds its key as "T" + i + a fixed suffix. The suffix must match
            // the resource name exactly, because a mismatch falls back silently instead of
            // failing. Boolean fields go through getBolResourceByName and numeric or color fields
            // through getIntResourceByName, so the resource type has to match the helper used.
            currTheme.ThemeSettings.ClockFacePref.IsBaseColorWithGradient = getBolResourceByName(context,
                    "T"+String.valueOf(i)+"_CF_BaseColor_IsGradient", currTheme.ThemeSettings.ClockFacePref.IsBaseColorWithGradient);
            currTheme.ThemeSettings.ClockFacePref.BaseColorGradientAngle = getIntResourceByName(context,
                    "T"+String.valueOf(i)+"_CF_BaseColor_GradientAngle", currTheme.ThemeSettings.ClockFacePref.BaseColorGradientAngle);
            currTheme.ThemeSettings.ClockFacePref.StartBaseColorEndPosition = getIntResourceByName(context,
                    "T"+String.valueOf(i)+"_CF_BaseColor_StartBaseColorEndPosition", currTheme.ThemeSettings.ClockFacePref.StartBaseColorEndPosition);
            currTheme.ThemeSettings.ClockFacePref.EndBaseColorStartPosition = getIntResourceByName(context,
                    "T"+String.valueOf(i)+"_CF_BaseColor_EndBaseColorStartPosition", currTheme.ThemeSettings.ClockFacePref.EndBaseColorStartPosition);
            // The day (_DY) and night (_NT) variants are read as separate resources for the base
            // color, the illumination flags and the color-change values. A theme needs both sets
            // to avoid inheriting values.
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
                        
            // This starts the same gradient, position and day/night color group as the base color,
            // repeated for the EF border. Its position keys reuse the "StartBaseColorEndPosition"
            // and "EndBaseColorStartPosition" suffixes under the "_CF_BorderEFColor_" prefix, not
            // EF-specific names.
            currTheme.ThemeSettings.ClockFacePref.IsEFColorWithGradient = getBolResourceByName(context, 
                                            "T"+String.valueOf(i)+"_CF_BorderEFColor_IsGradient", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.IsEFColorWithGradient);
            currTheme.ThemeSettings.ClockFacePref.EFColorGradientAngle = getIntResourceByName(context, 
                                            "T"+String.valueOf(i)+"_CF_BorderEFColor_GradientAngle", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.EFColorGradientAngle);             
            // The key ends in "StartBaseColorEndPosition" even though the field is
            // StartEFColorEndPosition. Keep the resource names as written here.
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
            // The EF border width goes into a field suffixed _PX and comes from a key with no unit
            // in its name. The resource value is stored as read, with no conversion here.
            currTheme.ThemeSettings.ClockFacePref.BorderEFW_PX = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_CF_BorderEFW", 
                                                                                    currTheme.ThemeSettings.ClockFacePref.BorderEFW_PX);              
            // This is the same group again for the BD border, with its own "_CF_BorderBDColor_"
            // keys and "BorderBD" color keys.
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
            // This is the same group again for the IF border, with its own "_CF_BorderIFColor_"
            // keys and "BorderIF" color keys.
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
            
            // The radius is read into a _DP field. Any dp-to-pixel conversion happens outside this
            // method.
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

            currTheme.ThemeSettings.GridProp.IsGridPresent = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_GRID_IsGridPresent",  
                                                                                    currTheme.ThemeSettings.GridProp.IsGridPresent);
            // This grid flag goes through the integer lookup, unlike its neighbours, so its
            // resource must be an integer and not a boolean.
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
            // The grid circle margins and widths are stored in _DP fields straight from the
            // resources, with no conversion here.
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
            // The numbers group starts just above with ShowNumbers, which is read as an integer
            // rather than a flag.
            currTheme.ThemeSettings.NumbersProp.IsNumbersRadialView = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_NMBR_IsNumbersRadialView",  
                                                                                    currTheme.ThemeSettings.NumbersProp.IsNumbersRadialView);  
            // The key has no unit, but the field is suffixed _PX. The value is stored as read.
            currTheme.ThemeSettings.NumbersProp.MarginFromClockRadius_PX = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_NMBR_MarginFromClockRadius",  
                                                                                    currTheme.ThemeSettings.NumbersProp.MarginFromClockRadius_PX);    
            // The "Nambers" spelling must match in both the resource keys and the field names.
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
            currTheme.ThemeSettings.ArrowProp.ArrowFormIndex = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_FormIndex",  
                                                                                    currTheme.ThemeSettings.ArrowProp.ArrowFormIndex); 
            currTheme.ThemeSettings.ArrowProp.SArrowFormIndex = getIntResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_SFormIndex",  
                                                                                    currTheme.ThemeSettings.ArrowProp.SArrowFormIndex); 
            // The key and field both use "Sowing". The resource must be named the same way to be
            // found.
            currTheme.ThemeSettings.ArrowProp.IsSecArrowSowing = getBolResourceByName(context,
                                            "T"+String.valueOf(i)+"_ARR_IsSecArrowSowing",  
                                                                                    currTheme.ThemeSettings.ArrowProp.IsSecArrowSowing);
            // These are integer index values for the hour/minute and second hands, with separate
            // day and night entries.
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
            // The shadow composition type is stored as an integer index, not as a mode object.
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
             
            // Clearing first matters because the same ContentValues instance carries the previous
            // theme's columns.
            cv.clear();
            // The row is built from the fully populated theme. All resource reads for this i must
            // come before this point.
            addThemeContentValues(cv, currTheme);
            try{
                // SQLiteDatabase.insert returns the new row ID, or -1 if the insert failed. The ID
                // is stored on the theme before the preview is generated, so the preview can be
                // tied to this row.
                currTheme.ThemeID = db.insert("Themes", null, cv);
                // The preview is generated only for a row that was actually inserted. A -1 result
                // just marks the run as failed and moves on to the next theme.
                if(currTheme.ThemeID!=-1){
                    Scout.LOGME("[SQLiteDataControl.addBaseThemesToDB] Добавляю тему №"+i+" "+Scout.getFreeMemory() +"...");
                    // This runs after the insert. If preview generation throws, the row stays in
                    // the table, but the catch below still sets the result to false.
                    addThemePreviewImageToCache(context, currTheme); //Генерируется preview_image
                    Scout.LOGME("[SQLiteDataControl.addBaseThemesToDB] Добавлена тема №"+i+" "+Scout.getFreeMemory() +"...");
                }
                else{res=false;}
            }
            catch (Exception e){
                res=false;
                Scout.LOGME("[SQLiteDataControl.addBaseThemesToDB] Сбой добавления темы №"+i+"...");
                Scout.LOGME("[SQLiteDataControl.addBaseThemesToDB] "+e.getMessage());
            }
        }
        // A true result means all 50 inserts returned row IDs and no preview step threw.
        return res;
    }

}
