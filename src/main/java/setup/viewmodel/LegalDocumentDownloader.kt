package setup.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.account.UserRepository
import app.charge.state.handleDataResult
import app.di.NetworkViewModel
import io.dalvevio.android.util.network.ErrorResult
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Downloads the legal documents
 *
 * @param userRepository - API to get the legal documents from
 */
class LegalDocumentDownloader @Inject constructor(
	val userRepository: UserRepository,
): NetworkViewModel() {
	
	/**
	 * Downloads the legal documents. If the download is successful, [success] will be executed.
	 * If it is not successful, an error result is posted instead.
	 */
	fun downloadLegalDocuments(context: Context, success: () -> Unit) {
		// Set to 0 before the request; both result branches set it to 8.
		pageSize.value = 0
		
		viewModelScope.launch {
			// Every emission of the stream is handled, so success runs once per successful
			// emission.
			userRepository.streamLegalDocuments(context).collect { viewState ->
				viewState.handleDataResult(
					onError = { e ->
						pageSize.value = 8
						networkState.value = ErrorResult(0)
					},
					onSuccess = {
						pageSize.value = 8
						success()
					},
				)
			}
		}
	}
}
