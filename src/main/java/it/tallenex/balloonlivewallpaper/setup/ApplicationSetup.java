/*
 * Subclass of the library setup class that adds two compile-time flags, both set to false.
 */
package it.tallenex.balloonlivewallpaper.setup;

public class ApplicationSetup extends it.tallenex.aslib.setup.ApplicationSetup {
	public static final boolean ISLITE = false;
	public static final boolean DEBUG = false;
}
