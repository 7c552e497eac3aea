package com.lanrilia.WorldAnalogClockWidget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Confirmation dialog whose message depends on operationID_l; OK returns both IDs unchanged to the
 * hosting activity.
 */
public class d09 extends DialogFragment{
    public final static String FRAME_STRING_ID="d09_frame";
    //Operation ID
    public byte operationID_l=-1;
    //Selected Element ID
    public long elementID_l=-1L;

    //Interface to comunicate with activity
    public interface d09_ResultListenerInterface{void d09_DialogResultSeted(byte operationID, long elementID);}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A re-created dialog gets back the IDs that its caller set
        if (savedInstanceState != null) {
            operationID_l = savedInstanceState.getByte("d09_operationID", operationID_l);
            elementID_l = savedInstanceState.getLong("d09_elementID", elementID_l);
        }
        //Build AlertDialog object
        // and return it
        AlertDialog.Builder adb=new AlertDialog.Builder(getActivity());
        //Set dialog header title string
        adb.setTitle(R.string.d09_t00);
        //Set dialog main caption string according to operation
        switch(operationID_l){
            // Only operations 1 and 2 set a message; any other value, including the default -1,
            // shows a dialog with a title and no message.
            case AppData.DIALOGS_OPERATION_WITH_ALARMS:
                adb.setMessage(R.string.d09_t01);
                break;
            case AppData.DIALOGS_OPERATION_WITH_SECTORS:
                adb.setMessage(R.string.d09_t04);
                break;
        }
        //Set dialog icon
        adb.setIcon(android.R.drawable.ic_dialog_info);
        //Set positive button title and add clickListener
        adb.setPositiveButton(R.string.d09_t02, this.okListener);
        //Set negative button title without listener
        adb.setNegativeButton(R.string.d09_t03, null);
        // Both IDs live in public fields, not arguments; onSaveInstanceState keeps them when the
        // fragment is re-created.
        return adb.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putByte("d09_operationID", operationID_l);
        outState.putLong("d09_elementID", elementID_l);
    }

    //This is listener on "OK" button
    DialogInterface.OnClickListener okListener=new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            ((d09_ResultListenerInterface)getActivity()).d09_DialogResultSeted(operationID_l, elementID_l);
        }
    };

}
