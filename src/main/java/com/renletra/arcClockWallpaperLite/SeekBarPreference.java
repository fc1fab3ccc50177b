/*
 * Keeps an int preference that is edited in a dialog holding a single SeekBar. The bounds are read
 * once, when the preference is built from XML. The bar is built fresh each time the dialog opens,
 * starting at the stored value. Its progress is stored only when the dialog closes with the
 * positive button and the change listener accepts it.
 */
package com.renletra.arcClockWallpaperLite;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * A dialog preference holding a SeekBar, stored as an int from android:min (default 0) to
 * android:max (default 100).
 */
public class SeekBarPreference extends DialogPreference {
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private final int mMin;
	private final int mMax;
	private int mValue;
	private SeekBar mSeekBar;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The bounds come from the raw android-namespace attributes, so a missing min or max falls
		// back to 0 or 100.
		mMin = attrs.getAttributeIntValue(ANDROID_NS, "min", 0);
		mMax = attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		// On restore, the persisted int wins, with the current field as the fallback; otherwise
		// the XML default is used.
		mValue = restoreValue ? getPersistedInt(mValue) : (Integer) defaultValue;
	}

	@Override
	protected View onCreateDialogView() {
		mSeekBar = new SeekBar(getContext());
		mSeekBar.setMin(mMin);
		mSeekBar.setMax(mMax);
		mSeekBar.setProgress(mValue);
		return mSeekBar;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult && callChangeListener(mSeekBar.getProgress())) {
			mValue = mSeekBar.getProgress();
			persistInt(mValue);
		}
	}
}
