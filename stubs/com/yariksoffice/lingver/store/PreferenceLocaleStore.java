// Stand-in for Lingver's preferences store (see com.yariksoffice.lingver.Lingver): keeps the chosen language tag in
// the preferences file "lingver_preference"; before one is chosen it gives the default locale it was made with. The
// flag "follow_system_locale_key" there says to follow the device's locale instead.
package com.yariksoffice.lingver.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class PreferenceLocaleStore implements LocaleStore {
    private static final String LANGUAGE_KEY = "language_key";

    private final SharedPreferences prefs;
    private final Locale defaultLocale;

    public PreferenceLocaleStore(Context context, Locale defaultLocale) {
        this.prefs = context.getSharedPreferences("lingver_preference", Context.MODE_PRIVATE);
        this.defaultLocale = defaultLocale;
    }

    @Override
    public Locale getLocale() {
        String tag = prefs.getString(LANGUAGE_KEY, null);
        return tag != null ? Locale.forLanguageTag(tag) : defaultLocale;
    }

    @Override
    public boolean isFollowingSystemLocale() {
        return prefs.getBoolean("follow_system_locale_key", false);
    }

    @Override
    public void persistLocale(Locale locale) {
        prefs.edit().putString(LANGUAGE_KEY, locale.toLanguageTag()).apply();
    }
}
