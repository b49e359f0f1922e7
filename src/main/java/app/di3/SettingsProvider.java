/*
 * Provides an AppCoroutineScope from DefaultSettingsHolder.INSTANCE.createDefaultSettings.
 */
package app.di3;

import dagger.internal.Factory;

import app.util.map.AppCoroutineScope;

public abstract class SettingsProvider implements Factory {
    public static AppCoroutineScope provideSettings() {
        // That method creates a new scope on each call, so each invocation returns a distinct
        // instance.
        return (AppCoroutineScope) dagger.internal.Preconditions.checkNotNullFromProvides(DefaultSettingsHolder.INSTANCE.createDefaultSettings());
    }
}
