package com.lanrilia.WorldAnalogClockWidget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Confirmation dialog that reports the theme ID back to the hosting activity when OK is pressed;
 * the host activity must implement d07_ResultListenerInterface or the click throws
 * ClassCastException.
 */
public class d07 extends DialogFragment{
    public final static String FRAME_STRING_ID="d07_frame";
    private long themeID;

    //Interface to comunicate with activity
    public interface d07_ResultListenerInterface{void d07_DialogResultSeted(long themeID, Boolean okResult);}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //Build AlertDialog object
        // and return it
        AlertDialog.Builder adb=new AlertDialog.Builder(getActivity());
        //Set dialog header title string
        adb.setTitle(R.string.d07_t00);
        //Set dialog main caption string
        adb.setMessage(R.string.d07_t01);

        //Set dialog icon
        adb.setIcon(android.R.drawable.ic_dialog_info);
        //Set positive button title and add clickListener
        adb.setPositiveButton(R.string.d07_t02, this.okListener);
        //Set negative button title without listener
        adb.setNegativeButton(R.string.d07_t03, null);
        // Cancel passes a null listener, so only OK ever reaches the activity; a declined dialog
        // sends no callback at all.
        return adb.create();
    }
    //This is listener on "OK" button
    DialogInterface.OnClickListener okListener=new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            ((d07_ResultListenerInterface)getActivity()).d07_DialogResultSeted(themeID, true);
        }
    };

    /**
     * Call before showing; themeID is a plain field, not a fragment argument, so it is lost if the
     * system recreates the fragment.
     */
    public void setThemeID(long newThemeID){themeID=newThemeID;}
}
