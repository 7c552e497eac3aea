package com.lanrilia.WorldAnalogClockWidget;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

//============================================================
// Класс-фрагмент-вкладка f11
//============================================================
public class F11
  extends Fragment
{
  Context context;
  AppData.WidgetSettingsClass currentWidgetSettings;

  Button sendUserEmailButton; //кнопа "поделиться ссылкой на приложение"
  Button sendAuthorEmailButton; //кнопа "написать отзыв авторам"
  Button openAppPageButton; //кнопа "найти приложение в Google"
	Button dialogResultButton; //кнопa для передачи результата на активность
	Button deletePhantomWidgetButton; //кнопa для удаления фантомных виджетов
  Button sendThemeButton; //кнопa для отправки данных тем на e-mail авторам
  
  //диалог удаления фантомных виджетов
  d14 deletePhantomWidgetDialog;
  
  String app_ver_name = ""; //текущее имя версии приложения
int    app_ver_code = 0; //текущий код версии приложения
  
  TextView appVersionNameView;
  TextView appVersionCodeView;
  TextView dbVersionView;
  TextView authorNameView;
  TextView companyNameView;
  TextView widgetCountView;
  TextView widgetIdView;

  //============================================================================================
  //слушатель кликов для элементов этого фрагмента
  //============================================================================================
  View.OnClickListener ButtonClickListener = new View.OnClickListener()
  {
	@Override
	public void onClick(View v)
	{
	  switch (v.getId())
	  {
			//передаю результат на активность
			case R.id.f11_bt04:
	    	((F11_ResultListenerInterface) getActivity()).F11_DialogResultSeted();
	  	break;

	  	//клик на первой кнопке - письмо со ссылкой на приложение
	  	case R.id.f11_bt01: sendEMail(false); break;
	  	
	  	//клик на второй кнопке - письмо авторам
	  	case R.id.f11_bt02: sendEMail(true); break;

	  	//клик на третьей кнопке - открытие страницы в Google play
	  	case R.id.f11_bt03: openAppPage(); break;
	  	
	  	//клик на пятой кнопке - удаление фантомных виджетов
	  	case R.id.f11_bt05: showDeletePhantomWidgetDialog(); break;

	    //клик на шестой кнопке - отправить данные тем на имейл авторам
	  	case R.id.f11_bt06: sendThemeByEMail(); break;
	  }
	}
  };

  //===============================================================================================
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    //теперь все это по новой, и так - каждый вызов фрагмента!
    View v = inflater.inflate( R.layout.f11, null);


    //отсюда и контекст получу и его и сохраню
    context=v.getContext();

    //блок комбонов
    sendUserEmailButton = (Button) v.findViewById(R.id.f11_bt01);
    sendAuthorEmailButton = (Button) v.findViewById(R.id.f11_bt02);
    openAppPageButton = (Button) v.findViewById(R.id.f11_bt03);
  dialogResultButton = (Button) v.findViewById(R.id.f11_bt04);
  deletePhantomWidgetButton = (Button) v.findViewById(R.id.f11_bt05);
  sendThemeButton = (Button) v.findViewById(R.id.f11_bt06);
    
  //TextView, отображающие версию приложения и
  //количество инициализированных виджетов
	appVersionNameView = (TextView) v.findViewById(R.id.f11_tv03);
	appVersionCodeView = (TextView) v.findViewById(R.id.f11_tv05);
	dbVersionView = (TextView) v.findViewById(R.id.f11_tv07);
	authorNameView = (TextView) v.findViewById(R.id.f11_tv09);
	companyNameView = (TextView) v.findViewById(R.id.f11_tv11);
	widgetCountView = (TextView) v.findViewById(R.id.f11_tv13);
  widgetIdView = (TextView) v.findViewById(R.id.f11_tv15);
    
  //назначаю листнеры кликов
  sendUserEmailButton.setOnClickListener(ButtonClickListener); //письмо со ссылкой на приложение
	sendAuthorEmailButton.setOnClickListener(ButtonClickListener); //письмо авторам
	openAppPageButton.setOnClickListener(ButtonClickListener); //открытие программы в GooglePlay
	dialogResultButton.setOnClickListener(ButtonClickListener); //для передачи результатов диалога на главную активность
	deletePhantomWidgetButton.setOnClickListener(ButtonClickListener); //для удаления фантомных виджетов
  sendThemeButton.setOnClickListener(ButtonClickListener); //для отсылки настроечных данных тем	
    
	app_ver_name = SignalManager.getCurrentAppVersionName(context);
		app_ver_code = SignalManager.getCurrentAppVersionCode(context);
	appVersionNameView.setText(app_ver_name);
	appVersionCodeView.setText(String.valueOf(app_ver_code));
		dbVersionView.setText(String.valueOf(SQLiteDataControl.FV_DATABASE_VERSION));
		authorNameView.setText(AppData.PROGRAMM_AUTOR);
		companyNameView.setText(AppData.PROGRAMM_TEAM);
		// The count covers every widget ID the provider reports, including phantom ones that the
		// fifth button can remove.
		widgetCountView.setText(String.valueOf(WidgetProvider.getAllWidgetIDs(context).length)); //количество инициализированных виджетов
		// currentWidgetSettings is never assigned in this class; it must be set before
		// onCreateView, or this line throws NullPointerException.
		widgetIdView.setText(String.valueOf(currentWidgetSettings.WidgetID)); //ID-код инициализации конкретного виджета
    
		return v;
  }

  //------------------------------------------------------------------------------------------------
  //метод внутреннего почтового клиента, открывается фрагмент
  //выбора email-приложений, и в нем либо мыло авторам,
  //либо ссылка для открытия программы в GooglePlay
  //------------------------------------------------------------------------------------------------
  private void sendEMail(Boolean isMailToAuthor)
  {
  	Intent i = new Intent(Intent.ACTION_SEND);

  	// FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an activity; this
  	// fragment calls startActivity itself, so the flag is not strictly needed here.
  	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  	
    // The MIME type message/rfc822 limits the chooser to apps that take mail messages instead of
    // every app that can share text.
    i.setType("message/rfc822");

  	//если письмо авторам
  	if (isMailToAuthor)
    {
    	// EXTRA_EMAIL must be a String array, even for a single recipient.
    	i.putExtra(Intent.EXTRA_EMAIL, new String[] {AppData.PROGRAMM_TEAM_EMAIL});
    	i.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.f11_t07));
    	i.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.f11_t08));
      }
  	//иначе - письмо со ссылкой на приложение в GooglePlay
  	else
    {
    	i.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.f11_t10));
    	// The store link is added after the localized text, separated by a space, so translations
    	// of f11_t09 should not end with their own link.
    	i.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.f11_t09)
    	    + " " + AppData.PROGRAMM_PAGE_ON_MARKET);
      }
  	
  	// Without any mail app the chooser cannot start, and ActivityNotFoundException is turned into
  	// a short toast instead of a crash.
  	try
    {
      startActivity(Intent.createChooser(i, context.getString(R.string.f11_t12)));
    }
  	catch (ActivityNotFoundException ex)
    {
    	Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
    }
  }
  
  //-----------------------------------------------------------------------------------------
  //метод открытия гугловского магазина со страницей нашей программы
  //-----------------------------------------------------------------------------------------
  private void openAppPage()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse(AppData.PROGRAMM_PAGE_ON_MARKET)); //ссылка на marketplace
		
  	// Unlike the two mail methods there is no ActivityNotFoundException catch here, so a device
  	// with no app able to view the link is not handled.
  	startActivity(Intent.createChooser(intent, context.getString(R.string.f11_t13)));
  }

  //--------------------------------------------------------------------------------------------------
  //функция посылки имейла авторам с данными пользовательских тем
  //--------------------------------------------------------------------------------------------------
  private void sendThemeByEMail()
  {
  	Intent i = new Intent(Intent.ACTION_SEND);

  	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  	
    i.setType("message/rfc822");
    i.putExtra(Intent.EXTRA_EMAIL, new String[] {AppData.PROGRAMM_TEAM_EMAIL});
    i.putExtra(Intent.EXTRA_SUBJECT, "Предложение новой темы!");
    // The whole settings dump of user themes goes in as the mail body, so its size is bounded only
    // by what the mail app accepts.
    i.putExtra(Intent.EXTRA_TEXT, SQLiteDataControl.getUserThemesSettingsDataList(context));

  	try
    {
      startActivity(Intent.createChooser(i, context.getString(R.string.f11_t12)));
    }
  	catch (ActivityNotFoundException ex)
    {
    	Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
    }
  }
  
  //-----------------------------------------------------------------------------------------
  //запуск диалога удаления фантомных виджетов
  //-----------------------------------------------------------------------------------------
  private void showDeletePhantomWidgetDialog()
  {
  	//настраиваю транзакцию для диалога
  	FragmentTransaction fmtrans = getFragmentManager().beginTransaction();
    // Any d14 still attached under "f11_d14" is removed in the same transaction, so only one
    // delete dialog is open at a time.
    Fragment prev = getFragmentManager().findFragmentByTag("f11_d14"); //старый полюбому в нуль !
    if (prev != null) fmtrans.remove(prev); //убиваю при наличии
    // A fresh d14 is created on every click, unlike the reused d11 in the list fragments.
    deletePhantomWidgetDialog = new d14();
    deletePhantomWidgetDialog.setStyle(DialogFragment.STYLE_NO_FRAME,R.style.DialogThemeStyle); //задаю режим нового диалога без рамки
    deletePhantomWidgetDialog.show(fmtrans, "f11_d14"); //показываю его
  }

  
  //стандартный листнер результатов диалогов
  public interface F11_ResultListenerInterface
  {
    /**
     * The activity hosting F11 must implement this interface; the fourth button calls it to pass
     * the result back.
     */
    abstract void F11_DialogResultSeted();
  }
  
}
