/*
 * Keeps its own deep copy of one widget's settings and lets the user change the colours and
 * gradients of that copy before handing it back. newInstance must be used so the copy exists;
 * onCreate closes the dialog when it is missing. onCreateView adds the four page fragments once
 * and wires the page, OK and Cancel buttons. onStart runs the pending child transactions so the
 * swatches inside the pages exist, then wires and paints them. A swatch click opens d02 or d13
 * with an operation ID equal to the swatch's index + 1; the activity forwards the result to
 * set_d02_DialogResult or set_d13_DialogResult, which write the field that ID maps to and repaint
 * the swatches.
 */
package com.lanrilia.WorldAnalogClockWidget;

// d12: theme editor dialog. It edits a copy of the widget settings: the 20 colours of the theme
// through the colour picker d02 and the 8 gradients through d13. OK hands the copy to the
// activity, Cancel and Back drop it. The four pages are ConfigPages fragments (d12_f02, d12_f03,
// d12_f04, d12_f07) hosted in d12's own layout.

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class d12 extends DialogFragment {

    /**
     * Public tag string of this dialog, in the same form as d02.FRAME_STRING_ID and
     * d13.FRAME_STRING_ID, which showSubDialog uses as fragment tags.
     */
    public static final String FRAME_STRING_ID = "d12_frame";

    /**
     * Implemented by the activity that shows the dialog (A00, A02).
     */
    public interface d12_ResultListenerInterface {
        /**
         * OK: the edited copy of the settings.
         */
        void d12_DialogResultSeted_01(AppData.WidgetSettingsClass ws);

        /**
         * Cancel or Back: nothing changed.
         */
        void d12_DialogResultSeted_02();
    }

    // Colour swatches of the pages; the d02 operation ID of a swatch is its index + 1
    // (d02.D12_COLORSELDIALOG_F05_P1_DY = 1 ... D12_COLORSELDIALOG_F32_P1_NT = 20).
    private static final int[] COLOR_VIEW_IDS = {
            R.id.d12_c01, R.id.d12_c02, R.id.d12_c03, R.id.d12_c04, R.id.d12_c05,
            R.id.d12_c06, R.id.d12_c07, R.id.d12_c08, R.id.d12_c09, R.id.d12_c10,
            R.id.d12_c11, R.id.d12_c12, R.id.d12_c13, R.id.d12_c14, R.id.d12_c15,
            R.id.d12_c16, R.id.d12_c17, R.id.d12_c18, R.id.d12_c19, R.id.d12_c20 };

    // Gradient swatches; the d13 operation ID is the index + 1 (d13.OPERATION_D12_F27_P1_DY = 1 ... 8).
    private static final int[] GRADIENT_VIEW_IDS = {
            R.id.d12_g01, R.id.d12_g02, R.id.d12_g03, R.id.d12_g04,
            R.id.d12_g05, R.id.d12_g06, R.id.d12_g07, R.id.d12_g08 };

    // Page buttons and the frames holding the ConfigPages pages 0..3.
    private static final int[] PAGE_BUTTON_IDS = { R.id.d12_pb01, R.id.d12_pb02, R.id.d12_pb03, R.id.d12_pb04 };
    private static final int[] PAGE_FRAME_IDS = { R.id.d12_page01, R.id.d12_page02, R.id.d12_page03, R.id.d12_page04 };

    // The copy being edited. Like d02 and d15 the state lives in a field, so a dialog re-created
    // by the system has none; it then closes itself (onCreate).
    private AppData.WidgetSettingsClass widgetSettings;
    /**
     * Index 0..3 of the visible page; showPage stores it so every later onStart shows the same
     * page again.
     */
    private int currentPage = 0;

    /**
     * @param ws - settings of the widget; not changed, d12 works on a deep copy.
     */
    public static d12 newInstance(AppData.WidgetSettingsClass ws) {
        d12 res = new d12();
        // The copy constructor gives the dialog its own settings, so edits reach the caller only
        // through d12_DialogResultSeted_01.
        res.widgetSettings = new AppData.WidgetSettingsClass(ws);
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShowsDialog(false) keeps the fragment from showing a dialog window, and the
        // state-loss variant of dismiss does not throw if the activity's state is already saved.
        if (widgetSettings == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
        SignalManager.LOGME("[d12.onCreate] ...");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No view for a dialog that is closing itself; onStart then returns early because
        // getView() is null.
        if (widgetSettings == null) {
            return null;
        }
        // getDialog() is null when the fragment is not shown as a dialog, so the title is set only
        // when a window exists.
        if (getDialog() != null) {
            getDialog().setTitle(R.string.d12_t00);
        }
        View v = inflater.inflate(R.layout.d12, null);

        // The pages' views are made by the child fragment manager; they are wired in onStart.
        if (getChildFragmentManager().findFragmentById(PAGE_FRAME_IDS[0]) == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            for (int i = 0; i < PAGE_FRAME_IDS.length; i++) {
                // Page i goes into frame i, so showPage can switch pages by frame visibility
                // alone.
                ft.add(PAGE_FRAME_IDS[i], ConfigPages.newInstance(i));
            }
            // commit() does not run at once; the page views do not exist yet, which is why the
            // swatches are looked up in onStart and not here.
            ft.commit();
        }

        for (int id : PAGE_BUTTON_IDS) {
            v.findViewById(id).setOnClickListener(pageButtonListener);
        }
        // bt01 is OK and bt02 is Cancel, as buttonListener tells them apart by view ID.
        v.findViewById(R.id.d12_bt01).setOnClickListener(buttonListener);
        v.findViewById(R.id.d12_bt02).setOnClickListener(buttonListener);
        SignalManager.LOGME("[d12.onCreateView] ...");
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        View v = getView();
        if (v == null) {
            return;
        }
        // After this the four pages have their views inside d12's layout.
        getChildFragmentManager().executePendingTransactions();
        // The swatches are spread over the four pages; a lookup that finds no view is skipped.
        for (int id : COLOR_VIEW_IDS) {
            View swatch = v.findViewById(id);
            if (swatch != null) {
                swatch.setOnClickListener(colorSwatchListener);
            }
        }
        for (int id : GRADIENT_VIEW_IDS) {
            View swatch = v.findViewById(id);
            if (swatch != null) {
                swatch.setOnClickListener(gradientSwatchListener);
            }
        }
        // Runs on every start, so coming back to the dialog shows the last page and the current
        // values of the copy.
        showPage(currentPage);
        updateForm();
        SignalManager.LOGME("[d12.onStart] ...");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back is reported like Cancel, so A02 finishes.
        SignalManager.LOGME("[d12.onCancel] ...");
        // getActivity() must implement d12_ResultListenerInterface, or the cast below throws
        // ClassCastException.
        super.onCancel(dialog);
        ((d12_ResultListenerInterface) getActivity()).d12_DialogResultSeted_02();
    }

    /**
     * Result of d02 (forwarded by the activity). Operations outside 1..20 belong to other dialogs
     * and are ignored.
     */
    public void set_d02_DialogResult(int SelectOperationID, int SelectedColor) {
        // Only IDs that index a swatch pass: with 20 swatches, ID 20 is set and ID 21 or 0 returns
        // here.
        if (widgetSettings == null || SelectOperationID < 1 || SelectOperationID > COLOR_VIEW_IDS.length) {
            return;
        }
        setColor(SelectOperationID, SelectedColor);
        updateForm();
    }

    /**
     * Result of d13 (forwarded by the activity). d13 passes its own object, so its values are
     * copied. Operations outside 1..8 are ignored.
     */
    public void set_d13_DialogResult(int SelectOperationID, AppData.GradientColorParamClass gradientValue) {
        // Either argument missing leaves the copy unchanged.
        if (widgetSettings == null || gradientValue == null) {
            return;
        }
        // getGradient returns the object held by the copy itself, so setData changes the settings
        // in place; null means the ID is outside 1..8.
        AppData.GradientColorParamClass gp = getGradient(SelectOperationID);
        if (gp == null) {
            return;
        }
        gp.setData(gradientValue);
        updateForm();
    }

    //------------------------------------------------------------------------------
    // Listeners
    //------------------------------------------------------------------------------
    View.OnClickListener buttonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            d12_ResultListenerInterface activity = (d12_ResultListenerInterface) getActivity();
            switch (v.getId()) {
                case R.id.d12_bt01:
                    // The activity receives the same object this dialog has been editing.
                    activity.d12_DialogResultSeted_01(widgetSettings);
                    break;
                case R.id.d12_bt02:
                    activity.d12_DialogResultSeted_02();
                    break;
            }
            // Both buttons close the dialog; dismiss() does not call onCancel, so the listener is
            // told only once.
            dismiss();
        }
    };

    View.OnClickListener pageButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // indexOf gives -1 for a view that is not a page button, and nothing happens.
            int page = indexOf(PAGE_BUTTON_IDS, v.getId());
            if (page >= 0) {
                showPage(page);
            }
        }
    };

    View.OnClickListener colorSwatchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view not in COLOR_VIEW_IDS gives -1 + 1 = 0 and is rejected; swatch d12_c01 gives
            // ID 1.
            int operationID = indexOf(COLOR_VIEW_IDS, v.getId()) + 1;
            if (operationID < 1) {
                return;
            }
            // Its result comes back through the activity to set_d02_DialogResult.
            showSubDialog(d02.newInstance(operationID, getColor(operationID)), d02.FRAME_STRING_ID);
        }
    };

    View.OnClickListener gradientSwatchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int operationID = indexOf(GRADIENT_VIEW_IDS, v.getId()) + 1;
            if (operationID < 1) {
                return;
            }
            // d13 gets both positions and the gradient object of the copy; its result comes back
            // through the activity to set_d13_DialogResult.
            showSubDialog(d13.newInstance(operationID, getGradientStartPosition(operationID),
                    getGradientEndPosition(operationID), getGradient(operationID)), d13.FRAME_STRING_ID);
        }
    };

    /**
     * Shows a picker through the activity's fragment manager; only one at a time under its tag.
     */
    private void showSubDialog(DialogFragment dialog, String tag) {
        // The picker is added to the activity's fragment manager, not d12's child manager, so its
        // result reaches d12 only through the activity.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag(tag);
        // A picker left under the same tag is removed in the same transaction that shows the new
        // one.
        if (prev != null) {
            ft.remove(prev);
        }
        dialog.show(ft, tag);
    }

    //------------------------------------------------------------------------------
    // Form
    //------------------------------------------------------------------------------
    /**
     * Shows page 0..3 and hides the others; the button of the shown page is disabled.
     */
    private void showPage(int page) {
        View v = getView();
        if (v == null) {
            return;
        }
        // Stored first, so onStart can restore the page after the dialog stops and starts again.
        currentPage = page;
        for (int i = 0; i < PAGE_FRAME_IDS.length; i++) {
            // GONE takes hidden pages out of the layout, so only the shown page takes space.
            v.findViewById(PAGE_FRAME_IDS[i]).setVisibility(i == page ? View.VISIBLE : View.GONE);
            v.findViewById(PAGE_BUTTON_IDS[i]).setEnabled(i != page);
        }
    }

    /**
     * Paints every swatch with the current value of the copy.
     */
    private void updateForm() {
        View v = getView();
        if (v == null) {
            return;
        }
        // Swatch i shows colour ID i + 1, the same mapping the click listener uses.
        for (int i = 0; i < COLOR_VIEW_IDS.length; i++) {
            View swatch = v.findViewById(COLOR_VIEW_IDS[i]);
            if (swatch != null) {
                swatch.setBackgroundColor(getColor(i + 1));
            }
        }
        for (int i = 0; i < GRADIENT_VIEW_IDS.length; i++) {
            View swatch = v.findViewById(GRADIENT_VIEW_IDS[i]);
            if (swatch != null) {
                // Each repaint builds a new drawable from the current gradient values.
                swatch.setBackground(getGradientDrawable(i + 1));
            }
        }
    }

    /**
     * Gradient preview as d13 draws it: start colour, base colour between the two positions, end
     * colour; sized when the view gets its size.
     */
    private ShapeDrawable getGradientDrawable(int operationID) {
        AppData.GradientColorParamClass gp = getGradient(operationID);
        // Called only with IDs 1..8 from updateForm, for which getGradient returns a gradient
        // object.
        final int[] colors = { gp.getStartColor(), gp.BaseColor, gp.BaseColor, gp.getEndColor() };
        // Example: positions 20 and 80 give stops 0, 0.2, 0.8, 1: the start colour blends into the
        // base colour by 20 %, the base stays flat to 80 %, then blends into the end colour at the
        // right edge.
        final float[] positions = { 0f, getGradientStartPosition(operationID) / 100f,
                getGradientEndPosition(operationID) / 100f, 1f };
        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // The preview always runs left to right, while Graph.fillPaint turns the same
                // stops by the theme's gradient angle.
                return new LinearGradient(0, 0, width, 0, colors, positions, Shader.TileMode.CLAMP);
            }
        });
        return drawable;
    }

    /**
     * Linear search over one of the small ID tables; -1 when id is not in ids.
     */
    private static int indexOf(int[] ids, int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        return -1;
    }

    //------------------------------------------------------------------------------
    // Operation ID -> field of the copy
    //------------------------------------------------------------------------------
    private int getColor(int operationID) {
        // Eight IDs read BaseColor of a gradient object, so the colour picker changes only its
        // base colour; start and end colours are edited through d13. The ArrowProp ...Index fields
        // are read as colours, as Graph draws the hands with them. Unknown IDs give 0.
        AppData.ThemeSettingsClass ts = widgetSettings.ThemeSettings;
        switch (operationID) {
            case d02.D12_COLORSELDIALOG_F05_P1_DY: return ts.ClockFacePref.BaseColor_DY.BaseColor;
            case d02.D12_COLORSELDIALOG_F05_P1_NT: return ts.ClockFacePref.BaseColor_NT.BaseColor;
            case d02.D12_COLORSELDIALOG_F12_P1_DY: return ts.GridProp.GridColor_DY;
            case d02.D12_COLORSELDIALOG_F12_P1_NT: return ts.GridProp.GridColor_NT;
            case d02.D12_COLORSELDIALOG_F15_P1_DY: return ts.NumbersProp.NambersColor_DY;
            case d02.D12_COLORSELDIALOG_F15_P1_NT: return ts.NumbersProp.NambersColor_NT;
            case d02.D12_COLORSELDIALOG_F17_P1_DY: return ts.TextLabelProp.LabelFontColor_DY;
            case d02.D12_COLORSELDIALOG_F17_P1_NT: return ts.TextLabelProp.LabelFontColor_NT;
            case d02.D12_COLORSELDIALOG_F18_P1_DY: return ts.ClockFacePref.EFColor_DY.BaseColor;
            case d02.D12_COLORSELDIALOG_F18_P1_NT: return ts.ClockFacePref.EFColor_NT.BaseColor;
            case d02.D12_COLORSELDIALOG_F18_P2_DY: return ts.ClockFacePref.BorderColor_DY.BaseColor;
            case d02.D12_COLORSELDIALOG_F18_P2_NT: return ts.ClockFacePref.BorderColor_NT.BaseColor;
            case d02.D12_COLORSELDIALOG_F18_P3_DY: return ts.ClockFacePref.IFColor_DY.BaseColor;
            case d02.D12_COLORSELDIALOG_F18_P3_NT: return ts.ClockFacePref.IFColor_NT.BaseColor;
            case d02.D12_COLORSELDIALOG_F22_P1_DY: return ts.ArrowProp.MHArrowColorIndex_DY;
            case d02.D12_COLORSELDIALOG_F22_P1_NT: return ts.ArrowProp.MHArrowColorIndex_NT;
            case d02.D12_COLORSELDIALOG_F23_P1_DY: return ts.ArrowProp.SecArrowColorIndex_DY;
            case d02.D12_COLORSELDIALOG_F23_P1_NT: return ts.ArrowProp.SecArrowColorIndex_NT;
            case d02.D12_COLORSELDIALOG_F31_P1_DY: return ts.ArrowProp.Shadow_DY.ColorOfShadow;
            case d02.D12_COLORSELDIALOG_F32_P1_NT: return ts.ArrowProp.Shadow_NT.ColorOfShadow;
        }
        return 0;
    }

    /**
     * Must match getColor case by case, or a swatch would show one field and write another;
     * unknown IDs change nothing.
     */
    private void setColor(int operationID, int color) {
        AppData.ThemeSettingsClass ts = widgetSettings.ThemeSettings;
        switch (operationID) {
            case d02.D12_COLORSELDIALOG_F05_P1_DY: ts.ClockFacePref.BaseColor_DY.BaseColor = color; break;
            case d02.D12_COLORSELDIALOG_F05_P1_NT: ts.ClockFacePref.BaseColor_NT.BaseColor = color; break;
            case d02.D12_COLORSELDIALOG_F12_P1_DY: ts.GridProp.GridColor_DY = color; break;
            case d02.D12_COLORSELDIALOG_F12_P1_NT: ts.GridProp.GridColor_NT = color; break;
            case d02.D12_COLORSELDIALOG_F15_P1_DY: ts.NumbersProp.NambersColor_DY = color; break;
            case d02.D12_COLORSELDIALOG_F15_P1_NT: ts.NumbersProp.NambersColor_NT = color; break;
            case d02.D12_COLORSELDIALOG_F17_P1_DY: ts.TextLabelProp.LabelFontColor_DY = color; break;
            case d02.D12_COLORSELDIALOG_F17_P1_NT: ts.TextLabelProp.LabelFontColor_NT = color; break;
            case d02.D12_COLORSELDIALOG_F18_P1_DY: ts.ClockFacePref.EFColor_DY.BaseColor = color; break;
            case d02.D12_COLORSELDIALOG_F18_P1_NT: ts.ClockFacePref.EFColor_NT.BaseColor = color; break;
            case d02.D12_COLORSELDIALOG_F18_P2_DY: ts.ClockFacePref.BorderColor_DY.BaseColor = color; break;
            case d02.D12_COLORSELDIALOG_F18_P2_NT: ts.ClockFacePref.BorderColor_NT.BaseColor = color; break;
            case d02.D12_COLORSELDIALOG_F18_P3_DY: ts.ClockFacePref.IFColor_DY.BaseColor = color; break;
            case d02.D12_COLORSELDIALOG_F18_P3_NT: ts.ClockFacePref.IFColor_NT.BaseColor = color; break;
            case d02.D12_COLORSELDIALOG_F22_P1_DY: ts.ArrowProp.MHArrowColorIndex_DY = color; break;
            case d02.D12_COLORSELDIALOG_F22_P1_NT: ts.ArrowProp.MHArrowColorIndex_NT = color; break;
            case d02.D12_COLORSELDIALOG_F23_P1_DY: ts.ArrowProp.SecArrowColorIndex_DY = color; break;
            case d02.D12_COLORSELDIALOG_F23_P1_NT: ts.ArrowProp.SecArrowColorIndex_NT = color; break;
            case d02.D12_COLORSELDIALOG_F31_P1_DY: ts.ArrowProp.Shadow_DY.ColorOfShadow = color; break;
            case d02.D12_COLORSELDIALOG_F32_P1_NT: ts.ArrowProp.Shadow_NT.ColorOfShadow = color; break;
        }
    }

    /**
     * Day and night IDs return separate objects of the copy; any other ID gives null, which
     * set_d13_DialogResult uses to reject it.
     */
    private AppData.GradientColorParamClass getGradient(int operationID) {
        AppData.ThemeSettingsClass.ClockFacePropertyClass cf = widgetSettings.ThemeSettings.ClockFacePref;
        switch (operationID) {
            case d13.OPERATION_D12_F27_P1_DY: return cf.BaseColor_DY;
            case d13.OPERATION_D12_F27_P1_NT: return cf.BaseColor_NT;
            case d13.OPERATION_D12_F28_P1_DY: return cf.EFColor_DY;
            case d13.OPERATION_D12_F28_P1_NT: return cf.EFColor_NT;
            case d13.OPERATION_D12_F29_P1_DY: return cf.BorderColor_DY;
            case d13.OPERATION_D12_F29_P1_NT: return cf.BorderColor_NT;
            case d13.OPERATION_D12_F30_P1_DY: return cf.IFColor_DY;
            case d13.OPERATION_D12_F30_P1_NT: return cf.IFColor_NT;
        }
        return null;
    }

    // Position (%) where the start colour ends, passed to d13 and used by the preview.
    private int getGradientStartPosition(int operationID) {
        AppData.ThemeSettingsClass.ClockFacePropertyClass cf = widgetSettings.ThemeSettings.ClockFacePref;
        switch (operationID) {
            // The day and night variants of a gradient share one start position; IDs outside 1..8
            // give 0.
            case d13.OPERATION_D12_F27_P1_DY: case d13.OPERATION_D12_F27_P1_NT: return cf.StartBaseColorEndPosition;
            case d13.OPERATION_D12_F28_P1_DY: case d13.OPERATION_D12_F28_P1_NT: return cf.StartEFColorEndPosition;
            case d13.OPERATION_D12_F29_P1_DY: case d13.OPERATION_D12_F29_P1_NT: return cf.StartBorderColorEndPosition;
            case d13.OPERATION_D12_F30_P1_DY: case d13.OPERATION_D12_F30_P1_NT: return cf.StartIFColorEndPosition;
        }
        return 0;
    }

    // Position (%) where the end colour starts.
    private int getGradientEndPosition(int operationID) {
        AppData.ThemeSettingsClass.ClockFacePropertyClass cf = widgetSettings.ThemeSettings.ClockFacePref;
        switch (operationID) {
            // Shared by day and night as well; the defaults 0 and 100 span the whole bar.
            case d13.OPERATION_D12_F27_P1_DY: case d13.OPERATION_D12_F27_P1_NT: return cf.EndBaseColorStartPosition;
            case d13.OPERATION_D12_F28_P1_DY: case d13.OPERATION_D12_F28_P1_NT: return cf.EndEFColorStartPosition;
            case d13.OPERATION_D12_F29_P1_DY: case d13.OPERATION_D12_F29_P1_NT: return cf.EndBorderColorStartPosition;
            case d13.OPERATION_D12_F30_P1_DY: case d13.OPERATION_D12_F30_P1_NT: return cf.EndIFColorStartPosition;
        }
        return 100;
    }
}
