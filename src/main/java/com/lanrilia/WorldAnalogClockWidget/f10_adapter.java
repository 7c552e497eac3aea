package com.lanrilia.WorldAnalogClockWidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Адаптер используется для отображения списка будильников
 */
public class f10_adapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    ArrayList<AppData.AlarmClockTableRecord> listOfAlarms;

    final static int i02_ActiveColor = AppData.UI_THEME_DOW_COLOR_ACTIVE;
    final static int i02_InActiveColor = AppData.UI_THEME_DOW_COLOR_INACTIVE;

    f10_adapter (Context context, ArrayList<AppData.AlarmClockTableRecord> alarms) {
        ctx = context;
        listOfAlarms = alarms;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return listOfAlarms.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return listOfAlarms.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        return listOfAlarms.get(position).AlarmClock_ID;
    }

    /**
     * Changes only the in-memory record; nothing is written to the database and the list is not
     * refreshed.
     */
    public void setOnOffStatus(int position, Boolean status) {
        AppData.AlarmClockTableRecord alarm = listOfAlarms.get(position);
        alarm.AlarmClock_IsOn = status;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = lInflater.inflate(R.layout.i02, parent, false);
        }

        AppData.AlarmClockTableRecord alarm = getAlarmByPosition(position);

        // Устанавливаю включение/выключение будильника
        ((ToggleButton) view.findViewById(R.id.i2_TB01)).setChecked(alarm.AlarmClock_IsOn);
        // И CallBack для событий на Toggle
        view.findViewById(R.id.i2_TB01).setTag(alarm);
        view.findViewById(R.id.i2_TB01).setOnClickListener(ToggleButtonClickListener);

        // Устанавливаю время будильника
        ((TextView) view.findViewById(R.id.i2_clock)).setText(addNulsToString(String.valueOf(alarm.AlarmClock_HTime))+":"+addNulsToString(String.valueOf(alarm.AlarmClock_MTime)));

        // Подсвечиваю активные дни недели
        if (alarm.AlarmClock_IsOnOnMO) ((TextView) view.findViewById(R.id.i2_tv1)).setTextColor(i02_ActiveColor);
            else ((TextView) view.findViewById(R.id.i2_tv1)).setTextColor(i02_InActiveColor);
        if (alarm.AlarmClock_IsOnOnTU) ((TextView) view.findViewById(R.id.i2_tv2)).setTextColor(i02_ActiveColor);
            else ((TextView) view.findViewById(R.id.i2_tv2)).setTextColor(i02_InActiveColor);
        if (alarm.AlarmClock_IsOnOnWE) ((TextView) view.findViewById(R.id.i2_tv3)).setTextColor(i02_ActiveColor);
            else ((TextView) view.findViewById(R.id.i2_tv3)).setTextColor(i02_InActiveColor);
        if (alarm.AlarmClock_IsOnOnTH) ((TextView) view.findViewById(R.id.i2_tv4)).setTextColor(i02_ActiveColor);
            else ((TextView) view.findViewById(R.id.i2_tv4)).setTextColor(i02_InActiveColor);
        if (alarm.AlarmClock_IsOnOnFR) ((TextView) view.findViewById(R.id.i2_tv5)).setTextColor(i02_ActiveColor);
            else ((TextView) view.findViewById(R.id.i2_tv5)).setTextColor(i02_InActiveColor);
        if (alarm.AlarmClock_IsOnOnSA) ((TextView) view.findViewById(R.id.i2_tv6)).setTextColor(i02_ActiveColor);
            else ((TextView) view.findViewById(R.id.i2_tv6)).setTextColor(i02_InActiveColor);
        if (alarm.AlarmClock_IsOnOnSU) ((TextView) view.findViewById(R.id.i2_tv7)).setTextColor(i02_ActiveColor);
            else ((TextView) view.findViewById(R.id.i2_tv7)).setTextColor(i02_InActiveColor);

        // Описание действия на Stage
        String signalForceVisibility = "";
        // Sound takes precedence over vibration; with neither forced the prefix stays empty and
        // only the volume text shows.
        if (alarm.AlarmClock_SignalParams.signalForceSound) signalForceVisibility = "\u266C" + " ";
        else if (alarm.AlarmClock_SignalParams.signalForceVibro) signalForceVisibility = "\u266F" + " ";
        ((TextView) view.findViewById(R.id.i2_tv8)).setText(signalForceVisibility + SignalManager.getVolumeInProcentString(ctx, alarm.AlarmClock_SignalParams.signalVolume));

        // На Stage3 будем показывать иконку независимого звучания Simple типа
        if (alarm.AlarmClock_IsSimpleType==false) view.findViewById(R.id.i2_tv9).setVisibility(View.VISIBLE);
        else view.findViewById(R.id.i2_tv9).setVisibility(View.INVISIBLE);

        // Отображаю текст будильника
        ((TextView) view.findViewById(R.id.i2_text)).setText(alarm.AlarmClock_Text);

        return view;
    }

    /**
     * Pads single-digit hours or minutes to two digits, e.g. 7 becomes "07" and 45 stays "45";
     * longer or empty strings pass through unchanged.
     */
    private String addNulsToString(String s){
        if (s.length() == 1) return "0"+s;
            else return s;
    }

    private AppData.AlarmClockTableRecord getAlarmByPosition(int position) {
        return ((AppData.AlarmClockTableRecord) getItem(position));
    }

    View.OnClickListener ToggleButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view with no tag has no alarm bound and the click is ignored.
            if (v.getTag() != null) {
                Boolean isOn = ((ToggleButton)v).isChecked();
                AppData.AlarmClockTableRecord alarm = (AppData.AlarmClockTableRecord)v.getTag();

                // Высчитываем новое время для следующего сигнала, если поддменяем на ON
                if (isOn) setNewNextSignalTime(alarm);
                // Меняем состояние в базе
                SQLiteDataControl.setOnOffAlarmState(ctx, alarm.AlarmClock_ID, isOn);
                // Дублирую данные
                SignalManager.LOGME("[f10_adapter.onClick] Нажал On/Off для будильника с ID="+alarm.AlarmClock_ID+" (s="+isOn+")");
                // Updated after the database write so the in-memory list matches the stored state
                // before the list is redrawn.
                alarm.AlarmClock_IsOn = isOn;
                // Рефрешу лист
                f10_adapter.this.notifyDataSetChanged();
                // Запускаем процесс перенастроки будильников
                SignalManager.setNextAlarmSignalPI(ctx);
            }
        }
    };

    /**
     * Установка времени следующего сигнала при смене состояния с Off --> On
     * Пересчитываются Y,M,D,H,F, пишутся в ActiveRecord и базу и пишется UTC в SignalManager
     */
    private void setNewNextSignalTime(AppData.AlarmClockTableRecord alarm){
        // Читаем настройки Таймаута и таймзоны по WID
        // Time zone comes from the settings of the widget that owns the alarm, looked up by its
        // WID.
        AppData.WidgetSettingsClass WS = SQLiteDataControl.readWSFromTable(ctx, alarm.AlarmClock_WID);
        DateTimeZone curAlarmTimeZone = DateTimeZone.forID(WS.TimeZoneProperty.TimeZoneID);
        // Для пересчета времени определяем BASE
        // Seconds and milliseconds are dropped next so a target in the current minute is still
        // reachable; e.g. 10:15:42 becomes 10:15:00.
        DateTime currentSystemTime = new DateTime();
        // Приведение к системным минутам и секундам (для того, чтобы при расчете учесть минуты и не опоздать на минуту)
        DateTime currentSystemQuantizedTime = new DateTime(currentSystemTime.getYear(), currentSystemTime.getMonthOfYear(), currentSystemTime.getDayOfMonth(), currentSystemTime.getHourOfDay(), currentSystemTime.getMinuteOfHour(), 0, 0, currentSystemTime.getZone());
        // Теперь преобразуем время по таймзоне алярма
        // The same instant expressed in the alarm's own zone, so hours and minutes below are
        // compared on the alarm's wall clock rather than the device's.
        DateTime currentZoneBaseTime = currentSystemQuantizedTime.toDateTime(curAlarmTimeZone);

        // Теперь расчет следующего времени срабатывания у алярма в БАЗЕ таймзоны BASE
        DateTime newNextAlarmTime = TimeCalc.getAlarmTimeOnDay(currentZoneBaseTime, alarm.AlarmClock_HTime, alarm.AlarmClock_MTime, alarm.AlarmClock_IsOnOnMO, alarm.AlarmClock_IsOnOnTU, alarm.AlarmClock_IsOnOnWE, alarm.AlarmClock_IsOnOnTH, alarm.AlarmClock_IsOnOnFR, alarm.AlarmClock_IsOnOnSA, alarm.AlarmClock_IsOnOnSU);

        // The next moment is stored as separate year, month, day, hour and minute fields in the
        // alarm's zone, with no zone or seconds attached.
        alarm.AlarmClock_NextY = newNextAlarmTime.getYear();
        alarm.AlarmClock_NextM = newNextAlarmTime.getMonthOfYear();
        alarm.AlarmClock_NextD = newNextAlarmTime.getDayOfMonth();
        alarm.AlarmClock_NextH = newNextAlarmTime.getHourOfDay();
        alarm.AlarmClock_NextF = newNextAlarmTime.getMinuteOfHour();

        // Записываем новое значение в БД
        SQLiteDataControl.setNextAlarmMoment(ctx, alarm.AlarmClock_ID, alarm.AlarmClock_NextY, alarm.AlarmClock_NextM, alarm.AlarmClock_NextD, alarm.AlarmClock_NextH, alarm.AlarmClock_NextF);

        SignalManager.LOGME("[f10_adapter.setNewNextSignalTime] --> BaseTime UTC Time: " + TimeCalc.convertToUTCAndString(currentZoneBaseTime));
        SignalManager.LOGME("[f10_adapter.setNewNextSignalTime] --> Новый NextSignalTime UTC Time: " + TimeCalc.convertToUTCAndString(newNextAlarmTime));
    }
}
