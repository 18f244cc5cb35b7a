/*
 * Mutable holder for a position, an origin, a size and a rotation, read and written through the
 * tween accessors. The four-argument constructor records the starting position as both the current
 * and the initial one. setX and setY leave the initial values alone, so getInitialX and
 * getInitialY keep returning the start point until the setInitial methods are called.
 */
package it.tallenex.balloonlivewallpaper.sprite;

public class Entity {
	/**
	 * Starting position, captured by the constructor and changed only through the setInitial
	 * methods.
	 */
	protected float _xInitial;
	protected float _yInitial;
	protected float _x;
	protected float _y;
	protected float _xOrigin;
	protected float _yOrigin;
	protected float _width;
	protected float _height;
	protected float _rotation;
	
	/**
	 * Leaves every field at 0, including width, height and rotation.
	 */
	public Entity(){
	}
	
	public Entity(float x, float y, float width, float height){
		_width = width;
		_height = height;
		_x = x;
		_y = y;
		_xInitial = x;
		_yInitial = y;
	}
	
	public float getRotation(){
		return _rotation;
	}
	public void setRotation(float value){
		_rotation = value;
	}
	public float getX(){
		return _x;
	}
	public void setX(float value){
		_x = value;
	}
	public float getY(){
		return _y;
	}
	public void setY(float value){
		_y = value;
	}
	public float getInitialX(){
		return _xInitial;
	}
	public void setInitialX(float value){
		_xInitial = value;
	}
	public float getInitialY(){
		return _yInitial;
	}
	public void setInitialY(float value){
		_yInitial = value;
	}
	public float getOriginX(){
		return _xOrigin;
	}
	public void setOriginX(float value){
		_xOrigin = value;
	}
	public float getOriginY(){
		return _yOrigin;
	}
	public void setOriginY(float value){
		_yOrigin = value;
	}
	public float getWidth(){
		return _width;
	}
	public void setWidth(float value){
		_width = value;
	}
	public float getHeight(){
		return _height;
	}
	public void setHeight(float value){
		_height = value;
	}
}
