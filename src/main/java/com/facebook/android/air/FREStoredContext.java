/*
 * Holds one AIR extension context in a public static field.
 */
package com.facebook.android.air;

import com.adobe.fre.FREContext;

public class FREStoredContext 
{
    public static FREContext context;
}
