/*
 * Drives A00's sectors, menu and about tabs on widgets placed through HomeScreen's helpers, with
 * Joda time pinned so every render uses the day theme on a Monday. Each test places widgets first,
 * which runs the service and builds the base themes, and then opens A00 in edit mode. It clicks
 * views by id and checks the stored rows through SQLiteDataControl and the redrawn widget bitmap.
 * After every click the main looper is idled and pending fragment transactions run, so a dialog
 * opened by one click can be found before the next. Service starts queued by a save are run
 * explicitly before any image is read.
 */
package com.lanrilia.WorldAnalogClockWidget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sectors, menu settings, about and phantom widgets, each run from A00 opened in edit
 * mode on placed widgets, as A02's buttons open it.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    /**
     * HomeScreen serves as a helper object, not as a test run; its service controller lives for
     * one test and is destroyed in tearDown.
     */
    final HomeScreen home = new HomeScreen();
    final Application app = home.app;

    @Before
    public void pinTime() { // Monday 10:40:30 in London, the default zone: day theme
        // Joda's fixed clock is JVM-wide, so tearDown must restore the system clock or later tests
        // would inherit this instant.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 3, 4, 10, 40, 30, DateTimeZone.forID("Europe/London")).getMillis());
    }

    @After
    public void tearDown() {
        DateTimeUtils.setCurrentMillisSystem();
        home.stopService();
    }

    @Test
    public void sectorsAddedDrawnEditedAndDeleted() {
        int id = widgets(1)[0];
        A00 a = edit(id, A00.A00_LAUNCH_CONFIG_SELECTED_TAB_SECTORS);
        // Sector 1: red by day, yellow by night, in the day period, not on Sunday
        addSector(a);
        // Re-creating d15 right after it opens makes every later step of sector 1 run on a fresh
        // instance restored from saved state.
        d15 d = home.recreate(a, "d15_frame", new d15()); // re-created dialogs go on with what they were given
        // tv01 opens the day-colour picker and TV12 picks red. The picker is re-created too before
        // its choice is confirmed with BTN1.
        click(a, d, R.id.d15_tv01); click(a, home.recreate(a, "d02_frame", new d02()), R.id.d02_TV12, R.id.d02_BTN1);
        click(a, d, R.id.d15_tv02); click(a, dialog(a, "d02_frame"), R.id.d02_TV18, R.id.d02_BTN1);
        // rb02 selects the day period, tb07 turns Sunday off and bt01 saves the sector.
        click(a, d, R.id.d15_rb02, R.id.d15_tb07, R.id.d15_bt01);
        // Sector 2: yellow, always, on Sunday only
        d = addSector(a);
        click(a, d, R.id.d15_tv01); click(a, dialog(a, "d02_frame"), R.id.d02_TV18, R.id.d02_BTN1);
        // Toggling Monday to Saturday off leaves Sunday as the only day.
        click(a, d, R.id.d15_tb01, R.id.d15_tb02, R.id.d15_tb03, R.id.d15_tb04, R.id.d15_tb05, R.id.d15_tb06, R.id.d15_bt01);
        ListView list = a.sectorsFragment.f12_ListView;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, sectors(id).size());
        // Each save queued a service start, and running them redraws the widget.
        home.runStartedServices(); // …_A08 twice
        // On Monday the Sunday-only yellow sector is hidden, so the probe sees red.
        expectFace(id, Color.RED); // Monday, day: sector 1 only

        // Sector 1 → d11 → edit → night period only: gone from the day face
        int red = sectors(id).get(0).color_DY == Color.RED ? 0 : 1;
        list.performItemClick(null, red, list.getAdapter().getItemId(red));
        click(a, dialog(a, "d11_dialog"), R.id.d11_BT01);
        // rb03 moves the sector to the night period; with the pinned time giving the day theme,
        // the probe falls back to the base face colour.
        click(a, dialog(a, "d15_frame"), R.id.d15_rb03, R.id.d15_bt01);
        assertEquals(AppData.SECTOR_PERIOD_ID_ATNTTHEMEPERIOD, sectors(id).get(red).drawAtPeriodID);
        home.runStartedServices();
        expectFace(id, SQLiteDataControl.readWSFromTable(app, id).ThemeSettings.ClockFacePref.BaseColor_DY.BaseColor);

        // Sector 2 → d11 → delete → d09 OK: row gone, and the service (…_A09) does not restore it
        list.performItemClick(null, 1 - red, list.getAdapter().getItemId(1 - red));
        click(a, dialog(a, "d11_dialog"), R.id.d11_BT02);
        ((AlertDialog) ((DialogFragment) dialog(a, "d09_frame")).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        home.idle();
        // The service run here must not bring the deleted row back, so the counts are checked
        // after it.
        home.runStartedServices();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, sectors(id).size());
        assertEquals(Color.RED, sectors(id).get(0).color_DY);
    }

    @Test
    public void menuChecksDecideWhatATapOpens() {
        int id = widgets(1)[0];
        // With the default menu checks, a tap opens the A02 menu.
        tapOpens(id, A02.class); // the default menu
        // Only primary entry 7 (about) left, then unchecking it too: refused, entry 1 comes back on
        F13 f = edit(id, A00.A00_LAUNCH_CONFIG_SELECTED_TAB_MENU).menuFragment;
        // Clicking these eight boxes unchecks them, ending with primary entry 7. The fragment
        // refuses an empty menu and turns primary entry 1 back on.
        for (CheckBox cb : new CheckBox[]{f.f13_f02_cb01, f.f13_f02_cb02, f.f13_f02_cb03, f.f13_f02_cb04,
                f.f13_f01_cb02, f.f13_f01_cb04, f.f13_f01_cb06, f.f13_f01_cb07}) cb.performClick();
        assertTrue(f.f13_f01_cb01.isChecked());
        save(f);
        AppData.MenuSettingsClass stored = SQLiteDataControl.readWSFromTable(app, id).MenuSettings;
        assertEquals(1, stored.PrimaryElements);
        assertEquals(0, stored.SecondaryElements);
        // With one primary entry and no secondary ones, a tap skips A02 and opens A00 directly on
        // tab 1.
        assertEquals(1, tapOpens(id, A00.class).getIntExtra(A00.A00_LAUNCH_CONFIG_SELECTED_TAB_PARAM_NAME, 0));

        // Primary 5 and secondary 5 on: a tap opens A02 with just entries 1, 5 and "add sector"
        f = edit(id, A00.A00_LAUNCH_CONFIG_SELECTED_TAB_MENU).menuFragment;
        f.f13_f01_cb05.performClick();
        f.f13_f02_cb05.performClick();
        save(f);
        A02 menu = Robolectric.buildActivity(A02.class, tapOpens(id, A02.class)).setup().get();
        List<Integer> shown = Arrays.asList(R.id.a02_bt01, R.id.a02_bt05, R.id.a02_bt12);
        // Each of the twelve buttons must be VISIBLE if listed in shown and GONE otherwise.
        for (int b : new int[]{R.id.a02_bt01, R.id.a02_bt02, R.id.a02_bt03, R.id.a02_bt04, R.id.a02_bt05, R.id.a02_bt06,
                R.id.a02_bt07, R.id.a02_bt08, R.id.a02_bt09, R.id.a02_bt10, R.id.a02_bt11, R.id.a02_bt12})
            assertEquals(shown.contains(b) ? View.VISIBLE : View.GONE, menu.findViewById(b).getVisibility());
    }

    @Test
    public void aboutShowsItselfAndStartsItsIntents() {
        // Two widgets are placed, so the count shown is "2" while the page belongs to the second
        // widget.
        int[] ids = widgets(2);
        A00 a = edit(ids[1], A00.A00_LAUNCH_CONFIG_SELECTED_TAB_ABOUT);
        assertEquals(7, a.getActionBar().getTabCount());
        F11 f = a.aboutFragment;
        assertEquals("1.0", f.appVersionNameView.getText().toString());
        assertEquals("2", f.widgetCountView.getText().toString());
        assertEquals(String.valueOf(ids[1]), f.widgetIdView.getText().toString());
        assertEquals(AppData.PROGRAMM_AUTOR + "/" + AppData.PROGRAMM_TEAM, f.authorNameView.getText() + "/" + f.companyNameView.getText());

        // Each chosen helper reads the intent wrapped in the chooser that a button starts.
        assertTrue(chosen(a, R.id.f11_bt01).getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + AppData.PROGRAMM_PAGE_ON_MARKET));
        assertArrayEquals(new String[]{AppData.PROGRAMM_TEAM_EMAIL}, chosen(a, R.id.f11_bt02).getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(AppData.PROGRAMM_PAGE_ON_MARKET, chosen(a, R.id.f11_bt03).getDataString());
        Intent themes = chosen(a, R.id.f11_bt06);
        assertArrayEquals(new String[]{AppData.PROGRAMM_TEAM_EMAIL}, themes.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(SQLiteDataControl.getUserThemesSettingsDataList(app), themes.getStringExtra(Intent.EXTRA_TEXT));

        click(a, f.getView(), R.id.f11_bt04); // the agreement again
        assertTrue(((DialogFragment) dialog(a, "d10_frame")).getDialog().isShowing());
    }

    @Test
    public void phantomWidgetsListedAndCheckedOnesReleased() {
        int[] ids = widgets(3);
        AppData.WidgetSettingsClass ws = SQLiteDataControl.readWSFromTable(app, ids[1]);
        // Renamed zone and label on the second widget appear in its phantom-list row, along with
        // the two alarms added below.
        ws.TimeZoneProperty.TimeZoneID = "Asia/Tokyo";
        ws.TimeZoneProperty.TextLabelText = "Office";
        WidgetService.addWSToService(app, ws);
        for (int i = 0; i < 2; i++) {
            AppData.AlarmClockTableRecord alarm = new AppData.AlarmClockTableRecord();
            alarm.resetToNewAlarm(app, ids[1]);
            SQLiteDataControl.addAlarm(app, alarm);
        }
        home.runStartedServices();

        A00 a = edit(ids[0], A00.A00_LAUNCH_CONFIG_SELECTED_TAB_ABOUT);
        click(a, a.aboutFragment.getView(), R.id.f11_bt05);
        d14 d = dialog(a, "f11_d14");
        assertEquals(3, d.adapter.getCount());
        // Row 1 belongs to ids[1]: its id ends the first text, followed by zone, label and alarm
        // count.
        View row = d.adapter.getView(1, null, d.listView);
        assertTrue(text(row, R.id.i04_tv01).endsWith(" " + ids[1]));
        assertEquals("Asia/Tokyo", text(row, R.id.i04_tv02));
        assertEquals("Office", text(row, R.id.i04_tv03));
        assertEquals("2", text(row, R.id.i04_tv04));
        assertEquals("0", text(d.adapter.getView(0, null, d.listView), R.id.i04_tv04));

        // The delete button stays hidden until a row is checked.
        assertEquals(View.GONE, d.deleteButton.getVisibility());
        row.findViewById(R.id.i04_cb01).performClick();
        d.adapter.getView(2, null, d.listView).findViewById(R.id.i04_cb01).performClick();
        d.deleteButton.performClick();
        // Released widgets show the phantom drawable, the unchecked first widget keeps its face,
        // and deleting also finishes A00.
        Bitmap phantom = ((BitmapDrawable) app.getDrawable(R.drawable.phantom)).getBitmap();
        assertFalse(image(ids[0]).sameAs(phantom));
        assertTrue(image(ids[1]).sameAs(phantom));
        assertTrue(image(ids[2]).sameAs(phantom));
        assertTrue(a.isFinishing());
    }

    // ---- helpers ----

    /** Places n widgets and lets the service build the base themes and draw them. */
    int[] widgets(int n) {
        int[] ids = new int[n];
        // All widgets are placed before the single service run, so one theme build covers every
        // one of them.
        for (int i = 0; i < n; i++) ids[i] = home.placeWidget();
        home.runServiceAndBuildThemes();
        return ids;
    }

    /** A00 in edit mode on a tab, as A02's primary buttons open it. */
    A00 edit(int id, int tab) {
        // The "WIDGET_ID" extra, unlike EXTRA_APPWIDGET_ID, opens A00 in edit mode.
        A00 a = home.openA00(new Intent(app, A00.class).putExtra("WIDGET_ID", id)
                .putExtra(A00.A00_LAUNCH_CONFIG_SELECTED_TAB_PARAM_NAME, tab)).get();
        // Running pending transactions attaches the tab fragments, so fields such as
        // sectorsFragment can be read.
        a.getFragmentManager().executePendingTransactions();
        return a;
    }

    d15 addSector(A00 a) {
        click(a, a.sectorsFragment.getView(), R.id.f12_btnx);
        return dialog(a, "d15_frame");
    }

    @SuppressWarnings("unchecked")
    <T> T dialog(Activity a, String tag) {
        home.idle();
        a.getFragmentManager().executePendingTransactions();
        return (T) a.getFragmentManager().findFragmentByTag(tag);
    }

    void click(Activity a, Object where, int... viewIds) {
        // where may be a View or a Fragment, whose root view is used.
        View root = where instanceof View ? (View) where : ((Fragment) where).getView();
        for (int v : viewIds) {
            root.findViewById(v).performClick();
            home.idle();
            a.getFragmentManager().executePendingTransactions();
        }
    }

    void save(F13 f) {
        // The final button stores the settings; running the queued starts lets the service redraw
        // before a tap is tested.
        f.getActivity().findViewById(R.id.a00_btnFinal).performClick();
        home.runStartedServices();
    }

    ArrayList<AppData.SectorParamClass> sectors(int id) {
        ArrayList<AppData.SectorParamClass> l = new ArrayList<>();
        SQLiteDataControl.getWidgetSectorsList(app, l, id);
        return l;
    }

    /** Taps the widget until its redrawn face opens activity c; returns what the tap started. */
    Intent tapOpens(int id, Class<?> c) {
        // A one-slot array carries the started intent out of the lambda.
        Intent[] started = new Intent[1];
        try {
            // Taps are repeated until the redrawn face opens c, because the earlier face may still
            // open another target. The timeout is swallowed so the assertEquals below reports the
            // class that actually opened.
            home.settle(() -> {
                home.widgetView(id).findViewById(R.id.w00_IV01).performClick();
                started[0] = shadowOf(app).getNextStartedActivity();
                return started[0] != null && c.getName().equals(started[0].getComponent().getClassName());
            }, 10000);
        } catch (AssertionError ignored) {
        }
        assertEquals(c.getName(), started[0] == null ? null : started[0].getComponent().getClassName());
        // The started intent must carry this widget's id under "WIDGET_ID".
        assertEquals(id, started[0].getIntExtra("WIDGET_ID", 0));
        return started[0];
    }

    /** The intent inside the chooser that a button of F11 starts. */
    Intent chosen(A00 a, int button) {
        click(a, a.aboutFragment.getView(), button);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    Bitmap image(int id) {
        return ((BitmapDrawable) ((ImageView) home.widgetView(id).findViewById(R.id.w00_IV01)).getDrawable()).getBitmap();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits for the redraw, then checks the face inside the 0..15 minute arc (60°, half radius). */
    void expectFace(int id, int color) {
        // Waits for the service to redraw. On timeout the colours are compared in hex for a
        // readable failure message.
        try {
            home.settle(() -> arcPixel(id) == color, 10000);
        } catch (AssertionError ignored) {
        }
        assertEquals(Integer.toHexString(color), Integer.toHexString(arcPixel(id)));
    }

    int arcPixel(int id) {
        Bitmap b = image(id);
        // 60° is minute 10, inside the 0..15 arc, at half the image radius; for a 288 px image the
        // probe is about (206, 108).
        double c = b.getWidth() / 2.0, a = Math.toRadians(60);
        return b.getPixel((int) Math.round(c + Math.sin(a) * c / 2), (int) Math.round(c - Math.cos(a) * c / 2));
    }
}
