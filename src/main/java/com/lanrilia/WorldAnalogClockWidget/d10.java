package com.lanrilia.WorldAnalogClockWidget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Hello/agreement dialog shown until the user accepts the version in
 * HELLO_MESSAGE_CURRENT_VERSION; the accepted version is saved in shared preferences file "SP".
 */
public class d10 extends DialogFragment {
    /**
     * Returned when no version has been stored yet; it must differ from
     * HELLO_MESSAGE_CURRENT_VERSION, or the dialog would never show on a fresh install.
     */
    public final static int HELLO_MESSAGE_LAST_USER_SOW_VERSION_UNKNOWN=0;
    //Increment this number for show hello message to user
    public final static int HELLO_MESSAGE_CURRENT_VERSION=1;
    //Dialog frame ID
    public final static String FRAME_STRING_ID="d10_frame";
    //Shared preferences field for store information about last user show hello message version
    public final static String SPREF_FILD_LAST_USER_SHOW_HELLO_MESSAGE_VERSION ="F_01";

    //Interface to comunicate with activity
    public interface d10_ResultListenerInterface{void d10_DialogResultSeted(Boolean agrimentResponsed);}

    d10_ResultListenerInterface resultListener;

    /**
     * Not cancelable and with only an OK button, so the user can leave only by accepting.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //Get reference to connected activity
        resultListener=(d10_ResultListenerInterface)getActivity();

        //Build AlertDialog object
        AlertDialog.Builder adb=new AlertDialog.Builder(getActivity());

        //Disable dialog cancel by tabing out of Dialog border, or use device "Back" button
        this.setCancelable(false);

        //Set dialog icon
        adb.setIcon(android.R.drawable.ic_dialog_info);
        //Set positive button title and add clickListener
        adb.setPositiveButton(R.string.d09_t02, okListener);
        //Set dialog header title string
        adb.setTitle(R.string.d10_t01);

        //Set dialog main caption string
        adb.setMessage(R.string.d10_t02);

        return adb.create();
    }

    //Cancel listener, reports a declined agreement (not attached to the dialog)
    DialogInterface.OnCancelListener cancelListener=new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Since this listener is not attached to the dialog, the false result is never sent by
            // the code shown.
            resultListener.d10_DialogResultSeted(false);
        }
    };

    //This is listener on "OK" button
    DialogInterface.OnClickListener okListener=new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The activity is told first and the version is saved afterwards; if the activity
            // finishes here, getActivity() below may return null.
            resultListener.d10_DialogResultSeted(true);
            //Store information about user agriment for all widgets
            setLastHMAgrimedVersion(getActivity().getApplicationContext());
        }
    };

    //Method for store last hello message agrimed version on shared preferences
    private static void setLastHMAgrimedVersion(Context context){
        // MODE_MULTI_PROCESS together with commit() makes the write synchronous, so widget
        // processes reading "SP" see the new version at once.
        final SharedPreferences sPref = context.getSharedPreferences("SP", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed=sPref.edit();
        ed.putInt(SPREF_FILD_LAST_USER_SHOW_HELLO_MESSAGE_VERSION, HELLO_MESSAGE_CURRENT_VERSION);
        ed.commit();
        SignalManager.LOGME("[d10.setLastHMAgrimedVersion] res="+HELLO_MESSAGE_CURRENT_VERSION);
    }

    //Method for check up availability for show hello message for user
    public static Boolean isAgrimentNeeded(Context context){
        Boolean res;
        // Any stored value other than the current one, older or newer, makes the agreement
        // required again.
        res=(getLastHMAgrimedVersion(context)!=HELLO_MESSAGE_CURRENT_VERSION);
        SignalManager.LOGME("[d10.isAgrimentNeeded] res="+res.toString());
        return res;
    }

    //Method for read information about last agrimed HM version on shared preferences
    //If unknown version return HELLO_MESSAGE_LAST_USER_SOW_VERSION_UNKNOWN
    private static int getLastHMAgrimedVersion(Context context){
        int res;
        final SharedPreferences sPref=context.getSharedPreferences("SP", Context.MODE_MULTI_PROCESS);
        res=sPref.getInt(SPREF_FILD_LAST_USER_SHOW_HELLO_MESSAGE_VERSION, HELLO_MESSAGE_LAST_USER_SOW_VERSION_UNKNOWN);
        SignalManager.LOGME("[d10.getLastHMAgrimedVersion] res="+res);
        return res;
    }
}
