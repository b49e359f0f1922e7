/*
 * Shows legal documents for the user to accept or open. showDocuments must run first, because it
 * sets the mode, the tracked screen name, the document list and the loaded state that later calls
 * read. On accept in pre-login mode, only the accepted state is emitted on the page state. In
 * updated mode, one agreement per document goes to the repository, the button shows busy while the
 * call runs, and the result is reported through the navigation LiveData.
 */
package setup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.UserRepository
import app.charge.state.ExceptionState
import app.charge.state.Success
import app.charge.state.TextResource
import app.legal.LegalDocumentWithDisplayName
import app.navigation.GotoLicensesScreen as LegalAcceptedState
import app.navigation.SolarInfoUrlState
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.user.model.AgreeLegalDocument
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.ErrorReporter
import java.net.URL
import javax.inject.Inject

/**
 * ViewModel that shows the legal documents and allows the user to agree to them.
 */
class LegalConfirmationViewModel @Inject constructor(
	private val userRepository: UserRepository,
	reporter: ErrorReporter,
) : BaseViewModel(reporter) {
	
	/**
	 * Starts as loading. submitAgreements casts this to the loaded state, so it relies on
	 * showDocuments having replaced it.
	 */
	private val state = MutableStateFlow<LegalScreenState>(LegalDocumentsLoading)
	
	private val navigationEvent = MutableLiveData<Boolean>()
	
	/**
	 * Set only by showDocuments. onAcceptClicked reads it in updated mode, so accepting before
	 * showDocuments throws.
	 */
	private lateinit var legalDocumentsForDisplay: List<LegalDocumentWithDisplayName>
	
	override lateinit var screenName: String
	
	private var isUpdated: Boolean = false
	
	override fun createPageState(): MutableStateFlow<LegalScreenState> = state
	
	/**
	 * Shows the legal documents and sets the screen name
	 */
	fun showDocuments(isUpdated: Boolean, legalDocumentsForDisplay: List<LegalDocumentWithDisplayName>) {
		// Kept so onAcceptClicked can choose between submitting agreements and signalling
		// acceptance directly.
		this.isUpdated = isUpdated
		this.screenName = if (isUpdated) {
			"UpdatedLegalConfirmation"
		} else {
			"PreLoginLegalConfirmation"
		}
		
		reporter.trackScreen(screenName)
		
		this.legalDocumentsForDisplay = legalDocumentsForDisplay
		state.value = LegalDocumentsLoaded(
			legalDocumentsForDisplay,
			ButtonState.ENABLED,
			title = if (isUpdated) {
				TextResource(R.string.legal_updated_legal_agreements)
			} else {
				TextResource(R.string.legal_updated_legal_agreements_not_logged_in)
			},
		)
	}
	
	fun getNavigationEvent(): MutableLiveData<Boolean> = navigationEvent
	
	fun onAcceptClicked() {
		reporter.trackEvent(screenName, "Accept")
		
		if (isUpdated) {
			submitAgreements(legalDocumentsForDisplay)
		} else {
			// Pre-login acceptance sends nothing to the repository and only emits the accepted
			// state.
			mutablePageState.value = LegalAcceptedState
		}
	}
	
	fun onDocumentClicked(documentUrl: URL) {
		mutablePageState.value = SolarInfoUrlState(documentUrl.toString())
	}
	
	private fun submitAgreements(legalDocuments: List<LegalDocumentWithDisplayName>) {
		val agreements = arrayListOf<AgreeLegalDocument>()
		// Each displayed entry becomes one agreement built from its document type and locale code,
		// in list order. Three documents give three agreements.
		for (i in legalDocuments.indices) {
			agreements += AgreeLegalDocument(
				legalDocuments[i].legalDocument.documentType,
				legalDocuments[i].legalDocument.localeCode,
			)
		}
		
		viewModelScope.launch {
			state.value = state.requireLegalDocumentsLoaded().copy(acceptButtonState = ButtonState.BUSY)
			
			val result = userRepository.agreeToLegalDocuments(agreements)
			// Success posts true and ExceptionState posts false. Any other result posts nothing,
			// but the button is enabled again in every case.
			if (result is Success) {
				navigationEvent.value = true
			} else if (result is ExceptionState) {
				navigationEvent.value = false
			}
			state.value = state.requireLegalDocumentsLoaded().copy(acceptButtonState = ButtonState.ENABLED)
		}
	}
}
