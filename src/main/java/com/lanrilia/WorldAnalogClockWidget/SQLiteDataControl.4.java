package com.lanrilia.WorldAnalogClockWidget;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

// Хелпер для управления базой данных приложения 
public class SQLiteDataControl extends SQLiteOpenHelper {

    // Наполняет указаный один объект класса ThemeSettings считанными данными на Cursor 
    private static Arctic.ThemeSettingsClass readThemeSettingsFromCursor(Context context,Cursor Cur) {
        // список настроек темы
        // ------------------------------- 
        Arctic.ThemeSettingsClass res = new Arctic.ThemeSettingsClass(context);
        // ArrowProperty
        res.ArrowProp.IsSecArrowSowing = Cur.getInt(Cur.getColumnIndex("IsSecArrowSowing")) == 1 ? true : false;  // Отображать секундную стрелку 
        // Every column read in this method must be present in the cursor's result set.
        // getColumnIndex returns -1 for an unknown name, and getInt with -1 fails, so a renamed or
        // dropped column breaks the whole read.
        res.ArrowProp.ArrowCircleRadius = Cur.getInt(Cur.getColumnIndex("ArrowCircleRadius"));  // Радиус круга стрелки  
        // The cursor must already be on a valid row before this method is called. It reads only
        // the current row and never moves the cursor.
        res.ArrowProp.ArrowFormIndex = Cur.getInt(Cur.getColumnIndex("ArrowFormIndex"));  // Индекс формы часовой  стрелки (0-дневная/1-ночная) 
        res.ArrowProp.SArrowFormIndex = Cur.getInt(Cur.getColumnIndex("SArrowFormIndex"));  // Индекс формы секундной стрелки (0-дневная/1-ночная) 
        // The _DY and _NT columns are loaded into separate day and night fields. Each pair must
        // stay matched so that switching between day and night picks the right value.
        res.ArrowProp.SecArrowColorIndex_DY = Cur.getInt(Cur.getColumnIndex("SecArrowColorIndex_DY")); // Индекс по массиву цветов ARROW_COLORS для секундной стрелки (0-дневная/1-ночная) 
        res.ArrowProp.SecArrowColorIndex_NT = Cur.getInt(Cur.getColumnIndex("SecArrowColorIndex_NT")); // Индекс по массиву цветов ARROW_COLORS для секундной стрелки (0-дневная/1-ночная) 
        res.ArrowProp.MHArrowColorIndex_DY = Cur.getInt(Cur.getColumnIndex("MHArrowColorIndex_DY")); // по массиву цветов GRID_COLORS (0-дневная/1-ночная) 
        res.ArrowProp.MHArrowColorIndex_NT = Cur.getInt(Cur.getColumnIndex("MHArrowColorIndex_NT")); // по массиву цветов GRID_COLORS (0-дневная/1-ночная) 
        // Boolean columns count as true only when the stored value is exactly 1. Any other value,
        // such as 0, 2 or -1, reads as false. A NULL column is read by getInt as 0, so it also
        // comes out false.
        res.ArrowProp.Shadow_DY.IsShadowPresent = Cur.getInt(Cur.getColumnIndex("ArrowShadowIsPresent_DY")) == 1 ? true : false; // Показывать тень для стрелок (0-дневная/1-ночная) 
        res.ArrowProp.Shadow_DY.ColorOfShadow = Cur.getInt(Cur.getColumnIndex("ArrowShadowColor_DY")); // Цвет тени для стрелок (0-дневная/1-ночная) 
        // The day shadow set and the night shadow set are read from parallel columns that differ
        // only in the suffix. A new shadow field needs both columns.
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
        // These column names do not match the field names. "StartColorEndPosition" feeds
        // StartBaseColorEndPosition, so a search by field name will not find the column.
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
        // The outer border color comes from "BorderEF_Color_DY" but is stored in
        // EFColor.BaseColor, so the column and field names differ here too.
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
        // The divider color is read from the "BorderBD_Color" columns into BorderColor.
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
        // The inner face color is read from "BorderIF_Color_DY" into IFColor.BaseColor.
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
        // The density is read as a raw integer percentage and is not range-checked here.
        res.ClockFacePref.BorderShadowDensity = Cur.getInt(Cur.getColumnIndex("BorderShadowDensity")); // плотность тени границы циферблата в % (максимальна в центре)

        // NumbersProperty
        res.NumbersProp.ShowNumbers = Cur.getInt(Cur.getColumnIndex("ShowNumbers")); // отображать или нет поазатели минут 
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
        // The comments call these margins and lengths percentages, although the names end in _DP.
        // The values are stored as read, with no unit conversion.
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
        // The label colors are stored as integers, and the comment describes them as positions in
        // the COLORS array. No bounds check is made here.
        res.TextLabelProp.LabelFontColor_DY = Cur.getInt(Cur.getColumnIndex("LabelFontColor_DY")); // цвет шрифта из массива COLORS 
        res.TextLabelProp.LabelFontColor_NT = Cur.getInt(Cur.getColumnIndex("LabelFontColor_NT")); // цвет шрифта из массива COLORS 
        res.TextLabelProp.LabelPositionIsTop = Cur.getInt(Cur.getColumnIndex("LabelPositionIsTop")) == 1 ? true : false; // позиция надписи - сверху/снизу 
        res.TextLabelProp.LabelPositionOffset = Cur.getInt(Cur.getColumnIndex("LabelPositionOffset")); // сдвиг надписи

        // ===========================================
        // заполнение списка настроек закончено
        return res;
    }

    // Возвращает значение по указанному имени из ресурсов 
    private static int getIntResourceByName(Context context, String aString, int Default) {
        // The default is returned whenever no integer resource has the given name in this package.
        int res = Default;
        // getIdentifier returns 0 when the name is not found, and that 0 is the only signal used
        // to fall back to the default.
        int resId = context.getResources().getIdentifier(aString, "integer", context.getPackageName());
        if (resId != 0) {
            res = context.getResources().getInteger(resId);
        }
        return res;
    }

    // Возвращает значение по указанному имени из ресурсов 
    private static Boolean getBolResourceByName(Context context, String aString, Boolean Default) {
        // The result is a boxed Boolean, so a null default is passed back unchanged when the
        // resource is missing.
        Boolean res = Default;
        // The lookup uses the "bool" resource type in the app's own package, so an integer
        // resource with the same name is not found here.
        int resId = context.getResources().getIdentifier(aString, "bool", context.getPackageName());
        if (resId != 0) {
            res = context.getResources().getBoolean(resId);
        }
        return res;
    }

    // Удаляет кешированные изображения окружности часов по указанному ID темы 
    private static void deleteThemePreviewImagesFromCash(Context context,String ThemeID)
    {
        // Every exception is swallowed, so a failed delete never reaches the caller. A stale
        // preview may then remain in the cache.
        try {
            // Previews live in the app cache directory, which the system may clear at any time, so
            // callers must be ready to draw a preview again.
            String CashPath = context.getCacheDir().getPath();
            // The day preview file is named "theme_preview_d" plus the theme ID plus ".png", so a
            // theme with ID 7 maps to "theme_preview_d7.png" in the cache directory. This must
            // match the name built in addThemePreviewImageToCache, or the old image stays behind.
            File file_d = new File(CashPath, "theme_preview_d" + ThemeID + ".png");
            // The exists check means deleting a theme that never had a cached preview does
            // nothing.
            if (file_d.exists()) {
                file_d.delete();
            }
            // The night preview is checked and deleted on its own, so a missing day file does not
            // stop the night file from being removed.
            File file_n = new File(CashPath, "theme_preview_n" + ThemeID + ".png");
            if (file_n.exists()) {
                file_n.delete();
            }
        } catch (Exception e) {
            // здесь ошибок быть не должно
        }
    }

    // Добавляет кешированные изображения для данной темы 
    private static void addThemePreviewImageToCache(Context context,Arctic.ThemeClass Theme) {

        // A temporary widget settings object is built only so the preview renderer has a complete
        // widget to draw. It is never saved.
        Arctic.WidgetSettingsClass tmpWS = new Arctic.WidgetSettingsClass(context);
        // The preview is always drawn for the "Europe/London" time zone, whatever zone the user
        // picked, so every theme preview shows the same city and time offset.
        tmpWS.TimeZoneProperty.TimeZoneID = "Europe/London";
        // The label text is the city name for the same zone ID, so the zone and the label always
        // agree.
        tmpWS.TimeZoneProperty.TextLabelText = F00.getCityName("Europe/London");
        // The theme settings object is assigned, not copied, so the preview is drawn from the very
        // same settings instance that the theme holds.
        tmpWS.ThemeSettings = Theme.ThemeSettings;
        // The screen density is passed on so the preview bitmap is drawn at the device's own DPI.
        int DisplayDPI = context.getResources().getDisplayMetrics().densityDpi;

        // The base name passed here has no ".png" suffix, while deleteThemePreviewImagesFromCash
        // looks for that name with ".png" added. Any change to the prefix or to how the ID is
        // appended must be made in both methods.
        Graph.SaveClockPreviewBitmapToFile(tmpWS, "theme_preview_d" + Theme.ThemeID, true, DisplayDPI, context);
        // The last argument is true for the day variant and false for the night variant. The "_d"
        // and "_n" prefixes follow that flag and must stay paired with it.
        Graph.SaveClockPreviewBitmapToFile(tmpWS, "theme_preview_n" + Theme.ThemeID, false, DisplayDPI, context);
        // The log line is written only after both preview calls have returned.
        Scout.LOGME("[SQLiteDataControl.addThemePreviewImageToCache] В кэш добавлен рисунок темы с ID=" + Theme.ThemeID);
    }

}
