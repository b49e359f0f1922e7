/*
 * Empty subtype of raw AndroidInjector, declaring nothing of its own.
 */
package app.di3;

import dagger.android.AndroidInjector;

public interface DialogBuilder extends AndroidInjector {
}
