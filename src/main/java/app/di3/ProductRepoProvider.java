/*
 * Builds a ChargeSessionRemoteMediator2 from four dependencies: the AppDatabase, a
 * PreviousChargeDao, a ChargeSessionApi and a NetworkTaskExecutor.
 */
package app.di3;

import dagger.internal.Factory;

import app.data.NetworkTaskExecutor;
import app.fake.sessions.ChargeSessionApi;
import app.fake.sessions.ChargeSessionRemoteMediator2;
import app.fake.sessions.PreviousChargeDao;
import io.dalvevio.android.repo.db.AppDatabase;

public abstract class ProductRepoProvider implements Factory {
    /**
     * The arguments go to AppModule.Companion.provideChargeSessionRemoteMediator in the same
     * order, and a null mediator throws NullPointerException.
     */
    public static ChargeSessionRemoteMediator2 provideProductRepo(AppDatabase database, PreviousChargeDao previousChargeDao, ChargeSessionApi chargeSessionApi, NetworkTaskExecutor networkTaskExecutor) {
        return (ChargeSessionRemoteMediator2) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideChargeSessionRemoteMediator(database, previousChargeDao, chargeSessionApi, networkTaskExecutor));
    }
}
