/*
 * Each test opens A00 straight on the theme tab for a shadow widget, then drives d12 and its
 * sub-dialogs by clicking their views and idling the main looper after every step. Results are
 * read from A00.currentWidgetSettings and by counting exactly red pixels in F01's day preview,
 * whose count starts at zero. screenshot writes editor pages as PNG files to the temp directory
 * and asserts nothing.
 */
package com.lanrilia.WorldAnalogClockWidget;

// d12Test: job "edit the theme" — F01's edit button opens d12, a colour is changed through d02 and
// a gradient through d13; OK applies them to A00's settings and F01's preview, Cancel changes nothing.

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class d12Test {
    private ActivityController<A00> controller;
    private A00 a00;

    @Before
    public void openThemeTab() {
        Context ctx = RuntimeEnvironment.getApplication();
        // agreement accepted (no d10), app version already seeded (no d01)
        ctx.getSharedPreferences("SP", Context.MODE_PRIVATE).edit()
                .putInt("F_01", d10.HELLO_MESSAGE_CURRENT_VERSION)
                .putInt("F_02", SignalManager.getCurrentAppVersionCode(ctx)).commit();
        int id = shadowOf(AppWidgetManager.getInstance(ctx)).createWidget(WidgetProvider.class, R.layout.w00);
        Intent intent = new Intent(ctx, A00.class)
                .putExtra("WIDGET_ID", id)
                .putExtra(A00.A00_LAUNCH_CONFIG_SELECTED_TAB_PARAM_NAME, A00.A00_LAUNCH_CONFIG_SELECTED_TAB_THEME);
        // setup runs create, start and resume, so the fragments exist before the first idle.
        controller = Robolectric.buildActivity(A00.class, intent).setup();
        a00 = controller.get();
        idle();
        // The theme fragment must have built its view, or every later findViewById on it would
        // fail.
        assertNotNull(a00.themeFragment.getView());
    }

    @After
    public void tearDown() {
        // Takes the activity through its full teardown so its fragments and dialogs do not outlive
        // the test.
        controller.pause().stop().destroy();
    }

    private static void idle() {
        // Dialog shows and dismissals are committed on the main looper; without draining it,
        // lookups by tag right after a click would miss them or find stale ones.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment dialog(String tag) {
        return a00.getFragmentManager().findFragmentByTag(tag);
    }

    private d12 openEditor() {
        a00.themeFragment.getView().findViewById(R.id.f01_EdtThmBtn).performClick();
        idle();
        d12 editor = (d12) dialog("d12_frame");
        assertNotNull(editor);
        return editor;
    }

    /** Face day colour → red through d02's preset swatch and OK. */
    private void pickRedFaceColour(d12 editor) {
        editor.getView().findViewById(R.id.d12_c01).performClick();
        idle();
        View picker = dialog("d02_frame").getView();
        picker.findViewById(R.id.d02_TV12).performClick(); // red swatch
        picker.findViewById(R.id.d02_BTN1).performClick(); // OK
        idle();
        assertNull(dialog("d02_frame"));
    }

    private int dayPreviewPixelsOf(int colour) {
        ImageView iv = a00.themeFragment.getView().findViewById(R.id.f01_ThemePreviewImg_DY);
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        int n = 0;
        // Only exact matches count, so anti-aliased edge pixels are left out and the count
        // measures solid red area.
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (b.getPixel(x, y) == colour) n++;
        return n;
    }

    @Test
    public void okAppliesColourAndGradient() throws Exception {
        // The default day preview contains no pure red, so any red found later comes from the
        // edit.
        assertEquals(0, dayPreviewPixelsOf(Color.RED));
        d12 editor = openEditor();
        screenshot(editor, "d12_page", R.id.d12_pb01, R.id.d12_pb02, R.id.d12_pb03, R.id.d12_pb04);
        pickRedFaceColour(editor);
        // the copy changed, the live settings not yet; the swatch shows the new colour
        assertEquals(Color.RED, ((ColorDrawable) editor.getView().findViewById(R.id.d12_c01).getBackground()).getColor());
        // The editor works on a copy, so nothing reaches the live settings before OK.
        assertTrue(a00.currentWidgetSettings.ThemeSettings.ClockFacePref.BaseColor_DY.BaseColor != Color.RED);

        // face gradient (day): start colour darkened by 20 % in d13
        editor.getView().findViewById(R.id.d12_pb02).performClick();
        editor.getView().findViewById(R.id.d12_g01).performClick();
        idle();
        View gradient = dialog("d13_frame").getView();
        gradient.findViewById(R.id.d13_RB02).performClick();
        ((SeekBar) gradient.findViewById(R.id.d13_SB01)).setProgress(4);
        // d13's confirm button applies the gradient choice to d12's copy; with progress 4, the
        // final checks expect a start-colour change of 20.
        gradient.findViewById(R.id.d13_BT01).performClick();
        idle();
        screenshot(editor, "d12_gradient_edited", R.id.d12_pb02);

        editor.getView().findViewById(R.id.d12_bt01).performClick(); // OK
        idle();
        assertNull(dialog("d12_frame"));
        // OK has copied the editor's values into the live settings.
        AppData.GradientColorParamClass face = a00.currentWidgetSettings.ThemeSettings.ClockFacePref.BaseColor_DY;
        assertEquals(Color.RED, face.BaseColor);
        // False matches the darkening option chosen in d13.
        assertFalse(face.IsIlluminateStartColor);
        assertEquals(20, face.StartColorChange);
        // More than 100 exactly red pixels show that F01 redrew its day preview with the new face
        // colour.
        assertTrue(dayPreviewPixelsOf(Color.RED) > 100);
    }

    @Test
    public void cancelChangesNothing() {
        int faceBefore = a00.currentWidgetSettings.ThemeSettings.ClockFacePref.BaseColor_DY.BaseColor;
        d12 editor = openEditor();
        pickRedFaceColour(editor);
        editor.getView().findViewById(R.id.d12_bt02).performClick(); // Cancel
        idle();
        assertNull(dialog("d12_frame"));
        assertEquals(faceBefore, a00.currentWidgetSettings.ThemeSettings.ClockFacePref.BaseColor_DY.BaseColor);
        // The preview was not redrawn, so it still holds no pure red.
        assertEquals(0, dayPreviewPixelsOf(Color.RED));
    }

    /** Draws the pages of the given page buttons to <java.io.tmpdir>/<name><n>.png. */
    private void screenshot(d12 editor, String name, int... pageButtons) throws Exception {
        View root = editor.getView();
        for (int i = 0; i < pageButtons.length; i++) {
            root.findViewById(pageButtons[i]).performClick();
            // Width is fixed at 720 px and height left unspecified, so the page is measured at its
            // full natural height.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Layout gives the view a real size; without it getWidth and getHeight stay zero and
            // createBitmap would fail.
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            // A dark backdrop goes down first, so transparent parts of the dialog show as grey in
            // the file.
            c.drawColor(Color.rgb(40, 40, 40));
            root.draw(c);
            // Files are numbered from 1 in page-button order; try-with-resources closes each
            // stream even when writing fails.
            try (FileOutputStream out = new FileOutputStream(new File(System.getProperty("java.io.tmpdir"), name + (i + 1) + ".png"))) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
