package com.lorlevex.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/** Gives a button the look of a {@link ButtonImage}: its colour, and its word in white. */
public class ButtonImages {

	private static ButtonImages instance;

	public static ButtonImages getInstance(Context context) {
		if (instance == null) {
			instance = new ButtonImages();
		}
		return instance;
	}

	public void apply(ButtonImage image, View view) {
		view.setBackgroundColor(image.color);
		if (view instanceof TextView) {
			((TextView) view).setText(image.word);
			((TextView) view).setTextColor(Color.WHITE);
		}
	}
}
