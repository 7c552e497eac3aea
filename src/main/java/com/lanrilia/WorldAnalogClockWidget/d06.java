/*
 * Shows an alert dialog asking the user to confirm an action on a theme. Only the positive button
 * reports back: it passes the public ThemeID and ThemeName fields, which the caller sets before
 * showing the dialog, to the hosting activity with RetCond true.
 */
package com.lanrilia.WorldAnalogClockWidget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class d06 extends DialogFragment{

	public static final String FRAME_STRING_ID = "d06_frame";
	
	public String ThemeName;
	public long ThemeID;
    
	DialogInterface.OnClickListener d06_OK_Listener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {

            // The hosting activity must implement d06_ResultListenerInterface, or this cast throws
            // ClassCastException.
            d06_ResultListenerInterface activity = 
                (d06_ResultListenerInterface) d06.this.getActivity();
    		
    		// confirm to the activity...
    		activity.d06_DialogResultSeted(ThemeID, ThemeName, true);
		}
	};

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());

		adb.setTitle(R.string.d06_t00);
		adb.setMessage(R.string.d06_t01);
		adb.setIcon(android.R.drawable.ic_dialog_info);
		adb.setPositiveButton(R.string.d06_t02, d06_OK_Listener);
		// A null listener means the negative button only closes the dialog, with no callback.
		adb.setNegativeButton(R.string.d06_t03, null);
		return adb.create();
	}
	
	public interface d06_ResultListenerInterface {
	    // Этот метод будет вызван при нажатии ОК.
	    void d06_DialogResultSeted(long ThemeID, String ThemeName, Boolean RetCond);
	}
}
