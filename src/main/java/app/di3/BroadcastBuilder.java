/*
 * Empty interface; its whole contract is inherited from raw AndroidInjector.
 */
package app.di3;

import dagger.android.AndroidInjector;

public interface BroadcastBuilder extends AndroidInjector {
}
