/*
 * Shows twelve checkboxes that edit two packed numbers in the shared widget settings: seven boxes
 * map to positions 1 to 7 of MenuSettings.PrimaryElements and five map to positions 1 to 5 of
 * MenuSettings.SecondaryElements. onCreateView reads each position through TimeCalc to set the
 * boxes' starting states, and only then attaches one shared listener. The listener writes each
 * toggle back through TimeCalc, then calls checkForCheck so that at least one primary box stays
 * checked.
 */
package com.lanrilia.WorldAnalogClockWidget;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class F13 extends Fragment {
	
	/**
	 * Taken from the inflated view in onCreateView, so it is null until that method has run.
	 */
	Context context;
	/**
	 * Primary boxes; the digit suffix is the position passed to TimeCalc, so cb03 reads and writes
	 * position 3 of PrimaryElements.
	 */
	CheckBox f13_f01_cb01, f13_f01_cb02, f13_f01_cb03, f13_f01_cb04,
			f13_f01_cb05, f13_f01_cb06, f13_f01_cb07;
	/**
	 * Secondary boxes; same suffix-to-position rule, against SecondaryElements.
	 */
	CheckBox f13_f02_cb01, f13_f02_cb02, f13_f02_cb03, f13_f02_cb04,
			f13_f02_cb05;
	/**
	 * Must be assigned from outside before onCreateView runs, because both onCreateView and the
	 * listener dereference it without a null check; edits are made in place on this object.
	 */
	AppData.WidgetSettingsClass currentWidgetSettings;
	
	
    /**
     * Every findViewById result is used without a null check, so the f13 layout must contain all
     * twelve ids.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f13, null);
    	context = v.getContext();
    	
    	f13_f01_cb01 = (CheckBox)v.findViewById(R.id.f13_f01_cb01);
    	f13_f01_cb02 = (CheckBox)v.findViewById(R.id.f13_f01_cb02);
    	f13_f01_cb03 = (CheckBox)v.findViewById(R.id.f13_f01_cb03);
    	f13_f01_cb04 = (CheckBox)v.findViewById(R.id.f13_f01_cb04);
    	f13_f01_cb05 = (CheckBox)v.findViewById(R.id.f13_f01_cb05);
    	f13_f01_cb06 = (CheckBox)v.findViewById(R.id.f13_f01_cb06);
    	f13_f01_cb07 = (CheckBox)v.findViewById(R.id.f13_f01_cb07);
    	
    	f13_f02_cb01 = (CheckBox)v.findViewById(R.id.f13_f02_cb01);
    	f13_f02_cb02 = (CheckBox)v.findViewById(R.id.f13_f02_cb02);
    	f13_f02_cb03 = (CheckBox)v.findViewById(R.id.f13_f02_cb03);
    	f13_f02_cb04 = (CheckBox)v.findViewById(R.id.f13_f02_cb04);
    	f13_f02_cb05 = (CheckBox)v.findViewById(R.id.f13_f02_cb05);
    	
    	// FirstMenu
    	f13_f01_cb01.setChecked(TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.PrimaryElements, (byte) 1));
    	f13_f01_cb02.setChecked(TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.PrimaryElements, (byte) 2));
    	f13_f01_cb03.setChecked(TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.PrimaryElements, (byte) 3));
    	f13_f01_cb04.setChecked(TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.PrimaryElements, (byte) 4));
    	f13_f01_cb05.setChecked(TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.PrimaryElements, (byte) 5));
    	f13_f01_cb06.setChecked(TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.PrimaryElements, (byte) 6));
    	f13_f01_cb07.setChecked(TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.PrimaryElements, (byte) 7));
    	
    	// Secondary positions stop at 5, so any higher positions in SecondaryElements are neither
    	// shown nor changed here.
    	f13_f02_cb01.setChecked(TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.SecondaryElements, (byte) 1));
    	f13_f02_cb02.setChecked(TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.SecondaryElements, (byte) 2));
    	f13_f02_cb03.setChecked(TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.SecondaryElements, (byte) 3));
    	f13_f02_cb04.setChecked(TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.SecondaryElements, (byte) 4));
    	f13_f02_cb05.setChecked(TimeCalc.isBitOfNumberFrom1To12True(currentWidgetSettings.MenuSettings.SecondaryElements, (byte) 5));
    	
    	// Listeners are attached only after the starting states are set, so the setChecked calls
    	// above write nothing back and do not run checkForCheck.
    	f13_f01_cb01.setOnCheckedChangeListener(onCCListener);
    	f13_f01_cb02.setOnCheckedChangeListener(onCCListener);
    	f13_f01_cb03.setOnCheckedChangeListener(onCCListener);
    	f13_f01_cb04.setOnCheckedChangeListener(onCCListener);
    	f13_f01_cb05.setOnCheckedChangeListener(onCCListener);
    	f13_f01_cb06.setOnCheckedChangeListener(onCCListener);
    	f13_f01_cb07.setOnCheckedChangeListener(onCCListener);
    	
    	f13_f02_cb01.setOnCheckedChangeListener(onCCListener);
    	f13_f02_cb02.setOnCheckedChangeListener(onCCListener);
    	f13_f02_cb03.setOnCheckedChangeListener(onCCListener);
    	f13_f02_cb04.setOnCheckedChangeListener(onCCListener);
    	f13_f02_cb05.setOnCheckedChangeListener(onCCListener);
    	
    	return v;
    }
    
    
    
    /**
     * Enforces the rule that the primary group never ends up empty; the secondary group has no
     * such rule and may be fully cleared.
     */
    private void checkForCheck() {
    	if (!(f13_f01_cb01.isChecked() || f13_f01_cb02.isChecked() || f13_f01_cb03.isChecked() ||
    		  f13_f01_cb04.isChecked() || f13_f01_cb05.isChecked() || f13_f01_cb06.isChecked() ||
    		  f13_f01_cb07.isChecked())) {
    		// Checking cb01 re-enters onCheckedChanged. For example, unchecking cb03 when it is
    		// the last checked box clears position 3, then this line sets position 1 through the
    		// nested call, whose own checkForCheck now sees cb01 checked and stops.
    		f13_f01_cb01.setChecked(true);
    	}
	}
    
    /**
     * Shared by all twelve boxes; the box's view id selects which number and position change, and
     * TimeCalc returns the updated value that replaces the stored one.
     */
    CompoundButton.OnCheckedChangeListener onCCListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	    	switch (buttonView.getId()) {
			case R.id.f13_f01_cb01:
				currentWidgetSettings.MenuSettings.PrimaryElements = 
						TimeCalc.setBitOfNumberFrom1To12(currentWidgetSettings.MenuSettings.PrimaryElements, (byte) 1, isChecked);
				break;
			case R.id.f13_f01_cb02:
				currentWidgetSettings.MenuSettings.PrimaryElements = 
						TimeCalc.setBitOfNumberFrom1To12(currentWidgetSettings.MenuSettings.PrimaryElements, (byte) 2, isChecked);
				break;
			case R.id.f13_f01_cb03:
				currentWidgetSettings.MenuSettings.PrimaryElements = 
						TimeCalc.setBitOfNumberFrom1To12(currentWidgetSettings.MenuSettings.PrimaryElements, (byte) 3, isChecked);
				break;
			case R.id.f13_f01_cb04:
				currentWidgetSettings.MenuSettings.PrimaryElements = 
						TimeCalc.setBitOfNumberFrom1To12(currentWidgetSettings.MenuSettings.PrimaryElements, (byte) 4, isChecked);
				break;
			case R.id.f13_f01_cb05:
				currentWidgetSettings.MenuSettings.PrimaryElements = 
						TimeCalc.setBitOfNumberFrom1To12(currentWidgetSettings.MenuSettings.PrimaryElements, (byte) 5, isChecked);
				break;
			case R.id.f13_f01_cb06:
				currentWidgetSettings.MenuSettings.PrimaryElements = 
						TimeCalc.setBitOfNumberFrom1To12(currentWidgetSettings.MenuSettings.PrimaryElements, (byte) 6, isChecked);
				break;
			case R.id.f13_f01_cb07:
				currentWidgetSettings.MenuSettings.PrimaryElements = 
						TimeCalc.setBitOfNumberFrom1To12(currentWidgetSettings.MenuSettings.PrimaryElements, (byte) 7, isChecked);
				break;
				
			case R.id.f13_f02_cb01:
				currentWidgetSettings.MenuSettings.SecondaryElements = 
						TimeCalc.setBitOfNumberFrom1To12(currentWidgetSettings.MenuSettings.SecondaryElements, (byte) 1, isChecked);
				break;
			case R.id.f13_f02_cb02:
				currentWidgetSettings.MenuSettings.SecondaryElements = 
						TimeCalc.setBitOfNumberFrom1To12(currentWidgetSettings.MenuSettings.SecondaryElements, (byte) 2, isChecked);
				break;
			case R.id.f13_f02_cb03:
				currentWidgetSettings.MenuSettings.SecondaryElements = 
						TimeCalc.setBitOfNumberFrom1To12(currentWidgetSettings.MenuSettings.SecondaryElements, (byte) 3, isChecked);
				break;
			case R.id.f13_f02_cb04:
				currentWidgetSettings.MenuSettings.SecondaryElements = 
						TimeCalc.setBitOfNumberFrom1To12(currentWidgetSettings.MenuSettings.SecondaryElements, (byte) 4, isChecked);
				break;
			case R.id.f13_f02_cb05:
				currentWidgetSettings.MenuSettings.SecondaryElements = 
						TimeCalc.setBitOfNumberFrom1To12(currentWidgetSettings.MenuSettings.SecondaryElements, (byte) 5, isChecked);
				break;
			// Ids outside the twelve change nothing, though checkForCheck and the log still run.
			default:
				break;
			}
	    	
	    	// Runs after every toggle, including secondary ones; the primary group can only be
	    	// empty after an unchecking, so this normally returns without changes.
	    	checkForCheck();
	    	// Logs PrimaryElements even when a secondary box changed, and logs twice when
	    	// checkForCheck re-checks cb01.
	    	SignalManager.LOGME("[f13.onCCListener] PrimaryElements = " + currentWidgetSettings.MenuSettings.PrimaryElements);
		}
	};
}
