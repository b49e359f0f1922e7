package app.di3;

import dagger.internal.e_2;

import ea.A_2;

public abstract class ThreadPoolProvider implements e_2 {
    /**
     * Returns the A_2 from AppModule.Companion.provideThreadPool, needing no inputs.
     */
    public static A_2 provideThreadPool() {
        return (A_2) dagger.internal.d_2.e(AppModule.Companion.provideThreadPool());
    }
}
