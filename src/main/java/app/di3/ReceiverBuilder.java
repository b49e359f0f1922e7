/*
 * Declares no members; it simply extends the raw AndroidInjector interface.
 */
package app.di3;

import dagger.android.AndroidInjector;

public interface ReceiverBuilder extends AndroidInjector {
}
