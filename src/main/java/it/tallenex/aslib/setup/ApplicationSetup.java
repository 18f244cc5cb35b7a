/*
 * Holds fixed settings as compile-time constants: a debug flag, location update thresholds and a
 * notification polling interval.
 */
package it.tallenex.aslib.setup;

public class ApplicationSetup {
	public final static boolean DEBUG =false;
	public final static int LOCATION_UPDATE_MIN_DISTANCE = 150000;
	public final static int LOCATION_UPDATE_MIN_TIME = 3600000;
	public final static int NOTIFY_POLLING_SECONDS = 120;	
}
