// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves: only what the extensions call.
package com.adobe.fre;

/** A native function that the host calls when ActionScript calls the extension context by the function's name. */
public interface FREFunction {
    FREObject call(FREContext context, FREObject[] args);
}
