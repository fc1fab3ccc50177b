package com.renletra.arcClockWallpaperLite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Test-side stand-in for the screen that Android gives a wallpaper engine: the surface holder
 * locks a canvas on one 1080x1920 bitmap, counts the frames and keeps the last frame's labels.
 */
@Implements(WallpaperService.Engine.class)
public class ShadowEngineSurface {
	static Bitmap frame;
	static int frames;
	static final List<String> labels = new ArrayList<>();

	/** A blank screen, before the host binds the wallpaper. */
	static void reset() {
		frame = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		frames = 0;
		labels.clear();
	}

	@Implementation
	protected SurfaceHolder getSurfaceHolder() {
		return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (holder, method, args) -> {
					if (!method.getName().equals("lockCanvas")) return null;
					frames++;
					labels.clear();
					return new Canvas(frame) {
						@Override
						public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
							labels.add(text);
							super.drawTextOnPath(text, path, hOffset, vOffset, paint);
						}
					};
				});
	}
}
