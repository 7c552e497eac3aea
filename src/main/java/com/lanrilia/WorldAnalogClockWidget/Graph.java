package com.lanrilia.WorldAnalogClockWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Clock renderer. Draws the dial (rings, face, border shadow, sectors, grid, numbers, label), the
 * hour and minute hands and the second hand as separate layers, and the theme previews.
 * All sizes of a theme are in dial units u = R / FullRadius (72), R being half the bitmap edge;
 * grid tick margins and lengths are in % of R. Several threads call it at once, so it keeps no
 * mutable static state, and it never throws from drawing.
 */
final class Graph {

    /** Reference dial radius all theme sizes refer to (AppData.ClockFacePropertyClass). */
    private static final float FULL_RADIUS = 72f;

    /** Fixed time of the previews, so cached preview files do not change between calls. */
    private static final int PREVIEW_HOUR = 10;
    private static final int PREVIEW_MINUTE = 8;
    private static final int PREVIEW_SECOND = 37;

    /** Numeral text size (u) at NambersSizeFrom100 = 100. */
    private static final float NUMBER_MAX_SIZE = 24f;

    /** Numeral styles by NambersStyleIndex: one style, Arabic 1..12. */
    private static final String[][] NUMBER_STYLES = {
            {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"}};

    /**
     * Hour and minute hand forms by ArrowFormIndex: {hour length, hour width, minute length,
     * minute width, tail}; lengths in parts of the face radius, widths in u.
     */
    private static final float[][] HM_FORMS = {{0.55f, 5f, 0.85f, 3.5f, 0.12f}};

    /** Second hand forms by SArrowFormIndex: {length, width, tail}, as HM_FORMS. */
    private static final float[][] SEC_FORMS = {{0.92f, 1.2f, 0.2f}};

    /** Transfer modes of the hand shadows by PorteDuffTypeIndex. */
    private static final PorterDuff.Mode[] SHADOW_MODES = {PorterDuff.Mode.SRC_OVER};

    private Graph() {
    }

    // ===========================================================
    // Public drawing calls
    // ===========================================================

    /**
     * Draws the dial without hands for the given day/night variant. Sectors are filtered by
     * dayOfWeek (Joda, 1 = Monday) and the time; a dayOfWeek outside 1..7 shows no sector.
     */
    public static Bitmap getClockFacePicture(AppData.WidgetSettingsClass ws, ArrayList<AppData.SectorParamClass> sectors,
                                             Boolean isDay, float dpiMultiplier, int hour, int minute, int dayOfWeek) {
        Bitmap bmp = newBitmap(ws, dpiMultiplier);
        // Missing settings give a blank transparent bitmap, not null; null comes only from a
        // failed allocation.
        if (bmp == null || ws == null || ws.ThemeSettings == null) return bmp;
        // A null isDay counts as day.
        boolean day = isDay == null || isDay;
        // A failure part way through is logged, and the partly drawn dial is still returned.
        try {
            Canvas c = new Canvas(bmp);
            Dial d = new Dial(ws.ThemeSettings, bmp.getWidth());
            // Order matters, because each layer paints over the ones before: face, then shadow
            // over it, then sectors, grid, numbers and the label on top.
            drawRingsAndFace(c, d, day);
            drawBorderShadow(c, d);
            if (sectors != null) {
                for (AppData.SectorParamClass s : sectors) {
                    if (s != null && isSectorShown(s, day, hour, minute, dayOfWeek)) drawSector(c, d, s, day);
                }
            }
            drawGrid(c, d, day);
            drawNumbers(c, d, day);
            drawLabel(c, d, ws.TimeZoneProperty, day);
        } catch (RuntimeException e) {
            SignalManager.LOGME("[Graph.getClockFacePicture] " + e);
        }
        return bmp;
    }

    /**
     * Returns a copy of face with the hour and minute hands, their centre circle and shadow.
     * The caller has already put face into the widget's cache, where a second-hand thread may
     * read it, so it is not drawn on. null face → null.
     */
    public static Bitmap addBArrowBitmapX(Bitmap face, AppData.WidgetSettingsClass ws, Boolean isDay,
                                          float dpiMultiplier, int hour, int minute) {
        // A mutable copy is required because a Canvas cannot draw on an immutable bitmap, and the
        // shared face must stay untouched.
        Bitmap bmp = copyOf(face);
        if (bmp == null || ws == null || ws.ThemeSettings == null) return bmp;
        boolean day = isDay == null || isDay;
        try {
            Canvas c = new Canvas(bmp);
            Dial d = new Dial(ws.ThemeSettings, bmp.getWidth());
            AppData.ThemeSettingsClass.ArrowPropClass ap = ws.ThemeSettings.ArrowProp;
            float[] f = HM_FORMS[clamp(ap.ArrowFormIndex, HM_FORMS.length)];
            // Hour angle includes the minutes. For example, 10:08 gives (10 + 8/60) × 30 = 304°;
            // minute / 60f must stay a float division.
            Path hands = handPath(d, (hour % 12 + minute / 60f) * 30f, f[0], f[1], f[4]);
            // Both hands and the circle form one path, so the shadow is drawn once for all of them
            // and overlaps are filled only once.
            hands.addPath(handPath(d, (minute % 60) * 6f, f[2], f[3], f[4]));
            hands.addCircle(d.cx, d.cy, Math.max(0, ap.ArrowCircleRadius) * d.u, Path.Direction.CW);
            drawWithShadow(c, d, hands, day ? ap.MHArrowColorIndex_DY : ap.MHArrowColorIndex_NT,
                    day ? ap.Shadow_DY : ap.Shadow_NT);
        } catch (RuntimeException e) {
            SignalManager.LOGME("[Graph.addBArrowBitmapX] " + e);
        }
        return bmp;
    }

    /**
     * Returns a new bitmap: faceWithMH plus the second hand. The input is a cache reused every
     * second and is never drawn on. null input → null.
     */
    public static Bitmap addSArrowBitmapX(Bitmap faceWithMH, AppData.WidgetSettingsClass ws, Boolean isDay,
                                          float dpiMultiplier, int second) {
        Bitmap bmp = copyOf(faceWithMH);
        if (bmp == null || ws == null || ws.ThemeSettings == null) return bmp;
        boolean day = isDay == null || isDay;
        try {
            Canvas c = new Canvas(bmp);
            Dial d = new Dial(ws.ThemeSettings, bmp.getWidth());
            AppData.ThemeSettingsClass.ArrowPropClass ap = ws.ThemeSettings.ArrowProp;
            float[] f = SEC_FORMS[clamp(ap.SArrowFormIndex, SEC_FORMS.length)];
            Path hand = handPath(d, (second % 60) * 6f, f[0], f[1], f[2]);
            // The second hand's centre circle is at least the hand's width, otherwise half the
            // hour circle. For example, ArrowCircleRadius 6 gives max(1.2, 3) = 3 u.
            hand.addCircle(d.cx, d.cy, Math.max(f[1], Math.max(0, ap.ArrowCircleRadius) * 0.5f) * d.u, Path.Direction.CW);
            drawWithShadow(c, d, hand, day ? ap.SecArrowColorIndex_DY : ap.SecArrowColorIndex_NT,
                    day ? ap.Shadow_DY : ap.Shadow_NT);
        } catch (RuntimeException e) {
            SignalManager.LOGME("[Graph.addSArrowBitmapX] " + e);
        }
        return bmp;
    }

    /**
     * Preview of the theme of ws at a fixed time, without sectors; with the second hand when the
     * theme shows it. displayDpi is the raw densityDpi.
     */
    public static Bitmap getPreviewBitmap(AppData.WidgetSettingsClass ws, boolean isDay, int displayDpi) {
        // Multiplier is densityDpi / 160. For example, 480 gives 3.0, and 0 or less gives 1.
        float mult = (displayDpi > 0 ? displayDpi : DisplayMetrics.DENSITY_DEFAULT) / (float) DisplayMetrics.DENSITY_DEFAULT;
        // dayOfWeek 0 would hide every sector; here none are passed anyway.
        Bitmap bmp = getClockFacePicture(ws, null, isDay, mult, PREVIEW_HOUR, PREVIEW_MINUTE, 0);
        bmp = addBArrowBitmapX(bmp, ws, isDay, mult, PREVIEW_HOUR, PREVIEW_MINUTE);
        if (bmp != null && ws != null && ws.ThemeSettings != null && ws.ThemeSettings.ArrowProp != null
                && is(ws.ThemeSettings.ArrowProp.IsSecArrowSowing)) {
            bmp = addSArrowBitmapX(bmp, ws, isDay, mult, PREVIEW_SECOND);
        }
        return bmp;
    }

    /**
     * Writes the preview as getCacheDir()/baseName.png. Errors are logged, never thrown. The file
     * is written under a temporary name and renamed, so a reader never sees half a file.
     */
    public static void SaveClockPreviewBitmapToFile(AppData.WidgetSettingsClass ws, String baseName, boolean isDay,
                                                    int displayDpi, Context c) {
        File tmp = null;
        try {
            Bitmap bmp = getPreviewBitmap(ws, isDay, displayDpi);
            // Returns before any temporary file exists, so nothing is left behind.
            if (bmp == null || c == null || baseName == null) return;
            File dir = c.getCacheDir();
            // The temporary file sits in the target directory so the rename stays on one
            // filesystem. createTempFile rejects a baseName shorter than three characters; that is
            // logged below.
            tmp = File.createTempFile(baseName, ".tmp", dir);
            FileOutputStream out = new FileOutputStream(tmp);
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // Closing in finally releases the stream even when compress throws.
                out.close();
            }
            File target = new File(dir, baseName + ".png");
            // renameTo can fail while the target exists. The target is deleted and the rename
            // retried, and between the two no preview file exists.
            if (!tmp.renameTo(target)) {
                target.delete();
                if (!tmp.renameTo(target)) SignalManager.LOGME("[Graph.SaveClockPreviewBitmapToFile] rename failed: " + target);
            }
        } catch (Exception | OutOfMemoryError e) {
            SignalManager.LOGME("[Graph.SaveClockPreviewBitmapToFile] " + e);
        } finally {
            // After a successful rename tmp no longer exists, so only a leftover is deleted.
            if (tmp != null && tmp.exists()) tmp.delete();
        }
    }

    // ===========================================================
    // Geometry
    // ===========================================================

    /** Radii (px) of one dial, from the theme and the bitmap edge. */
    private static final class Dial {
        final AppData.ThemeSettingsClass ts;
        final float cx, cy, r, u;
        final float faceR;           // edge of the face, inside the three rings
        final float hourOut, hourIn; // hour tick ends
        final float minOut, minIn;   // minute tick ends
        final float circle1, circle2;

        Dial(AppData.ThemeSettingsClass ts, int size) {
            this.ts = ts;
            // For example, a 300 px bitmap gives r = 150 and u = 150 / 72 ≈ 2.08.
            cx = cy = r = size / 2f;
            u = r / FULL_RADIUS;
            AppData.ThemeSettingsClass.ClockFacePropertyClass cf = ts.ClockFacePref;
            // Ring widths are counted in u despite the _PX names. For example, widths 2, 3 and 1
            // at u = 2 give faceR = 150 - 12 = 138.
            faceR = Math.max(0, r - (Math.max(0, cf.BorderEFW_PX) + Math.max(0, cf.BorderBDW_PX)
                    + Math.max(0, cf.BorderIFW_PX)) * u);
            AppData.ThemeSettingsClass.GridPropClass g = ts.GridProp;
            // Tick margins and lengths are percentages of r, not of faceR, and are not clamped.
            // For example, with r = 150 a margin of 2 puts hourOut 3 px inside faceR.
            hourOut = faceR - r * g.HourGridMargin_DP / 100f;
            hourIn = hourOut - r * g.HourGridLength_DP / 100f;
            minOut = faceR - r * g.MinuteGridMargin_DP / 100f;
            minIn = minOut - r * g.MinuteGridLength_DP / 100f;
            // Circle margins are in u, unlike the tick margins.
            circle1 = faceR - g.FirstCircleGridMargin_DP * u;
            circle2 = faceR - g.SecondCircleGridMargin_DP * u;
        }

        /** Radius named by a sector's drawFromPartID (AppData.SECTOR_DRAWPARAM_FROM_*). */
        float fromRadius(int id) {
            switch (id) {
                case AppData.SECTOR_DRAWPARAM_FROM_FIRSTCIRCLE: return circle1;
                case AppData.SECTOR_DRAWPARAM_FROM_SECONDCIRCLE: return circle2;
                case AppData.SECTOR_DRAWPARAM_FROM_HOURMARC_INTERNALPOINT: return hourIn;
                case AppData.SECTOR_DRAWPARAM_FROM_MINUTEMARK_INTERNELPOINT: return minIn;
                case AppData.SECTOR_DRAWPARAM_FROM_HOURMARC_EXTERNALPOINT: return hourOut;
                case AppData.SECTOR_DRAWPARAM_FROM_MINUTEMARK_EXTERNELPOINT: return minOut;
                // Unknown IDs start at the centre, giving a wedge.
                default: return 0; // centre
            }
        }

        /** Radius named by a sector's drawToPartID (AppData.SECTOR_DRAWPARAM_TO_*). */
        float toRadius(int id) {
            switch (id) {
                case AppData.SECTOR_DRAWPARAM_TO_FIRSTCIRCLE: return circle1;
                case AppData.SECTOR_DRAWPARAM_TO_SECONDCIRCLE: return circle2;
                case AppData.SECTOR_DRAWPARAM_TO_HOURMARK_INTERNALPOINT: return hourIn;
                case AppData.SECTOR_DRAWPARAM_TO_MINUTEMARK_INTERNALPOINT: return minIn;
                case AppData.SECTOR_DRAWPARAM_TO_HOURMARK_EXTERNALPOINT: return hourOut;
                case AppData.SECTOR_DRAWPARAM_TO_MINUTEMARK_EXTERNALPOINT: return minOut;
                // Unknown IDs end at the face edge.
                default: return faceR; // edge of the face
            }
        }
    }

    /** Square transparent ARGB_8888 bitmap of edge round(WidgetSizeDP × dpiMultiplier). */
    private static Bitmap newBitmap(AppData.WidgetSettingsClass ws, float dpiMultiplier) {
        int dp = (ws != null && ws.WidgetSizeDP > 0) ? ws.WidgetSizeDP : AppData.BASE_WIDGET_SIZE;
        float mult = dpiMultiplier > 0 ? dpiMultiplier : 1f;
        // Edge clamped to 1..4096 px. For example, 110 dp × 2.625 = 288.75 rounds to 289.
        int size = Math.max(1, Math.min(4096, Math.round(dp * mult)));
        try {
            return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        } catch (RuntimeException | OutOfMemoryError e) {
            SignalManager.LOGME("[Graph.newBitmap] " + e);
            return null;
        }
    }

    // ===========================================================
    // Dial layers
    // ===========================================================

    /** The rings EF, BD, IF from the outside in (width 0 = no ring), then the face disc. */
    private static void drawRingsAndFace(Canvas c, Dial d, boolean day) {
        AppData.ThemeSettingsClass.ClockFacePropertyClass cf = d.ts.ClockFacePref;
        float outer = d.r;
        int[] widths = {cf.BorderEFW_PX, cf.BorderBDW_PX, cf.BorderIFW_PX};
        for (int i = 0; i < 3; i++) {
            // A skipped ring leaves outer unchanged, so the next ring starts at the same radius.
            if (widths[i] <= 0) continue;
            float inner = Math.max(0, outer - widths[i] * d.u);
            Paint p;
            // Each ring's gradient spans its outer radius.
            if (i == 0) p = fillPaint(day ? cf.EFColor_DY : cf.EFColor_NT, cf.IsEFColorWithGradient,
                    cf.EFColorGradientAngle, cf.StartEFColorEndPosition, cf.EndEFColorStartPosition, d, outer);
            else if (i == 1) p = fillPaint(day ? cf.BorderColor_DY : cf.BorderColor_NT, cf.IsBorderColorWithGradient,
                    cf.BorderColorGradientAngle, cf.StartBorderColorEndPosition, cf.EndBorderColorStartPosition, d, outer);
            else p = fillPaint(day ? cf.IFColor_DY : cf.IFColor_NT, cf.IsIFColorWithGradient,
                    cf.IFColorGradientAngle, cf.StartIFColorEndPosition, cf.EndIFColorStartPosition, d, outer);
            Path ring = new Path();
            // EVEN_ODD turns the inner circle into a hole, leaving only the annulus.
            ring.setFillType(Path.FillType.EVEN_ODD);
            ring.addCircle(d.cx, d.cy, outer, Path.Direction.CW);
            ring.addCircle(d.cx, d.cy, inner, Path.Direction.CW);
            c.drawPath(ring, p);
            outer = inner;
        }
        if (d.faceR > 0) {
            c.drawCircle(d.cx, d.cy, d.faceR, fillPaint(day ? cf.BaseColor_DY : cf.BaseColor_NT, cf.IsBaseColorWithGradient,
                    cf.BaseColorGradientAngle, cf.StartBaseColorEndPosition, cf.EndBaseColorStartPosition, d, d.faceR));
        }
    }

    /**
     * Fill of one dial element of radius rad: the base colour, or the gradient as d13 previews it
     * ({start, base, base, end} at {0, start%, end%, 1}) across the element, turned by angle
     * degrees counter-clockwise (0° = left to right).
     */
    private static Paint fillPaint(AppData.GradientColorParamClass gp, Boolean withGradient, int angle,
                                   int startPos, int endPos, Dial d, float rad) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.FILL);
        // A null colour set yields a transparent paint, so the element draws nothing.
        if (gp == null) {
            p.setColor(Color.TRANSPARENT);
            return p;
        }
        p.setColor(gp.BaseColor);
        if (is(withGradient) && rad > 0) {
            try {
                // Positions are clamped to 0..100 and kept ascending, as LinearGradient expects.
                // For example, start 30 and end 70 give {0, 0.3, 0.7, 1}.
                float a = Math.min(Math.max(startPos, 0), 100) / 100f;
                float b = Math.min(Math.max(endPos, 0), 100) / 100f;
                int[] colors = {gp.getStartColor(), gp.BaseColor, gp.BaseColor, gp.getEndColor()};
                float[] positions = {0f, Math.min(a, b), Math.max(a, b), 1f};
                double angleRad = Math.toRadians(angle);
                // dy is negated because screen y grows downward, so positive angles turn
                // counter-clockwise. For example, 90° runs the start colour at the bottom and the
                // end colour at the top.
                float dx = (float) Math.cos(angleRad) * rad, dy = (float) -Math.sin(angleRad) * rad;
                p.setShader(new LinearGradient(d.cx - dx, d.cy - dy, d.cx + dx, d.cy + dy, colors, positions,
                        Shader.TileMode.CLAMP));
            } catch (RuntimeException e) {
                p.setShader(null); // incomplete gradient data (null flags): plain base colour
            }
        }
        return p;
    }

    /**
     * Shadow of the rings on the face: a dark band of BorderShadowSize u inside the face edge,
     * darkest (BorderShadowDensity %) at the edge, fading towards the centre.
     */
    private static void drawBorderShadow(Canvas c, Dial d) {
        AppData.ThemeSettingsClass.ClockFacePropertyClass cf = d.ts.ClockFacePref;
        if (!is(cf.IsBorderShadowPresent) || cf.BorderShadowSize <= 0 || d.faceR <= 0) return;
        // The band is capped at faceR so the middle gradient stop stays in 0..1. For example,
        // faceR 138 and band 20.8 give a stop at about 0.85.
        float band = Math.min(d.faceR, cf.BorderShadowSize * d.u);
        // For example, density 50 gives alpha round(127.5) = 128.
        int alpha = Math.round(255 * Math.min(Math.max(cf.BorderShadowDensity, 0), 100) / 100f);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setShader(new RadialGradient(d.cx, d.cy, d.faceR, new int[]{Color.TRANSPARENT, Color.TRANSPARENT,
                Color.argb(alpha, 0, 0, 0)}, new float[]{0f, 1f - band / d.faceR, 1f}, Shader.TileMode.CLAMP));
        c.drawCircle(d.cx, d.cy, d.faceR, p);
    }

    /** Whether a sector shows on this weekday (Joda 1..7) and time, by its drawAtPeriodID. */
    private static boolean isSectorShown(AppData.SectorParamClass s, boolean day, int hour, int minute, int dayOfWeek) {
        // Monday comes first to match Joda's 1 = Monday, so index dayOfWeek - 1 picks the day.
        Boolean[] days = {s.isShowedAtMO, s.isShowedAtTU, s.isShowedAtWE, s.isShowedAtTH, s.isShowedAtFR,
                s.isShowedAtSA, s.isShowedAtSU};
        if (dayOfWeek < 1 || dayOfWeek > 7 || !is(days[dayOfWeek - 1])) return false;
        switch (s.drawAtPeriodID) {
            case AppData.SECTOR_PERIOD_ID_ALWAYS: return true;
            case AppData.SECTOR_PERIOD_ID_ATDYTHEMEPERIOD: return day;
            case AppData.SECTOR_PERIOD_ID_ATNTTHEMEPERIOD: return !day;
            case AppData.SECTOR_PERIOD_ID_WHENHOURHANDISINSECTOR:
                // Hour hand position in dial minutes. For example, 10:08 gives (10 + 8/60) × 5 ≈
                // 50.67.
                return isInArc((hour % 12 + minute / 60f) * 5f, s);
            case AppData.SECTOR_PERIOD_ID_WHENMINUTEHANDISINSECTOR:
                return isInArc(minute % 60, s);
            case AppData.SECTOR_PERIOD_ID_ATUSERSPECPERIOD:
                int t = hour * 60 + minute;
                int from = s.userSpecStartShowH * 60 + s.userSpecStartShowM;
                int to = s.userSpecFinishShowH * 60 + s.userSpecFinishShowM; // may be 24:00
                // When from equals to, neither branch matches, so the sector is never shown. For
                // example, 22:00–06:00 gives from 1320 and to 360, which covers t ≥ 1320 or t <
                // 360.
                return from <= to ? (from <= t && t < to) : (t >= from || t < to); // past midnight
            default: return false;
        }
    }

    /** Sector sweep in dial minutes, 1..60, clockwise from startAngleMIN (0 = full circle). */
    private static int sweepMinutes(AppData.SectorParamClass s) {
        // The double modulo keeps negative differences in 0..59. For example, start 50 and finish
        // 10 give (-40 % 60 + 60) % 60 = 20 minutes, passing through 12.
        int sweep = ((s.finishAngleMIN - s.startAngleMIN) % 60 + 60) % 60;
        return sweep == 0 ? 60 : sweep;
    }

    /** Whether a dial position in minutes (0..60) lies in the sector's arc. */
    private static boolean isInArc(float posMin, AppData.SectorParamClass s) {
        // Offsets fall in [0, 60), so the start minute is inside the arc and the finish minute is
        // not; position 60 wraps to 0.
        float off = ((posMin - s.startAngleMIN) % 60 + 60) % 60;
        return off < sweepMinutes(s);
    }

    /** Fills the sector's arc between the radii its part IDs name. */
    private static void drawSector(Canvas c, Dial d, AppData.SectorParamClass s, boolean day) {
        float r1 = Math.max(0, d.fromRadius(s.drawFromPartID));
        float r2 = Math.max(0, d.toRadius(s.drawToPartID));
        // Either part ID may name the larger radius; equal radii draw nothing.
        float in = Math.min(r1, r2), out = Math.max(r1, r2);
        if (out <= in) return;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(day ? s.color_DY : s.color_NT);
        Path path = new Path();
        int sweep = sweepMinutes(s);
        // A full sweep is drawn as whole circles rather than an arc; EVEN_ODD makes the inner
        // circle a hole, and with in = 0 it is a plain disc.
        if (sweep >= 60) {
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addCircle(d.cx, d.cy, out, Path.Direction.CW);
            if (in > 0) path.addCircle(d.cx, d.cy, in, Path.Direction.CW);
        } else {
            // Android measures arc angles clockwise from 3 o'clock, so -90 puts dial minute 0 at
            // 12; each dial minute is 6°. For example, startAngleMIN 15 gives 0°, the 3 o'clock
            // position.
            float start = -90f + s.startAngleMIN * 6f, deg = sweep * 6f;
            path.arcTo(new RectF(d.cx - out, d.cy - out, d.cx + out, d.cy + out), start, deg, true);
            // The inner arc runs backwards from the end of the outer arc, so the outline closes
            // into a band instead of a wedge.
            if (in > 0) path.arcTo(new RectF(d.cx - in, d.cy - in, d.cx + in, d.cy + in), start + deg, -deg);
            else path.lineTo(d.cx, d.cy);
            path.close();
        }
        c.drawPath(path, p);
    }

    /** Grid circles, hour ticks where the mask bit is on, minute ticks (not under hour ticks). */
    private static void drawGrid(Canvas c, Dial d, boolean day) {
        AppData.ThemeSettingsClass.GridPropClass g = d.ts.GridProp;
        if (!is(g.IsGridPresent)) return;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(day ? g.GridColor_DY : g.GridColor_NT);
        if (is(g.IsFirstGridCirclePresent) && g.FirstCircleGridWidth_DP > 0 && d.circle1 > 0) {
            p.setStrokeWidth(g.FirstCircleGridWidth_DP * d.u);
            c.drawCircle(d.cx, d.cy, d.circle1, p);
        }
        if (is(g.IsSecondGridCirclePresent) && g.SecondCircleGridWidth_DP > 0 && d.circle2 > 0) {
            p.setStrokeWidth(g.SecondCircleGridWidth_DP * d.u);
            c.drawCircle(d.cx, d.cy, d.circle2, p);
        }
        boolean[] hourOn = new boolean[13];
        for (int k = 1; k <= 12; k++) {
            hourOn[k] = is(TimeCalc.isBitOfNumberFrom1To12True(g.IsHourGridPresent, (byte) k)) && g.HourGridWidth_DP > 0;
        }
        if (is(g.IsMinuteGridPresent) && g.MinuteGridWidth_DP > 0) {
            p.setStrokeWidth(g.MinuteGridWidth_DP * d.u);
            for (int m = 0; m < 60; m++) {
                // Minute 0 maps to hour 12 and minute 5k to hour k. A minute tick is skipped only
                // where an hour tick will be drawn, so a zero-width hour tick leaves the minute
                // tick in place.
                if (m % 5 == 0 && hourOn[m == 0 ? 12 : m / 5]) continue;
                radialLine(c, d, m * 6f, d.minIn, d.minOut, p);
            }
        }
        p.setStrokeWidth(g.HourGridWidth_DP * d.u);
        // Hour ticks are drawn after minute ticks, so they paint over the minute ticks.
        for (int k = 1; k <= 12; k++) {
            if (hourOn[k]) radialLine(c, d, k * 30f, d.hourIn, d.hourOut, p);
        }
    }

    /** Line along the radius at deg clockwise from 12 between radii r1 and r2. */
    private static void radialLine(Canvas c, Dial d, float deg, float r1, float r2, Paint p) {
        double a = Math.toRadians(deg);
        // 0° points to 12 and y grows downward. For example, 90° gives (1, 0), the 3 o'clock
        // direction.
        float sx = (float) Math.sin(a), sy = (float) -Math.cos(a);
        c.drawLine(d.cx + sx * r1, d.cy + sy * r1, d.cx + sx * r2, d.cy + sy * r2, p);
    }

    /**
     * Numerals where the ShowNumbers bit is on; size NambersSizeFrom100 % of NUMBER_MAX_SIZE,
     * centred MarginFromClockRadius_PX u inside the face edge; upright or turned along the radius.
     */
    private static void drawNumbers(Canvas c, Dial d, boolean day) {
        AppData.ThemeSettingsClass.NumbersPropClass np = d.ts.NumbersProp;
        if (np.NambersSizeFrom100 <= 0) return;
        String[] style = NUMBER_STYLES[clamp(np.NambersStyleIndex, NUMBER_STYLES.length)];
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(day ? np.NambersColor_DY : np.NambersColor_NT);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTypeface(Typeface.DEFAULT);
        // Size is capped at 100 %. For example, 50 gives 12 u.
        p.setTextSize(NUMBER_MAX_SIZE * d.u * Math.min(np.NambersSizeFrom100, 100) / 100f);
        Paint.FontMetrics fm = p.getFontMetrics();
        // ascent is negative, so this shift centres the text vertically on the given point instead
        // of sitting it on the baseline.
        float baseShift = -(fm.ascent + fm.descent) / 2f; // baseline below the text centre
        float rad = d.faceR - np.MarginFromClockRadius_PX * d.u;
        for (int k = 1; k <= 12; k++) {
            if (!is(TimeCalc.isBitOfNumberFrom1To12True(np.ShowNumbers, (byte) k))) continue;
            if (is(np.IsNumbersRadialView)) {
                c.save();
                // Rotating the canvas turns each numeral along its radius, so 6 reads upside down.
                // save and restore keep the rotation from reaching later numerals.
                c.rotate(k * 30f, d.cx, d.cy);
                c.drawText(style[k - 1], d.cx, d.cy - rad + baseShift, p);
                c.restore();
            } else {
                double a = Math.toRadians(k * 30f);
                c.drawText(style[k - 1], d.cx + (float) Math.sin(a) * rad, d.cy - (float) Math.cos(a) * rad + baseShift, p);
            }
        }
    }

    /**
     * The widget's text label, centred in the upper (LabelPositionIsTop) or lower half of the face,
     * moved LabelPositionOffset u further from the centre.
     */
    private static void drawLabel(Canvas c, Dial d, AppData.TimeZonePropClass tz, boolean day) {
        AppData.ThemeSettingsClass.TextLabelPropClass lp = d.ts.TextLabelProp;
        if (tz == null || !is(tz.TextLabelIsShowing) || tz.TextLabelText == null || tz.TextLabelText.isEmpty()
                || lp.LabelFontSize <= 0) return;
        int style = (is(lp.LabelFontIsBold) ? Typeface.BOLD : 0) | (is(lp.LabelFontIsItalic) ? Typeface.ITALIC : 0);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(Typeface.create(Typeface.DEFAULT, style));
        p.setFakeBoldText(is(lp.LabelFontIsBold));
        p.setTextSkewX(is(lp.LabelFontIsItalic) ? -0.2f : 0f);
        p.setUnderlineText(is(lp.LabelFontIsUnderLine));
        p.setColor(day ? lp.LabelFontColor_DY : lp.LabelFontColor_NT);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(lp.LabelFontSize * d.u);
        Paint.FontMetrics fm = p.getFontMetrics();
        // For example, faceR 138 and offset 0 put the label centre 69 px from the dial centre.
        float dist = d.faceR / 2f + lp.LabelPositionOffset * d.u;
        float y = d.cy + (is(lp.LabelPositionIsTop) ? -dist : dist) - (fm.ascent + fm.descent) / 2f;
        c.drawText(tz.TextLabelText, d.cx, y, p);
    }

    // ===========================================================
    // Hands
    // ===========================================================

    /**
     * Outline of one hand at deg clockwise from 12: a tapered bar of base width w u, from tail
     * (part of the face radius) behind the centre to len (part of the face radius) in front.
     */
    private static Path handPath(Dial d, float deg, float len, float w, float tail) {
        // The tip narrows to 40 % of the base width. The outline is built pointing up at the
        // origin, then rotated clockwise by deg and moved to the centre.
        float half = w * d.u / 2f, tip = d.faceR * len, back = d.faceR * tail;
        Path p = new Path();
        // Clockwise on screen, like the CW centre circle, so overlaps join instead of cancelling.
        p.moveTo(-half, back);
        p.lineTo(-half * 0.4f, -tip);
        p.lineTo(half * 0.4f, -tip);
        p.lineTo(half, back);
        p.close();
        Matrix m = new Matrix();
        m.setRotate(deg);
        m.postTranslate(d.cx, d.cy);
        p.transform(m);
        return p;
    }

    /** Draws the hand outline with its shadow (when present) beneath it. */
    private static void drawWithShadow(Canvas c, Dial d, Path hands, int color, AppData.ShadowParamClass sh) {
        if (sh != null && is(sh.IsShadowPresent)) {
            Paint sp = new Paint(Paint.ANTI_ALIAS_FLAG);
            sp.setColor(sh.ColorOfShadow);
            sp.setXfermode(new PorterDuffXfermode(SHADOW_MODES[clamp(sh.PorteDuffTypeIndex, SHADOW_MODES.length)]));
            if (sh.DisperseRadius > 0) {
                // BlurMaskFilter needs a positive radius, hence the check.
                sp.setMaskFilter(new BlurMaskFilter(sh.DisperseRadius * d.u, BlurMaskFilter.Blur.NORMAL));
            }
            double a = Math.toRadians(sh.Angle);
            c.save();
            // Angle 0 shifts the shadow right and 90 shifts it down, by Distance u.
            c.translate((float) Math.cos(a) * sh.Distance * d.u, (float) Math.sin(a) * sh.Distance * d.u);
            c.drawPath(hands, sp);
            c.restore();
        }
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        // The hand is drawn after its shadow so it covers it.
        c.drawPath(hands, p);
    }

    // ===========================================================
    // Small helpers
    // ===========================================================

    /** A new ARGB_8888 bitmap with the pixels of b; null for a null or unusable b. */
    private static Bitmap copyOf(Bitmap b) {
        try {
            // copy() throws on a recycled bitmap; that case returns null here.
            return b == null ? null : b.copy(Bitmap.Config.ARGB_8888, true);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * null counts as false.
     */
    private static boolean is(Boolean b) {
        return b != null && b;
    }

    /** Index into a table of n entries, out-of-range values clamped to it. */
    private static int clamp(int index, int n) {
        // n must be at least 1; every table here has one entry or more.
        return Math.max(0, Math.min(index, n - 1));
    }
}
