package app.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.dalvevio.android.util.network.ErrorResult

abstract class NetworkViewModel : ViewModel() {

    companion object {
        private const val DEFAULT_PAGE_SIZE = 8
    }

    /**
     * Starts at DEFAULT_PAGE_SIZE, which is 8.
     */
    val pageSize: MutableLiveData<Int> = MutableLiveData(DEFAULT_PAGE_SIZE)

    val networkState = MutableLiveData(ErrorResult(-1))

    /** The loading indicator's state (pageSize), for screens to observe. */
    fun loadingState(): LiveData<Int> = pageSize

    /** The last network error (networkState), for screens to observe. */
    fun errorState(): LiveData<ErrorResult> = networkState

    fun resetNetworkState() {
        // Restores the same ErrorResult(-1) that networkState starts with.
        networkState.value = ErrorResult(-1)
    }
}
