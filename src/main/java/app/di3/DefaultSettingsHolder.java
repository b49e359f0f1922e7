/*
 * Singleton holder whose createDefaultSettings builds an AppCoroutineScope.
 */
package app.di3;

import app.util.map.AppCoroutineScope;


public final class DefaultSettingsHolder {
    public static final DefaultSettingsHolder INSTANCE = new DefaultSettingsHolder();

    private DefaultSettingsHolder() {
    }

    /**
     * Nothing is cached, so each call returns a new scope.
     */
    public final AppCoroutineScope createDefaultSettings() {
        return new AppCoroutineScope();
    }
}
