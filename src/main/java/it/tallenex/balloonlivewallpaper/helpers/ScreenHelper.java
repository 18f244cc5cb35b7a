/*
 * Constants for a virtual landscape size of 950 by 540 units.
 */
package it.tallenex.balloonlivewallpaper.helpers;

public class ScreenHelper {	
	public static final int VIRTUAL_LAND_WIDTH = 950;
	public static final int VIRTUAL_LAND_HEIGHT = 540;
}
