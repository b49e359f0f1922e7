/*
 * Pages charge session history from the API into the Room database, and the UI reads the pages
 * back from that database. fetchSessions must run before load or observeRefreshState, because it
 * stores the filter fields that load reads and builds the Pager whose flow observeRefreshState
 * returns. Each load requests one page and inserts it in a transaction, and the database paging
 * source then emits the new rows.
 */
package app.fake.sessions

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import app.data.NetworkTaskExecutor
import app.util.map.toDB
import io.dalvevio.android.repo.db.AppDatabase
import io.dalvevio.android.sessions.model.ChargingSessionDB
import kotlinx.coroutines.flow.Flow
import java.io.IOException

@OptIn(ExperimentalPagingApi::class)
class ChargeSessionRemoteMediator(
    private val database: AppDatabase,
    private val dao: PreviousChargeDao,
    private val api: ChargeSessionApi,
    private val networkTaskExecutor: NetworkTaskExecutor,
) : ChargeSessionRemoteMediator2() {
    companion object {
        /**
         * This value is both the Pager page size and the end-of-data threshold in load, so a full
         * page holds exactly 20 sessions.
         */
        private const val PAGE_SIZE = 20
    }

    private lateinit var pager: Pager<Long, ChargingSessionDB> // fetch pager
    private lateinit var pagingData: Flow<PagingData<ChargingSessionDB>> // fetch pager flow
    /**
     * Only fetchSessions sets these fields, so until it runs load sends 0 for both bounds and no
     * car filter.
     */
    private var newerThanTs: Long = 0
    private var olderThanTs: Long = 0
    private var carIds: String? = null
    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Long, ChargingSessionDB>,
    ): MediatorResult {
        try {
            // REFRESH starts at the configured upper bound; APPEND continues
            // from the paging key of the last loaded session.
            val loadKey = when (loadType) {
                LoadType.REFRESH -> olderThanTs
                // Nothing is ever prepended, so report the end right away.
                LoadType.PREPEND ->
                    return MediatorResult.Success(endOfPaginationReached = true)
                // When no item has been loaded yet, the key is null, so the request carries no
                // olderThanTs bound.
                LoadType.APPEND -> state.lastItemOrNull()?.pagingKey
            }
            // The request is built first and then run by the executor.
            val request = api.fetchSessions(
                pageSize = state.config.pageSize,
                olderThanDate = loadKey,
                newerThanDate = newerThanTs,
                carId = carIds,
            )
            val response = networkTaskExecutor.execute {
                request
            }

            val body = response.body
            val data = body?.sessions ?: return MediatorResult.Error(Exception("Empty Sessions"))
            database.withTransaction {
                // Sessions that do not convert to a ChargingSessionDB are dropped here, but the
                // end check below still counts the full response list, so 20 returned with 2
                // dropped still continues paging.
                dao.insertAll(data.mapNotNull { it.toDB() as? ChargingSessionDB })
            }
            // An empty or short page means there are no older sessions left.
            val endOfPaginationReached = if (data.isEmpty() || data.size < PAGE_SIZE) {
                true
            } else {
                false
            }

            return MediatorResult.Success(
                endOfPaginationReached = endOfPaginationReached,
            )
        } catch (e: IOException) {
            return MediatorResult.Error(e)
        }
    }

    override fun fetchSessions(
        newerThanTs: Long,
        olderThanTs: Long,
        carIds: String?,
    ) {
        this.newerThanTs = newerThanTs
        this.olderThanTs = olderThanTs
        this.carIds = carIds
        // The source factory uses this call's arguments, so each fetchSessions call builds a new
        // Pager whose database source matches the request filters.
        pager = Pager(
            config = PagingConfig(pageSize = PAGE_SIZE),
            remoteMediator = this,
            pagingSourceFactory = {
                @Suppress("UNCHECKED_CAST")
                dao.pagingSource(newerThanTs, olderThanTs, carIds) as PagingSource<Long, ChargingSessionDB>
            }
        )
        pagingData = pager.flow
    }

    /**
     * Returns the flow from the latest fetchSessions call; reading pagingData before any call
     * throws UninitializedPropertyAccessException.
     */
    override fun observeRefreshState(): Flow<PagingData<ChargingSessionDB>> {
        return pagingData
    }
}
