package com.att.preference.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A preference that shows its colour beside its title, opens the colour picker dialog when
 * clicked and stores the picked colour as an int. Its XML default is a colour ("#aarrggbb") or
 * an integer.
 */
public class ColorPickerPreference extends Preference implements ColorPickerView.OnColorChangedListener {

	private int mValue = Color.BLACK;

	public ColorPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		String value = a.getString(index);
		return value.startsWith("#") ? Color.parseColor(value) : a.getInt(index, Color.BLACK);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		mValue = restoreValue ? getPersistedInt(mValue) : (Integer) defaultValue;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		ViewGroup widgetFrame = view.findViewById(android.R.id.widget_frame);
		ColorPickerPanelView box = new ColorPickerPanelView(getContext(), null);
		box.setColor(mValue);
		widgetFrame.removeAllViews();
		widgetFrame.addView(box, 60, 60);
		widgetFrame.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onClick() {
		new ColorPickerDialog(getContext(), mValue, this).show();
	}

	public void onColorChanged(int color) {
		if (callChangeListener(color)) {
			mValue = color;
			persistInt(color);
			notifyChanged();
		}
	}
}
