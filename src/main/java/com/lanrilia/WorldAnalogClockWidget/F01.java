/*
 * Edits the theme part of a widget's settings. Radio buttons choose day, night or automatic
 * switching, and two seek bars set the daytime hours that automatic switching uses. Buttons open
 * dialogs to pick, edit or save a theme. currentWidgetSettings must be assigned before
 * onCreateView, which reads its ThemeView and ThemeSettings to set up the controls and draw the
 * day and night previews. The listeners write straight into ThemeView, and the period controls are
 * visible only in automatic mode.
 */
package com.lanrilia.WorldAnalogClockWidget;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

public class F01 extends Fragment {
    /**
     * Taken from the inflated view and used for the database lookup of the theme name.
     */
    Context context;

    AppData.WidgetSettingsClass currentWidgetSettings;

    ImageView dayThemePreviewImage;

    ImageView nightThemePreviewImage;

    Button selectThemeButton;

    Button editThemeButton;

    Button saveThemeButton;

    RadioButton dayThemeRadio;

    RadioButton nightThemeRadio;

    RadioButton autoThemeRadio;

    TextView themeNameText;
    
    LinearLayout dayPeriodLayout;
    
    SeekBar dayPeriodStartSeekBar;
    
    SeekBar dayPeriodEndSeekBar;
    
    TextView dayNightPeriodText;
    
    TextView dayPeriodStartValueText;

    TextView dayPeriodEndValueText;

    /**
     * Captured once in onCreateView. If the widget settings later get a new ThemeSettings object,
     * this field keeps pointing at the old one until the view is created again.
     */
    AppData.ThemeSettingsClass currentThemeSettings;

    /**
     * Holds the default density until onCreateView reads the screen's real value, which the
     * preview bitmaps are rendered with.
     */
    int DisplayDPI = DisplayMetrics.DENSITY_DEFAULT;

    SeekBar.OnSeekBarChangeListener OnSBCListner = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {

            // The start bar's progress P means start hour P, while the end bar's P means end hour
            // P+1. Each branch pushes the other bar so the start stays before the end. Example:
            // end at 10 (bar at 9) and the start moved to 12, so the end becomes 13 and the end
            // bar is set to 12.
            switch (seekBar.getId()){
                case R.id.f01_DPS_SB:
                    currentWidgetSettings.ThemeView.DayThemeStartHour = progress;
                    if (progress >= dayPeriodEndSeekBar.getProgress()){
                        currentWidgetSettings.ThemeView.DayThemeEndHour = currentWidgetSettings.ThemeView.DayThemeStartHour + 1;
                        dayPeriodEndSeekBar.setProgress(currentWidgetSettings.ThemeView.DayThemeEndHour - 1);
                    }
                    break;
                case R.id.f01_DPE_SB:
                    // Example: start at 8 and the end bar moved to 5, so the end hour becomes 6
                    // and the start is pulled down to 5.
                    currentWidgetSettings.ThemeView.DayThemeEndHour = progress + 1;
                    if (progress <= dayPeriodStartSeekBar.getProgress()){
                        currentWidgetSettings.ThemeView.DayThemeStartHour = progress;
                        dayPeriodStartSeekBar.setProgress(currentWidgetSettings.ThemeView.DayThemeStartHour);
                    }
                    break;
            }
            // The labels are refreshed after every change, including changes caused by the
            // programmatic setProgress of the other bar.
            updateHoursTextVewes();
        }
    };    

    // Radio Buttons Click Event Handler
    RadioButton.OnCheckedChangeListener onCheckedChangeListener = new RadioButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking the previous button also lands here, but only the checked event changes
            // settings. In auto mode, IsDayTheme keeps its earlier value.
            switch (buttonView.getId()) {
                case R.id.f01_RB1:
                    if (isChecked) {
                        currentWidgetSettings.ThemeView.IsAutoThemeChange = false;
                        currentWidgetSettings.ThemeView.IsDayTheme = true;
                    }
                    break;
                case R.id.f01_RB2:
                    if (isChecked) {
                        currentWidgetSettings.ThemeView.IsAutoThemeChange = false;
                        currentWidgetSettings.ThemeView.IsDayTheme = false;
                    }
                    break;
                case R.id.f01_RB3:
                    if (isChecked)
                        currentWidgetSettings.ThemeView.IsAutoThemeChange = true;
                    break;
            }
            SignalManager.LOGME("[F01.onCheckedChangeListener] Auto: "+ currentWidgetSettings.ThemeView.IsAutoThemeChange +" IsDay: "+currentWidgetSettings.ThemeView.IsDayTheme);
            initVisibilityOfLayers();
        }
    };

    View.OnClickListener ButtonClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Each case first removes any earlier dialog with the same tag in this transaction, so
            // at most one copy of each dialog is open, and show commits the transaction.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev;
            switch (v.getId()) {
                case R.id.f01_SelThmBtn:
                    prev = getFragmentManager().findFragmentByTag("d03_frame");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    d03 themeListDialog = new d03();
                    themeListDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogThemeStyle);
                    // The theme list opens on its preset-themes tab.
                    themeListDialog.setSelectedTab(d03.TAB_ID_OF_PRESET_THEMES);
                    themeListDialog.show(ft, "d03_frame");
                    break;
                case R.id.f01_EdtThmBtn:
                    prev = getFragmentManager().findFragmentByTag("d12_frame");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    // The editor gets the current widget settings through its factory method.
                    d12 clockThemeDialog = d12.newInstance(currentWidgetSettings);
                    clockThemeDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogThemeStyle);
                    clockThemeDialog.show(ft, "d12_frame");
                    break;
                case R.id.f01_SavThmBtn:
                    prev = getFragmentManager().findFragmentByTag("d04_frame");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    new d04().show(ft, "d04_frame");
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f01, null);
        context = v.getContext();
        // The real density must be read before DrawPreviewImage renders the bitmaps.
        DisplayDPI = getResources().getDisplayMetrics().densityDpi;
        currentThemeSettings = currentWidgetSettings.ThemeSettings;

        dayThemePreviewImage = (ImageView) v.findViewById(R.id.f01_ThemePreviewImg_DY);
        nightThemePreviewImage = (ImageView) v.findViewById(R.id.f01_ThemePreviewImg_NT);
        themeNameText = (TextView) v.findViewById(R.id.f01_ThemeNameTV);
        selectThemeButton = (Button) v.findViewById(R.id.f01_SelThmBtn);
        editThemeButton = (Button) v.findViewById(R.id.f01_EdtThmBtn);
        saveThemeButton = (Button) v.findViewById(R.id.f01_SavThmBtn);
        dayThemeRadio = (RadioButton) v.findViewById(R.id.f01_RB1);
        nightThemeRadio = (RadioButton) v.findViewById(R.id.f01_RB2);
        autoThemeRadio = (RadioButton) v.findViewById(R.id.f01_RB3);
        dayPeriodLayout = (LinearLayout) v.findViewById(R.id.f01_DP_LL);
        dayNightPeriodText = (TextView) v.findViewById(R.id.f01_DNP_TV);
        dayPeriodStartSeekBar = (SeekBar) v.findViewById(R.id.f01_DPS_SB);
        dayPeriodStartValueText = (TextView) v.findViewById(R.id.f01_DPS_VL);
        dayPeriodEndSeekBar = (SeekBar) v.findViewById(R.id.f01_DPE_SB);
        dayPeriodEndValueText = (TextView) v.findViewById(R.id.f01_DPE_VL);
        
        selectThemeButton.setOnClickListener(ButtonClickListener);
        editThemeButton.setOnClickListener(ButtonClickListener);
        saveThemeButton.setOnClickListener(ButtonClickListener);
        
        // These listeners are attached before the saved choice is checked below, so restoring it
        // runs the handler, which writes the same values back.
        dayThemeRadio.setOnCheckedChangeListener(onCheckedChangeListener);
        nightThemeRadio.setOnCheckedChangeListener(onCheckedChangeListener);
        autoThemeRadio.setOnCheckedChangeListener(onCheckedChangeListener);
        
        // Setting Values from WidgetSettings Class
        if (currentWidgetSettings.ThemeView.IsAutoThemeChange) {
            autoThemeRadio.setChecked(true);
        } else if (currentWidgetSettings.ThemeView.IsDayTheme) {
            dayThemeRadio.setChecked(true);
        } else {
            nightThemeRadio.setChecked(true);
        }
        // The bars get the stored period before their listeners are attached, so showing it
        // changes nothing; the end bar is set from the stored end hour, minus one for its offset.
        dayPeriodStartSeekBar.setProgress(currentWidgetSettings.ThemeView.DayThemeStartHour);
        dayPeriodEndSeekBar.setProgress(currentWidgetSettings.ThemeView.DayThemeEndHour - 1);
        dayPeriodStartSeekBar.setOnSeekBarChangeListener(OnSBCListner);
        dayPeriodEndSeekBar.setOnSeekBarChangeListener(OnSBCListner);
        
        DrawPreviewImage();
        initVisibilityOfLayers();
        updateHoursTextVewes();
        return v;
    }

    /**
     * Renders both previews from the same settings, with the boolean selecting the day or night
     * variant, then shows the theme name found for currentThemeSettings. The save button is shown
     * only when that name equals the string resource f01_t13.
     */
    public void DrawPreviewImage() {
        dayThemePreviewImage.setImageBitmap(Graph.getPreviewBitmap(currentWidgetSettings, true, DisplayDPI));
        nightThemePreviewImage.setImageBitmap(Graph.getPreviewBitmap(currentWidgetSettings, false, DisplayDPI));
        themeNameText.setText(SQLiteDataControl.getThemeNameByThemeSettings(context, currentThemeSettings));

        if (themeNameText.getText().equals(getString(R.string.f01_t13))) {
            saveThemeButton.setVisibility(View.VISIBLE);
        } else {
            saveThemeButton.setVisibility(View.GONE);
        }
    
    }    
    
    private void initVisibilityOfLayers() {
        // The daytime period controls matter only for automatic switching, so they are hidden
        // otherwise.
        if (currentWidgetSettings.ThemeView.IsAutoThemeChange) {
            dayPeriodLayout.setVisibility(View.VISIBLE);
        } else {
            dayPeriodLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Hours are shown with ":00" and no zero padding, so 8 appears as "8:00". The end label shows
     * the stored end hour, which is one more than the end bar's progress.
     */
    private void updateHoursTextVewes(){
        dayPeriodStartValueText.setText(currentWidgetSettings.ThemeView.DayThemeStartHour+":00");
        dayPeriodEndValueText.setText(currentWidgetSettings.ThemeView.DayThemeEndHour+":00");
        // The summary line puts the two hours between the GT03 and GT04 strings, for example GT03
        // 7:00 GT04 19:00.
        dayNightPeriodText.setText(getString(R.string.GT03)+
                " "+currentWidgetSettings.ThemeView.DayThemeStartHour+
                ":00 "+getString(R.string.GT04)+
                " "+currentWidgetSettings.ThemeView.DayThemeEndHour+":00");
    }    
}
