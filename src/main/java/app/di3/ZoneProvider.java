/*
 * Provides the ZoneId from AppModule.Companion.provideSystemTimeZone, with no inputs.
 */
package app.di3;

import dagger.internal.Factory;

import java.time.ZoneId;

public abstract class ZoneProvider implements Factory {
    public static ZoneId provideZone() {
        return (ZoneId) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideSystemTimeZone());
    }
}
