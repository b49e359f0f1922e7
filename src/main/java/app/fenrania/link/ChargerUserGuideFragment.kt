/*
 * Shows a fixed charger user guide screen whose only action is going back. Dependencies are
 * injected on attach, the view is a ComposeView themed like the rest of the app, and every start
 * reports the screen by name.
 */
package app.fenrania.link

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import injection.FragmentInjector
import app.navigation.NavigationHandler
import app.ui.theme.BrandM3Theme as AppTheme
import charge.device.compose.ChargerUserGuideScreen
import javax.inject.Inject
import logging.ErrorReporter2

internal class ChargerUserGuideFragment : Fragment() {

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  @Inject lateinit var navigator: NavigationHandler
  @Inject lateinit var reporter: ErrorReporter2

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Injection here sets navigator and reporter before onCreateView or onStart can use them.
    FragmentInjector.inject(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return ComposeView(requireContext()).apply {
      // The composition is disposed with the fragment's view, not the fragment, so it is rebuilt
      // if the view is recreated.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        AppTheme {
          ChargerUserGuideScreen(
            onBack = {
              navigator.navigateBack(requireActivity())
            }
          )
        }
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // This runs on every start, so returning to the screen reports it again.
    reporter.reportScreen("ChargerUserGuide")
  }

  companion object {
    /**
     * The fragment gets an empty Bundle, so arguments is non-null even though nothing is stored.
     */
    fun create() = ChargerUserGuideFragment().apply {
      arguments = Bundle()
    }
  }
}
