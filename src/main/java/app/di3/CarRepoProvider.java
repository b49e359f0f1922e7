package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.dalvevio.android.car.repo.CarApi;

import retrofit2.Retrofit;

public abstract class CarRepoProvider implements Factory {
    /**
     * Obtains CarApi from AppModule using the Retrofit argument. A null result throws
     * NullPointerException.
     */
    public static CarApi provideCarRepo(Retrofit retrofit) {
        return (CarApi) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideCarApi(retrofit));
    }
}
