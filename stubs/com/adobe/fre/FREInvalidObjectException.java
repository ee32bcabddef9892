// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves: only what the extensions call.
package com.adobe.fre;

public class FREInvalidObjectException extends Exception {
    public FREInvalidObjectException(String message) {
        super(message);
    }
}
