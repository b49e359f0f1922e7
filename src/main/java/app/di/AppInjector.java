/*
 * Injects an OhmeApp; OhmeBaseApplication casts its component to this.
 */
package app.di;

import io.dalvevio.android.OhmeApp;

public interface AppInjector {

    void injectApp(OhmeApp ohmeApp);
}
