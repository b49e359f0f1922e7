package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.dalvevio.android.car.repo.CarApi2;

import retrofit2.Retrofit;

public abstract class QueueRepoProvider implements Factory {
    /**
     * Returns CarApi2, which is distinct from CarRepoProvider's CarApi, from the same Retrofit input.
     */
    public static CarApi2 provideQueueRepo(Retrofit retrofit) {
        return (CarApi2) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideCarApi2(retrofit));
    }
}
