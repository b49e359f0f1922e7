package app.di3;

import dagger.internal.e_2;

import java.time.Clock;

public abstract class ClockProvider implements e_2 {
    /**
     * Clock comes from AppModule.Companion.provideClock; takes no inputs.
     */
    public static Clock provideClock() {
        return (Clock) dagger.internal.d_2.e(AppModule.Companion.provideClock());
    }
}
