package com.renletra.arcClockWallpaperLite;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: Robolectric plays Android's part. It binds the wallpaper service, shows its engine on
 * a 1080x1920 surface for two seconds, writes the last frame to target/wallpaper.png and prints
 * the rings' labels. Run it with: mvn -B -ntp test -Dtest=WallpaperStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngineSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStart {
	@Test
	public void run() throws Exception {
		ShadowEngineSurface.reset();
		WallpaperEngineTest.show();
		WallpaperEngineTest.idle(2000);
		try (FileOutputStream out = new FileOutputStream("target/wallpaper.png")) {
			ShadowEngineSurface.frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("frames: " + ShadowEngineSurface.frames + ", labels: " + ShadowEngineSurface.labels);
	}
}
