package app.di;

import io.dalvevio.android.splash.ui.SplashActivity;

/**
 * Fills the injected fields of a SplashActivity (as SingleActivityInjector does for SingleActivity).
 */
public interface SplashActivityInjector {
    void inject(SplashActivity splashActivity);
}
