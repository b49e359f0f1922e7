/*
 * Adds no members of its own; all come from raw AndroidInjector.
 */
package app.di3;

import dagger.android.AndroidInjector;

public interface ActivityBuilder extends AndroidInjector {
}
