/*
 * Static logging helpers that tag each message "Facebook ANE" and prefix it with "TAG: ". Because
 * DEBUG is false, every method returns without logging.
 */
package com.zenmevik.ane.facebook.util;

import android.util.Log;

public class Print {

    private static final String APP_TAG = "Facebook ANE";
    private static final boolean DEBUG = false;

    public static final void i(String TAG, String message){

        if(DEBUG)Log.i(APP_TAG, TAG+": "+message);

    }

    public static final void d(String TAG, String message){
        if(DEBUG)Log.d(APP_TAG, TAG+": "+message);

    }

    public static final void w(String TAG, String message){
        if(DEBUG)Log.w(APP_TAG, TAG+": "+message);

    }

    public static final void e(String TAG, String message){
        if(DEBUG)Log.e(APP_TAG, TAG+": "+message);

    }

    /**
     * Passes the exception to Log.e so its stack trace is logged with the message.
     */
    public static final void e(String TAG, String message, Exception e){
        if(DEBUG)Log.e(APP_TAG, TAG+": " + message, e);

    }
}
