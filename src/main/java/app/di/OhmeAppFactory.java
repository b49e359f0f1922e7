/*
 * Builds a fresh OhmeApp per call; its fields are set separately.
 */
package app.di;

import io.dalvevio.android.OhmeApp;

public abstract class OhmeAppFactory implements dagger.internal.Factory<OhmeApp> {
    public static OhmeApp provideOhmeApp() {
        return new OhmeApp();
    }
}
