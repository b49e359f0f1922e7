/*
 * Empty interface extending raw AndroidInjector, with no added members.
 */
package app.di3;

import dagger.android.AndroidInjector;

public interface TileBuilder extends AndroidInjector {
}
