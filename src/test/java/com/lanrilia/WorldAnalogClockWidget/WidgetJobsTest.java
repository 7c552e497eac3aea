/*
 * Drives the widget and its service end to end under Robolectric through a shared HomeScreen
 * helper: placing and configuring a widget, the once-a-minute redraw and the screen off/on switch,
 * resizing, deletion with its database cleanup, taps that open A02 or A00, the first-start theme
 * build, A03's final button, and the service's A06 action. Pixel checks work because Joda's clock
 * is pinned, so hand positions are known. Tests that start the service directly call builtBefore
 * first; only placeWidget and firstStartBuildsThemes let runServiceAndBuildThemes build the base
 * themes.
 */
package com.lanrilia.WorldAnalogClockWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The widget's own jobs and the service's, each run from where its user starts it.
 * Widget faces are 144 px (mdpi, 144 dp): centre 72, face radius about 64 px.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {
    final HomeScreen home = new HomeScreen();
    /**
     * Used to reach the shadow provider of a placed widget and its internal widget map.
     */
    final AppWidgetManager manager = AppWidgetManager.getInstance(home.app);
    /**
     * Face colours of freshly built widget settings; pixel checks compare against them, which
     * holds only while a newly placed widget keeps these defaults.
     */
    final AppData.ThemeSettingsClass.ClockFacePropertyClass face = new AppData.WidgetSettingsClass(home.app).ThemeSettings.ClockFacePref;

    @After
    public void tearDown() {
        // Stops the service so its timer and draw threads cannot keep pushing images into the next
        // test.
        home.stopService();
        // Joda's fixed time is process-wide, so it is restored here or later tests would see a
        // frozen clock.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Pins Joda's clock to hh:mm on a Monday in the default widget zone (London). */
    static void pin(int hh, int mm) {
        // The hour is read in the London zone, not UTC, so summer time is already folded in and
        // 12:00 here is the widget's own noon.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 6, 3, hh, mm, DateTimeZone.forID(AppData.DEFAULT_TIMEZONE_ID)).getMillis());
    }

    /** The app as it is after its first start: base themes built for this version. */
    void builtBefore() {
        // Storing the current version code as the last one makes the service find no version
        // change on start.
        SignalManager.setLastAppVersion(home.app, SignalManager.getCurrentAppVersionCode(home.app));
    }

    /** The bitmap the service last pushed to the widget's w00_IV01, or null. */
    Bitmap shown(int id) {
        Drawable d = ((ImageView) home.widgetView(id).findViewById(R.id.w00_IV01)).getDrawable();
        // Null both before the first push and when the view holds some other kind of drawable.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    Bitmap waitShown(int id) {
        // Waits on a non-null image, then reads it again; the returned bitmap can be newer than
        // the one that ended the wait.
        home.settle(() -> shown(id) != null, 10000);
        return shown(id);
    }

    @Test
    public void placeWidget() {
        pin(12, 0); // noon in the widget's zone: day variant
        int id = home.placeWidget();
        home.runServiceAndBuildThemes();
        A00 a00 = home.configure(id).get();
        ActionBar bar = a00.getActionBar();
        // A new widget's configuration shows three tabs, against seven when A00 is opened from a
        // tap in tapOpensSettings.
        assertEquals(3, bar.getTabCount());
        assertEquals(a00.getString(R.string.tab0_name), bar.getTabAt(0).getText());
        assertEquals(a00.getString(R.string.tab1_name), bar.getTabAt(1).getText());
        assertEquals(a00.getString(R.string.tab7_name), bar.getTabAt(2).getText());
        Button add = a00.findViewById(R.id.a00_btnFinal);
        assertEquals(a00.getString(R.string.a00_t01), add.getText().toString());
        assertTrue(add.isShown());

        Bitmap b = waitShown(id);
        assertEquals(144, b.getWidth());
        assertEquals(face.BaseColor_DY.BaseColor, b.getPixel(92, 52)); // face at 45°, r 28 px
    }

    @Test
    public void liveClock() {
        builtBefore();
        pin(12, 0);
        int id = home.placeWidget();
        WidgetService ws = home.runStartedServices();
        Bitmap noon = waitShown(id);
        int faceDay = face.BaseColor_DY.BaseColor;
        // (72, 50) is 22 px straight above the centre, where both hands lie at 12:00, so the face
        // colour must be covered.
        assertNotEquals(faceDay, noon.getPixel(72, 50)); // hands up at 12:00

        // A minute passes: Joda's clock and the service's gating clock both move on.
        pin(12, 1);
        // Moving the last hand-draw stamp one minute back is what lets the next pass redraw the
        // hands for 12:01.
        ws.LastHMArrowDrawDT -= 60000;
        // At 12:01 the minute hand has turned 6°, so the image changes.
        home.settle(() -> !shown(id).sameAs(noon), 5000);

        // Right after a draw pass ends: the next pass (a second later) cannot skip the screen-off draw.
        home.settle(() -> ws.currThreadsCount == 0 && System.currentTimeMillis() - ws.LastThreadsStartMoment < 500, 5000);
        home.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        home.idle();
        assertEquals(faceDay, shown(id).getPixel(72, 50)); // face without hands
        // A null timer shows that the screen-off handling stopped the periodic redraw.
        assertNull(ws.timer);

        home.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // With the screen on, drawing resumes and the hands again cover the probe pixel.
        home.settle(() -> shown(id).getPixel(72, 50) != faceDay, 5000);
    }

    @Test
    public void resize() {
        builtBefore();
        int id = home.placeWidget();
        home.runStartedServices();
        assertEquals(144, waitShown(id).getWidth());

        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 400);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 300);
        // Calls the provider directly with a 400×300 box, as the launcher would on a resize.
        shadowOf(manager).getAppWidgetProviderFor(id).onAppWidgetOptionsChanged(home.app, manager, id, options);
        home.runStartedServices();
        // The stored size comes out at 250 dp, below both bounds; at mdpi that is also the bitmap
        // width checked next.
        assertEquals(250, SQLiteDataControl.readWSFromTable(home.app, id).WidgetSizeDP);
        home.settle(() -> shown(id).getWidth() == 250, 5000);
    }

    @Test
    public void deleteWidget() {
        builtBefore();
        int id = home.placeWidget();
        WidgetService ws = home.runStartedServices();
        // An alarm row and a sector row tied to the widget, so the deletion can be seen to remove
        // them too.
        AppData.AlarmClockTableRecord alarm = new AppData.AlarmClockTableRecord();
        alarm.AlarmClock_WID = id;
        SQLiteDataControl.addAlarm(home.app, alarm);
        AppData.SectorParamClass sector = new AppData.SectorParamClass();
        sector.widgetID = id;
        SQLiteDataControl.addSector(home.app, sector);

        // The home screen drops the widget, then its provider hears APPWIDGET_DELETED.
        WidgetProvider provider = (WidgetProvider) shadowOf(manager).getAppWidgetProviderFor(id);
        // Drops the id from the shadow manager's private map by reflection, so the widget is
        // already gone from the manager when the deletion callback runs.
        ReflectionHelpers.<Map<Integer, ?>>getField(shadowOf(manager), "widgetInfos").remove(id);
        provider.onDeleted(home.app, new int[] {id});
        home.runStartedServices();
        assertFalse(SQLiteDataControl.isRecordPresentInWSTable(home.app, id));
        assertEquals(0, SQLiteDataControl.getWidgetAlarmsCount(home.app, id));
        ArrayList<AppData.SectorParamClass> sectors = new ArrayList<>();
        SQLiteDataControl.getWidgetSectorsList(home.app, sectors, id);
        assertTrue(sectors.isEmpty());
        // With its only widget gone, the service stops itself.
        assertTrue(shadowOf(ws).isStoppedBySelf());
    }

    /** Taps the widget image and returns the activity intent its PendingIntent started. */
    Intent tap(int id) {
        home.widgetView(id).findViewById(R.id.w00_IV01).performClick();
        // Each call takes the next started intent off the queue, so every tap consumes one.
        return shadowOf(home.app).getNextStartedActivity();
    }

    @Test
    public void tapOpensSettings() {
        builtBefore();
        int id = home.placeWidget();
        home.runStartedServices();
        waitShown(id);
        Intent menu = tap(id); // default menu settings: several entries → A02
        assertEquals(A02.class.getName(), menu.getComponent().getClassName());
        assertEquals(id, menu.getIntExtra("WIDGET_ID", -1));

        // One primary entry (alarms) and no secondary ones: the tap opens A00 on that tab.
        AppData.WidgetSettingsClass s = SQLiteDataControl.readWSFromTable(home.app, id);
        // With these values the menu has a single entry, so the tap goes straight to A00.
        s.MenuSettings.PrimaryElements = 8;
        s.MenuSettings.SecondaryElements = 0;
        // Hands the edited settings to the running service, which redraws and rebinds the tap
        // intent.
        WidgetService.addWSToService(home.app, s);
        home.runStartedServices();
        // Taps repeatedly until the rebound intent targets A00; a tap that starts nothing yields
        // null, which is tolerated.
        home.settle(() -> { Intent i = tap(id); return i != null && i.getComponent().getClassName().equals(A00.class.getName()); }, 5000);
        // A fresh tap, since the intent seen inside the wait was already consumed.
        A00 a00 = home.openA00(tap(id)).get();
        assertEquals(7, a00.getActionBar().getTabCount());
        assertEquals(3, a00.getActionBar().getSelectedNavigationIndex());
        assertEquals(a00.getString(R.string.tab8_name), a00.getActionBar().getSelectedTab().getText());
        // Opened from a tap, the final button shows a00_t02 instead of the a00_t01 used when
        // placing a widget.
        assertEquals(a00.getString(R.string.a00_t02), ((Button) a00.findViewById(R.id.a00_btnFinal)).getText().toString());
    }

    @Test
    public void firstStartBuildsThemes() {
        int id = home.placeWidget();
        // Without builtBefore or seeded preferences, the app starts as freshly installed.
        assertTrue(d10.isAgrimentNeeded(home.app));
        ActivityController<A00> a = home.configure(id); // d10 accepted → d01 waits for the build
        assertFalse(d10.isAgrimentNeeded(home.app));
        assertNotNull(a.get().getFragmentManager().findFragmentByTag("d01_dialog"));
        // The build runs here, after which the waiting d01 dialog is gone.
        home.runServiceAndBuildThemes();
        assertNull(a.get().getFragmentManager().findFragmentByTag("d01_dialog"));

        ArrayList<AppData.ThemeListRecord> themes = new ArrayList<>();
        SQLiteDataControl.getThemesList(home.app, themes, true);
        // Fifty themes are expected after the build, each with a day and a night preview file in
        // the cache directory.
        assertEquals(50, themes.size());
        for (AppData.ThemeListRecord t : themes) {
            assertTrue(new File(home.app.getCacheDir(), "theme_preview_d" + t.ThemeID + ".png").isFile());
            assertTrue(new File(home.app.getCacheDir(), "theme_preview_n" + t.ThemeID + ".png").isFile());
        }
        // After the build the stored version matches the current one.
        assertFalse(WidgetService.isAppVersionUpdated(home.app));
    }

    @Test
    public void finalScreenCloses() {
        Activity a03 = Robolectric.buildActivity(A03.class, new Intent(home.app, A03.class)).setup().get();
        a03.findViewById(R.id.a03_btnFinal).performClick();
        assertTrue(a03.isFinishing());
    }

    @Test
    public void serviceInfo() {
        builtBefore();
        // Starts the service with its A06 action; it answers by starting a chooser that wraps an
        // ACTION_SEND with non-empty text.
        home.app.startService(new Intent(home.app, WidgetService.class).setAction("WorldAnalogClockWidget_A06"));
        home.runStartedServices();
        Intent chooser = shadowOf(home.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).length() > 0);
    }
}
