package com.lanrilia.WorldAnalogClockWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import java.io.File;
import java.util.ArrayList;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A new widget's zone and label, its day/night theme and day
 * period, picking a theme, saving the look as a user theme and deleting one, run from A00 on a
 * placed widget (and from A02, opened by a tap on the widget) through their own buttons and
 * dialogs. Joda time is pinned, so the hour in each zone is known.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeJobsTest {
    final HomeScreen home = new HomeScreen();

    @After
    public void tearDown() {
        home.stopService();
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** F00's zone, city and label, then the final button; the widget shows that zone's time with the label. */
    @Test
    public void zoneCityAndLabel() {
        pin(3); // 03:00 in London (night), 12:00 in Tokyo (day), default day period 8..20
        // The second widget is the one configured. The first must keep the default Europe/London
        // zone.
        int other = home.placeWidget(), id = home.placeWidget();
        home.runServiceAndBuildThemes();
        ActivityController<A00> a = home.configure(id);
        F00 f = a.get().timezoneFragment;
        f.timeZoneSpinner.setSelection(position(f.timeZoneSpinner, "Asia/Tokyo"));
        home.idle();
        f.cityNameButton.performClick();
        // Unchecking hides the label fields. It is checked again so that the label is stored as
        // shown.
        f.labelCheckBox.performClick();
        assertEquals(View.GONE, f.labelLayout.getVisibility());
        f.labelCheckBox.performClick();
        // The city button has put "Tokyo" in the label, and " noon" is added after it.
        f.labelEditText.append(" noon");
        finish(a);

        assertEquals(Activity.RESULT_OK, shadowOf(a.get()).getResultCode());
        assertEquals(id, shadowOf(a.get()).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        AppData.WidgetSettingsClass row = stored(id);
        assertEquals("Asia/Tokyo", row.TimeZoneProperty.TimeZoneID);
        assertTrue(row.TimeZoneProperty.TextLabelIsShowing);
        assertEquals("Tokyo noon", row.TimeZoneProperty.TextLabelText);
        assertEquals("Europe/London", stored(other).TimeZoneProperty.TimeZoneID);
        // 12:00 in Tokyo lies inside 8..20, so the expected picture is the day variant.
        Bitmap expected = render(row, true);
        // The widget image is drawn later by the service, so this waits, with 20000 as the limit,
        // until it matches.
        home.settle(() -> expected.sameAs(shown(id)), 20000);
    }

    /** F01's radio buttons and day period; the widget draws night or day by the hour in its zone. */
    @Test
    public void dayNightAndPeriod() {
        int id = widget(9); // 09:00 in London
        ActivityController<A00> a = home.configure(id);
        F01 f = themeTab(a);
        // A fixed night theme hides the day-period controls.
        f.nightThemeRadio.performClick();
        assertEquals(View.GONE, f.dayPeriodLayout.getVisibility());
        f.autoThemeRadio.performClick();
        assertEquals(View.VISIBLE, f.dayPeriodLayout.getVisibility());
        f.dayPeriodStartSeekBar.setProgress(10);
        f.dayPeriodEndSeekBar.setProgress(17);
        // The end seek bar shows one hour more than its progress, so 17 reads 18:00 and is stored
        // as 18.
        assertEquals("18:00", f.dayPeriodEndValueText.getText().toString());
        finish(a);
        assertPeriod(id, 10, 18);
        AppData.ThemeSettingsClass.ClockFacePropertyClass face = stored(id).ThemeSettings.ClockFacePref;
        // 09:00 in London is before 10, so the night face colour is expected.
        home.settle(() -> face(shown(id)) == face.BaseColor_NT.BaseColor, 20000);

        // Reopened through the widget's menu on the theme tab, the final button keeps 10..18.
        tapWidget(id).findViewById(R.id.a02_bt02).performClick();
        ActivityController<A00> b = home.openA00(shadowOf(home.app).getNextStartedActivity());
        assertEquals("10:00", b.get().themeFragment.dayPeriodStartValueText.getText().toString());
        finish(b);
        assertPeriod(id, 10, 18);

        // 12:00 lies inside 10..18, so the widget must switch to the day face.
        pin(12);
        home.settle(() -> face(shown(id)) == face.BaseColor_DY.BaseColor, 20000);
    }

    /** d03 with a user theme through d05 and a base theme in A00; in A02 a user theme is stored at once. */
    @Test
    public void pickTheme() {
        int id = widget(12);
        AppData.ThemeSettingsClass blue = userTheme("Blue", 0xFF2040C0), green = userTheme("Green", 0xFF20A040);
        ActivityController<A00> a = home.configure(id);
        F01 f = themeTab(a);
        d03 list = openList(a.get(), f);
        // Position 1 of the user list is Green, which was added after Blue.
        click(list.d03_f09_ListView, 1);
        ((d05) dialog(a.get(), "d05_frame")).d05_SelectBT.performClick();
        home.idle();
        assertNull(dialog(a.get(), "d03_frame"));
        assertPreviews(f, "Green", green);

        click(openList(a.get(), f).d03_f08_ListView, 0);
        AppData.ThemeClass base = SQLiteDataControl.readThemeFromTableByName(home.app, "01");
        assertPreviews(f, home.app.getString(R.string.f01_t14) + "01", base.ThemeSettings);
        finish(a);
        assertTrue(stored(id).ThemeSettings.isEquals(base.ThemeSettings));

        A02 menu = tapWidget(id);
        menu.findViewById(R.id.a02_bt09).performClick();
        home.idle();
        click(((d03) dialog(menu, "d03_frame")).d03_f09_ListView, 0);
        ((d05) dialog(menu, "d05_frame")).d05_SelectBT.performClick();
        // A02 closes at once. The choice reaches the database through the service it starts.
        assertTrue(menu.isFinishing());
        home.runStartedServices();
        assertTrue(stored(id).ThemeSettings.isEquals(blue));
    }

    /** F01 "save" → d04; an empty name is refused, a new name adds a theme, the same name overwrites it after d06. */
    @Test
    public void saveUserTheme() {
        int id = widget(12);
        userTheme("Alpha", 0xFF2040C0);
        ActivityController<A00> a = home.configure(id);
        // Changing the activity's working settings directly means the theme tab must be rebuilt to
        // pick the change up.
        AppData.ThemeSettingsClass look = a.get().currentWidgetSettings.ThemeSettings;
        look.ClockFacePref.BaseColor_DY.BaseColor = 0xFFC04020;
        F01 f = themeTab(a);
        // The look matches no stored theme, so the "not saved" text is shown.
        assertEquals(home.app.getString(R.string.f01_t13), f.themeNameText.getText().toString());
        d04 name = saveAs(a.get(), f, "");
        // An empty name only shows a toast, and the d04 dialog stays open for another try.
        assertEquals(home.app.getString(R.string.d04_t04), ShadowToast.getTextOfLatestToast());
        name.d04_NameET.setText("Warm");
        name.d04_SaveBT.performClick();
        home.idle();
        long warm = SQLiteDataControl.isUserThemeNamePresentInTHTable(home.app, "Warm");
        assertNotEquals(-1L, warm);
        assertNull(dialog(a.get(), "d04_frame"));
        assertEquals("Warm", f.themeNameText.getText().toString());
        // Once the look is saved, it matches a stored theme and the save button is hidden.
        assertEquals(View.GONE, f.saveThemeButton.getVisibility());
        assertTrue(preview("d", warm).exists() && preview("n", warm).exists());

        look.ClockFacePref.BaseColor_DY.BaseColor = 0xFF4020C0;
        f = themeTab(a);
        // Reusing the name asks for confirmation in d06 instead of adding a second row.
        saveAs(a.get(), f, "Warm");
        ((AlertDialog) dialog(a.get(), "d06_frame").getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        home.idle();
        assertNull(dialog(a.get(), "d04_frame"));
        // The overwrite keeps the row's id and replaces its settings.
        assertEquals(0xFF4020C0, SQLiteDataControl.readThemeFromTableByID(home.app, warm).ThemeSettings.ClockFacePref.BaseColor_DY.BaseColor);
        ListAdapter users = openList(a.get(), f).d03_f09_ListView.getAdapter();
        assertEquals(2, users.getCount());
        // Alpha comes first and Warm second, with the same id it got when first saved.
        assertEquals(warm, users.getItemId(1));
    }

    /** d03 user row → d05 "delete" → d07 OK; the row and its previews are gone and the list shows the rest. */
    @Test
    public void deleteUserTheme() {
        int id = widget(12);
        userTheme("Alpha", 0xFF2040C0);
        userTheme("Beta", 0xFF20A040);
        long alpha = SQLiteDataControl.isUserThemeNamePresentInTHTable(home.app, "Alpha");
        assertTrue(preview("d", alpha).exists() && preview("n", alpha).exists());
        ActivityController<A00> a = home.configure(id);
        d03 list = openList(a.get(), themeTab(a));
        click(list.d03_f09_ListView, 0);
        ((d05) dialog(a.get(), "d05_frame")).d05_DeleteBT.performClick();
        home.idle();
        ((AlertDialog) dialog(a.get(), "d07_frame").getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        home.idle();
        assertEquals(-1L, SQLiteDataControl.isUserThemeNamePresentInTHTable(home.app, "Alpha"));
        // Deleting a theme also removes both of its cached preview files.
        assertFalse(preview("d", alpha).exists() || preview("n", alpha).exists());
        ListAdapter users = list.d03_f09_ListView.getAdapter();
        assertEquals(1, users.getCount());
        assertEquals(SQLiteDataControl.isUserThemeNamePresentInTHTable(home.app, "Beta"), users.getItemId(0));
    }

    // --- helpers ---

    static void pin(int utcHour) {
        // This is Monday 4 March at the given UTC hour, which is also London's hour then.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 3, 4, utcHour, 0, DateTimeZone.UTC).getMillis());
    }

    int widget(int utcHour) {
        pin(utcHour);
        int id = home.placeWidget();
        home.runServiceAndBuildThemes();
        return id;
    }

    AppData.WidgetSettingsClass stored(int id) {
        return SQLiteDataControl.readWSFromTable(home.app, id);
    }

    void assertPeriod(int id, int start, int end) {
        AppData.ThemeViewClass v = stored(id).ThemeView;
        assertTrue(v.IsAutoThemeChange);
        assertEquals(start + ".." + end, v.DayThemeStartHour + ".." + v.DayThemeEndHour);
    }

    /** Presses A00's final button and runs the service start it sends. */
    void finish(ActivityController<A00> a) {
        a.get().findViewById(R.id.a00_btnFinal).performClick();
        home.runStartedServices();
    }

    /** Shows the zone tab, then the theme tab, so F01 builds its view afresh. */
    F01 themeTab(ActivityController<A00> a) {
        a.get().getActionBar().setSelectedNavigationItem(0);
        home.idle();
        a.get().getActionBar().setSelectedNavigationItem(1);
        home.idle();
        return a.get().themeFragment;
    }

    /** A tap on the widget: its PendingIntent opens the A02 menu. */
    A02 tapWidget(int id) {
        home.widgetView(id).findViewById(R.id.w00_IV01).performClick();
        A02 menu = Robolectric.buildActivity(A02.class, shadowOf(home.app).getNextStartedActivity()).setup().get();
        home.idle();
        return menu;
    }

    d03 openList(Activity a, F01 f) {
        f.selectThemeButton.performClick();
        home.idle();
        return (d03) dialog(a, "d03_frame");
    }

    d04 saveAs(Activity a, F01 f, String name) {
        assertEquals(View.VISIBLE, f.saveThemeButton.getVisibility());
        f.saveThemeButton.performClick();
        home.idle();
        d04 d = (d04) dialog(a, "d04_frame");
        d.d04_NameET.setText(name);
        d.d04_SaveBT.performClick();
        home.idle();
        return d;
    }

    static DialogFragment dialog(Activity a, String tag) {
        return (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
    }

    void click(ListView lv, int pos) {
        // A freshly made row view is passed, so the click works without the list being laid out.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
        home.idle();
    }

    AppData.ThemeSettingsClass userTheme(String name, int dayFace) {
        AppData.ThemeClass t = new AppData.ThemeClass(home.app);
        t.ThemeName = name;
        t.IsThemeEditable = true;
        t.ThemeSettings.ClockFacePref.BaseColor_DY.BaseColor = dayFace;
        // The night colour keeps the alpha and masks each RGB byte with 0x3F. For example,
        // 0xFF2040C0 becomes 0xFF200000, so day and night previews differ.
        t.ThemeSettings.ClockFacePref.BaseColor_NT.BaseColor = dayFace & 0xFF3F3F3F;
        SQLiteDataControl.addUserThemeToDB(home.app, t, 160);
        return t.ThemeSettings;
    }

    void assertPreviews(F01 f, String name, AppData.ThemeSettingsClass ts) {
        assertEquals(name, f.themeNameText.getText().toString());
        assertEquals(ts.ClockFacePref.BaseColor_DY.BaseColor, face(image(f.dayThemePreviewImage)));
        assertEquals(ts.ClockFacePref.BaseColor_NT.BaseColor, face(image(f.nightThemePreviewImage)));
    }

    File preview(String dayOrNight, long themeId) {
        // Previews are PNG files in the cache dir, named by "d" or "n" and the theme id.
        return new File(home.app.getCacheDir(), "theme_preview_" + dayOrNight + themeId + ".png");
    }

    static int position(Spinner s, String item) {
        for (int i = 0; i < s.getCount(); i++) if (item.equals(s.getItemAtPosition(i))) return i;
        throw new AssertionError(item);
    }

    static Bitmap image(ImageView v) {
        Drawable d = v.getDrawable();
        // A non-bitmap drawable gives null, and face() then returns 0, so a wait on the colour
        // keeps going.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    Bitmap shown(int id) {
        return image((ImageView) home.widgetView(id).findViewById(R.id.w00_IV01));
    }

    /** The face colour half way out at 4:30, clear of hands, numerals and label at the times used here. */
    static int face(Bitmap b) {
        if (b == null) return 0;
        // For a 200 px picture this reads pixel (128, 128), down and right of the centre.
        int p = b.getWidth() * 64 / 100;
        return b.getPixel(p, p);
    }

    /** The widget as the service draws it now in its zone, without sectors. */
    Bitmap render(AppData.WidgetSettingsClass ws, boolean day) {
        DateTime t = new DateTime().withZone(DateTimeZone.forID(ws.TimeZoneProperty.TimeZoneID));
        // This is the density scale. For example, 320 dpi gives 2.0.
        float dpi = home.app.getResources().getDisplayMetrics().densityDpi / 160f;
        // The empty list draws the face without sectors.
        Bitmap b = Graph.getClockFacePicture(ws, new ArrayList<>(), day, dpi, t.getHourOfDay(), t.getMinuteOfHour(), t.getDayOfWeek());
        b = Graph.addBArrowBitmapX(b, ws, day, dpi, t.getHourOfDay(), t.getMinuteOfHour());
        return Graph.addSArrowBitmapX(b, ws, day, dpi, t.getSecondOfMinute());
    }
}
