package app.di3;

import dagger.internal.e_2;

import ba.L_2;

public abstract class JsonSerializerProvider implements e_2 {
    /**
     * Returns the L_2 from AppModule.Companion.provideJsonSerializer, needing no inputs.
     */
    public static L_2 provideJsonSerializer() {
        return (L_2) dagger.internal.d_2.e(AppModule.Companion.provideJsonSerializer());
    }
}
