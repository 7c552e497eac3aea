/*
 * Runs the configuration screen for one clock widget, both when a host is creating a widget and
 * when an existing widget is opened for editing. onCreate picks the mode from the intent extras,
 * loads or creates a WidgetSettingsClass, and builds action-bar tabs whose fragments all share
 * that one settings object. The final button hands the object to WidgetService and returns
 * RESULT_OK with the widget ID. Each d-dialog and F11 reports back through a listener method here,
 * which updates the database, the shared settings or a tab fragment, or opens the next dialog by
 * fragment tag. A service broadcast closes the data-update dialog, and leaving an unconfirmed new
 * widget deletes its ID.
 */
package com.lanrilia.WorldAnalogClockWidget;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

public class A00 extends Activity
        implements d02.d02_ResultListenerInterface,
        d03.d03_ResultListenerInterface, d04.d04_ResultListenerInterface,
        d05.d05_ResultListenerInterface, d06.d06_ResultListenerInterface,
        d07.d07_ResultListenerInterface, d08.d08_ResultListenerInterface,
        d09.d09_ResultListenerInterface, d10.d10_ResultListenerInterface,
        d11.d11_ResultListenerInterface, d12.d12_ResultListenerInterface,
        d13.d13_ResultListenerInterface, d15.d15_ResultListenerInterface,
        F11.F11_ResultListenerInterface {
	/**
	 * Application context set in onCreate and passed to the database, service and widget calls
	 * below.
	 */
	Context context;
    /**
     * The one settings object edited by all tab fragments. It is created with defaults in onCreate
     * and replaced by the stored record in edit mode before the fragments are built; the final
     * button sends it to WidgetService.
     */
    AppData.WidgetSettingsClass currentWidgetSettings;
    /**
     * Screen density in dots per inch, read in onCreate and passed to addUserThemeToDB whenever a
     * theme is saved.
     */
    int DisplayDPI = DisplayMetrics.DENSITY_DEFAULT;
    /**
     * Density relative to the 160 dpi baseline, computed in onCreate with a float cast so that,
     * for example, 240 dpi gives 1.5 rather than the 1 that integer division would give.
     */
    float DisplayMetric = 1;

    /**
     * Tab content fragments, created once per activity in initFormElements and swapped into
     * R.id.a00_fragment by tabListener.
     */
    F00 timezoneFragment;
    F01 themeFragment;
    F07 bellFragment;
    F10 alarmsFragment;
    F11 aboutFragment;
    F12 sectorsFragment;
    F13 menuFragment;

    /**
     * Null until initFormElements runs, which is why onNewTabSelectedAction and hideKeyBoard check
     * it first.
     */
    Button finalButton;
 
    /**
     * Requested starting tab, one of the A00_LAUNCH_CONFIG_SELECTED_TAB_ constants read from the
     * WSATNo extra; the time-zone tab is used when the extra is absent.
     */
    int a00_pageCurrent = 0;

    /**
     * Values for the WSATNo extra. initFormElements maps each constant n to tab index n-1, which
     * matches the order in which tabs are added in edit mode.
     */
    public static final int A00_LAUNCH_CONFIG_SELECTED_TAB_TIMEZONE = 1;
    public static final int A00_LAUNCH_CONFIG_SELECTED_TAB_THEME = 2;
    public static final int A00_LAUNCH_CONFIG_SELECTED_TAB_BELL = 3;
    public static final int A00_LAUNCH_CONFIG_SELECTED_TAB_ALARMS = 4;
    public static final int A00_LAUNCH_CONFIG_SELECTED_TAB_SECTORS = 5;
    public static final int A00_LAUNCH_CONFIG_SELECTED_TAB_MENU = 6;
    public static final int A00_LAUNCH_CONFIG_SELECTED_TAB_ABOUT = 7;
    public static final String A00_LAUNCH_CONFIG_SELECTED_TAB_PARAM_NAME = "WSATNo";

    /**
     * Single dialog instances reused each time the agreement or data-update message is shown.
     */
    d10 agreementDialog;
    d01 dbUpdateDialog;
    /**
     * isDBDataUpdateInProgress is set when onCreate starts a data update and is cleared by the
     * service's broadcast. isHelloMessageNeeded holds the update dialog back until the agreement
     * is accepted. isAddingMode marks a newly created widget and isWidgetAdding records that the
     * user confirmed it; together they decide whether onStop deletes the ID.
     */
    Boolean isDBDataUpdateInProgress = false;
    Boolean isHelloMessageNeeded = false;
    Boolean isWidgetAdding = false;
    Boolean isAddingMode = false;

    /**
     * Receives the service's completion broadcast. It is registered in onCreate and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){
        // Получаем сообщения
        @Override
        public void onReceive(Context context, Intent intent) {
            String action =  intent.getAction();
            SignalManager.LOGME("[A00.BroadcastReceiver.onReceive] Action: " + action + "...");
            // Clearing the flag before dismissing keeps a later acceptance in
            // d10_DialogResultSeted from reopening the update dialog after the work has finished.
            if (action.equals("com.lanrilia.WorldAnalogClockWidget_BM02")) {
            	isDBDataUpdateInProgress = false;
            	hideDBDataUpdateMessage();
            }
        };
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	SignalManager.LOGME("[A00.onCreate] Start...");
        super.onCreate(savedInstanceState);
        //Задаю начальный значение возвращаемого результата виджета в случае работы без ID
        setResult(RESULT_CANCELED);

        // The cancelled result set just above stays in place unless the final button replaces it
        // with RESULT_OK; a host creating a widget treats any other result as a cancelled setup.
        context = getApplicationContext();

        // Изобретаю первичные настройки
        currentWidgetSettings = new AppData.WidgetSettingsClass(context);
        // Получаю текущую плотность экрана в пикселях на дюйм
        DisplayDPI = context.getResources().getDisplayMetrics().densityDpi;
        // Высчитываю коэфициент плотности экрана
        DisplayMetric = (float) DisplayDPI / DisplayMetrics.DENSITY_DEFAULT;

        setContentView(R.layout.a00);
        
        //Создаю всплывающее диалоговое окно для всплывающей информации об обновлении БД данных
        dbUpdateDialog = new d01();
        // Создаю всплывающее диалоговое окно для оповещений о заявлениях и информации
        agreementDialog = new d10();
        
      	//Регистрация компонента обработки сообщений о закрытии диалога принудительно.
        registerReceiver(broadcastReceiver, new IntentFilter("com.lanrilia.WorldAnalogClockWidget_BM02"));
    	
    	// After an app version change, the service is asked with action WorldAnalogClockWidget_A07
    	// to refresh its data in the background. The receiver is registered before this call, so
    	// the completion broadcast can be caught, and the flag keeps the update dialog up until
    	// that broadcast arrives.
    	if (WidgetService.isAppVersionUpdated(context)) {
        	SignalManager.LOGME("[A00.onCreate] Заметил изменение версии приложения...");
 
        	isDBDataUpdateInProgress = true;
        	//запускаю сервис (необходимо для фоновых загрузок данных)
        	Intent startDBDataUpdateIntent = new Intent(context, WidgetService.class);
        	startDBDataUpdateIntent.setAction("WorldAnalogClockWidget_A07");
        	context.startService(startDBDataUpdateIntent);
        }
    	
        // This is checked separately so that only one dialog opens at the end of onCreate. The
        // agreement dialog takes priority, and the update dialog opens only after acceptance.
        if (d10.isAgrimentNeeded(context)) {
        	isHelloMessageNeeded = true;
        	SignalManager.LOGME("[A00.onCreate] Заметил необходимость ознакомления с условиями...");
        }
        
        //Определяю первоначальные данные отображения конфиг-активити
        Bundle extras = getIntent().getExtras();
        // With no extras neither mode is entered and no tabs are built.
        if (extras != null) {
        	a00_pageCurrent = extras.getInt(A00_LAUNCH_CONFIG_SELECTED_TAB_PARAM_NAME, A00_LAUNCH_CONFIG_SELECTED_TAB_TIMEZONE);
        	SignalManager.LOGME("[A00.onCreate] a00_pageCurrent = " + a00_pageCurrent);
	        	// The standard widget-ID extra is present when a host creates a widget. Otherwise
	        	// the app's own WIDGET_ID extra is tried, which is how an existing widget is
	        	// opened for editing.
	        	int WidgetIDFromIntent = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
	        	if (WidgetIDFromIntent == AppWidgetManager.INVALID_APPWIDGET_ID) {
	        		WidgetIDFromIntent = extras.getInt("WIDGET_ID", AppWidgetManager.INVALID_APPWIDGET_ID);
	        		if (WidgetIDFromIntent != AppWidgetManager.INVALID_APPWIDGET_ID) {
	        			// The ID must still belong to a placed widget; if it does not, the screen
	        			// closes without building any tabs.
	        			if (WidgetProvider.isWidgetIDPresent(context, WidgetIDFromIntent)) {
	        				SignalManager.LOGME("[A00.onCreate] ID виджета определен из интента редактирования [ID=" + WidgetIDFromIntent + "]");
	            			currentWidgetSettings = SQLiteDataControl.readWSFromTable(context, WidgetIDFromIntent);
	            			// No stored settings exist for this widget. The defaults returned by
	            			// the read are kept but tagged with the widget's ID, so that saving
	            			// them targets this widget.
	            			if (currentWidgetSettings.WidgetID == AppWidgetManager.INVALID_APPWIDGET_ID) {
		            			SignalManager.LOGME("[A00.onCreate] Виджет НЕ определен из БД...");
	            				//Если в БД не найден виджет с таким ID ,то я считаю что настройки виджета не актуальны
		            			currentWidgetSettings.WidgetID = WidgetIDFromIntent;
		            		}
	            			//загружаю формы
		            		initFormElements(false);
	            		}
	            		else {
	            			//значит такой ИД вообще не найден в системе
	            			SignalManager.LOGME("[A00.onCreate] Виджет НЕ найден в системе!");
	            			finish();
	            		}
	        		}
	        		else {
	        			SignalManager.LOGME("[A00.onCreate] ID виджета НЕ определен!");
	        			finish();
	        		}
	        	}
	        	else {
	        		SignalManager.LOGME("[A00.onCreate] ID виджета определен из интента создания [ID=" + WidgetIDFromIntent + "]");
	        		// Adding mode shows only three tabs and labels the button differently. It also
	        		// lets onStop delete the ID if the user leaves without confirming.
	        		isAddingMode = true;
	        		currentWidgetSettings.WidgetID = WidgetIDFromIntent;
	        		//загружаю формы
	        		initFormElements(true);
	        	}
        }
		
        // Если необходим ознакомительный диалог, то этим и займёмся...
        if (isHelloMessageNeeded) showHelloMessage();
        else if (isDBDataUpdateInProgress) showDBDataUpdateMessage();
        
        SignalManager.LOGME("[A00.onCreate] End");
    }

    /**
     * These lifecycle hooks, from here to onRestart, only log.
     */
    @Override
	public void onPause () {
		super.onPause();
		SignalManager.LOGME("[A00.onPause]");
	}
    
    @Override
	public void onResume () {
		super.onResume();
		SignalManager.LOGME("[A00.onResume]");
	}
    
    @Override
	public void onRestart () {
		super.onRestart();
		SignalManager.LOGME("[A00.onRestart]");
	}

    /**
     * In adding mode, an unconfirmed widget's ID is released. The screen is then finished even
     * when the user only switched away, so the configuration does not stay in the background.
     */
    @Override
	public void onStop () {
		super.onStop();
		SignalManager.LOGME("[A00.onStop]");
		
        // isWidgetAdding is set only by the final button, so any other way out of a new widget's
        // setup deletes the ID the host allocated.
        if ((isAddingMode) && (!isWidgetAdding)) {
			removeWidget();
		}
		
		// This is skipped when finish was already called, for example by the final button or a
		// declined agreement.
		if (! isFinishing()) {
			this.finish();
			SignalManager.LOGME("[A00.onStop] Это НЕ завершение работы! Завершаю...");
		}
		
	}

    /**
     * This only delegates to the superclass; nothing is rebuilt here.
     */
    @Override
	public void onConfigurationChanged (Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}    

    @Override
    public void onDestroy() {
        super.onDestroy ();
        // This pairs with registerReceiver in onCreate, which registers the receiver in every case
        // before any early finish.
        unregisterReceiver(broadcastReceiver);
        SignalManager.LOGME("[A00.onDestroy] Активность пала в небытие...");
    }

    /**
     * Builds the tab fragments, the tabs and the final button for either mode. Every fragment gets
     * the same currentWidgetSettings reference, so edits made on any tab are what the final button
     * saves. Adding mode shows only the time-zone, theme and bell tabs. Edit mode then adds
     * alarms, sectors, menu and about, in that order.
     */
    private void initFormElements (Boolean isItAddWidgetAction) {
        //Инициализация содержимого табов.
        timezoneFragment = new F00();
        timezoneFragment.currentWidgetSettings = currentWidgetSettings;
        themeFragment = new F01();
        themeFragment.currentWidgetSettings = currentWidgetSettings;
        bellFragment = new F07();
        bellFragment.currentWidgetSettings = currentWidgetSettings;
        alarmsFragment = new F10();
        alarmsFragment.currentWidgetSettings = currentWidgetSettings;
        aboutFragment = new F11();
        aboutFragment.currentWidgetSettings = currentWidgetSettings;
        sectorsFragment = new F12();
        sectorsFragment.currentWidgetSettings = currentWidgetSettings;
        menuFragment = new F13();
        menuFragment.currentWidgetSettings = currentWidgetSettings;
        
        // Инициализация табов.
        ActionBar bar = getActionBar();
        // Tab navigation replaces the title and home icon, so both are hidden.
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        bar.setDisplayShowTitleEnabled(false);
        bar.setDisplayShowHomeEnabled(false);
            
        //проинициализировал вкладку №0.
        ActionBar.Tab tab = bar.newTab();
        tab.setText(getString(R.string.tab0_name));
        tab.setTabListener(tabListener);
        bar.addTab(tab);
        //проинициализировал вкладку №1.
        ActionBar.Tab tab1 = bar.newTab();
        tab1.setText(getString(R.string.tab1_name));
        tab1.setTabListener(tabListener);
        bar.addTab(tab1);
        //проинициализировал вкладку №2.
        ActionBar.Tab tab2 = bar.newTab();
        tab2.setText(getString(R.string.tab7_name));
        tab2.setTabListener(tabListener);
        bar.addTab(tab2);        
        
        // When editing an existing widget, four more tabs are added. The order alarms, sectors,
        // menu, about is what the switch below relies on for indices 3 to 6.
        if (!isItAddWidgetAction) {
        	//проинициализировал вкладку №3.
            ActionBar.Tab tab3 = bar.newTab();
            tab3.setText(getString(R.string.tab8_name));
            tab3.setTabListener(tabListener);
            bar.addTab(tab3);
            
            //проинициализировал вкладку №5.
            ActionBar.Tab tab5 = bar.newTab();
            tab5.setText(getString(R.string.tab10_name));
            tab5.setTabListener(tabListener);
            bar.addTab(tab5);

            ActionBar.Tab tab6 = bar.newTab();
            tab6.setText(getString(R.string.tab11_name));
            tab6.setTabListener(tabListener);
            bar.addTab(tab6);
        	
            //проинициализировал вкладку №4.
            ActionBar.Tab tab4 = bar.newTab();
            tab4.setText(getString(R.string.tab9_name));
            tab4.setTabListener(tabListener);
            bar.addTab(tab4);
        }

        finalButton = (Button) findViewById(R.id.a00_btnFinal);
        finalButton.setOnClickListener(ButtonClickListener);
        // The label depends on the mode: a00_t01 when adding and a00_t02 when editing.
        if (isItAddWidgetAction) finalButton.setText(getString(R.string.a00_t01));
        else finalButton.setText(getString(R.string.a00_t02));

        // Определение и установка начальной закладки, в некоторой степени костыль...
        switch (a00_pageCurrent) {
        	// Maps the launch constant to a tab index. For example, WSATNo 5 selects index 4, the
        	// sectors tab in edit mode. A value outside 1 to 7 matches no case, and the first
        	// added tab stays selected.
        	case A00_LAUNCH_CONFIG_SELECTED_TAB_TIMEZONE:
        		bar.setSelectedNavigationItem(0);
        		break;
            case A00_LAUNCH_CONFIG_SELECTED_TAB_THEME:
            	bar.setSelectedNavigationItem(1);
            	break;
            case A00_LAUNCH_CONFIG_SELECTED_TAB_BELL:
            	bar.setSelectedNavigationItem(2);
            	break;
            case A00_LAUNCH_CONFIG_SELECTED_TAB_ALARMS:
            	bar.setSelectedNavigationItem(3);
            	break;
            case A00_LAUNCH_CONFIG_SELECTED_TAB_SECTORS:
            	bar.setSelectedNavigationItem(4);
            	break;
            case A00_LAUNCH_CONFIG_SELECTED_TAB_MENU:
            	bar.setSelectedNavigationItem(5);
            	break;
            case A00_LAUNCH_CONFIG_SELECTED_TAB_ABOUT:
            	bar.setSelectedNavigationItem(6);
            	break;
        }
        SignalManager.LOGME("[A00.initFormElements] a00_pageCurrent=" + a00_pageCurrent);
    }

    // Кнопка завершения скрыта на вкладках будильников, секторов и "о программе"
    private void onNewTabSelectedAction (int tabNo) {
    	// tabNo is the code that tabListener passes, not the tab's position. Codes 10 (alarms), 11
    	// (about) and 12 (sectors) hide the final button. Any other code, such as 13 for the menu
    	// tab, shows it. The soft keyboard is closed on every tab change.
    	if (finalButton != null) {
    		if ((tabNo==10) || (tabNo==11) ||
    				(tabNo==12))
    			finalButton.setVisibility(View.GONE);
    		else finalButton.setVisibility(View.VISIBLE);
    	}
    	hideKeyBoard();
    }
    
    private void hideKeyBoard () {
    	// The button's window token is used to hide the keyboard, so nothing happens before the
    	// button exists.
    	if (finalButton != null){
	    	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	     	imm.hideSoftInputFromWindow(finalButton.getWindowToken(), 0);
    	}
    }

    /**
     * Sends the edited settings to WidgetService and marks the widget as confirmed. It then
     * returns the widget ID in the result intent that a host expects together with RESULT_OK.
     */
    View.OnClickListener ButtonClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.a00_btnFinal:
                	SignalManager.LOGME("[A00.ButtonClickListener] PrimaryElements = " + currentWidgetSettings.MenuSettings.PrimaryElements);
                	WidgetService.addWSToService(context, currentWidgetSettings);
                	// This must be set before finish, because onStop runs afterwards and checks it
                	// to decide whether to delete the widget ID.
                	isWidgetAdding = true;
                    //Для окончательного ввода, мне нужно вернуть ИД виджета
                    Intent resultValue = new Intent();
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, currentWidgetSettings.WidgetID);
                    setResult(RESULT_OK, resultValue);
                    finish();
                    break;
            }
        }
    };

    ActionBar.TabListener tabListener = new ActionBar.TabListener() {
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }

        // Finds the fragment by comparing the tab label with the string resources, so every tab
        // label must differ from the others. Each match replaces the fragment container and passes
        // a code to onNewTabSelectedAction, which sets the button's visibility.
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
            if (tab.getText().equals(getString(R.string.tab0_name))) {
                ft.replace(R.id.a00_fragment, timezoneFragment);
                onNewTabSelectedAction(0);
            }
            if (tab.getText().equals(getString(R.string.tab1_name))) {
                ft.replace(R.id.a00_fragment, themeFragment);
                onNewTabSelectedAction(1);
            }
            if (tab.getText().equals(getString(R.string.tab7_name))) {
                ft.replace(R.id.a00_fragment, bellFragment);
                onNewTabSelectedAction(7);
            }
            if (tab.getText().equals(getString(R.string.tab8_name))) {
            	ft.replace(R.id.a00_fragment, alarmsFragment);
            	onNewTabSelectedAction(10);
            }
            if (tab.getText().equals(getString(R.string.tab10_name))) {
            	ft.replace(R.id.a00_fragment, sectorsFragment);
            	onNewTabSelectedAction(12);
            }
            if (tab.getText().equals(getString(R.string.tab11_name))) {
            	ft.replace(R.id.a00_fragment, menuFragment);
            	onNewTabSelectedAction(13);
            }
            if (tab.getText().equals(getString(R.string.tab9_name))) {
            	ft.replace(R.id.a00_fragment, aboutFragment);
            	onNewTabSelectedAction(11);
            }
        }

        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        	
        }
    };

    /**
     * A leftover agreement dialog with the same tag is removed in the same transaction before
     * showing, so two copies are not stacked. This is also reached from the about tab through
     * F11_DialogResultSeted.
     */
    private void showHelloMessage() {
    	FragmentTransaction ft = getFragmentManager().beginTransaction();
    	Fragment prev = getFragmentManager().findFragmentByTag("d10_frame");
    	if (prev != null) {
    		ft.remove(prev);
    	}
    	agreementDialog.show(ft, "d10_frame");
    	SignalManager.LOGME("[A00.showHelloMessage] Показал a00_d10...");
    }	

    /**
     * Like showHelloMessage, it removes any earlier d01_dialog in the same transaction before
     * showing the reused instance.
     */
    private void showDBDataUpdateMessage() {
    	FragmentTransaction ft = getFragmentManager().beginTransaction();
    	Fragment prev = getFragmentManager().findFragmentByTag("d01_dialog");
    	if (prev != null) {
    		ft.remove(prev);
    	}
    	dbUpdateDialog.show(ft, "d01_dialog");
    	SignalManager.LOGME("[A00.DBDataUpdateMessage] Показал a00_d01...");
    }    
    
    /**
     * The dialog is looked up by tag rather than through dbUpdateDialog, so it is dismissed only
     * if it was added. If the broadcast arrives before the dialog is shown, nothing happens here,
     * and the cleared flag keeps it from opening later.
     */
    private void hideDBDataUpdateMessage() {
    	// Ищу диалоговое окно в Fragment Manager, найдя его
    	Fragment prev = this.getFragmentManager().findFragmentByTag("d01_dialog");
    	if (prev != null) {
    		// Так как это стандартный ffragment ,а нужен Dialog,то...
    		((DialogFragment) prev).dismiss();
    		SignalManager.LOGME("[A00.DBDataUpdateMessage] Скрыл a00_d01...");
    	}
    }

    /**
     * Releases the widget ID through an AppWidgetHost with host ID 1. It is called from onStop
     * when a new widget was not confirmed.
     */
    private void removeWidget() {
    	AppWidgetHost host = new AppWidgetHost(context, 1);
    	host.deleteAppWidgetId(currentWidgetSettings.WidgetID);
    	SignalManager.LOGME("[A00.removeWidget] Удалил виджет с ID: " + currentWidgetSettings.WidgetID + "...");
    }

    /**
     * The colour picker's result is forwarded by tag to whichever calling dialog is present: d12
     * for the clock theme or d15 for sector editing. If both are open, both receive it.
     */
    @Override
    public void d02_DialogResultSeted (int SelectOperationID, int SelectedColor) {
        SignalManager.LOGME("[A00.d02_DialogResultSeted] SelectOperationID = " + SelectOperationID +
                " SelectedColor = " + SelectedColor + "...");
        //Если диалог выбора цвета вызывался из диалога Clock-Theme
        Fragment prevClockTheme = getFragmentManager().findFragmentByTag("d12_frame");
        if (prevClockTheme != null) {
           ((d12) prevClockTheme).set_d02_DialogResult(SelectOperationID, SelectedColor);
        }
        //Если диалог выбора цвета вызывался из диалога SectorEdit
        Fragment prevSectorEdit = getFragmentManager().findFragmentByTag("d15_frame");
        if (prevSectorEdit != null) {
            ((d15) prevSectorEdit).set_d02_DialogResult(SelectOperationID, SelectedColor);
        }

    }

    /**
     * Loads the theme by ID and replaces only the theme part of the shared settings. It then hands
     * that same theme object to the theme tab and redraws the preview.
     */
    @Override
    public void d03_DialogResultSeted_01 (long ThemeID) {
        currentWidgetSettings.ThemeSettings = SQLiteDataControl.readThemeFromTableByID(context, ThemeID).ThemeSettings;
        themeFragment.currentThemeSettings = currentWidgetSettings.ThemeSettings;
        themeFragment.DrawPreviewImage();
    }

    /**
     * Opens the theme action dialog d05 for the chosen theme, replacing any d05 already added.
     */
    @Override
    public void d03_DialogResultSeted_02 (long iTemeID) {
        // Текущей нить
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Смотрю а есть ли уже такая нить?
        Fragment prev = getFragmentManager().findFragmentByTag("d05_frame");
        // Если есть но закрываю
        if (prev != null) {
            ft.remove(prev);
        }
        // Полученые данные, нужно передать диалогу который их и будет представлять
        d05 themeActionDialog = new d05();
        themeActionDialog.setThemeID(iTemeID);
        // Отображаю диалоговое окно действий над темой...
        themeActionDialog.show(ft, "d05_frame");
    }

    @Override
    public void d03_DialogResultSeted_03 () {
        SignalManager.LOGME("[A00.d03_DialogResultSeted_03] Отловил закрытие диалога кнопой НАЗАД...");
    }


    /**
     * A return value of -1 is treated as "no user theme with this name". A match opens d06 to
     * confirm overwriting. Otherwise a new editable theme is stored from the current theme
     * settings and the naming dialog d04 is closed. myLOG traces the branch taken: "12" for
     * overwrite, "134" for a new theme with d04 found, and "13" when d04 was not found.
     */
    @Override
    public void d04_DialogResultSeted(String ThemeName) {
        String myLOG = "1";
        long ThemeID = SQLiteDataControl.isUserThemeNamePresentInTHTable(context, ThemeName);
        //Проверю существует ли в обще таблице тем Нить с таким названием, и если да, то и с правами пользователя над ней

        //запускаю нить
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (ThemeID != -1L) {
            myLOG = myLOG + "2";
            // Смотрю а есть ли уже такая нить?
            Fragment prev = getFragmentManager().findFragmentByTag("d06_frame");
            if (prev != null) {
                ft.remove(prev);
            }
            d06 themeOverwriteDialog = new d06();
            themeOverwriteDialog.ThemeID = ThemeID;
            themeOverwriteDialog.ThemeName = ThemeName;
            themeOverwriteDialog.show(ft, "d06_frame");
        } else {
            myLOG = myLOG + "3";
            // Добавляю новую тему в базу
            AppData.ThemeClass TC = new AppData.ThemeClass(context);
            TC.ThemeName = ThemeName;
            TC.IsThemeEditable = true;
            TC.ThemeSettings = currentWidgetSettings.ThemeSettings;
            SQLiteDataControl.addUserThemeToDB(context, TC, DisplayDPI);
            // Показать демонстрационный рисунок
            themeFragment.DrawPreviewImage();
            // Закрыть текущий диалог
            Fragment prev = getFragmentManager().findFragmentByTag("d04_frame");
            if (prev != null) {
                myLOG = myLOG + "4";
                ft.remove(prev);
                // The transaction is committed only when there is something to remove; in the
                // other branch, show commits it.
                ft.commit();
            }
        }
        SignalManager.LOGME("[A00.d04_DialogResultSeted] myLOG: " + myLOG);
    }

    /**
     * Operation 1 applies the theme through d03_DialogResultSeted_01 and closes the theme list
     * d03. Operation 2 asks for delete confirmation through d07.
     */
    @Override
    public void d05_DialogResultSeted(long iThemeID, int iOperationID) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        switch (iOperationID) {
            case 1:
                 // Установка выбранной темы...
                 //Определяю по ID значения темы
                 d03_DialogResultSeted_01(iThemeID);
                 // Закрытие текущего диалога
                 Fragment prevTheme = getFragmentManager().findFragmentByTag("d03_frame");
                 if (prevTheme != null) {
                     ft.remove(prevTheme);
                     ft.commit();
                 }
                 break;
            case 2:
                // Смотрю а есть ли уже такая нить?
                Fragment prevDelete = getFragmentManager().findFragmentByTag("d07_frame");
                if (prevDelete != null) {
                    ft.remove(prevDelete);
                }
                d07 themeDeleteConfirmDialog = new d07();
                themeDeleteConfirmDialog.setThemeID(iThemeID);
                themeDeleteConfirmDialog.show(ft, "d07_frame");
                break;
        }

    }

    /**
     * Acts only when the user agreed to overwrite. The theme is stored again with its existing ID
     * and the current theme settings, the preview is redrawn, and the naming dialog d04 is
     * removed. Declining leaves d04 in place.
     */
    @Override
    public void d06_DialogResultSeted(long iThemeID, String iThemeName, Boolean iOwerwrite) {
        if (iOwerwrite) {
            // Добавляю новую тему в базу
            // Обновляю только ее настройки!!!
            AppData.ThemeClass TC = new AppData.ThemeClass(context);
            TC.ThemeID = iThemeID;
            TC.ThemeName = iThemeName;
            TC.IsThemeEditable = true;
            TC.ThemeSettings = currentWidgetSettings.ThemeSettings;
            SQLiteDataControl.addUserThemeToDB(context, TC, DisplayDPI);
            themeFragment.DrawPreviewImage();
            // Закрыть текущий диалог
            Fragment prev = getFragmentManager().findFragmentByTag("d04_frame");
            if (prev != null) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(prev);
                ft.commit();
            }
        }
    }

    /**
     * After deletion, the open theme list d03, if any, rereads the user themes so the deleted
     * entry disappears, and the preview is redrawn.
     */
    @Override
    public void d07_DialogResultSeted(long iThemeID, Boolean iDelete) {
        if (iDelete) {
            // Удаляю тему
            SQLiteDataControl.deleteUserThemeForomThemeTables(context, iThemeID);
            // Обновляю список тем
            Fragment prev = getFragmentManager().findFragmentByTag("d03_frame");
            if (prev != null) {
                ((d03) prev).ReadUserThemes(context);
            }
            // Убираю с формы отображение темы
            themeFragment.DrawPreviewImage();
        }
    }

    // Обработчик результата диалогового окна добавления будильника
    @Override
    public void d08_DialogResultSeted_01(AppData.AlarmClockTableRecord Current_ACR) {
        // Stores the alarm from d08 and refreshes the alarm tab. It then recomputes the next
        // pending alarm signal, because this alarm may now be the earliest.
        SignalManager.LOGME("[A00.d08_DialogResultSeted_01] +++ d08_DialogResultSeted_01 +++");
        SignalManager.LOGME("[A00.d08_DialogResultSeted_01] WID=" + Current_ACR.AlarmClock_WID);
        // Добавить будильник в список и передать его WID обратно для сохранения в БД
        SQLiteDataControl.addAlarm(context, Current_ACR);
        // Обновить список в ListView
        alarmsFragment.refreshAlarmList();
        // Установка ближайшего сигнала
        SignalManager.setNextAlarmSignalPI(context);
        SignalManager.LOGME("[A00.d08_DialogResultSeted_01] Создал будильник с ID = " + Current_ACR.AlarmClock_WID +
                "[" + Current_ACR.AlarmClock_HTime + ":" + Current_ACR.AlarmClock_MTime + "]...");
        SignalManager.LOGME("[A00.d08_DialogResultSeted_01] --- d08_DialogResultSeted_01 ---");
    }

    @Override
    public void d08_DialogResultSeted_02() {
    	SignalManager.LOGME("[A00.d08_DialogResultSeted_02] +++");
    }

    /**
     * Called after d09 confirms a deletion; operationID says whether elementTableRecordID is an
     * alarm or a sector. Deleting an alarm reschedules the next signal. Deleting a sector also
     * notifies WidgetService with action WorldAnalogClockWidget_A09, with the ID in extra T01_F01,
     * before the sector tab refreshes.
     */
    @Override
    public void d09_DialogResultSeted(byte operationID, long elementTableRecordID) {
    	switch (operationID) {
			case AppData.DIALOGS_OPERATION_WITH_ALARMS:
				// Удалить будильник с выбранным ИД из БД
	            SQLiteDataControl.deleteAlarm(context, elementTableRecordID);
	            // Обновить список аларм в ListView
	            alarmsFragment.refreshAlarmList();
	            // Установка ближайшего сигнала
	            SignalManager.setNextAlarmSignalPI(context);
	            SignalManager.LOGME("[A00.d09_DialogResultSeted] Удалил будильник с ID = " + elementTableRecordID + "...");
				break;
			case AppData.DIALOGS_OPERATION_WITH_SECTORS:
				SignalManager.LOGHI("[A00.d09_DialogResultSeted] Получена команда на удаление сектора с ID = " + elementTableRecordID + "...");
				// Удалить сектор с выбранным ИД из БД
	            SQLiteDataControl.deleteSector(context, elementTableRecordID);
	            // Отправить команду сервису на обновление данных
	            Intent startServiceIntent = new Intent(context, WidgetService.class);
	            startServiceIntent.setAction("WorldAnalogClockWidget_A09");
	            startServiceIntent.putExtra("T01_F01", elementTableRecordID);
	            context.startService(startServiceIntent);
	            // Обновить список секторов в ListView
	            sectorsFragment.refreshSectorList();
	            SignalManager.LOGHI("[A00.d09_DialogResultSeted] Удалил сектор с ID = " + elementTableRecordID + "...");
				break;
		}
    }

    /**
     * Accepting clears the pending flag and, if the service has not yet broadcast completion,
     * shows the update dialog that onCreate held back. Declining finishes the screen; in adding
     * mode, onStop then deletes the new widget ID.
     */
    @Override
    public void d10_DialogResultSeted(Boolean result) {
    	if (result){
    		isHelloMessageNeeded = false;
    		if (isDBDataUpdateInProgress) showDBDataUpdateMessage();
    		SignalManager.LOGME("[A00.d10_DialogResultSeted] Пользователь согласен с условиями (isDBDataUpdateInProgress="+ isDBDataUpdateInProgress +")...");
    	}
    	else {
    		SignalManager.LOGME("[A00.d10_DialogResultSeted] Закрываю активити т.к. пользователь НЕ согласен с условиями...");
    		finish();
    	}
    	
    }

	/**
	 * Handles the action chosen in d11 for an alarm or sector item: result 1 opens the edit dialog
	 * and result 2 opens the delete confirmation d09. Any other combination does nothing.
	 */
	@Override
	public void d11_DialogResultSeted(byte iOperationID, long iElementID,
			int iResultID) {
		SignalManager.LOGME("[A00.d11_DialogResultSeted] iOperationID = " + iOperationID + " iElementID = " + iElementID + " iResultID = " + iResultID);
		switch (iOperationID) {
			//Работаем с будильниками...
			case AppData.DIALOGS_OPERATION_WITH_ALARMS:
				switch (iResultID) {
					case 1:
						//Будильник с iElementID_l[AlarmID] надо вызвать для редактирования.
						//0. Нужны данные запрошенного будильника
						AppData.AlarmClockTableRecord editRecord = alarmsFragment.getArrayRecordByAlarmID(iElementID);
						//1. Часовой пояс - определяю прямо из формы без лишних преобразований
						String editTimeZoneID = alarmsFragment.currentWidgetSettings.TimeZoneProperty.TimeZoneID;
						// The record comes from the alarm tab's loaded list, and the time zone
						// comes from the shared settings. An ID other than UNDEFINED_ID means the
						// alarm was found, and only then does d08 open.
						if (editRecord.AlarmClock_ID != AppData.UNDEFINED_ID) {
							FragmentTransaction ft = getFragmentManager().beginTransaction();
							Fragment prev = getFragmentManager().findFragmentByTag("d08_frame");
							if (prev != null) {
								ft.remove(prev);
							}
							d08 alarmEditDialog = d08.newInstance(editRecord, editTimeZoneID);
							alarmEditDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogThemeStyle);
							alarmEditDialog.show(ft, "d08_frame");
						}
						break;
					case 2:
						//Будильник с iElementID надо удалить
						FragmentTransaction ft = getFragmentManager().beginTransaction();
						Fragment prev = getFragmentManager().findFragmentByTag("d09_frame");
						if (prev != null) {
							ft.remove(prev);
						}
						// Reuses the alarm tab's own d09 instance, setting what to delete before
						// showing it; the answer arrives in d09_DialogResultSeted.
						alarmsFragment.f10_d09.operationID_l = AppData.DIALOGS_OPERATION_WITH_ALARMS;
						alarmsFragment.f10_d09.elementID_l = iElementID;
						alarmsFragment.f10_d09.show(ft, "d09_frame");
						break;
				}
				break;
			//Работаем с секторами...
			case AppData.DIALOGS_OPERATION_WITH_SECTORS:
				switch (iResultID) {
					case 1:
						//Сектор с iElementID_l[SectorID] надо вызвать для редактирования.
						//0. Нужны данные запрошенного сектора
						AppData.SectorParamClass editRecord = SQLiteDataControl.getSectorByID(context, iElementID);
                        SignalManager.LOGME("[A00.d11_DialogResultSeted] sector.id = " + editRecord.id);
						// The sector is read from the database, and an UNDEFINED_ID result means
						// no such sector exists, so no dialog opens.
						if (editRecord.id != AppData.UNDEFINED_ID) {
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
							Fragment prev = getFragmentManager().findFragmentByTag("d15_frame");
							if (prev != null) {
								ft.remove(prev);
							}
                            d15 sectorEditDialog = d15.newInstance(editRecord);
                            sectorEditDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogThemeStyle);
                            sectorEditDialog.show(ft, "d15_frame");
						}
						break;
					case 2:
						//Сектор с iElementID надо удалить
						FragmentTransaction ft = getFragmentManager().beginTransaction();
						Fragment prev = getFragmentManager().findFragmentByTag("d09_frame");
						if (prev != null) {
							ft.remove(prev);
						}
						sectorsFragment.f12_d09.operationID_l = AppData.DIALOGS_OPERATION_WITH_SECTORS;
						sectorsFragment.f12_d09.elementID_l = iElementID;
						sectorsFragment.f12_d09.show(ft, "d09_frame");
						break;
				}
				break;
		}
	}

	/**
	 * Copies the theme editor's result into the shared settings through setData. The field is not
	 * reassigned, so the tab fragments keep pointing at the same object.
	 */
	@Override
	public void d12_DialogResultSeted_01(AppData.WidgetSettingsClass widgetSettings) {
		SignalManager.LOGME("[A00.d12_DialogResultSeted_01] +++");
        currentWidgetSettings.setData(widgetSettings);
        themeFragment.DrawPreviewImage();
	}
	
	@Override
	public void d12_DialogResultSeted_02() {
		SignalManager.LOGME("[A00.d12_DialogResultSeted_02] +++");
	}

    /**
     * Gradient choices are forwarded only to the clock-theme dialog d12, and only when it is
     * present.
     */
    @Override
    public void d13_DialogResultSeted(int SelectOperationID, AppData.GradientColorParamClass gradientValue) {
        SignalManager.LOGME("[A00.d13_DialogResultSeted] SelectOperationID = "
                + SelectOperationID + "...");
        //Если диалог градиентного цвета вызывался из диалога Clock-Theme
        Fragment prevClockTheme = getFragmentManager().findFragmentByTag("d12_frame");
        if (prevClockTheme != null) {
            ((d12) prevClockTheme)
                    .set_d13_DialogResult(SelectOperationID, gradientValue);
        }
    }

    /**
     * Sector editing has finished, so the sector tab reloads its list.
     */
    @Override
    public void d15_DialogResultSeted_01() {
        sectorsFragment.refreshSectorList();
    }

    @Override
    public void d15_DialogResultSeted_02() {

    }

    /**
     * The about tab asks for the agreement dialog to be shown again.
     */
    @Override
    public void F11_DialogResultSeted() {
        showHelloMessage();
    }

}
