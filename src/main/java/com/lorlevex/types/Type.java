package com.lorlevex.types;

/** The screen edge the inbox slides in from. */
public enum Type {
	TOP, LEFT, BOTTOM, RIGHT;

	/** The button type of the ad screens opened from an inbox of this type: 1 (no margin) when it slides in from an edge, else 0. */
	public static int toClientType(Type type) {
		return type == null ? 0 : 1;
	}
}
