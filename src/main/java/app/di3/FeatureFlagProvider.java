package app.di3;

import dagger.internal.e_2;

import app.legal.data.LegalDocumentService;
import wc.t_2;

public abstract class FeatureFlagProvider implements e_2 {
    /**
     * Despite the method name, this yields a LegalDocumentService built from retrofit.
     */
    public static LegalDocumentService provideFeatureFlags(t_2 retrofit) {
        return (LegalDocumentService) dagger.internal.d_2.e(AppModule.Companion.provideFeatureFlags(retrofit));
    }
}
