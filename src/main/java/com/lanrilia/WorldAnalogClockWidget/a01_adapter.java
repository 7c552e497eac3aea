/*
 * Fills each row of an alarm-signal list from an AppData record: message, alarm time or
 * alarm...signal range, zone label, weekdays and dates, the next scheduled moment, and a remove
 * image plus five text buttons. Snooze and finish buttons appear only while enough minutes remain
 * before the alarm's active period ends. A click reads the operation object stored as the button's
 * tag, then removes the row, snoozes by 10 to 30 minutes, or moves the alarm to its next day.
 * Snooze and finish write the new moment to the record and database, reset the scheduler and
 * redraw. Every click then asks the hosting Activity to stop signalling, and the Activity is
 * finished once the list is empty.
 */
package com.lanrilia.WorldAnalogClockWidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;

public class a01_adapter extends BaseAdapter {
    // Константы
    static final int i02_ActiveColor = Color.rgb(0,255,0);
    /**
     * Both colours come from Color.rgb, so they are packed ARGB ints with full alpha.
     */
    static final int i02_InActiveColor = Color.rgb(100,100,100);


    // наши Сигналы
    ArrayList<AppData.AlertClockSLRecord> listOfSignals;

    /**
     * ctx supplies the inflater, strings and animations. It is also the listener and the Activity
     * finished from onClick.
     */
    Context ctx;
    LayoutInflater lInflater;

    // Интерфейс, через который мы можем обрабатывать нажатия на кнопки и ссылки
    private a01_InterfaceActionListener interfaceActionListener;
    // Интерфейс для Activity, которое хотя бы одной кнопкой или ссылкой хочет обрабатывать события
    public interface a01_InterfaceActionListener {
        /**
         * This is called after every button click in onClick, whichever button it was, including
         * remove.
         */
        public void sendStopSignalizeToService();        // Послать сообщение в сервис для остановки сигнализации

    }
/*----------------------------------------------------------------------------------------*/
    a01_adapter(Context context, ArrayList<AppData.AlertClockSLRecord> signals) {
        ctx = context;
        // The list is kept by reference, so removals and updates made here change the caller's
        // list too.
        listOfSignals = signals;
        // ctx must be an Activity implementing a01_InterfaceActionListener. Any other Context
        // fails the cast on the next line with ClassCastException.
        lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Activity должно реализовывать наш интерфейс
        interfaceActionListener = (a01_InterfaceActionListener)ctx;
    }
/*----------------------------------------------------------------------------------------*/
    @Override
    public int getCount() {
        return listOfSignals.size();
    }
/*----------------------------------------------------------------------------------------*/
    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return listOfSignals.get(position);
    }
/*----------------------------------------------------------------------------------------*/
    // id по позиции
    @Override
    public long getItemId(int position) {
        // The row ID is the alarm's own ID, not its position, so it stays stable when rows above
        // are removed.
        return listOfSignals.get(position).ACSLR_AlarmID;
    }
/*----------------------------------------------------------------------------------------*/
    // Основной метод
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it is. Every text and visibility below is set on each call,
        // so nothing from the previously shown alarm remains.
        if (view == null) {
            view = lInflater.inflate(R.layout.i03, parent, false);
        }
        // The time text shows the alarm time alone when the signal hour and minute equal it.
        // Otherwise it shows both as alarm...signal, e.g. 07:00...07:10.
        AppData.AlertClockSLRecord p = getAlarmByPosition(position);

        // Установим имя Сигнала
        if (p.ACSLR_Message.length() != 0) {
            view.findViewById(R.id.i03_TV01).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.i03_TV01)).setText(String.valueOf(p.ACSLR_Message));
        } else {
            view.findViewById(R.id.i03_TV01).setVisibility(View.GONE);
        }
        // Установим время звучания, учитывая то, что стоит спонтанность или нет
        if ((p.ACSLR_AHTime == p.ACSLR_SHTime)&&(p.ACSLR_AMTime == p.ACSLR_SMTime)) {
            ((TextView) view.findViewById(R.id.i03_TV02)).setText(addNulsToString(String.valueOf(p.ACSLR_AHTime))
                    + ":" + addNulsToString(String.valueOf(p.ACSLR_AMTime)));
        } else {
            ((TextView) view.findViewById(R.id.i03_TV02)).setText(addNulsToString(String.valueOf(p.ACSLR_AHTime))+":"
                    +addNulsToString(String.valueOf(p.ACSLR_AMTime))+"..."
                    +addNulsToString(String.valueOf(p.ACSLR_SHTime))+":"
                    +addNulsToString(String.valueOf(p.ACSLR_SMTime)));
        }
        // Установим имя таймЗоны или выведем сам TZID
        if (p.ACSLR_TZP.TextLabelIsShowing) {
            // A custom zone label is used only when it is enabled and non-empty; in every other
            // case the raw zone ID is shown.
            if (p.ACSLR_TZP.TextLabelText.length() != 0) {
                ((TextView) view.findViewById(R.id.i03_TV09)).setText(String.valueOf(p.ACSLR_TZP.TextLabelText));
            } else {
                ((TextView) view.findViewById(R.id.i03_TV09)).setText(String.valueOf(p.ACSLR_TZP.TimeZoneID));
            }
        } else {
            ((TextView) view.findViewById(R.id.i03_TV09)).setText(String.valueOf(p.ACSLR_TZP.TimeZoneID));
        }



        // Разберем сколько осталось до Сигнала - сконструируем объект класса - DateTime AlarmDT that's time for alarm to turn on
        DateTime AlarmDT = new DateTime(p.ACSLR_AYDate,p.ACSLR_AMDate,p.ACSLR_ADDate,
                p.ACSLR_AHTime,p.ACSLR_AMTime,
                DateTimeZone.forID(p.ACSLR_TZP.TimeZoneID));
        // Время звучания сигнала - сконструируем объект класса - DateTime SignalDT
        DateTime SignalDT = new DateTime(p.ACSLR_SYDate,p.ACSLR_SMDate,p.ACSLR_SDDate,
                p.ACSLR_SHTime,p.ACSLR_SMTime,
                DateTimeZone.forID(p.ACSLR_TZP.TimeZoneID));
        // Текущее время - DateTime CurrentDT
        DateTime CurrentDT = new DateTime();
        // AlarmDT and SignalDT are built in the record's zone, and DateTimeZone.forID throws
        // IllegalArgumentException for an unknown ID. CurrentDT uses the device's default zone,
        // but minuteBetween compares epoch millis, so the zones don't skew the result. For a
        // non-simple alarm, the active period ends 60 minutes after the alarm time; for a simple
        // one, it ends at the alarm time itself.
        DateTime AlarmActivePeriodEndDT;
        // Определим время окончания действия сигнала - сконструируем объект класса - DateTime AlarmActivePeriodEndDT
        if (! p.ACSLR_IsSimpleType ) {
            // Это НЕ простой будильник
            AlarmActivePeriodEndDT = AlarmDT.plusMinutes(60);
        } else {
            // Это простой будильник
            AlarmActivePeriodEndDT = AlarmDT;
        }

        ((TextView) view.findViewById(R.id.i03_TV07)).setText(
                getDayOfWeekName(AlarmDT.getDayOfWeek()) );
        ((TextView) view.findViewById(R.id.i03_TV11)).setText(
                getDayOfWeekName(SignalDT.getDayOfWeek()) );

        ((TextView) view.findViewById(R.id.i03_TV08)).setText(
                        addNulsToString(String.valueOf(p.ACSLR_ADDate)) + "." +
                        addNulsToString(String.valueOf(p.ACSLR_AMDate)) + "." +
                        p.ACSLR_AYDate
        );
        ((TextView) view.findViewById(R.id.i03_TV13)).setText(
                        addNulsToString(String.valueOf(p.ACSLR_SDDate)) + "." +
                        addNulsToString(String.valueOf(p.ACSLR_SMDate)) + "." +
                        p.ACSLR_SYDate
        );

        ((TextView) view.findViewById(R.id.i03_TV06)).setText(
                  ctx.getString(R.string.i03_t07)+" "
                + addNulsToString(String.valueOf(p.ACSLR_NextH))+":"
                + addNulsToString(String.valueOf(p.ACSLR_NextF))+" "
                + formatDateToStr(p.ACSLR_NextY,p.ACSLR_NextM,p.ACSLR_NextD)+"..."
        );

        ImageView ivButton1 = ((ImageView) view.findViewById(R.id.i03_iv01));
        TextView tvButton2 = (TextView) view.findViewById(R.id.i03_tv10);
        TextView tvButton3 = (TextView) view.findViewById(R.id.i03_tv11);
        TextView tvButton4 = (TextView) view.findViewById(R.id.i03_tv12);
        TextView tvButton5 = (TextView) view.findViewById(R.id.i03_tv13);
        TextView tvButton6 = (TextView) view.findViewById(R.id.i03_tv14);

        // прицепим данные кнопки
        A01.SignalListOperationData SLID;
        // Создаем объект для хранения информации об операции: колонке и позиции
        SLID = new A01.SignalListOperationData();
        // Each button gets its own operation object holding the alarm ID, the row position, an
        // operation number from 1 to 6 and the row view. onClick reads it back from the view's
        // tag, so the tag must be set before the listener can fire.
        SLID.SLOD_AlarmID = p.ACSLR_AlarmID;
        SLID.SLOD_Position = position;
        SLID.SLOD_Operation = 1;
        SLID.SLOD_View = view;
        ivButton1.setTag(SLID);
        // All six controls share one listener, which tells them apart by view ID, not by the
        // operation number.
        ivButton1.setOnClickListener(onClickListener);

        // Создаем объект для хранения информации об операции: колонке и позиции
        SLID = new A01.SignalListOperationData();
        SLID.SLOD_AlarmID = p.ACSLR_AlarmID;
        SLID.SLOD_Position = position;
        SLID.SLOD_Operation = 2;
        SLID.SLOD_View = view;
        tvButton2.setTag(SLID);
        tvButton2.setOnClickListener(onClickListener);
        // Each snooze button is shown only while more minutes remain than its delay plus one: 10
        // needs over 11, 15 over 16, 20 over 21 and 30 over 31. Example: a non-simple alarm at
        // 07:00 with the time now 07:45 ends at 08:00, leaving 15 minutes. The 10 button shows and
        // the 15 one is hidden.
        if (minuteBetween(CurrentDT,AlarmActivePeriodEndDT) > 11) {
            tvButton2.setVisibility(View.VISIBLE);
        } else {
            tvButton2.setVisibility(View.GONE);
        }

        // Создаем объект для хранения информации об операции: колонке и позиции
        SLID = new A01.SignalListOperationData();
        SLID.SLOD_AlarmID = p.ACSLR_AlarmID;
        SLID.SLOD_Position = position;
        SLID.SLOD_Operation = 3;
        SLID.SLOD_View = view;
        tvButton3.setTag(SLID);
        tvButton3.setOnClickListener(onClickListener);
        if (minuteBetween(CurrentDT,AlarmActivePeriodEndDT) > 16) {
            tvButton3.setVisibility(View.VISIBLE);
        } else {
            tvButton3.setVisibility(View.GONE);
        }

        // Создаем объект для хранения информации об операции: колонке и позиции
        SLID = new A01.SignalListOperationData();
        SLID.SLOD_AlarmID = p.ACSLR_AlarmID;
        SLID.SLOD_Position = position;
        SLID.SLOD_Operation = 4;
        SLID.SLOD_View = view;
        tvButton4.setTag(SLID);
        tvButton4.setOnClickListener(onClickListener);
        if (minuteBetween(CurrentDT,AlarmActivePeriodEndDT) > 21) {
            tvButton4.setVisibility(View.VISIBLE);
        } else {
            tvButton4.setVisibility(View.GONE);
        }

        // Создаем объект для хранения информации об операции: колонке и позиции
        SLID = new A01.SignalListOperationData();
        SLID.SLOD_AlarmID = p.ACSLR_AlarmID;
        SLID.SLOD_Position = position;
        SLID.SLOD_Operation = 5;
        SLID.SLOD_View = view;
        tvButton5.setTag(SLID);
        tvButton5.setOnClickListener(onClickListener);
        if (minuteBetween(CurrentDT,AlarmActivePeriodEndDT) > 31) {
            tvButton5.setVisibility(View.VISIBLE);
        } else {
            tvButton5.setVisibility(View.GONE);
        }

        // Создаем объект для хранения информации об операции: колонке и позиции
        SLID = new A01.SignalListOperationData();
        SLID.SLOD_AlarmID = p.ACSLR_AlarmID;
        SLID.SLOD_Position = position;
        SLID.SLOD_Operation = 6;
        SLID.SLOD_View = view;
        tvButton6.setTag(SLID);
        tvButton6.setOnClickListener(onClickListener);
        // The finish button shows while any whole minute remains. Because minuteBetween rounds, 29
        // seconds left gives 0 and hides the button, while 30 seconds gives 1 and shows it.
        if (minuteBetween(CurrentDT,AlarmActivePeriodEndDT) > 0) {
            tvButton6.setVisibility(View.VISIBLE);
        } else {
            tvButton6.setVisibility(View.GONE);
        }

        return view;
    }
/*----------------------------------------------------------------------------------------*/
    private String addNulsToString(String s) {
        // Only one-character strings are padded: 7 becomes 07, while 12 and the empty string come
        // back unchanged.
        if (s.length() == 1) {
            return "0"+s;
        } else return s;
    }
/*----------------------------------------------------------------------------------------*/
    // Выдает заданный сигнал по его позиции в текущем списке
    private AppData.AlertClockSLRecord getAlarmByPosition(int position) {
        // This casts back the Object that getItem returns for the adapter interface.
        return ((AppData.AlertClockSLRecord) getItem(position));
    }
/*----------------------------------------------------------------------------------------*/
// Нажатие на кнопку создаёт событие onClickListener
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SignalManager.LOGME("[a01_adapter.onClick] Отловил событие нажатия клавиши...");
            // получаем объект операции списка сигналов, который связан с этой кнопкой
            A01.SignalListOperationData SLID = (A01.SignalListOperationData) v.getTag();
            // Dispatch is by the clicked view's ID. The tag read above is the operation object
            // attached in getView.
            switch (v.getId()) {
                case R.id.i03_iv01: // Убрать запись Сигнала из списка; RemoveSignal
                    // remove(int) drops the row at the position stored when the row was drawn. The
                    // removal also reaches the caller's list, since the reference is shared.
                    listOfSignals.remove(SLID.SLOD_Position);
                    notifyDataSetChanged();
                    SignalManager.LOGHI("Нажал [X] в AlarmID="+SLID.SLOD_Operation+" Position="+SLID.SLOD_Position);
                    break;
                case R.id.i03_tv10: // На записи отложить старм на 10 минут; 10minuts
                    // The delay is counted from the record's signal moment, not from the current
                    // time.
                    setNewNextSignalTime(SLID.SLOD_Position, 10);
                    animateView(v);
                    SignalManager.LOGHI("Нажал ["+10+"] в AlarmID="+SLID.SLOD_Operation+" Position="+SLID.SLOD_Position);
                    break;
                case R.id.i03_tv11: // На записи отложить старм на 15 минут; 15minuts
                    setNewNextSignalTime(SLID.SLOD_Position, 15);
                    animateView(v);
                    SignalManager.LOGHI("Нажал ["+15+"] в AlarmID="+SLID.SLOD_Operation+" Position="+SLID.SLOD_Position);
                    break;
                case R.id.i03_tv12: // На записи отложить старм на 20 минут; 20minuts
                    setNewNextSignalTime(SLID.SLOD_Position, 20);
                    animateView(v);
                    SignalManager.LOGHI("Нажал ["+20+"] в AlarmID="+SLID.SLOD_Operation+" Position="+SLID.SLOD_Position);
                    break;
                case R.id.i03_tv13: // На записи отложить старм на 30 минут; 30minuts
                    setNewNextSignalTime(SLID.SLOD_Position, 30);
                    animateView(v);
                    SignalManager.LOGHI("Нажал ["+30+"] в AlarmID="+SLID.SLOD_Operation+" Position="+SLID.SLOD_Position);
                    break;
                case R.id.i03_tv14: // На записи погасить текущий Сигнал; SetNextSignal
                    // Finish moves the record on to its next alarm day and keeps it in the list.
                    setSignalFinish(SLID.SLOD_Position);
                    animateView(v);
                    SignalManager.LOGHI("Нажал ["+">"+"] в AlarmID="+SLID.SLOD_Operation+" Position="+SLID.SLOD_Position);
                    break;

            }
            // Даем команду сервису: остановить процесс сигнализации
            interfaceActionListener.sendStopSignalizeToService();

            // The stop request above is sent after any click. Once the last row has been removed,
            // the Activity is closed, which relies on ctx being an Activity.
            if (listOfSignals.size() == 0) {
                // Заканчиваем работу Activity
                ((Activity)ctx).finish();
            }

        }

    };
/*----------------------------------------------------------------------------------------*/
    private void animateView(View v) {
        if (v != null) {
            v.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.anim_for_click));
        } else {
            SignalManager.LOGME("[a01_adapter.animateView] View=NULL");
        }
    }
/*----------------------------------------------------------------------------------------*/
    private void setNewNextSignalTime( int position, int delta ) {
        // Получаем текущий сигнал...
        AppData.AlertClockSLRecord ACSLR = listOfSignals.get(position);
        // A bad position makes listOfSignals.get throw before this check, so the check only skips
        // a null element.
        if (ACSLR !=null) {
            // Выработаем Сигнал под текущую  временную таймзону...
            DateTime currZoneSignalDateTime = new DateTime(
                    ACSLR.ACSLR_SYDate,
                    ACSLR.ACSLR_SMDate,
                    ACSLR.ACSLR_SDDate,
                    ACSLR.ACSLR_SHTime,
                    ACSLR.ACSLR_SMTime,0,
                    DateTimeZone.forID(ACSLR.ACSLR_TZP.TimeZoneID));
            // Joda rolls the date over: a signal at 23:55 on the last day of a month plus 10
            // minutes gives 00:05 on the 1st of the next month.
            DateTime nextZoneSignalDateTime = currZoneSignalDateTime.plusMinutes(delta);
            // Переносим найденную дату в запись Сигнала...
            ACSLR.ACSLR_NextY = nextZoneSignalDateTime.getYear();
            ACSLR.ACSLR_NextM = nextZoneSignalDateTime.getMonthOfYear();
            ACSLR.ACSLR_NextD = nextZoneSignalDateTime.getDayOfMonth();
            ACSLR.ACSLR_NextH = nextZoneSignalDateTime.getHourOfDay();
            ACSLR.ACSLR_NextF = nextZoneSignalDateTime.getMinuteOfHour();
            // Внося изменения в БД...
            SQLiteDataControl.setNextAlarmMoment(ctx,
                    ACSLR.ACSLR_AlarmID,
                    ACSLR.ACSLR_NextY,
                    ACSLR.ACSLR_NextM,
                    ACSLR.ACSLR_NextD,
                    ACSLR.ACSLR_NextH,
                    ACSLR.ACSLR_NextF);
            // Переустанавливаем следующий сигнал
            SignalManager.setNextAlarmSignalPI(ctx);

            // Записываем изменения новый сигнал в список в память...
            listOfSignals.set( position, ACSLR );
            // Before this, the new moment is written to the database and SignalManager resets the
            // scheduled signal. Only then is the record stored back into the list and the rows
            // redrawn.
            notifyDataSetChanged();
        } // if (ACSLR !=null) -------------------------------------------------
    }
/*----------------------------------------------------------------------------------------*/
    private void setSignalFinish( int position ) {
        SignalManager.LOGME("[a01_adapter.setSignalFinish] +++ setSignalFinish +++");
        // Получаем текущий сигнал...
        AppData.AlertClockSLRecord ACSLR = listOfSignals.get(position);
        if (ACSLR !=null) {
            // Выработаем Сигнал под текущую  временную таймзону...
            DateTime currZoneSignalDateTime = new DateTime(
                    ACSLR.ACSLR_SYDate,
                    ACSLR.ACSLR_SMDate,
                    ACSLR.ACSLR_SDDate,
                    ACSLR.ACSLR_SHTime,
                    ACSLR.ACSLR_SMTime,0,
                    DateTimeZone.forID(ACSLR.ACSLR_TZP.TimeZoneID));
            // The next alarm day is chosen by TimeCalc from the alarm hour and minute and the seven
            // weekday flags, starting from the signal moment.
            DateTime nextZoneSignalDateTime = TimeCalc.getAlarmTimeOnDay( currZoneSignalDateTime,
                    ACSLR.ACSLR_AHTime, ACSLR.ACSLR_AMTime,
                    ACSLR.ACSLR_IsOnOnMO,
                    ACSLR.ACSLR_IsOnOnTU,
                    ACSLR.ACSLR_IsOnOnWE,
                    ACSLR.ACSLR_IsOnOnTH,
                    ACSLR.ACSLR_IsOnOnFR,
                    ACSLR.ACSLR_IsOnOnSA,
                    ACSLR.ACSLR_IsOnOnSU );
            // Переносим найденную дату в запись Сигнала...
            ACSLR.ACSLR_NextY = nextZoneSignalDateTime.getYear();
            ACSLR.ACSLR_NextM = nextZoneSignalDateTime.getMonthOfYear();
            ACSLR.ACSLR_NextD = nextZoneSignalDateTime.getDayOfMonth();
            ACSLR.ACSLR_NextH = nextZoneSignalDateTime.getHourOfDay();
            ACSLR.ACSLR_NextF = nextZoneSignalDateTime.getMinuteOfHour();
            // Внося изменения в БД...
            SQLiteDataControl.setNextAlarmMoment(ctx,
                    ACSLR.ACSLR_AlarmID,
                    ACSLR.ACSLR_NextY,
                    ACSLR.ACSLR_NextM,
                    ACSLR.ACSLR_NextD,
                    ACSLR.ACSLR_NextH,
                    ACSLR.ACSLR_NextF);
            // Переустанавливаем следующий сигнал
            SignalManager.setNextAlarmSignalPI(ctx);

            // Записываем изменения новый сигнал в список в память...
            listOfSignals.set( position, ACSLR );
            // This follows the same order as the snooze path: database write, scheduler reset,
            // then list update and redraw.
            notifyDataSetChanged();
        } // if (ACSLR !=null) -------------------------------------------------
        SignalManager.LOGME("[a01_adapter.setSignalFinish] --- setSignalFinish ---");
    }
/*----------------------------------------------------------------------------------------*/
    private String getDayOfWeekName(int dayOfWeekNumber) {
        // Joda weekday numbers run from Monday = 1 to Sunday = 7, each mapped to a localized
        // string. Any other value gives an empty string.
        String res = "";
        switch (dayOfWeekNumber) {
            case DateTimeConstants.MONDAY:
                res = ctx.getString(R.string.i03_t08);
                break;
            case DateTimeConstants.TUESDAY:
                res = ctx.getString(R.string.i03_t09);
                break;
            case DateTimeConstants.WEDNESDAY:
                res = ctx.getString(R.string.i03_t10);
                break;
            case DateTimeConstants.THURSDAY:
                res = ctx.getString(R.string.i03_t11);
                break;
            case DateTimeConstants.FRIDAY:
                res = ctx.getString(R.string.i03_t12);
                break;
            case DateTimeConstants.SATURDAY:
                res = ctx.getString(R.string.i03_t13);
                break;
            case DateTimeConstants.SUNDAY:
                res = ctx.getString(R.string.i03_t14);
                break;
        }
        return res;
    }
/*----------------------------------------------------------------------------------------*/
    private long minuteBetween(DateTime dt1, DateTime dt2) {
        // The result is 0 when dt1 is not before dt2; otherwise it is the gap rounded to the
        // nearest minute. For example, 90 seconds is 1.5 minutes, which rounds to 2. Math.round on
        // a float returns an int, widened to long.
        long delta = 0;
        if (dt1.getMillis() < dt2.getMillis()) {
            delta = (dt2.getMillis() - dt1.getMillis());
        }
        return Math.round(delta/60000f);
    }
/*----------------------------------------------------------------------------------------*/
    private String formatDateToStr(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() resets every field, so the seconds and milliseconds of the current time don't
        // carry over.
        c.clear();
        // Зададим дату, время - полдень
        c.set(year, month - 1, day, 12, 0);
        // Calendar months are 0-based, hence month - 1 in the set call. getDateFormat returns the
        // device's date format, so the date order and separators follow the user's settings.
        String result = android.text.format.DateFormat.getDateFormat(ctx).format( c.getTime() );
        SignalManager.LOGME("[a01_adapter.formatDateToStr] year="+year+" month="+month+" day="+day+" ---> "+result);

        return result;
    }


}
