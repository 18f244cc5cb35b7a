package it.tallenex.aslib.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Classe di uso generico. Settaggi applicazione
 * 
 *
 */
public class ApplicationHelper {

	public static Context  CURRENTCONTEXT;
	/**
	 * Starts as true and lives only in memory; it is not stored in SharedPreferences.
	 */
	private static boolean _isRunning= true;
	public static String FIRSTSETUP = "FIRSTSETUP";
	public static String LANGUAGE = "LANGUAGE";
	public static String ISRUNNING = "ISRUNNING";
	public static String IT = "it";
	public static String EN = "en";
	
	/***
	 * Enumeratore tipi di valori
	 *
	 */
	public static enum ValueType{
		Integer,
		Boolean,
		String,
		Long,
		Float
	}
	
	/***
	 * Enumeratore Lingua
	 *
	 */
	public static enum Language{
		ITA,
		ENG
			
		}
	
private static  Locale _locale;


	public static boolean isRunning() {
		return _isRunning;
	}

	public static void isRunning(boolean isRunning) {
		ApplicationHelper._isRunning = isRunning;
	}

	//*********************************
	//HANDLE DEL SHARED_PREFERENCES
	//*********************************
	/***
	 * Setta un valore SharedPreferences
	 * @param key nome della variabile
	 * @param value valore (DEVONO ESSERE DI I TIPI SPECIFICATI NELL'ENUMERATORE)
	 */
	  @SuppressWarnings("null")
public static void setSharedPreferencesValue(String key, Object value)
	  {
		  boolean write  = false;
		  // CURRENTCONTEXT must be set first; unlike the read methods, this one does not check it.
		  SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(CURRENTCONTEXT);
		  SharedPreferences.Editor editor = settings.edit();
		  
		 if (value instanceof Integer){
			 editor.putInt(key, (Integer)value );
			 write = true;
		 }
		 else
			 if (value instanceof String){
				 editor.putString(key, (String)value );
				 write = true;
			 }
			 else
				 if (value instanceof Long){
					 editor.putLong(key, (Long)value );
					 write = true;
				 }
				 else
					 if (value instanceof Boolean){
						 editor.putBoolean(key, (Boolean)value );
						 write = true;
					 }
					 else
						 if (value instanceof Float){
							 editor.putFloat(key, (Float)value );
							 write = true;
						 }
		 
		  // Values of any other type, or null, are dropped silently and nothing is committed.
		  if (write)
		  {
			  // commit() writes synchronously, so a read right after this call sees the new value.
			  editor.commit(); // Very important
		  }
		 
	  }
	  /***
	   * Restituisce un valore da SharedPreferences
	   * @param key nome della variabile
	   * @param type tipo del dato da restituire
	   * @return Object 
	   */
	public static Object getSharedPreferencesValue(String key, ValueType type)
	  {
		  Object res = null;
		  // With no context set, every type returns null.
		  if (CURRENTCONTEXT!=null){
			  SharedPreferences settings =PreferenceManager.getDefaultSharedPreferences(CURRENTCONTEXT);
			  // Missing keys give these defaults: Integer 0, String null, Long -1, Boolean false,
			  // Float -1.
			  if (type==ValueType.Integer)
				  res =settings.getInt(key, 0) ;
			  else
				  if (type==ValueType.String)
					  res = settings.getString(key, null);
				  else
					  if (type==ValueType.Long)
						  res = settings.getLong(key, -1L);
					  else
						  if (type==ValueType.Boolean)
							  res = settings.getBoolean(key, false);	
						  else
							  if (type==ValueType.Float)
								  res = settings.getFloat(key, -1f);		 			  
		  }
		  return res;
	  }
		/***
		   * Verifica se esiste una variabile nel SharedPreferences
		   * @param key nome della variabile
		   * @return boolean
		   */
		public static boolean sharedPreferencesContains(String key)
		  {
			if (CURRENTCONTEXT==null) return false;
			SharedPreferences settings =PreferenceManager.getDefaultSharedPreferences(CURRENTCONTEXT);
			return settings.contains(key);
		  }
		
		/***
		* Cancella variabile da SharedPreferences
		 * @param key nome della variabile
		   */
		 public static void 	removeSharedPreferences (String key)
		  {
			SharedPreferences settings =PreferenceManager.getDefaultSharedPreferences(CURRENTCONTEXT);
		    // Nothing is committed when the key is absent.
		    if (settings.contains(key)){
		    	SharedPreferences.Editor editor = settings.edit();
		    	editor.remove(key); 
		    	editor.commit();
		    }
		    
		    }
		/***
		    * Cancella tutte le variabili  da SharedPreferences
		    */
		 public static void 	clearSharedPreferences ()
		  {
			SharedPreferences settings =PreferenceManager.getDefaultSharedPreferences(CURRENTCONTEXT);
			SharedPreferences.Editor editor = settings.edit();
			editor.clear();			
			editor.commit();
		    }
		
		 
		//***************************************
		// GESTIONE APPLICATION PERMANENT VALUES
		//***************************************
		 /***
		  * Restituisce True se è la prima volta che si avvia l'applicazione dopo l'installazione
		  * @return boolean
		  */
		 public static boolean isFirstSetup(){
			 // The presence check comes first, so a missing key or a missing context means first
			 // setup (true) instead of the stored default false.
			 if (sharedPreferencesContains(FIRSTSETUP))				 
				 return ((Boolean)getSharedPreferencesValue(FIRSTSETUP, ValueType.Boolean)).booleanValue();
			 else
				 return true;
		 }
		 
		 /***
		  * Impostare nel setup dell'applicazione per non risvolgere ancora il Setup
		  * Chiamare setFirstSetup(false) per non far riapparire il setup al prossimo avvio dell'applicazione
		  * @param value valore della proprietà
		  */
		 public static void setFirstSetup(Boolean  value){
			 setSharedPreferencesValue(FIRSTSETUP, value); 
		 }
		 
		 /***
		  * Restituisce la lingua attualmente impostata nel dispositivo
		  * @return Language 
		  */
		 public static Language getCurrentLanguage(){
		
			// The locale is read once and cached, so later changes to the device language are not
			// picked up until the process restarts.
			if (_locale == null){
				// Requires CURRENTCONTEXT to be set before the first call.
				Resources res = CURRENTCONTEXT.getResources();

		        res.getDisplayMetrics(); 
		        Configuration conf = res.getConfiguration(); 
		        _locale = conf.locale; 
			}
		       
		  // Only English maps to ENG; Italian and every other language fall back to ITA.
		  if(_locale.getLanguage().equals(EN))
				return Language.ENG;
			else
				if (_locale.getLanguage().equals(IT))
						return Language.ITA;
				else
					return Language.ITA;
		    }
}
