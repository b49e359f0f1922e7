package app.di3;

import dagger.internal.Factory;

import app.analytics.FilterGroup;
import retrofit2.Retrofit;

public abstract class CryptoStoreProvider implements Factory {
    /**
     * Despite the name, returns an FilterGroup built from retrofit.
     */
    public static FilterGroup provideCryptoStore(Retrofit retrofit) {
        return (FilterGroup) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideRemoteApi(retrofit));
    }
}
