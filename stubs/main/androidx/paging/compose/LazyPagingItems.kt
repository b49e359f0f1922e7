// Stand-in for androidx.paging:paging-compose, which no registry here serves. Own code with only the
// members the app calls: collectAsLazyPagingItems() and LazyPagingItems (itemCount, get, peek,
// loadState, itemSnapshotList, refresh, retry). Reading an item near the end asks for the next page.
package androidx.paging.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.PagingSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LazyPagingItems<T : Any> internal constructor() {
    private val loading = LoadState.Loading
    private var data: PagingData<T>? by mutableStateOf(null)
    private var snapshot: PagingSnapshot by mutableStateOf(
        PagingSnapshot(emptyList(), CombinedLoadStates(loading, loading, loading, LoadStates(loading, loading, loading)))
    )

    val itemCount: Int get() = snapshot.items.size
    val loadState: CombinedLoadStates get() = snapshot.loadStates
    val itemSnapshotList: List<T?> get() = List(itemCount) { peek(it) }

    /** Returns the item and, near the end of what is loaded, asks for the next page. */
    operator fun get(index: Int): T? {
        val current = snapshot
        val pagingData = data ?: return null
        if (index >= current.items.size - PREFETCH) pagingData.driver.loadMore()
        return current.items.getOrNull(index)?.let { pagingData.itemAt(current.items, index) }
    }

    fun peek(index: Int): T? {
        val pagingData = data ?: return null
        return snapshot.items.getOrNull(index)?.let { pagingData.itemAt(snapshot.items, index) }
    }

    fun refresh() {
        data?.driver?.refresh()
    }

    fun retry() {
        data?.driver?.retry()
    }

    internal suspend fun collectFrom(flow: Flow<PagingData<T>>) {
        flow.collectLatest { pagingData ->
            kotlinx.coroutines.coroutineScope {
                data = pagingData
                launch { pagingData.driver.run() }
                pagingData.driver.snapshot.collect { snapshot = it }
            }
        }
    }

    private companion object {
        const val PREFETCH = 5
    }
}

@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItems(): LazyPagingItems<T> {
    val items = remember(this) { LazyPagingItems<T>() }
    LaunchedEffect(items) { items.collectFrom(this@collectAsLazyPagingItems) }
    return items
}
