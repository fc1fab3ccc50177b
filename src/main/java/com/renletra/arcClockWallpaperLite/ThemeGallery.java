/*
 * Offers a gallery of preset theme thumbnails. Tapping one writes a full set of theme colours and
 * a pattern index to the wallpaper's shared preferences, then fades the preview to that thumbnail.
 * onCreate binds the adapter and click listener and configures the ImageSwitcher, whose views come
 * from makeView. setThemePrefs maps the clicked position to one of seven hard-coded presets, so
 * the order of mImageIds must match the order of the switch cases.
 */
package com.renletra.arcClockWallpaperLite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

public class ThemeGallery extends Activity implements ViewSwitcher.ViewFactory {

	/**
	 * A thumbnail's position in this array is the theme number passed to setThemePrefs, so
	 * reordering or inserting a thumbnail changes which preset each one applies.
	 */
	private Integer[] mImageIds = { R.drawable.subtle_cells,
			R.drawable.clock_in_the_clouds, R.drawable.just_give_me_a_minute,
			R.drawable.fire_brick, R.drawable.merica, R.drawable.bullseye,
			R.drawable.pink, };


	public Integer[] getImages() {
		return mImageIds;
	}
	private ImageSwitcher iSwitcher;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_gallery);

		Gallery g = (Gallery) findViewById(R.id.themeGallery);
		g.setAdapter(new ImageAdapter(this));
		
		// Both calls use the same position, so the preview shows the thumbnail of the theme whose
		// values were just committed.
		g.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
					setThemePrefs(position);
					iSwitcher.setImageResource(mImageIds[position]);

			}
		});
		
		// The factory must be set before the first click calls setImageResource, since the
		// switcher creates its two children through makeView.
		iSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
        iSwitcher.setFactory(this);
        iSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        iSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));

	}

	public class ImageAdapter extends BaseAdapter {

		int mGalleryItemBackground;
		private Context mContext;
		/**
		 * Reads the outer activity's array, so the adapter and the click handler index the same
		 * list.
		 */
		private Integer[] mImageIds = getImages();


		public ImageAdapter(Context c) {
			mContext = c;
			// Resolves the theme's gallery item background id, falling back to 0 when absent. The
			// TypedArray is recycled right away and must not be read after that.
			TypedArray attributes = obtainStyledAttributes(R.styleable.ThemeGallery);
			mGalleryItemBackground = attributes.getResourceId(
					R.styleable.ThemeGallery_android_galleryItemBackground, 0);
			attributes.recycle();

		}

		public int getCount() {
			return mImageIds.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Creates a new 200 by 200 ImageView per call without reusing convertView; FIT_XY
		 * stretches each thumbnail to that square.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iv = new ImageView(mContext);
			iv.setImageResource(mImageIds[position]);
			iv.setLayoutParams(new Gallery.LayoutParams(200, 200));
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setBackgroundResource(mGalleryItemBackground);
			return iv;
		}

	}

	/**
	 * Every preset writes the same ten keys: background colour, pattern index, text colour, the
	 * custom-colours flag set to true, and six arc colours running from seconds to month. The
	 * colours are packed ARGB ints from Color.rgb, which fixes alpha at 255; for example, theme
	 * 0's background rgb(199, 178, 153) is stored as 0xFFC7B299. A position outside 0 to 6 falls
	 * to default, which writes nothing, so the commit then saves an empty edit.
	 */
	private void setThemePrefs(int theme) {
		SharedPreferences sp = getSharedPreferences(ArcClockWallpaperService.SHARED_PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		
		switch (theme) {
		case 0:
			ed.putInt("themeBgColorPref", Color.rgb(199, 178, 153));
			ed.putInt("themePatternPrefInt", 1);
			ed.putInt("themeTextColorPref", Color.BLACK);
			ed.putBoolean("themeCustomColorsPref", true);
			ed.putInt("themeSecondArcColorPref", Color.rgb(32, 93, 101));
			ed.putInt("themeMinuteArcColorPref", Color.rgb(116,158, 37));
			ed.putInt("themeHourArcColorPref", Color.rgb(169, 73, 19));
			ed.putInt("themeDayArcColorPref", Color.rgb(52, 139, 109));
			ed.putInt("themeDateArcColorPref", Color.rgb(30, 150, 170));
			ed.putInt("themeMonthArcColorPref", Color.rgb(32, 93, 101));
			break;
		case 1:
			// Theme 1 grades its blue arcs from the darkest, seconds at rgb(0, 9, 48), to the
			// lightest, month at rgb(33, 61, 194), each step brighter than the one before.
			ed.putInt("themeBgColorPref", Color.rgb(41, 75, 240));
			ed.putInt("themePatternPrefInt", 4);
			ed.putInt("themeTextColorPref", Color.rgb(199, 178, 153));
			ed.putBoolean("themeCustomColorsPref", true);
			ed.putInt("themeSecondArcColorPref", Color.rgb(0, 9, 48));
			ed.putInt("themeMinuteArcColorPref", Color.rgb(7, 17, 60));
			ed.putInt("themeHourArcColorPref", Color.rgb(13, 27, 91));
			ed.putInt("themeDayArcColorPref", Color.rgb(19, 38, 125));
			ed.putInt("themeDateArcColorPref",  Color.rgb(26, 49, 156));
			ed.putInt("themeMonthArcColorPref", Color.rgb(33, 61, 194));
			break;
		case 2:
			ed.putInt("themeBgColorPref", Color.rgb(51, 51, 51));
			ed.putInt("themePatternPrefInt", 3);
			ed.putInt("themeTextColorPref", Color.rgb(199, 178, 153));
			ed.putBoolean("themeCustomColorsPref", true);
			ed.putInt("themeSecondArcColorPref", Color.rgb(41, 40, 27));
			ed.putInt("themeMinuteArcColorPref", Color.rgb(116,158, 37));
			ed.putInt("themeHourArcColorPref", Color.rgb(41, 40, 27));
			ed.putInt("themeDayArcColorPref", Color.rgb(41, 40, 27));
			ed.putInt("themeDateArcColorPref",  Color.rgb(41, 40, 27));
			ed.putInt("themeMonthArcColorPref",  Color.rgb(41, 40, 27));
			break;
		case 3:
			ed.putInt("themeBgColorPref", Color.rgb(107, 0, 4));
			ed.putInt("themePatternPrefInt", 2);
			ed.putInt("themeTextColorPref", Color.BLACK);
			ed.putBoolean("themeCustomColorsPref", true);
			ed.putInt("themeSecondArcColorPref", Color.rgb(32, 93, 101));
			ed.putInt("themeMinuteArcColorPref", Color.rgb(116,158, 37));
			ed.putInt("themeHourArcColorPref", Color.rgb(169, 73, 19));
			ed.putInt("themeDayArcColorPref", Color.rgb(52, 139, 109));
			ed.putInt("themeDateArcColorPref", Color.rgb(30, 150, 170));
			ed.putInt("themeMonthArcColorPref",  Color.rgb(32, 93, 101));
			break;
		// Themes 4 and 5 share pattern index 10, text colour and minute arc colour, and differ in
		// their other colours.
		case 4:
			ed.putInt("themeBgColorPref", Color.rgb(204, 204, 204));
			ed.putInt("themePatternPrefInt", 10);
			ed.putInt("themeTextColorPref", Color.BLACK);
			ed.putBoolean("themeCustomColorsPref", true);
			ed.putInt("themeSecondArcColorPref", Color.rgb(41, 67, 187));
			ed.putInt("themeMinuteArcColorPref", Color.WHITE);
			ed.putInt("themeHourArcColorPref", Color.rgb(180, 0, 20));
			ed.putInt("themeDayArcColorPref", Color.rgb(41, 67, 187));
			ed.putInt("themeDateArcColorPref", Color.rgb(180, 0, 20));
			ed.putInt("themeMonthArcColorPref",  Color.rgb(41, 67, 187));
			break;
		case 5:
			ed.putInt("themeBgColorPref", Color.rgb(150, 168, 167));
			ed.putInt("themePatternPrefInt", 10);
			ed.putInt("themeTextColorPref", Color.BLACK);
			ed.putBoolean("themeCustomColorsPref", true);
			ed.putInt("themeSecondArcColorPref", Color.rgb(180, 0, 20));
			ed.putInt("themeMinuteArcColorPref", Color.WHITE);
			ed.putInt("themeHourArcColorPref", Color.rgb(180, 0, 20));
			ed.putInt("themeDayArcColorPref", Color.WHITE);
			ed.putInt("themeDateArcColorPref", Color.rgb(180, 0, 20));
			ed.putInt("themeMonthArcColorPref",  Color.WHITE);
			break;
		case 6:
			ed.putInt("themeBgColorPref", Color.rgb(255, 166, 255));
			ed.putInt("themePatternPrefInt", 9);
			ed.putInt("themeTextColorPref", Color.BLACK);
			ed.putBoolean("themeCustomColorsPref", true);
			ed.putInt("themeSecondArcColorPref", Color.WHITE);
			ed.putInt("themeMinuteArcColorPref", Color.rgb(199, 111, 199));
			ed.putInt("themeHourArcColorPref", Color.WHITE);
			ed.putInt("themeDayArcColorPref", Color.WHITE);
			ed.putInt("themeDateArcColorPref", Color.WHITE);
			ed.putInt("themeMonthArcColorPref",  Color.WHITE);
			break;
		default:
			break;
		}
		// commit saves the edit synchronously, so the values are stored before the click handler
		// swaps the preview image.
		ed.commit();
	}

	/**
	 * Starts the preview on subtle_cells, the same drawable as position 0, and sizes each switcher
	 * child to fill its frame. Unlike the background picker, it sets no background colour.
	 */
	public View makeView() {
        ImageView iView = new ImageView(this);
        iView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        iView.setImageResource(R.drawable.subtle_cells);
        return iView;
	}

}
