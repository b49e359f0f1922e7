/*
 * Adds nothing to raw AndroidInjector; it is an empty extending interface.
 */
package app.di3;

import dagger.android.AndroidInjector;

public interface JobBuilder extends AndroidInjector {
}
