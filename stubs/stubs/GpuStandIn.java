package stubs;

import com.badlogic.gdx.backends.android.AndroidGraphicsLiveWallpaper;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's GPU and the GL thread that drives it, which Robolectric lacks (no EGL): it
 * hands libGDX's graphics a GL10 that draws nothing but counts what each frame asks for, and calls the
 * backend's renderer as the GL thread would, one frame each 1/60 s of the display's clock.
 */
public class GpuStandIn implements InvocationHandler {

	private static final long FRAME_NANOS = 1000000000L / 60;

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);
	private final AndroidGraphicsLiveWallpaper graphics;
	private int indices;

	/** Sets the GL up as the GL thread's surface creation would, then sends the surface size. */
	public GpuStandIn(AndroidLiveWallpaperService service, int width, int height) throws Exception {
		graphics = (AndroidGraphicsLiveWallpaper) service.getLiveWallpaper().getGraphics();
		Method setupGL = AndroidGraphicsLiveWallpaper.class.getDeclaredMethod("setupGL", GL10.class);
		setupGL.setAccessible(true);
		setupGL.invoke(graphics, gl);
		graphics.onSurfaceChanged(gl, width, height);
	}

	/** Draws one frame and returns how many sprites it drew: SpriteBatch sends 6 indices a sprite. */
	public int drawFrame() throws Exception {
		ReflectionHelpers.setField(graphics, "lastFrameTime", System.nanoTime() - FRAME_NANOS);
		indices = 0;
		graphics.onDrawFrame(gl);
		return indices / 6;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("glDrawElements")) {
			indices += (Integer) args[1];
		}
		if (method.getName().equals("glGetString")) {
			return "stand-in";
		}
		Class<?> type = method.getReturnType();
		return type == int.class ? 0 : type == boolean.class ? false : null;
	}
}
