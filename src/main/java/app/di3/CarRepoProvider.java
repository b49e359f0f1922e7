package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.dalvevio.android.car.repo.CarApi;

import wc.t_2;

public abstract class CarRepoProvider implements Factory {
    /**
     * Obtains CarApi from AppModule using the t_2 argument. A null result throws
     * NullPointerException.
     */
    public static CarApi provideCarRepo(t_2 retrofit) {
        return (CarApi) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideCarRepo(retrofit));
    }
}
