/*
 * Keeps the view and button state as static fields, so every screen and listener in the process
 * reads and writes the same two values.
 */
package com.lorlevex;

/** The state the popup and the ad screens share. */
public class LorleVexState {

	private static ViewState viewState = ViewState.DEFAULT;
	/**
	 * Starts ENABLED; the popup sets it to DISABLED just before opening the inbox.
	 */
	private static ButtonState buttonState = ButtonState.ENABLED;

	public static ViewState getViewState() {
		return viewState;
	}

	public static void setViewState(ViewState state) {
		viewState = state;
	}

	public static ButtonState getButtonState() {
		return buttonState;
	}

	public static void setButtonState(ButtonState state) {
		buttonState = state;
	}
}
