package com.lanrilia.WorldAnalogClockWidget;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class d08 extends DialogFragment
	{
	public static final String FRAME_STRING_ID = "d08_frame";
	//
	private Context context;
	//
	TimePicker timePicker;
	ToggleButton toggleMonday;
	ToggleButton toggleTuesday;
	ToggleButton toggleWednesday;
	ToggleButton toggleThursday;
	ToggleButton toggleFriday;
	ToggleButton toggleSaturday;
	ToggleButton toggleSunday;
	CheckBox repeatAlarmCheck;
	EditText alarmTextEdit;
	Button okButton;
	Button cancelButton;
	RadioButton radioButton01;
	RadioButton radioButton02;
	RadioButton radioButton03;
	RadioButton radioButton04;
	RadioButton radioButton05;
	RadioButton radioButton06;
	RadioButton radioButton07;
	RadioButton radioButton08;
	TextView volumeText;
	SeekBar volumeSeekBar;
	CheckBox forceSoundCheck;
	CheckBox forceVibroCheck;
	//
	private String TimeZoneID;
	//
	private AppData.AlarmClockTableRecord Current_ACR = new AppData.AlarmClockTableRecord();
	//
	private SignalManager signalManager;
	//
	//
	public static d08 newInstance(AppData.AlarmClockTableRecord newACR, String newTimeZoneID)
		{
		// Fields are copied one by one into the dialog's own record, so edits made here are
		// written into Current_ACR and never into newACR.
		d08 res = new d08();
		//
		res.Current_ACR.AlarmClock_ID				= newACR.AlarmClock_ID;
		res.Current_ACR.AlarmClock_WID				= newACR.AlarmClock_WID;
		res.Current_ACR.AlarmClock_IsOn				= newACR.AlarmClock_IsOn;
		res.Current_ACR.AlarmClock_IsOnOnMO			= newACR.AlarmClock_IsOnOnMO;
		res.Current_ACR.AlarmClock_IsOnOnTU			= newACR.AlarmClock_IsOnOnTU;
		res.Current_ACR.AlarmClock_IsOnOnWE			= newACR.AlarmClock_IsOnOnWE;
		res.Current_ACR.AlarmClock_IsOnOnTH			= newACR.AlarmClock_IsOnOnTH;
		res.Current_ACR.AlarmClock_IsOnOnFR			= newACR.AlarmClock_IsOnOnFR;
		res.Current_ACR.AlarmClock_IsOnOnSA			= newACR.AlarmClock_IsOnOnSA;
		res.Current_ACR.AlarmClock_IsOnOnSU			= newACR.AlarmClock_IsOnOnSU;
		res.Current_ACR.AlarmClock_HTime			= newACR.AlarmClock_HTime;
		res.Current_ACR.AlarmClock_MTime			= newACR.AlarmClock_MTime;
		res.Current_ACR.AlarmClock_Text				= newACR.AlarmClock_Text;
		res.Current_ACR.AlarmClock_NextY			= newACR.AlarmClock_NextY;
		res.Current_ACR.AlarmClock_NextM			= newACR.AlarmClock_NextM;
		res.Current_ACR.AlarmClock_NextD			= newACR.AlarmClock_NextD;
		res.Current_ACR.AlarmClock_NextH			= newACR.AlarmClock_NextH;
		res.Current_ACR.AlarmClock_NextF			= newACR.AlarmClock_NextF;
		res.Current_ACR.AlarmClock_IsSimpleType		= newACR.AlarmClock_IsSimpleType;
		res.Current_ACR.AlarmClock_SignalParams.signalType		= newACR.AlarmClock_SignalParams.signalType;
		res.Current_ACR.AlarmClock_SignalParams.signalResType	= newACR.AlarmClock_SignalParams.signalResType;
		res.Current_ACR.AlarmClock_SignalParams.signalProgResID	= newACR.AlarmClock_SignalParams.signalProgResID;
		res.Current_ACR.AlarmClock_SignalParams.signalUserFile	= newACR.AlarmClock_SignalParams.signalUserFile;
		res.Current_ACR.AlarmClock_SignalParams.signalVolume		= newACR.AlarmClock_SignalParams.signalVolume;
		res.Current_ACR.AlarmClock_SignalParams.signalForceSound	= newACR.AlarmClock_SignalParams.signalForceSound;
		res.Current_ACR.AlarmClock_SignalParams.signalForceVibro	= newACR.AlarmClock_SignalParams.signalForceVibro;
		//
		res.TimeZoneID = new String(newTimeZoneID);
		//
		return res;
		}
	//
	//
	//
	//
	@Override
	public void onCreate(Bundle savedInstanceState)
		{
		super.onCreate(savedInstanceState);
		// A re-created dialog gets back the alarm and zone that newInstance gave the first one
		if (savedInstanceState != null)
			{
			Current_ACR = (AppData.AlarmClockTableRecord) savedInstanceState.getSerializable("d08_ACR");
			TimeZoneID = savedInstanceState.getString("d08_TZ");
			}
		//
		context = getActivity().getApplicationContext();
		//
		signalManager = new SignalManager(context);
		//
		SignalManager.LOGME("[d08.onCreate] ...");
		}
	//
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
		getDialog().setTitle(R.string.d08_t00);
        //
		View v = inflater.inflate(R.layout.d08, container);
		//
		timePicker				= (TimePicker) v.findViewById(R.id.d08_tp);
		toggleMonday			= (ToggleButton) v.findViewById(R.id.d08_tb1);
		toggleTuesday			= (ToggleButton) v.findViewById(R.id.d08_tb2);
		toggleWednesday			= (ToggleButton) v.findViewById(R.id.d08_tb3);
		toggleThursday			= (ToggleButton) v.findViewById(R.id.d08_tb4);
		toggleFriday			= (ToggleButton) v.findViewById(R.id.d08_tb5);
		toggleSaturday			= (ToggleButton) v.findViewById(R.id.d08_tb6);
		toggleSunday			= (ToggleButton) v.findViewById(R.id.d08_tb7);
		repeatAlarmCheck		= (CheckBox) v.findViewById(R.id.d08_ch03);
		alarmTextEdit			= (EditText) v.findViewById(R.id.d08_te1);
		okButton				= (Button) v.findViewById(R.id.d08_bt01);
		cancelButton			= (Button) v.findViewById(R.id.d08_bt02);
		radioButton01			= (RadioButton) v.findViewById(R.id.d08_rb01);
		radioButton02			= (RadioButton) v.findViewById(R.id.d08_rb02);
		radioButton03			= (RadioButton) v.findViewById(R.id.d08_rb03);
		radioButton04			= (RadioButton) v.findViewById(R.id.d08_rb04);
		radioButton05			= (RadioButton) v.findViewById(R.id.d08_rb05);
		radioButton06			= (RadioButton) v.findViewById(R.id.d08_rb06);
		radioButton07			= (RadioButton) v.findViewById(R.id.d08_rb07);
		radioButton08			= (RadioButton) v.findViewById(R.id.d08_rb08);
		volumeText				= (TextView) v.findViewById(R.id.d08_tv10);
		volumeSeekBar			= (SeekBar) v.findViewById(R.id.d08_sb03);
		forceSoundCheck			= (CheckBox) v.findViewById(R.id.d08_ch01);
		forceVibroCheck			= (CheckBox) v.findViewById(R.id.d08_ch02);
		//
		timePicker.setIs24HourView(true);
		//
		volumeSeekBar.setMax(SignalManager.getMAXVolume(context) - 1);
		//
		volumeSeekBar.setOnSeekBarChangeListener(OnSBCListner);
		//
		radioButton01.setOnTouchListener(touchListener);
		radioButton02.setOnTouchListener(touchListener);
		radioButton03.setOnTouchListener(touchListener);
		radioButton04.setOnTouchListener(touchListener);
		radioButton05.setOnTouchListener(touchListener);
		radioButton06.setOnTouchListener(touchListener);
		radioButton07.setOnTouchListener(touchListener);
		radioButton08.setOnTouchListener(touchListener);
		volumeSeekBar.setOnTouchListener(touchListener);
		//
		okButton.setOnClickListener(ClickListener);
		cancelButton.setOnClickListener(ClickListener);
		//
		return v;
		}
	@Override
	public void onResume()
		{
		super.onResume();
		refreshForm();
		}
    //
	@Override
	public void onDestroyView()
		{
		// Stops a preview that may still be playing when the view goes away. After this the
		// manager is null, so no touch handler may run.
		signalManager.stopSignalize();
		signalManager = null;
		//
		super.onDestroyView();
		//
		SignalManager.LOGME("[d08.onDestroyView] \u0410\u0430\u0430...");
		}
	@Override
	public void onSaveInstanceState(Bundle outState)
		{
		super.onSaveInstanceState(outState);
		// The keys must match those read in onCreate.
		outState.putSerializable("d08_ACR", Current_ACR);
		outState.putString("d08_TZ", TimeZoneID);
		}
	//
	@Override
	public void onCancel(DialogInterface dialog)
		{
		SignalManager.LOGME("[d08.onCancel] onCancel...");
		super.onCancel(dialog);
		// Отмена диалога сообщается хосту так же, как нажатие второй кнопки
		((d08_ResultListenerInterface) getActivity()).d08_DialogResultSeted_02();
		}
    //
	View.OnTouchListener touchListener = new View.OnTouchListener()
		{
		@Override
		public boolean onTouch(View v, MotionEvent event)
			{
			//
			Boolean res;
			//
			res = true;
			//
			switch (v.getId())
				{
				case R.id.d08_rb01:
					radioButton01.setChecked(true);
					radioButton02.setChecked(false);
					radioButton03.setChecked(false);
					radioButton04.setChecked(false);
					radioButton05.setChecked(false);
					radioButton06.setChecked(false);
					radioButton07.setChecked(false);
					radioButton08.setChecked(false);
					//
					//
					Current_ACR.AlarmClock_SignalParams.signalProgResID = 1;
					//
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						{
						playSignalSound();
						}
					if (event.getAction() == MotionEvent.ACTION_UP)
						{
						signalManager.stopSignalize();
						}
					if (event.getAction() == MotionEvent.ACTION_CANCEL)
						{
						signalManager.stopSignalize();
						}
					break;
				case R.id.d08_rb02:
					radioButton01.setChecked(false);
					radioButton02.setChecked(true);
					radioButton03.setChecked(false);
					radioButton04.setChecked(false);
					radioButton05.setChecked(false);
					radioButton06.setChecked(false);
					radioButton07.setChecked(false);
					radioButton08.setChecked(false);
					//
					//
					Current_ACR.AlarmClock_SignalParams.signalProgResID = 2;
					//
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						{
						playSignalSound();
						}
					if (event.getAction() == MotionEvent.ACTION_UP)
						{ signalManager.stopSignalize();					}

					if (event.getAction() == MotionEvent.ACTION_CANCEL)
						{
						signalManager.stopSignalize();
						}
					break;
				case R.id.d08_rb03:
					radioButton01.setChecked(false);
					radioButton02.setChecked(false);
					radioButton03.setChecked(true);
					radioButton04.setChecked(false);
					radioButton05.setChecked(false);
					radioButton06.setChecked(false);
					radioButton07.setChecked(false);
					radioButton08.setChecked(false);
					//
					//
					Current_ACR.AlarmClock_SignalParams.signalProgResID = 3;
					//
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						{
						playSignalSound();
						}
					if (event.getAction() == MotionEvent.ACTION_UP)
						{
						signalManager.stopSignalize();
						}
					if (event.getAction() == MotionEvent.ACTION_CANCEL)
						{
						signalManager.stopSignalize();
						}
					break;
				case R.id.d08_rb04:
					radioButton01.setChecked(false);
					radioButton02.setChecked(false);
					radioButton03.setChecked(false);
					radioButton04.setChecked(true);
					radioButton05.setChecked(false);
					radioButton06.setChecked(false);
					radioButton07.setChecked(false);
					radioButton08.setChecked(false);
					//
					//
					Current_ACR.AlarmClock_SignalParams.signalProgResID = 4;
					//
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						{
						playSignalSound();
						}
					if (event.getAction() == MotionEvent.ACTION_UP)
						{
						signalManager.stopSignalize();
						}
					if (event.getAction() == MotionEvent.ACTION_CANCEL)
						{
						signalManager.stopSignalize();
						}
					break;
				case R.id.d08_rb05:
					radioButton01.setChecked(false);
					radioButton02.setChecked(false);
					radioButton03.setChecked(false);
					radioButton04.setChecked(false);
					radioButton05.setChecked(true);
					radioButton06.setChecked(false);
					radioButton07.setChecked(false);
					radioButton08.setChecked(false);
					//
					//
					Current_ACR.AlarmClock_SignalParams.signalProgResID = 5;
					//
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						{
						playSignalSound();
						}
					if (event.getAction() == MotionEvent.ACTION_UP)
						{
						signalManager.stopSignalize();
						}
					if (event.getAction() == MotionEvent.ACTION_CANCEL)
						{
						signalManager.stopSignalize();
						}
					break;
				case R.id.d08_rb06:
					radioButton01.setChecked(false);
					radioButton02.setChecked(false);
					radioButton03.setChecked(false);
					radioButton04.setChecked(false);
					radioButton05.setChecked(false);
					radioButton06.setChecked(true);
					radioButton07.setChecked(false);
					radioButton08.setChecked(false);
					//
					//
					Current_ACR.AlarmClock_SignalParams.signalProgResID = 6;
					//
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						{
						playSignalSound();
						}
					if (event.getAction() == MotionEvent.ACTION_UP)
						{
						signalManager.stopSignalize();
						}
					if (event.getAction() == MotionEvent.ACTION_CANCEL)
						{
						signalManager.stopSignalize();
						}
					break;
				case R.id.d08_rb07:
					radioButton01.setChecked(false);
					radioButton02.setChecked(false);
					radioButton03.setChecked(false);
					radioButton04.setChecked(false);
					radioButton05.setChecked(false);
					radioButton06.setChecked(false);
					radioButton07.setChecked(true);
					radioButton08.setChecked(false);
					//
					//
					Current_ACR.AlarmClock_SignalParams.signalProgResID = 7;
					//
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						{
						playSignalSound();
						}
					if (event.getAction() == MotionEvent.ACTION_UP)
						{
						signalManager.stopSignalize();
						}
					if (event.getAction() == MotionEvent.ACTION_CANCEL)
						{
						signalManager.stopSignalize();
						}
					break;
				case R.id.d08_rb08:
					radioButton01.setChecked(false);
					radioButton02.setChecked(false);
					radioButton03.setChecked(false);
					radioButton04.setChecked(false);
					radioButton05.setChecked(false);
					radioButton06.setChecked(false);
					radioButton07.setChecked(false);
					radioButton08.setChecked(true);
					//
					//
					Current_ACR.AlarmClock_SignalParams.signalProgResID = 8;
					//
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						{
						playSignalSound();
						}
					if (event.getAction() == MotionEvent.ACTION_UP)
						{
						signalManager.stopSignalize();
						}
					if (event.getAction() == MotionEvent.ACTION_CANCEL)
						{
						signalManager.stopSignalize();
						}
					break;
				case R.id.d08_sb03:
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						{
						playSignalSound();
						}
					if (event.getAction() == MotionEvent.ACTION_UP)
						{
						signalManager.stopSignalize();
						}
					if (event.getAction() == MotionEvent.ACTION_CANCEL)
						{
						signalManager.stopSignalize();
						}
					res = false;
					break;
				}
			//
			return res;
			}
		};
	CompoundButton.OnCheckedChangeListener CheckedChangeListener = new CompoundButton.OnCheckedChangeListener()
		{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
			switch (buttonView.getId())
				{
				case R.id.d08_tb1:
					Current_ACR.AlarmClock_IsOnOnMO = isChecked;
					break;
				case R.id.d08_tb2:
					Current_ACR.AlarmClock_IsOnOnTU = isChecked;
					break;
				case R.id.d08_tb3:
					Current_ACR.AlarmClock_IsOnOnWE = isChecked;
					break;
				case R.id.d08_tb4:
					Current_ACR.AlarmClock_IsOnOnTH = isChecked;
					break;
				case R.id.d08_tb5:
					Current_ACR.AlarmClock_IsOnOnFR = isChecked;
					break;
				case R.id.d08_tb6:
					Current_ACR.AlarmClock_IsOnOnSA = isChecked;
					break;
				case R.id.d08_tb7:
					Current_ACR.AlarmClock_IsOnOnSU = isChecked;
					break;
				case R.id.d08_ch03:
					// The checkbox shows "repeat", so its state is stored inverted.
					Current_ACR.AlarmClock_IsSimpleType = !isChecked;
					break;
				case R.id.d08_ch01:
					Current_ACR.AlarmClock_SignalParams.signalForceSound = isChecked;
					break;
				case R.id.d08_ch02:
					Current_ACR.AlarmClock_SignalParams.signalForceVibro = isChecked;
					break;
				}
			// Runs after every change. With force sound on, the vibro box is hidden and cleared.
			// Clearing it while its listener is attached calls this listener once more, for
			// d08_ch02, and that inner call sets nothing new.
			setForceVibroCBVisibilityAndChacking(Current_ACR.AlarmClock_SignalParams.signalForceSound);
			//
			if (
					!Current_ACR.AlarmClock_IsOnOnMO &&
					!Current_ACR.AlarmClock_IsOnOnTU &&
					!Current_ACR.AlarmClock_IsOnOnWE &&
					!Current_ACR.AlarmClock_IsOnOnTH &&
					!Current_ACR.AlarmClock_IsOnOnFR &&
					!Current_ACR.AlarmClock_IsOnOnSA &&
					!Current_ACR.AlarmClock_IsOnOnSU
				)
				{
				okButton.setVisibility(View.GONE);
				}
			else
				{
				okButton.setVisibility(View.VISIBLE);
				}
			}
		};
	View.OnClickListener ClickListener =  new View.OnClickListener()
		{
		@Override
		public void onClick(View v)
			{
			SignalManager.LOGME("[d08.ClickListener] +++ ClickListener +++");
			// Инициируем интерфейс активити (хоста).
			// Этот интерфейс нужно привести в соответствие с получателем фрагмента
			// Здесь возвращаются значения для открытого фрагмента.
			final d08_ResultListenerInterface activity = (d08_ResultListenerInterface) getActivity();
			switch (v.getId())
				{
				case R.id.d08_bt01:
					// Готовим данные.
					// Их нужно упрятать в параметры для получателя
					Current_ACR.AlarmClock_IsOn	= true;
					// The time and text are read from the widgets only here; until then they
					// aren't written to Current_ACR.
					Current_ACR.AlarmClock_HTime	= timePicker.getCurrentHour();
					Current_ACR.AlarmClock_MTime	= timePicker.getCurrentMinute();
					Current_ACR.AlarmClock_Text	= alarmTextEdit.getText().toString();
					// The current moment in the alarm's own zone is the base for the next signal.
					// forID returns the default zone for null and throws on an unknown ID.
					DateTime BaseTime = new DateTime(DateTimeZone.forID(TimeZoneID));
					//
					DateTime NextSignalTime = TimeCalc.getAlarmTimeOnDay(
							BaseTime,
							Current_ACR.AlarmClock_HTime,
							Current_ACR.AlarmClock_MTime,
							Current_ACR.AlarmClock_IsOnOnMO,
							Current_ACR.AlarmClock_IsOnOnTU,
							Current_ACR.AlarmClock_IsOnOnWE,
							Current_ACR.AlarmClock_IsOnOnTH,
							Current_ACR.AlarmClock_IsOnOnFR,
							Current_ACR.AlarmClock_IsOnOnSA,
							Current_ACR.AlarmClock_IsOnOnSU);
					// The next signal time is stored as separate fields; NextF holds the minute.
					Current_ACR.AlarmClock_NextY	= NextSignalTime.getYear();
					Current_ACR.AlarmClock_NextM	= NextSignalTime.getMonthOfYear();
					Current_ACR.AlarmClock_NextD	= NextSignalTime.getDayOfMonth();
					Current_ACR.AlarmClock_NextH	= NextSignalTime.getHourOfDay();
					Current_ACR.AlarmClock_NextF	= NextSignalTime.getMinuteOfHour();
					// Передаём параметры оживателю
					activity.d08_DialogResultSeted_01(Current_ACR);
					break;
				case R.id.d08_bt02:
					activity.d08_DialogResultSeted_02();
					break;
				}
			// Both buttons close the dialog after the host has been told the result.
			dismiss();
			SignalManager.LOGME("[d08.ClickListener] --- ClickListener ---");
			}
		};
	SeekBar.OnSeekBarChangeListener OnSBCListner = new SeekBar.OnSeekBarChangeListener()
		{
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
			switch (seekBar.getId())
				{
				case R.id.d08_sb03:
					if (fromUser)
						{
						// Only user drags change the volume. The new level also goes to the
						// manager, so a preview that is playing changes loudness at once.
						Current_ACR.AlarmClock_SignalParams.signalVolume = progress+1;
						volumeText.setText(SignalManager.getVolumeInProcentString(context, Current_ACR.AlarmClock_SignalParams.signalVolume));
						signalManager.setVolume(Current_ACR.AlarmClock_SignalParams.signalVolume);
						}
					break;
				default:
					break;
				}

			}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {}
		};
	//
	//
	//
	private void playSignalSound()
		{
		// The preview always uses the built-in sound of the alarm type at the chosen volume, with
		// both force flags off whatever the record says.
		AppData.SignalParams sp = new AppData.SignalParams();
		// Готовим...
		sp.signalResType = AppData.SignalParams.SOUND_SIGNAL_RES_TYPE_PROG;
		sp.signalType = AppData.SignalParams.SOUND_SIGNAL_TYPE_ALARM;
		sp.signalProgResID = Current_ACR.AlarmClock_SignalParams.signalProgResID;
		sp.signalVolume = Current_ACR.AlarmClock_SignalParams.signalVolume;
		sp.signalForceSound = false;
		sp.signalForceVibro = false;
		// Фигачим!
		signalManager.startSignalize(sp);
		}
	//
	//
	//
	private void refreshForm()
		{
		// Listeners are detached while the form is filled, so the programmatic setChecked calls
		// below don't write back into Current_ACR or toggle the OK button; they are reattached at
		// the end.
		toggleMonday.setOnCheckedChangeListener(null);
		toggleTuesday.setOnCheckedChangeListener(null);
		toggleWednesday.setOnCheckedChangeListener(null);
		toggleThursday.setOnCheckedChangeListener(null);
		toggleFriday.setOnCheckedChangeListener(null);
		toggleSaturday.setOnCheckedChangeListener(null);
		toggleSunday.setOnCheckedChangeListener(null);
		repeatAlarmCheck.setOnCheckedChangeListener(null);
		forceSoundCheck.setOnCheckedChangeListener(null);
		forceVibroCheck.setOnCheckedChangeListener(null);
		//
		if (Current_ACR.AlarmClock_HTime == 0)
			{
			timePicker.setCurrentHour(1);
			}
		else
			{
			timePicker.setCurrentHour(0);
			}
		//
		if (Current_ACR.AlarmClock_MTime == 0)
			{
			timePicker.setCurrentMinute(1);
			}
		else
			{
			timePicker.setCurrentMinute(0);
			}
		//
		timePicker.setCurrentHour(Current_ACR.AlarmClock_HTime);
		timePicker.setCurrentMinute(Current_ACR.AlarmClock_MTime);
		//
		toggleMonday.setChecked(Current_ACR.AlarmClock_IsOnOnMO);
		toggleTuesday.setChecked(Current_ACR.AlarmClock_IsOnOnTU);
		toggleWednesday.setChecked(Current_ACR.AlarmClock_IsOnOnWE);
		toggleThursday.setChecked(Current_ACR.AlarmClock_IsOnOnTH);
		toggleFriday.setChecked(Current_ACR.AlarmClock_IsOnOnFR);
		toggleSaturday.setChecked(Current_ACR.AlarmClock_IsOnOnSA);
		toggleSunday.setChecked(Current_ACR.AlarmClock_IsOnOnSU);
		//
		alarmTextEdit.setText(Current_ACR.AlarmClock_Text);
		repeatAlarmCheck.setChecked(!Current_ACR.AlarmClock_IsSimpleType);
		//
		switch (Current_ACR.AlarmClock_SignalParams.signalProgResID)
			{
			case 2:
				radioButton02.setChecked(true);
				break;
			case 3:
				radioButton03.setChecked(true);
				break;
			case 4:
				radioButton04.setChecked(true);
				break;
			case 5:
				radioButton05.setChecked(true);
				break;
			case 6:
				radioButton06.setChecked(true);
				break;
			case 7:
				radioButton07.setChecked(true);
				break;
			case 8:
				radioButton08.setChecked(true);
				break;
			// Any ID outside 2..8 shows the first button but leaves signalProgResID as it is,
			// until a button is touched.
			default:
				radioButton01.setChecked(true);
				break;
			}
		//
		volumeText.setText(SignalManager.getVolumeInProcentString(context, Current_ACR.AlarmClock_SignalParams.signalVolume));
		//
		volumeSeekBar.setOnSeekBarChangeListener(null);
		volumeSeekBar.setOnTouchListener(null);
		// The listeners are removed around setProgress, so filling the bar neither writes a volume
		// nor plays a preview.
		volumeSeekBar.setProgress(Current_ACR.AlarmClock_SignalParams.signalVolume-1);
		volumeSeekBar.setOnSeekBarChangeListener(OnSBCListner);
		volumeSeekBar.setOnTouchListener(touchListener);
		//
		forceSoundCheck.setChecked(Current_ACR.AlarmClock_SignalParams.signalForceSound);
		//
		setForceVibroCBVisibilityAndChacking(Current_ACR.AlarmClock_SignalParams.signalForceSound);
		//
		// Новый будильник (ID == -1) и существующий получают разный текст кнопки
		if (Current_ACR.AlarmClock_ID == AppData.UNDEFINED_ID)
			{
			okButton.setText(getString(R.string.d08_t11));
			}
		else
			{
			okButton.setText(getString(R.string.d08_t27));
			}
		//
		toggleMonday.setOnCheckedChangeListener(CheckedChangeListener);
		toggleTuesday.setOnCheckedChangeListener(CheckedChangeListener);
		toggleWednesday.setOnCheckedChangeListener(CheckedChangeListener);
		toggleThursday.setOnCheckedChangeListener(CheckedChangeListener);
		toggleFriday.setOnCheckedChangeListener(CheckedChangeListener);
		toggleSaturday.setOnCheckedChangeListener(CheckedChangeListener);
		toggleSunday.setOnCheckedChangeListener(CheckedChangeListener);
		repeatAlarmCheck.setOnCheckedChangeListener(CheckedChangeListener);
		forceSoundCheck.setOnCheckedChangeListener(CheckedChangeListener);
		forceVibroCheck.setOnCheckedChangeListener(CheckedChangeListener);
		}
	/**
	 * Функция управления видимостью колифка Force Vibro
	 * и его установки в нужное значение.
	 * @param isForceSoundChacked - флаг состояния чекбокса Force Sound
	 */
	private void setForceVibroCBVisibilityAndChacking(Boolean isForceSoundChacked)
		{
		// Force sound and force vibro are never both on: turning sound on also clears the stored
		// vibro flag.
		if (isForceSoundChacked)
			{
			forceVibroCheck.setVisibility(View.GONE);
			forceVibroCheck.setChecked(false);
			Current_ACR.AlarmClock_SignalParams.signalForceVibro = false;
			}
		else
			{
			forceVibroCheck.setVisibility(View.VISIBLE);
			forceVibroCheck.setChecked(Current_ACR.AlarmClock_SignalParams.signalForceVibro);
			}
		}
	//
	// Еще одна штучка для сбора результатов из всяких там диалогов, ActivityForResult'ов и пр.
	// Описываем интерфейс.
	// !!! Хост должен реализовывать этот интерфейс, иначе - фэйл
	public interface d08_ResultListenerInterface
		{
		/**
		 * Receives the edited record when OK is pressed.
		 */
		public void d08_DialogResultSeted_01(AppData.AlarmClockTableRecord ACR);
		/**
		 * Called on the second button and when the dialog is cancelled.
		 */
		public void d08_DialogResultSeted_02();
		}
	//
	}
