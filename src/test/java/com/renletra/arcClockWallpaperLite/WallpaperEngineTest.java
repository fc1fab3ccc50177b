/*
 * Robolectric tests that bind ArcClockWallpaperService, show its engine on a 1080x1920 surface and
 * read what it draws from ShadowEngineSurface's bitmap, frame count and labels. SettingsTest also
 * uses the static show, idle, ring, hue and monthSweep helpers, so their geometry and colour rules
 * hold for both test classes. Preferences are written straight into the service's file, and a
 * short idle lets the engine redraw before any pixel is read.
 */
package com.renletra.arcClockWallpaperLite;

import static com.renletra.arcClockWallpaperLite.ShadowEngineSurface.frame;
import static com.renletra.arcClockWallpaperLite.ShadowEngineSurface.labels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The wallpaper as Android drives it, on a 1080x1920 surface. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngineSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperEngineTest {
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// Weekday and month labels are compared with US English names, so the locale is set before
		// anything formats a date.
		Locale.setDefault(Locale.US);
		ShadowEngineSurface.reset();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences(
				ArcClockWallpaperService.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Binds the service and shows its engine, as the host does. */
	static WallpaperService.Engine show() {
		WallpaperService.Engine engine = Robolectric.setupService(ArcClockWallpaperService.class).onCreateEngine();
		// The holder argument can be null because the shadowed getSurfaceHolder supplies the
		// canvas; visibility then starts the drawing.
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 1080, 1920);
		engine.onVisibilityChanged(true);
		return engine;
	}

	static void idle(long millis) {
		// idleFor advances the main looper's clock and runs each task that falls due, which is how
		// engine ticks happen here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The pixel halfway along ring i (0 = second ... 5 = month) that sweeps the given degrees. */
	static int ring(int i, float sweep, float centerX) {
		// Radii start at 472.5 for the second ring and shrink by 35 per ring, so the month ring is
		// at 297.5. Arcs start at 270 degrees, the top in canvas terms, and a sweep's midpoint is
		// half its sweep further on. For example, a sweep of 180 gives angle 360 and the point
		// (centerX + r, 960). 960 is half the surface height.
		double r = 472.5 - 35 * i, a = Math.toRadians(270 + sweep / 2);
		return frame.getPixel((int) (centerX + r * Math.cos(a)), (int) (960 + r * Math.sin(a)));
	}

	static int hue(float sweep) {
		// The expected ring colour has its hue equal to the sweep, wrapped by % 360 for shifted
		// sweeps, at saturation 0.8 and full value.
		return Color.HSVToColor(new float[] { sweep % 360, 0.8f, 1f });
	}

	static float monthSweep() {
		// Calendar.MONTH counts from 0, so 1 is added, over a maximum of 13. In March, MONTH is 2
		// and the sweep is 360 * 3 / 13, about 83 degrees.
		return 360f * (Calendar.getInstance().get(Calendar.MONTH) + 1) / 13;
	}

	@Test
	public void drawsSixRingsFromTheCurrentTime() {
		Calendar cal = Calendar.getInstance();
		show();
		// A corner pixel away from the rings shows the default background.
		assertEquals(0xff444444, frame.getPixel(5, 5));
		String labelText = String.join(", ", labels);
		String dateLabels = new SimpleDateFormat("EEEE, d'(st|nd|rd|th)', MMMM", Locale.US).format(cal.getTime());
		// The seconds, minutes and hours labels are optional in the pattern. The weekday, date
		// with any ordinal suffix, and month must match today.
		assertTrue(labelText, labelText.matches("(\\d+ seconds, )?(\\d+ minutes, )?(\\d+ hours, )?" + dateLabels));
		// each ring's hue is its sweep, and the sweep is its value over its maximum
		String[] units = { "seconds", "minutes", "hours" };
		float[] max = { 60, 60, 24 };
		for (int i = 0; i < 3; i++) {
			Matcher m = Pattern.compile("(\\d+) " + units[i]).matcher(labelText);
			// Labels that are missing or below 5 are skipped.
			if (m.find() && Integer.parseInt(m.group(1)) >= 5) {
				// For example, 15 minutes sweeps 360 * 15 / 60 = 90 degrees, so hue(90) is
				// expected 45 degrees along ring 1.
				float sweep = 360 * Integer.parseInt(m.group(1)) / max[i];
				assertEquals(units[i], hue(sweep), ring(i, sweep, 540));
			}
		}
		// The day ring moves within the day: DAY_OF_WEEK plus the hour fraction, over 7. Tuesday
		// (3) at 12:00 gives 360 * 3.5 / 7 = 180.
		float day = 360 * (cal.get(Calendar.DAY_OF_WEEK) + cal.get(Calendar.HOUR_OF_DAY) / 24f) / 7;
		// The date ring's maximum is the current month's length: day 15 of a 30-day month sweeps
		// 180 degrees.
		float date = 360f * cal.get(Calendar.DAY_OF_MONTH) / cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		assertEquals(hue(day), ring(3, day, 540));
		assertEquals(hue(date), ring(4, date, 540));
		assertEquals(hue(monthSweep()), ring(5, monthSweep(), 540));
	}

	/** Degrees of the second ring that are drawn. */
	private static int secondRingDegrees() {
		int drawn = 0;
		// The sweeps 0 to 718 put the midpoints at angles 270 to 629, one degree apart, covering
		// the circle once. The loop counts those not painted the background grey.
		for (int d = 0; d < 360; d++) if (ring(0, 2 * d, 540) != 0xff444444) drawn++;
		return drawn;
	}

	@Test
	public void ticksWhileVisibleAndStopsWhenHiddenOrDestroyed() {
		WallpaperService.Engine engine = show();
		// Both counts are taken right after showing, to compare with the counts after 900 ms.
		int shown = ShadowEngineSurface.frames, degrees = secondRingDegrees();
		idle(900);
		// one tick every 1000 / 100 ms, the second ring moving on between whole seconds
		assertTrue(ShadowEngineSurface.frames >= shown + 89);
		assertTrue(secondRingDegrees() > degrees);

		engine.onVisibilityChanged(false);
		int hidden = ShadowEngineSurface.frames;
		idle(500);
		// Once hidden, idling adds no frames.
		assertEquals(hidden, ShadowEngineSurface.frames);

		engine.onVisibilityChanged(true);
		// The engine was last told it is visible, yet onDestroy alone stops further frames.
		engine.onDestroy();
		int destroyed = ShadowEngineSurface.frames;
		idle(500);
		assertEquals(destroyed, ShadowEngineSurface.frames);
		// nor does it follow the settings any more
		prefs.edit().putInt("bgColorPref", 0xff102030).commit();
		((ArcClockWallpaperService.ArcClockEngine) engine).drawFrame(true);
		// Even a forced drawFrame(true) leaves the default grey at (5,5), not the colour just
		// stored.
		assertEquals(0xff444444, frame.getPixel(5, 5));
	}

	@Test
	public void clockFollowsScrollingOnlyWhenMoveClockIsOff() {
		WallpaperService.Engine engine = show();
		int frames = ShadowEngineSurface.frames;
		engine.onOffsetsChanged(0f, 0f, 0.5f, 0f, 0, 0);
		// With moveClockPref unset, an offset change draws no frame.
		assertEquals(frames, ShadowEngineSurface.frames);

		prefs.edit().putBoolean("moveClockPref", false).commit();
		engine.onOffsetsChanged(0f, 0f, 0.5f, 0f, 0, 0);
		// The centre is 675 at xOffset 0 and 405 at xOffset 1, so the clock moves 270 pixels, a
		// quarter of the 1080 width, across the offset range.
		assertEquals(hue(monthSweep()), ring(5, monthSweep(), 675));
		engine.onOffsetsChanged(1f, 0f, 0.5f, 0f, 0, 0);
		assertEquals(hue(monthSweep()), ring(5, monthSweep(), 405));
	}

	@Test
	public void settingChangesReachTheRunningWallpaper() {
		WallpaperService.Engine engine = show();
		prefs.edit().putBoolean("hourFormatPref", true).commit();
		engine.onVisibilityChanged(true);
		int hour = Calendar.getInstance().get(Calendar.HOUR);
		// With hourFormatPref on, the hours label is expected to use Calendar.HOUR, the 12-hour
		// value; at hour 0 no hours label is required. Re-sending visibility makes the engine
		// redraw before the labels are read.
		assertTrue(labels.toString(), hour == 0 || labels.contains(hour + " hours"));

		prefs.edit().putInt("bgColorPref", 0xff102030).putInt("hueColorPref", 90)
				.putBoolean("textVisiblePref", false).commit();
		idle(20);
		// All three keys from one commit show after a single tick: background colour, month hue
		// shifted by 90, and no labels.
		assertEquals(0xff102030, frame.getPixel(5, 5));
		assertEquals(hue(monthSweep() + 90), ring(5, monthSweep(), 540));
		assertTrue(labels.isEmpty());

		// burlap tiles from the canvas origin at the clock center; (12, 16) is a tile's middle
		prefs.edit().putInt("patternPrefInt", 3).putBoolean("customColorsPref", true)
				.putInt("monthArcColorPref", 0xff00ff00).commit();
		idle(20);
		// Pattern 3 paints this pixel in place of the flat background.
		assertEquals(0xffc8aa5a, frame.getPixel(12, 16));
		// customColorsPref makes the month ring take monthArcColorPref instead of its hue.
		assertEquals(0xff00ff00, ring(5, monthSweep(), 540));

		prefs.edit().putBoolean("themeEnabledPref", true).putInt("themeBgColorPref", 0xff6b0004)
				.putInt("themePatternPrefInt", 0).putInt("themeMonthArcColorPref", 0xff205d65).commit();
		idle(20);
		// With themeEnabledPref on, the theme keys win: theme pattern 0 leaves the theme
		// background colour showing at the same pixel.
		assertEquals(0xff6b0004, frame.getPixel(12, 16));
		assertEquals(0xff205d65, ring(5, monthSweep(), 540));
	}
}
