/*
 * Declares an abstract paging RemoteMediator for ChargingSessionDB rows with Long page keys. It
 * adds a session fetch for a since/until window and car, plus a Flow of paging data.
 */
package app.fake.sessions;

import androidx.paging.PagingData;
import androidx.paging.RemoteMediator;
import io.dalvevio.android.sessions.model.ChargingSessionDB;

import kotlinx.coroutines.flow.Flow;

public abstract class ChargeSessionRemoteMediator2 extends RemoteMediator<Long, ChargingSessionDB> {
    public abstract void fetchSessions(long since, long until, String carId);

    public abstract Flow<PagingData<ChargingSessionDB>> observeRefreshState();
}
