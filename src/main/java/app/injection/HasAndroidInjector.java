package app.injection;

import dagger.android.AndroidInjector;

public interface HasAndroidInjector {

    /** Returns the {@link AndroidInjector} used to inject members. */
    AndroidInjector<Object> androidInjector();
}
