package com.lanrilia.WorldAnalogClockWidget;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * This Dialog using for create theme colors by user...
 */
public class d02 extends DialogFragment implements View.OnClickListener {

    /**
     * Tag used when the host shows this fragment, so it can be found again by this name.
     */
    public static final String FRAME_STRING_ID = "d02_frame";
    public static final String FRAME_ARG_NAME_OPERATION_ID = "d02_arg01";

    /**
     * This interface must be implemented by callback of any activity
     * that expects to be told of the choice made from this dialog.
     */
    public interface d02_ResultListenerInterface {
        /**
         * This method will be invoked after d02 dialog closed.
         * @param OperID - code of operation, like - "Action for Color f0X...
         * @param NewColor - color...
         */
        void d02_DialogResultSeted (int OperID, int NewColor);
    }

    /**
     * Operation IDs of color selection, returned together with the selected color.
     */
    public static final int D12_COLORSELDIALOG_F05_P1_DY = 1;
    /**
     * Each ID is passed back unchanged with the chosen color, so the host can tell which theme
     * element the color is for.
     */
    public static final int D12_COLORSELDIALOG_F05_P1_NT = 2;
    public static final int D12_COLORSELDIALOG_F12_P1_DY = 3;
    public static final int D12_COLORSELDIALOG_F12_P1_NT = 4;
    public static final int D12_COLORSELDIALOG_F15_P1_DY = 5;
    public static final int D12_COLORSELDIALOG_F15_P1_NT = 6;
    public static final int D12_COLORSELDIALOG_F17_P1_DY = 7;
    public static final int D12_COLORSELDIALOG_F17_P1_NT = 8;
    public static final int D12_COLORSELDIALOG_F18_P1_DY = 9;
    public static final int D12_COLORSELDIALOG_F18_P1_NT = 10;
    public static final int D12_COLORSELDIALOG_F18_P2_DY = 11;
    public static final int D12_COLORSELDIALOG_F18_P2_NT = 12;
    public static final int D12_COLORSELDIALOG_F18_P3_DY = 13;
    public static final int D12_COLORSELDIALOG_F18_P3_NT = 14;
    public static final int D12_COLORSELDIALOG_F22_P1_DY = 15;
    public static final int D12_COLORSELDIALOG_F22_P1_NT = 16;
    public static final int D12_COLORSELDIALOG_F23_P1_DY = 17;
    public static final int D12_COLORSELDIALOG_F23_P1_NT = 18;
    public static final int D12_COLORSELDIALOG_F31_P1_DY = 19;
    public static final int D12_COLORSELDIALOG_F32_P1_NT = 20;
    public static final int D15_COLORSELDIALOG_F01_P1_DY = 21;
    public static final int D15_COLORSELDIALOG_F01_P1_NT = 22;

    // input arguments...
    private int OperationID;

    /**
     * Each of col_h, col_s, col_v, col_t holds a seek bar step from 0 to 10, not a raw HSV or
     * alpha value.
     */
    private int StartColor;
    private int col_h;
    private int col_s;
    private int col_v;
    private int col_t;

    // Views of form...
    TextView TVC;
    TextView TVH;
    TextView TVS;
    TextView TVV;
    TextView TVT;
    SeekBar SBH;
    SeekBar SBS;
    SeekBar SBV;
    SeekBar SBT;

    /**
     * Listener of the seek bars.
     * Create color by HSVA modeling.
     */
    SeekBar.OnSeekBarChangeListener OnSBCListner = new SeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) { }
        public void onStartTrackingTouch(SeekBar seekBar) { }
        // The progress value is stored as one step; the label shows step times ten, e.g. hue step
        // 12 shows "120°" and saturation step 7 shows "70%".
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            switch (seekBar.getId()) {
            case R.id.d02_h_sb:{
                col_h = progress;
                TVH.setText((col_h * 10) + "°");
                break;
                }
            case R.id.d02_s_sb:{
                col_s = progress;
                TVS.setText((col_s * 10) + "%");
                break;}
            case R.id.d02_v_sb:{
                col_v = progress;
                TVV.setText((col_v * 10) + "%");
                break;}
            case R.id.d02_t_sb:{
                col_t = progress;
                TVT.setText((col_t * 10) + "%");
                break;}
            }

            // update visual rep. of color...
            setColor();
        }
    };

    /**
     * Creating and initiate new dialog instance.
     *
     * @param OperID - code of operation, like - "Action for Color f0X...
     * @param startColor - color value for starting form...
     * @return new dialog instance
     */
    public static d02 newInstance(int OperID, int startColor) {

        // Arguments are set in fields, not in a Bundle; onSaveInstanceState keeps them when the
        // system re-creates the fragment.
        d02 dlg = new d02();

        dlg.OperationID = OperID;
        dlg.StartColor = startColor;

        return dlg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // a re-created dialog gets back its arguments...
        if (savedInstanceState != null) {
            OperationID = savedInstanceState.getInt(FRAME_ARG_NAME_OPERATION_ID);
            StartColor = savedInstanceState.getInt("d02_arg02");
        }
        getDialog().setTitle(R.string.d02_header);
        // The layout is attached to the container directly; onCreateView returns that same view.
        View v = inflater.inflate(R.layout.d02, container);

        // get ref. to any views...
        TVC=(TextView)v.findViewById(R.id.d02_TV1);
        TVH=(TextView)v.findViewById(R.id.d02_TV3);
        TVS=(TextView)v.findViewById(R.id.d02_TV5);
        TVV=(TextView)v.findViewById(R.id.d02_TV7);
        TVT=(TextView)v.findViewById(R.id.d02_TV9);

        SBH=(SeekBar)v.findViewById(R.id.d02_h_sb);
        SBS=(SeekBar)v.findViewById(R.id.d02_s_sb);
        SBV=(SeekBar)v.findViewById(R.id.d02_v_sb);
        SBT=(SeekBar)v.findViewById(R.id.d02_t_sb);

        // add listeners...
        SBH.setOnSeekBarChangeListener(OnSBCListner);
        SBS.setOnSeekBarChangeListener(OnSBCListner);
        SBV.setOnSeekBarChangeListener(OnSBCListner);
        SBT.setOnSeekBarChangeListener(OnSBCListner);

        v.findViewById(R.id.d02_BTN1).setOnClickListener(this);
        v.findViewById(R.id.d02_BTN2).setOnClickListener(this);

        // colors samples to back...
        v.findViewById(R.id.d02_TV10).setOnClickListener(this);
        v.findViewById(R.id.d02_TV11).setOnClickListener(this);
        v.findViewById(R.id.d02_TV12).setOnClickListener(this);
        v.findViewById(R.id.d02_TV13).setOnClickListener(this);
        v.findViewById(R.id.d02_TV14).setOnClickListener(this);
        v.findViewById(R.id.d02_TV15).setOnClickListener(this);
        v.findViewById(R.id.d02_TV16).setOnClickListener(this);
        v.findViewById(R.id.d02_TV17).setOnClickListener(this);
        v.findViewById(R.id.d02_TV18).setOnClickListener(this);
        v.findViewById(R.id.d02_TV19).setOnClickListener(this);
        // update form data...
        updateForm();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // the form keeps the user's slider steps, only the preview is redrawn...
        setColor();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(FRAME_ARG_NAME_OPERATION_ID, OperationID);
        outState.putInt("d02_arg02", StartColor);
    }

    /**
     * Read state of form and create color.
     */
    public void setColor(){

        // Hue step times 10 gives degrees (step 36 gives 360); saturation and value steps divided
        // by 10 give 0.0 to 1.0.
        float hsv[]={0,0,0};

        // set color...
        hsv[0]=col_h*10;
        hsv[1]=(float)col_s/10;
        hsv[2]=(float)col_v/10;
        // The transparency step becomes alpha through XToA, e.g. step 4 gives alpha 100.
        int clr=Color.HSVToColor(XToA(col_t),hsv);

        // set example view...
        TVC.setBackgroundColor(clr);
    }

    /**
     * Load of any form data...
     */
    void updateForm(){

        float hsv[]={0,0,0};

        // convert from color...
        Color.colorToHSV(StartColor, hsv);
        // Reverse of setColor: hue 125° rounds to step 13 (130°), so a start color may not come
        // back exactly.
        col_h=Math.round(hsv[0]/10);
        col_s=Math.round(hsv[1]*10);
        col_v=Math.round(hsv[2]*10);
        // Only alphas that are exact multiples of 25, or 255, map back to their step; any other
        // alpha falls to step 10 (opaque).
        col_t=AToX(Color.alpha(StartColor));

        // set data bound form controls...
        SBH.setProgress(col_h);
        // setProgress fires the seek bar listener, which also calls setColor, so the preview
        // follows the new start color.
        SBS.setProgress(col_s);
        SBV.setProgress(col_v);
        SBT.setProgress(col_t);

        TVH.setText((col_h * 10) + "°");
        TVS.setText((col_s * 10) + "%");
        TVV.setText((col_v * 10) + "%");
        TVT.setText((col_t * 10) + "%");
    }

    /**
     * Auxiliary function to translate transp. percent value to alpha channel value.
     * 
     * @param x - transp. percent value.
     */
    int XToA(int x){

        // Steps outside 0 to 10 fall back to 255, fully opaque.
        int res = 255;

        // Step 10 gives 255, not 250, so the top step is fully opaque.
        switch (x){
            case 0:{ res=0; break; }
            case 1:{ res=25; break; }
            case 2:{ res=50; break; }
            case 3:{ res=75; break; }
            case 4:{ res=100; break; }
            case 5:{ res=125; break; }
            case 6:{ res=150; break; }
            case 7:{ res=175; break; }
            case 8:{ res=200; break; }
            case 9:{ res=225; break; }
            case 10:{ res=255; break; }
        }

        return res;
    }

    /**
     * Auxiliary function to translate alpha channel value to transp. percent value.
     * 
     * @param a - alpha channel value.
     */
    int AToX(int a){

        // Default 10 covers every alpha not listed below.
        int res = 10;

        switch (a){
            case 0:{ res=0; break; }
            case 25:{ res=1; break; }
            case 50:{ res=2; break; }
            case 75:{ res=3; break; }
            case 100:{ res=4; break; }
            case 125:{ res=5; break; }
            case 150:{ res=6; break; }
            case 175:{ res=7; break; }
            case 200:{ res=8; break; }
            case 225:{ res=9; break; }
            case 255:{ res=10; break; }
        }

        return res;
    }

    /**
     * Event Press Button...
     */
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.d02_BTN1:{
            // The host activity must implement the result interface, or this cast throws
            // ClassCastException.
            d02_ResultListenerInterface activity =
                (d02_ResultListenerInterface) getActivity();

            // Same conversion as setColor, so the returned color matches the preview.
            float hsv[]={0,0,0};
            hsv[0]=col_h*10;
            hsv[1]=(float)col_s/10;
            hsv[2]=(float)col_v/10;
            int clr=Color.HSVToColor(XToA(col_t),hsv);

            // return selected color to the activity...
            activity.d02_DialogResultSeted(OperationID, clr);

            dismiss();

        break;}
        case R.id.d02_BTN2:{
            dismiss();

        break;}
        case R.id.d02_TV10:{
            // Preset swatches overwrite StartColor and reload the form, so a re-created dialog
            // starts from the picked swatch.
            StartColor=Color.argb(255, 0, 0, 0);
            updateForm();
        break;}
        case R.id.d02_TV11:{
            StartColor=Color.argb(255, 128, 0, 0);
            updateForm();
        break;}
        case R.id.d02_TV12:{
            StartColor=Color.argb(255, 255, 0, 0);
            updateForm();
        break;}
        case R.id.d02_TV13:{
            StartColor=Color.argb(255, 128, 0, 128);
            updateForm();
        break;}
        case R.id.d02_TV14:{
            StartColor=Color.argb(255, 0, 0, 128);
            updateForm();
        break;}
        case R.id.d02_TV15:{
            StartColor=Color.argb(255, 192, 192, 192);
            updateForm();
        break;}
        case R.id.d02_TV16:{
            StartColor=Color.argb(255, 0, 128, 128);
            updateForm();
        break;}
        case R.id.d02_TV17:{
            StartColor=Color.argb(255, 0, 128, 0);
            updateForm();
        break;}
        case R.id.d02_TV18:{
            StartColor=Color.argb(255, 255, 255, 0);
            updateForm();
        break;}
        case R.id.d02_TV19:{
            StartColor=Color.argb(255, 255, 255, 255);
            updateForm();
        break;}
        }
    }
}
