/*
 * Provides the java.time Clock from AppModule.Companion.provideClock and fails on a null result.
 */
package app.di3;

import dagger.internal.Factory;

import java.time.Clock;

public abstract class ClockProvider implements Factory {
    public static Clock provideClock() {
        return (Clock) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideClock());
    }
}
