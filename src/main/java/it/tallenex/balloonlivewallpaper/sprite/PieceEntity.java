/*
 * Entity subclass whose constructor sets the same six fields as Entity's four-argument
 * constructor, after the implicit no-argument super call.
 */
package it.tallenex.balloonlivewallpaper.sprite;

public class PieceEntity extends Entity{
	public PieceEntity(float x, float y, float width, float height){
		_width = width;
		_height = height;
		_x = x;
		_y = y;
		_xInitial = x;
		_yInitial = y;
	}
}
