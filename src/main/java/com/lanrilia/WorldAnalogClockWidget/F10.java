package com.lanrilia.WorldAnalogClockWidget;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

//============================================================
// Класс-фрагмент f10 со списком будильников виджета
//============================================================
public class F10
  extends Fragment
{
	Context context;
	Button a00_f10_btn;
	ListView a00_f10_ListView;
	f10_adapter a00_f10_adapter;
	
	//массив записей со списком будильников
	ArrayList<AppData.AlarmClockTableRecord> a00_f10_alarmArrayList = new ArrayList<AppData.AlarmClockTableRecord>();

	//данные этого виджета
	AppData.WidgetSettingsClass currentWidgetSettings;

	//диалог d09
  d09 f10_d09;
	
  //диалог выполнения операций с будильником
  d11 alarmOperationDialog;

  //===============================================================================================
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    //теперь все это по новой, и так - каждый вызов фрагмента!
    View v = inflater.inflate( R.layout.f10, null);

    // The context is taken from the inflated view, so it is only valid once onCreateView has run;
    // refreshAlarmList and getArrayRecordByAlarmID depend on it.
    context=v.getContext();
    
    //инициализирую диалог d09
    f10_d09 = new d09();

    //инициализирую диалог операций с будильником
    alarmOperationDialog = new d11();
    
    //инициализирую ссылки на комбоны
    a00_f10_btn = (Button) v.findViewById(R.id.f10_btnx);
    // The adapter wraps the same list object that refreshAlarmList refills, so the list must be
    // filled in place and never replaced.
    a00_f10_ListView=(ListView) v.findViewById(R.id.f10_ListView);

    //загружаю данные для адаптера
    a00_f10_adapter = new f10_adapter(context, a00_f10_alarmArrayList);
    //привязываю данные адаптера
    a00_f10_ListView.setAdapter(a00_f10_adapter);

    //задаю ссылку на кастомный листнер для кликов в листе
    a00_f10_ListView.setOnItemClickListener(a00_f10_onItemClickListener);

    //задаю ссылку на листнер для клика по кнопке
		a00_f10_btn.setOnClickListener(ButtonClickListener);

		//заполняю список сохраненными данными
		refreshAlarmList();				    

		return v;
  } 

		//============================================================================================
  //слушатель кликов для кнопок на фрагменте f10
  //============================================================================================
  View.OnClickListener ButtonClickListener = new View.OnClickListener()
  {
	@Override
	public void onClick(View v)
	{
	  switch (v.getId())
	  {
	  	case R.id.f10_btnx: //открываю фрагмент добавления нового будильника "d08"
	  	{
				//создаю новый будильник с ID текущего виджета
	  		AppData.AlarmClockTableRecord defaultACR = new AppData.AlarmClockTableRecord();
	  		// currentWidgetSettings is never assigned in this class, so it must be set before the
	  		// fragment is shown; a null here fails on the first click.
	  		defaultACR.resetToNewAlarm(context, currentWidgetSettings.WidgetID);
	  		FragmentTransaction fmtrans_f10_d08 = getFragmentManager().beginTransaction(); //транзакция f10_d08
	  		// Any d08 still attached under the same tag is removed in the same transaction, so at
	  		// most one add-alarm dialog exists at a time.
	  		Fragment prev_f10_d08 = getFragmentManager().findFragmentByTag("d08_frame"); //старый полюбому в нуль !
	  		if (prev_f10_d08 != null) fmtrans_f10_d08.remove(prev_f10_d08); //убиваю при наличии
	  		// The new record is built before the dialog opens and handed over with the widget's
	  		// time zone ID, so d08 starts from defaults tied to this widget.
	  		d08 f10_d08 = d08.newInstance(defaultACR, currentWidgetSettings.TimeZoneProperty.TimeZoneID);
	  		//задаю режим нового диалога без рамки
	  		f10_d08.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogThemeStyle);
	  		// show() commits the transaction that also holds the removal, so the old dialog is
	  		// removed and the new one added in one step.
	  		f10_d08.show(fmtrans_f10_d08, "d08_frame");
				break;
			}
	  }
	}
  };

  //============================================================================================
//слушатель кликов для элементов списка ListView
//============================================================================================
  AdapterView.OnItemClickListener a00_f10_onItemClickListener = new AdapterView.OnItemClickListener()
  {
  	@Override
  	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  	{
			SignalManager.LOGME("---> Position=" + position + " id=" + id + " View=" + view);

  		//открываю диалог работы с конкретным будильником
			//настраиваю транзакцию для фрагмента
  		FragmentTransaction fmtrans_f10_d11 = getFragmentManager().beginTransaction();
			// The tag "d11_dialog" is also used by F12 for sector operations, so an open d11 from
			// either list is replaced here.
			Fragment prev_f10_d11 = getFragmentManager().findFragmentByTag("d11_dialog"); //старый полюбому в нуль ! 
			if (prev_f10_d11 != null) fmtrans_f10_d11.remove(prev_f10_d11); //убиваю при наличии
			// operationID 1 tells the shared d11 dialog that elementID is an alarm ID and not a
			// sector ID (2).
			alarmOperationDialog.operationID = AppData.DIALOGS_OPERATION_WITH_ALARMS; //операция над будильником
			// id is the adapter's row id, so this works only while f10_adapter.getItemId returns
			// the alarm ID.
			alarmOperationDialog.elementID=id; //передаю конкретный id (AlarmID)
			// The same d11 instance is reused on every click; its fields are overwritten before
			// each show().
			alarmOperationDialog.show(fmtrans_f10_d11, "d11_dialog"); //показываю диалог
  	}
  };

  //==================================================================================
  //метод обновления списка будильников
  //==================================================================================
  public void refreshAlarmList()
  {
  	//переназначил массив активных/неактивных алармов
  	SQLiteDataControl.getAlarmsList(context, a00_f10_alarmArrayList, currentWidgetSettings.WidgetID);
  	//теперь обновляю массив его отображения в listview
    a00_f10_adapter.notifyDataSetChanged();
  }

  //==================================================================================
	//поиск записи по ID будильника (если не найдена - новая пустая запись)
	//==================================================================================
  public AppData.AlarmClockTableRecord getArrayRecordByAlarmID(long alarmID)
  {
  	// This placeholder is overwritten by the first loop step and is only returned as is when the
  	// list is empty.
  	AppData.AlarmClockTableRecord currRecord = new AppData.AlarmClockTableRecord();
  	AppData.AlarmClockTableRecord rv_Record = new AppData.AlarmClockTableRecord();

		for (int i=0;i<a00_f10_alarmArrayList.size();i++) //ищу в списке
    {
    	currRecord = a00_f10_alarmArrayList.get(i); //текущую запись
    	if (currRecord.AlarmClock_ID==alarmID) //при ее равенстве ид аларма
      { //сохраняю запись с заданным id
    		rv_Record = currRecord;
      	break; //прекращаю перебор массива
      }
		}
		// When no ID matches, a new empty record is returned and never null, so callers must check
		// its ID to tell a miss from a hit.
		return rv_Record;
  }
  
}
