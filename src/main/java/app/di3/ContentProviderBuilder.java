/*
 * Carries no members beyond what raw AndroidInjector already declares.
 */
package app.di3;

import dagger.android.AndroidInjector;

public interface ContentProviderBuilder extends AndroidInjector {
}
