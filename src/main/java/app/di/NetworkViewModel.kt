package app.di

import androidx.lifecycle.F_2
import androidx.lifecycle.ViewModel
import io.dalvevio.android.util.network.ErrorResult

abstract class NetworkViewModel : ViewModel() {

    companion object {
        private const val DEFAULT_PAGE_SIZE = 8
    }

    /**
     * Starts at DEFAULT_PAGE_SIZE, which is 8.
     */
    val pageSize: F_2<Int> = F_2(DEFAULT_PAGE_SIZE)

    val networkState = F_2(ErrorResult(-1))

    fun resetNetworkState() {
        // Restores the same ErrorResult(-1) that networkState starts with.
        networkState.p(ErrorResult(-1))
    }
}
