/*
 * Adapts a caller-owned list of sector records to a ListView. Each row is built from layout i05
 * and shows the day and night color swatches, the start and finish values padded to two digits,
 * one label per weekday colored active or inactive, and a text describing the sector's display
 * period. The list is stored by reference, so its owner refills that same object and then calls
 * notifyDataSetChanged. Row ids are the sectors' own id values.
 */
package com.lanrilia.WorldAnalogClockWidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

//============================================================
//Класс адаптера для списка секторов
//============================================================
public class F12_adapter
extends BaseAdapter
{
  /**
   * This is the same list object the constructor received. getCount, getItem and getItemId all
   * read it live, so changes made by the owner show up after notifyDataSetChanged.
   */
  ArrayList<AppData.SectorParamClass> listOfSectors;

  Context ctx;
  LayoutInflater lInflater; //для того чтоб раздуть шаблон списка

  F12_adapter(Context context, ArrayList<AppData.SectorParamClass> sectors) //приемка данных адаптером из массива
  {
    ctx=context;
    listOfSectors = sectors;
    // The inflater is fetched once from the context's system service and reused for every row.
    lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public int getCount()
  {
    return listOfSectors.size();
  }

  @Override
  public Object getItem(int position)
  {
    return listOfSectors.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // Returns the sector's stored id rather than the position, so item-click handlers receive the
    // record id directly. For example, position 0 holding a sector with id 7 yields 7.
    return listOfSectors.get(position).id;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // convertView is a recycled row that may still show another sector's data, so each of its
    // colors and texts is set again below.
    View view=convertView;
      //если первый раз - раздуем!
    if (view==null)
        {
  	    view = lInflater.inflate(R.layout.i05, parent, false);
  	    }

    //приемка из массива записи в целом с ее последующей обработкой
    AppData.SectorParamClass p = getSectorByPosition(position);

    //раскрашиваю сектор
  	view.findViewById(R.id.i05_tv10)
  	  .setBackgroundColor(p.color_DY);
  	view.findViewById(R.id.i05_tv11)
	  .setBackgroundColor(p.color_NT);
  	
    ((TextView) view.findViewById(R.id.i05_tv01))
      .setText(String.format(ctx.getString(R.string.i05_t01),
    		  addNulsToString(String.valueOf(p.startAngleMIN)),
          addNulsToString(String.valueOf(p.finishAngleMIN))));

    
    // Each weekday label gets a color in both branches, because a recycled row may still carry the
    // previous sector's color.
    if (p.isShowedAtMO) ((TextView) view.findViewById(R.id.i05_tv02)).setTextColor( AppData.UI_THEME_DOW_COLOR_ACTIVE );
    else ((TextView) view.findViewById(R.id.i05_tv02)).setTextColor( AppData.UI_THEME_DOW_COLOR_INACTIVE );
    if (p.isShowedAtTU) ((TextView) view.findViewById(R.id.i05_tv03)).setTextColor( AppData.UI_THEME_DOW_COLOR_ACTIVE );
    else ((TextView) view.findViewById(R.id.i05_tv03)).setTextColor( AppData.UI_THEME_DOW_COLOR_INACTIVE );
    if (p.isShowedAtWE) ((TextView) view.findViewById(R.id.i05_tv04)).setTextColor( AppData.UI_THEME_DOW_COLOR_ACTIVE );
    else ((TextView) view.findViewById(R.id.i05_tv04)).setTextColor( AppData.UI_THEME_DOW_COLOR_INACTIVE );
    if (p.isShowedAtTH) ((TextView) view.findViewById(R.id.i05_tv05)).setTextColor( AppData.UI_THEME_DOW_COLOR_ACTIVE );
    else ((TextView) view.findViewById(R.id.i05_tv05)).setTextColor( AppData.UI_THEME_DOW_COLOR_INACTIVE );
    if (p.isShowedAtFR) ((TextView) view.findViewById(R.id.i05_tv06)).setTextColor( AppData.UI_THEME_DOW_COLOR_ACTIVE );
    else ((TextView) view.findViewById(R.id.i05_tv06)).setTextColor( AppData.UI_THEME_DOW_COLOR_INACTIVE );
    if (p.isShowedAtSA) ((TextView) view.findViewById(R.id.i05_tv07)).setTextColor( AppData.UI_THEME_DOW_COLOR_ACTIVE );
    else ((TextView) view.findViewById(R.id.i05_tv07)).setTextColor( AppData.UI_THEME_DOW_COLOR_INACTIVE );
    if (p.isShowedAtSU) ((TextView) view.findViewById(R.id.i05_tv08)).setTextColor( AppData.UI_THEME_DOW_COLOR_ACTIVE );
    else ((TextView) view.findViewById(R.id.i05_tv08)).setTextColor( AppData.UI_THEME_DOW_COLOR_INACTIVE );

    // Chooses the period text by period id. Only the user-specified period formats times: start 7
    // and 5 with finish 18 and 30 become "07:05" and "18:30", which are inserted into the i05_t07
    // format.
    switch (p.drawAtPeriodID)
    	{
	    	case AppData.SECTOR_PERIOD_ID_ALWAYS:
	    		((TextView) view.findViewById(R.id.i05_tv09)).setText(ctx.getString(R.string.i05_t02));
					break;
	    		
	    	case AppData.SECTOR_PERIOD_ID_ATDYTHEMEPERIOD:
	    		((TextView) view.findViewById(R.id.i05_tv09)).setText(ctx.getString(R.string.i05_t03));
					break;
	
	    	case AppData.SECTOR_PERIOD_ID_ATNTTHEMEPERIOD:
	    		((TextView) view.findViewById(R.id.i05_tv09)).setText(ctx.getString(R.string.i05_t04));
					break;
	    	
	    	case AppData.SECTOR_PERIOD_ID_WHENHOURHANDISINSECTOR:
	    		((TextView) view.findViewById(R.id.i05_tv09)).setText(ctx.getString(R.string.i05_t05));
					break;

	    	case AppData.SECTOR_PERIOD_ID_WHENMINUTEHANDISINSECTOR:
	    		((TextView) view.findViewById(R.id.i05_tv09)).setText(ctx.getString(R.string.i05_t06));
					break;
	    		
	    	case AppData.SECTOR_PERIOD_ID_ATUSERSPECPERIOD:
	    		((TextView) view.findViewById(R.id.i05_tv09)).setText(String.format(
	    				ctx.getString(R.string.i05_t07),
	    				addNulsToString(String.valueOf(p.userSpecStartShowH)) + ":" + addNulsToString(String.valueOf(p.userSpecStartShowM)),
	    				addNulsToString(String.valueOf(p.userSpecFinishShowH)) + ":" + addNulsToString(String.valueOf(p.userSpecFinishShowM))
	    				));
					break;
    	}
    
    return view;
  }

	//==============================================================
	//если число однозначное - добавляю к нему ведущий 0
	private String addNulsToString(String s)
	{
		// Pads only one-character strings, so "5" becomes "05" and "12" is unchanged. "-5" has
		// length 2 and is also left as it is.
		if (s.length()==1) return ("0") + s;
		else return s;
	}

  //=========================================================================
  //личный метод выхода записи в целом по позиции
  //=========================================================================
  private AppData.SectorParamClass getSectorByPosition(int position)
  {
    // Casts getItem's Object back to the record type. An out-of-range position throws from
    // ArrayList.get.
    return (AppData.SectorParamClass) getItem(position);
  }
  
}
