/*
 * Static setters that each write one dependency straight into a field of a
 * NoInternetBTChargerActivity; injectTracker fills navigator and injectPreferences fills
 * sessionStore. Nothing here checks for null, and a later call overwrites an earlier one.
 */
package app.di;

import app.navigation.NavigationHandler;

import dagger.android.DispatchingAndroidInjector;

import io.dalvevio.android.NoInternetBTChargerActivity;

import app.prefs.PreferencesRepository;

public abstract class NoInternetActivityInjector {

    public static void injectAndroidInjector(NoInternetBTChargerActivity activity, DispatchingAndroidInjector dispatchingAndroidInjector) {
        activity.androidInjector = dispatchingAndroidInjector;
    }

    public static void injectTracker(NoInternetBTChargerActivity activity, NavigationHandler navigationHandler) {
        activity.navigator = navigationHandler;
    }

    public static void injectPreferences(NoInternetBTChargerActivity activity, PreferencesRepository sessionStore) {
        activity.sessionStore = sessionStore;
    }
}
