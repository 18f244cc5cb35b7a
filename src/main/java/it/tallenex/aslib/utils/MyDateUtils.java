package it.tallenex.aslib.utils;

import it.tallenex.aslib.helpers.ApplicationHelper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/***
 * Classe con funzionalità su date
 * 
 *
 */
public class MyDateUtils {

	public static String TIMEFORMAT = "TIMEFORMAT";
	public static String LUN = "LUN";
	public static String MAR = "MAR";
	public static String MER = "MER";
	public static String GIO = "GIO";
	public static String VEN = "VEN";
	public static String SAB = "SAB";
	public static String DOM = "DOM";
	
	public static String DATE = "dd/MM/yyyy"; 
    public static String TIME24 = "HH:mm";
    public static String TIME12 = "hh:mm aa";
    public static String DATETIME = "dd/MM/yyyy HH:mm";
	
		
    /***
     * Enumeratore formto orario H12 o H24
     *
     */
	public enum TimeFormat {
		h12,
		H24
	}
	
	/***
	 * Restituisce il formato orario Impostato
	 * @return formato orario attualmente impostato nell'applicazione
	 */
	public static TimeFormat getCurrentTimeFormat(){
		TimeFormat  res;
		if (ApplicationHelper.sharedPreferencesContains(TIMEFORMAT))
		{
			String tf = (String)ApplicationHelper.getSharedPreferencesValue(TIMEFORMAT, ApplicationHelper.ValueType.String);
			// Stored as the enum name; any stored text other than "h12" is read as H24.
			res = tf.equals(TimeFormat.h12.toString()) ? TimeFormat.h12 : TimeFormat.H24;
		}
		else
			res = TimeFormat.h12;
		 return res;
	 }
	
	/***
	 * Impostare il formato orario
	 * @param tf formato orario
	 */
	public static void setCurrentTimeFormat(TimeFormat tf){
		// Saved as the enum name so getCurrentTimeFormat can compare it with toString().
		ApplicationHelper.setSharedPreferencesValue(TIMEFORMAT, tf.toString());
	}
	
	/***
	 * Data una data restituisce una data in formato leggibile
	 * @param data formato della data
	 * @param cal Data sotto forma di Calendar
	 * @return Date sotto forma di stringia leggibile dall'utente
	 */
	public static String getHumanDate(String data, Calendar cal){
		// The first argument is the pattern, for example DATE or TIME24; the date itself comes
		// from cal.
		SimpleDateFormat sdf = new SimpleDateFormat(data);
	
		return sdf.format(cal.getTimeInMillis());
	}
	
	public static List<String> GiorniSettimana = Arrays.asList( LUN, MAR,MER, GIO, VEN, SAB, DOM);
	
	/**
	 * Restituisce la stringa di un giorno della settimana
	 * @param dayOfWeek codice giorno della settimana
	 * @return String
	 */
	public static String getCurrentDayofWeek(Integer dayOfWeek){
		String DAY = "";
		Calendar cal = Calendar.getInstance();
		
			// A null argument means today; values outside 1..7 leave the result as an empty
			// string.
			int day = dayOfWeek == null ? cal.get(Calendar.DAY_OF_WEEK) : dayOfWeek;
		switch (day) {
		  case Calendar.MONDAY:
			  DAY = LUN;
		    break;
		  case Calendar.TUESDAY:
			  DAY = MAR;
		    break;
		  case Calendar.WEDNESDAY:
			  DAY = MER;
		    break;
		  case Calendar.THURSDAY:
			  DAY = GIO;
		    break;
		  case Calendar.FRIDAY:
			  DAY = VEN;
		    break;
		  case Calendar.SATURDAY:
			  DAY = SAB;
			    break;
		  case Calendar.SUNDAY:
			  DAY = DOM;
		    break;
		}
		return 	DAY;
	}
	
	/**
	 * Restituisce il giorno della settimana di domani come stringa
	 * @return String
	 */
	public static String getTomorrowDayofWeek(){
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_WEEK);
		// Calendar numbers SUNDAY as 1 and SATURDAY as 7, so Saturday wraps back to Sunday instead
		// of becoming 8.
		if (day==Calendar.SATURDAY)
			day = Calendar.SUNDAY;
		else
			day+=1;
		return getCurrentDayofWeek(day);
	}
	
	/**
	 * Restituisce il codice di domani
	 * @return intero corrispondente al codice di domani
	 */
	public static int getTomorrowNumberDayofWeek(){
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_WEEK);
		// Same wrap as getTomorrowDayofWeek: 7 goes back to 1, and any other day adds one.
		if (day==Calendar.SATURDAY)
			day = Calendar.SUNDAY;
		else
			day+=1;
		return day;
	}

	/**
	 * Date corrispondenti a tutti i giorni della settimana specificata  
	 * @param weekNo codice corrispondente alla settimana
	 * @return String
	 */
	public static String getDatesFromWeek(int weekNo){
		
		String result = "";
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM");
		Calendar cal = Calendar.getInstance();
		// With both fields set, the date resolves to the Monday of week weekNo in the current
		// year; week numbering follows the default locale's first day of week.
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		cal.set(Calendar.WEEK_OF_YEAR, weekNo);
	
		result += sdf.format(cal.getTime());
		// Adding 6 days to the Monday gives the Sunday, producing "dd/MM - dd/MM".
		cal.add(Calendar.DAY_OF_WEEK, 6);		
		result += " - " + sdf.format(cal.getTime());
		
		
		return result;
	}
	
/***
 * 
 * @return	Data corrispondente al Capodanno del'anno corrente
 */
	public static Calendar getCapodanno(){
		Calendar cal = Calendar.getInstance();
		
		// set(year, month, day) keeps the current time of day, and months are zero-based Calendar
		// constants.
		cal.set(getCurrentYear(), Calendar.JANUARY, 1);
		return cal;
		}
	
/***
 * 
 * @return	Data corrispondente all'Epifania dell'anno corrente
 */
	public static Calendar getEpifania(){
		Calendar cal = Calendar.getInstance();
		cal.set(getCurrentYear(), Calendar.JANUARY, 6);
		return cal;
		}
		
	
/***
 * 
 * @return	Data corrispondente alla Festa della Liberazione dell'anno corrente
 */
	public static Calendar getFestaDellaLiberazione(){
		Calendar cal = Calendar.getInstance();
		cal.set(getCurrentYear(), Calendar.APRIL, 25);
		return cal;
		}
	
	
/***
 * 
 * @return	Data corrispondente alla Festa  dei lavoratori dell'anno corrente
 */
	public static Calendar getFestaDeiLavoratori(){
		Calendar cal = Calendar.getInstance();
		cal.set(getCurrentYear(), Calendar.MAY, 1);
		return cal;
		}

/***
 * 
 * @return	Data corrispondente alla Festa  della Repubblica Italiana dell'anno corrente
 */
	public static Calendar getFestaDellaRepubblicaItaliana(){
		Calendar cal = Calendar.getInstance();
		cal.set(getCurrentYear(), Calendar.JUNE, 2);
		return cal;
		}	

/***
 * 
 * @return	Data corrispondente al Ferragosto  dell'anno corrente
 */
	public static Calendar getFerragosto(){
		Calendar cal = Calendar.getInstance();
		cal.set(getCurrentYear(), Calendar.AUGUST, 15);
		return cal;
		}
		
/***
 * 
 * @return	Data corrispondente alla Festa degli Ognissanti dell'anno corrente
 */
	public static Calendar getOgnissanti(){
		Calendar cal = Calendar.getInstance();
		cal.set(getCurrentYear(), Calendar.NOVEMBER, 1);
		return cal;
		}

/***
 * 
 * @return	Data corrispondente alla festa dell'immacolata concezione  dell'anno corrente
 */
	public static Calendar getImmacolataConcezione(){
		Calendar cal = Calendar.getInstance();
		cal.set(getCurrentYear(), Calendar.DECEMBER, 8);
		return cal;
		}

/***
 * 
 * @return	Data corrispondente a Natale di quest'anno
 */
	public static Calendar getNatale(){
		Calendar cal = Calendar.getInstance();
		cal.set(getCurrentYear(), Calendar.DECEMBER, 25);
		return cal;
		}
	
/***
 * 
 * @return	Data corrispondente a Santo Stefamo di quest'anno
 */
	public static Calendar getSantoStefano(){
		Calendar cal = Calendar.getInstance();
		cal.set(getCurrentYear(), Calendar.DECEMBER, 26);
		return cal;
		}	

	
	/***
	 * 
	 * @return	intero corrispondente all'anno corrente
	 */
	public static int getCurrentYear(){
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.YEAR);
	}
	
	/***
	 * 
	 * @param year Anno
	 * @return	intero corrispondente al numero di settimane di un'anno
	 */
	public static int getNumberOfWeekInYear(int year){
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, Calendar.DECEMBER);
		// The three fields are set before any get, so they are resolved together as Dec 28 of that
		// year.
		cal.set(Calendar.DAY_OF_MONTH, 28); //Always in the last ISO week of the year

        int ordinalDay = cal.get(Calendar.DAY_OF_YEAR);
        int weekDay = (cal.get(Calendar.DAY_OF_WEEK)+5)%7+1; // 1 = Monday, 7 = Sunday
        // Worked example for a 365-day year: Dec 28 on a Monday (weekDay 1) gives (362 - 1 + 10)
        // / 7 = 53, and on a Sunday (weekDay 7) gives 365 / 7 = 52.
        int numberOfWeeks = (ordinalDay - weekDay + 10 ) / 7;
        return numberOfWeeks;
	}
}
