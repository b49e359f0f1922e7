package app.di3;

import dagger.internal.e_2;

import app.legal.data.LegalDocumentService;
import retrofit2.Retrofit;

public abstract class FeatureFlagProvider implements e_2 {
    /**
     * Despite the method name, this yields a LegalDocumentService built from retrofit.
     */
    public static LegalDocumentService provideFeatureFlags(Retrofit retrofit) {
        return (LegalDocumentService) dagger.internal.d_2.e(AppModule.Companion.provideFeatureFlags(retrofit));
    }
}
