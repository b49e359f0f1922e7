/*
 * Empty interface; it only inherits from the raw AndroidInjector type.
 */
package app.di3;

import dagger.android.AndroidInjector;

public interface WorkerBuilder extends AndroidInjector {
}
