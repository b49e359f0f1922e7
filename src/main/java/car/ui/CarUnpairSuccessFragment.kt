/*
 * Shows a Compose success confirmation after a car is unpaired and offers one button that
 * navigates to the home destination. newInstance packs the brand name and a ConfigureEVJourney
 * value into the arguments, and onAttach reads them back before injection runs. While the view
 * exists, a back-press callback swallows every system back press, so the action button is the way
 * out. The lifecycle hooks dismiss the activity overlay on start, report a screen view on resume
 * and refresh activity resources on stop.
 */
package car.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.charge.state.TextResource
import injection.inject as injectFragment
import app.navigation.NavigationHandler as AutoLinkMode
import app.navigation.HomeDestination
import app.support.dismissActivityOverlay
import app.support.isNotSingleActivity
import app.support.refreshActivityResources
import app.ui.singletons.SuccessConfirmationScreen
import app.ui.theme.BrandM3Theme as ohmeM3Theme
import io.dalvevio.android.R
import io.dalvevio.android.navigate.ConfigureEVJourney
import javax.inject.Inject
import logging.ErrorReporter

class CarUnpairSuccessFragment : Fragment() {
  @Inject
  lateinit var navigator: AutoLinkMode

  @Inject
  lateinit var reporter: ErrorReporter

  lateinit var carBrandName: String
  lateinit var buttonPressed: ConfigureEVJourney

  /**
   * One callback instance lives for the whole fragment and is registered again each time a view is
   * created.
   */
  private val backCallback = OnBackCallback()

  /**
   * Passing true enables the callback from construction, so it consumes each back press while it
   * is registered.
   */
  class OnBackCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      // no-op: back navigation is blocked on this screen
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // The fragment must be built through newInstance, because a missing brand name throws a
    // NullPointerException here.
    carBrandName = arguments?.getString(CAR_BRAND_NAME)!!
    // A missing or different-typed argument makes this cast throw rather than yield null.
    buttonPressed = arguments?.getSerializable(BUTTON_PRESSED) as ConfigureEVJourney

    // Injection runs after the arguments are read and before onCreateView, so navigator and
    // reporter are set by the time the button or onResume uses them.
    injectFragment(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so back
    // handling follows the view rather than the fragment.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

    return ComposeView(requireContext()).apply {
      // The composition is disposed when the view tree's lifecycle is destroyed, matching the
      // fragment's view lifetime.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        ohmeM3Theme {
          // The brand name is formatted into the title string, and the toolbar is hidden whenever
          // isNotSingleActivity returns true.
          SuccessConfirmationScreen(
            drawableResId = R.drawable.img_unpair_success,
            title = TextResource(R.string.car_un_pair_success_message, carBrandName),
            description = TextResource(R.string.car_un_pair_success_description),
            hideToolbar = isNotSingleActivity(),
            actionButtonText = TextResource(R.string.car_pair_success_finish),
            onActionButtonClick = {
              navigator.navigate(HomeDestination.HOME, requireActivity())
            }
          )
        }
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // The screen view is reported on every resume, including returns from the background.
    reporter.reportScreenView(activity, "CarUnpairSuccess")
  }

  override fun onStart() {
    super.onStart()
    dismissActivityOverlay()
  }

  override fun onStop() {
    super.onStop()
    refreshActivityResources()
  }

  companion object {
    private const val CAR_BRAND_NAME = "car_brand_name"
    private const val BUTTON_PRESSED = "button_pressed"

    fun newInstance(
      carBrandName: String,
      buttonPressed: ConfigureEVJourney
    ): CarUnpairSuccessFragment {
      return CarUnpairSuccessFragment().apply {
        arguments = Bundle().apply {
          putString(CAR_BRAND_NAME, carBrandName)
          putSerializable(BUTTON_PRESSED, buttonPressed)
        }
      }
    }
  }
}
