package app.fake.sessions;

import androidx.paging.PagingSource;

import io.dalvevio.android.sessions.model.ChargingSessionDB;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PreviousChargeDao {
    Object deleteAll(Continuation<Unit> continuation);

    /**
     * since and until bound the window and carId filters the rows; null disables the filter.
     */
    PagingSource pagingSource(long since, long until, String carId);

    /**
     * insertAll is a plain blocking call, unlike deleteAll, which takes a continuation.
     */
    void insertAll(List<? extends ChargingSessionDB> sessions);
}
