package stubs;

import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * Stand-in for Android's wallpaper system, which Robolectric lacks: it binds the wallpaper service,
 * attaches an engine with the given preview flag and gives it a surface of the given size.
 */
public class WallpaperHost {

	public final AndroidLiveWallpaperService service;

	public WallpaperHost(Class<? extends AndroidLiveWallpaperService> type, boolean preview, int width, int height) throws Exception {
		service = Robolectric.setupService(type);
		WallpaperService.Engine engine = service.onCreateEngine();

		// Engine.isPreview() reads the wrapper that the system attaches; the real one needs a
		// connection to the system, so one is allocated without its constructor.
		Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		Object wrapper = ((Unsafe) theUnsafe.get(null)).allocateInstance(
				Class.forName(WallpaperService.class.getName() + "$IWallpaperEngineWrapper"));
		ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
		ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);

		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
	}
}
