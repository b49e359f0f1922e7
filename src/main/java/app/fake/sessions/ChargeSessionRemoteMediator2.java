package app.fake.sessions;

import androidx.paging.RemoteMediator;

import kotlinx.coroutines.flow.Flow;

public abstract class ChargeSessionRemoteMediator2 extends RemoteMediator {
    /**
     * Takes the same window and filter arguments as PreviousChargeDao.pagingSource.
     */
    public abstract void fetchSessions(long since, long until, String makeModel);

    public abstract Flow observeRefreshState();
}
