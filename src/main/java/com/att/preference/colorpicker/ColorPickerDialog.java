package com.att.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The "Color Picker" dialog: the old panel keeps the colour it opened with, the new panel follows
 * the picker, and pressing the new panel hands its colour to the listener and closes.
 */
public class ColorPickerDialog extends Dialog implements ColorPickerView.OnColorChangedListener, View.OnClickListener {

	private final ColorPickerPanelView mNewColor;
	private final ColorPickerView.OnColorChangedListener mListener;

	public ColorPickerDialog(Context context, int initialColor, ColorPickerView.OnColorChangedListener listener) {
		super(context);
		mListener = listener;
		setContentView(R.layout.dialog_color_picker);
		setTitle(R.string.dialog_color_picker);
		ColorPickerView colorPicker = findViewById(R.id.color_picker_view);
		ColorPickerPanelView oldColor = findViewById(R.id.old_color_panel);
		mNewColor = findViewById(R.id.new_color_panel);
		colorPicker.setColor(initialColor);
		colorPicker.setOnColorChangedListener(this);
		oldColor.setColor(initialColor);
		mNewColor.setColor(colorPicker.getColor());
		mNewColor.setOnClickListener(this);
	}

	public void onColorChanged(int color) {
		mNewColor.setColor(color);
	}

	public void onClick(View v) {
		mListener.onColorChanged(mNewColor.getColor());
		dismiss();
	}
}
