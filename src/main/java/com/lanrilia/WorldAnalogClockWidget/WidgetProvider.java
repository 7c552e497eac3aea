/*
 * Forwards home-screen widget lifecycle broadcasts to WidgetService as intents, each tagged with a
 * fixed action string: an update when widgets exist, a deletion carrying a widget ID, and a resize
 * carrying the ID and a square side in dp. Static helpers read the widget IDs bound to this
 * provider and remove widgets. Before each ID is released, the widget is repainted with a phantom
 * image. The class has no fields, so nothing is kept between broadcasts.
 */
package com.lanrilia.WorldAnalogClockWidget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.Arrays;

public class WidgetProvider extends AppWidgetProvider {
/*----------------------------------------------------------------------------------------*/
	@Override
 	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		// An empty ID array means no widget of this provider is placed, so the service is not
		// started and only a log line is written.
		if (appWidgetIds.length>0) {
			SignalManager.LOGME("[WidgetProvider.onUpdate] Всего виджетов: " + appWidgetIds.length);
			Intent startServiceIntent = new Intent(context, WidgetService.class);
			startServiceIntent.setAction("WorldAnalogClockWidget_A01");
			// Each request to the service carries its own fixed action string; this one has no
			// extras.
			context.startService(startServiceIntent);
		} else {
			SignalManager.LOGME("[WidgetProvider.onUpdate] НЕТ виджетов!!!");
		}
	}
/*----------------------------------------------------------------------------------------*/
 	@Override
 	public void onEnabled(Context context){
		SignalManager.LOGME("[WidgetProvider.onEnabled] Start");
 		super.onEnabled(context);
 	}
/*----------------------------------------------------------------------------------------*/
 	@Override
 	public void onDeleted(Context context, int[] appWidgetIds) {
 		if (appWidgetIds!=null) {
 			Intent startServiceIntent = new Intent(context, WidgetService.class);
 			startServiceIntent.setAction("WorldAnalogClockWidget_A03");
 			// Only the first ID of the array is sent, under the key WidgetID. A non-null but empty
 			// array would throw ArrayIndexOutOfBoundsException here.
 			startServiceIntent.putExtra("WidgetID",appWidgetIds[0]);
 			context.startService(startServiceIntent);
 			SignalManager.LOGME("[WidgetProvider.onDeleted] Удаление виджета с ID: " + Arrays.toString(appWidgetIds));
 		} else {
 			SignalManager.LOGME("[WidgetProvider.onDeleted] appWidgetIds=NULL !!!");
 		}
 		super.onDeleted(context, appWidgetIds);
 	}
/*----------------------------------------------------------------------------------------*/
 	@Override
 	public void onDisabled(Context context){
 		SignalManager.LOGME("[WidgetProvider.onDisabled] End");
 		super.onDisabled(context);
 	}
/*----------------------------------------------------------------------------------------*/
	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		// Sizes are in dp. Bundle.getInt returns 0 for a missing key, which would make square 0.
		int minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
		int maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
		int minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
		int maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
		int square;
		// square is the smaller of the two maximum sides, capped at 250. For example, max 300x200
		// gives 200, and max 400x320 gives 320, then 250. Equal sides take maxWidth.
		if (maxWidth>maxHeight) {
			square = maxHeight;
		} else {
			square = maxWidth;
		}
		if (square > 250) square = 250;
		SignalManager.LOGME("[WidgetProvider.onAppWidgetOptionsChanged] Виджет["+appWidgetId+"] width: "+minWidth+"-"+maxWidth+" height: "+minHeight+"-"+maxHeight+" square: "+square);
		Intent startServiceIntent = new Intent(context, WidgetService.class);
		startServiceIntent.setAction("WorldAnalogClockWidget_A05");
		// The service gets the widget ID under CurrWidgetID and the chosen side under
		// CurrWidgetSizeDP.
		startServiceIntent.putExtra("CurrWidgetID",appWidgetId);
		startServiceIntent.putExtra("CurrWidgetSizeDP",square);
		context.startService(startServiceIntent);
	}
/*----------------------------------------------------------------------------------------*/
	public static Boolean isWidgetIDPresent(Context c, int widgetID) {
		Boolean res = false;
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(c);
		int[] widgets = appWidgetManager.getAppWidgetIds(new ComponentName(c, WidgetProvider.class));
		// The loop scans the whole array without stopping at a match, so duplicates don't change
		// the result. An empty array gives false.
		for (int i = 0; i<widgets.length; i++) {
			if (widgets[i] == widgetID) {
				res = true;
			}
		}
		return res;
	}
/*----------------------------------------------------------------------------------------*/
	public static int[] getAllWidgetIDs(Context c) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(c);
		// Only IDs bound to this provider class are returned, and the array may be empty.
		return appWidgetManager.getAppWidgetIds(new ComponentName(c, WidgetProvider.class));
	}
/*----------------------------------------------------------------------------------------*/
	public static void deleteWidgetWithIDs(Context c, int[] widgets) {
		SignalManager.LOGME("[WidgetProvider.deleteWidgetWithIDs] Получен список виджетов для удаления: "+widgets.toString()+"...");
		// Получаем обработчик виджетов
		final AppWidgetHost appWidgetHost = new AppWidgetHost(c, 1);
		for (int i=0;i<widgets.length;i++) {
			// Each widget is repainted while its ID is still allocated, and only then is the ID
			// released.
			setDeletedAsPhantomMessage(c, widgets[i]);
			// Удаляем виджет с конкретным ID
			appWidgetHost.deleteAppWidgetId(widgets[i]);
			SignalManager.LOGME("[WidgetProvider.deleteWidgetWithIDs] Удалил виджет с ID = "+widgets[i]+"...");
		}
	}
/*----------------------------------------------------------------------------------------*/
	private static void setDeletedAsPhantomMessage(Context c, int widgetID) {
		AppWidgetManager manager = AppWidgetManager.getInstance(c);
		RemoteViews view = new RemoteViews(c.getPackageName(), R.layout.w00);
		// A null PendingIntent is set as the image's click action before the phantom drawable
		// replaces the picture.
		view.setOnClickPendingIntent(R.id.w00_IV01, null);
		view.setImageViewResource(R.id.w00_IV01, R.drawable.phantom);
		// updateAppWidget replaces the widget's whole view with this one-image layout.
		manager.updateAppWidget(widgetID, view);
	}
/*----------------------------------------------------------------------------------------*/


}
