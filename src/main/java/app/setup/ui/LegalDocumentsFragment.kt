/*
 * Shows a list of legal documents for the user to accept, using a Compose screen. The documents
 * and the logged-in flag come from the arguments that newInstance builds. In onAttach the fragment
 * injects its dependencies, gives each document a display title and hands the list to the view
 * model before any view exists. The screen draws the view model's state and sends accept and
 * document clicks back to it. The accept result comes back as a boolean: true informs the host
 * activity, and false shows an error snackbar.
 */
package app.setup.ui

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import injection.inject as injectFragment
import app.legal.LegalDocumentWithDisplayName
import app.navigation.NavigationHandler
import app.support.collectNavigation
import logging.ErrorReporter as Tracker
import app.ui.theme.BrandM3Theme as AppM3Theme
import setup.compose.LegalDocumentsScreen
import setup.viewmodel.LegalConfirmationViewModel
import setup.viewmodel.LegalDocumentsLoaded
import io.dalvevio.android.R
import io.dalvevio.android.user.model.LegalDocumentDB
import io.dalvevio.android.util.ui.LegacySnackbarHost
import io.dalvevio.android.util.ui.LegacySnackbarType
import javax.inject.Inject

class LegalDocumentsFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var navigator: NavigationHandler

    private lateinit var legalDocumentsFragmentHost: LegalDocumentsFragmentHost

    /**
     * The lazy delegate reads viewModelFactory on first use, so nothing may touch viewModel before
     * injection has run in onAttach.
     */
    private val viewModel: LegalConfirmationViewModel by viewModels { viewModelFactory }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // This must come before showDocuments below, or reading the lateinit factory throws.
        injectFragment()
        // The key must match buildArguments, and the `!!` throws if the fragment was not created
        // through newInstance.
        val legalDocuments: ArrayList<LegalDocumentDB> =
            requireArguments().getParcelableArrayList<LegalDocumentDB>("legal_documents")!!
        val loggedIn: Boolean = requireArguments().getBoolean("logged_in")

        val legalDocumentList: List<LegalDocumentWithDisplayName> =
            mapToDocumentItems(legalDocuments)

        // This runs on every attach, so the list is pushed to the view model again whenever the
        // fragment re-attaches.
        viewModel.showDocuments(loggedIn, legalDocumentList)
        collectNavigation(viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed with the fragment's view lifecycle rather than when the view
        // leaves the window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val screenState by viewModel.currentPageState.collectAsStateWithLifecycle()
            AppM3Theme {
                // The state is cast to LegalDocumentsLoaded, so the view model must hold that
                // state whenever this composes, or the cast throws.
                LegalDocumentsScreen(
                    state = screenState as LegalDocumentsLoaded,
                    onAccept = { viewModel.onAcceptClicked() },
                    onDocumentClick = { url -> viewModel.onDocumentClicked(url) },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is a hard cast, so the activity must implement LegalDocumentsFragmentHost. The
        // snackbar host below is optional.
        legalDocumentsFragmentHost = activity as LegalDocumentsFragmentHost
        observeAcceptResult()
    }

    private fun observeAcceptResult() {
        // Tying the observer to viewLifecycleOwner stops delivery once the view is destroyed and
        // avoids stacking observers when the view is recreated.
        viewModel.getNavigationEvent().observe(viewLifecycleOwner) { result ->
            if (result) {
                legalDocumentsFragmentHost.onLegalDocumentsAccepted()
            } else {
                (activity as? LegacySnackbarHost)?.displaySnackbar(
                    message = getString(R.string.legal_accept_error),
                    type = LegacySnackbarType.ERROR,
                )
            }
        }
    }

    private fun mapToDocumentItems(
        legalDocuments: List<LegalDocumentDB>,
    ): List<LegalDocumentWithDisplayName> = legalDocuments.map { legalDocument ->

        LegalDocumentWithDisplayName(
            legalDocument = legalDocument,
            documentDisplayName = resolveDocumentTitle(legalDocument)
        )
    }

    // Uses the string resource named after the document type, or the document's own description if none exists.
    private fun resolveDocumentTitle(legalDocument: LegalDocumentDB): String {
        // getIdentifier returns 0 when no string is named after documentType. getString(0) then
        // throws NotFoundException, which selects the fallback.
        return try {
            getString(
                resources.getIdentifier(
                    legalDocument.documentType,
                    "string",
                    context?.packageName
                )
            )
        } catch (e: Resources.NotFoundException) {
            legalDocument.fallbackDescription
        }
    }

    companion object {
        fun newInstance(
            legalDocuments: List<LegalDocumentDB>,
            loggedIn: Boolean
        ): LegalDocumentsFragment = LegalDocumentsFragment().apply {
            // The arguments are set before the fragment attaches, so requireArguments in onAttach
            // finds them.
            arguments = buildArguments(legalDocuments, loggedIn)
        }

        /**
         * The list is copied into an ArrayList so that onAttach can read it back with
         * getParcelableArrayList under the same keys.
         */
        private fun buildArguments(
            legalDocuments: List<LegalDocumentDB>,
            loggedIn: Boolean
        ): Bundle = bundleOf(
            "legal_documents" to ArrayList(legalDocuments),
            "logged_in" to loggedIn
        )
    }
}
