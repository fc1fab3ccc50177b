/*
 * Robolectric tests that start the background and theme gallery activities and tap thumbnails
 * through the tap helper. They check the previewed drawable, the values written to the wallpaper's
 * shared preferences file and the upgrade dialog. Before clicking, tap asserts that the gallery
 * has laid-out children and that an adapter view has a background, so a gallery that never filled
 * fails there rather than at the preview. Stored values are read back with defaults (99, 0) that
 * no assertion expects, so a missing key shows up as a mismatch.
 */
package com.renletra.arcClockWallpaperLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The background and theme galleries as their activities start. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	/**
	 * Opens the same file, by name and in private mode, that the wallpaper service reads, so the
	 * assertions see what the galleries wrote.
	 */
	private static SharedPreferences prefs(Activity activity) {
		return activity.getSharedPreferences(ArcClockWallpaperService.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Taps a gallery entry and returns the drawable that the switcher then previews. */
	private static int tap(Activity activity, int galleryId, int switcherId, int position) {
		Gallery gallery = activity.findViewById(galleryId);
		assertTrue(gallery.getChildCount() > 0);
		// the thumbnails get the theme's gallery frame
		assertNotNull(gallery.getAdapter().getView(position, null, gallery).getBackground());
		// A null view is enough to fire the gallery's item click listener; the position is also
		// passed as the id.
		gallery.performItemClick(null, position, position);
		ImageView preview = (ImageView) ((ImageSwitcher) activity.findViewById(switcherId)).getCurrentView();
		// getCreatedFromResId gives the resource the preview drawable came from, so callers
		// compare it with an R.drawable id.
		return shadowOf(preview.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void backgroundTapStoresPatternAndOnlyEntryZeroOffersTheUpgrade() {
		BackgroundGallery activity = Robolectric.buildActivity(BackgroundGallery.class).setup().get();
		View upgrade = activity.findViewById(R.id.launchGalleryChooser);
		assertEquals(R.drawable.bricks, tap(activity, R.id.backgroundGallery, R.id.backgroundImageSwitcher, 3));
		// In both tapped cases the stored pattern is the position minus one: 3 stores 2, and 0
		// stores -1.
		assertEquals(2, prefs(activity).getInt("patternPrefInt", 99));
		// Entry 3 leaves the upgrade button invisible, while entry 0 makes it visible below.
		assertEquals(View.INVISIBLE, upgrade.getVisibility());

		assertEquals(R.drawable.plain, tap(activity, R.id.backgroundGallery, R.id.backgroundImageSwitcher, 0));
		assertEquals(-1, prefs(activity).getInt("patternPrefInt", 99));
		assertEquals(View.VISIBLE, upgrade.getVisibility());

		upgrade.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Upgrade!", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Running the main looper's queued work lets anything the button click posted happen
		// before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());

		upgrade.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button starts an ACTION_VIEW intent for the market page of the full
		// package.
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.renletra.arcClockWallpaper", market.getDataString());
		// the custom-image feature stays locked: the pattern is still the plain entry's
		assertEquals(-1, prefs(activity).getInt("patternPrefInt", 99));
	}

	@Test
	public void themeTapStoresTheWholeThemeAndPreviewsIt() {
		ThemeGallery activity = Robolectric.buildActivity(ThemeGallery.class).setup().get();
		// Entry 4 previews merica and writes the whole theme: background colour, pattern 10, text
		// colour, the custom-colours flag and one colour per arc.
		assertEquals(R.drawable.merica, tap(activity, R.id.themeGallery, R.id.imageSwitcher, 4));
		SharedPreferences prefs = prefs(activity);
		assertEquals(Color.rgb(204, 204, 204), prefs.getInt("themeBgColorPref", 0));
		assertEquals(10, prefs.getInt("themePatternPrefInt", 0));
		assertEquals(Color.BLACK, prefs.getInt("themeTextColorPref", 0));
		assertTrue(prefs.getBoolean("themeCustomColorsPref", false));
		String[] arcs = { "Second", "Minute", "Hour", "Day", "Date", "Month" };
		int blue = Color.rgb(41, 67, 187), red = Color.rgb(180, 0, 20);
		int[] colors = { blue, Color.WHITE, red, blue, red, blue };
		// Each arc key is "theme" + arc name + "ArcColorPref", and the arc name is the assertion
		// message, so a failure names the arc.
		for (int i = 0; i < arcs.length; i++)
			assertEquals(arcs[i], colors[i], prefs.getInt("theme" + arcs[i] + "ArcColorPref", 0));
	}
}
