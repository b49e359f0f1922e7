/*
 * An empty raw AndroidInjector subtype that declares nothing itself.
 */
package app.di3;

import dagger.android.AndroidInjector;

public interface ViewModelBuilder extends AndroidInjector {
}
