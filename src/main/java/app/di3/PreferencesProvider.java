/*
 * Provides SharedPreferences from AppModule.Companion.provideDefaultSharedPreferences for the
 * given Context.
 */
package app.di3;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

public abstract class PreferencesProvider implements Factory {
    public static SharedPreferences providePreferences(Context context) {
        // A null return throws NullPointerException before the cast.
        return (SharedPreferences) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideDefaultSharedPreferences(context));
    }
}
