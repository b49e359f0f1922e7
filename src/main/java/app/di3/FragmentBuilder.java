/*
 * Marker interface only; every member comes from raw AndroidInjector.
 */
package app.di3;

import dagger.android.AndroidInjector;

public interface FragmentBuilder extends AndroidInjector {
}
