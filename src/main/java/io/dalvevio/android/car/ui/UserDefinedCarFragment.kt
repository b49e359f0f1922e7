package io.dalvevio.android.car.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.di.BaseFragment
import events.GraphEvent
import injection.FragmentInjector
import io.dalvevio.android.common.viewmodel.ScreenMode
import io.dalvevio.android.util.ui.AppBarNavIcon
import javax.inject.Inject
import app.navigation.NavigationHandler
import app.allowaccess.UserDefinedCarScreen as userDefinedCarScreen
import app.support.collectNavigation
import app.support.dismissActivityOverlay
import app.support.isNotSingleActivity
import app.car.edit.CustomCarViewModel

/**
 * Fragment that provides the UI for defining a new or editing existing custom vehicle details.
 *
 * This fragment handles the capture and editing of custom vehicle information, including brand,
 * model, battery size, range, and charging speed. It can be used for both creating a new custom
 * vehicle and editing an existing one, based on the screen mode parameter.
 *
 * @property viewModelFactory Factory for creating the ViewModel instance.
 * @property navigator Used for handling navigation events within the app.
 * @property host Reference to the parent activity implementing the GraphEvent interface.
 */
class UserDefinedCarFragment: BaseFragment() {
	@Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory

	@Inject
	lateinit var navigator: NavigationHandler

	private var composeView: View? = null
	private var host: GraphEvent? = null

	override val appBarNavIcon: AppBarNavIcon
		get() = AppBarNavIcon.BACK_ARROW_BLACK

	private val viewModel: CustomCarViewModel by viewModels { viewModelFactory }

	/**
	 * Called when the fragment is first attached to its host activity.
	 *
	 * Initializes dependency injection, sets up navigation handling, and retrieves vehicle data
	 * from the bundle arguments. The vehicle data is passed to the ViewModel for display and editing.
	 *
	 * @param context The Context this fragment is being attached to.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)

		// Injection must run before anything touches viewModel, because the lazy viewModels
		// delegate reads the lateinit viewModelFactory on first access and would throw if it were
		// still unset.
		FragmentInjector.inject(this)
		collectNavigation(viewModel, navigator)
		host = activity as? GraphEvent
		// A missing key comes through as the text "null", because toString() on a null String?
		// returns "null". The same applies to each string read below.
		val carId = requireArguments().getString("car_id").toString()
		val carBrandName = requireArguments().getString("car_brand_name").toString()
		// The brand stays editable unless the caller passed false explicitly.
		val isBrandEditable = requireArguments().getBoolean("car_brand_editable", true)
		val carModelName = requireArguments().getString("car_model_name").toString()
		val carBatterySize = requireArguments().getString("car_battery_size").toString()
		val carMaxRange = requireArguments().getString("car_max_range").toString()
		val carMaxChargingSpeed = requireArguments().getString("car_max_charging_speed").toString()
		// If no mode was supplied, the screen falls back to creating a new vehicle.
		val screenMode = requireArguments().getParcelable<ScreenMode>("car_screen_mode") ?: ScreenMode.CREATE
		val isSwitchingVehicle = requireArguments().getBoolean("car_switching_vehicle", false)

		viewModel.setCarDetails(
			carId = carId,
			brandName = carBrandName,
			brandNameEditable = isBrandEditable,
			modelName = carModelName,
			batterySize = carBatterySize,
			maxRange = carMaxRange,
			maxChargingSpeed = carMaxChargingSpeed,
			screenMode = screenMode,
			switchingVehicle = isSwitchingVehicle
		)
	}

	/**
	 * Creates and returns the view hierarchy associated with the fragment.
	 *
	 * Inflates the custom vehicle screen using Jetpack Compose. The screen displays a form for entering
	 * custom vehicle details and handles user interactions such as updating fields, submitting the form
	 * and dismissing the snackbar.
	 *
	 * @param inflater The LayoutInflater used to inflate views.
	 * @param container The parent view that this fragment's UI should be attached to.
	 * @param savedInstanceState Bundle containing the fragment's previously saved state, if any.
	 * @return The view for the fragment's user interface.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		ComposeView(requireContext()).apply {
			// The composition is released when the fragment's view is destroyed, not when it
			// detaches. This lets a back-stacked fragment recreate its view without holding a
			// stale composition.
			setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
			setContent {
				// Collection pauses while the view lifecycle is below STARTED, so no state updates
				// are processed in the background.
				val pageState = viewModel.currentPageState.collectAsStateWithLifecycle().value

				userDefinedCarScreen(
					state = pageState as CustomCarViewModel.UiState,
					onBackSelected = { viewModel.emitNavigationEvent() },
					onCarBrandChange = { viewModel.onEvent(CustomCarViewModel.BrandChangedEvent(it)) },
					onCarModelNameChange = { viewModel.onEvent(CustomCarViewModel.ModelChangedEvent(it)) },
					onBatterySizeChange = { viewModel.onEvent(CustomCarViewModel.BatterySizeChangedEvent(it)) },
					onMaxRangeChange = { viewModel.onEvent(CustomCarViewModel.MaxRangeChangedEvent(it)) },
					onMaxChargingSpeedChanged = { viewModel.onEvent(CustomCarViewModel.MaxChargingChangedEvent(it)) },
					onConfirmClicked = { viewModel.onEvent(CustomCarViewModel.SubmitEvent) },
					onSnackbarDismissed = viewModel::onDismiss
				)
			}
		}.also { this.composeView = it }

	override fun onStop() {
		super.onStop()

		// The activity overlay is dismissed here only outside the single-activity setup.
		if (isNotSingleActivity()) {
			dismissActivityOverlay()
		}
	}

	companion object {
		fun newInstance(
			carId: String,
			brandName: String,
			isBrandEditable: Boolean,
			modelName: String,
			batterySize: String,
			maxRange: String,
			maxChargingSpeed: String,
			screenMode: ScreenMode,
			isSwitchingVehicle: Boolean
		) = UserDefinedCarFragment().apply {
			// These keys must match the ones read in onAttach exactly; a mismatch silently yields
			// the defaults or "null" text. screenMode goes in as a Parcelable because onAttach
			// reads it back with getParcelable.
			arguments = bundleOf(
				"car_id" to carId,
				"car_brand_name" to brandName,
				"car_brand_editable" to isBrandEditable,
				"car_model_name" to modelName,
				"car_battery_size" to batterySize,
				"car_max_range" to maxRange,
				"car_max_charging_speed" to maxChargingSpeed,
				"car_screen_mode" to screenMode,
				"car_switching_vehicle" to isSwitchingVehicle,
			)
		}
	}
}
