package com.lanrilia.WorldAnalogClockWidget;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

/**
 * Menu activity for one widget. It also acts as the result listener for every dialog it opens,
 * directly or through another dialog, and routes each result back to the dialog or database that
 * needs it.
 */
public class A02 extends Activity
    implements d02.d02_ResultListenerInterface,
      d03.d03_ResultListenerInterface,
      d05.d05_ResultListenerInterface,
      d07.d07_ResultListenerInterface,
      d12.d12_ResultListenerInterface,
      d13.d13_ResultListenerInterface,
      d08.d08_ResultListenerInterface,
      d15.d15_ResultListenerInterface {

  /*
   * Константы и переменные
   */
  Context context;
  AppData.WidgetSettingsClass currentWidgetSettings;

  //переменные для доступа к элементам GUI
  Button primaryButton1;
  Button primaryButton2;
  Button primaryButton3;
  Button primaryButton4;
  Button primaryButton5;
  Button primaryButton6;
  Button primaryButton7;

  Button secondaryButton1;
  Button secondaryButton2;
  Button secondaryButton3;
  Button secondaryButton4;
  Button secondaryButton5;

  /*
  Общие методы
   */

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    SignalManager.LOGME("[A02.onCreate]");
    super.onCreate(savedInstanceState);
    //окно без заголовка
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.a02);
    //показ поверх экрана блокировки и включение экрана
    Window window = getWindow();

    window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD); //прозрачный keyguard поверх виджета

    context = this;

    //получим в currentWidgetSettings настройки редактируемого виджета
    currentWidgetSettings = new AppData.WidgetSettingsClass(context); //хранит настройки редактируемого виджета
    Bundle extras = getIntent().getExtras(); //объект для работы с переданными в intent данными
    if (extras != null) {
      int WidgetIDFromIntent = extras.getInt("WIDGET_ID", -1);
      if (WidgetIDFromIntent != -1) {
        //есть ID изменяемого виджета
        currentWidgetSettings = SQLiteDataControl.readWSFromTable(context, WidgetIDFromIntent); //получаем настройки редактируемого виджета
        if (currentWidgetSettings.WidgetID == AppWidgetManager.INVALID_APPWIDGET_ID) { //не нашли настроек в БД
          SignalManager.LOGME("[A02.onCreate] Настройки виджета из БД НЕ отпределены...");
          // finish() only marks the activity to close, and onCreate keeps running. The button
          // setup below therefore still runs with the settings returned for the missing widget.
          finish();
        }
      } else {
        SignalManager.LOGME("[A02.onCreate] ID виджета из интента НЕ отпределен...");
        // A missing or -1 WIDGET_ID leaves currentWidgetSettings as the default object built
        // above. The rest of onCreate still runs on it before the activity closes.
        finish();
      }
    } else {
      SignalManager.LOGME("[A02.onCreate] Интент НЕ содержит данные об ID виджета...");
      finish();
    }
    //Далее работает для редактирования настроек данного виджета

    //подключаем элементы GUI - primaryButton1 - primaryButton7
    primaryButton1 = (Button) findViewById(R.id.a02_bt01);
    primaryButton2 = (Button) findViewById(R.id.a02_bt02);
    primaryButton3 = (Button) findViewById(R.id.a02_bt03);
    primaryButton4 = (Button) findViewById(R.id.a02_bt04);
    primaryButton5 = (Button) findViewById(R.id.a02_bt05);
    primaryButton6 = (Button) findViewById(R.id.a02_bt06);
    primaryButton7 = (Button) findViewById(R.id.a02_bt07);
    //подключаем элементы GUI - secondaryButton1 - secondaryButton5
    secondaryButton1 = (Button) findViewById(R.id.a02_bt08);
    secondaryButton2 = (Button) findViewById(R.id.a02_bt09);
    secondaryButton3 = (Button) findViewById(R.id.a02_bt10);
    secondaryButton4 = (Button) findViewById(R.id.a02_bt11);
    secondaryButton5 = (Button) findViewById(R.id.a02_bt12);

    /* Разрешаем показ и назначаем параметры первичных кнопок */
    if (TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.PrimaryElements, (byte) 1)) {
      primaryButton1.setVisibility(View.VISIBLE);
    } else {
      primaryButton1.setVisibility(View.GONE);
    }
    if (TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.PrimaryElements, (byte) 2)) {
      primaryButton2.setVisibility(View.VISIBLE);
    } else {
      primaryButton2.setVisibility(View.GONE);
    }
    if (TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.PrimaryElements, (byte) 3)) {
      primaryButton3.setVisibility(View.VISIBLE);
    } else {
      primaryButton3.setVisibility(View.GONE);
    }
    if (TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.PrimaryElements, (byte) 4)) {
      primaryButton4.setVisibility(View.VISIBLE);
    } else {
      primaryButton4.setVisibility(View.GONE);
    }
    if (TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.PrimaryElements, (byte) 5)) {
      primaryButton5.setVisibility(View.VISIBLE);
    } else {
      primaryButton5.setVisibility(View.GONE);
    }
    if (TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.PrimaryElements, (byte) 6)) {
      primaryButton6.setVisibility(View.VISIBLE);
    } else {
      primaryButton6.setVisibility(View.GONE);
    }
    if (TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.PrimaryElements, (byte) 7)) {
      primaryButton7.setVisibility(View.VISIBLE);
    } else {
      primaryButton7.setVisibility(View.GONE);
    }

    /* Разрешаем показ и назначаем параметры вторичных кнопок */
    if (TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.SecondaryElements, (byte) 1)) {
      secondaryButton1.setVisibility(View.VISIBLE);
    } else {
      secondaryButton1.setVisibility(View.GONE);
    }
    if (TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.SecondaryElements, (byte) 2)) {
      secondaryButton2.setVisibility(View.VISIBLE);
    } else {
      secondaryButton2.setVisibility(View.GONE);
    }
    if (TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.SecondaryElements, (byte) 3)) {
      secondaryButton3.setVisibility(View.VISIBLE);
    } else {
      secondaryButton3.setVisibility(View.GONE);
    }
    if (TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.SecondaryElements, (byte) 4)) {
      secondaryButton4.setVisibility(View.VISIBLE);
    } else {
      secondaryButton4.setVisibility(View.GONE);
    }
    if (TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.SecondaryElements, (byte) 5)) {
      secondaryButton5.setVisibility(View.VISIBLE);
    } else {
      secondaryButton5.setVisibility(View.GONE);
    }

    //обработчики нажатий кнопок
    primaryButton1.setOnClickListener(onClickListener);
    primaryButton2.setOnClickListener(onClickListener);
    primaryButton3.setOnClickListener(onClickListener);
    primaryButton4.setOnClickListener(onClickListener);
    primaryButton5.setOnClickListener(onClickListener);
    primaryButton6.setOnClickListener(onClickListener);
    primaryButton7.setOnClickListener(onClickListener);

    secondaryButton1.setOnClickListener(onClickListener);
    secondaryButton2.setOnClickListener(onClickListener);
    secondaryButton3.setOnClickListener(onClickListener);
    secondaryButton4.setOnClickListener(onClickListener);
    secondaryButton5.setOnClickListener(onClickListener);
  } //onCreate()

  //сработает при нажатии кнопок меню
  View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      SignalManager.LOGME("[A02.onClick] Отловил событие клика...");
      int buttonID = v.getId();
      // The seven primary buttons all open A00 for this widget and then close this menu. The
      // secondary buttons open dialogs over it instead.
      if (buttonID == R.id.a02_bt01 || buttonID == R.id.a02_bt02 ||
          buttonID == R.id.a02_bt03 || buttonID == R.id.a02_bt04 ||
          buttonID == R.id.a02_bt05 || buttonID == R.id.a02_bt06 ||
          buttonID == R.id.a02_bt07) { //Локальное окно конфигурации
        // создаем intent для вызова окна конфигурации
        Intent activityIntent = new Intent(context, A00.class);
        // и добавляем в него данные для конфигурации виджета
        activityIntent.putExtra("WIDGET_ID", currentWidgetSettings.WidgetID);
        // WSATNo carries the button's position, 1 to 7, so A00 knows which section was chosen. It
        // must match the order used for the PrimaryElements bits.
        switch (v.getId()) {
          case R.id.a02_bt01:
            activityIntent.putExtra(A00.A00_LAUNCH_CONFIG_SELECTED_TAB_PARAM_NAME, A00.A00_LAUNCH_CONFIG_SELECTED_TAB_TIMEZONE);
            break;
          case R.id.a02_bt02:
            activityIntent.putExtra(A00.A00_LAUNCH_CONFIG_SELECTED_TAB_PARAM_NAME, A00.A00_LAUNCH_CONFIG_SELECTED_TAB_THEME);
            break;
          case R.id.a02_bt03:
            activityIntent.putExtra(A00.A00_LAUNCH_CONFIG_SELECTED_TAB_PARAM_NAME, A00.A00_LAUNCH_CONFIG_SELECTED_TAB_BELL);
            break;
          case R.id.a02_bt04:
            activityIntent.putExtra(A00.A00_LAUNCH_CONFIG_SELECTED_TAB_PARAM_NAME, A00.A00_LAUNCH_CONFIG_SELECTED_TAB_ALARMS);
            break;
          case R.id.a02_bt05:
            activityIntent.putExtra(A00.A00_LAUNCH_CONFIG_SELECTED_TAB_PARAM_NAME, A00.A00_LAUNCH_CONFIG_SELECTED_TAB_SECTORS);
            break;
          case R.id.a02_bt06:
            activityIntent.putExtra(A00.A00_LAUNCH_CONFIG_SELECTED_TAB_PARAM_NAME, A00.A00_LAUNCH_CONFIG_SELECTED_TAB_MENU);
            break;
          case R.id.a02_bt07:
            activityIntent.putExtra(A00.A00_LAUNCH_CONFIG_SELECTED_TAB_PARAM_NAME, A00.A00_LAUNCH_CONFIG_SELECTED_TAB_ABOUT);
            break;
        } //switch
        //запуск нового интента
        startActivity(activityIntent);
        // завершаем работу активити
        finish();
      } else { //Клавиши для диалогвых окон
        // The dialogs opened here report back through the listener methods below, and most of
        // those close this activity.
        switch (v.getId()) {
          case R.id.a02_bt08:
            /* запускаем окно выбора сохраненной темы - вкладка 1 */
            launchSelectSavedThemesDialog(d03.TAB_ID_OF_PRESET_THEMES);
            break;
          case R.id.a02_bt09:
            /* запускаем окно выбора сохраненной темы - вкладка 2 */
            launchSelectSavedThemesDialog(d03.TAB_ID_OF_USER_THEMES);
            break;
          case R.id.a02_bt10: //кнопка Редактировать тему
            /* запускаем окно редактирования текущей темы */
            launchEditThemeDialog();
            break;
          case R.id.a02_bt11: //кнопка Добавить будильник
            /* запускаем окно создания нового будильника */
            launchAddNewAlarmDialog();
            break;
          case R.id.a02_bt12: //кнопка Добавить сектор
            /* запускаем форму добавления сектора к текущему виджету */
            launchAddNewSectorDialog();
            break;
        } //switch
      }
    }
  }; //OnClickListener


  /*
Переопределенные методы
 */

  @Override
  public void onDestroy() {
    SignalManager.LOGME("[A02.onDestroy] Активити пала в небытие.");
    super.onDestroy();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
  }


  @Override
  protected void onResume() {
    SignalManager.LOGME("[A02.onResume]");
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    SignalManager.LOGME("[A02.onPause]");
    if (this.isFinishing()) {
      SignalManager.LOGME("[A02.onPause] Завершение жизни активити...");
    } else {
      SignalManager.LOGME("[A02.onPause] Постановка на паузу...");
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    SignalManager.LOGME("[A02.onStop] Активити остановлена...");
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    SignalManager.LOGME("[A02.onRestart]");
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    SignalManager.LOGME("[A02.onNewIntent] Обнаружен новый intent...");
  }

  /*
  Методы общего назначения
   */

  /* SelectSavedThemesDialog */
  /**
   * Формирует диалоговое окно для выбора сохраненных тем с позиции на вкладке selectedTab
   *
   * @param selectedTab номер выбираемой на форме вкладки (1 или 2)
   */
  private void launchSelectSavedThemesDialog(int selectedTab) {
    //Создаем диалог выбора тем
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    // Any existing dialog with the same tag is removed in the same transaction that shows the new
    // one. This keeps two d03 dialogs from stacking on repeated taps.
    Fragment prev = getFragmentManager().findFragmentByTag("d03_frame");

    if (prev != null) {
      ft.remove(prev);
    }

    d03 themeListDialog = new d03();//Инициализация диалога
    themeListDialog.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo);
    // The tab must be set before show(), so the dialog opens on it.
    themeListDialog.setSelectedTab(selectedTab);//назначаем окну d03 выбранную вкладку
    themeListDialog.show(ft, "d03_frame");

  }
  /* end SelectSavedThemesDialog */

  /* launchEditThemeDialog */
  /**
   * Формирует диалоговое окно редактирования текущего вида виджета
   */
  private void launchEditThemeDialog() {
    //создание окна настройки часов
    d12 clockThemeDialog = d12.newInstance(currentWidgetSettings);
    //Создание фрагмента показа диалога c тегом d12_frame
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    Fragment prev = getFragmentManager().findFragmentByTag("d12_frame");
    if (prev != null) {
      ft.remove(prev);
    }
    clockThemeDialog.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo);
    clockThemeDialog.show(ft, "d12_frame");
  }

  /* launchAddNewAlarmDialog */
  /**
   * Формирует диалоговое окно для добавления нового будильника
   */
  private void launchAddNewAlarmDialog() {
    //create default settings for new alarm
    AppData.AlarmClockTableRecord defaultACR = new AppData.AlarmClockTableRecord(); //контейнер для хранения записи таблицы будильников
    // The new record is bound to this widget's ID before the dialog edits it. It reaches the
    // database only if d08 reports a save.
    defaultACR.resetToNewAlarm(context, currentWidgetSettings.WidgetID);
    //show modal dialog
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    Fragment prev = getFragmentManager().findFragmentByTag("d08_frame");
    if (prev != null) {
      ft.remove(prev);
    }
    //инициализация диалога
    d08 alarmEditDialog = d08.newInstance(defaultACR, currentWidgetSettings.TimeZoneProperty.TimeZoneID);
    alarmEditDialog.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo);
    alarmEditDialog.show(ft, "d08_frame");
  }

  /* launchAddNewSectorDialog – окно добавления сектора виджету */
  /**
   * Формирует форму добавления сектора для виджета
   */
  private void launchAddNewSectorDialog() {

    //Создание фрагмента показа диалога c тегом d15_frame
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    Fragment prev = getFragmentManager().findFragmentByTag("d15_frame");
    if (prev != null) {
      ft.remove(prev);
    }
    //инициализация диалога
    d15 sectorEditDialog = d15.newInstance(currentWidgetSettings.WidgetID);
    sectorEditDialog.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo);
    sectorEditDialog.show(ft, "d15_frame");
    SignalManager.LOGHI("[A02.launchAddNewSectorDialog] Вызвал форму добавления сектора к виджету с ID = " + currentWidgetSettings.WidgetID);
  }


  //----------------------------------БРОКЕР СОБЫТИЙ----------------------------------------------
  //-- Колор пикер ----------------------------------------------------------------------------
  @Override
  public void d02_DialogResultSeted(int SelectOperationID, int SelectedColor) {
    SignalManager.LOGME("[A02.d02_DialogResultSeted] SelectOperationID = " + SelectOperationID + " SelectedColor = " + SelectedColor + "...");

    Fragment prev01 = getFragmentManager().findFragmentByTag("d12_frame");
    if (prev01 != null) {
      SignalManager.LOGME("[A02.d02_DialogResultSeted] Урррааа!!! Фрагмент d12 найден...");
      ((d12) prev01).set_d02_DialogResult(SelectOperationID, SelectedColor);
    } else {
      SignalManager.LOGME("[A02.d02_DialogResultSeted] Фрагмент d12 НЕ найден :-( ...");
    }

    Fragment prev02 = getFragmentManager().findFragmentByTag("d15_frame");
    if (prev02 != null) {
      SignalManager.LOGME("[A02.d02_DialogResultSeted] Урррааа!!! Фрагмент d15 найден...");
      ((d15) prev02).set_d02_DialogResult(SelectOperationID, SelectedColor);
    } else {
      SignalManager.LOGME("[A02.d02_DialogResultSeted] Фрагмент d15 НЕ найден :-( ...");
    }
  }


  //---------------------------ВЫЗВАННЫЕ ДИАЛОГИ---------------------------------------

  //-- Собственно d03 (окно выбора темы) --------------------------------------------
  @Override
  public void d03_DialogResultSeted_01(long ThemeID) {
    //get WidgetSettingsClass from ThemeID (номер темы) и задаем ей параметры темы, прочитанные из БД
    currentWidgetSettings.ThemeSettings.setData(SQLiteDataControl.readThemeFromTableByID(context, ThemeID).ThemeSettings);
    //обновляем настройки информационных отображений на виджете
    WidgetService.addWSToService(context, currentWidgetSettings);
    finish();
  }

  @Override
  public void d03_DialogResultSeted_02(long iTemeID) {
    //тема выбрана - теперь выбираем действие: 1 применить тему, 2 удалить тему
    //создаем диалог действий с темой
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    Fragment prev = getFragmentManager().findFragmentByTag("d05_frame");
    if (prev != null) {
      ft.remove(prev);
    }
    //инициализируем окно d05
    d05 themeActionDialog = new d05();
    themeActionDialog.setThemeID(iTemeID);
    themeActionDialog.show(ft, "d05_frame");
  }

  @Override
  public void d03_DialogResultSeted_03() {
    SignalManager.LOGME("[A02.d03_DialogResultSeted_03] Отловил закрытие диалога кнопой НАЗАД...");
    finish();
  }
  //конец окна выбора темы

  //-- Собственно d05 (окно выбора действия с темой) ------------------------------
  @Override
  public void d05_DialogResultSeted(long iThemeID, int iOperationID) {
    // Operation 1 applies the theme and finishes. Operation 2 only asks for confirmation, and the
    // deletion happens in d07_DialogResultSeted. Any other value is ignored.
    switch (iOperationID) {
      case 1: //применить тему
        // This call already calls finish(). Calling finish() a second time right after it has no
        // further effect.
        d03_DialogResultSeted_01(iThemeID);
        finish();
        break;
      case 2: //удаление темы из БД
        //диалог подтверждения удаления темы
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("d07_frame");
        if (prev != null) {
          ft.remove(prev);
        }
        //инициализируем окно подтверждения удаления темы
        d07 themeDeleteConfirmDialog = new d07();
        themeDeleteConfirmDialog.setThemeID(iThemeID);
        themeDeleteConfirmDialog.show(ft, "d07_frame");
        break;
      default:
        //не предполагается никакие действия
        break;

    }
  }
  //конец окна выбора действия с темой

  //-- Собственно d07 (окно подтверждения удаления темы) -------------------
  @Override
  public void d07_DialogResultSeted(long iThemeID, Boolean iDelete) {
    // Declining the confirmation leaves the theme and the open dialogs as they are. After a
    // deletion, the activity stays open so the refreshed list in d03 can still be used.
    if (iDelete) {
      //удаление темы из БД
      SQLiteDataControl.deleteUserThemeForomThemeTables(context, iThemeID);
      //теперь переинициализирую список тем в окне выбора тем, если оно открыто
      Fragment fragment = getFragmentManager().findFragmentByTag("d03_frame");
      // This refresh is needed only if d03 is still attached. Otherwise the list is read afresh
      // the next time d03 opens.
      if (fragment != null) {
        ((d03) fragment).ReadUserThemes(context);
      }
    }
  }

  //конец окна подтверждения удаления темы

  //-- Собственно d12 (окно редактирования темы вида виджета) ---------------------
  @Override
  public void d12_DialogResultSeted_01(AppData.WidgetSettingsClass widgetSettings) {//обновляем текущие настройки с учётом введённых в форму и завершаем
    SignalManager.LOGME("[A02.d12_DialogResultSeted_01] ...");
    //обновляем настройки виджета на новые
    currentWidgetSettings.setData(widgetSettings);
    //обновляем настройки виджета в WidgetService
    WidgetService.addWSToService(context, currentWidgetSettings);
    //Теперь завершаем текущую активити
    finish();
  }

  @Override
  public void d12_DialogResultSeted_02() {
    SignalManager.LOGME("[A02.d12_DialogResultSeted_02] ...");
    finish();
  }
  //конец окна редактирования вида виджета

  //-- Собственно d13 (окно назначения цветов градиента) ------------------------
  @Override
  public void d13_DialogResultSeted(int SelectOperationID, AppData.GradientColorParamClass gradientValue) {
    SignalManager.LOGME("[A02.d13_DialogResultSeted] SelectOperationID = " + SelectOperationID + "...");
    //looking for
    Fragment prev01 = getFragmentManager().findFragmentByTag("d12_frame");
    if (prev01 != null) {
      ((d12) prev01).set_d13_DialogResult(SelectOperationID, gradientValue);
    }
  }
  //конец окна редактирования цветов градиента


  //-- Собственно d08 (окно редактирования будильника) ------------------------------
  @Override
  public void d08_DialogResultSeted_01(AppData.AlarmClockTableRecord Current_ACR) {
    SignalManager.LOGME("[A02.d08_DialogResultSeted_01] +++ d08_DialogResultSeted_01 +++");
    //save alarm to db
    SQLiteDataControl.addAlarm(context, Current_ACR);
    //задаём системный сигнал на следующий будильник
    SignalManager.setNextAlarmSignalPI(context);
    //закрываем форму, т.к. уже всё сделали
    finish();
  }

  @Override
  public void d08_DialogResultSeted_02() {
    //закрываем форму, т.к. ничего делать не надо
    finish();
  }
  //конец окна редактирования будильника

  //-- Собственно d15 (окно редактирования сектора виджета) ------------------------
  @Override
  public void d15_DialogResultSeted_01() {
    finish();
  }

  @Override
  public void d15_DialogResultSeted_02() {
    finish();
  }
  //конец окна редактирования сектора виджета

}
