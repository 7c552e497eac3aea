/*
 * Feeds a list view with one row per widget record, showing a checkbox, a labelled widget ID, the
 * time zone name, a text label and an alarm count. The record list comes from the caller and is
 * not copied, so ticking a row's checkbox writes IsChecked directly into the caller's records.
 * After each tick, the whole list is rescanned, and the owning fragment is told whether any row is
 * ticked, if it implements the nested interface. getWidgetsIDForDelete reads the same flags to
 * return the ticked IDs in list order.
 */
package com.lanrilia.WorldAnalogClockWidget;

import android.app.DialogFragment;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

public class d14_adapter extends BaseAdapter {
    Context ctx;
    DialogFragment fragment;
    LayoutInflater lInflater;
    ArrayList<AppData.PhantomWidgetRecordClass> listOfWidgets;

    d14_adapter(Context context, DialogFragment frg, ArrayList<AppData.PhantomWidgetRecordClass> widgets) {
        ctx = context;
        fragment = frg;
        listOfWidgets = widgets;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return listOfWidgets.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return listOfWidgets.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(final int position) {
        // The row id is the widget ID, not the position.
        return listOfWidgets.get(position).WidgetID;
    }

    // пункт списка
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled convertView is reused as is, so every field and the listener below are
            // reset on each bind to avoid showing another row's data.
            view = lInflater.inflate(R.layout.i04, parent, false);
        }

        AppData.PhantomWidgetRecordClass rowWidget = getWidgetByPosition(position);

        CheckBox i04_cb01 = (CheckBox)view.findViewById(R.id.i04_cb01);
        i04_cb01.setChecked(rowWidget.IsChecked);
        // The position is kept in the tag and read at click time, so the click updates the record
        // this view currently shows.
        i04_cb01.setTag(position);
        i04_cb01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int idx = (Integer) v.getTag();
                AppData.PhantomWidgetRecordClass widget = getWidgetByPosition(idx);
                // By the time onClick runs, the checkbox has already toggled, so isChecked() gives
                // the new state.
                widget.IsChecked = ((CheckBox)v).isChecked();
                updateRemoveButtonView();
            }
        });

        ((TextView) view.findViewById(R.id.i04_tv01)).setText(ctx.getString(R.string.i04_t01) + " " + rowWidget.WidgetID);
        ((TextView) view.findViewById(R.id.i04_tv02)).setText(rowWidget.TimeZoneName);
        ((TextView) view.findViewById(R.id.i04_tv03)).setText(rowWidget.TextLabel);
        ((TextView) view.findViewById(R.id.i04_tv04)).setText(String.valueOf(rowWidget.AlarmCount));

        return view;
    }

    /**
     * Получить массив ID виджетов, отмеченных к удалению
     */
    public int[] getWidgetsIDForDelete(){
        ArrayList<AppData.PhantomWidgetRecordClass> resArrayList = new ArrayList<AppData.PhantomWidgetRecordClass>(0);
        for (AppData.PhantomWidgetRecordClass p: listOfWidgets){
            if (p.IsChecked) {
                resArrayList.add(p);
                SignalManager.LOGME("[d14_adapter.getWidgetsIDForDelete] 1. Добавил виджет с ID " + p.WidgetID + " в список к удалению...");
            }
        }
        // The array is sized to the ticked count, so when nothing is ticked the result is a
        // zero-length array.
        int[] res = new int[resArrayList.size()];
        for (int i=0; i<resArrayList.size(); i++){
            res[i] = resArrayList.get(i).WidgetID;
            SignalManager.LOGME("[d14_adapter.getWidgetsIDForDelete] 2. Добавил виджет с ID " + resArrayList.get(i).WidgetID + " в список к удалению...");
        }
        return res;
    }

    private AppData.PhantomWidgetRecordClass getWidgetByPosition(int position) {
        return ((AppData.PhantomWidgetRecordClass) getItem(position));
    }

    private void updateRemoveButtonView(){
        Boolean res = false;
        // Any single ticked record makes res true, and an empty list leaves it false.
        for (int i=0; i<listOfWidgets.size(); i++)
            if (listOfWidgets.get(i).IsChecked) res = true;
        // instanceof is false for null or for a fragment without the interface, and then no one is
        // notified.
        if (fragment instanceof d14_adapter_Interface) {
            ((d14_adapter_Interface) fragment).d14_adapter_CheckBoxPressed(res);
        }
    }

    /**
     * Inteface for parent fragment, what to reflesh correct Remove button
     */
    public interface d14_adapter_Interface {
        public void d14_adapter_CheckBoxPressed(Boolean isAnyChecked);
    }
}
