/*
 * provideFeatureFlags returns a LegalDocumentService that
 * AppModule.Companion.provideLegalDocumentService creates from the given Retrofit.
 */
package app.di3;

import dagger.internal.Factory;

import app.legal.data.LegalDocumentService;
import retrofit2.Retrofit;

public abstract class FeatureFlagProvider implements Factory {
    public static LegalDocumentService provideFeatureFlags(Retrofit retrofit) {
        // A null result is rejected before the cast.
        return (LegalDocumentService) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideLegalDocumentService(retrofit));
    }
}
