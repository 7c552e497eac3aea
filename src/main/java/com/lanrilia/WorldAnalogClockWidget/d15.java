package com.lanrilia.WorldAnalogClockWidget;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

public class d15 extends DialogFragment 
{
	  public static final String FRAME_STRING_ID = "d15_frame";									//Уникальный идентификатор фрагмента

	  /**
	   * Used to add a sector: a fresh sector is reset for the given widget. An id of -1 afterwards
	   * makes the OK button read as "Add" (see initFormElements).
	   */
	  public  static d15 newInstance (int WIDGET_ID) 								//Вызов при добавлении нового сектора
	  {
		  d15 res = new d15();
		  
		  res.sector = new AppData.SectorParamClass();
		  res.sector.resetAsNewSector(WIDGET_ID);
		  	  
		  return res;
	  }
	  
	  /**
	   * Used to edit a sector: the dialog works on its own copy filled through setData, so the
	   * passed object is not changed while the user edits. The state is held in a field, not in
	   * arguments, so it has to be set through one of these two factories; onSaveInstanceState
	   * keeps it when the dialog is re-created.
	   */
	  public  static d15 newInstance (AppData.SectorParamClass INIT_DATA) 					//Вызов при редактировании существующего сектора
	  {
		  d15 res = new d15();
		  
		  res.sector = new AppData.SectorParamClass();
		  res.sector.setData(INIT_DATA);
		  	  
		  return res;
	  }	 
  
	  
//************************************************************************************************************
//                  		                 Интерфейс вызывающий диалог
//************************************************************************************************************
	  public interface d15_ResultListenerInterface									//Этого интерфейса придерживается Activity
	  {
          void d15_DialogResultSeted_01 (); 								//Этот метод вызываем, если пользователь нажал кнопку "Добавить"
          void d15_DialogResultSeted_02 (); 								//Этот метод вызываем, если пользователь нажал кнопку "Отмена"
	  }

//************************************************************************************************************
//                  		                 Методы и События
//************************************************************************************************************

//-------------------------------------------------
//Переменные приватные
//-------------------------------------------------
	  private Context context;
	  private AppData.SectorParamClass sector;
	  /**
	   * Flags telling changeTimePeriod which end of the period the user changed, and so which end
	   * it must move.
	   */
	  private final Boolean CHANGED_START_TIME = true;
	  private final Boolean CHANGED_FINISH_TIME = false;
//-------------------------------------------------

	  //------------------------------------------------------------------------------
	  // Создание экземпляров - форматирования, событий форм
	  //------------------------------------------------------------------------------
	  	  NumberPicker.Formatter numberPickerFormatter = new NumberPicker.Formatter() {
		  @Override
		   public String format(int value) {
		   // Numbers are padded to two digits, so 5 shows as "05".
		   return String.format("%02d", value);										//Форматируем в целое число (минимум 2 знака)
		               }
	  };
	  
	  NumberPicker.OnValueChangeListener numberValueChangeListener = new NumberPicker.OnValueChangeListener() {
		  @Override
		  public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					 switch (picker.getId()) {
					 		case R.id.d15_np01:
					 			// The start angle has to stay strictly below the finish angle.
					 			// Pushing the start up to or past the finish drags the finish to
					 			// start+1. With the start at 0..59 and the finish at 1..60,
					 			// start+1 always fits.
					 			if (newVal>=d15_np02.getValue()) 
						 		{
					 				d15_np02.setValue(newVal+1);
					 				sector.finishAngleMIN=(byte) (newVal+1);				//Устанавливаем конечный угол сектора больше начального
						 		}
					 			sector.startAngleMIN=(byte)newVal;
					 		break;
					 		
					 		case R.id.d15_np02:
					 			// Mirror of the start-angle rule: lowering the finish to or below
					 			// the start drags the start to finish-1. The sector field is
					 			// updated here because setValue does not trigger the listener
					 			// again.
					 			if (newVal<=d15_np01.getValue()) 
						 		{
					 				d15_np01.setValue(newVal-1);
					 				sector.startAngleMIN=(byte) (newVal-1);				//Устанавливаем стартовый угол сектора меньше конечного
						 		}
					 			sector.finishAngleMIN=(byte)newVal;
					 		break;
					 		
					 		//Выбор времени для сектора (от)
					 		case R.id.d15_np03:										//Часы
					 			// When the new start is not strictly before the finish, the finish
					 			// is moved. The sector's own start field is written after the
					 			// correction in every case.
					 			if (!isCompareTimeGood(newVal, d15_np04.getValue(), d15_np05.getValue(), d15_np06.getValue()))	//проверка правильности путем вызова функции
					 			{
					 				changeTimePeriod(newVal, d15_np04.getValue(), d15_np05.getValue(), d15_np06.getValue(), CHANGED_START_TIME);
					 			}
					 			sector.userSpecStartShowH = (byte)newVal;
					 			break;
					 			
					 		case R.id.d15_np04:										//Минуты
					 			if (!isCompareTimeGood(d15_np03.getValue(), newVal, d15_np05.getValue(), d15_np06.getValue()))	//проверка правильности путем вызова функции
					 			{
					 				changeTimePeriod(d15_np03.getValue(), newVal, d15_np05.getValue(), d15_np06.getValue(), CHANGED_START_TIME);
					 			}
					 			sector.userSpecStartShowM = (byte)newVal;
					 			break;
					 			
					 		//Выбор времени для сектора (до)
					 		case R.id.d15_np05:										//Часы
					 			// When the new finish is not strictly after the start, the start
					 			// is moved instead, so the end the user is holding stays put.
					 			if (!isCompareTimeGood(d15_np03.getValue(), d15_np04.getValue(), newVal, d15_np06.getValue()))	//проверка правильности путем вызова функции
					 			{
					 				changeTimePeriod(d15_np03.getValue(), d15_np04.getValue(), newVal, d15_np06.getValue(), CHANGED_FINISH_TIME);
					 			}
					 			sector.userSpecFinishShowH = (byte)newVal;
					 			break;
					 				
					 		case R.id.d15_np06:										//Минуты
					 			if (!isCompareTimeGood(d15_np03.getValue(), d15_np04.getValue(), d15_np05.getValue(), newVal))	//проверка правильности путем вызова функции
					 			{
					 				changeTimePeriod(d15_np03.getValue(), d15_np04.getValue(), d15_np05.getValue(), newVal, CHANGED_FINISH_TIME);
					 			}
					 			sector.userSpecFinishShowM = (byte)d15_np06.getValue();
					 			break;
					 		}
					 
					 //Делаем минуты (d15_np06) константными, если часы (d15_np05) установлены на 24
					 if (d15_np05.getValue()==24)												//Выбраны сутки (24 часа)
			 		 {
					 		d15_np06.setValue(0);
					 		d15_np06.setMaxValue(0);
					 		sector.userSpecFinishShowM = 0;
			 		 }
					 else																	//Выбрано значение меньше 24 часов
			 		 {
					 		d15_np06.setMaxValue(59);
			 		 }
		  }	
	  };
	  
	  RadioGroup.OnCheckedChangeListener radioButtonCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		  @Override
		  public void onCheckedChanged(RadioGroup group, int checkedId) {
		   switch (group.getId()) {
		   			case R.id.d15_rg01:													//Группа (когда показывать)
		   				switch (checkedId) {
		   					// onCheckedChanged can also fire for a button that was unchecked, so
		   					// the value is stored only if the button is now checked.
		   					case R.id.d15_rb01: if (d15_rb01.isChecked()) {sector.drawAtPeriodID = AppData.SECTOR_PERIOD_ID_ALWAYS;} break;
		   					case R.id.d15_rb02: if (d15_rb02.isChecked()) {sector.drawAtPeriodID = AppData.SECTOR_PERIOD_ID_ATDYTHEMEPERIOD;} break;
		   					case R.id.d15_rb03: if (d15_rb03.isChecked()) {sector.drawAtPeriodID = AppData.SECTOR_PERIOD_ID_ATNTTHEMEPERIOD;} break;
		   					case R.id.d15_rb04: if (d15_rb04.isChecked()) {sector.drawAtPeriodID = AppData.SECTOR_PERIOD_ID_WHENHOURHANDISINSECTOR;} break;
		   					case R.id.d15_rb05: if (d15_rb05.isChecked()) {sector.drawAtPeriodID = AppData.SECTOR_PERIOD_ID_WHENMINUTEHANDISINSECTOR;} break;
		   					case R.id.d15_rb06: if (d15_rb06.isChecked()) {sector.drawAtPeriodID = AppData.SECTOR_PERIOD_ID_ATUSERSPECPERIOD;} break;
		   				}
		   			break;
		   			case R.id.d15_rg02:													//Группа (от какой части рисовать)
		   				switch (checkedId) {
		   					case R.id.d15_rb07: if (d15_rb07.isChecked()) {sector.drawFromPartID = AppData.SECTOR_DRAWPARAM_FROM_CENTER;} break;
		   					case R.id.d15_rb08: if (d15_rb08.isChecked()) {sector.drawFromPartID = AppData.SECTOR_DRAWPARAM_FROM_FIRSTCIRCLE;} break;
		   					case R.id.d15_rb09: if (d15_rb09.isChecked()) {sector.drawFromPartID = AppData.SECTOR_DRAWPARAM_FROM_SECONDCIRCLE;} break;
		   					case R.id.d15_rb10: if (d15_rb10.isChecked()) {sector.drawFromPartID = AppData.SECTOR_DRAWPARAM_FROM_HOURMARC_INTERNALPOINT;} break;
		   					case R.id.d15_rb11: if (d15_rb11.isChecked()) {sector.drawFromPartID = AppData.SECTOR_DRAWPARAM_FROM_MINUTEMARK_INTERNELPOINT;} break;
		   					case R.id.d15_rb12: if (d15_rb12.isChecked()) {sector.drawFromPartID = AppData.SECTOR_DRAWPARAM_FROM_HOURMARC_EXTERNALPOINT;} break;
		   					case R.id.d15_rb13: if (d15_rb13.isChecked()) {sector.drawFromPartID = AppData.SECTOR_DRAWPARAM_FROM_MINUTEMARK_EXTERNELPOINT;} break;
		   				}
		   			break;
		   			case R.id.d15_rg03:													//Группа (до какой части рисовать)
		   				switch (checkedId) {
		   					case R.id.d15_rb14: if (d15_rb14.isChecked()) {sector.drawToPartID = AppData.SECTOR_DRAWPARAM_TO_FIRSTCIRCLE;} break;
		   					case R.id.d15_rb15: if (d15_rb15.isChecked()) {sector.drawToPartID = AppData.SECTOR_DRAWPARAM_TO_SECONDCIRCLE;} break;
		   					case R.id.d15_rb16: if (d15_rb16.isChecked()) {sector.drawToPartID = AppData.SECTOR_DRAWPARAM_TO_HOURMARK_INTERNALPOINT;} break;
		   					case R.id.d15_rb17: if (d15_rb17.isChecked()) {sector.drawToPartID = AppData.SECTOR_DRAWPARAM_TO_MINUTEMARK_INTERNALPOINT;} break;
		   					case R.id.d15_rb18: if (d15_rb18.isChecked()) {sector.drawToPartID = AppData.SECTOR_DRAWPARAM_TO_HOURMARK_EXTERNALPOINT;} break;
		   					case R.id.d15_rb19: if (d15_rb19.isChecked()) {sector.drawToPartID = AppData.SECTOR_DRAWPARAM_TO_MINUTEMARK_EXTERNALPOINT;} break;
		   					case R.id.d15_rb20: if (d15_rb20.isChecked()) {sector.drawToPartID = AppData.SECTOR_DRAWPARAM_TO_EADGEOFCF;} break;
		   				}
		   			break;
		   			
		   			
		   		}
		   // Re-checked after any radio change so the manual time block follows the "when to show"
		   // choice.
		   showHideFormBySettings();		   		   
		  	}
	  };
	  
	  //+ Обработчик нажатий на поля выбора цвета
	  View.OnClickListener SelectColorDialogListener = new View.OnClickListener() {
		  
		  @Override
          public void onClick(View v) 
      	  {
      		  // Codes 21 and 22 go out with the colour dialog and come back to
      		  // set_d02_DialogResult, which uses them to pick the day or night colour. Any other
      		  // view sends -1.
      		  int operationID=-1;
      		  int startColor=0;
      		
      		  switch (v.getId()) 							//Определяем на каком объекте произошло событие ...
      		  {
      		  	case R.id.d15_tv01: operationID=d02.D15_COLORSELDIALOG_F01_P1_DY; startColor=sector.color_DY; break;
      		  	case R.id.d15_tv02: operationID=d02.D15_COLORSELDIALOG_F01_P1_NT; startColor=sector.color_NT; break;
      		  	
      		  }
      		  
      		  //Запускаем диалоговое окно для выбора цвета
              FragmentTransaction ft = getFragmentManager().beginTransaction();
              // An old colour dialog with the same tag is removed inside the same transaction, so
              // only one is ever shown.
              Fragment prev = getFragmentManager().findFragmentByTag("d02_frame");
              if (prev != null) 
        	  {
                  ft.remove(prev);
              }

              d02.newInstance(operationID, startColor).show(ft, "d02_frame"); //Запускаем диалог
      		}
          
	  };
	
	  
	View.OnClickListener onButtonClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			// The hosting Activity has to implement d15_ResultListenerInterface, or this cast
			// fails.
			d15_ResultListenerInterface activity = (d15_ResultListenerInterface) getActivity();
			
            switch (v.getId()) 
            {
            	case R.id.d15_bt01: 																			//Кнопка "ОК"
            					    // The sector is saved first and its id is taken from the
            					    // database, so the id sent to the service below is the new
            					    // one.
            					    addSectorToDBAndSetSectorID(); 													//Записываем в БД и присваиваем ID
            					    SignalManager.LOGHI( "[d15.onButtonClickListener] Присутствует запись с ID="+sector.id+" WID="+sector.widgetID+" - "+SQLiteDataControl.isRecordPresentInSectorTable(context, sector.id));
            					    // Runs only after the save, and passes every sector field to
            					    // the service as extras under the keys T01_F01..T01_F20. The
            					    // service reads them by those keys.
            					    addSectorToService();  															//Передаем настройки в сервис, чтоб он их провел в действие и перерисовал панель
				            		activity.d15_DialogResultSeted_01();											//Сообщаем о том, что был добавлен новый сектор
				            		SignalManager.LOGHI( "[d15.onButtonClickListener] Нажал добавление сектора...");
            					    break;
            	case R.id.d15_bt02: 																			//Кнопка "Отмена"
				            		activity.d15_DialogResultSeted_02();											//Сообщаем о нажатии кнопки "Отмена", чтоб ничего не делалось
				            		SignalManager.LOGHI( "[d15.onButtonClickListener] Нажал отмену добавления сектора...");
				            		break;
            }
            // The dialog closes after either button, including when the id is not one of the two
            // buttons.
            dismiss();
		}
	};
	
	CompoundButton.OnCheckedChangeListener toggleButtonCheckedChangeListener = new CompoundButton.OnCheckedChangeListener()
	{
		 @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
     	  {
     		  SignalManager.LOGHI( "[d15.OnCheckedChangeListener] Клик по кнопке!");
     		
     		  switch (buttonView.getId()) 									// Определяем на каком объекте произошло событие ...
     		  {
     			 case R.id.d15_tb01: sector.isShowedAtMO = isChecked; break;
     			 case R.id.d15_tb02: sector.isShowedAtTU = isChecked; break;
     			 case R.id.d15_tb03: sector.isShowedAtWE = isChecked; break;
     			 case R.id.d15_tb04: sector.isShowedAtTH = isChecked; break;
     			 case R.id.d15_tb05: sector.isShowedAtFR = isChecked; break;
     			 case R.id.d15_tb06: sector.isShowedAtSA = isChecked; break;
     			 case R.id.d15_tb07: sector.isShowedAtSU = isChecked; break;
     		  }
     		  
     		 // The OK button is hidden when no weekday is selected, so a sector cannot be saved
     		 // with no days.
     		 showHideB01Button();
     	  }
	};
	
	  
	  //------------------------------------------------------------------------------
	  // Определение элементов формы
	  //------------------------------------------------------------------------------
	  Button 		d15_bt01;
	  Button 		d15_bt02;
	  NumberPicker 	d15_np01;
	  NumberPicker 	d15_np02;
	  TextView 	d15_tv01;
	  TextView 	d15_tv02;
	  ToggleButton 	d15_tb01;
	  ToggleButton 	d15_tb02;
	  ToggleButton 	d15_tb03;
	  ToggleButton 	d15_tb04;
	  ToggleButton 	d15_tb05;
	  ToggleButton 	d15_tb06;
	  ToggleButton 	d15_tb07;
	  RadioGroup	d15_rg01;
	  RadioButton	d15_rb01;
	  RadioButton	d15_rb02;
	  RadioButton	d15_rb03;
	  RadioButton	d15_rb04;
	  RadioButton	d15_rb05;
	  RadioButton	d15_rb06;
	  LinearLayout  d15_ll01;
	  NumberPicker 	d15_np03;
	  NumberPicker 	d15_np04;
	  NumberPicker 	d15_np05;
	  NumberPicker 	d15_np06;
	  RadioGroup	d15_rg02;
	  RadioButton 	d15_rb07;	
	  RadioButton 	d15_rb08;	
	  RadioButton 	d15_rb09;	
	  RadioButton 	d15_rb10;	
	  RadioButton 	d15_rb11;	
	  RadioButton 	d15_rb12;
	  RadioButton 	d15_rb13;
	  RadioGroup 	d15_rg03;
	  RadioButton 	d15_rb14;	
	  RadioButton 	d15_rb15;
	  RadioButton	d15_rb16;
	  RadioButton 	d15_rb17;	
	  RadioButton 	d15_rb18;
	  RadioButton 	d15_rb19;	
	  RadioButton 	d15_rb20;
	  
	  public void onCreate(Bundle savedInstanceState) 
	  {
		    super.onCreate(savedInstanceState);
		    // A re-created dialog gets back the sector that the factory gave the first one
		    if (savedInstanceState != null) sector = (AppData.SectorParamClass) savedInstanceState.getSerializable("d15_sector");
		    
		    context = getActivity().getApplicationContext();
		    SignalManager.LOGME( "[d15.onCreate] ...");
	  }
	  
	  @Override
	  public void onSaveInstanceState(Bundle outState)
	  {
		    super.onSaveInstanceState(outState);
		    outState.putSerializable("d15_sector", sector);
	  }
	  
	  public void onStart() 
	  {
		    super.onStart();
		    SignalManager.LOGHI( "[d15.onStart] ...");
	  }
	  
	  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	  {
	    View v = inflater.inflate(R.layout.d15, null);
	    
	    context = v.getContext();
	    
	    SignalManager.LOGHI( "[d15.onCreateView] sector.widgetID = "+sector.widgetID);
	    
	    d15_bt01 = (Button) v.findViewById(R.id.d15_bt01); 							//Две кнопки - ОК и Отмена!
	    d15_bt02 = (Button) v.findViewById(R.id.d15_bt02);
	    
	    d15_np01 = (NumberPicker) v.findViewById(R.id.d15_np01);					//Начало и конец сектора
	    d15_np02 = (NumberPicker) v.findViewById(R.id.d15_np02);
	    
	    d15_tv01 = (TextView) v.findViewById(R.id.d15_tv01);					//Цвета сектора днем и ночью
	    d15_tv02 = (TextView) v.findViewById(R.id.d15_tv02);					
	    
	    d15_tb01 = (ToggleButton) v.findViewById(R.id.d15_tb01);			//Показывать сектор по дням недели (пн, вт, ср, чт, пт, сб, вс)
	    d15_tb02 = (ToggleButton) v.findViewById(R.id.d15_tb02);
	    d15_tb03 = (ToggleButton) v.findViewById(R.id.d15_tb03);
	    d15_tb04 = (ToggleButton) v.findViewById(R.id.d15_tb04);
	    d15_tb05 = (ToggleButton) v.findViewById(R.id.d15_tb05);
	    d15_tb06 = (ToggleButton) v.findViewById(R.id.d15_tb06);
	    d15_tb07 = (ToggleButton) v.findViewById(R.id.d15_tb07);
	    
	    d15_rg01 = (RadioGroup) v.findViewById(R.id.d15_rg01);				//Группа (когда показывать)
	    d15_rb01 = (RadioButton) v.findViewById(R.id.d15_rb01);
	    d15_rb02 = (RadioButton) v.findViewById(R.id.d15_rb02);
	    d15_rb03 = (RadioButton) v.findViewById(R.id.d15_rb03);
	    d15_rb04 = (RadioButton) v.findViewById(R.id.d15_rb04);
	    d15_rb05 = (RadioButton) v.findViewById(R.id.d15_rb05);
	    d15_rb06 = (RadioButton) v.findViewById(R.id.d15_rb06);
	    
	    d15_ll01 = (LinearLayout) v.findViewById(R.id.d15_ll01);			//Выбор временного интервала (для варианта "Вручную")
	    
	    d15_np03 = (NumberPicker) v.findViewById(R.id.d15_np03);
	    d15_np04 = (NumberPicker) v.findViewById(R.id.d15_np04);
	    d15_np05 = (NumberPicker) v.findViewById(R.id.d15_np05);
	    d15_np06 = (NumberPicker) v.findViewById(R.id.d15_np06);
	    
	    d15_rg02 = (RadioGroup) v.findViewById(R.id.d15_rg02);				//Группа выбора от чего
	    d15_rb07 = (RadioButton) v.findViewById(R.id.d15_rb07);
	    d15_rb08 = (RadioButton) v.findViewById(R.id.d15_rb08);
	    d15_rb09 = (RadioButton) v.findViewById(R.id.d15_rb09);
	    d15_rb10 = (RadioButton) v.findViewById(R.id.d15_rb10);
	    d15_rb11 = (RadioButton) v.findViewById(R.id.d15_rb11);
	    d15_rb12 = (RadioButton) v.findViewById(R.id.d15_rb12);
	    d15_rb13 = (RadioButton) v.findViewById(R.id.d15_rb13);
	    
	    d15_rg03 = (RadioGroup) v.findViewById(R.id.d15_rg03);				//Группа выбора до чего
	    d15_rb14 = (RadioButton) v.findViewById(R.id.d15_rb14);
	    d15_rb15 = (RadioButton) v.findViewById(R.id.d15_rb15);
	    d15_rb16 = (RadioButton) v.findViewById(R.id.d15_rb16);
	    d15_rb17 = (RadioButton) v.findViewById(R.id.d15_rb17);
	    d15_rb18 = (RadioButton) v.findViewById(R.id.d15_rb18);
	    d15_rb19 = (RadioButton) v.findViewById(R.id.d15_rb19);
	    d15_rb20 = (RadioButton) v.findViewById(R.id.d15_rb20);
	   
	    d15_bt01.setOnClickListener(onButtonClickListener);							//Слушатель событий для кнопки
	    d15_bt02.setOnClickListener(onButtonClickListener);							//Слушатель событий для кнопки
	    
	    d15_np01.setOnValueChangedListener(numberValueChangeListener);				//Слушатель событий для выбора углов
	    d15_np02.setOnValueChangedListener(numberValueChangeListener);
	    
	    d15_tv01.setOnClickListener(SelectColorDialogListener);						//Слушатель событий для выбора цвета
	    d15_tv02.setOnClickListener(SelectColorDialogListener);						
	    
	    d15_tb01.setOnCheckedChangeListener(toggleButtonCheckedChangeListener);		//Слушатель событий для переключателей
	    d15_tb02.setOnCheckedChangeListener(toggleButtonCheckedChangeListener);
	    d15_tb03.setOnCheckedChangeListener(toggleButtonCheckedChangeListener);
	    d15_tb04.setOnCheckedChangeListener(toggleButtonCheckedChangeListener);
	    d15_tb05.setOnCheckedChangeListener(toggleButtonCheckedChangeListener);
	    d15_tb06.setOnCheckedChangeListener(toggleButtonCheckedChangeListener);
	    d15_tb07.setOnCheckedChangeListener(toggleButtonCheckedChangeListener);
	    
	    d15_rg01.setOnCheckedChangeListener(radioButtonCheckedChangeListener);		//Слушатель событий для группы радиокнопок (когда показывать)
	    
	    d15_np03.setOnValueChangedListener(numberValueChangeListener);				//Слушатель событий для выбора времени
	    d15_np04.setOnValueChangedListener(numberValueChangeListener);
	    d15_np05.setOnValueChangedListener(numberValueChangeListener);
	    d15_np06.setOnValueChangedListener(numberValueChangeListener);
	    
	    d15_rg02.setOnCheckedChangeListener(radioButtonCheckedChangeListener);		//Слушатель событий для групп радиокнопок (от чего и до чего)
	    d15_rg03.setOnCheckedChangeListener(radioButtonCheckedChangeListener);
	    
	    d15_np01.setFormatter(numberPickerFormatter);								//Форматируем отображение значений в списке
	    d15_np02.setFormatter(numberPickerFormatter);
	    d15_np03.setFormatter(numberPickerFormatter);
	    d15_np04.setFormatter(numberPickerFormatter);
	    d15_np05.setFormatter(numberPickerFormatter);
	    d15_np06.setFormatter(numberPickerFormatter);
	    
	    
	    return v;
	  }
	
	  /**
	   * The form is filled in onResume, after onCreateView has found the views. This means values
	   * are reloaded from the sector each time the dialog resumes.
	   */
	  public void onResume() 
	  {
	    super.onResume();
	    initFormElements();																					//Вызываем метод, который заполняет данными все элементы формы
	    SignalManager.LOGHI( "[d15.onResume] ...");
	  }	
	  
	  /**
	   * Receives the colour dialog's result. Codes other than 21 and 22 are ignored.
	   */
	  public void set_d02_DialogResult(int SelectOperationID, int SelectedColor)    						//Метод для получения результатов от диалога выбора цвета
      {
      		switch(SelectOperationID)
      		{
      			case d02.D15_COLORSELDIALOG_F01_P1_DY:d15_tv01.setBackgroundColor(SelectedColor); sector.color_DY=SelectedColor; break;
      			case d02.D15_COLORSELDIALOG_F01_P1_NT:d15_tv02.setBackgroundColor(SelectedColor); sector.color_NT=SelectedColor; break;
      		}
      }
	
	//-- Инициализация формы --
	private void initFormElements() 
	{
		if (sector.id == AppData.UNDEFINED_ID)																					//Если сектору еще не присвоен ID
		{
			d15_bt01.setText(getString(R.string.d15_t01));														//кнопка ОК выглядит как "Добавить"
		}
		else
		{
			d15_bt01.setText(getString(R.string.d15_t34));														//кнопка ОК выглядит как "Сохранить"
		}
		
		d15_np01.setMinValue(0);																			//Устанавливаем начальный угол для сектора
		d15_np01.setMaxValue(59);
		// Min and max are set before setValue because NumberPicker clamps the value to the current
		// range.
		d15_np01.setValue(sector.startAngleMIN);
		d15_np01.setWrapSelectorWheel(false);
		
		d15_np02.setMinValue(1);																			//Устанавливаем конечный угол для сектора
		d15_np02.setMaxValue(60);
		d15_np02.setValue(sector.finishAngleMIN);
		d15_np02.setWrapSelectorWheel(false);
		
		d15_tv01.setBackgroundColor(sector.color_DY);														//Устанавливаем цвет сектора днем
		d15_tv02.setBackgroundColor(sector.color_NT);														//Устанавливаем цвет сектора ночью
		
		d15_tb01.setChecked(sector.isShowedAtMO);															//Устанавливаем показ сектора в дни недели
		d15_tb02.setChecked(sector.isShowedAtTU);
		d15_tb03.setChecked(sector.isShowedAtWE);
		d15_tb04.setChecked(sector.isShowedAtTH);
		d15_tb05.setChecked(sector.isShowedAtFR);
		d15_tb06.setChecked(sector.isShowedAtSA);
		d15_tb07.setChecked(sector.isShowedAtSU);
		
		d15_rb01.setChecked(sector.drawAtPeriodID==AppData.SECTOR_PERIOD_ID_ALWAYS);														//Устанавливаем когда показывать сектор
		d15_rb02.setChecked(sector.drawAtPeriodID==AppData.SECTOR_PERIOD_ID_ATDYTHEMEPERIOD);
		d15_rb03.setChecked(sector.drawAtPeriodID==AppData.SECTOR_PERIOD_ID_ATNTTHEMEPERIOD);
		d15_rb04.setChecked(sector.drawAtPeriodID==AppData.SECTOR_PERIOD_ID_WHENHOURHANDISINSECTOR);
		d15_rb05.setChecked(sector.drawAtPeriodID==AppData.SECTOR_PERIOD_ID_WHENMINUTEHANDISINSECTOR);
		d15_rb06.setChecked(sector.drawAtPeriodID==AppData.SECTOR_PERIOD_ID_ATUSERSPECPERIOD);
		
		d15_np03.setMinValue(0);																			//Устанавливаем время начала показа сектора
		d15_np03.setMaxValue(23);
		d15_np03.setValue(sector.userSpecStartShowH);
		d15_np03.setWrapSelectorWheel(false);
		d15_np04.setMinValue(0);
		d15_np04.setMaxValue(59);
		d15_np04.setValue(sector.userSpecStartShowM);
		d15_np04.setWrapSelectorWheel(false);
		
		d15_np05.setMinValue(0);																			//Устанавливаем время окончания показа сектора
		// The finish hour goes up to 24 so that a period can end at midnight, as 24:00.
		d15_np05.setMaxValue(24);
		d15_np05.setValue(sector.userSpecFinishShowH);
		d15_np05.setWrapSelectorWheel(false);
		d15_np06.setMinValue(0);
		d15_np06.setMaxValue(59);
		d15_np06.setValue(sector.userSpecFinishShowM);
		d15_np06.setWrapSelectorWheel(false);
		
		d15_rb07.setChecked( sector.drawFromPartID == AppData.SECTOR_DRAWPARAM_FROM_CENTER );
		d15_rb08.setChecked( sector.drawFromPartID == AppData.SECTOR_DRAWPARAM_FROM_FIRSTCIRCLE );
		d15_rb09.setChecked( sector.drawFromPartID == AppData.SECTOR_DRAWPARAM_FROM_SECONDCIRCLE );
		d15_rb10.setChecked( sector.drawFromPartID == AppData.SECTOR_DRAWPARAM_FROM_HOURMARC_INTERNALPOINT );
		d15_rb11.setChecked( sector.drawFromPartID == AppData.SECTOR_DRAWPARAM_FROM_MINUTEMARK_INTERNELPOINT );
		d15_rb12.setChecked( sector.drawFromPartID == AppData.SECTOR_DRAWPARAM_FROM_HOURMARC_EXTERNALPOINT );
		d15_rb13.setChecked( sector.drawFromPartID == AppData.SECTOR_DRAWPARAM_FROM_MINUTEMARK_EXTERNELPOINT );
		
		d15_rb14.setChecked( sector.drawToPartID == AppData.SECTOR_DRAWPARAM_TO_FIRSTCIRCLE );
		d15_rb15.setChecked( sector.drawToPartID == AppData.SECTOR_DRAWPARAM_TO_SECONDCIRCLE );
		d15_rb16.setChecked( sector.drawToPartID == AppData.SECTOR_DRAWPARAM_TO_HOURMARK_INTERNALPOINT );
		d15_rb17.setChecked( sector.drawToPartID == AppData.SECTOR_DRAWPARAM_TO_MINUTEMARK_INTERNALPOINT );
		d15_rb18.setChecked( sector.drawToPartID == AppData.SECTOR_DRAWPARAM_TO_HOURMARK_EXTERNALPOINT );
		d15_rb19.setChecked( sector.drawToPartID == AppData.SECTOR_DRAWPARAM_TO_MINUTEMARK_EXTERNALPOINT );
		d15_rb20.setChecked( sector.drawToPartID == AppData.SECTOR_DRAWPARAM_TO_EADGEOFCF );

		//Показываем или скрываем часть формы
		showHideFormBySettings();
		
		SignalManager.LOGHI( "[d15.initFormElements] инициализация завершена...");
	}
	
	/**********************************
	 * Показывает или скрывает часть формы
	 **********************************/
	private void showHideFormBySettings()
	{
		// The manual time pickers are shown only for period choice 6.
		if (sector.drawAtPeriodID==AppData.SECTOR_PERIOD_ID_ATUSERSPECPERIOD)													//Если выбран вариант "Вручную" показать
		{
			d15_ll01.setVisibility(LinearLayout.VISIBLE);
		}
		else																			//Если выбран любой другой вариант кроме "Вручную"
		{
			d15_ll01.setVisibility(LinearLayout.GONE);
		}
	}
	
	/**********************************
	 * Проверка на правильность выставленных пользователем временных рамок
	 **********************************/
	private Boolean isCompareTimeGood(int STH, int STM, int FTH, int FTM)
	{
		Boolean res = false;
		
		// Start and finish are compared as a single number, hours*1000+minutes, so 10:05 is 10005
		// and 10:30 is 10030. Any multiplier above 59 keeps the minute part from reaching the next
		// hour. Only a strictly earlier start passes, so equal times count as invalid.
		if ((STH*1000 + STM)<(FTH*1000 + FTM))
		{
			res = true;
		}
		
		return res;
	}
	
	/**********************************
	 * Корректирует неправильно выставленное время одного параметра относительно другого
	 **********************************/
	private void changeTimePeriod(int STH, int STM, int FTH, int FTM, Boolean isChangedStartTime)
	{
		// This moves the other end of the period to exactly one minute away from the time just
		// set, so start stays strictly before finish. Whichever end the user did not touch is the
		// one that gets moved.
		if (isChangedStartTime)								//Если поменялось время НАЧАЛА ВРЕМЕННОГО ПЕРИОДА
		{
			// A start minute of 59 rolls over to minute 0 of the next hour. For example, a start
			// of 23:59 gives a finish of 24:00, which the finish-hour picker allows since its
			// maximum is 24.
			if (STM==59)									//Если минуты = 59, то 
			{
				d15_np05.setValue(STH+1);					//устанавливаем соотв. час
				d15_np06.setValue(0);
			}
			else
			{
				d15_np05.setValue(STH);
				d15_np06.setValue(STM+1);
			}
			// setValue on the pickers does not call this class's value-change listener, so the
			// sector is updated here by hand. Reading the values back from the pickers stores what
			// the pickers actually accepted.
			sector.userSpecFinishShowH = (byte)d15_np05.getValue();
			sector.userSpecFinishShowM = (byte)d15_np06.getValue();
		}
		else												//Если поменялось время КОНЦА ВРЕМЕННОГО ПЕРИОДА
		{
			// A finish minute of 0 rolls back to minute 59 of the previous hour, so a finish of
			// 10:00 gives a start of 9:59. No start lies before 0:00, so that finish moves on to
			// 0:01, with the start at 0:00.
			if (FTH==0 && FTM==0)
			{
				d15_np03.setValue(0);
				d15_np04.setValue(0);
				d15_np06.setValue(1);
				sector.userSpecFinishShowM = 1;
			}
			else if (FTM==0)										//Если минуты = 0, то 
			{
				d15_np03.setValue(FTH-1);					//устанавливаем соотв. час
				d15_np04.setValue(59);
			}
			else
			{
				d15_np03.setValue(FTH);
				d15_np04.setValue(FTM-1);
			}
			// As above, the sector fields for the moved end are copied from the pickers because
			// setValue does not go through the change listener.
			sector.userSpecStartShowH = (byte)d15_np03.getValue();
			sector.userSpecStartShowM = (byte)d15_np04.getValue();
		}
	}
	
	/**********************************
	 * Добавление сектора в БД и присваивание ему ID
	 **********************************/
	private void addSectorToDBAndSetSectorID()
	{	
		sector.id=(int)SQLiteDataControl.addSector(context, sector);
		
		SignalManager.LOGHI( "[d15.addSectorToDBAndSetSectorID] Присвоил сектору ID = "+sector.id+" добавив его в БД!");
	}
	
	
	/**********************************
	 * Передача параметров сектора в сервис
	 **********************************/
	private void addSectorToService()
	{
        Intent startServiceIntent = new Intent(this.context, WidgetService.class); // Создаём Intent для вызова сервиса
        startServiceIntent.setAction("WorldAnalogClockWidget_A08"); 			   // Устанавливаем действие!!!
        
        startServiceIntent.putExtra("T01_F01", sector.id);
        startServiceIntent.putExtra("T01_F02", sector.widgetID);
        startServiceIntent.putExtra("T01_F03", sector.isShowedAtMO);
        startServiceIntent.putExtra("T01_F04", sector.isShowedAtTU);
        startServiceIntent.putExtra("T01_F05", sector.isShowedAtWE);
        startServiceIntent.putExtra("T01_F06", sector.isShowedAtTH);
        startServiceIntent.putExtra("T01_F07", sector.isShowedAtFR);
        startServiceIntent.putExtra("T01_F08", sector.isShowedAtSA);
        startServiceIntent.putExtra("T01_F09", sector.isShowedAtSU);
        startServiceIntent.putExtra("T01_F10", sector.drawAtPeriodID);
        startServiceIntent.putExtra("T01_F11", sector.userSpecStartShowH);
        startServiceIntent.putExtra("T01_F12", sector.userSpecStartShowM);
        startServiceIntent.putExtra("T01_F13", sector.userSpecFinishShowH);
        startServiceIntent.putExtra("T01_F14", sector.userSpecFinishShowM);
        startServiceIntent.putExtra("T01_F15", sector.drawFromPartID);
        startServiceIntent.putExtra("T01_F16", sector.drawToPartID);    
        startServiceIntent.putExtra("T01_F17", sector.color_DY);
        startServiceIntent.putExtra("T01_F18", sector.color_NT);
        startServiceIntent.putExtra("T01_F19", sector.startAngleMIN);
        startServiceIntent.putExtra("T01_F20", sector.finishAngleMIN);
        
        context.startService(startServiceIntent);  						//Отправляем сообщение сервису
        
        SignalManager.LOGHI( "[d15.addSectorToService] Отправил данные о секторе в сервис (ID: "+sector.id+")");
	}
	
	/**********************************
	 * Показывает или скрывает кнопку "ОК"
	 **********************************/
	private void showHideB01Button()
	{
		
		// Rule for the OK button: it is visible only while at least one day of the week is on.
		if (sector.isShowedAtMO || sector.isShowedAtTU || sector.isShowedAtWE || sector.isShowedAtTH || sector.isShowedAtFR || sector.isShowedAtSA || sector.isShowedAtSU)
		{																								//Если хоть один день недели есть, кнопка ОК становится доступной
			d15_bt01.setVisibility(View.VISIBLE);
		}
		else
		{
			d15_bt01.setVisibility(View.GONE);
		}
	}
	
	//************************************************************************************************************
}
