/*
 * Lets the tween engine read and write a PieceEntity's x, y, both together, or rotation, using the
 * tween type constants below.
 */
package it.tallenex.balloonlivewallpaper.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import it.tallenex.balloonlivewallpaper.sprite.Entity;
import it.tallenex.balloonlivewallpaper.sprite.PieceEntity;

public class AnchorSpriteAccessor implements TweenAccessor<PieceEntity>{
	public static final int POSITION_X = 1;
	public static final int POSITION_Y = 2;
	public static final int POSITION_XY = 3;
	public static final int ROTATION = 4;
	
	private Entity _followEntity;
	
	public AnchorSpriteAccessor(Entity followEntity){
		_followEntity = followEntity;
	}

	/**
	 * Writes the current values into returnValues and returns how many slots were filled: 2 for
	 * POSITION_XY, 1 for the others, and -1 for an unknown type when assertions are disabled.
	 */
	@Override
	public int getValues(PieceEntity p, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case POSITION_X: 
			returnValues[0] = p.getX();
			return 1;
		case POSITION_Y: 
			returnValues[0] = p.getY();
			return 1;
		case POSITION_XY:
			returnValues[0] = p.getX();
			returnValues[1] = p.getY();
			return 2;
		case ROTATION:
			returnValues[0] = p.getRotation();
			return 1;
		default: assert false; return -1;
		}
	}
	
	/**
	 * Reads the same number of slots that getValues reported for the same tween type.
	 */
	@Override
	public void setValues(PieceEntity p, int tweenType, float[] newValues){
		 switch (tweenType) {
			case POSITION_X: p.setX(newValues[0]);						break;
			case POSITION_Y: p.setY(newValues[0]);						break;
			case POSITION_XY: p.setX(newValues[0]); p.setY(newValues[1]); break;
			case ROTATION: p.setRotation(newValues[0]);			break;
			default: assert false; break;
		 }
	}
}
