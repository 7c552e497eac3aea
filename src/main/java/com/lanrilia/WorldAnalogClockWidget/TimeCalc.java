package com.lanrilia.WorldAnalogClockWidget;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

/**
 * Alarm and bell scheduling over Joda-Time. The year-2200 instant UTC_EndOfAplicationAge is the
 * shared "no time" value: methods return it when nothing is scheduled, and callers compare against
 * it to pick the earliest time.
 */
public class TimeCalc {
	
	// *********************************************************
	// * СЛУЖЕБНЫЕ КОНСТАНТЫ
	// * Определяют ограничения для алгоритмов
	// *********************************************************
	
	/** Время (в минутах) активности будильника*/
	static final int AlarmActivePeriod=60;
	/** Период (в минутах) между соседними сигналами будильника*/
	static final int AlarmSignalsPeriod=5;
	
	/** Зона UTC*/
	static final DateTimeZone UTC_DTZone = DateTimeZone.UTC;
	/** Дата начала действия приложения*/
	static final DateTime UTC_BeginOfAplicationAge = new DateTime(2000, 01, 01, 12, 00, 00, UTC_DTZone);
	/** Дата завершения действия приложения*/
	static final DateTime UTC_EndOfAplicationAge = new DateTime(2200, 01, 01, 12, 00, 00, UTC_DTZone);
	
	/**
	 * 
	 * @param sTime - время сигнала
	 * @param  vatToGet - запись списка будильников
	 * @return SignalIntentParamClass
	 */
	private static AppData.SignalIntentParamClass getDataToSignalIntentVar(DateTime sTime, AppData.AlarmClockXListRecord vatToGet) {
		// Copies the alarm's signal parameters field by field into a new result object and stamps
		// it with sTime. The record itself is never modified.
		AppData.SignalIntentParamClass varToSet = new AppData.SignalIntentParamClass();
		varToSet.SignalDateTime = sTime; // Время сигнала
		varToSet.SignalParam.signalType = vatToGet.AlarmRecord.AlarmClock_SignalParams.signalType;
		varToSet.SignalParam.signalResType = vatToGet.AlarmRecord.AlarmClock_SignalParams.signalResType;
		varToSet.SignalParam.signalProgResID = vatToGet.AlarmRecord.AlarmClock_SignalParams.signalProgResID;
		varToSet.SignalParam.signalUserFile = vatToGet.AlarmRecord.AlarmClock_SignalParams.signalUserFile;
		varToSet.SignalParam.signalVolume = vatToGet.AlarmRecord.AlarmClock_SignalParams.signalVolume;
		varToSet.SignalParam.signalForceSound = vatToGet.AlarmRecord.AlarmClock_SignalParams.signalForceSound;
		varToSet.SignalParam.signalForceVibro = vatToGet.AlarmRecord.AlarmClock_SignalParams.signalForceVibro;
		SignalManager.LOGME("[TimeCalc.getDataToSignalIntentVar] ==> Установил: " + convertToUTCAndString(
									  								varToSet.SignalDateTime) + "..."); 
		return varToSet;
	}

	/**
	 * 
	 * @param dateTime 
	 * @return Boolean:
	 * 			True - если время задано,
	 * 				   т.е. не равно границе использования приложения
	 * 			False - если время не задано,
	 * 					т.е. равно границе использования приложения
	 */
	public static Boolean isDateTimeDefined(DateTime dateTime) {
		// Compares raw milliseconds with the year-2200 sentinel, so any instant except that exact
		// one counts as defined, whatever its zone. Throws NullPointerException on null.
		return dateTime.getMillis() != UTC_EndOfAplicationAge.getMillis();
	}
	
	/**
	 * Возвращает ближайшее время боя колокола по всем элементам списка WSA
	 * @param WSA - список настроек виджетов
	 * @return SignalIntentParamClass
	 */
	public static AppData.SignalIntentParamClass getNextUTCHourSoundTime(List<AppData.WidgetSettingsClass> WSA) {
		// The result starts with its own default SignalDateTime. The comparison below only replaces it with an
		// earlier bell time, so if that default is the sentinel, an empty list or all-disabled
		// bells return it unchanged.
		AppData.SignalIntentParamClass result=new AppData.SignalIntentParamClass();
		// These start at the sentinel but are overwritten for each widget before they are read.
		DateTime BellPeriodStartDT=new DateTime(UTC_EndOfAplicationAge);
		DateTime BellPeriodFinishDT=new DateTime(UTC_EndOfAplicationAge);
		// "Now" is read once, so every widget in the list is measured against the same instant.
		DateTime currentDT=new DateTime();
		DateTime readedDT;
		DateTime nextBellDT;
		boolean canBreak;
		int j;
		AppData.WidgetSettingsClass currWS;
		
		// Every result is marked as an hour signal with a program resource, even when no bell is
		// found and the time stays at its default.
		result.SignalParam.signalType=AppData.SignalParams.SOUND_SIGNAL_TYPE_HOUR;
		result.SignalParam.signalResType=AppData.SignalParams.SOUND_SIGNAL_RES_TYPE_PROG;

		for (int k=0; k < WSA.size(); k++) {
			currWS=WSA.get(k);
			// The period bounds use today's date in the device's default zone, with the configured
			// hour and zero minutes. Only getMillisOfDay is compared later, so only the hour of
			// day matters.
			BellPeriodStartDT=wallTime(currentDT.getYear(),currentDT.getMonthOfYear(),
										   currentDT.getDayOfMonth(),
										   currWS.BellProp.BellPeriodStart,0,DateTimeZone.getDefault());
			// BellPeriodFinish goes through wallTime too, so an hour skipped by a daylight saving
			// gap in the device zone moves forward instead of throwing.
			BellPeriodFinishDT=wallTime(currentDT.getYear(),currentDT.getMonthOfYear(),
											   currentDT.getDayOfMonth(),
											   currWS.BellProp.BellPeriodFinish,0,DateTimeZone.getDefault());
			if (currWS.BellProp.IsBellEnabled) {
				nextBellDT=new DateTime(UTC_EndOfAplicationAge);
				canBreak=false;
				// Tries the top of each of the next 1..24 hours. 24 steps cover a whole day, so
				// any period that holds an hour boundary is found. If none is found, nextBellDT
				// stays at the sentinel and never wins the comparison below.
				j=1;
				while ((j<25) && !canBreak) {
					// Начало следующего часа в зоне виджета, приведенное к зоне устройства
					readedDT=currentDT.withZone(DateTimeZone.forID(currWS.TimeZoneProperty.TimeZoneID))
									  .plusHours(j)
									  .minuteOfHour()
									  .withMinimumValue()
									  .secondOfMinute()
									  .withMinimumValue()
									  .millisOfSecond()
									  .withMinimumValue()
									  .withZone(DateTimeZone.getDefault());
					// A non-periodic bell always rings at the very next hour boundary, j = 1.
					if (!currWS.BellProp.IsBellPeriodicly) {
						nextBellDT=readedDT;
						canBreak=true;
					} else {
						// The check is inclusive at both ends and uses time of day in the device
						// zone, not in the widget zone. A period whose start is later than its
						// finish, such as 22 to 6, never matches because no time of day can
						// satisfy both conditions.
						if ((BellPeriodStartDT.getMillisOfDay()<=readedDT.getMillisOfDay())
							 &&
							(readedDT.getMillisOfDay()<=BellPeriodFinishDT.getMillisOfDay())
						   ) {
							// readedDT is the top of an hour in the widget's zone, shown in device
							// time. If the widget zone differs from the device zone by a half
							// hour, it lands at :30. Then a period whose start equals its finish
							// never matches, because 08:30 is before 09:00 and 09:30 is after it.
							nextBellDT=readedDT;
							canBreak=true;
						}
					}
					j=j+1;
				}
				// A strict less-than means that when two widgets tie, the earlier list entry keeps
				// its melody and volume.
				if (nextBellDT.getMillis() < result.SignalDateTime.getMillis()) {
					// Melody and volume come from the winning widget only. The signal type set
					// before the loop stays.
					result.SignalDateTime=nextBellDT;
					result.SignalParam.signalProgResID=currWS.BellProp.BellMelody;
					result.SignalParam.signalVolume=currWS.BellProp.BellVolume;
				}
			} // end if (currWS.BellProp.IsBellEnabled)
			
		} // end for (int k=0; k < WSA.size(); k++)
		
	    return result;
	}
	
	// ************************************************************************
	
	/**
	 * Возвращяет дату следующей срабатывания будильника
	 * @param CurDate - текущая/базовая дата
	 * @param Mo - True, если разрешен для понедельника
	 * @param Tu - True, если разрешен для вторника
	 * @param We - True, если разрешен для среды
	 * @param Th - True, если разрешен для четверга
	 * @param Fr - True, если разрешен для пятницы
	 * @param Sa - True, если разрешен для субботы
	 * @param Su - True, если разрешен для воскресенья
	 * @return CalendarDate
	 */
	private static CalendarDate findNextAlarmDate(CalendarDate CurDate, 
	                                            Boolean Mo, Boolean Tu, Boolean We, Boolean Th, 
	                                            Boolean Fr, Boolean Sa, Boolean Su) {
		CalendarDate Result = new CalendarDate();
		// Noon is used so that stepping day by day cannot land on a missing or repeated local
		// midnight when daylight saving time changes.
		DateTime CurResult = new DateTime(CurDate.year, CurDate.month, CurDate.day, 12, 00);
		
		int i;
		
		// DateTimeConstants.MONDAY through SUNDAY are 1 to 7, the same ISO numbering that
		// getDayOfWeek returns, so set membership compares weekdays directly.
		HashSet<Integer> setOfAlarmDay = new HashSet<Integer>();
		if (Mo) setOfAlarmDay.add(DateTimeConstants.MONDAY);
		if (Tu) setOfAlarmDay.add(DateTimeConstants.TUESDAY);
		if (We) setOfAlarmDay.add(DateTimeConstants.WEDNESDAY);
		if (Th) setOfAlarmDay.add(DateTimeConstants.THURSDAY);
		if (Fr) setOfAlarmDay.add(DateTimeConstants.FRIDAY);
		if (Sa) setOfAlarmDay.add(DateTimeConstants.SATURDAY);
		if (Su) setOfAlarmDay.add(DateTimeConstants.SUNDAY);

		// Eight steps check today plus the next seven days. If at least one weekday flag is set, a
		// match is always found. With every flag false, Result keeps its year-2200 default, which
		// isDefined() reports as undefined.
		for (i=0; i<8; i++) {
			// CurResult is in the device's default zone, while CurDate may have come from another
			// zone. Only its year, month and day carry over, so the weekday checked is that of the
			// same calendar date.
			if (setOfAlarmDay.contains(CurResult.getDayOfWeek())) {
				Result.setDate(CurResult);
				break;
			} else {
			  CurResult=CurResult.plusDays(1);
			}
		}
		
		SignalManager.LOGME("[TimeCalc.findNextAlarmDate] --- --> UTC Result: "+Result.day+"."+Result.month+"."+Result.year+"...");
		
		return Result;
	}

	/**
	 * The wall time Y-M-D H:F in Zone, with zero seconds. A time that a
	 * daylight saving gap skips is moved on by the gap, as the clocks are: 02:30 on a spring-forward
	 * day of one hour gives 03:30.
	 */
	static DateTime wallTime(int Y, int M, int D, int H, int F, DateTimeZone Zone) {
		LocalDateTime local = new LocalDateTime(Y, M, D, H, F);
		// LocalDateTime.toDateTime throws for a wall time that falls inside a daylight saving gap,
		// so that case is converted here with the non-strict zone conversion instead of failing.
		// Every other wall time takes the plain conversion below.
		if (Zone.isLocalDateTimeGap(local))
			return new DateTime(Zone.convertLocalToUTC(local.toDateTime(DateTimeZone.UTC).getMillis(), false), Zone);
		return local.toDateTime(Zone);
	}

	/**
	 *  Возвращает True, если текущий момент и время старта
	 *  находятся в периоде активности будильника
	 *  
	 * @param MomentDT - текущий момент
	 * @param AlarmStartDT - время срабатывания будильника
	 * @return boolean
	 */
	private static boolean isWithinAlarmWindow(DateTime MomentDT, DateTime AlarmStartDT) {
		SignalManager.LOGME("[TimeCalc.isWithinAlarmWindow] --- --> "+(AlarmStartDT.getMillis() <= MomentDT.getMillis() &&
                MomentDT.getMillis() <= AlarmStartDT.plusMinutes(AlarmActivePeriod).getMillis()) 
                +" ["+convertToUTCAndString(AlarmStartDT)+" <= "+convertToUTCAndString(MomentDT)
                                              +" <= "
                                              +convertToUTCAndString(AlarmStartDT.plusMinutes(AlarmActivePeriod))
                                              +"]...");
		// Both ends are inclusive. With AlarmActivePeriod = 60, an alarm at 07:00 counts as active
		// from 07:00:00.000 through 08:00:00.000.
		return (AlarmStartDT.getMillis() <= MomentDT.getMillis() &&
                MomentDT.getMillis() <= AlarmStartDT.plusMinutes(AlarmActivePeriod).getMillis());
	}

	/**
	 * 
	 * @param MomentDT - текущий момент
	 * @param AlarmStartH - час(ы) срабатывания будильника
	 * @param AlarmStartM - минута(ы) срабатывания будильника
	 * @param Mo - True, если разрешен для понедельника
	 * @param Tu - True, если разрешен для вторника
	 * @param We - True, если разрешен для среды
	 * @param Th - True, если разрешен для четверга
	 * @param Fr - True, если разрешен для пятницы
	 * @param Sa - True, если разрешен для субботы
	 * @param Su - True, если разрешен для воскресенья
	 * @return boolean - True, если момент находится в окне активности будильника
	 */
	private static boolean isAlarmDueAt(DateTime MomentDT, int AlarmStartH, int AlarmStartM, 
			                            Boolean Mo, Boolean Tu, Boolean We, Boolean Th, 
			                            Boolean Fr, Boolean Sa, Boolean Su) {
		boolean Result = false;
		// The same weekday set as in findNextAlarmDate.
		HashSet<Integer> setOfAlarmDay = new HashSet<Integer>();
		// The alarm start is built on the moment's own date in the moment's zone, so the result
		// depends on the zone BaseTime carries. Seconds are zero, and so are milliseconds, because
		// wallTime fills them with zero.
		DateTime AlarmStartTime = wallTime(MomentDT.getYear(), MomentDT.getMonthOfYear(), MomentDT.getDayOfMonth(), 
                                               AlarmStartH, AlarmStartM, MomentDT.getZone());
		
		if (Mo) setOfAlarmDay.add(DateTimeConstants.MONDAY);
		if (Tu) setOfAlarmDay.add(DateTimeConstants.TUESDAY);
		if (We) setOfAlarmDay.add(DateTimeConstants.WEDNESDAY);
		if (Th) setOfAlarmDay.add(DateTimeConstants.THURSDAY);
		if (Fr) setOfAlarmDay.add(DateTimeConstants.FRIDAY);
		if (Sa) setOfAlarmDay.add(DateTimeConstants.SATURDAY);
		if (Su) setOfAlarmDay.add(DateTimeConstants.SUNDAY);
		
		// СЕГОДНЯ будильник - разрешен и момент в его окне ?
		if (setOfAlarmDay.contains(AlarmStartTime.getDayOfWeek()) && isWithinAlarmWindow(MomentDT, AlarmStartTime)) {
			Result = true;
		}else{
			// Today's window does not hold the moment, so yesterday's may: an alarm at 23:30 is
			// still due at 00:10.
			// Переопределяем AlarmStartTime на ВЧЕРАШНЕЕ время
			AlarmStartTime = AlarmStartTime.minusDays(1);
			// Yesterday's weekday must also be enabled, so a window that began on a disabled day
			// is never reported.
			if (setOfAlarmDay.contains(AlarmStartTime.getDayOfWeek()) && 
						isWithinAlarmWindow(MomentDT, AlarmStartTime)) { Result = true; }
		}

		SignalManager.LOGME("[TimeCalc.isAlarmDueAt] --- --> Result: "+Result+"...");
		return Result;
	}
	
	/**
	 * Находит время ближайшего по прошлому срабатывания будильника
	 * @param MomentDT - текущий момент
	 * @param AlarmStartH - час(ы) срабатывания будильника
	 * @param AlarmStartM - минута(ы) срабатывания будильника
	 * @return DateTime
	 */
	private static DateTime findAlarmStartTime(DateTime MomentDT, int AlarmStartH, int AlarmStartM) {
		// Unlike isAlarmDueAt, this ignores weekday flags. It looks for the most recent start,
		// today's or yesterday's, whose 60-minute window contains MomentDT.
		DateTime result=wallTime(MomentDT.getYear(), MomentDT.getMonthOfYear(), MomentDT.getDayOfMonth(), 
                AlarmStartH, AlarmStartM, MomentDT.getZone());
		
		if (isWithinAlarmWindow(MomentDT,result)) {
            // СЕГОДНЯ срабатывание будильника в окне активности !
            // никаких действий
		} else {
            // СЕГОДНЯ срабатывание будильника не в окне активности !
            // Переопределяем result на ВЧЕРАШНЕЕ время
            result = result.minusDays(1);
            if (!isWithinAlarmWindow(MomentDT,result)) {
                // Returns the sentinel when neither today's nor yesterday's window contains the
                // moment. Callers detect this with isDateTimeDefined.
                result = new DateTime(UTC_EndOfAplicationAge);
            }
		}
	    SignalManager.LOGME("[TimeCalc.findAlarmStartTime] --- --> UTC result: "+convertToUTCAndString(result)+"...");
	    
	    return result;
	}
	
	/**
	 * 
	 * @param BaseTime - базовое время
	 * @param AlarmStartH - час(ы) срабатывания будильника
	 * @param AlarmStartM - минута(ы) срабатывания будильника
	 * @param NextAlarmTime - время следующего будильника
	 * @return DateTime - либо время периодического сигнала, либо
	 * 			время NextAlarmTime, либо - границу использования приложения 
	 */
	private static DateTime getRepeatSignalTime(DateTime BaseTime, int AlarmStartH, int AlarmStartM, DateTime NextAlarmTime) {
		// Starts at the sentinel, which is returned unchanged when BaseTime lies outside both
		// today's and yesterday's window.
		DateTime result=new DateTime(UTC_EndOfAplicationAge);
		// The window start ignores weekday flags. The only caller shown reaches here after
		// isAlarmDueAt has checked them.
		DateTime alarmStartTime = findAlarmStartTime(BaseTime, AlarmStartH, AlarmStartM);
		// When alarmStartTime is the sentinel, this end is never read, because the branch below is
		// skipped.
		DateTime alarmFinishTime = alarmStartTime.plusMinutes(AlarmActivePeriod);
		
		if (isDateTimeDefined(alarmStartTime)) {
			// While the stored next-alarm time is still ahead of BaseTime, it is kept unchanged
			// rather than recomputed.
			if (BaseTime.getMillis() < NextAlarmTime.getMillis()) {
				result=NextAlarmTime;
			}else{
				
				result=alarmStartTime;
				// Steps forward from the window start in 5-minute intervals to the first step
				// strictly after BaseTime. For example, start 07:00 and BaseTime 07:12 give 07:15.
				// The loop stops either way at the end of the window.
				while (result.getMillis() <= BaseTime.getMillis() &&
					   result.getMillis() <= alarmFinishTime.getMillis()) {
						   SignalManager.LOGME("[TimeCalc.getRepeatSignalTime] --- --- --> 1 UTC result: "+convertToUTCAndString(result)+"...");
						   // The finish is inclusive, so the window end itself can be a repeat:
						   // start 07:00 and BaseTime 07:58 give 08:00. BaseTime 08:00 steps on to
						   // 08:05, which the check below turns into the sentinel.
						   result=result.plusMinutes(AlarmSignalsPeriod);
				}
				SignalManager.LOGME("[TimeCalc.getRepeatSignalTime] --- --> 2 UTC result: "+convertToUTCAndString(result)+"...");
				
				// A step past the 60-minute window means no repeat is left, so the sentinel tells
				// getNextAlarmSignalTime to move on to the next scheduled day.
				if (result.getMillis() > alarmFinishTime.getMillis()) {
					// Новое время сигнала выходит за границы
					result = new DateTime(UTC_EndOfAplicationAge);
				}
			}
		}
		SignalManager.LOGME("[TimeCalc.getRepeatSignalTime] --- --> UTC result: "+convertToUTCAndString(result)+"...");
		return result;
	}
	
	/**
	 * Находит ближайший сигнал среди всех включенных будильников
	 * @param context
	 * @param BaseTime
	 * @return SignalIntentParamClass
	 */
	public static AppData.SignalIntentParamClass findNextAlarmSignal(Context context, DateTime BaseTime) {
		SignalManager.LOGME("[TimeCalc.findNextAlarmSignal] --- +++ findNextAlarmSignal +++");
		SignalManager.LOGME("[TimeCalc.findNextAlarmSignal] ==> UTC BaseTime: "+convertToUTCAndString(BaseTime)+"...");
		
		// resB holds force-sound alarms, resC holds force-vibro alarms without force sound, and
		// resA holds the rest. All of them sit at the earliest time found so far. An alarm with
		// both flags goes only into resB.
		AppData.SignalIntentParamClass resA = null;
		AppData.SignalIntentParamClass resB = null;
		AppData.SignalIntentParamClass resC = null;
		// Holds the earliest signal found so far. A new alarm only replaces it when it is strictly
		// earlier, or, when the times are equal, through the category rules below.
		AppData.SignalIntentParamClass result = new AppData.SignalIntentParamClass();
		
		int i;
		ArrayList<AppData.AlarmClockXListRecord> AllAlarmsList = new ArrayList<AppData.AlarmClockXListRecord>(0);
		DateTime currAlarmStartTime, ZoneTime;
		
		AppData.AlarmClockXListRecord currAlarmXListRecord;
		
	    // Fills AllAlarmsList from the database. An empty list skips the loop and returns the
	    // default result.
	    SQLiteDataControl.getAllAlarmsList(context, AllAlarmsList);
	    
	    if (AllAlarmsList.size() != 0) {
	    	for (i=0 ; i < AllAlarmsList.size(); i++){
	    		SignalManager.LOGME("[TimeCalc.findNextAlarmSignal] --> начало цикла перебора будильников...");
	    		currAlarmXListRecord = AllAlarmsList.get(i);
	    			if (currAlarmXListRecord.AlarmRecord.AlarmClock_IsOn) {
	    				// BaseTime is moved into the alarm's own zone so that hour, minute and
	    				// weekday are all judged in that zone.
	    				ZoneTime=BaseTime.toDateTime(DateTimeZone.forID(currAlarmXListRecord.TimeZoneProp.TimeZoneID));
	    				// The stored next time is built in the alarm's zone with zero seconds, so
	    				// it compares to ZoneTime as the same wall minute.
	    				currAlarmStartTime=getNextAlarmSignalTime(ZoneTime,
	    						currAlarmXListRecord.AlarmRecord.AlarmClock_IsSimpleType,
	    					    currAlarmXListRecord.AlarmRecord.AlarmClock_HTime,
	    					    currAlarmXListRecord.AlarmRecord.AlarmClock_MTime,
	    					    (new DateTime(currAlarmXListRecord.AlarmRecord.AlarmClock_NextY,
	                                             currAlarmXListRecord.AlarmRecord.AlarmClock_NextM,
	                                             currAlarmXListRecord.AlarmRecord.AlarmClock_NextD,
	                                             currAlarmXListRecord.AlarmRecord.AlarmClock_NextH,
	                                             currAlarmXListRecord.AlarmRecord.AlarmClock_NextF,
	                                             0,DateTimeZone.forID(currAlarmXListRecord.TimeZoneProp.TimeZoneID))),
	                            currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnMO,
	                            currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnTU,
	                            currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnWE,
	                            currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnTH,
	                            currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnFR,
	                            currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnSA,
	                            currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnSU
	                            );
	    				// Новый момент
	    				// SIO = Sound Intent Object
	    				if (currAlarmStartTime.getMillis() < result.SignalDateTime.getMillis()) {
	    					SignalManager.LOGME("[TimeCalc.findNextAlarmSignal] --> Новый момент сигнала: "+convertToUTCAndString(currAlarmStartTime)+"...");
	    					// A strictly earlier time makes every alarm seen so far lose, so all
	    					// three categories are emptied before the new one is filled.
	    					resA=null;
	    					resB=null;
	    					resC=null;
	    					
	    					// Создаем новые SIO
	    					if (currAlarmXListRecord.AlarmRecord.AlarmClock_SignalParams.signalForceSound) {
	    					    resB=getDataToSignalIntentVar(currAlarmStartTime,currAlarmXListRecord);
	    					    SignalManager.LOGME("[TimeCalc.findNextAlarmSignal] --> Новый resB "+convertToUTCAndString(resB.SignalDateTime)+"...");
	    					} else if (currAlarmXListRecord.AlarmRecord.AlarmClock_SignalParams.signalForceVibro) {
    						    resC=getDataToSignalIntentVar(currAlarmStartTime,currAlarmXListRecord);
    						    SignalManager.LOGME("[TimeCalc.findNextAlarmSignal] --> Новый resC "+convertToUTCAndString(resC.SignalDateTime)+"...");
        					}else{
        						resA=getDataToSignalIntentVar(currAlarmStartTime,currAlarmXListRecord);
        						SignalManager.LOGME("[TimeCalc.findNextAlarmSignal] --> Новый resA "+convertToUTCAndString(resA.SignalDateTime)+"...");
        					}
	    				}else if (currAlarmStartTime.getMillis() == result.SignalDateTime.getMillis()) {
	    					// Обновляем SIO
	    					SignalManager.LOGME("[TimeCalc.findNextAlarmSignal] --> Обновляем результат...");
	    					// At an equal time, an alarm only competes within its own category.
	    					// The louder one replaces the one kept, and with equal volume the
	    					// earlier list entry stays.
	    					if (currAlarmXListRecord.AlarmRecord.AlarmClock_SignalParams.signalForceSound) {
	    					    if ((resB == null) ||
	    					    	(currAlarmXListRecord.AlarmRecord.AlarmClock_SignalParams.signalVolume > resB.SignalParam.signalVolume)
	    					       ) {
	    					    	// см. выше создаем новые SIO
	    					    	resB=getDataToSignalIntentVar(currAlarmStartTime,currAlarmXListRecord);
	    					    	SignalManager.LOGME("[TimeCalc.findNextAlarmSignal] --> Создаем или обновляем resB "+convertToUTCAndString(resB.SignalDateTime)+"...");
	    					    }
	    					} else if (currAlarmXListRecord.AlarmRecord.AlarmClock_SignalParams.signalForceVibro) {
	    						if ((resC == null) ||
	    					    	(currAlarmXListRecord.AlarmRecord.AlarmClock_SignalParams.signalVolume > resC.SignalParam.signalVolume)
	    					       ) {
	    					    	// см. выше создаем новые SIO
	    					    	resC=getDataToSignalIntentVar(currAlarmStartTime,currAlarmXListRecord);
	    					    	SignalManager.LOGME("[TimeCalc.findNextAlarmSignal] --> Создаем или обновляем resC "+convertToUTCAndString(resC.SignalDateTime)+"...");
	    					    }
		    				}else{
		    					if ((resA == null) ||
		    					    (currAlarmXListRecord.AlarmRecord.AlarmClock_SignalParams.signalVolume > resA.SignalParam.signalVolume)
		    					   ) {
		    				    	// см. выше создаем новые SIO
		    					    resA=getDataToSignalIntentVar(currAlarmStartTime,currAlarmXListRecord);
		    					    SignalManager.LOGME("[TimeCalc.findNextAlarmSignal] --> Создаем или обновляем resA "+convertToUTCAndString(resA.SignalDateTime)+"...");
		    			    	}
		    		    	}
   					}
	    		   // Определяем, вернем ли мы SIO-вибро,SIO-мелодию или просто SIO   
	    		   if (resB == null) {
	    			   // Selection order is resB, then resC, then resA. Once any category is
	    			   // filled, result is reassigned here, so result.SignalDateTime stays equal
	    			   // to the earliest time found, and the comparisons above rely on that.
	    			   if (resC == null) {
	    				   if (resA != null) {
	    					   result=resA;
	    				   	}
	    				   // This log line runs even when resA is null, and
	    				   // convertToUTCAndString(DateTime) turns a null into the text "NULL".
	    				   SignalManager.LOGME("[TimeCalc.findNextAlarmSignal] --> result("+convertToUTCAndString(result.SignalDateTime)+
	    			   			                       ") = resA("+convertToUTCAndString(resA.SignalDateTime)+")...");
		    			}else{
		    				result=resC;
		    				SignalManager.LOGME("[TimeCalc.findNextAlarmSignal] --> result("+convertToUTCAndString(result.SignalDateTime)+
		                                              ") = resC("+convertToUTCAndString(resC.SignalDateTime)+")...");
		    			}
	    			} else {
	    				result=resB;
	    				SignalManager.LOGME("[TimeCalc.findNextAlarmSignal] --> result("+convertToUTCAndString(result.SignalDateTime)+
	                                          ") = resB("+convertToUTCAndString(resB.SignalDateTime)+")...");
	    			}
	    			}else{
	    				SignalManager.LOGME("[TimeCalc.findNextAlarmSignal] --> Будильник ["+currAlarmXListRecord.AlarmRecord.AlarmClock_ID+"] отключен...");
	    			}
	    		
	    		SignalManager.LOGME("[TimeCalc.findNextAlarmSignal] --> конец цикла перебора будильников...");
	    	}
	    }
	    
		SignalManager.LOGME("[TimeCalc.findNextAlarmSignal] ==> UTC Время следующего срабатывания: "+convertToUTCAndString(result.SignalDateTime));
		SignalManager.LOGME("[TimeCalc.findNextAlarmSignal] --- findNextAlarmSignal ---");
		
		return result;
	}
	
	/** 
	 * Возвращает время следующего сигнала будильника
	 * @param BaseTime
	 * @param isSimpleType
	 * @param AlarmStartH
	 * @param AlarmStartM
	 * @param NextAlarmTime
	 * @param Mo
	 * @param Tu
	 * @param We
	 * @param Th
	 * @param Fr
	 * @param Sa
	 * @param Su
	 * @return DateTime
	 */
	public static DateTime getNextAlarmSignalTime(DateTime BaseTime, Boolean isSimpleType, int AlarmStartH, int AlarmStartM, DateTime NextAlarmTime,
                                            Boolean Mo, Boolean Tu, Boolean We, Boolean Th, Boolean Fr, Boolean Sa, Boolean Su) {
		DateTime result=new DateTime(UTC_EndOfAplicationAge);
		// A repeating alarm that is inside its active window gets its next 5-minute repeat.
		// Otherwise, and for a simple alarm, the next scheduled day comes from getAlarmTimeOnDay.
		if (!isSimpleType) {
		   // ЭТО сигнал будильника, который ПОВТОРЯЕТСЯ
			SignalManager.LOGME("[TimeCalc.getNextAlarmSignalTime] --- --> Сигнал будильника с повторением...");
			
			// Only inside a window is the stored NextAlarmTime used. Outside it, the time comes
			// from the weekday schedule alone.
			if (isAlarmDueAt(BaseTime, AlarmStartH, AlarmStartM, Mo, Tu, We, Th, Fr, Sa, Su)) {
			// ДОЛЖЕН быть вывод сигнала сегодня в данный момент времени
				result = getRepeatSignalTime(BaseTime, AlarmStartH, AlarmStartM, NextAlarmTime);
				// Once the repeats in the window are used up, the next regular occurrence is
				// scheduled.
				if (!isDateTimeDefined(result)) {
				// Периодический сигнал не попал в границы окна активности
					result=getAlarmTimeOnDay(BaseTime, AlarmStartH, AlarmStartM, Mo, Tu, We, Th, Fr, Sa, Su);
				}
			}else{
			// НЕ ДОЛЖЕН быть вывод сигнала сегодня в данный момент времени
				result=getAlarmTimeOnDay(BaseTime, AlarmStartH, AlarmStartM, Mo, Tu, We, Th, Fr, Sa, Su);
			}
		}else{
			// ЭТО простой будильник
			SignalManager.LOGME("[TimeCalc.getNextAlarmSignalTime] --- --> Сигнал простого будильника...");
			
			result=getAlarmTimeOnDay(BaseTime, AlarmStartH, AlarmStartM, Mo, Tu, We, Th, Fr, Sa, Su);
		}
		
		SignalManager.LOGME("[TimeCalc.getNextAlarmSignalTime] --- --> UTC result: "+convertToUTCAndString(result)+"...");
		return result;
	}
	
	/**
	 * 
	 * @param BaseTime
	 * @param AlarmStartH - час(ы) срабатывания будильника
	 * @param AlarmStartM - минута(ы) срабатывания будильника
	 * @param Mo - True, если разрешен для понедельника
	 * @param Tu - True, если разрешен для вторника
	 * @param We - True, если разрешен для среды
	 * @param Th - True, если разрешен для четверга
	 * @param Fr - True, если разрешен для пятницы
	 * @param Sa - True, если разрешен для субботы
	 * @param Su - True, если разрешен для воскресенья
	 * @return DateTime
	 */
	public static DateTime getAlarmTimeOnDay(DateTime BaseTime, int AlarmStartH, int AlarmStartM,
            Boolean Mo, Boolean Tu, Boolean We, Boolean Th, Boolean Fr, Boolean Sa, Boolean Su) {
		SignalManager.LOGME("[TimeCalc.getAlarmTimeOnDay] --- +++ getAlarmTimeOnDay +++");
		SignalManager.LOGME("[TimeCalc.getAlarmTimeOnDay] --- --> UTC BaseTime: "+convertToUTCAndString(BaseTime)+"...");
		
		// Hour and minute are read in BaseTime's own zone, which is the alarm's zone when called
		// from buildAlarmSignalList or findNextAlarmSignal.
		int baseH = BaseTime.getHourOfDay();
		int baseM = BaseTime.getMinuteOfHour();
		
		DateTime result=new DateTime(UTC_EndOfAplicationAge);
		CalendarDate internalBaseDate=new CalendarDate();
		CalendarDate intetnalResult=new CalendarDate();
		
		// The base date is taken in BaseTime's zone, so the same instant can give different dates
		// for alarms in different zones. The first search below includes today itself.
		internalBaseDate.setDate(BaseTime);
		intetnalResult=findNextAlarmDate(internalBaseDate, Mo, Tu, We, Th, Fr, Sa, Su);
		
		SignalManager.LOGME("[TimeCalc.getAlarmTimeOnDay] --- --> P01 intetnalResult = " + intetnalResult.toString());
		
		if (intetnalResult.isDefined()) {
			// Times are compared as HHMM numbers. For example, 7:05 becomes 705 and 6:30 becomes
			// 630. If the found date is today and the current minute has already reached the alarm
			// time, today is skipped and the search starts from tomorrow. Equality also skips, so an
			// alarm is never scheduled for the current minute.
			if (intetnalResult.toString().equals(internalBaseDate.toString())
					&& (baseH*100+baseM)>=(AlarmStartH*100+AlarmStartM)) {
				// addDayToDate changes intetnalResult in place. The second search starts from
				// tomorrow, and its eight steps still reach the same weekday next week. So an
				// alarm enabled on only one weekday moves seven days ahead.
				intetnalResult.addDayToDate();
				SignalManager.LOGME("[TimeCalc.getAlarmTimeOnDay] --- --> P02 intetnalResult = " + intetnalResult.toString());
				intetnalResult=findNextAlarmDate(intetnalResult, Mo, Tu, We, Th, Fr, Sa, Su);
				SignalManager.LOGME("[TimeCalc.getAlarmTimeOnDay] --- --> P03 intetnalResult = " + intetnalResult.toString());
			}
			if (intetnalResult.isDefined()) {
				// The result is built as wall time in BaseTime's zone; see wallTime for a daylight
				// saving gap at AlarmStartH:AlarmStartM.
				result = wallTime(intetnalResult.year, intetnalResult.month, intetnalResult.day, 
	                                  AlarmStartH, AlarmStartM, BaseTime.getZone());
			}
		}
		
		SignalManager.LOGME("[TimeCalc.getAlarmTimeOnDay] --- --> UTC result: "+convertToUTCAndString(result)+"...");
		SignalManager.LOGME("[TimeCalc.getAlarmTimeOnDay] --- getAlarmTimeOnDay ---");
		return result;
	}
	
	// ************************************************************************
	
	/**
	 * Заполняет SignalList сигналами будильников, активных в момент BaseTime
	 * @param context
	 * @param BaseTime
	 * @param SignalList
	 */
	public static void buildAlarmSignalList(Context context, DateTime BaseTime, ArrayList<AppData.AlertClockSLRecord> SignalList) {
		SignalManager.LOGME("[TimeCalc.buildAlarmSignalList] +++ buildAlarmSignalList +++");
		
		ArrayList<AppData.AlarmClockXListRecord> AllAlarmsList = new ArrayList<AppData.AlarmClockXListRecord>(0);
		ArrayList<AppData.AlarmClockXListRecord> ActiveAlarmsList = new ArrayList<AppData.AlarmClockXListRecord>(0);	
		
		DateTime ActivePeriodStart, NextSignalTime;
		
		// Отбрасываем секунды и миллисекунды
		DateTime quantizedBaseTime = new DateTime(BaseTime.getYear(),
										          BaseTime.getMonthOfYear(),
										          BaseTime.getDayOfMonth(),
										          BaseTime.getHourOfDay(),
										          BaseTime.getMinuteOfHour(),
										          00,00,BaseTime.getZone()); 
		
		// Seconds and milliseconds are dropped so the current minute can equal a stored next time,
		// which always has zero seconds. That equality decides on plan versus out of plan below.
		SignalManager.LOGME("[TimeCalc.buildAlarmSignalList] ==> UTC quantizedBaseTime = "+convertToUTCAndString(quantizedBaseTime));

		// SignalList is owned by the caller and refilled from scratch on every call.
		SignalList.clear();
		SQLiteDataControl.getAllAlarmsList(context,AllAlarmsList);
		
		SignalManager.LOGME("[TimeCalc.buildAlarmSignalList] ==> Всего "+AllAlarmsList.size()+" будильников...");
		
		if (AllAlarmsList.size() != 0) {
			for (int i=0; i<AllAlarmsList.size(); i++) {
				AppData.AlarmClockXListRecord currAlarmXListRecord = AllAlarmsList.get(i);
				// Проверяем включен ли будильник
				if (currAlarmXListRecord.AlarmRecord.AlarmClock_IsOn) {
					// Проверяем - может ли будильник прозвучать сегодня
					if (isAlarmDueAt(quantizedBaseTime.toDateTime(
                                     DateTimeZone.forID(currAlarmXListRecord.TimeZoneProp.TimeZoneID)), 
                                  currAlarmXListRecord.AlarmRecord.AlarmClock_HTime,
                                  currAlarmXListRecord.AlarmRecord.AlarmClock_MTime, 
                                  currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnMO,
                                  currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnTU,
                                  currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnWE,
                                  currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnTH,
                                  currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnFR,
                                  currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnSA,
                                  currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnSU)){
						// First pass: an enabled alarm is kept only if the current minute, in the
						// alarm's own zone, lies inside today's or yesterday's window on an
						// enabled weekday.
						ActiveAlarmsList.add(currAlarmXListRecord);
					}
				}
			}
		}
		SignalManager.LOGME("[TimeCalc.buildAlarmSignalList] ==> Активных "+ActiveAlarmsList.size()+" будильников...");
		
		// Теперь в списке только активные будильники
		if (ActiveAlarmsList.size() != 0) {
			for (int i=0; i<ActiveAlarmsList.size(); i++) {
				SignalManager.LOGME("[TimeCalc.buildAlarmSignalList] --> Начало цикла перебора будильников");
				
				AppData.AlarmClockXListRecord currAlarmXListRecord = ActiveAlarmsList.get(i);
				
				// Зона часового пояса будильника
				DateTimeZone curATZone = DateTimeZone.forID(currAlarmXListRecord.TimeZoneProp.TimeZoneID); 

				SignalManager.LOGME("[TimeCalc.buildAlarmSignalList] --> Проверяю будильник с ID = "+
						currAlarmXListRecord.AlarmRecord.AlarmClock_ID+" ["+currAlarmXListRecord.AlarmRecord.AlarmClock_Text+"]");
				SignalManager.LOGME("[TimeCalc.buildAlarmSignalList] --> "+
					  convertToUTCAndString(new DateTime(currAlarmXListRecord.AlarmRecord.AlarmClock_NextY,
							                             currAlarmXListRecord.AlarmRecord.AlarmClock_NextM,
							                             currAlarmXListRecord.AlarmRecord.AlarmClock_NextD,
							                             currAlarmXListRecord.AlarmRecord.AlarmClock_NextH,
							                             currAlarmXListRecord.AlarmRecord.AlarmClock_NextF, 00, 00, curATZone))
							+" <= "+
					  convertToUTCAndString(quantizedBaseTime));

				// Second pass: an alarm is reported only once its stored next time has been
				// reached. An equal time means the alarm is on plan; an earlier time sets
				// ACSLR_IsOutOfPlan.
				if (new DateTime(currAlarmXListRecord.AlarmRecord.AlarmClock_NextY,
						         currAlarmXListRecord.AlarmRecord.AlarmClock_NextM,
						         currAlarmXListRecord.AlarmRecord.AlarmClock_NextD,
						         currAlarmXListRecord.AlarmRecord.AlarmClock_NextH,
						         currAlarmXListRecord.AlarmRecord.AlarmClock_NextF, 00, 00, 
						         curATZone).getMillis() <= quantizedBaseTime.getMillis()) {
					SignalManager.LOGME("[TimeCalc.buildAlarmSignalList] --> Добавляю будильник с ID = "+
							currAlarmXListRecord.AlarmRecord.AlarmClock_ID);
					
					// В окне активности
					ActivePeriodStart = findAlarmStartTime(quantizedBaseTime.toDateTime(curATZone), 
                            							   currAlarmXListRecord.AlarmRecord.AlarmClock_HTime, 
                            							   currAlarmXListRecord.AlarmRecord.AlarmClock_MTime);
					// Create AlertClockSLRecord object
					AppData.AlertClockSLRecord Signal = new AppData.AlertClockSLRecord();
						
					// Fill in Signal
					Signal.ACSLR_AlarmID=currAlarmXListRecord.AlarmRecord.AlarmClock_ID;
					// isAlarmDueAt has already found a window that holds this minute. A 60-minute
					// window cannot hold the same moment a day apart, so findAlarmStartTime
					// returns that same start here, not the sentinel. The A* fields are therefore
					// the window start as wall time in the alarm's zone.
					Signal.ACSLR_AYDate=ActivePeriodStart.getYear();
					Signal.ACSLR_AMDate=ActivePeriodStart.getMonthOfYear();
					Signal.ACSLR_ADDate=ActivePeriodStart.getDayOfMonth();
					Signal.ACSLR_AHTime=ActivePeriodStart.getHourOfDay();
					Signal.ACSLR_AMTime=ActivePeriodStart.getMinuteOfHour();
					
					// The signal's own S* fields record the current minute as wall time in the
					// alarm's zone.
					DateTime zoneDT=quantizedBaseTime.toDateTime(DateTimeZone.forID(
										         									currAlarmXListRecord.TimeZoneProp.TimeZoneID));
					
					Signal.ACSLR_SYDate=zoneDT.getYear();
					Signal.ACSLR_SMDate=zoneDT.getMonthOfYear();
					Signal.ACSLR_SDDate=zoneDT.getDayOfMonth();
					Signal.ACSLR_SHTime=zoneDT.getHourOfDay();
					Signal.ACSLR_SMTime=zoneDT.getMinuteOfHour();
					
					Signal.ACSLR_IsOnOnMO=currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnMO;
					Signal.ACSLR_IsOnOnTU=currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnTU;
					Signal.ACSLR_IsOnOnWE=currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnWE;
					Signal.ACSLR_IsOnOnTH=currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnTH;
					Signal.ACSLR_IsOnOnFR=currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnFR;
					Signal.ACSLR_IsOnOnSA=currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnSA;
					Signal.ACSLR_IsOnOnSU=currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnSU;
					
					Signal.ACSLR_Message=currAlarmXListRecord.AlarmRecord.AlarmClock_Text;
					// Локальное время для проигрывания сигнала и зона записи будильника!
					Signal.ACSLR_TZP=currAlarmXListRecord.TimeZoneProp;
					
					// Strictly less: a stored time equal to the current minute is on plan. A
					// stored 07:00 seen at 07:10 is out of plan.
					Signal.ACSLR_IsOutOfPlan = (new DateTime(currAlarmXListRecord.AlarmRecord.AlarmClock_NextY,
							                               currAlarmXListRecord.AlarmRecord.AlarmClock_NextM,
							                               currAlarmXListRecord.AlarmRecord.AlarmClock_NextD,
							                               currAlarmXListRecord.AlarmRecord.AlarmClock_NextH,
							                               currAlarmXListRecord.AlarmRecord.AlarmClock_NextF, 00, 00, 
							                               curATZone).getMillis() < quantizedBaseTime.getMillis());
					
					// Заполняем/обновляем основное поле запланированной даты/времени
					if (currAlarmXListRecord.AlarmRecord.AlarmClock_IsSimpleType) {
						// A simple alarm gets no repeats. Its next time is the first enabled day
						// whose alarm minute is still ahead, and that can be later today when the
						// window began yesterday, as with an alarm at 23:30 seen at 00:10.
						NextSignalTime=getAlarmTimeOnDay(quantizedBaseTime.toDateTime(curATZone), 
								                         currAlarmXListRecord.AlarmRecord.AlarmClock_HTime,
						                                 currAlarmXListRecord.AlarmRecord.AlarmClock_MTime,
						                                 currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnMO,
						                                 currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnTU,
						                                 currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnWE,
						                                 currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnTH,
						                                 currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnFR,
						                                 currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnSA,
						                                 currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnSU);
					}else{
						// Because of the check above, the stored next time passed in is never
						// after the current minute, so getRepeatSignalTime steps on from the
						// window start. For example, a stored 07:05 seen at 07:05 gives 07:10.
						NextSignalTime=getNextAlarmSignalTime(quantizedBaseTime.toDateTime(curATZone), 
								currAlarmXListRecord.AlarmRecord.AlarmClock_IsSimpleType, 
								currAlarmXListRecord.AlarmRecord.AlarmClock_HTime,
			                    currAlarmXListRecord.AlarmRecord.AlarmClock_MTime, 
			                    (new DateTime(currAlarmXListRecord.AlarmRecord.AlarmClock_NextY,
			                                   currAlarmXListRecord.AlarmRecord.AlarmClock_NextM,
			                                   currAlarmXListRecord.AlarmRecord.AlarmClock_NextD,
			                                   currAlarmXListRecord.AlarmRecord.AlarmClock_NextH,
			                                   currAlarmXListRecord.AlarmRecord.AlarmClock_NextF, 00, 00, curATZone)),
			                    currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnMO,
			                    currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnTU,
			                    currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnWE,
			                    currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnTH,
			                    currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnFR,
			                    currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnSA,
			                    currAlarmXListRecord.AlarmRecord.AlarmClock_IsOnOnSU);
					}
						
					// Fill in Signal
					Signal.ACSLR_NextY = NextSignalTime.getYear(); 
					// The fields read the wall time in NextSignalTime's zone, which for any
					// defined result is the alarm's zone. This matches how the stored Next* fields
					// are read back with curATZone.
					Signal.ACSLR_NextM = NextSignalTime.getMonthOfYear();
					Signal.ACSLR_NextD = NextSignalTime.getDayOfMonth();
					Signal.ACSLR_NextH = NextSignalTime.getHourOfDay();
					Signal.ACSLR_NextF = NextSignalTime.getMinuteOfHour();
					
					Signal.ACSLR_IsSimpleType=currAlarmXListRecord.AlarmRecord.AlarmClock_IsSimpleType;
					
					// Заполняем параметры сигнала
					Signal.ACSLR_SignalParams.signalType=currAlarmXListRecord.AlarmRecord.AlarmClock_SignalParams.signalType;
					Signal.ACSLR_SignalParams.signalResType=currAlarmXListRecord.AlarmRecord.AlarmClock_SignalParams.signalResType;
					Signal.ACSLR_SignalParams.signalProgResID=currAlarmXListRecord.AlarmRecord.AlarmClock_SignalParams.signalProgResID;
					Signal.ACSLR_SignalParams.signalUserFile=currAlarmXListRecord.AlarmRecord.AlarmClock_SignalParams.signalUserFile;
					Signal.ACSLR_SignalParams.signalVolume=currAlarmXListRecord.AlarmRecord.AlarmClock_SignalParams.signalVolume;
					Signal.ACSLR_SignalParams.signalForceSound=currAlarmXListRecord.AlarmRecord.AlarmClock_SignalParams.signalForceSound;
					Signal.ACSLR_SignalParams.signalForceVibro=currAlarmXListRecord.AlarmRecord.AlarmClock_SignalParams.signalForceVibro;
					
					SignalManager.LOGME("[TimeCalc.buildAlarmSignalList] --> Новый NextSignalTime UTC Time: "+convertToUTCAndString(NextSignalTime));
						
					// Добавляем в список
					SignalList.add(Signal);
				} else {
					SignalManager.LOGME("[TimeCalc.buildAlarmSignalList] --> Будильник с ID = "+currAlarmXListRecord.AlarmRecord.AlarmClock_ID+" не подошел...");
				}
				SignalManager.LOGME("[TimeCalc.buildAlarmSignalList] --> Конец цикла перебора будильников");
			}
		}else{
			SignalManager.LOGME("[TimeCalc.buildAlarmSignalList] ==> ActiveAlarmsList - ПУСТОЙ КАК ВАЛЕНОК !");
		}
			
		SignalManager.LOGME("[TimeCalc.buildAlarmSignalList] --- buildAlarmSignalList ---");
		
	}


	
    // ************ Служебные функции *****************************************
    /**
     * Возвращает строку, соответствующую время/дата в зоне UTC
     *  
     * @param Mils
     * @return String
     */
    public static String convertToUTCAndString(long Mils) {
		// HH is the 24-hour clock, and milliseconds are not printed, so two instants within the
		// same second print alike.
		return new DateTime(Mils, UTC_DTZone).toString("dd.MM.yyyy HH:mm:ss");
	}
    
    /**
     * Возвращает строку, соответствующую время/дата в зоне UTC
     *  
     * @param dateTime
     * @return String
     */
    public static String convertToUTCAndString(DateTime dateTime) {
        if(dateTime!=null) {
            // Only the instant is kept, so the zone of dateTime does not change the text.
            return new DateTime(dateTime.getMillis(), UTC_DTZone).toString("dd.MM.yyyy HH:mm:ss");
        } else {
            return "NULL";
        }
    }
    
    public static Boolean isSameonByteFrom1To12True(int number) {
    	// 4095 masks the low 12 bits, so this is true when any of bits 1..12 is set. Higher bits
    	// are ignored.
    	return ((number & AppData.ALL_12_FLAGS_IS_ON) > 0);
    }
    
    /**
     * тупо возвращаем значение бита в первых 12 битовицах целого четырехбайтового числа 
     * @param number - наше целое число
     * @param byteNo - индекс слагаемого побитового целового числа хранимого в БД
     * @return Boolean
     * Функция отображения слагаемых чисел 
     The function display addends bit number
	1 		00000000000000000000000000000001
	2 		00000000000000000000000000000010
	4 		00000000000000000000000000000100
	8 		00000000000000000000000000001000
	16 		00000000000000000000000000010000
	32 		00000000000000000000000000100000
	64 		00000000000000000000000001000000
	128 	00000000000000000000000010000000
	256 	00000000000000000000000100000000
	512 	00000000000000000000001000000000
	1024 	00000000000000000000010000000000
	2048 	00000000000000000000100000000000  

     */
    public static Boolean isBitOfNumberFrom1To12True(int number, byte byteNo) {
    	int tmpRes=0;
    	// Positions are 1-based. Any byteNo outside 1..12 returns false without reading the
    	// number.
    	if ((0 < byteNo) && (byteNo < 13)) {
    		// For example, number 5 (binary 101) with byteNo 3 shifts right by 2, and bit 0 is
    		// then 1, so the result is true.
    		tmpRes = ((number >> (byteNo-1)) & 1);
    	}
    	
    	return (tmpRes == 1);
    }
    
    /**
     * устанавливаем или сбрасываем бит в первых 12 битовицах целого четырехбайтового числа 
     * @param number - наше целое число
     * @param byteNo - индекс слагаемого побитового целового числа хранимого в БД
     * @param value - значение
     * @return int
     * Функция отображения слагаемых чисел 
     The function display addends bit number
	1 		00000000000000000000000000000001
	2 		00000000000000000000000000000010
	4 		00000000000000000000000000000100
	8 		00000000000000000000000000001000
	16 		00000000000000000000000000010000
	32 		00000000000000000000000000100000
	64 		00000000000000000000000001000000
	128 	00000000000000000000000010000000
	256 	00000000000000000000000100000000
	512 	00000000000000000000001000000000
	1024 	00000000000000000000010000000000
	2048 	00000000000000000000100000000000  

     */
    public static int setBitOfNumberFrom1To12(int number, byte byteNo, Boolean value) {
    	int tmpRes=number;
    	// A byteNo outside 1..12 matches no case, and the number is returned unchanged.
    	if (value) {
    		// set bit
    		switch (byteNo) {
    		case 1: tmpRes = number | AppData.MASK_FLAG_01_OF_12_IS_ON; break;
    		case 2: tmpRes = number | AppData.MASK_FLAG_02_OF_12_IS_ON; break;
    		case 3: tmpRes = number | AppData.MASK_FLAG_03_OF_12_IS_ON; break;
    		case 4: tmpRes = number | AppData.MASK_FLAG_04_OF_12_IS_ON; break;
    		case 5: tmpRes = number | AppData.MASK_FLAG_05_OF_12_IS_ON; break;
    		case 6: tmpRes = number | AppData.MASK_FLAG_06_OF_12_IS_ON; break;
    		case 7: tmpRes = number | AppData.MASK_FLAG_07_OF_12_IS_ON; break;
    		case 8: tmpRes = number | AppData.MASK_FLAG_08_OF_12_IS_ON; break;
    		case 9: tmpRes = number | AppData.MASK_FLAG_09_OF_12_IS_ON; break;
    		case 10: tmpRes = number | AppData.MASK_FLAG_10_OF_12_IS_ON; break;
    		case 11: tmpRes = number | AppData.MASK_FLAG_11_OF_12_IS_ON; break;
    		case 12: tmpRes = number | AppData.MASK_FLAG_12_OF_12_IS_ON; break;
    		}
    	}else{
    		// clear
    		switch (byteNo) {
    		case 1: tmpRes = number & ~AppData.MASK_FLAG_01_OF_12_IS_ON; break;
    		case 2: tmpRes = number & ~AppData.MASK_FLAG_02_OF_12_IS_ON; break;
    		case 3: tmpRes = number & ~AppData.MASK_FLAG_03_OF_12_IS_ON; break;
    		case 4: tmpRes = number & ~AppData.MASK_FLAG_04_OF_12_IS_ON; break;
    		case 5: tmpRes = number & ~AppData.MASK_FLAG_05_OF_12_IS_ON; break;
    		case 6: tmpRes = number & ~AppData.MASK_FLAG_06_OF_12_IS_ON; break;
    		case 7: tmpRes = number & ~AppData.MASK_FLAG_07_OF_12_IS_ON; break;
    		case 8: tmpRes = number & ~AppData.MASK_FLAG_08_OF_12_IS_ON; break;
    		case 9: tmpRes = number & ~AppData.MASK_FLAG_09_OF_12_IS_ON; break;
    		case 10: tmpRes = number & ~AppData.MASK_FLAG_10_OF_12_IS_ON; break;
    		case 11: tmpRes = number & ~AppData.MASK_FLAG_11_OF_12_IS_ON; break;
    		case 12: tmpRes = number & ~AppData.MASK_FLAG_12_OF_12_IS_ON; break;
    		}
    	}
    	
    	return tmpRes;
    }
    
    // ************ Служебный класс внутреннего формата работы с датами ********
	private static class CalendarDate {
		
		/**
		 * The year 2200 marks an undefined date, matching the sentinel year of
		 * UTC_EndOfAplicationAge. isDefined() checks only the year.
		 */
		final static int YEAR = 2200;
		final static int MONTH = 1;
		final static int DAY = 1;

		// поля класса
		int year, month, day;
		
		// конструктор
		public CalendarDate() {
			// A new CalendarDate is undefined until setDate is called. findNextAlarmDate relies on
			// this to return an undefined date when no weekday matches.
			year=YEAR;
			month=MONTH;
			day=DAY;
		}
		
		// методы класса
		// функция добавляет день к дате и возвращяет это значение
		public CalendarDate addDayToDate() {
			// Noon avoids daylight saving trouble around midnight, so adding one day always moves
			// forward exactly one calendar date.
			DateTime tempRS = new DateTime(year, month, day, 12,00).plusDays(1);
	    	
			// The noon DateTime is in the device's default zone, and only its calendar fields are
			// read back. So month ends and year ends roll over as the calendar does.
			year = tempRS.getYear();
	    	month = tempRS.getMonthOfYear();
	    	day = tempRS.getDayOfMonth();
	    	
			return this;
		}
		
		// метод заполнения полей класса
		public void setDate(DateTime datetime) {
			this.year = datetime.getYear();
			this.month = datetime.getMonthOfYear();
			this.day = datetime.getDayOfMonth();
		}

		// вернуть TRUE если строка дата определена
		public Boolean isDefined() {
			// Only the year is compared, so any date in year 2200 counts as undefined, not just
			// its first day.
			return this.year != YEAR;
		}
		
		// переопределяем метод ТУ-СТРИНГ
		@Override
		public String toString() {
			// There is no zero padding, but the dots keep day 1 of month 11 apart from day 11 of
			// month 1. So equal strings mean equal dates.
			return (day+"."+month+"."+year);
		}
	}

}
