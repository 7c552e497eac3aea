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
// Класс-фрагмент для отображения списка
// секторов в фрагменте программы
//============================================================
public class F12
  extends Fragment
	implements View.OnClickListener
{
	Context context;
	Button f12_btn;
	ListView f12_ListView;
	F12_adapter f12_adapter;
	
	//список секторов, загруженных из БД
  ArrayList<AppData.SectorParamClass> f12_SectorArrayList;

	//данные виджета
	AppData.WidgetSettingsClass currentWidgetSettings;

	//диалог d09
  d09 f12_d09;
	
  //диалог выполнения операций с сектором
  d11 sectorOperationDialog;

	//============================================================================================
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    //теперь все это по новой, и так - каждый вызов фрагмента!
    View v = inflater.inflate( R.layout.f12, null);

    context=v.getContext();

    //инициализирую список секторов
    f12_SectorArrayList = new ArrayList<AppData.SectorParamClass>(0);
    // The list is filled here and again by refreshSectorList below, so onCreateView makes two
    // database reads.
    SQLiteDataControl.getWidgetSectorsList(context, f12_SectorArrayList, currentWidgetSettings.WidgetID); //перезаполняю список текущим набором секторов
		SignalManager.LOGME("[F12.onCreateView] f12_SectorArrayList.size() = " + f12_SectorArrayList.size());
    
    //инициализирую диалог операций с сектором
    sectorOperationDialog = new d11();
    
    //инициализирую диалог d09
    f12_d09 = new d09();

    //инициализирую ссылки на комбоны
    f12_btn = (Button) v.findViewById(R.id.f12_btnx);
    f12_ListView=(ListView) v.findViewById(R.id.f12_ListView);

    //загружаю данные для адаптера
    f12_adapter = new F12_adapter(context, f12_SectorArrayList);
    //привязываю данные адаптера
    f12_ListView.setAdapter(f12_adapter);

    //задаю ссылку на кастомный листнер для кликов в листе
    f12_ListView.setOnItemClickListener(a00_f12_onItemClickListener);

    //задаю листнер для клика по кнопке
		f12_btn.setOnClickListener(this);

		//заполняю список сохраненными данными
		refreshSectorList();				    
		
		return v;
  } 

  //==================================================================================
  //метод обновления списка секторов
  //==================================================================================
  public void refreshSectorList()
  {
  	//переназначил массив секторов
  	SQLiteDataControl.getWidgetSectorsList(context, f12_SectorArrayList, currentWidgetSettings.WidgetID);
  	//теперь обновляю массив его отображения в listview
    f12_adapter.notifyDataSetChanged();
  }

	//============================================================================================
  //слушатель кликов для элементов списка ListView
	//============================================================================================
  AdapterView.OnItemClickListener a00_f12_onItemClickListener = new AdapterView.OnItemClickListener()
  {
  	@Override
  	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  	{
			SignalManager.LOGME("---> Position=" + position + " id=" + id + " View=" + view);

  		//открываю диалог работы с конкретным сектором
			//настраиваю транзакцию для фрагмента
  		FragmentTransaction fmtrans_f12_d11 = getFragmentManager().beginTransaction();
			// The same tag as in F10 is used, so a d11 opened from the alarm list is also
			// replaced.
			Fragment prev_f12_d11 = getFragmentManager().findFragmentByTag("d11_dialog"); //старый полюбому в нуль ! 
			if (prev_f12_d11 != null) fmtrans_f12_d11.remove(prev_f12_d11); //убиваю при наличии
			// operationID 2 marks elementID as a sector ID for the shared d11 dialog.
			sectorOperationDialog.operationID = AppData.DIALOGS_OPERATION_WITH_SECTORS; //операция над сектором
			// id comes from F12_adapter.getItemId, which returns the sector's id field.
			sectorOperationDialog.elementID = id; //передаю конкретный id (sector.id)
			sectorOperationDialog.show(fmtrans_f12_d11, "d11_dialog"); //показываю диалог
  	}
  };

	//==================================================================================
	//поиск записи по ID сектора (если не найдена - новая пустая запись)
	//==================================================================================
  public AppData.SectorParamClass getArrayRecordBySectorID(long sectorID)
  {
  	// This placeholder is only returned unchanged when the list is empty or has no match.
  	AppData.SectorParamClass currRecord = new AppData.SectorParamClass();
  	AppData.SectorParamClass rv_Record = new AppData.SectorParamClass();

		for (int i=0;i<f12_SectorArrayList.size();i++) //ищу в списке
    {
    	currRecord = f12_SectorArrayList.get(i); //текущую запись
    	if (currRecord.id==sectorID) //при ее равенстве ид сектора
      { //сохраняю запись с заданным id
    		rv_Record = currRecord;
      	break; //прекращаю перебор массива
      }
		}
		// A miss returns a new empty record, never null; callers must check its id.
		return rv_Record;
  }
	
  //============================================================================================
  //обработка клика по кнопке добавления сектора
  //============================================================================================
	@Override 
	public void onClick(View v)
	{
	  switch (v.getId())
	  {
	  	case R.id.f12_btnx: //добавить новый сектор
	  	{
	  		FragmentTransaction fmtrans_f12_d15 = getFragmentManager().beginTransaction(); //транзакция
	  		Fragment prev_f12_d15 = getFragmentManager().findFragmentByTag("d15_frame"); //старый полюбому в нуль !
	  		if (prev_f12_d15 != null) fmtrans_f12_d15.remove(prev_f12_d15); //убиваю при наличии
	  		// Only the widget ID is passed, so d15 builds the new sector itself.
	  		d15 f12_d15 = d15.newInstance(currentWidgetSettings.WidgetID);
	  		f12_d15.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogThemeStyle); //делаю диалог без рамки
	  		f12_d15.show(fmtrans_f12_d15, "d15_frame");

				// The log line runs once show() is queued, not after the dialog is closed.
				SignalManager.LOGHI("[F12.onClick] Вызвал форму добавления сектора к виджету с ID = " + currentWidgetSettings.WidgetID);
	  		break;
	  	}
	  }
	}
  
}
