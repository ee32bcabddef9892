// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves: only what the extensions call.
package com.adobe.fre;

/** An extension as the host loads it: initialize, then one context per createContext, then dispose. */
public interface FREExtension {
    void initialize();

    FREContext createContext(String contextType);

    void dispose();
}
