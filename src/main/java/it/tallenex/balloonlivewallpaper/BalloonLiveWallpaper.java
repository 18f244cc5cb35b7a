/*
 * Draws an animated hot-air-balloon scene with libGDX: a day-phase background that cross-fades
 * when the phase changes, stars at night and dawn, three cloud layers drifting at parallax speeds,
 * and a tail of small pieces hanging from the balloon. create and resize load the atlas once and
 * size the sprites to the camera; init builds the entities and starts Universal Tween Engine
 * tweens that bob and sway the balloon, wave the tail and vary a wind value. Each render draws the
 * scene, then advances the tweens, copies the wind into the clouds' vertical speed, moves the
 * entities and counts frames toward the next adjustDay. adjustDay either cycles the phases in
 * preview or compares stored dawn and dusk times with the clock.
 */
package it.tallenex.balloonlivewallpaper;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import it.tallenex.balloonlivewallpaper.accessors.AnchorSpriteAccessor;
import it.tallenex.balloonlivewallpaper.accessors.SpriteAccessor;
import it.tallenex.balloonlivewallpaper.helpers.ScreenHelper;
import it.tallenex.balloonlivewallpaper.sprite.Entity;
import it.tallenex.balloonlivewallpaper.sprite.PieceEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class BalloonLiveWallpaper implements ApplicationListener {

	/**
	 * None means no phase has been picked yet, so the first real phase always differs from the
	 * previous one and starts a fade.
	 */
	public enum DayState {
		Dawn,
		Day,
		Dusk,
		Night,
		None
	}

	private SpriteBatch _batch;

	private Random _randomGenerator;

	private TweenManager _tweenManager;

	private TextureAtlas _atlas;
	private Sprite _player;
	private Sprite _background_day;
	private Sprite _background_night;
	private Sprite _background_dusk;
	private Sprite _background_dawn;
	private Sprite _currentBackground;
	private DayState _currentDayState = DayState.None;
	private DayState _prevDayState = DayState.None;
	/**
	 * render draws this background at 1 minus the fade alpha and the current one at the alpha, so
	 * the old phase fades out as the new one fades in.
	 */
	private Sprite _prevBackground;
	private boolean _isPreview = true;
	/**
	 * Counts render calls in both modes, not only in preview; updateDayState resets it whenever it
	 * triggers adjustDay.
	 */
	private float _dayStateTimePreview = 0;
	/**
	 * Fade progress from 0 to 1; it rises by 0.005 per frame, so a full cross-fade takes 200
	 * frames.
	 */
	private float _dayStateBackgroundAlpha = 1f;
	private Sprite _star;
	private Sprite _farCloud;
	private Sprite _farFarCloud;
	private Sprite _cloud;
	private OrthographicCamera _camera;
	private Sprite _piece;

	public Array<AtlasRegion> _regions;
	public Array<Sprite> _sprites;
	private Rectangle _viewport;

	/**
	 * Zero until resize runs; create checks for zero and calls resize first.
	 */
	private int _vWidth = 0;
	private int _vHeight = 0;

	private Entity _playerEntity;

	/**
	 * Epoch zero in both calendars stands for no dawn or dusk given, and adjustDay then shows Day.
	 */
	private Calendar _cDawn = null;
	private Calendar _cDusk =null;

	/**
	 * Per-frame cloud movement; x stays fixed leftward, while y is replaced each frame by the
	 * tweened wind value.
	 */
	private float _xCloudSpeed = -0.8f;
	private float _yCloudSpeed = 0f;

	/**
	 * One dummy per tail piece, kept at the same index as in _pieces; only its tweened Y is used,
	 * as an extra vertical offset when drawing.
	 */
	private List<PieceEntity> _piecesDummy = new ArrayList<PieceEntity>();
	private List<Entity> _pieces = new ArrayList<Entity>();

	/**
	 * Only its Y is tweened, and updateWind reads it as the clouds' vertical speed.
	 */
	private Entity _wind;

	private List<Entity> _farFarClouds = new ArrayList<Entity>();
	private List<Entity> _farClouds = new ArrayList<Entity>();
	private List<Entity> _clouds = new ArrayList<Entity>();

	private List<Entity> _stars = new ArrayList<Entity>();

	/**
	 * Starting position given to the first tail piece.
	 */
	private int _tailPositionX = -10;
	private int _tailPositionY = -110;

	private float _aspectRatio;

	/**
	 * Only the preview flag is kept; the sizes used by the scene come from resize.
	 */
	public BalloonLiveWallpaper(int vWidth, int vHeight, boolean isPreview) {

		_isPreview = isPreview;

		_aspectRatio = (float)_vWidth/_vHeight;
	}

	public BalloonLiveWallpaper() {

		_aspectRatio = (float)_vWidth/_vHeight;
	}

	/**
	 * Passing true builds the entities and tweens; resize calls create(false), so that work
	 * happens once.
	 */
	@Override
	public void create() {
		create(true);
	}


	private void create(boolean init){

		// resize fills in the size from the current surface and re-enters create with init false;
		// this call then goes on with the size set.
		if(_vWidth==0 || _vHeight==0){
			resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}

		_camera = new OrthographicCamera(_vWidth, _vHeight);

		// Zoom fits the virtual land width in landscape and the virtual land height, plus 0.2, in
		// portrait; the world area shown is the screen size times zoom.
		if(_vWidth > _vHeight){
			_camera.zoom = (float)ScreenHelper.VIRTUAL_LAND_WIDTH/_vWidth;
		}
		else{
			_camera.zoom = (float)ScreenHelper.VIRTUAL_LAND_HEIGHT/_vHeight + 0.2f;
		}

		// The atlas is loaded only on the first call; later resizes reuse the same sprites and
		// only rescale them.
		if(_atlas==null){

			_atlas = new TextureAtlas(Gdx.files.internal("data/balloon.pack"));

			_regions = _atlas.getRegions();

			for(AtlasRegion ar: _regions){

				if(ar.name.equals("hotairballoon")){
					_player = new Sprite(ar);
				}

				if(ar.name.equals("background_day")){
					_background_day = new Sprite(ar);
				}
				if(ar.name.equals("background_night")){
					_background_night = new Sprite(ar);
				}
				if(ar.name.equals("background_dusk")){
					_background_dusk = new Sprite(ar);
				}
				if(ar.name.equals("background_dawn")){
					_background_dawn = new Sprite(ar);
				}
				if(ar.name.equals("star1")){
					_star = new Sprite(ar);
				}
				// One region backs all three cloud sprites; they differ only in the size set in
				// generateClouds.
				if(ar.name.equals("cloud02")){
					_farFarCloud = new Sprite(ar);
					_farCloud = new Sprite(ar);
					_cloud = new Sprite(ar);
				}
				if(ar.name.equals("piece")){
					_piece = new Sprite(ar);
				}
			}
		}

		//scaling backgrounds

		_background_day.setSize(_vWidth*_camera.zoom, _vHeight*_camera.zoom);
		// The camera is centred on the world origin, so each background is sized to the visible
		// area and placed with its centre at 0,0.
		_background_day.setOrigin(_background_day.getWidth()/2, _background_day.getHeight()/2);
		_background_day.setPosition(-_background_day.getWidth()/2, -_background_day.getHeight()/2);

		_background_night.setSize(_vWidth*_camera.zoom, _vHeight*_camera.zoom);
		_background_night.setOrigin(_background_night.getWidth()/2, _background_night.getHeight()/2);
		_background_night.setPosition(-_background_night.getWidth()/2, -_background_night.getHeight()/2);

		_background_dusk.setSize(_vWidth*_camera.zoom, _vHeight*_camera.zoom);
		_background_dusk.setOrigin(_background_dusk.getWidth()/2, _background_dusk.getHeight()/2);
		_background_dusk.setPosition(-_background_dusk.getWidth()/2, -_background_dusk.getHeight()/2);

		_background_dawn.setSize(_vWidth*_camera.zoom, _vHeight*_camera.zoom);
		_background_dawn.setOrigin(_background_dawn.getWidth()/2, _background_dawn.getHeight()/2);
		_background_dawn.setPosition(-_background_dawn.getWidth()/2, -_background_dawn.getHeight()/2);

		// The balloon is 250 units wide with the region's aspect ratio kept, and it is centred on
		// the origin.
		_player.setSize(250f, 250f*_player.getHeight()/_player.getWidth());
		_player.setOrigin(_player.getWidth()/2, _player.getHeight()/2);
		_player.setPosition(-_player.getWidth()/2, -_player.getHeight()/2);

		// Runs on every create, so in preview each resize also moves the cycle one phase forward.
		adjustDay();

		if(init)
			init();

	}

	private void init(){

		// These are reset after the adjustDay call in create, so the next adjustDay sees a changed
		// phase and fades again.
		_currentDayState = DayState.None;
		_prevDayState = DayState.None;

		_randomGenerator = new Random();
		_batch = new SpriteBatch();

		_wind = new Entity(0, 0, 0, 0);

		_star.setSize(4, 4*_star.getHeight()/_star.getWidth());
		_star.setOrigin(_star.getWidth()/2, _star.getHeight()/2);
		_star.setPosition(0, 0);

		// The 300 stars are spread over the screen size centred at the origin, in screen units
		// that are not scaled by zoom.
		for(int i = 0; i < 300; i++) {
			int x = _randomGenerator.nextInt(_vWidth) - _vWidth/2;
			int y = _randomGenerator.nextInt(_vHeight) - _vHeight/2;
			Entity entity = new Entity(x, y, 0, 0);
			_stars.add(entity);
		}

		// Tweens move this entity, and render copies its position and rotation back onto the
		// sprite each frame.
		_playerEntity = new Entity(_player.getX(), _player.getY(), _player.getWidth(), _player.getHeight());
		_playerEntity.setOriginX(_player.getOriginX());
		_playerEntity.setOriginY(_player.getOriginY());


		generateClouds();

		// The accessors have to be registered before startAnimation creates tweens on these
		// classes.
		setTweenEngine();
		startAnimation();


	}

	private void generateClouds(){


		// setup cloud sprites //

		_farFarCloud.setSize(50, 50*_farFarCloud.getHeight()/_farFarCloud.getWidth());
		_farFarCloud.setOrigin(_farFarCloud.getWidth()/2, _farFarCloud.getHeight()/2);

		_farCloud.setSize(100, 100*_farCloud.getHeight()/_farCloud.getWidth());
		_farCloud.setOrigin(_farCloud.getWidth()/2, _farCloud.getHeight()/2);

		_cloud.setSize(150, 150*_cloud.getHeight()/_cloud.getWidth());
		_cloud.setOrigin(_cloud.getWidth()/2, _cloud.getHeight()/2);

		_piece.setSize(10, 10*_piece.getHeight()/_piece.getWidth());
		_piece.setOrigin(_piece.getWidth()/2, _piece.getHeight()/2);



		// generate pieces //

		for(int i = 0; i < 8; i++){
			// The width cancels, so the spacing is the piece height times i; for example, a 20x12
			// region becomes 10x6, which gives offsets 0, 6, 12 and so on.
			float x = _piece.getWidth()*_piece.getHeight()/_piece.getWidth()*i;
			float y = 0;
			PieceEntity piece = new PieceEntity(_tailPositionX+x, _tailPositionY+y, _piece.getWidth(), _piece.getHeight());
			_pieces.add(piece);
		}

		// dummy pieces for tween //

		for(int i = 0; i < _pieces.size(); i++){
			_piecesDummy.add(new PieceEntity(0f, 0f, 0f, 0f));
		}

		// Every cloud starts at or right of half the screen width, from generateX.
		for(int i = 0; i < 8; i++){

			float x = generateX();
			float y = generateY();

			_clouds.add(new Entity(x, y, 0f, 0f));
		}

		for(int i = 0; i < 8; i++){

			float x = generateX();
			float y = generateY();

			_farClouds.add(new Entity(x, y, 0f, 0f));
		}

		for(int i = 0; i < 8; i++){

			float x = generateX();
			float y = generateY();

			_farFarClouds.add(new Entity(x, y, 0f, 0f));
		}
	}

	private float generateY(){
		// This is uniform in [-h/2, h/2); for h = 800 that gives -400 to 399.
		float y = _randomGenerator.nextInt(_vHeight);
		return y -_vHeight/2;
	}

	private float generateX(){
		// This is uniform in [w/2, w); for w = 480 that gives 240 to 719, so new clouds enter from
		// the right.
		float x = _randomGenerator.nextInt(_vWidth);
		return _vWidth/2+x;
	}

	private void setTweenEngine(){

		_tweenManager = new TweenManager();
		// Registration is per class and global in Tween; the piece accessor is built around the
		// balloon entity.
		Tween.registerAccessor(Entity.class, new SpriteAccessor());
		Tween.registerAccessor(PieceEntity.class, new AnchorSpriteAccessor(_playerEntity));
	}


	/**
	 * Frees the batch and the atlas textures that every sprite here draws from.
	 */
	@Override
	public void dispose() {

		_batch.dispose();
		_atlas.dispose();

	}


	public void adjustDay(){

		// On the first call with no dates set, epoch-zero calendars mark that no times were given.
		if(_cDawn == null && _cDusk == null){
			_cDawn = Calendar.getInstance(); 
			_cDusk = Calendar.getInstance();
			_cDawn.setTimeInMillis(0);
			_cDusk.setTimeInMillis(0);
		}


		// Preview ignores the clock and steps Day, Dusk, Night, Dawn, then Day again.
		if(_isPreview){

			// preview: cycle through the day states //

			if(_currentDayState == DayState.Dawn || _currentDayState == DayState.None){
				_currentDayState = DayState.Day;

			}
			else if( _currentDayState == DayState.Day){
				_currentDayState = DayState.Dusk;
			}
			else if(_currentDayState == DayState.Dusk){
				_currentDayState = DayState.Night;
			}
			else if(_currentDayState == DayState.Night){
				_currentDayState = DayState.Dawn;
			}

			if(_currentDayState == DayState.Dawn){
				_prevBackground = _currentBackground;
				_currentBackground = _background_dawn;
			}
			else if(_currentDayState == DayState.Day){
			_prevBackground = _currentBackground;
			_currentBackground = _background_day;
			}
			else if(_currentDayState == DayState.Dusk){
				_prevBackground = _currentBackground;
				_currentBackground = _background_dusk;
			}
			else if(_currentDayState == DayState.Night){
				_prevBackground = _currentBackground;
				_currentBackground = _background_night;
			}



		}
		else{

			// live wallpaper //

			// set tolerance in minute to swap dawn and dusk backgrounds //

			Long lFirstHourIncDecrement = 60L; 	

			// Only the time of day of the stored dawn and dusk counts; their date is moved to
			// today before comparing with now. With none given both stay epoch zero, which the
			// check below reads as Day.
			if( _cDawn.getTimeInMillis() != 0l ||  _cDusk.getTimeInMillis() != 0l){
				// Only the time of day of the stored calendars counts, and these setters change
				// the caller's Calendar objects themselves.
				_cDawn.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
				_cDawn.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
				_cDawn.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
				_cDusk.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
				_cDusk.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
				_cDusk.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
			}

			// All three times are compared in whole seconds.
			Long lNow = Calendar.getInstance().getTimeInMillis()/1000;
			Long lDawn = _cDawn.getTimeInMillis()/1000;
			Long lDusk = _cDusk.getTimeInMillis()/1000;

			if( _cDawn.getTimeInMillis() == 0l &&  _cDusk.getTimeInMillis() == 0l){
				_currentDayState = DayState.Day;
			}
			else{
				// Before dawn or after dusk is Night.
				if( lNow < lDawn || lNow > lDusk){
					_currentDayState = DayState.Night;
				}
				else if( lNow >= lDawn && lNow <= lDusk ){


					if(lNow >= lDawn && lNow <= lDusk){

						// Within 60 minutes after dawn is Dawn, and within 60 minutes before dusk
						// is Dusk. With dawn at 06:00 and dusk at 20:00, 06:45 gives Dawn, 12:00
						// gives Day, 19:30 gives Dusk and 21:00 gives Night.
						if(Math.abs(lDawn-lNow)/60<lFirstHourIncDecrement){
							_currentDayState = DayState.Dawn;
						}
						else if(Math.abs(lDusk-lNow)/60<lFirstHourIncDecrement){
							_currentDayState = DayState.Dusk;
						}
						else{
							_currentDayState = DayState.Day;
						}
					}
					else{
						_currentDayState = DayState.Day;
					}


				}
			}

			if(_currentDayState == DayState.None){
				_currentDayState = DayState.Day;
			}

			// The background is swapped only on a change, so the previous background stays the one
			// that is fading out.
			if(_currentDayState != _prevDayState){
				if(_currentDayState == DayState.Night){
					_prevBackground = _currentBackground;
					_currentBackground = _background_night;
				}
				else if(_currentDayState == DayState.Dawn){
					_prevBackground = _currentBackground;
					_currentBackground = _background_dawn;
				}
				else if(_currentDayState == DayState.Dusk){
					_prevBackground = _currentBackground;
					_currentBackground = _background_dusk;
				}
				else if(_currentDayState == DayState.Day){
					_prevBackground = _currentBackground;
					_currentBackground = _background_day;
				}
			}

		}

		// Restarting the fade from 0 here makes updateDayState raise it back to 1 over the next
		// frames.
		if(_prevDayState != _currentDayState){
			_dayStateBackgroundAlpha = 0f;
		}

		_prevDayState = _currentDayState;
	}

	/**
	 * Draws back to front: backgrounds, stars, far-far clouds, far clouds, balloon, tail, near
	 * clouds. State is updated only after drawing, so changes show on the next frame.
	 */
	@Override
	public void render() {


		_camera.update();
		_camera.apply(Gdx.gl10);

		// The viewport covers the whole surface given to resize.
		Gdx.gl.glViewport((int)_viewport.x, (int)_viewport.y, (int)_viewport.width, (int)_viewport.height);
		Gdx.gl.glClearColor(1f, 1f, 1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		_batch.setProjectionMatrix(_camera.combined);

		_batch.begin();

		if(_prevBackground != null)_prevBackground.draw(_batch, 1f-_dayStateBackgroundAlpha);
		if(_currentBackground != null)_currentBackground.draw(_batch, _dayStateBackgroundAlpha);

		// Sprite state comes from the tweened entity and is set before the balloon is drawn
		// further down.
		_player.setX(_playerEntity.getX());
		_player.setY(_playerEntity.getY());
		_player.setRotation(_playerEntity.getRotation());

		// Stars are drawn only at Night and Dawn, over the background and under the clouds.
		if(_currentDayState == DayState.Night || _currentDayState == DayState.Dawn){
			for(Entity star : _stars){
				_star.setX(star.getX());
				_star.setY(star.getY());
				_star.draw(_batch);
			}
		}

		for(Entity i : _farFarClouds){
			_farFarCloud.setPosition(i.getX(), i.getY());
			_farFarCloud.draw(_batch);
		}

		for(Entity i : _farClouds){
			_farCloud.setPosition(i.getX(), i.getY());
			_farCloud.draw(_batch);
		}


		_player.draw(_batch);

		for(Entity i : _pieces){
			// Each piece's base Y plus the tweened offset of the dummy at the same index gives the
			// tail's wave.
			_piece.setPosition(i.getX(), i.getY()+_piecesDummy.get(_pieces.indexOf(i)).getY());
			_piece.draw(_batch);
		}


		for(Entity i : _clouds){
			_cloud.setPosition(i.getX(), i.getY());
			_cloud.draw(_batch);
		}



		_batch.end();

		// The delta is in seconds, matching the tween durations set in startAnimation.
		_tweenManager.update(Gdx.graphics.getDeltaTime());
		updateWind();
		updateEntitiesStates();
		updateDayState();
	}


	/**
	 * Far-far clouds move at a quarter of the speed, far clouds at half and near clouds at full
	 * speed. A cloud that leaves vertically past the screen height, or horizontally past minus the
	 * width, is placed again at the right.
	 */
	private void updateEntitiesStates() {


		for(Entity i : _farFarClouds){

			i.setX(i.getX()+(_xCloudSpeed/4f));
			i.setY(i.getY()+(_yCloudSpeed/4f));


			if(i.getY() < -_vHeight || i.getY() > _vHeight || i.getX() < -_vWidth ){
				i.setX(generateX());
				i.setY(generateY());
			}

		}

		for(Entity i : _farClouds){

			i.setX(i.getX()+(_xCloudSpeed/2f));
			i.setY(i.getY()+(_yCloudSpeed/2f));


			if(i.getY() < -_vHeight || i.getY() > _vHeight || i.getX() < -_vWidth ){
				i.setX(generateX());
				i.setY(generateY());
			}

		}

		for(Entity i : _pieces){

			// The first piece is its initial offset from the balloon centre, rotated about that
			// centre by the negative balloon rotation with the standard 2D rotation formula; at
			// rotation 0 it sits at centre plus offset.
			if(_pieces.indexOf(i)==0){

				// first piece follows the balloon's rotation around its center
				float tmpOriginX = _playerEntity.getX()+_playerEntity.getWidth()/2;
				float tmpOriginY = _playerEntity.getY()+_playerEntity.getHeight()/2;
				float tmpX = i.getInitialX()+tmpOriginX;
				float tmpY = i.getInitialY()+tmpOriginY;
				float resultX = (float) (Math.cos(Math.toRadians(-_playerEntity.getRotation()))*(tmpX-tmpOriginX) - Math.sin(Math.toRadians(-_playerEntity.getRotation()))*(tmpY-tmpOriginY))+tmpOriginX;
				float resultY = (float) (Math.sin(Math.toRadians(-_playerEntity.getRotation()))*(tmpX-tmpOriginX) + Math.cos(Math.toRadians(-_playerEntity.getRotation()))*(tmpY-tmpOriginY))+tmpOriginY;
				i.setX(resultX);
				i.setY(resultY);

			}
			else{
				// The other pieces line up to the left of the first one, spaced by width times
				// index, at the same base Y.
				i.setX(_pieces.get(0).getX()-i.getWidth()*_pieces.indexOf(i));
				i.setY(_pieces.get(0).getY());
			}
		}

		for(Entity i : _clouds){

			i.setX(i.getX()+_xCloudSpeed);
			i.setY(i.getY()+_yCloudSpeed);


			if(i.getY() < -_vHeight || i.getY() > _vHeight || i.getX() < -_vWidth ){
				i.setX(generateX());
				i.setY(generateY());
			}

		}
	}

	@Override
	public void pause() {
	}

	/**
	 * Re-checks the day phase so that a change in the clock while paused shows on resume.
	 */
	@Override
	public void resume() {

		adjustDay();
	}

	public void startAnimation(){

		float delay = 0.1f;
		int i = 0;

		for(PieceEntity entity : _piecesDummy ){

			// Each dummy tweens its Y to its own index over 0.5 s, yoyo forever, and its start is
			// delayed 0.1 s more than the previous one; piece 3, for example, swings up to offset
			// 3 and starts after 0.4 s, so later pieces swing wider and lag behind.
			Tween.to(entity, AnchorSpriteAccessor.POSITION_Y, 0.5f)
			.target(i)
			.ease(Sine.INOUT)
			.repeatYoyo(-1, 0)
			.delay(delay)
			.start( _tweenManager);

			delay+=0.1f;		
			i++;

		}

		// The wind goes to 0, then 0.5, then -0.9, 15 s per leg, after a 2 s delay, then yoyos
		// forever with a 4 s pause; through updateWind this becomes the clouds' vertical drift per
		// frame.
		Timeline.createSequence()


		.push(Tween.to(_wind, SpriteAccessor.POSITION_Y, 15f)
				.target(0)
				.ease(Sine.INOUT) )

				.push(Tween.to(_wind, SpriteAccessor.POSITION_Y, 15f)
						.target(0.5f)
						.ease(Sine.INOUT) )

						.push(Tween.to(_wind, SpriteAccessor.POSITION_Y, 15f)
								.target(-0.9f)
								.ease(Sine.INOUT) )


								.delay(2.0f)
								.repeatYoyo(-1, 4.0f)
								.start(_tweenManager);



								// The balloon bobs between 50 above and 50 below its starting Y,
								// taking 8 s per leg.
								Timeline.createSequence()


								.push(Tween.to(_playerEntity, SpriteAccessor.POSITION_Y, 8f)
										.target(_player.getY()+50f )
										.ease(Sine.INOUT) )

										.push(Tween.to(_playerEntity, SpriteAccessor.POSITION_Y, 8f)
												.target(_player.getY()-50f )
												.ease(Sine.INOUT))

												.delay(2.0f)
												.repeatYoyo(-1, 4.0f)
												.start(_tweenManager);




												// The balloon sways between 8 and -8 degrees, and
												// the first tail piece follows this rotation.
												Timeline.createSequence()


												.push(Tween.to(_playerEntity, SpriteAccessor.ROTATION, 8f)
														.target( 8 )
														.ease(Sine.INOUT) )

														.push(Tween.to(_playerEntity, SpriteAccessor.ROTATION, 8f)
																.target( -8 )
																.ease(Sine.INOUT))
																.delay(4.0f)
																.repeatYoyo(-1, 4.0f)
																.start(_tweenManager);


	}

	private void updateDayState(){

		// This counts frames, not time: adjustDay runs after about 500 frames in preview and 6000
		// otherwise, roughly 8 s and 100 s at 60 fps.
		if(_isPreview){
			if(_dayStateTimePreview>500){
				_dayStateTimePreview = 0;
				adjustDay();	
			}
		}
		else{
			if(_dayStateTimePreview>6000){
				_dayStateTimePreview = 0;
				adjustDay();
			}
		}


		if(_dayStateBackgroundAlpha < 1f){
			_dayStateBackgroundAlpha+=0.005f;
		}
		// The clamp keeps the alpha at exactly 1, so the previous background is drawn fully
		// transparent once the fade ends.
		if(_dayStateBackgroundAlpha > 1f){
			_dayStateBackgroundAlpha = 1f;
		}

		_dayStateTimePreview++;
	}

	private void updateWind(){

		// Copies the tweened wind value into the vertical speed used by updateEntitiesStates.
		_yCloudSpeed = _wind.getY();
	}

	/**
	 * adjustDay uses only this calendar's time of day and overwrites its date with today's.
	 */
	public void setDawn(Calendar c){
		_cDawn = c;
	}

	public void setDusk(Calendar c){
		_cDusk = c;
	}

	/**
	 * Stores the new size, sets a full-surface viewport, and re-runs create without init, which
	 * rescales the sprites and re-applies adjustDay.
	 */
	@Override
	public void resize(int width, int height) {

		_vWidth = width;
		_vHeight = height;
		_viewport = new Rectangle(0, 0, width, height);
		create(false);
		
	}

}
