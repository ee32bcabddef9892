// Stand-in for Google's User Messaging Platform (consent; not served here): gives the consent information, of
// which none is gathered here (no consent form is shown).
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation() { };
        }
        return consentInformation;
    }
}
