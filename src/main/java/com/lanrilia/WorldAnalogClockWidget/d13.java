package com.lanrilia.WorldAnalogClockWidget;

import android.app.DialogFragment;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Edits a local copy of the gradient settings; the caller's object is only read once through the
 * arguments and never changed.
 */
public class d13 extends DialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    //Dialog for adjusting gradient color settings.
    //- Caller creates the dialog with newInstance, passing the operation ID, gradient stop positions
    //    and the original gradient settings (base color, illumination flags, start/end color change)
    //- Settings are changed with SeekBars and RadioButtons, with a live preview
    //- On confirm the caller activity (which implements d13_ResultListenerInterface)
    //    receives the operation ID and the changed settings, then the dialog is dismissed
    public final static String FRAME_STRING_ID="d13_frame";

    ///Static constantes

    public final static int OPERATION_D12_F27_P1_DY=1; //OPERATION_D12_F27_P1 DayMode =1

    public final static int OPERATION_D12_F27_P1_NT=2; //OPERATION_D12_F27_P1 NightMod =2

    public final static int OPERATION_D12_F28_P1_DY=3; //OPERATION_D12_F28_P1 DayMode =3

    public final static int OPERATION_D12_F28_P1_NT=4; //OPERATION_D12_F28_P1 NightMode =4

    public final static int OPERATION_D12_F29_P1_DY=5; //OPERATION_D12_F29_P1 DayMode =5

    public final static int OPERATION_D12_F29_P1_NT=6; //OPERATION_D12_F29_P1 NightMode =6

    public final static int OPERATION_D12_F30_P1_DY=7; //OPERATION_D12_F30_P1 DayMode =7

    public final static int OPERATION_D12_F30_P1_NT=8; //OPERATION_D12_F30_P1 NightMode =8

    //Unknown executed operation
    private final static int DEFAULT_OPERATION_ID_UNKNOWN=-1;

    //End Static constantes

    //Keys for store dialog arguments
    private final static String D13_ARG_NAME_EBCSP="d13_arg03";
    private final static String D13_ARG_NAME_SBCEP="d13_arg02";
    private final static String D13_ARG_NAME_OPERATION_ID="d13_arg01";
    private final static String D13_ARG_NAME_GRADIENT_BASE_COLOR="d13_arg04";
    private final static String D13_ARG_NAME_GRADIENT_IS_IEC  ="d13_arg06";
    private final static String D13_ARG_NAME_GRADIENT_IS_ISC = "d13_arg05";
    private final static String D13_ARG_NAME_GRADIENT_ECC     ="d13_arg08";
    private final static String D13_ARG_NAME_GRADIENT_SCC      ="d13_arg07";

    //Default position (% from left) at which start color ends and base color begins
    private final static int DEFAULT_START_BASE_COLOR_END_POSITION = 30;

    //Default position (% from left) at which base color ends and end color begins
    private final static int DEFAULT_END_COLOR_START_POSITION      =70;
    //We use local copy of gradient settings for preview change in real time
    private int OperationID=DEFAULT_OPERATION_ID_UNKNOWN;
    private AppData.GradientColorParamClass localValue;
    private int StartBaseColorEndPosition=DEFAULT_START_BASE_COLOR_END_POSITION;
    private int EndColorStartPosition=DEFAULT_END_COLOR_START_POSITION;
    TextView TV01, TV02, TV03, TV04, TV05; //View for color preview and form labels
    SeekBar SB01, SB02; //Start Color changer and end Color changer
    RadioButton RB01, RB02, RB03, RB04; //Start color Luminosity and end color Luminosity changer
    //Static method of getting new instance of d13
    //Full information look description on class header
    public static d13 newInstance(int initOperationID,
                                  int initStartBaseColorEndPosition,
                                  int initEndColorStartPosition,
                                  AppData.GradientColorParamClass initLocalValue) {
        // Settings are stored as arguments, not fields, so they survive fragment recreation;
        // initLocalValue must not be null.
        d13 res = new d13();
        Bundle args;
        //Set arguments values
        args = new Bundle();
        args.putInt(d13.D13_ARG_NAME_OPERATION_ID, initOperationID);
        args.putInt(d13.D13_ARG_NAME_SBCEP, initStartBaseColorEndPosition);
        args.putInt(d13.D13_ARG_NAME_EBCSP, initEndColorStartPosition);
        args.putInt(d13.D13_ARG_NAME_GRADIENT_BASE_COLOR, initLocalValue.BaseColor);
        args.putBoolean(d13.D13_ARG_NAME_GRADIENT_IS_ISC, initLocalValue.IsIlluminateStartColor);
        args.putBoolean(d13.D13_ARG_NAME_GRADIENT_IS_IEC, initLocalValue.IsIlluminateEndColor);
        args.putInt(d13.D13_ARG_NAME_GRADIENT_SCC, initLocalValue.StartColorChange);
        args.putInt(d13.D13_ARG_NAME_GRADIENT_ECC, initLocalValue.EndColorChange);

        res.setArguments(args);
        return res;
    }

    //Interface to comunicate with activity
    public interface d13_ResultListenerInterface {
        void d13_DialogResultSeted(int operationID, AppData.GradientColorParamClass gcp/*Gradient Color Params*/);
    }

    //Create local copy of gradient settings
    //and read all arguments passed by caller
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh object is built from the arguments on every onCreate, so unconfirmed changes are
        // discarded when the fragment is recreated.
        localValue = new AppData.GradientColorParamClass(); //Creating Gradient Object
        OperationID = getArguments().getInt(d13.D13_ARG_NAME_OPERATION_ID, DEFAULT_OPERATION_ID_UNKNOWN);
        StartBaseColorEndPosition = getArguments().getInt(d13.D13_ARG_NAME_SBCEP, DEFAULT_START_BASE_COLOR_END_POSITION);
        EndColorStartPosition = getArguments().getInt(d13.D13_ARG_NAME_EBCSP, DEFAULT_END_COLOR_START_POSITION);
        // With no argument the base colour is 0x00000000, fully transparent.
        localValue.BaseColor = getArguments().getInt(d13.D13_ARG_NAME_GRADIENT_BASE_COLOR, AppData.GradientColorParamClass.DEFAULT_BASE_COLOR);
        localValue.IsIlluminateStartColor = getArguments().getBoolean(d13.D13_ARG_NAME_GRADIENT_IS_ISC, AppData.GradientColorParamClass.DEFAULT_IS_ILLUMINATE_START_COLOR);
        localValue.IsIlluminateEndColor = getArguments().getBoolean(d13.D13_ARG_NAME_GRADIENT_IS_IEC, AppData.GradientColorParamClass.DEFAULT_IS_ILLUMINATE_END_COLOR);
        localValue.StartColorChange = getArguments().getInt(d13.D13_ARG_NAME_GRADIENT_SCC, AppData.GradientColorParamClass.DEFAULT_START_COLOR_CHANGE);
        localValue.EndColorChange = getArguments().getInt(d13.D13_ARG_NAME_GRADIENT_ECC, AppData.GradientColorParamClass.DEFAULT_END_COLOR_CHANGE);
        SignalManager.LOGME("[d13.onCreate] ...");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Set menu title string
        getDialog().setTitle(R.string.d13_t00);
        //Reference to root layout
        View v = inflater.inflate(R.layout.d13, container);
        //Get references to form objects
        TV01 = (TextView) v.findViewById(R.id.d13_TV01);
        TV02 = (TextView) v.findViewById(R.id.d13_TV02);
        TV03 = (TextView) v.findViewById(R.id.d13_TV03);
        TV04 = (TextView) v.findViewById(R.id.d13_TV04);
        TV05 = (TextView) v.findViewById(R.id.d13_TV05);
        SB01 = (SeekBar) v.findViewById(R.id.d13_SB01);
        SB02 = (SeekBar) v.findViewById(R.id.d13_SB02);
        RB01 = (RadioButton) v.findViewById(R.id.d13_RB01);
        RB02 = (RadioButton) v.findViewById(R.id.d13_RB02);
        RB03 = (RadioButton) v.findViewById(R.id.d13_RB03);
        RB04 = (RadioButton) v.findViewById(R.id.d13_RB04);
        //Add OnLayoutChangeListener to TV01 :For getting width of change
        TV01.addOnLayoutChangeListener(onLCL);
        //Add listeners to Controls
        SB01.setOnSeekBarChangeListener(this);
        SB02.setOnSeekBarChangeListener(this);
        RB01.setOnCheckedChangeListener(this);
        RB02.setOnCheckedChangeListener(this);
        RB03.setOnCheckedChangeListener(this);
        RB04.setOnCheckedChangeListener(this);
        //Button Listeners
        v.findViewById(R.id.d13_BT01).setOnClickListener(this);
        v.findViewById(R.id.d13_BT02).setOnClickListener(this);
        SignalManager.LOGME("[d13.onCreateView] ...");
        return v;
    }

    @Override
    public void onResume() {
        // updateForm runs in both onStart and onResume; it is repeatable because it only writes
        // localValue back into the controls.
        super.onResume();
        //Set UI state according to values
        updateForm();
    }

    @Override
    public void onStart() {
        super.onStart();
        //Set UI state according to values
        updateForm();
        SignalManager.LOGME("[d13.onStart] ...");
    }

    //OnSeekBarChangeListener
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //Get reference to control by view
        switch (seekBar.getId()) {
            case R.id.d13_SB01:
                // Each SeekBar step is 5 percent; progress 12 gives 60%. updateForm divides by 5,
                // so values that are not multiples of 5 round down on the bar.
                localValue.StartColorChange = progress * 5;
                TV03.setText(localValue.StartColorChange + "%");
                break;
            case R.id.d13_SB02:
                localValue.EndColorChange = progress * 5;
                TV05.setText(localValue.EndColorChange + "%");
                break;
        }
        // setProgress in updateForm also lands here, which rewrites the same value and redraws the
        // preview.
        setGradientPreview();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //Do nothing
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //Do nothing
    }

    //On change size of TV01 we change size of gradient
    View.OnLayoutChangeListener onLCL = new View.OnLayoutChangeListener() {
        // TV01 has width 0 before its first layout, so the preview is drawn again once its real
        // size is known.
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int leftOld, int topOld, int rightOld, int bottomOld) {
            //Do change gradient preview size
            setGradientPreview();
        }
    };

    //Draw gradient preview on TV01 background
    private void setGradientPreview() {
        int StartColor, EndColor, w;
        w = TV01.getWidth();
        // With width 0 the shader would have no length; the preview is skipped until the layout
        // listener calls again.
        if (w > 0) {
            StartColor = localValue.getStartColor();
            EndColor = localValue.getEndColor();
            // Base colour appears twice so the middle band between the two stops is solid, with
            // fading only towards the edge colours.
            int[] colors = {StartColor, localValue.BaseColor, localValue.BaseColor, EndColor}; //setup different colors for each of the ranges of x-points
            // Positions must ascend from 0 to 1; if the start-band end is above the end-band
            // start, the gradient bands overlap.
            float[] positions = {0f, StartBaseColorEndPosition / 100f, EndColorStartPosition / 100f, 1f}; //setup x-points on a range from 0 to 1
            ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
            mDrawable.getPaint().setShader(new LinearGradient(0, 0, w, 0, colors, positions, Shader.TileMode.CLAMP));
            TV01.setBackground(mDrawable);
        }
    }

    //Set controls state according to local gradient settings
    private void updateForm() {
        //Start color control init
        if (localValue.IsIlluminateStartColor) {
            // Checking one radio button fires onCheckedChanged, which sets the same flag again and
            // redraws the preview.
            RB01.setChecked(true);
            TV02.setText(getString(R.string.d13_t06));
        } else {
            RB02.setChecked(true);
            TV02.setText(getString(R.string.d13_t07));
        }
        //End color control init
        if (localValue.IsIlluminateEndColor) {
            RB03.setChecked(true);
            TV04.setText(getString(R.string.d13_t06));
        } else {
            RB04.setChecked(true);
            TV04.setText(getString(R.string.d13_t07));
        }
        TV03.setText(localValue.StartColorChange + "%");
        TV05.setText(localValue.EndColorChange + "%");
        SB01.setProgress(localValue.StartColorChange / 5);
        SB02.setProgress(localValue.EndColorChange / 5);
        //Update gradient preview
        setGradientPreview();
    }

    //OnClickListener Action by control pressing
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.d13_BT01:
                //Call callback function
                // The activity gets the fragment's own localValue object, not a copy; later edits
                // to it are not visible here because the dialog is dismissed straight away.
                ((d13_ResultListenerInterface) getActivity()).d13_DialogResultSeted(OperationID, localValue);
                dismiss();
                break;
            case R.id.d13_BT02:  //Discard operation
                dismiss();
                break;
        }
    }

    //Switching UI elements event handler
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only isChecked=true changes state; the uncheck event of the partner button in the same
        // group is ignored.
        switch (buttonView.getId()) {
            case R.id.d13_RB01:
                if (isChecked) {
                    localValue.IsIlluminateStartColor = true;
                    TV02.setText(getString(R.string.d13_t06));
                }
                break;
            case R.id.d13_RB02:
                if (isChecked) {
                    localValue.IsIlluminateStartColor = false;
                    TV02.setText(getString(R.string.d13_t07));
                }
                break;
            case R.id.d13_RB03:
                if (isChecked) {
                    localValue.IsIlluminateEndColor = true;
                    TV04.setText(getString(R.string.d13_t06));
                }
                break;
            case R.id.d13_RB04:
                if (isChecked) {
                    localValue.IsIlluminateEndColor = false;
                    TV04.setText(getString(R.string.d13_t07));
                }
                break;
        }
        setGradientPreview();
    }
}
