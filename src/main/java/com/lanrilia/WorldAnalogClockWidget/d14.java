/*
 * Lists every placed widget with its time zone, label and alarm count, and lets the user tick some
 * and delete them. onCreateView builds the adapter over the shared widgetList, then
 * refreshWidgetList fills that list from WidgetProvider and SQLiteDataControl. The adapter calls
 * d14_adapter_CheckBoxPressed on each tick change, which shows the delete button only while
 * something is ticked. Delete removes the IDs the adapter collects and closes the whole host
 * activity; cancel only closes the dialog.
 */
package com.lanrilia.WorldAnalogClockWidget;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class d14 extends DialogFragment implements d14_adapter.d14_adapter_Interface{
    Context context;
    ListView listView;
    d14_adapter adapter;
    Button deleteButton;
    Button cancelButton;

    /**
     * The adapter holds this same list object; it is cleared and refilled in place, never
     * replaced, so notifyDataSetChanged is enough for the adapter to see new rows.
     */
    ArrayList<AppData.PhantomWidgetRecordClass> widgetList = new ArrayList<AppData.PhantomWidgetRecordClass>();

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Set menu title string
        getDialog().setTitle(R.string.d14_t01);
        //Reference to root layout
        View v = inflater.inflate(R.layout.d14, container);
        //Get current context
        context=v.getContext();
        deleteButton =(Button)v.findViewById(R.id.d14_bt01);
        cancelButton =(Button)v.findViewById(R.id.d14_bt02);
        listView=(ListView)v.findViewById(R.id.d14_ListView);

        // The adapter must exist before refreshWidgetList runs, because that method ends with
        // adapter.notifyDataSetChanged and reads context set just above.
        adapter =new d14_adapter(context, this, widgetList);
        listView.setAdapter(adapter);
        //Set button listeners
        deleteButton.setOnClickListener(buttonClickListener);
        cancelButton.setOnClickListener(buttonClickListener);

        refreshWidgetList();
        return v;
    }

    /**
     * Rebuilds the rows from scratch: for each widget ID it reads the stored settings and counts
     * that widget's alarms, so two widgets give two rows. Every row starts unticked, so ticks made
     * before a refresh are lost.
     */
    public void refreshWidgetList(){
        AppData.PhantomWidgetRecordClass newWidgetListRecord;
        int[] allWidgetIDs;
        AppData.WidgetSettingsClass currWS;
        widgetList.clear();
        allWidgetIDs= WidgetProvider.getAllWidgetIDs(context);
        for(int i=0;i<allWidgetIDs.length;i++){
            currWS=SQLiteDataControl.readWSFromTable(context,allWidgetIDs[i]);
            newWidgetListRecord=new AppData.PhantomWidgetRecordClass();
            newWidgetListRecord.WidgetID=currWS.WidgetID;
            newWidgetListRecord.TimeZoneName=currWS.TimeZoneProperty.TimeZoneID;
            newWidgetListRecord.TextLabel=currWS.TimeZoneProperty.TextLabelText;
            newWidgetListRecord.AlarmCount=SQLiteDataControl.getWidgetAlarmsCount(context, currWS.WidgetID);
            newWidgetListRecord.IsChecked=false;
            widgetList.add(newWidgetListRecord);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void d14_adapter_CheckBoxPressed(Boolean isAnyChecked) {
        // Receives whether any row is still ticked after a change, so unticking the last row hides
        // the button again.
        if(isAnyChecked){
            deleteButton.setVisibility(View.VISIBLE);
        }else{
            deleteButton.setVisibility(View.GONE);
        }
    }

    View.OnClickListener buttonClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch(view.getId()){
                case R.id.d14_bt01: //Delete selected Phantom Widgets
                    // After deleting, the host activity is finished instead of only dismissing, so
                    // the list is not refreshed in this dialog.
                    WidgetProvider.deleteWidgetWithIDs(context, adapter.getWidgetsIDForDelete());
                    getActivity().finish();
                    break;
                case R.id.d14_bt02: //Close dialog
                    dismiss();
                    break;
            }
        }
    };
}
