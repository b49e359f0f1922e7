/*
 * Only extends raw AndroidInjector; the interface body is empty.
 */
package app.di3;

import dagger.android.AndroidInjector;

public interface AppBuilder extends AndroidInjector {
}
