package app.injection;

import dagger.android.AndroidInjector;

public interface HasAndroidInjector extends dagger.android.HasAndroidInjector {

    /** Returns the {@link AndroidInjector} used to inject members. */
    AndroidInjector<Object> androidInjector();
}
