// Stand-in for Google's User Messaging Platform consent information (see UserMessagingPlatform).
package com.google.android.ump;

public interface ConsentInformation {
}
