/*
 * Shows a three-button menu (edit, delete, cancel) for one element and reports the choice to the
 * host activity, which must implement d11_ResultListenerInterface. The caller fills the public
 * elementID and operationID before showing it; onCreateView picks the edit and delete labels from
 * operationID. onSaveInstanceState stores both IDs and the top of onCreateView reads them back, so
 * a re-created menu still reports the right element.
 */
package com.lanrilia.WorldAnalogClockWidget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class d11 extends DialogFragment {
    public long elementID;
    public byte operationID;
    Button editButton;
    Button deleteButton;
    Button cancelButton;

    //Interface to comunicate with activity
    public interface d11_ResultListenerInterface{
        void d11_DialogResultSeted(byte operationID, long elementID, int operationResult);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,    Bundle savedInstanceState) {
        // A re-created menu gets back the IDs that its caller set
        if (savedInstanceState != null) {
            // The current field value is the fallback, so a missing key leaves whatever the caller
            // set.
            elementID = savedInstanceState.getLong("d11_elementID", elementID);
            operationID = savedInstanceState.getByte("d11_operationID", operationID);
        }
        //Set menu title string
        getDialog().setTitle(R.string.d11_t01);
        //Reference to root layout
        View v = inflater.inflate(R.layout.d11, container);

        //Get references to form objects
        editButton=(Button)v.findViewById(R.id.d11_BT01);
        deleteButton=(Button)v.findViewById(R.id.d11_BT02);
        cancelButton=(Button)v.findViewById(R.id.d11_BT03);

        // An operationID matching neither case leaves the edit and delete buttons with the text
        // from the layout.
        switch(operationID){
            case AppData.DIALOGS_OPERATION_WITH_ALARMS:
                editButton.setText(R.string.d11_t02);
                deleteButton.setText(R.string.d11_t03);
                break;
            case AppData.DIALOGS_OPERATION_WITH_SECTORS:
                editButton.setText(R.string.d11_t05);
                deleteButton.setText(R.string.d11_t06);
                break;
        }

        //Add listeners to buttons
        editButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        return v;
    }

    //Button click listener
    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Result codes are 1 for edit, 2 for delete and 0 for cancel; a click from any other
            // view also stays 0, so the activity treats it as cancel.
            int resultID=0;
            //Get pressed button by view ID
            switch(view.getId()){
                case R.id.d11_BT01: resultID=1;break;
                case R.id.d11_BT02: resultID=2;break;
                case R.id.d11_BT03: resultID=0;break;
            }

            ((d11_ResultListenerInterface)getActivity()).d11_DialogResultSeted(operationID, elementID, resultID);
            // The activity is told first and the menu is closed after, for every button.
            dismiss();
        }
    };

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back at the top of onCreateView.
        outState.putLong("d11_elementID", elementID);
        outState.putByte("d11_operationID", operationID);
    }
}
