/*
 * Declares an empty class with no fields or methods.
 */
package com.zenmevik.ane.facebook.util;

public class KeyHash {
}
