/*
 * Empty interface whose only contract is the inherited raw AndroidInjector.
 */
package app.di3;

import dagger.android.AndroidInjector;

public interface NotificationBuilder extends AndroidInjector {
}
