/*
 * Shows one of four settings layouts picked by a page index. newInstance stores the index in the
 * fragment's argument bundle, and onCreate reads it back into pageNumber. onCreateView then
 * inflates the layout that matches indexes 0 to 3.
 */
package com.lanrilia.WorldAnalogClockWidget;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ConfigPages extends Fragment {

    int pageNumber;

    static final String PAGE_NUMBER_ARG = "page_number_arg";

    public static ConfigPages newInstance(int page) {
        ConfigPages configPage = new ConfigPages();

        // Put page number into fragment arguments
        Bundle arguments = new Bundle();
        arguments.putInt(PAGE_NUMBER_ARG, page);
        // Keeping the index in the arguments rather than only in a field lets onCreate read it
        // again when the system re-creates the fragment.
        configPage.setArguments(arguments);

        return configPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get page number from fragment arguments
        pageNumber = getArguments().getInt(PAGE_NUMBER_ARG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        SignalManager.LOGME("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd View \ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd: "
                + pageNumber);
        // An index outside 0 to 3 matches no case, so v stays null and the fragment shows no view.
        switch (pageNumber) {
            case 0:
                v = inflater.inflate(R.layout.d12_f02, null);
                break;
            case 1:
                v = inflater.inflate(R.layout.d12_f03, null);
                break;
            case 2:
                v = inflater.inflate(R.layout.d12_f04, null);
                break;
            case 3:
                v = inflater.inflate(R.layout.d12_f07, null);
                break;
        }
        return v;
    }
}
