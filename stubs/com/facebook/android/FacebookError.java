// Stand-in for the old Facebook Android SDK's FacebookError (see Facebook.java): an error the server answered with.
package com.facebook.android;

public class FacebookError extends RuntimeException {
    private final String errorType;

    public FacebookError(String message, String errorType) {
        super(message);
        this.errorType = errorType;
    }

    public String getErrorType() {
        return errorType;
    }
}
