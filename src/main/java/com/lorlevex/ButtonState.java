package com.lorlevex;

/** Whether the popup may open the inbox: disabled while the inbox is open. */
public enum ButtonState {
	ENABLED, DISABLED
}
