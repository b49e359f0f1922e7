package app.di3;

import app.util.map.AppCoroutineScope;
import app.util.map.CoroutineScopes;

public final class DefaultSettingsHolder {
    public static final DefaultSettingsHolder INSTANCE = new DefaultSettingsHolder();

    private DefaultSettingsHolder() {
    }

    /**
     * Nothing is cached; each call asks CoroutineScopes.create for a scope again.
     */
    public final AppCoroutineScope createDefaultSettings() {
        return CoroutineScopes.create(null, 1, null);
    }
}
