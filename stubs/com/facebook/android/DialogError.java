// Stand-in for the old Facebook Android SDK's DialogError (see Facebook.java): an error shown by the sign-in dialog.
package com.facebook.android;

public class DialogError extends Throwable {
    public DialogError(String message) {
        super(message);
    }
}
