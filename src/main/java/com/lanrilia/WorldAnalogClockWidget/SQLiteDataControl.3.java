package com.lanrilia.WorldAnalogClockWidget;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteDataControl extends SQLiteOpenHelper {

	/**
	 * Fills a ContentValues object with the fields of a theme and of its settings,
	 * so they can be stored in the database.
	 */
	private static void addThemeContentValues(ContentValues cv, Arctic.ThemeClass Theme){
		
		cv.put("ThemeName", Theme.ThemeName);
		// ContentValues keeps a boolean as a Boolean, and SQLite stores it as integer 1 or 0.
		// Readers must turn it back with a != 0 test.
		cv.put("IsThemeEditable", Theme.IsThemeEditable);		
		
		// Theme.ThemeSettings must not be null. Each nested group (ClockFacePref, GridProp,
		// NumbersProp, TextLabelProp, ArrowProp) and each colour and shadow holder is dereferenced
		// with no check, so any null one throws NullPointerException before any value is stored.
		addThemeSettingsContentValues(cv, Theme.ThemeSettings);
	}
	
	/**
	 * Adds one key per setting, with day (_DY) and night (_NT) variants side by side. A setting
	 * added to ThemeSettingsClass is not saved until it gets its own put here and a matching
	 * column.
	 */
	private static void addThemeSettingsContentValues(ContentValues cv, Arctic.ThemeSettingsClass ThemeSettings){
		// Each gradient group has four parts in this order: enable flag, angle, start colour's end
		// position, end colour's start position. Then come the day and night colour holders.
		cv.put("IsBaseColorWithGradient", ThemeSettings.ClockFacePref.IsBaseColorWithGradient);
		cv.put("BaseColorGradientAngle", ThemeSettings.ClockFacePref.BaseColorGradientAngle);
		// Column keys here do not always echo the field names. This key stores
		// StartBaseColorEndPosition, and the next one stores EndBaseColorStartPosition. Reading
		// code must use these same keys, not names built from the field names.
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
		
		cv.put("IsEFColorWithGradient", ThemeSettings.ClockFacePref.IsEFColorWithGradient);
		cv.put("EFColorGradientAngle", ThemeSettings.ClockFacePref.EFColorGradientAngle);
		cv.put("StartEFColorEndPosition", ThemeSettings.ClockFacePref.StartEFColorEndPosition);
		cv.put("EndEFColorStartPosition", ThemeSettings.ClockFacePref.EndEFColorStartPosition);
		// The extra-frame colour objects are written under "BorderEF_*" keys, and only the
		// BaseColor field gets the "Border" prefix. The illumination and change flags keep plain
		// "EF" keys. Rename a key only together with the column it writes.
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
		
		// The border width is stored once and serves both the day and night colours of this group.
		// The same holds for BorderBDW_PX and BorderIFW_PX below.
		cv.put("BorderEFW_PX", ThemeSettings.ClockFacePref.BorderEFW_PX);
		
		cv.put("IsBorderColorWithGradient", ThemeSettings.ClockFacePref.IsBorderColorWithGradient);
		cv.put("BorderColorGradientAngle", ThemeSettings.ClockFacePref.BorderColorGradientAngle);
		cv.put("StartBorderColorEndPosition", ThemeSettings.ClockFacePref.StartBorderColorEndPosition);
		cv.put("EndBorderColorStartPosition", ThemeSettings.ClockFacePref.EndBorderColorStartPosition);
		// BorderColor_DY/NT base colours go to "BorderBD_Color_*" keys. The rest of this group
		// uses "BorderColor" in its keys.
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
		
		cv.put("IsIFColorWithGradient", ThemeSettings.ClockFacePref.IsIFColorWithGradient);
		cv.put("IFColorGradientAngle", ThemeSettings.ClockFacePref.IFColorGradientAngle);
		cv.put("StartIFColorEndPosition", ThemeSettings.ClockFacePref.StartIFColorEndPosition);
		cv.put("EndIFColorStartPosition", ThemeSettings.ClockFacePref.EndIFColorStartPosition);
		// IFColor base colours go to "BorderIF_Color_*" keys, the same pattern as the EF and BD
		// groups above.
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
		cv.put("FullRadius_DP", ThemeSettings.ClockFacePref.FullRadius_DP);
		
		cv.put("IsBorderShadowPresent", ThemeSettings.ClockFacePref.IsBorderShadowPresent);
		cv.put("BorderShadowSize", ThemeSettings.ClockFacePref.BorderShadowSize);
		cv.put("BorderShadowDensity", ThemeSettings.ClockFacePref.BorderShadowDensity);
		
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
		
		cv.put("ShowNumbers", ThemeSettings.NumbersProp.ShowNumbers);
		cv.put("IsNumbersRadialView", ThemeSettings.NumbersProp.IsNumbersRadialView);
		cv.put("MarginFromClockRadius_PX", ThemeSettings.NumbersProp.MarginFromClockRadius_PX);
		// The "Nambers" spelling is part of the column names. Correcting it here alone would write
		// values into columns that do not exist.
		cv.put("NambersColor_DY", ThemeSettings.NumbersProp.NambersColor_DY);
		cv.put("NambersColor_NT", ThemeSettings.NumbersProp.NambersColor_NT);
		
		cv.put("NambersSizeFrom100", ThemeSettings.NumbersProp.NambersSizeFrom100);
		cv.put("NambersStyleIndex", ThemeSettings.NumbersProp.NambersStyleIndex);
		
		cv.put("LabelFontIsBold", ThemeSettings.TextLabelProp.LabelFontIsBold);
		cv.put("LabelFontIsItalic", ThemeSettings.TextLabelProp.LabelFontIsItalic);
		cv.put("LabelFontIsUnderLine", ThemeSettings.TextLabelProp.LabelFontIsUnderLine);
		cv.put("LabelFontSize", ThemeSettings.TextLabelProp.LabelFontSize);
		cv.put("LabelFontColor_DY", ThemeSettings.TextLabelProp.LabelFontColor_DY);
		cv.put("LabelFontColor_NT", ThemeSettings.TextLabelProp.LabelFontColor_NT);
		cv.put("LabelPositionIsTop", ThemeSettings.TextLabelProp.LabelPositionIsTop);
		cv.put("LabelPositionOffset", ThemeSettings.TextLabelProp.LabelPositionOffset);

		cv.put("ArrowCircleRadius", ThemeSettings.ArrowProp.ArrowCircleRadius);
		// The form and colour values of the arrows are indexes too, so the lists they point into
		// must keep their order for stored themes to load the same way.
		cv.put("ArrowFormIndex", ThemeSettings.ArrowProp.ArrowFormIndex);
		cv.put("SArrowFormIndex", ThemeSettings.ArrowProp.SArrowFormIndex);
		// "IsSecArrowSowing" must stay spelled exactly as the column and field are named, or the
		// insert or update will not match.
		cv.put("IsSecArrowSowing", ThemeSettings.ArrowProp.IsSecArrowSowing);	
		cv.put("MHArrowColorIndex_DY", ThemeSettings.ArrowProp.MHArrowColorIndex_DY);	
		cv.put("MHArrowColorIndex_NT", ThemeSettings.ArrowProp.MHArrowColorIndex_NT);		
		cv.put("SecArrowColorIndex_DY", ThemeSettings.ArrowProp.SecArrowColorIndex_DY);	
		cv.put("SecArrowColorIndex_NT", ThemeSettings.ArrowProp.SecArrowColorIndex_NT);	

		// Shadow_DY and Shadow_NT each map six fields. Keep the two blocks in step, so a day key
		// never lacks its night twin.
		cv.put("ArrowShadowIsPresent_DY", ThemeSettings.ArrowProp.Shadow_DY.IsShadowPresent);
		cv.put("ArrowShadowColor_DY", ThemeSettings.ArrowProp.Shadow_DY.ColorOfShadow);
		cv.put("ArrowShadowRadius_DY", ThemeSettings.ArrowProp.Shadow_DY.DisperseRadius);
		cv.put("ArrowShadowAngle_DY", ThemeSettings.ArrowProp.Shadow_DY.Angle);
		cv.put("ArrowShadowDistance_DY", ThemeSettings.ArrowProp.Shadow_DY.Distance);
		// The stored value is an index, not a mode object. Changing the order of the list it
		// indexes changes the meaning of themes already saved.
		cv.put("ArrowShadowPDType_DY", ThemeSettings.ArrowProp.Shadow_DY.PorteDuffTypeIndex);
		
		cv.put("ArrowShadowIsPresent_NT", ThemeSettings.ArrowProp.Shadow_NT.IsShadowPresent);
		cv.put("ArrowShadowColor_NT", ThemeSettings.ArrowProp.Shadow_NT.ColorOfShadow);
		cv.put("ArrowShadowRadius_NT", ThemeSettings.ArrowProp.Shadow_NT.DisperseRadius);
		cv.put("ArrowShadowAngle_NT", ThemeSettings.ArrowProp.Shadow_NT.Angle);
		cv.put("ArrowShadowDistance_NT", ThemeSettings.ArrowProp.Shadow_NT.Distance);
		cv.put("ArrowShadowPDType_NT", ThemeSettings.ArrowProp.Shadow_NT.PorteDuffTypeIndex);
	}
	
}
