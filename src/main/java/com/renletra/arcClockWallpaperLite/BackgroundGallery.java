/*
 * Lets the user pick a background pattern from a horizontal gallery of drawable thumbnails. The
 * chosen pattern fades in on an ImageSwitcher and is saved to the wallpaper's shared preferences.
 * onCreate wires the gallery adapter, the item click handler and the switcher. Each click goes
 * through updatePrefs, which swaps the preview, shows or hides the custom-image button and writes
 * the pattern index. The first gallery slot stands for a user-supplied image, which in this build
 * only leads to an upgrade dialog.
 */
package com.renletra.arcClockWallpaperLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

public class BackgroundGallery extends Activity implements ViewSwitcher.ViewFactory {

	/**
	 * Slots 0 and 1 both show the plain drawable. Slot 0 is the custom-image entry, so the pattern
	 * index that updatePrefs saves is the slot minus one.
	 */
	private Integer[] mImageIds = { R.drawable.plain, R.drawable.plain,
			R.drawable.amoeba, R.drawable.bricks,
			R.drawable.burlap, R.drawable.clouds, R.drawable.dark_grid,
			R.drawable.dark_noise, R.drawable.light_grid, R.drawable.linen,
			R.drawable.sphere_grid, R.drawable.tiles, };

	private static final int SELECT_PICTURE = 11;

	private ImageSwitcher iSwitcher;
	private ImageButton launchGallery;

	public Integer[] getImages() {
		return mImageIds;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.background_gallery);

		getSharedPreferences(ArcClockWallpaperService.SHARED_PREFS_NAME, MODE_PRIVATE);

		final Gallery g = (Gallery) findViewById(R.id.backgroundGallery);
		g.setAdapter(new ImageAdapter(this));
		launchGallery = (ImageButton) findViewById(R.id.launchGalleryChooser);
		final BackgroundGallery gallery = this;
		// The button opens a dialog whose positive choice starts an ACTION_VIEW intent on a market
		// URI for the full app; Cancel just dismisses it.
		launchGallery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(gallery);
				builder.setTitle("Upgrade!")
						.setMessage("You need the full version to use your own images as the background.")
						.setPositiveButton("Launch Market",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int item) {

										String url = "market://details?id=com.renletra.arcClockWallpaper";
										Intent intent = new Intent(
												Intent.ACTION_VIEW);
										intent.setData(Uri.parse(url));
										startActivity(intent);
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();

			}
		});

		g.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				updatePrefs(position);
			}
		});

		// The factory must be set before updatePrefs first calls setImageResource, since the
		// switcher builds its two child views through makeView.
		iSwitcher = (ImageSwitcher) findViewById(R.id.backgroundImageSwitcher);
		iSwitcher.setFactory(this);
		iSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		iSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));

	}

	private void updatePrefs(int position) {
		iSwitcher.setImageResource(mImageIds[position]);
		// Only slot 0 offers the custom-image button. Any other choice hides it but keeps its
		// layout space, because INVISIBLE is used rather than GONE.
		if (position == 0) {
			launchGallery.setVisibility(View.VISIBLE);
		} else {
			launchGallery.setVisibility(View.INVISIBLE);
		}

		SharedPreferences sp = getSharedPreferences(
				ArcClockWallpaperService.SHARED_PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		// Shifts the slot down by one: tapping slot 1 (plain) stores 0 and slot 2 (amoeba) stores
		// 1, while the custom slot 0 stores -1.
		ed.putInt("patternPrefInt", position - 1);
		ed.commit();

	}

	public class ImageAdapter extends BaseAdapter {

		int mGalleryItemBackground;
		private Context mContext;
		/**
		 * Reads the outer activity's array, so the thumbnails line up with the indexes used by
		 * updatePrefs.
		 */
		private Integer[] mImageIds = getImages();

		public ImageAdapter(Context c) {
			mContext = c;
			// Reads the theme's gallery item background drawable id, falling back to 0 when it is
			// unset, then recycles the TypedArray at once.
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
		 * Builds a fresh 250 by 200 ImageView on every call rather than reusing convertView, and
		 * stretches the thumbnail to fill it.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iv = new ImageView(mContext);
			iv.setImageResource(mImageIds[position]);
			iv.setLayoutParams(new Gallery.LayoutParams(250, 200));
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setBackgroundResource(mGalleryItemBackground);
			return iv;
		}

	}

	/**
	 * Called by the ImageSwitcher to make its child views. Each one fills the frame and shows the
	 * plain drawable over the saved background colour, or over black when no colour is stored.
	 */
	public View makeView() {
		ImageView iView = new ImageView(this);
		iView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		SharedPreferences sp = getSharedPreferences(
				ArcClockWallpaperService.SHARED_PREFS_NAME, MODE_PRIVATE);
		int bgColor = sp.getInt(ArcClockWallpaperService.BG_COLOR_PREF, Color.BLACK);
		iView.setBackgroundColor(bgColor);
		iView.setImageResource(R.drawable.plain);
		return iView;
	}
}
