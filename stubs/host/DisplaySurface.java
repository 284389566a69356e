package host;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Stand-in for the device's display surface under Robolectric, whose own SurfaceView holder has
 * no surface: lockCanvas gives null and no callback is ever called. Here, as on a device, once the
 * view is attached and laid out its surface is reported with the view's size (surfaceChanged, then
 * surfaceCreated), each lockCanvas hands out a Canvas to draw a frame on, and the surface is
 * destroyed when the view leaves its window (surfaceDestroyed). Registered in
 * robolectric.properties.
 */
@Implements(SurfaceView.class)
public class DisplaySurface extends ShadowSurfaceView {
	@RealObject private SurfaceView view;
	private final Surface surface = new Surface();
	private boolean created;

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return surface;
	}

	@Implementation
	@Override
	protected void onAttachedToWindow() {
		view.getViewTreeObserver().addOnGlobalLayoutListener(this::create);
	}

	@Implementation
	protected void onDetachedFromWindow() {
		if (created) {
			created = false;
			for (SurfaceHolder.Callback callback : new ArrayList<>(surface.getCallbacks()))
				callback.surfaceDestroyed(surface);
		}
		reflector(SurfaceViewReflector.class, view).onDetachedFromWindow();
	}

	private void create() {
		if (created || view.getWidth() == 0)
			return;
		created = true;
		surface.emitSurfaceChanged(PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
		for (SurfaceHolder.Callback callback : new ArrayList<>(surface.getCallbacks()))
			callback.surfaceCreated(surface);
	}

	private static class Surface extends FakeSurfaceHolder {
		@Override
		public Canvas lockCanvas() {
			// A Canvas with no bitmap records what is drawn and takes draws outside the screen,
			// as the billboard and bank layers one and two screens to the right are.
			return new Canvas();
		}
	}

	@ForType(SurfaceView.class)
	interface SurfaceViewReflector {
		@Direct
		void onDetachedFromWindow();
	}
}
