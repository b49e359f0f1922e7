package app.di3;

import dagger.internal.e_2;

import java.time.ZoneId;

public abstract class ZoneProvider implements e_2 {
    /**
     * ZoneId comes from AppModule.Companion.provideZone; takes no inputs.
     */
    public static ZoneId provideZone() {
        return (ZoneId) dagger.internal.d_2.e(AppModule.Companion.provideZone());
    }
}
