// Stand-in for androidx.paging (paging-common), which no registry here serves. Own code with only the
// members the app calls: Pager(config, remoteMediator, pagingSourceFactory).flow, PagingConfig,
// PagingSource (load/getRefreshKey/invalidate), PagingState, RemoteMediator with MediatorResult,
// LoadType, LoadState/LoadStates/CombinedLoadStates, PagingData (from/empty/map) and cachedIn.
// Pages load for real: a refresh loads the first page from a new PagingSource (after a REFRESH of the
// RemoteMediator), an append loads the next key, and when the source runs out the mediator's APPEND
// is asked for more, after which the source is reloaded. Placeholders, prepends and jumping are not
// offered.
package androidx.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@RequiresOptIn
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalPagingApi

enum class LoadType { REFRESH, PREPEND, APPEND }

sealed class LoadState(val endOfPaginationReached: Boolean) {
    /**
     * Two NotLoading values with the same endOfPaginationReached are separate objects and compare
     * unequal here, as do two Errors with the same throwable; the Paging library's LoadState
     * compares these by value, and so do its LoadStates and CombinedLoadStates in turn.
     */
    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached) {
        override fun toString() = "NotLoading(endOfPaginationReached=$endOfPaginationReached)"
    }
    object Loading : LoadState(false) {
        override fun toString() = "Loading"
    }
    class Error(val error: Throwable) : LoadState(false) {
        override fun toString() = "Error($error)"
    }
}

data class LoadStates(val refresh: LoadState, val prepend: LoadState, val append: LoadState)

data class CombinedLoadStates(
    val refresh: LoadState,
    val prepend: LoadState,
    val append: LoadState,
    val source: LoadStates,
    val mediator: LoadStates? = null,
)

/**
 * This stub checks none of these arguments, whereas the library's PagingConfig throws on, for
 * example, a prefetchDistance of 0 with placeholders disabled; prefetchDistance and maxSize are
 * also never read here, so loaded pages are never dropped and loads are not triggered by item
 * access.
 */
class PagingConfig(
    val pageSize: Int,
    val prefetchDistance: Int = pageSize,
    val enablePlaceholders: Boolean = true,
    val initialLoadSize: Int = pageSize * 3,
    val maxSize: Int = Int.MAX_VALUE,
)

abstract class PagingSource<Key : Any, Value : Any> {
    sealed class LoadParams<Key : Any>(val loadSize: Int, val placeholdersEnabled: Boolean) {
        abstract val key: Key?
        class Refresh<Key : Any>(override val key: Key?, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)
        class Append<Key : Any>(override val key: Key, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)
        class Prepend<Key : Any>(override val key: Key, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)
    }

    sealed class LoadResult<Key : Any, Value : Any> {
        data class Page<Key : Any, Value : Any>(
            val data: List<Value>,
            val prevKey: Key?,
            val nextKey: Key?,
            val itemsBefore: Int = Int.MIN_VALUE,
            val itemsAfter: Int = Int.MIN_VALUE,
        ) : LoadResult<Key, Value>()
        data class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()
        class Invalid<Key : Any, Value : Any> : LoadResult<Key, Value>()
    }

    private val callbacks = mutableListOf<() -> Unit>()
    @Volatile
    var invalid: Boolean = false
        private set

    open val jumpingSupported: Boolean get() = false
    open val keyReuseSupported: Boolean get() = false

    fun invalidate() {
        if (invalid) return
        invalid = true
        synchronized(callbacks) { callbacks.toList() }.forEach { it() }
    }

    fun registerInvalidatedCallback(onInvalidatedCallback: () -> Unit) {
        synchronized(callbacks) { callbacks.add(onInvalidatedCallback) }
        if (invalid) onInvalidatedCallback()
    }

    fun unregisterInvalidatedCallback(onInvalidatedCallback: () -> Unit) {
        synchronized(callbacks) { callbacks.remove(onInvalidatedCallback) }
    }

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>
    abstract fun getRefreshKey(state: PagingState<Key, Value>): Key?
}

class PagingState<Key : Any, Value : Any>(
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    val anchorPosition: Int?,
    val config: PagingConfig,
    val leadingPlaceholderCount: Int = 0,
) {
    fun isEmpty() = pages.all { it.data.isEmpty() }
    fun firstItemOrNull(): Value? = pages.firstOrNull { it.data.isNotEmpty() }?.data?.firstOrNull()
    fun lastItemOrNull(): Value? = pages.lastOrNull { it.data.isNotEmpty() }?.data?.lastOrNull()
    /**
     * Indexes the flattened items without subtracting leadingPlaceholderCount, unlike the Paging
     * library, which counts the anchor from the first placeholder.
     */
    fun closestItemToPosition(anchorPosition: Int): Value? =
        pages.flatMap { it.data }.let { items -> items.getOrNull(anchorPosition.coerceIn(0, (items.size - 1).coerceAtLeast(0))) }
    /**
     * This also ignores leadingPlaceholderCount, and when there are pages but all of them are
     * empty it returns the last empty page, where the library returns null.
     */
    fun closestPageToPosition(anchorPosition: Int): PagingSource.LoadResult.Page<Key, Value>? {
        var left = anchorPosition
        for (page in pages) {
            if (left < page.data.size) return page
            left -= page.data.size
        }
        return pages.lastOrNull()
    }
}

abstract class RemoteMediator<Key : Any, Value : Any> {
    enum class InitializeAction { LAUNCH_INITIAL_REFRESH, SKIP_INITIAL_REFRESH }

    sealed class MediatorResult {
        class Error(val throwable: Throwable) : MediatorResult()
        class Success(val endOfPaginationReached: Boolean) : MediatorResult()
    }

    abstract suspend fun load(loadType: LoadType, state: PagingState<Key, Value>): MediatorResult
    open suspend fun initialize(): InitializeAction = InitializeAction.LAUNCH_INITIAL_REFRESH
}

/** What a presenter (LazyPagingItems) reads: the items loaded so far and the load states. */
class PagingSnapshot(val items: List<Any>, val loadStates: CombinedLoadStates)

private val idle = LoadState.NotLoading(false)
private val done = LoadState.NotLoading(true)

/** Loads the pages of one Pager generation. */
interface PagingDriver {
    val snapshot: StateFlow<PagingSnapshot>
    /** Runs the first load and reloads the source whenever it is invalidated; suspends until cancelled. */
    suspend fun run()
    /** Asks for the next page (a no-op while loading or at the end). */
    fun loadMore()
    fun refresh()
    fun retry()
}

internal class PageFetcher<Key : Any, Value : Any>(
    private val config: PagingConfig,
    private val initialKey: Key?,
    private val factory: () -> PagingSource<Key, Value>,
    private val mediator: RemoteMediator<Key, Value>?,
) : PagingDriver {
    private val pages = mutableListOf<PagingSource.LoadResult.Page<Key, Value>>()
    private val mutex = Mutex()
    private var source: PagingSource<Key, Value>? = null
    private var sourceEnd = false
    private var mediatorEnd = false
    private var refreshState: LoadState = LoadState.Loading
    private var appendState: LoadState = idle
    private var mediatorRefresh: LoadState = idle
    private var mediatorAppend: LoadState = idle
    private val requests = kotlinx.coroutines.channels.Channel<Int>(kotlinx.coroutines.channels.Channel.CONFLATED)
    override val snapshot = MutableStateFlow(PagingSnapshot(emptyList(), states()))

    private fun states(): CombinedLoadStates {
        val source = LoadStates(refreshState, done, appendState)
        val med = mediator?.let { LoadStates(mediatorRefresh, done, mediatorAppend) }
        val refresh = if (mediatorRefresh is LoadState.Error) mediatorRefresh
        else if (mediatorRefresh == LoadState.Loading) LoadState.Loading else refreshState
        val append = when {
            appendState is LoadState.Error -> appendState
            mediatorAppend is LoadState.Error -> mediatorAppend
            appendState == LoadState.Loading || mediatorAppend == LoadState.Loading -> LoadState.Loading
            sourceEnd && (mediator == null || mediatorEnd) -> done
            else -> idle
        }
        return CombinedLoadStates(refresh, done, append, source, med)
    }

    private fun publish() {
        snapshot.value = PagingSnapshot(pages.flatMap { it.data }, states())
    }

    private fun state() = PagingState(pages.toList(), pages.sumOf { it.data.size }.takeIf { it > 0 }?.minus(1), config)

    private suspend fun runMediator(type: LoadType): Boolean {
        val m = mediator ?: return false
        if (type == LoadType.REFRESH) mediatorRefresh = LoadState.Loading else mediatorAppend = LoadState.Loading
        publish()
        val result = try {
            m.load(type, state())
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            RemoteMediator.MediatorResult.Error(e)
        }
        val state = when (result) {
            is RemoteMediator.MediatorResult.Success -> {
                mediatorEnd = result.endOfPaginationReached
                LoadState.NotLoading(result.endOfPaginationReached)
            }
            is RemoteMediator.MediatorResult.Error -> LoadState.Error(result.throwable)
        }
        if (type == LoadType.REFRESH) mediatorRefresh = state else mediatorAppend = state
        publish()
        return result is RemoteMediator.MediatorResult.Success
    }

    /** Loads from a new source as many items as were shown before (at least the initial load size). */
    private suspend fun reloadSource() {
        val shown = pages.sumOf { it.data.size }
        val key = source?.getRefreshKey(state()) ?: initialKey
        val newSource = factory()
        source = newSource
        newSource.registerInvalidatedCallback { requests.trySend(RELOAD) }
        refreshState = LoadState.Loading
        publish()
        val result = newSource.load(
            PagingSource.LoadParams.Refresh(key, maxOf(config.initialLoadSize, shown), config.enablePlaceholders)
        )
        applyResult(result, refresh = true)
    }

    private fun applyResult(result: PagingSource.LoadResult<Key, Value>, refresh: Boolean) {
        when (result) {
            is PagingSource.LoadResult.Page -> {
                if (refresh) pages.clear()
                pages.add(result)
                sourceEnd = result.nextKey == null
                if (refresh) refreshState = LoadState.NotLoading(sourceEnd) else appendState = LoadState.NotLoading(sourceEnd)
            }
            is PagingSource.LoadResult.Error -> {
                if (refresh) refreshState = LoadState.Error(result.throwable) else appendState = LoadState.Error(result.throwable)
            }
            is PagingSource.LoadResult.Invalid -> requests.trySend(RELOAD)
        }
        publish()
    }

    private suspend fun append() {
        val src = source ?: return
        if (refreshState !is LoadState.NotLoading) return
        if (!sourceEnd) {
            val key = pages.lastOrNull()?.nextKey ?: return
            appendState = LoadState.Loading
            publish()
            applyResult(src.load(PagingSource.LoadParams.Append(key, config.pageSize, config.enablePlaceholders)), refresh = false)
        } else if (mediator != null && !mediatorEnd) {
            // The source has no more: ask the mediator to fetch more, then read the source again.
            if (runMediator(LoadType.APPEND)) reloadSource()
        }
    }

    private val running = java.util.concurrent.atomic.AtomicBoolean(false)
    private var started = false

    override suspend fun run() {
        // One runner at a time; a later collector (after the first one stopped) keeps the pages.
        if (!running.compareAndSet(false, true)) return
        try {
            runLoads()
        } finally {
            running.set(false)
        }
    }

    private suspend fun runLoads() {
        if (!started) mutex.withLock {
            started = true
            if (mediator != null && mediator.initialize() == RemoteMediator.InitializeAction.LAUNCH_INITIAL_REFRESH) {
                runMediator(LoadType.REFRESH)
            }
            reloadSource()
        }
        for (request in requests) {
            mutex.withLock {
                when (request) {
                    RELOAD -> reloadSource()
                    REFRESH -> {
                        pages.clear()
                        source = null
                        sourceEnd = false
                        mediatorEnd = false
                        if (mediator != null) runMediator(LoadType.REFRESH)
                        reloadSource()
                    }
                    else -> append()
                }
            }
        }
    }

    override fun loadMore() {
        if (appendState == LoadState.Loading || appendState is LoadState.Error) return
        if (sourceEnd && (mediator == null || mediatorEnd)) return
        requests.trySend(APPEND)
    }

    override fun refresh() {
        requests.trySend(REFRESH)
    }

    override fun retry() {
        if (refreshState is LoadState.Error || mediatorRefresh is LoadState.Error) {
            requests.trySend(REFRESH)
        } else if (appendState is LoadState.Error || mediatorAppend is LoadState.Error) {
            appendState = idle
            mediatorAppend = idle
            requests.trySend(APPEND)
        }
    }

    private companion object {
        const val APPEND = 0
        const val RELOAD = 1
        const val REFRESH = 2
    }
}

/** A fixed list, already loaded. */
private class StaticDriver(items: List<Any>) : PagingDriver {
    override val snapshot = MutableStateFlow(PagingSnapshot(items, CombinedLoadStates(done, done, done, LoadStates(done, done, done))))
    override suspend fun run() {}
    override fun loadMore() {}
    override fun refresh() {}
    override fun retry() {}
}

class PagingData<T : Any> internal constructor(
    val driver: PagingDriver,
    private val transform: (Any) -> Any,
) {
    @Suppress("UNCHECKED_CAST")
    fun itemAt(items: List<Any>, index: Int): T = transform(items[index]) as T

    /**
     * The block is a plain function applied on every read, so it runs again each time the same
     * item is read; the library's map takes a suspend block and applies it once, as each page is
     * loaded.
     */
    fun <R : Any> mapItems(block: (T) -> R): PagingData<R> {
        @Suppress("UNCHECKED_CAST")
        return PagingData(driver) { block(transform(it) as T) }
    }

    companion object {
        fun <T : Any> from(data: List<T>): PagingData<T> = PagingData(StaticDriver(data)) { it }
        fun <T : Any> empty(): PagingData<T> = from(emptyList())
    }
}

/** Transforms each item as it is read. */
fun <T : Any, R : Any> PagingData<T>.map(transform: (T) -> R): PagingData<R> = mapItems(transform)

class Pager<Key : Any, Value : Any>(
    config: PagingConfig,
    initialKey: Key? = null,
    remoteMediator: RemoteMediator<Key, Value>? = null,
    pagingSourceFactory: () -> PagingSource<Key, Value>,
) {
    /** Each collection starts a new generation of pages. */
    val flow: Flow<PagingData<Value>> = flow {
        // One PagingData is emitted per collection, and invalidations reload pages inside it; the
        // library's Pager.flow instead emits a new PagingData for each generation after an
        // invalidation.
        emit(PagingData(PageFetcher(config, initialKey, pagingSourceFactory, remoteMediator)) { it })
    }
}

/** Keeps the latest PagingData (and so its loaded pages) for as long as [scope] lives. */
fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> =
    shareIn(scope, SharingStarted.Lazily, replay = 1)
