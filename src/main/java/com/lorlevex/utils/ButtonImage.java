package com.lorlevex.utils;

import android.graphics.Color;

/** The looks of the like and dislike buttons: a word on a plain colour; the _ALT ones are the chosen state. */
public enum ButtonImage {
	BTN_LIKE("Like", Color.rgb(96, 96, 96)),
	BTN_LIKE_ALT("Liked", Color.rgb(0, 120, 40)),
	BTN_DISLIKE("Dislike", Color.rgb(96, 96, 96)),
	BTN_DISLIKE_ALT("Disliked", Color.rgb(170, 20, 20));

	final String word;
	final int color;

	ButtonImage(String word, int color) {
		this.word = word;
		this.color = color;
	}
}
