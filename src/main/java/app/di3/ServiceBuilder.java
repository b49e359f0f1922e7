/*
 * No members are declared here; all are inherited from raw AndroidInjector.
 */
package app.di3;

import dagger.android.AndroidInjector;

public interface ServiceBuilder extends AndroidInjector {
}
