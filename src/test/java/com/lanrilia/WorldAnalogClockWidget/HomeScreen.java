package com.lanrilia.WorldAnalogClockWidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * The start: this plays the home screen's part, as there is no device. It places one widget for
 * WidgetProvider, runs the WidgetService that the provider starts (the first run builds the base
 * themes), opens A00 as the widget's configure activity with EXTRA_APPWIDGET_ID, lets the service
 * draw and saves target/start-a00.png and target/start-widget.png.
 * Run it with: mvn -B test -Dtest=HomeScreen
 * It is not a test (no assertions, not in the default test includes); the tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreen {
    /**
     * The Robolectric application of this test's sandbox. The widget manager and started services
     * are all read from it.
     */
    final Application app = RuntimeEnvironment.getApplication();
    ServiceController<WidgetService> service;
    int startId;

    /** Places a widget: the provider gets APPWIDGET_UPDATE and asks for the service. */
    int placeWidget() {
        // Returns the new widget id. The update broadcast it sends makes the provider ask for the
        // service.
        return shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProvider.class, R.layout.w00);
    }

    /** Runs every service start that the app asked for so far, as the system would. */
    WidgetService runStartedServices() {
        Intent i;
        // Drains the queue. Starts requested during a startCommand are picked up by the same loop.
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            // One instance is created on the first start. Later intents go to it as new start
            // commands, as the system does.
            if (service == null) service = Robolectric.buildService(WidgetService.class, i).create();
            // startId rises with each start, as the system numbers them.
            service.withIntent(i).startCommand(0, ++startId);
            // Main-looper posts from this start run before the next start is handled.
            idle();
        }
        // null when the app asked for no start so far.
        return service == null ? null : service.get();
    }

    /** Runs the service until the base themes are built and their completion has run. */
    WidgetService runServiceAndBuildThemes() {
        WidgetService ws = runStartedServices();
        // Up to two minutes, since the first run builds the base themes on a background thread.
        settle(() -> !ws.IAmBusyForDBUpdate, 120000);
        return ws;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background threads post to the main looper and runs their work until done holds. */
    void settle(BooleanSupplier done, long maxMillis) {
        // Wall-clock time is used, because background threads run in real time while the main
        // looper only moves on idle().
        long end = System.currentTimeMillis() + maxMillis;
        do {
            idle();
            if (done.getAsBoolean()) return;
            // The sleep gives background threads time to post. An interrupt ends the wait without
            // a final check.
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        } while (System.currentTimeMillis() < end);
        // Callers may catch this and then assert with their own, clearer message.
        throw new AssertionError("not settled in " + maxMillis + " ms");
    }

    /** Opens A00 as the configure activity of a new widget and accepts the agreement if asked. */
    ActivityController<A00> openA00(Intent intent) {
        ActivityController<A00> a = Robolectric.buildActivity(A00.class, intent).setup();
        idle();
        // The agreement dialog is absent once it has been accepted, so null is normal here.
        DialogFragment agreement = (DialogFragment) a.get().getFragmentManager().findFragmentByTag("d10_frame");
        if (agreement != null) {
            ((AlertDialog) agreement.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        return a;
    }

    ActivityController<A00> configure(int widgetId) {
        return openA00(new Intent(app, A00.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
    }

    /**
     * Re-creates a shown dialog as the system does after a rotation or a restart: fresh, from the
     * no-argument constructor, with the state that the old one saved.
     */
    <T extends DialogFragment> T recreate(Activity a, String tag, T fresh) {
        FragmentManager fm = a.getFragmentManager();
        DialogFragment old = (DialogFragment) fm.findFragmentByTag(tag);
        // The state must be saved before dismiss, which removes the fragment.
        Fragment.SavedState state = fm.saveFragmentInstanceState(old);
        old.dismiss();
        fresh.setInitialSavedState(state);
        fresh.show(fm, tag);
        idle();
        // Flushes the show transaction so the dialog's views exist when the caller clicks.
        fm.executePendingTransactions();
        return fresh;
    }

    View widgetView(int widgetId) {
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
    }

    static Bitmap draw(View v, int w, int h) {
        // A detached view has no size until it is measured and laid out, and would draw nothing.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    static void save(Bitmap b, String name) throws Exception {
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void stopService() {
        // Destroying the service keeps its state and threads out of the next test.
        if (service != null) service.destroy();
    }

    @Test
    public void start() throws Exception {
        int id = placeWidget();
        runServiceAndBuildThemes();
        ActivityController<A00> a00 = configure(id);
        runStartedServices();
        // Gives the service's drawing thread real time, then runs what it posted.
        Thread.sleep(1500);
        idle();
        View root = a00.get().getWindow().getDecorView();
        // The decor view may have no layout yet, so 480 x 800 is used in that case.
        save(draw(root, root.getWidth() > 0 ? root.getWidth() : 480, root.getHeight() > 0 ? root.getHeight() : 800), "start-a00.png");
        save(draw(widgetView(id), 300, 300), "start-widget.png");
        a00.pause().stop().destroy();
    }
}
