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
     * Builds a plain info dialog with no buttons; setCancelable(false) means back press and outside
     * taps cannot dismiss it either. A00 hides it when the data update ends.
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
