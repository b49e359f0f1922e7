package app.di3;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.e_2;

public abstract class PreferencesProvider implements e_2 {
    /**
     * SharedPreferences comes from AppModule.Companion.providePreferences for the given context.
     */
    public static SharedPreferences providePreferences(Context context) {
        return (SharedPreferences) dagger.internal.d_2.e(AppModule.Companion.providePreferences(context));
    }
}
