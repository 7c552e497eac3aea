/*
 * Edits the time zone part of a widget's settings. A spinner lists the zone IDs known to
 * Joda-Time, a checkbox toggles whether a text label is shown, and an edit field and a button set
 * the label text. Each listener writes straight into currentWidgetSettings.TimeZoneProperty. That
 * object must be assigned before onCreateView runs, because the method reads it to preselect the
 * spinner, checkbox and text. The label layout is shown or hidden from the stored flag whenever
 * the checkbox changes.
 */
package com.lanrilia.WorldAnalogClockWidget;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.Set;

import org.joda.time.DateTimeZone;

public class F00 extends Fragment {
    // Label Text Field Changed Event Handler
    TextWatcher textChangedListener = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // The label text is copied on every keystroke, so the settings always hold the field's
            // contents with no separate save step.
            currentWidgetSettings.TimeZoneProperty.TextLabelText = s.toString();
        }
    };

    // Rename City Button Click Event handler
    View.OnClickListener ButtonClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Replaces the label with the last segment of the selected zone ID, for example
            // "America/New_York" gives "New_York". Setting the field then fires the text watcher,
            // which stores the same value again.
            currentWidgetSettings.TimeZoneProperty.TextLabelText = getCityName(String
                    .valueOf(timeZoneSpinner.getSelectedItem()));
            labelEditText.setText(currentWidgetSettings.TimeZoneProperty.TextLabelText);
        }
    };

    // Checkboxes Clicks Event Handler
    CheckBox.OnCheckedChangeListener onCheckedChangeListener = new CheckBox.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Reads the checkbox itself rather than isChecked; both hold the same state here.
            currentWidgetSettings.TimeZoneProperty.TextLabelIsShowing = labelCheckBox
                    .isChecked();
            initVisibilityOfLayers();
        }
    };

    AdapterView.OnItemSelectedListener OnTimeZoneSelectedListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view,
                int pos, long id) {
            // Stores the item's text, which is the same form that getTimeZoneSpinnerIndex compares
            // against when the page is opened again.
            currentWidgetSettings.TimeZoneProperty.TimeZoneID = String.valueOf(timeZoneSpinner.getSelectedItem());
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Must be set by the owner before the view is created, since onCreateView and every handler
     * dereference it.
     */
    AppData.WidgetSettingsClass currentWidgetSettings;

    EditText labelEditText;

    Spinner timeZoneSpinner;

    LinearLayout labelLayout;

    Button cityNameButton;

    CheckBox labelCheckBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f00, null);
        timeZoneSpinner = (Spinner) v.findViewById(R.id.f00_TZSelect_SPNR);
        labelCheckBox = (CheckBox) v.findViewById(R.id.f00_CB1);
        labelLayout = (LinearLayout) v.findViewById(R.id.f00_LL1);
        labelEditText = (EditText) v.findViewById(R.id.f00_ET1);
        cityNameButton = (Button)v.findViewById(R.id.f00_BT1);
        
        // The adapter must be filled before getTimeZoneSpinnerIndex runs, since that method walks
        // the adapter's items.
        initTimeZonesSpinnerContent();
        cityNameButton.setOnClickListener(ButtonClickListener);
        labelCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        timeZoneSpinner.setOnItemSelectedListener(OnTimeZoneSelectedListener);
        labelEditText.addTextChangedListener(textChangedListener);
        
        // Установка значений спинера
        timeZoneSpinner.setSelection(getTimeZoneSpinnerIndex(currentWidgetSettings.TimeZoneProperty.TimeZoneID));
        // The listeners are already attached, so restoring these values can run the handlers,
        // which write the same values back.
        labelCheckBox.setChecked(currentWidgetSettings.TimeZoneProperty.TextLabelIsShowing);
        labelEditText.setText(currentWidgetSettings.TimeZoneProperty.TextLabelText);
        
        initVisibilityOfLayers();
        return v;
    }    
    
    private void initTimeZonesSpinnerContent(){
        //выделение данных по часовым поясам
        Set<String> zones = DateTimeZone.getAvailableIDs();
        // The set is copied into an array in its iteration order, which becomes the spinner's
        // display order.
        String[] data = new String[zones.size()];
        int i = 0;
        for(String zone : zones){
            data[i] = zone;
            i++;
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_spinner_item, data);
        spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeZoneSpinner.setAdapter(spinnerAdapter);
    }    

    private int getTimeZoneSpinnerIndex(String TimeZoneID){
        // Falls back to index 0 when the ID is not found or is null. If the ID matched more than
        // one item, the last match would win.
        int res = 0;
        
        for (int i = 0; i < timeZoneSpinner.getAdapter().getCount(); i++) {
            if(String.valueOf(timeZoneSpinner.getItemAtPosition(i)).equals(TimeZoneID)){
                res = i;
            }
        }
        return res;
    }
    
    private void initVisibilityOfLayers() {
        if (currentWidgetSettings.TimeZoneProperty.TextLabelIsShowing) {
            labelLayout.setVisibility(View.VISIBLE);
        } else {
            labelLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Walks the ID from its end and prepends characters until the first '/' from the right. An ID
     * with no slash, such as "UTC", is returned whole, and a trailing slash gives an empty string.
     */
    public static String getCityName(String TimeZoneID) {
        String CityName = "";
        int Length = TimeZoneID.length();

        for (int i = 0; i < Length; i++) {
            char tmpChar = TimeZoneID.charAt(Length - 1 - i);
            if (tmpChar == '/') {
                break;
            }
            CityName = tmpChar + CityName;
        }
        return CityName;
    }    
}
