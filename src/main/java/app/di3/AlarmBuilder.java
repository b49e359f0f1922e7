/*
 * Declares nothing itself and inherits its contract from raw AndroidInjector.
 */
package app.di3;

import dagger.android.AndroidInjector;

public interface AlarmBuilder extends AndroidInjector {
}
