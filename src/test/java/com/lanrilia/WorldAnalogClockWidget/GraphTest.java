/*
 * Renders the clock face, hands and preview through Graph at density 2 from fresh default widget
 * settings, and checks single pixels at clock angles and radii. setUp builds new settings before
 * each test. Tests change the theme object ts in place before calling face, so a change applies
 * only to renders made after it. The helper at turns a clock angle and radius into a pixel, and
 * countOther counts stray pixels in a square. The preview is also written to the cache directory
 * and decoded back.
 */
package com.lanrilia.WorldAnalogClockWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Pixel checks of the clock renderer with the T1 theme of a new widget, drawn at 2x density:
 * 288 px, R = 144 px, u = 2 px, face edge 128 px (rings 3 + 3 + 2 u).
 */
@RunWith(RobolectricTestRunner.class)
public class GraphTest {

    private static final float DPI = 2f;
    /**
     * Half of the 288 px bitmap that DPI 2 yields, as faceAndRingsFollowDayAndNight asserts; every
     * angle lookup is centred here.
     */
    private static final int C = 144;         // centre, px
    private static final float FACE_R = 128f; // face edge, px

    private Context context;
    private AppData.WidgetSettingsClass ws;
    private AppData.ThemeSettingsClass ts;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ws = new AppData.WidgetSettingsClass(context);
        ts = ws.ThemeSettings;
    }

    /**
     * The fixed 3 and 0 give the time 3:00, which the hour-hand sector period relies on. dayOfWeek
     * 1 is Monday, 7 is Sunday and 0 is no day.
     */
    private Bitmap face(boolean day, ArrayList<AppData.SectorParamClass> sectors, int dayOfWeek) {
        return Graph.getClockFacePicture(ws, sectors, day, DPI, 3, 0, dayOfWeek);
    }

    /** Pixel at radius r (px) and clock angle deg (clockwise from 12). */
    private static int at(Bitmap b, double deg, double r) {
        // Clock angles run clockwise from 12 and bitmap y grows downward, so x uses sin and y uses
        // minus cos. For example, deg 45 and r 56 give about (184, 104), and deg 90 and r 118 give
        // (262, 144).
        double a = Math.toRadians(deg);
        return b.getPixel((int) Math.round(C + Math.sin(a) * r), (int) Math.round(C - Math.cos(a) * r));
    }

    /** Pixels in the box around (x, y) of half size h that differ from color. */
    private static int countOther(Bitmap b, int x, int y, int h, int color) {
        // Scans a (2h+1)-sided square, 441 pixels for h = 10, with no bounds check, so callers
        // must keep the box inside the bitmap.
        int n = 0;
        for (int i = x - h; i <= x + h; i++)
            for (int j = y - h; j <= y + h; j++)
                if (b.getPixel(i, j) != color) n++;
        return n;
    }

    @Test
    public void faceAndRingsFollowDayAndNight() {
        Bitmap day = face(true, null, 1);
        assertEquals(288, day.getWidth());
        assertEquals(288, day.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, day.getConfig());
        // The corner lies about 204 px from the centre, outside the 144 px disc, so nothing is
        // painted there.
        assertEquals(0, Color.alpha(day.getPixel(0, 0)));  // transparent corner
        assertEquals(ts.ClockFacePref.BaseColor_DY.BaseColor, at(day, 45, 56));
        assertEquals(ts.ClockFacePref.EFColor_DY.BaseColor, at(day, 0, 141)); // outer ring, 138..144 px

        Bitmap night = face(false, null, 1);
        assertEquals(ts.ClockFacePref.BaseColor_NT.BaseColor, at(night, 45, 56));
        assertEquals(ts.ClockFacePref.EFColor_NT.BaseColor, at(night, 0, 141));
    }

    @Test
    public void clearedMaskBitsLeaveTheFacePlain() {
        // With minute ticks off, the 15-minute tick no longer overlaps the 3 o'clock hour tick, so
        // clearing the hour bit leaves the pixel at 118 px plain.
        ts.GridProp.IsMinuteGridPresent = false;
        int faceColor = ts.ClockFacePref.BaseColor_DY.BaseColor;
        // The margin is in dp, so it is doubled at DPI 2 before being subtracted from the face
        // edge.
        int numberR = Math.round(FACE_R - ts.NumbersProp.MarginFromClockRadius_PX * 2);
        // 3 o'clock: hour tick at ~111..125 px, numeral centred at numberR
        Bitmap on = face(true, null, 1);
        assertEquals(ts.GridProp.GridColor_DY, on.getPixel(C + 118, C));
        assertTrue(countOther(on, C + numberR, C, 10, faceColor) > 0);

        // All twelve flags except the 3 o'clock bit, so only that hour loses its tick and numeral.
        ts.GridProp.IsHourGridPresent = AppData.ALL_12_FLAGS_IS_ON & ~AppData.MASK_FLAG_03_OF_12_IS_ON;
        ts.NumbersProp.ShowNumbers = AppData.ALL_12_FLAGS_IS_ON & ~AppData.MASK_FLAG_03_OF_12_IS_ON;
        Bitmap off = face(true, null, 1);
        assertEquals(faceColor, off.getPixel(C + 118, C));
        assertEquals(0, countOther(off, C + numberR, C, 10, faceColor));
        assertEquals(ts.GridProp.GridColor_DY, off.getPixel(C, C + 118)); // 6 o'clock stays
    }

    @Test
    public void sectorShownInItsArcOnItsDaysAndPeriod() {
        // At 45° and 56 px the probe is at minute 7.5, inside the 0..15 arc; at 315° it is at
        // minute 52.5, outside it.
        AppData.SectorParamClass s = new AppData.SectorParamClass(); // minutes 0..15, centre to edge
        s.color_DY = Color.BLUE;
        s.isShowedAtSU = false;
        ArrayList<AppData.SectorParamClass> list = new ArrayList<>();
        list.add(s);
        int faceColor = ts.ClockFacePref.BaseColor_DY.BaseColor;

        Bitmap b = face(true, list, 1);
        assertEquals(Color.BLUE, at(b, 45, 56));
        assertEquals(faceColor, at(b, 315, 56));

        // isShowedAtSU is false, so day 7 hides the sector, and day 0 matches no weekday.
        assertEquals(faceColor, at(face(true, list, 7), 45, 56)); // Sunday off
        assertEquals(faceColor, at(face(true, list, 0), 45, 56)); // no day (screen-off redraw)
        s.drawAtPeriodID = AppData.SECTOR_PERIOD_ID_ATNTTHEMEPERIOD;
        assertEquals(faceColor, at(face(true, list, 1), 45, 56)); // night only
        s.drawAtPeriodID = AppData.SECTOR_PERIOD_ID_WHENHOURHANDISINSECTOR;
        // Minute 20 is 120°, and the 3:00 hour hand points at 90°, which is inside the widened
        // arc.
        s.finishAngleMIN = 20;
        assertEquals(Color.BLUE, at(face(true, list, 1), 45, 56)); // hour hand (3:00) in 0..20
    }

    @Test
    public void handsPointAtTheTime() {
        // Both hands reach a 3:00 face: the minute hand at 0.6 × 128 = 76.8 px at 0°, and the hour
        // hand at 51.2 px at 90°.
        Bitmap b = Graph.addBArrowBitmapX(face(true, null, 1), ws, true, DPI, 3, 0);
        int hm = ts.ArrowProp.MHArrowColorIndex_DY;
        assertEquals(hm, at(b, 0, 0.6 * FACE_R));   // minute hand at 12
        assertEquals(hm, at(b, 90, 0.4 * FACE_R));  // hour hand at 3
        assertEquals(hm, b.getPixel(C, C));         // centre circle
        assertEquals(ts.ClockFacePref.BaseColor_DY.BaseColor, at(b, 270, 0.4 * FACE_R)); // 9: nothing

        Bitmap n = Graph.addBArrowBitmapX(face(false, null, 1), ws, false, DPI, 3, 0);
        assertEquals(ts.ArrowProp.MHArrowColorIndex_NT, at(n, 0, 0.6 * FACE_R));
    }

    @Test
    public void secondHandDrawsOnACopy() {
        Bitmap cache = Graph.addBArrowBitmapX(face(true, null, 1), ws, true, DPI, 3, 0);
        Bitmap before = cache.copy(cache.getConfig(), false);
        // 30 seconds puts the hand at 180°; the snapshot taken before the call proves the cached
        // face is left untouched.
        Bitmap s = Graph.addSArrowBitmapX(cache, ws, true, DPI, 30);
        assertNotNull(s);
        assertFalse(s == cache);
        assertTrue(cache.sameAs(before));
        int red = at(s, 180, 0.6 * FACE_R); // thin, anti-aliased hand on the light face
        // Anti-aliasing blends the thin hand with the face, so only the channel ranges are
        // checked.
        assertTrue(Color.red(red) > 180 && Color.green(red) < 120 && Color.blue(red) < 120);
        assertEquals(ts.ClockFacePref.BaseColor_DY.BaseColor, at(cache, 180, 0.6 * FACE_R));

        // Null bitmaps give null, while null settings still give a face.
        assertNull(Graph.addSArrowBitmapX(null, ws, true, DPI, 30));
        assertNull(Graph.addBArrowBitmapX(null, ws, true, DPI, 3, 0));
        assertNotNull(Graph.getClockFacePicture(null, null, null, DPI, 0, 0, 0)); // no throw
    }

    @Test
    public void previewIsSavedAsReadablePng() throws Exception {
        // The name gets ".png" appended inside the cache directory; the decoded width is 288 px,
        // the same as the face.
        Graph.SaveClockPreviewBitmapToFile(ws, "theme_preview_d1", true, 320, context);
        File f = new File(context.getCacheDir(), "theme_preview_d1.png");
        // decodeByteArray: decodeFile's close path needs java.io opened to Robolectric on Java 17
        byte[] png = Files.readAllBytes(f.toPath());
        Bitmap read = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertNotNull(read);
        assertEquals(288, read.getWidth());
        // A preview rendered again matches pixel for pixel because it uses a fixed time rather
        // than the clock.
        assertTrue(read.sameAs(Graph.getPreviewBitmap(ws, true, 320))); // fixed time: stable

        // The null context makes saving fail; the call must return without throwing.
        Graph.SaveClockPreviewBitmapToFile(ws, "x", true, 320, null); // errors are caught

        // Day and night previews for a look by eye
        new File("target").mkdirs();
        // Writes day and night files under target only for visual inspection; nothing here is
        // asserted.
        for (boolean day : new boolean[]{true, false}) {
            try (FileOutputStream out = new FileOutputStream("target/graph_preview_" + (day ? "d" : "n") + ".png")) {
                Graph.getPreviewBitmap(ws, day, 320).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
