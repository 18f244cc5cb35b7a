/*
 * Tween engine accessor that exposes an Entity's x, y, x and y together, or rotation as float
 * values, chosen by the tween type constant.
 */
package it.tallenex.balloonlivewallpaper.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import it.tallenex.balloonlivewallpaper.sprite.Entity;

public class SpriteAccessor implements TweenAccessor<Entity>{
	public static final int POSITION_X = 1;
	public static final int POSITION_Y = 2;
	public static final int POSITION_XY = 3;
	public static final int ROTATION = 4;

	/**
	 * Returns how many values were written: 2 for POSITION_XY, 1 otherwise, and -1 for unknown
	 * types when assertions are off.
	 */
	@Override
	public int getValues(Entity target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case POSITION_X: 
			returnValues[0] = target.getX();
			return 1;
		case POSITION_Y: 
			returnValues[0] = target.getY();
			return 1;
		case POSITION_XY:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			return 2;
		case ROTATION:
			returnValues[0] = target.getRotation();
			return 1;
		default: assert false; return -1;
		}
	}
	
	/**
	 * Applies the values the engine interpolated, in the same slot order that getValues used.
	 */
	@Override
	public void setValues(Entity target, int tweenType, float[] newValues){
		 switch (tweenType) {
			case POSITION_X: target.setX(newValues[0]);						break;
			case POSITION_Y: target.setY(newValues[0]);						break;
			case POSITION_XY: target.setX(newValues[0]); target.setY(newValues[1]); break;
			case ROTATION: target.setRotation(newValues[0]);			break;
			default: assert false; break;
		 }
	}
}
