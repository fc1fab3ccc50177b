/*
 * Robolectric tests that open the settings activity while the wallpaper engine draws into
 * ShadowEngineSurface's bitmap. They drive its rows through the list view and check both the
 * stored preferences and the next drawn frame. They borrow WallpaperEngineTest's show, idle, ring
 * and hue helpers, so an engine shown here listens to the same preferences file the activity
 * writes. Native graphics mode gives the bitmap real pixels, which the pixel assertions need.
 */
package com.renletra.arcClockWallpaperLite;

import static com.renletra.arcClockWallpaperLite.ShadowEngineSurface.frame;
import static com.renletra.arcClockWallpaperLite.WallpaperEngineTest.hue;
import static com.renletra.arcClockWallpaperLite.WallpaperEngineTest.idle;
import static com.renletra.arcClockWallpaperLite.WallpaperEngineTest.monthSweep;
import static com.renletra.arcClockWallpaperLite.WallpaperEngineTest.ring;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SeekBar;

import com.att.preference.colorpicker.ColorPickerPanelView;
import com.att.preference.colorpicker.ColorPickerPreference;
import com.att.preference.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen and its colour picker, with the wallpaper running. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngineSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
	private ArcClockSettings settings;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// ShadowEngineSurface keeps its bitmap, frame count and labels in static fields, so they
		// are cleared before each test or they would carry over from an earlier one.
		ShadowEngineSurface.reset();
		settings = Robolectric.buildActivity(ArcClockSettings.class).setup().get();
		prefs = settings.getSharedPreferences(ArcClockWallpaperService.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Taps the row whose preference has the given key or title. */
	private void tap(String keyOrTitle) {
		// Walks the adapter's items, which are Preference objects, matching either the key or the
		// title.
		ListView list = settings.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			Preference p = (Preference) list.getItemAtPosition(i);
			// String.valueOf turns a null title into "null" instead of throwing, so rows without a
			// title are skipped.
			if (keyOrTitle.equals(p.getKey()) || keyOrTitle.equals(String.valueOf(p.getTitle()))) {
				list.performItemClick(null, i, i);
				// idle(0) runs what the click posted without moving the clock, so the dialog or
				// started activity exists when tap returns.
				idle(0);
				return;
			}
		}
		// Reached only when no row matched.
		fail("no entry " + keyOrTitle);
	}

	@Test
	public void wallpaperOpensSettingsThatSetEveryKeyAndOpenBothGalleries() throws Exception {
		// The first service answering the wallpaper action is taken as this wallpaper; its
		// metadata must name ArcClockSettings as the settings activity.
		ResolveInfo wallpaper = settings.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
		assertEquals(ArcClockSettings.class.getName(), new WallpaperInfo(settings, wallpaper).getSettingsActivity());
		// Each group of keys is checked for its preference type, with the key as the assertion
		// message.
		for (String key : new String[] { "textVisiblePref", "customClockSizePref", "arcRoundedPref",
				"customColorsPref", "moveClockPref", "hourFormatPref", "themeEnabledPref" })
			assertTrue(key, settings.findPreference(key) instanceof CheckBoxPreference);
		for (String key : new String[] { "bgColorPref", "textColorPref", "secondArcColorPref", "minuteArcColorPref",
				"hourArcColorPref", "dayArcColorPref", "dateArcColorPref", "monthArcColorPref" })
			assertTrue(key, settings.findPreference(key) instanceof ColorPickerPreference);
		for (String key : new String[] { "hueColorPref", "satColorPref", "valColorPref", "clockSizePref",
				"animationSpeedPref" })
			assertTrue(key, settings.findPreference(key) instanceof SeekBarPreference);

		// Rows without a key are found by their string-resource titles; they start
		// BackgroundGallery and ThemeGallery.
		tap(settings.getString(R.string.pattern_title));
		assertEquals(BackgroundGallery.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		tap(settings.getString(R.string.theme_picker_title));
		assertEquals(ThemeGallery.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	/** Opens a seek-bar entry, moves the bar to the value and presses OK; returns the bar. */
	private SeekBar slide(String key, int value) {
		tap(key);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog's view is the SeekBar itself, because onCreateDialogView returns the bar
		// unwrapped.
		SeekBar bar = (SeekBar) shadowOf(dialog).getView();
		bar.setProgress(value);
		// The positive button persists the progress; idle(20) then lets the engine's next tick
		// redraw with it.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(20);
		return bar;
	}

	@Test
	public void seekBarAndCheckBoxChangesReachTheRunningWallpaper() {
		WallpaperEngineTest.show();
		// The hue bar runs to 360, and a hue of 90 moves the month ring's colour by 90 degrees,
		// from hue(sweep) to hue(sweep + 90), at the ring's midpoint.
		assertEquals(360, slide("hueColorPref", 90).getMax());
		assertEquals(90, prefs.getInt("hueColorPref", 0));
		assertEquals(hue(monthSweep() + 90), ring(5, monthSweep(), 540));
		// the animation speed divides 1000: the bar stops at 1
		assertEquals(1, slide("animationSpeedPref", 0).getProgress());
		// The stored value follows the clamped bar, so the preference never holds 0.
		assertEquals(1, prefs.getInt("animationSpeedPref", 0));

		assertFalse(ShadowEngineSurface.labels.isEmpty());
		// Text starts visible, since labels were drawn; one tap clears the check box, and after a
		// second of ticks the last frame has no labels.
		tap("textVisiblePref");
		assertFalse(prefs.getBoolean("textVisiblePref", true));
		idle(1000);
		assertTrue(ShadowEngineSurface.labels.isEmpty());
	}

	private static void touch(ColorPickerView picker, float x, float y) {
		// A single ACTION_DOWN sent through dispatchTouchEvent reaches
		// ColorPickerView.onTouchEvent, which moves the colour and tells the dialog as listener.
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void colorEntryPicksAColorThatIsStoredAndDrawn() {
		WallpaperEngineTest.show();
		tap("bgColorPref");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(settings.getString(R.string.dialog_color_picker), shadowOf(dialog).getTitle().toString());
		// The old panel opens with the preference's colour, the same grey that the wallpaper
		// paints at (5,5) when nothing is set.
		assertEquals(0xff444444, ((ColorPickerPanelView) dialog.findViewById(R.id.old_color_panel)).getColor());
		ColorPickerView picker = dialog.findViewById(R.id.color_picker_view);
		ColorPickerPanelView newPanel = dialog.findViewById(R.id.new_color_panel);
		// a third down the hue bar is green; the square's top right corner is full saturation and value
		touch(picker, picker.getWidth() - 1, picker.getHeight() / 3f);
		// The first touch sets the hue to 360 * (h / 3) / h = 120. This x equals squareWidth
		// exactly, and x > w is false, so the touch lands in the square: sat = w / w = 1 and val =
		// 1 - 0 = 1. HSV(120, 1, 1) is 0xff00ff00.
		touch(picker, picker.getWidth() * 3 / 4f, 0);
		assertEquals(Color.GREEN, newPanel.getColor());
		// Picking never changes the old panel.
		assertEquals(0xff444444, ((ColorPickerPanelView) dialog.findViewById(R.id.old_color_panel)).getColor());

		// Clicking the new panel hands its colour to the preference, which persists it, and then
		// dismisses the dialog.
		newPanel.performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Color.GREEN, prefs.getInt("bgColorPref", 0));
		idle(20);
		// After one tick, the wallpaper's background pixel is the picked green.
		assertEquals(Color.GREEN, frame.getPixel(5, 5));
	}
}
