package com.zenmevik.ane.share.util;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

/**
 * Reads ActionScript values handed to the share functions.
 */
public class FreTool {

  /**
   * The strings of an ActionScript Array, in order; null for no array.
   */
  public static String[] stringsFromArray(FREArray array)
      throws IllegalStateException, FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
    if (array == null) {
      return null;
    }
    String[] strings = new String[(int) array.getLength()];
    for (int i = 0; i < strings.length; i++) {
      strings[i] = array.getObjectAt(i).getAsString();
    }
    return strings;
  }
}
