/*
 * Copies an access token and its expiry onto the shared FacebookExtension.facebook object, or
 * clears both when the token is empty. ActionScript passes the token and expiry as two strings. It
 * needs FacebookSetAppIdFunction to have created that object first. Any FRE or parse failure is
 * logged, and the call still returns null.
 */
package com.zenmevik.ane.facebook.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.zenmevik.ane.facebook.FacebookExtension;
import com.zenmevik.ane.facebook.util.Print;

public class FacebookSetAccessDataFunction implements FREFunction
{
    private static final String TAG = "FacebookSetAccessDataFunction";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        Print.i(TAG, TAG + ".call");

        try {
            String accessToken = args[0].getAsString();
            String accessExpiresAsString = args[1].getAsString();
            // The expiry arrives as a decimal string, so "3600" becomes 3600L. A non-numeric or
            // null string throws NumberFormatException here, before any field is touched, so the
            // previous session stays as it was.
            long accessExpires = Long.valueOf(accessExpiresAsString).longValue();

            // A null token, or no Facebook object yet (facebook_SetAppId not called), leaves the session untouched.
            if (accessToken != null && FacebookExtension.facebook != null) {
                // An empty token clears the session: the token becomes null and the expiry 0,
                // whatever expiry string was passed.
                if (accessToken.equals("")) {
                    FacebookExtension.facebook.setAccessToken(null);
                    FacebookExtension.facebook.setAccessExpires(0L);
                } else {
                    FacebookExtension.facebook.setAccessToken(accessToken);
                    FacebookExtension.facebook.setAccessExpires(accessExpires);
                }
            }

        } catch (NumberFormatException e) {
            Print.e(TAG, "NumberFormatException", e);
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Print.e(TAG, "IllegalStateException", e);
            e.printStackTrace();
        } catch (FRETypeMismatchException e) {
            Print.e(TAG, "FRETypeMismatchException", e);
            e.printStackTrace();
        } catch (FREInvalidObjectException e) {
            Print.e(TAG, "FREInvalidObjectException", e);
            e.printStackTrace();
        } catch (FREWrongThreadException e) {
            Print.e(TAG, "FREWrongThreadException", e);
            e.printStackTrace();
        }

        Print.i(TAG, TAG + ".call finished");
        return null;
    }

}
