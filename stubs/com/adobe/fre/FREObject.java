// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves: only what the extensions call.
package com.adobe.fre;

/** An ActionScript value handed between the host and an extension; here it holds a Java value. */
public class FREObject {
    final Object value;

    FREObject(Object value) {
        this.value = value;
    }

    public static FREObject newObject(boolean value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public static FREObject newObject(int value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public static FREObject newObject(String value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public String getAsString()
            throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException, IllegalStateException {
        return as(String.class);
    }

    public int getAsInt()
            throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException, IllegalStateException {
        return as(Integer.class);
    }

    public Boolean getAsBool()
            throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException, IllegalStateException {
        return as(Boolean.class);
    }

    private <T> T as(Class<T> type) throws FRETypeMismatchException {
        if (value != null && !type.isInstance(value)) {
            throw new FRETypeMismatchException("not a " + type.getSimpleName() + ": " + value);
        }
        return type.cast(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
