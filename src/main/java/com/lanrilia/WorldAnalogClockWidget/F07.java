/*
 * Lets the user edit the bell (chime) part of one widget's settings: on or off, an optional
 * start-to-finish hour window, one of eight melodies, and the volume. onCreateView copies the
 * values from currentWidgetSettings.BellProp into the controls and only then attaches the
 * listeners. From then on, each checkbox, radio button and seek bar writes straight back into that
 * same BellProp object. RefreshVUVElements and updateHoursTextVewes keep the visible sections and
 * hour labels in step with it. Touching a melody or the volume bar previews the sound through a
 * SignalManager created with the view.
 */
package com.lanrilia.WorldAnalogClockWidget;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

public class F07 extends Fragment 
{
	/**
	 * Created anew in each onCreateView, so playSignalSound can only run after the view has been
	 * built.
	 */
	SignalManager signalManager;	
	Context context;
	
	LinearLayout propertyLayout;
	LinearLayout periodLayout; 
	
	CheckBox isBellPresentCheckBox;
	
	RadioButton bellPeriodRadio1;
	RadioButton bellPeriodRadio2;
	
	TextView bellPeriodText;
	TextView bellPeriodStartText;
	SeekBar bellPeriodStartSeekBar;
	TextView bellPeriodFinishText;
	SeekBar bellPeriodFinishSeekBar;
	RadioButton bellMelodyRadio1;
	RadioButton bellMelodyRadio2;
	RadioButton bellMelodyRadio3;
	RadioButton bellMelodyRadio4;
	RadioButton bellMelodyRadio5;
	RadioButton bellMelodyRadio6;
	RadioButton bellMelodyRadio7;
	RadioButton bellMelodyRadio8;
	TextView bellVolumeText;
	SeekBar bellVolumeSeekBar;
	
	/**
	 * Shared settings object that every handler reads and mutates in place; it must be assigned
	 * before onCreateView runs, since the first read of BellProp happens there.
	 */
	AppData.WidgetSettingsClass currentWidgetSettings;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
    {
        context = inflater.getContext();
        signalManager = new SignalManager(context);
        
        
        // Inflating with a null root means the layout's root parameters are not resolved against
        // the container passed in.
        View v = inflater.inflate(R.layout.f07, null);
        
    	isBellPresentCheckBox = (CheckBox) v.findViewById(R.id.f07_isBellPresent_CB);
    	propertyLayout = (LinearLayout) v.findViewById(R.id.f07_Property_FR_LL);
    	bellPeriodRadio1 = (RadioButton) v.findViewById(R.id.f07_BellPeriod_RB1);
    	bellPeriodRadio2 = (RadioButton) v.findViewById(R.id.f07_BellPeriod_RB2); 
    	periodLayout = (LinearLayout) v.findViewById(R.id.f07_Period_LL);
    	bellPeriodText = (TextView) v.findViewById(R.id.f07_BellPeriodText_TV);
    	bellPeriodStartText = (TextView) v.findViewById(R.id.f07_BellPeriodStart_TV);
    	bellPeriodStartSeekBar = (SeekBar) v.findViewById(R.id.f07_BellPeriodStart_SB);
    	bellPeriodFinishText = (TextView) v.findViewById(R.id.f07_BellPeriodFinish_TV);
    	bellPeriodFinishSeekBar = (SeekBar) v.findViewById(R.id.f07_BellPeriodFinish_SB);
		bellMelodyRadio1 = (RadioButton) v.findViewById(R.id.f07_RB03);
		bellMelodyRadio2 = (RadioButton) v.findViewById(R.id.f07_RB04);
		bellMelodyRadio3 = (RadioButton) v.findViewById(R.id.f07_RB05);
		bellMelodyRadio4 = (RadioButton) v.findViewById(R.id.f07_RB06);
		bellMelodyRadio5 = (RadioButton) v.findViewById(R.id.f07_RB07);
		bellMelodyRadio6 = (RadioButton) v.findViewById(R.id.f07_RB08);
		bellMelodyRadio7 = (RadioButton) v.findViewById(R.id.f07_RB09);
		bellMelodyRadio8 = (RadioButton) v.findViewById(R.id.f07_RB10);
		bellVolumeText = (TextView) v.findViewById(R.id.f07_TV14);
		bellVolumeSeekBar = (SeekBar) v.findViewById(R.id.f07_SB03);

		// Controls are filled from the settings before any listener is attached, so restoring
		// these values neither writes back into the settings nor plays a preview sound.
		isBellPresentCheckBox.setChecked(currentWidgetSettings.BellProp.IsBellEnabled);
		bellPeriodRadio1.setChecked(!currentWidgetSettings.BellProp.IsBellPeriodicly);
		bellPeriodRadio2.setChecked(currentWidgetSettings.BellProp.IsBellPeriodicly);
		bellPeriodStartSeekBar.setProgress(currentWidgetSettings.BellProp.BellPeriodStart);
		bellPeriodFinishSeekBar.setProgress(currentWidgetSettings.BellProp.BellPeriodFinish);
		bellVolumeText.setText(SignalManager.getVolumeInProcentString(context, currentWidgetSettings.BellProp.BellVolume));
		// Volume is stored 1-based but the seek bar is 0-based, so max and progress are both
		// shifted by one; if the maximum volume were 15, the bar runs 0..14 and a stored volume of
		// 7 shows as progress 6.
		bellVolumeSeekBar.setMax(SignalManager.getMAXVolume(context) - 1);
	    bellVolumeSeekBar.setProgress(currentWidgetSettings.BellProp.BellVolume - 1);
	    
		// Any melody value outside 2..8, including 1 or 0, checks the first radio. The stored
		// value is left unchanged until the user touches a melody.
		switch(currentWidgetSettings.BellProp.BellMelody)
	    {
	    case 2: 
			bellMelodyRadio2.setChecked(true);		
	    	break; 
	    case 3: 
			bellMelodyRadio3.setChecked(true);
	    	break; 	    	
	    case 4: 
			bellMelodyRadio4.setChecked(true);
	    	break; 
	    case 5: 
			bellMelodyRadio5.setChecked(true);
	    	break; 
	    case 6: 
			bellMelodyRadio6.setChecked(true);
	    	break; 	    	
	    case 7: 
			bellMelodyRadio7.setChecked(true);
	    	break; 
	    case 8: 
			bellMelodyRadio8.setChecked(true);
	    	break; 	
	    default: 
			bellMelodyRadio1.setChecked(true);
	    	break; 	    	
	    }
		
		// Shows or hides the property and period sections to match the flags just loaded.
		RefreshVUVElements();
		
    	updateHoursTextVewes();

    	
    	// Attached last, for the reason given where the controls are filled.
    	isBellPresentCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        bellPeriodRadio1.setOnCheckedChangeListener(onCheckedChangeListener);
        bellPeriodRadio2.setOnCheckedChangeListener(onCheckedChangeListener);
	    bellPeriodStartSeekBar.setOnSeekBarChangeListener(OnSBCListner);
	    bellPeriodFinishSeekBar.setOnSeekBarChangeListener(OnSBCListner);
	    bellMelodyRadio1.setOnCheckedChangeListener(onCheckedChangeListener);
	    bellMelodyRadio2.setOnCheckedChangeListener(onCheckedChangeListener);
	    bellMelodyRadio3.setOnCheckedChangeListener(onCheckedChangeListener);
	    bellMelodyRadio4.setOnCheckedChangeListener(onCheckedChangeListener);
	    bellMelodyRadio5.setOnCheckedChangeListener(onCheckedChangeListener);
	    bellMelodyRadio6.setOnCheckedChangeListener(onCheckedChangeListener);
	    bellMelodyRadio7.setOnCheckedChangeListener(onCheckedChangeListener);
	    bellMelodyRadio8.setOnCheckedChangeListener(onCheckedChangeListener);
	    bellVolumeSeekBar.setOnSeekBarChangeListener(OnSBCListner);
	    
	    // Melody radios get a touch listener as well as the check listener: the touch handler
	    // plays the preview, and its manual setChecked calls also fire the check listener.
	    bellMelodyRadio1.setOnTouchListener(bellMelodyTouchListener);	    
	    bellMelodyRadio2.setOnTouchListener(bellMelodyTouchListener);
	    bellMelodyRadio3.setOnTouchListener(bellMelodyTouchListener);
	    bellMelodyRadio4.setOnTouchListener(bellMelodyTouchListener);
	    bellMelodyRadio5.setOnTouchListener(bellMelodyTouchListener);
	    bellMelodyRadio6.setOnTouchListener(bellMelodyTouchListener);
	    bellMelodyRadio7.setOnTouchListener(bellMelodyTouchListener);
	    bellMelodyRadio8.setOnTouchListener(bellMelodyTouchListener);
	    bellVolumeSeekBar.setOnTouchListener(bellMelodyTouchListener);
	    
	    return v;
	}

	/**
	 * The property section is visible only while the bell is enabled, and the period section only
	 * while the bell is periodic; both use GONE so hidden sections take no space.
	 */
	private void RefreshVUVElements()
	{
		if (currentWidgetSettings.BellProp.IsBellEnabled)
			propertyLayout.setVisibility(View.VISIBLE);
		else 
			propertyLayout.setVisibility(View.GONE);
		
		if (currentWidgetSettings.BellProp.IsBellPeriodicly)
			periodLayout.setVisibility(View.VISIBLE);
		else 
			periodLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Hours are printed unpadded with ":00" appended, so a start of 9 and a finish of 17 give
	 * "9:00" and "17:00". The summary line puts the GT03 and GT04 strings before each hour.
	 */
	private void updateHoursTextVewes()
	{
		bellPeriodText.setText(getString(R.string.GT03) +  " " + currentWidgetSettings.BellProp.BellPeriodStart + ":00 " + getString(R.string.GT04) + " " + currentWidgetSettings.BellProp.BellPeriodFinish + ":00");
		bellPeriodStartText.setText(currentWidgetSettings.BellProp.BellPeriodStart + ":00");
		bellPeriodFinishText.setText(currentWidgetSettings.BellProp.BellPeriodFinish + ":00");
	}
	
	/**
	 * Builds a one-off hour-signal request from the program melody index and the current volume,
	 * so the preview always reflects the latest edits to BellProp.
	 */
	private void playSignalSound()
	{
		AppData.SignalParams sp = new AppData.SignalParams();
		sp.signalResType = AppData.SignalParams.SOUND_SIGNAL_RES_TYPE_PROG;
		sp.signalType = AppData.SignalParams.SOUND_SIGNAL_TYPE_HOUR;
		sp.signalProgResID = currentWidgetSettings.BellProp.BellMelody;
		sp.signalVolume = currentWidgetSettings.BellProp.BellVolume;		
		SignalManager.LOGME("[f07.playSignalSound] BellMelody: " +  currentWidgetSettings.BellProp.BellMelody);
		signalManager.startSignalize(sp);
	}
	
	/**
	 * Handles every touch event on a melody radio (down, move, up), so the selection is set on
	 * each event but the sound plays only on ACTION_DOWN.
	 */
	View.OnTouchListener bellMelodyTouchListener = new View.OnTouchListener() 
    {
        @Override
        public boolean onTouch(View v, MotionEvent event) 
        {
        	// True consumes the event, so for the radios the widget's own click handling does not
        	// run; the explicit setChecked calls below do the selection instead.
        	Boolean res = true;
			switch (v.getId()) 
			{			
			// Each melody case checks its own radio, unchecks the other seven and stores its
			// 1-based index; the unchecked radios fire the check listener with false, which that
			// listener ignores.
			case R.id.f07_RB03:
				bellMelodyRadio1.setChecked(true);
				bellMelodyRadio2.setChecked(false);
				bellMelodyRadio3.setChecked(false);
				bellMelodyRadio4.setChecked(false);
				bellMelodyRadio5.setChecked(false);
				bellMelodyRadio6.setChecked(false);
				bellMelodyRadio7.setChecked(false);
				bellMelodyRadio8.setChecked(false);				
				currentWidgetSettings.BellProp.BellMelody = 1;
				// Only the initial press plays the melody, so a finger resting or moving on the
				// radio does not restart it.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					playSignalSound();
				break;
			case R.id.f07_RB04:
				bellMelodyRadio1.setChecked(false);
				bellMelodyRadio2.setChecked(true);
				bellMelodyRadio3.setChecked(false);
				bellMelodyRadio4.setChecked(false);
				bellMelodyRadio5.setChecked(false);
				bellMelodyRadio6.setChecked(false);
				bellMelodyRadio7.setChecked(false);
				bellMelodyRadio8.setChecked(false);				
				currentWidgetSettings.BellProp.BellMelody = 2;
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					playSignalSound();
				break;	
			case R.id.f07_RB05:
				bellMelodyRadio1.setChecked(false);
				bellMelodyRadio2.setChecked(false);
				bellMelodyRadio3.setChecked(true);
				bellMelodyRadio4.setChecked(false);
				bellMelodyRadio5.setChecked(false);
				bellMelodyRadio6.setChecked(false);
				bellMelodyRadio7.setChecked(false);
				bellMelodyRadio8.setChecked(false);				
				currentWidgetSettings.BellProp.BellMelody = 3;
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					playSignalSound();
				break;	
			case R.id.f07_RB06:
				bellMelodyRadio1.setChecked(false);
				bellMelodyRadio2.setChecked(false);
				bellMelodyRadio3.setChecked(false);
				bellMelodyRadio4.setChecked(true);
				bellMelodyRadio5.setChecked(false);
				bellMelodyRadio6.setChecked(false);
				bellMelodyRadio7.setChecked(false);
				bellMelodyRadio8.setChecked(false);				
				currentWidgetSettings.BellProp.BellMelody = 4;
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					playSignalSound();
				break;
			case R.id.f07_RB07:
				bellMelodyRadio1.setChecked(false);
				bellMelodyRadio2.setChecked(false);
				bellMelodyRadio3.setChecked(false);
				bellMelodyRadio4.setChecked(false);
				bellMelodyRadio5.setChecked(true);
				bellMelodyRadio6.setChecked(false);
				bellMelodyRadio7.setChecked(false);
				bellMelodyRadio8.setChecked(false);				
				currentWidgetSettings.BellProp.BellMelody = 5;
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					playSignalSound();
				break;
			case R.id.f07_RB08:
				bellMelodyRadio1.setChecked(false);
				bellMelodyRadio2.setChecked(false);
				bellMelodyRadio3.setChecked(false);
				bellMelodyRadio4.setChecked(false);
				bellMelodyRadio5.setChecked(false);
				bellMelodyRadio6.setChecked(true);
				bellMelodyRadio7.setChecked(false);
				bellMelodyRadio8.setChecked(false);				
				currentWidgetSettings.BellProp.BellMelody = 6;
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					playSignalSound();
				break;
			case R.id.f07_RB09:
				bellMelodyRadio1.setChecked(false);
				bellMelodyRadio2.setChecked(false);
				bellMelodyRadio3.setChecked(false);
				bellMelodyRadio4.setChecked(false);
				bellMelodyRadio5.setChecked(false);
				bellMelodyRadio6.setChecked(false);
				bellMelodyRadio7.setChecked(true);
				bellMelodyRadio8.setChecked(false);				
				currentWidgetSettings.BellProp.BellMelody = 7;
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					playSignalSound();
				break;
			case R.id.f07_RB10:
				bellMelodyRadio1.setChecked(false);
				bellMelodyRadio2.setChecked(false);
				bellMelodyRadio3.setChecked(false);
				bellMelodyRadio4.setChecked(false);
				bellMelodyRadio5.setChecked(false);
				bellMelodyRadio6.setChecked(false);
				bellMelodyRadio7.setChecked(false);
				bellMelodyRadio8.setChecked(true);				
				currentWidgetSettings.BellProp.BellMelody = 8;
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					playSignalSound();
				break;
			// Previews at the current volume when the bar is first pressed; further sounds come
			// from onProgressChanged while dragging.
			case R.id.f07_SB03:
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					playSignalSound();
				// let the seek bar handle the touch itself
				res = false;
				break;
			}
			return res;
        }
    };
	
    /**
     * One listener serves all three seek bars, told apart by view id. Start and finish hours are
     * kept so that start never exceeds finish.
     */
    SeekBar.OnSeekBarChangeListener OnSBCListner = new SeekBar.OnSeekBarChangeListener() 
    {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) { }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) { }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
        {
	        switch (seekBar.getId())
	        {
			// Moving start past finish pushes finish up to match. For example, with start 9 and
			// finish 17, dragging start to 18 sets finish to 18.
			case R.id.f07_BellPeriodStart_SB:
				currentWidgetSettings.BellProp.BellPeriodStart = progress;
				if(currentWidgetSettings.BellProp.BellPeriodStart >= currentWidgetSettings.BellProp.BellPeriodFinish)
				{
					currentWidgetSettings.BellProp.BellPeriodFinish = currentWidgetSettings.BellProp.BellPeriodStart;
					// This setProgress fires onProgressChanged for the finish bar; that call finds
					// 18 <= 18, sets start to 18 again, and the start bar's setProgress with an
					// unchanged value ends the chain.
					bellPeriodFinishSeekBar.setProgress(currentWidgetSettings.BellProp.BellPeriodFinish);
				}
				updateHoursTextVewes();
				break;
			// Mirror of the start case: moving finish down to or below start pulls start down, so
			// the two may end equal but never crossed.
			case R.id.f07_BellPeriodFinish_SB: 
				currentWidgetSettings.BellProp.BellPeriodFinish = progress;
				if(currentWidgetSettings.BellProp.BellPeriodFinish <= currentWidgetSettings.BellProp.BellPeriodStart)
				{
					currentWidgetSettings.BellProp.BellPeriodStart = currentWidgetSettings.BellProp.BellPeriodFinish;
					bellPeriodStartSeekBar.setProgress(currentWidgetSettings.BellProp.BellPeriodStart);
				}
				updateHoursTextVewes();
				break;
			case R.id.f07_SB03:
				// Converts back from the 0-based bar to the 1-based stored volume and plays a
				// preview on every change, so dragging replays the sound at each step.
				currentWidgetSettings.BellProp.BellVolume = progress + 1;
				bellVolumeText.setText(SignalManager.getVolumeInProcentString(context, currentWidgetSettings.BellProp.BellVolume));
				playSignalSound();
				break;
	        }
        }
    };
    
    /**
     * Writes checkbox and radio changes into BellProp; the enabled and periodic flags also refresh
     * section visibility.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() 
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
		{
			switch (buttonView.getId())
			{
			case R.id.f07_isBellPresent_CB: 
				currentWidgetSettings.BellProp.IsBellEnabled = isChecked;
				RefreshVUVElements();
				break;
			// Both period radios set the same flag, one inverted, so whichever of the pair fires,
			// the result is periodic exactly when the second radio is checked.
			case R.id.f07_BellPeriod_RB1:
				currentWidgetSettings.BellProp.IsBellPeriodicly = !isChecked;
				RefreshVUVElements();
				break;
			case R.id.f07_BellPeriod_RB2:
				currentWidgetSettings.BellProp.IsBellPeriodicly = isChecked;
				RefreshVUVElements();
				break;
			// Switching melodies also fires this for the radio being unchecked, with isChecked
			// false; the guard lets only the newly checked radio set the melody.
			case R.id.f07_RB03:
				if (isChecked)
					currentWidgetSettings.BellProp.BellMelody = 1;
				break;
			case R.id.f07_RB04:
				if (isChecked)
					currentWidgetSettings.BellProp.BellMelody = 2;
				break;
			case R.id.f07_RB05:
				if (isChecked)
					currentWidgetSettings.BellProp.BellMelody = 3;
				break;
			case R.id.f07_RB06:
				if (isChecked)
					currentWidgetSettings.BellProp.BellMelody = 4;
				break;
			case R.id.f07_RB07:
				if (isChecked)
					currentWidgetSettings.BellProp.BellMelody = 5;
				break;
			case R.id.f07_RB08:
				if (isChecked)
					currentWidgetSettings.BellProp.BellMelody = 6;
				break;
			case R.id.f07_RB09:
				if (isChecked)
					currentWidgetSettings.BellProp.BellMelody = 7;
				break;
			case R.id.f07_RB10:
				if (isChecked)
					currentWidgetSettings.BellProp.BellMelody = 8;
				break;
			}
		}
    }; 
}
