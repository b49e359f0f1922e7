package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.dalvevio.android.car.repo.CarApi2;

import wc.t_2;

public abstract class QueueRepoProvider implements Factory {
    /**
     * Returns CarApi2, which is distinct from CarRepoProvider's CarApi, from the same t_2 input.
     */
    public static CarApi2 provideQueueRepo(t_2 retrofit) {
        return (CarApi2) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideQueueRepo(retrofit));
    }
}
