/*
 * Sends tagged messages to Android's Log under one shared application tag, with the caller's tag
 * as a prefix. Every method checks the compile-time DEBUG flag first, so nothing is logged while
 * it is false.
 */
package com.zenmevik.ane.share.util;

import android.util.Log;

public class Print {
  
  /** Application TAG */
  private static final String APP_TAG = "Share ANE";

  /** Flag to set if to print or not */
  private static final boolean DEBUG = false;
  
  /* ========
   * = INFO =
   * ======== */
  
  public static final void i(String TAG, String str) {
    if (DEBUG) {
      // The message reads as caller tag, colon, space, text; for example, i("Util", "x") logs
      // "Util: x".
      Log.i(APP_TAG, TAG + ": " + str);
    }
  }
  
  
  /* =========
   * = DEBUG =
   * ========= */
  
  public static final void d(String TAG, String str) {
    if (DEBUG) {
      Log.d(APP_TAG, TAG + ": " + str);
    }
  }
  
  
  /* ===========
   * = WARNING =
   * =========== */
  
  public static final void w(String TAG, String str) {
    if (DEBUG) {
      Log.w(APP_TAG, TAG + ": " + str);
    }
  }
  
  
  /* =========
   * = ERROR =
   * ========= */
  
  public static final void e(String TAG, String str) {
    if (DEBUG) {
      Log.e(APP_TAG, TAG + ": " + str);
    }
  }
  
  public static final void e(String TAG, String str, Exception e) {
    if (DEBUG) {
      // When enabled, the exception goes both to Log and to standard error, so its trace appears
      // twice.
      Log.e(APP_TAG, TAG + ": " + str, e);
      e.printStackTrace();
    }
  }

}
