/*
 * Shows a bare screen, without a title bar, that can appear over the lock screen and switch the
 * display on, and closes itself when its only button is pressed. onCreate reads the widget ID
 * passed in the intent into widgetID, and every other lifecycle method just logs and calls the
 * parent.
 */
package com.lanrilia.WorldAnalogClockWidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class A03 extends Activity {

  Button a03_btnFinal;//переменная для доступа к элементам GUI
  Context context;
  /**
   * Stays -1 when the intent has no extras or no WIDGET_ID entry.
   */
  int widgetID = -1;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    SignalManager.LOGME("[A03.onCreate]");

    super.onCreate(savedInstanceState);

    // Must come before setContentView, because Android rejects window feature requests once
    // content has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.a03);
    //показ поверх экрана блокировки и включение экрана
    Window window = getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD); //прозрачный keyguard поверх виджета

    context = this;

    //получим intent вызвавший данную активити
    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    if (extras != null) {
      // getInt falls back to -1 when the key is absent, so a missing ID and the default look the
      // same.
      widgetID = extras.getInt("WIDGET_ID", -1);
    }

    a03_btnFinal = (Button) findViewById(R.id.a03_btnFinal);
    a03_btnFinal.setOnClickListener(onClickListener);

  } //onCreate()

  //сработает при нажатии кнопки завершения
  View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      SignalManager.LOGME("[A03.onClick] Отловил событие клика...");
      // After finish(), onPause sees isFinishing() as true and logs the end of life.
      finish();
    }
  };

  /*
 Переопределенные методы
  */

  @Override
  public void onDestroy() {

    SignalManager.LOGME("[A03.onDestroy] Активити пала в небытие.");
    super.onDestroy();

  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Nothing extra is saved, because onCreate reads widgetID from getIntent() again when the
    // activity is recreated.
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
  }


  @Override
  protected void onResume() {
    SignalManager.LOGME("[A03.onResume]");
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    SignalManager.LOGME("[A03.onPause]");
    // Tells a finish() or Back apart from a pause where the activity stays alive.
    if (this.isFinishing()) {
      SignalManager.LOGME("[A03.onPause] Завершение жизни активити...");
    } else {
      SignalManager.LOGME("[A03.onPause] Постановка на паузу...");
    }

  }

  @Override
  protected void onStop() {
    super.onStop();
    SignalManager.LOGME("[A03.onStop] Активити остановлена...");

  }

  @Override
  protected void onRestart() {
    super.onRestart();
    SignalManager.LOGME("[A03.onRestart]");
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    SignalManager.LOGME("[A03.onNewIntent] Обнаружен новый intent...");
  }
}
