package com.lanrilia.WorldAnalogClockWidget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Non-cancelable info dialog.
 */
public class d01 extends DialogFragment{

    /**
     * Builds a plain info dialog; setCancelable(false) means back press and outside taps cannot
     * dismiss it, so the message buttons are its only way out.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());

        setCancelable(false);
        adb.setIcon(android.R.drawable.ic_dialog_info);
        adb.setTitle(getString(R.string.d01_t00));
        adb.setMessage(getString(R.string.d01_t01));

        return adb.create();
    }
}
