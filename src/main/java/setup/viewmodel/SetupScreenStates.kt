package setup.viewmodel

import io.dalvevio.android.user.model.LegalDocumentDB

/** Shown until the legal documents are handed to the screen. */
object LegalDocumentsLoading : LegalScreenState()

/** Shown until the profile setup steps are loaded. */
object ProfileSetupLoading : ProfileScreenState()

/** Shown until the countries have been fetched. */
object WelcomeScreenLoading : WelcomeScreenState()

/** One entry of the welcome screen's country dropdown. */
data class CountriesItem(val name: String, val code: String)

/** A pending legal document as the legal documents repository stores it. */
typealias LegalGroup = LegalDocumentDB
