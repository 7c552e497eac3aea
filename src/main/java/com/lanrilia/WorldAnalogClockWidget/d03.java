package com.lanrilia.WorldAnalogClockWidget;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * Theme picker with a preset tab and a user tab, each backed by a list from the database.
 */
public class d03 extends DialogFragment {

    public static final String FRAME_STRING_ID = "d03_frame";
    /**
     * selectedTab only ever holds one of these two values, set through setSelectedTab.
     */
    public static final int TAB_ID_OF_PRESET_THEMES = 1;
    public static final int TAB_ID_OF_USER_THEMES = 2;

    // Tab Control
    TabHost d03_tabHost;

    // input arguments...
    private int selectedTab = TAB_ID_OF_PRESET_THEMES;

    // Base Preset Themes Data
    d03_adapter d03_f08_BaseThemesAdapter;
    ListView d03_f08_ListView;

    // User Themes Data
    d03_adapter d03_f09_UserThemesAdapter;
    ListView d03_f09_ListView;

    d03.d03_ResultListenerInterface d03_TSL;

    /**
     * This interface must be implemented by callback of any activity
     * that expects to be told of the choice made from this dialog.
     */
    public interface d03_ResultListenerInterface {

        /**
         * This method will be invoked after a preset theme is selected.
         *
         * @param BaseThemeID - theme ID.
         */
        void d03_DialogResultSeted_01(long BaseThemeID);

        /**
         * This method will be invoked after a user theme is selected.
         *
         * @param UserThemeID - theme ID.
         */
        void d03_DialogResultSeted_02(long UserThemeID);

        /**
         * This method will be invoked after the dialog is canceled.
         */
        void d03_DialogResultSeted_03();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        getDialog().setTitle(R.string.d03_header);
        View v = inflater.inflate(R.layout.d03, container);

        // get views...
        d03_f08_ListView = (ListView)v.findViewById(R.id.f08_ListView);
        d03_f09_ListView = (ListView)v.findViewById(R.id.f09_ListView);
        d03_tabHost = (TabHost)v.findViewById(R.id.d03_tabhost);

        // set up tabs...
        d03_tabHost.setup();

        TabHost.TabSpec tabSpec;

        tabSpec = d03_tabHost.newTabSpec("d03_tab01");
        tabSpec.setIndicator(getString( R.string.d03_tab0 ));
        tabSpec.setContent(R.id.f08_BaseLayout);
        d03_tabHost.addTab(tabSpec);

        tabSpec = d03_tabHost.newTabSpec("d03_tab02");
        tabSpec.setIndicator(getString( R.string.d03_tab1 ));
        tabSpec.setContent( R.id.f09_BaseLayout );
        d03_tabHost.addTab(tabSpec);

        // Any value other than the preset tab shows the user tab.
        if (selectedTab==TAB_ID_OF_PRESET_THEMES) {
            d03_tabHost.setCurrentTabByTag("d03_tab01");
        } else {
            d03_tabHost.setCurrentTabByTag("d03_tab02");
        }

        // get result listener...
        d03_TSL=(d03.d03_ResultListenerInterface) getActivity();

        // get theme data...
        ReadBaseThemes(v.getContext());
        ReadUserThemes(v.getContext());

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCancel(DialogInterface dialog){
        // Cancel is reported to the host through d03_DialogResultSeted_03, separately from any
        // selection.
        SignalManager.LOGME("[d03.onCancel] onCancel...");
        super.onCancel(dialog);

        d03_TSL.d03_DialogResultSeted_03();
    }

    /**
     * Read from database all of the Preset Themes records...
     */
    void ReadBaseThemes(Context context) {

        ArrayList<AppData.ThemeListRecord> BaseThemesData = new ArrayList<>(0);

        // get theme data...
        SQLiteDataControl.getThemesList(context, BaseThemesData, true);

        // update form data...
        d03_f08_BaseThemesAdapter = new d03_adapter(context, BaseThemesData);
        d03_f08_ListView.setAdapter(d03_f08_BaseThemesAdapter);

        // add click handler for adapter...
        d03_f08_ListView.setOnItemClickListener(d03_onBaseTemeItemClickListener);
    }

    /**
     * Read from database all of the User Themes records...
     */
    void ReadUserThemes(Context context) {

        ArrayList<AppData.ThemeListRecord> UserThemesData = new ArrayList<>(0);

        // get theme data...
        SQLiteDataControl.getThemesList(context, UserThemesData, false);

        // update form data...
        d03_f09_UserThemesAdapter = new d03_adapter(context, UserThemesData);
        d03_f09_ListView.setAdapter(d03_f09_UserThemesAdapter);

        // add click handler for adapter...
        d03_f09_ListView.setOnItemClickListener(d03_onUserTemeItemClickListener);
    }

    AdapterView.OnItemClickListener d03_onBaseTemeItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // id is the row ID, which the adapter sets to the ThemeID.
            d03_TSL.d03_DialogResultSeted_01(id);
            dismiss();
        }
    };

    AdapterView.OnItemClickListener d03_onUserTemeItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Unlike the preset list, a user theme click does not dismiss this dialog; the host
            // decides what follows.
            d03_TSL.d03_DialogResultSeted_02(id);
        }
    };

    /**
     * setSelectedTab Method
     *
     * @param selTab - 1 - tab for base themes, or 2 - tab for user
     */
    public void setSelectedTab(int selTab) {

        // Anything other than the preset tab ID selects the user tab.
        if (selTab == d03.TAB_ID_OF_PRESET_THEMES) {
            this.selectedTab = d03.TAB_ID_OF_PRESET_THEMES;
        } else{
            this.selectedTab = d03.TAB_ID_OF_USER_THEMES;
        }
    }
}
