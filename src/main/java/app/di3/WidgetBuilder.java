/*
 * Holds no members; everything it has is inherited from raw AndroidInjector.
 */
package app.di3;

import dagger.android.AndroidInjector;

public interface WidgetBuilder extends AndroidInjector {
}
