// Stand-in for Lingver's locale store (see com.yariksoffice.lingver.Lingver): where the chosen language is kept.
package com.yariksoffice.lingver.store;

import java.util.Locale;

public interface LocaleStore {
    Locale getLocale();

    void persistLocale(Locale locale);

    boolean isFollowingSystemLocale();
}
