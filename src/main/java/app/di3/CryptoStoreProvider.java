package app.di3;

import dagger.internal.e_2;

import app.tracking.AnalyticsTracker;
import retrofit2.Retrofit;

public abstract class CryptoStoreProvider implements e_2 {
    /**
     * Despite the name, returns an AnalyticsTracker built from retrofit.
     */
    public static AnalyticsTracker provideCryptoStore(Retrofit retrofit) {
        return (AnalyticsTracker) dagger.internal.d_2.e(AppModule.Companion.provideCryptoStore(retrofit));
    }
}
