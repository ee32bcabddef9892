// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves: only what the extensions call.
package com.adobe.fre;

import java.util.Arrays;

/** An ActionScript Array of values. */
public class FREArray extends FREObject {
    private final FREObject[] elements;

    private FREArray(FREObject[] elements) {
        super(null);
        this.elements = elements;
    }

    public static FREArray newArray(FREObject... elements) {
        return new FREArray(elements.clone());
    }

    public long getLength() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException {
        return elements.length;
    }

    public FREObject getObjectAt(long index)
            throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException, IllegalStateException {
        if (index < 0 || index >= elements.length) {
            throw new FREInvalidObjectException("no element " + index);
        }
        return elements[(int) index];
    }

    @Override
    public String toString() {
        return Arrays.toString(elements);
    }
}
