// Stand-in for the old Facebook Android SDK's Facebook class (com.facebook.android, removed from today's SDK; sign-in is
// a service that is not rebuilt): only the members the facebook extension calls. It keeps the session (token and expiry)
// in memory; it reaches no server, so sign-in reports a plain error, a token can't be extended, and requests fail
// with an IOException.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import java.io.IOException;

public class Facebook {
    /** A token older than this should be extended. */
    private static final long REFRESH_TOKEN_BARRIER = 24L * 60 * 60 * 1000;

    private final String appId;
    private String accessToken;
    private long accessExpires;
    private long lastAccessUpdate;

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    public interface ServiceListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(Error e);
    }

    public Facebook(String appId) {
        this.appId = appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        accessToken = token;
        lastAccessUpdate = System.currentTimeMillis();
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }

    /** A token that has not expired; an expiry of 0 never expires. */
    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        listener.onError(new DialogError("Facebook sign-in is not available to app " + appId));
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    public boolean shouldExtendAccessToken() {
        return isSessionValid() && System.currentTimeMillis() - lastAccessUpdate >= REFRESH_TOKEN_BARRIER;
    }

    /** Extending needs the Facebook app, which is not here: the listener hears an error. */
    public boolean extendAccessToken(Context context, ServiceListener listener) {
        if (listener != null) {
            listener.onError(new Error("no Facebook app to extend the access token"));
        }
        return false;
    }

    public boolean extendAccessTokenIfNeeded(Context context, ServiceListener listener) {
        return !shouldExtendAccessToken() || extendAccessToken(context, listener);
    }

    public String request(String graphPath, Bundle parameters) throws IOException {
        return request(graphPath, parameters, "GET");
    }

    public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
        throw new IOException("no network: the Facebook stand-in reaches no server");
    }

    /** Ends the session here; telling the server fails as every request does. */
    public String logout(Context context) throws IOException {
        setAccessToken(null);
        setAccessExpires(0);
        return request(null, new Bundle(), "POST");
    }
}
