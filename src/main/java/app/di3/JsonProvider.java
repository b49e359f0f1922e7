package app.di3;

import dagger.internal.e_2;

import ba.J_2;

public abstract class JsonProvider implements e_2 {
    /**
     * Uses DefaultJsonHolder rather than AppModule.Companion, unlike most providers here.
     */
    public static J_2 provideJson() {
        return (J_2) dagger.internal.d_2.e(DefaultJsonHolder.INSTANCE.createDefaultJson());
    }
}
