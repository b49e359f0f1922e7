package app.di3;

import com.google.gson.Gson;

import dagger.internal.e_2;

public abstract class GsonProvider implements e_2 {
    /**
     * Gson comes from AppModule.Companion.provideGson; other providers here take it as input.
     */
    public static Gson provideGson() {
        return (Gson) dagger.internal.d_2.e(AppModule.Companion.provideGson());
    }
}
