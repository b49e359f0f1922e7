/*
 * Keeps a list of backend environments up to date by fetching it again every ten seconds on the
 * main looper while refreshing runs. It records the entry picked by position, and on save writes
 * its DNS host under "hostname" and restarts the app a second later. startRefreshing must run
 * before stopRefreshing, because refreshHandler is only assigned there.
 */
package app.environment

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.F_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.PreferencesRepository
import app.repo.EnvironmentRepository
import com.jakewharton.processphoenix.ProcessPhoenix
import io.dalvevio.android.repo.Resource
import io.dalvevio.android.util.environment.model.BackendEnvironment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class EnvironmentViewModel(
    private val context: Context,
    private val environmentRepo: EnvironmentRepository,
    private val defaultDispatcher: CoroutineDispatcher,
    private val preferencesRepository: PreferencesRepository
) : ViewModel() {
    val environments = F_2<List<BackendEnvironment>>()

    /**
     * Null until selectEnvironment runs against a loaded list; while it is null,
     * saveSelectedHostname does nothing.
     */
    private var selectedEnvironment: BackendEnvironment? = null
    lateinit var refreshHandler: Handler

    // Reloads the environment list every 10 seconds
    private val refreshTask = object : Runnable {
        override fun run() {
            loadEnvironments()
            // Reposting itself keeps the cycle going until stopRefreshing removes this runnable.
            refreshHandler.postDelayed(this, 10_000)
        }
    }

    private fun loadEnvironments() {
        viewModelScope.launch(defaultDispatcher) {
            // Each emitted resource is handled in turn; only SUCCESS with non-null data replaces
            // the list, and other statuses leave it unchanged.
            environmentRepo.fetchEnvironments().collect { resource ->
                when (resource.status) {
                    Resource.Status.SUCCESS -> resource.data?.let {
                        environments.n(it)
                    }
                    Resource.Status.ERROR -> print(resource.error?.errorBody?.message)
                    else -> {}
                }
            }
        }
    }

    fun stopRefreshing() {
        refreshHandler.removeCallbacks(refreshTask)
        super.onCleared()
    }

    fun startRefreshing() {
        refreshHandler = Handler(Looper.getMainLooper())
        refreshHandler.post(refreshTask)
    }

    fun saveSelectedHostname() {
        selectedEnvironment?.let {
            preferencesRepository.saveString("hostname", it.dnsHost)
            Handler().postDelayed({ restartApp() }, 1000)
        }
    }

    private fun restartApp() {
        ProcessPhoenix.b(context)
    }

    fun selectEnvironment(position: Int) {
        environments.f()?.let {
            // position indexes the current list directly, so an out-of-range position throws;
            // nothing is selected while the list is unset.
            selectedEnvironment = it[position]
        }
    }
}
