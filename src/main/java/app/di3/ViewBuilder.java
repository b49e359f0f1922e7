/*
 * Introduces no members; raw AndroidInjector supplies the whole contract.
 */
package app.di3;

import dagger.android.AndroidInjector;

public interface ViewBuilder extends AndroidInjector {
}
