// Stand-in for the Lingver locale switcher (no registry here serves it): keeps the app's chosen language in a
// LocaleStore and applies it to the app's configuration, to each activity as it is created and again after a
// configuration change.
package com.yariksoffice.lingver;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.yariksoffice.lingver.store.LocaleStore;

import java.util.Locale;

public final class Lingver {
    private static Lingver instance;

    private final LocaleStore store;
    /** The device's locale, taken before the first change; used while the store follows the system. */
    private final Locale systemLocale = Locale.getDefault();

    private Lingver(LocaleStore store) {
        this.store = store;
    }

    public static Lingver getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Lingver should be initialized first");
        }
        return instance;
    }

    /** Applies the stored language now and keeps it applied; once per process. */
    public static synchronized Lingver init(final Application application, LocaleStore store) {
        if (instance != null) {
            throw new IllegalStateException("Already initialized");
        }
        final Lingver lingver = new Lingver(store);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                lingver.apply(activity, lingver.chosenLocale());
            }

            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                lingver.apply(application, lingver.chosenLocale());
            }

            @Override
            public void onLowMemory() {
            }
        });
        lingver.setLocale(application, lingver.chosenLocale());
        instance = lingver;
        return lingver;
    }

    /** Stores the language (a code such as "nl") and applies it to the app's configuration. */
    public void setLocale(Context context, String language) {
        setLocale(context, new Locale(language));
    }

    private Locale chosenLocale() {
        return store.isFollowingSystemLocale() ? systemLocale : store.getLocale();
    }

    private void setLocale(Context context, Locale locale) {
        store.persistLocale(locale);
        apply(context, locale);
    }

    private void apply(Context context, Locale locale) {
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        Context appContext = context.getApplicationContext();
        if (appContext != null && appContext != context) {
            update(appContext.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void update(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (locale.equals(configuration.getLocales().get(0))) {
            return;
        }
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
