/*
 * Shows a car brand's web sign-in page in a WebView and waits for the page to redirect to a
 * callback URL. When that redirect happens, the request is turned into credentials that the shared
 * MyEVsViewModel uses to fetch the user's cars. The arguments bundle is built by createArguments
 * and read in onCreateView, where the binding is also inflated. onActivityCreated then reads it
 * again and wires up the WebView. A successful fetch goes through onCarsLoaded. For the RECONNECT
 * journey this leads to selectMatchingCar and linkCar; otherwise it opens the car-model selection
 * screen. The host activity's Refreshable retry is called when loading starts and refresh when it
 * ends.
 */
package io.dalvevio.android.car.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.di.BaseFragment
import app.binding.CarSignInWebViewBinding
import car.ui.ChargeTargets
import app.navigation.GotoSelectCarScreen
import io.dalvevio.android.R
import io.dalvevio.android.car.model.ApiCarLinkDTO
import io.dalvevio.android.car.model.AuthenticationState
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.model.CarApiAuthCredentials
import io.dalvevio.android.car.model.CarAuthContext
import io.dalvevio.android.car.model.CarAuthDataItems
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.navigate.ConfigureEVJourney
import io.dalvevio.android.repo.Resource
import io.dalvevio.android.repo.network.RequestDTO
import io.dalvevio.android.user.model.UserDB
import io.dalvevio.android.util.network.HttpMethod
import io.dalvevio.android.util.ui.AppBarNavIcon
import io.dalvevio.android.util.ui.LegacySnackbarHost
import io.dalvevio.android.util.ui.LegacySnackbarType
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.di.Refreshable
import app.car.mapping.toCarModelDto
import app.navigation.HomeDestination
import app.navigation.NavigationHandler
import app.charge.state.RemoteDataFlows
import app.util.map.ScreenNames
import app.support.getPreviousBackStackName
import app.support.isNotSingleActivity
import app.car.edit.MyEVsViewModel

/**
 * Declared open, and createArguments is protected, so subclasses can build the same argument
 * bundle and reuse this sign-in flow.
 */
open class CarWebSignInFragment : BaseFragment() {
    /**
     * Assigned only in onCreateView, so onActivityCreated and any click handlers must run after
     * the view exists.
     */
    private lateinit var binding: CarSignInWebViewBinding

    @Inject
    lateinit var carRepository: CarRepository
    private val navIcon = AppBarNavIcon.BACK_ARROW_GREEN
    private var listener: ChargeTargets? = null

    @Inject
    lateinit var navigator: NavigationHandler

    /**
     * onCarsLoaded clears and refills this injected list in place, so every holder of the same
     * list instance sees the newly fetched cars.
     */
    @Inject
    lateinit var cachedCars: ArrayList<Car>

    private lateinit var authContext: CarAuthContext

    private lateinit var carBrand: CarBrand
    private lateinit var authState: AuthenticationState
    /**
     * Nullable because it is read with a safe cast; it stays null if the bundle entry is absent or
     * is not a ConfigureEVJourney.
     */
    private var journey: ConfigureEVJourney? = null
    private var carId: String? = null
    /**
     * Filled asynchronously from userFlow, so it is null until the first emission; signIn then
     * sends an empty user id.
     */
    private var currentUser: UserDB? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so its cars and userFlow are shared with other fragments in the same
     * activity.
     */
    private val authViewModel: MyEVsViewModel by activityViewModels { viewModelFactory }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        listener = activity as? ChargeTargets

        // Reads the same arguments that onCreateView already read; the !! throws if the parcelable
        // entries are missing.
        authContext = requireArguments().getParcelable<CarAuthContext>(ARG_AUTH_CONTEXT)!!
        carBrand = requireArguments().getParcelable<CarBrand>(ARG_CAR_BRAND)!!
        authState = requireArguments().getSerializable(ARG_AUTH_STATE) as AuthenticationState
        journey = requireArguments().getSerializable(ARG_NATIVE_SIGN_IN_BUTTON_PRESSED) as? ConfigureEVJourney

        setHasOptionsMenu(true)

        // Collecting in the view lifecycle scope stops updates to currentUser when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            authViewModel.userFlow.collect { user ->
                currentUser = user
            }
        }

        // JavaScript and DOM storage are switched on before the sign-in page loads, because the
        // page may need them to work.
        with(binding.webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
        }
        // The cast fails if the context has no WEBVIEW_URL entry or the entry is not a String.
        binding.webView.loadUrl(
            authContext.data[CarAuthDataItems.WEBVIEW_URL] as String
        )

        binding.webView.webViewClient = object : WebViewClient() {
            // Calls Refreshable.refresh when a page finishes loading, paired with retry in
            // onPageStarted.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                (activity as? Refreshable)?.refresh()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                (activity as? Refreshable)?.retry()
            }

            // Returning true stops the WebView from loading the URL itself; returning false lets
            // it navigate normally.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (request == null) {
                    return false
                }

                val url = request.url.toString()
                val callbackUrl = authContext.data[CarAuthDataItems.WEBVIEW_CALLBACK_URL] as String
                // The provider redirects to the callback URL once the user has signed in
                if (url.contains(callbackUrl)) {
                    // The intercepted request's method, headers (an empty map if there are none)
                    // and full URL are passed on. HttpMethod.valueOf throws if the method name is
                    // not one of its constants.
                    signIn(
                        RequestDTO(
                            HttpMethod.valueOf(request.method),
                            null,
                            request.requestHeaders ?: hashMapOf(),
                            request.url.toString(),
                            false
                        )
                    )
                    return true
                }
                return false
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The skip menu is inflated only in the Launch state; in any other state the toolbar gets
        // no options menu.
        if (authState == AuthenticationState.Launch) {
            inflater.inflate(R.menu.car_setup_intro, menu)
            val menuItem = menu.findItem(R.id.skipMI)
            // A custom action view handles its own clicks, so the click is forwarded by hand to
            // onOptionsItemSelected.
            menuItem?.actionView?.setOnClickListener { onOptionsItemSelected(menuItem!!) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater argument, and
        // does not attach to container.
        binding = CarSignInWebViewBinding.inflate(layoutInflater)

        authContext = requireArguments().getParcelable<CarAuthContext>(ARG_AUTH_CONTEXT)!!
        carBrand = requireArguments().getParcelable<CarBrand>(ARG_CAR_BRAND)!!
        authState = requireArguments().getSerializable(ARG_AUTH_STATE) as AuthenticationState
        journey = requireArguments().getSerializable(ARG_NATIVE_SIGN_IN_BUTTON_PRESSED) as? ConfigureEVJourney
        carId = requireArguments().getString(ARG_CAR_ID)

        binding.appBar.visibility = View.VISIBLE
        binding.toolbar.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back_green, null)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.skipButton.visibility = View.VISIBLE
        // In PAIR and RECONNECT journeys the same button acts as a cancel action, so only its
        // label changes here.
        if (journey == ConfigureEVJourney.PAIR || journey == ConfigureEVJourney.RECONNECT) {
            binding.skipButton.text = getString(R.string.action_cancel_camelcase)
        }

        binding.skipButton.setOnClickListener {
            // Only the ADD journey returns to car selection for the same brand. Every other
            // journey, including a null journey, reports CancelReauth and goes home.
            if (journey == ConfigureEVJourney.ADD) {
                val errorReporter = errorReporter()
                errorReporter.report(
                    ScreenNames.forClass(javaClass.simpleName),
                    "SkipPairing"
                )

                navigator.navigate(
                    GotoSelectCarScreen(carBrand, ConfigureEVJourney.ADD),
                    requireActivity()
                )
            } else {
                val errorReporter = errorReporter()
                errorReporter.report(
                    ScreenNames.forClass(javaClass.simpleName),
                    "CancelReauth"
                )

                navigator.navigate(HomeDestination.HOME, requireActivity())
            }
        }
        return binding.root
    }

    override val appBarNavIcon: AppBarNavIcon? get() = navIcon

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Skipping from the Launch menu restarts at the startup activity instead of the car setup
        // screens.
        return if (item.itemId == R.id.skipMI) {
            navigator.launchStartupActivity(requireActivity())
            errorReporter().report(
                ScreenNames.forClass(javaClass.simpleName),
                "Select_Skip"
            )
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        errorReporter().reportWithActivity(
            activity,
            ScreenNames.forClass(javaClass.simpleName),
            previousScreenClassName = parentFragmentManager.getPreviousBackStackName()
        )
    }

    /**
     * Calls refresh when the fragment stops, so the activity is not left after a retry call made
     * during page or fetch loading.
     */
    override fun onStop() {
        super.onStop()

        (activity as? Refreshable)?.refresh()
    }

    private fun onCarsLoaded() {
        // Reads the cars from the view model rather than from the observed resource, so it depends
        // on fetchCars having stored them there first.
        val cars = authViewModel.cars
        // With no cars, an error snackbar is shown and cachedCars keeps its previous contents.
        if (cars.isNullOrEmpty()) {
            (activity as? LegacySnackbarHost)?.let { snackbarHost ->
                snackbarHost.displaySnackbar(
                    message = getString(R.string.car_link_error_no_cars),
                    type = LegacySnackbarType.ERROR,
                )
            }
            return
        }
        cachedCars.clear()
        cachedCars.addAll(cars)
        // RECONNECT tries to relink an existing car directly; any other journey, null included,
        // lets the user pick a model.
        if (journey == ConfigureEVJourney.RECONNECT) {
            selectMatchingCar(cars)
        } else {
            navigator.showSelectCarModelScreen(requireActivity(), cars, carBrand, journey, carId)
        }
        (activity as? Refreshable)?.refresh()
    }

    private fun selectMatchingCar(cars: List<Car>) {
        // Takes the first car whose model brand id equals this brand's id. If none matches,
        // nothing is linked and no message is shown.
        val matchingCar = cars.firstOrNull { it.model.brand?.id == carBrand.id }
        matchingCar?.let { car ->
            val linkDto = ApiCarLinkDTO(
                authId = car.authId!!,
                manufacturerId = car.manufacturerId,
                model = car.model.toCarModelDto(),
                name = car.name!!,
                vin = car.vin!!
            )
            // Without a carId argument the matching car is not linked.
            carId?.let { id ->
                linkCar(linkDto, id)
            }
        }
    }

    /**
     * Runs in the fragment's lifecycleScope. On failure it reports Fail_CarLink_Failed and shows a
     * generic error snackbar; on success it opens the EV details for this brand.
     */
    private fun linkCar(carLinkDto: ApiCarLinkDTO, carId: String) = lifecycleScope.launch {
        RemoteDataFlows.handleDataResult(
            carRepository.linkApiCar(carLinkDto, carId),
            onError = {
                errorReporter().reportEvent(
                    ScreenNames.forClass(this@CarWebSignInFragment.javaClass.simpleName),
                    "Fail_CarLink_Failed"
                )
                (activity as? LegacySnackbarHost)?.let { snackbarHost ->
                    snackbarHost.displaySnackbar(
                        message = getString(R.string.unspecified_error),
                        type = LegacySnackbarType.ERROR,
                    )
                }
            },
            onSuccess = { navigator.showEvDetails(requireActivity(), carBrand.name, journey!!) }
        )
    }

    /**
     * Called from shouldOverrideUrlLoading once the callback redirect is seen; the intercepted
     * request is the only credential data passed in.
     */
    fun signIn(requestDTO: RequestDTO) {
        errorReporter().report(
            screenName = ScreenNames.forClass(javaClass.simpleName),
            action = "SignIn"
        )
        val context = authContext.sessionContext

        // Only the request and the session context from authContext are filled; the other
        // credential fields are left null.
        val credentials =
            CarApiAuthCredentials(
                null,
                null,
                null,
                null,
                requestDTO,
                context
            )
        // Uses an empty user id when userFlow has not emitted yet.
        val fetchCars = authViewModel
            .fetchCars(
                userId = currentUser?.id ?: "",
                authCredentials = credentials,
                carBrand = carBrand
            )
        // Observes with the fragment as lifecycle owner. Each signIn call adds a new observer to
        // the LiveData returned by that call.
        fetchCars.observe(this, { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> {
                    (activity as? Refreshable)?.retry()
                }

                Resource.Status.SUCCESS -> {
                    (activity as? Refreshable)?.refresh()
                    onCarsLoaded()
                }

                Resource.Status.ERROR -> {
                    (activity as? Refreshable)?.refresh()
                    // A 403 shows the server's error message, falling back to an empty string. Any
                    // other error shows the fixed wrong-credentials text.
                    if (resource.error?.code == 403) {
                        errorReporter().reportEvent(
                            ScreenNames.forClass(javaClass.simpleName),
                            "Fail_CarWebSignIn_FORBIDDEN"
                        )
                        (activity as? LegacySnackbarHost)?.let { snackbarHost ->
                            snackbarHost.displaySnackbar(
                                message = resource.error?.message ?: "",
                                type = LegacySnackbarType.ERROR,
                            )
                        }

                    } else {
                        errorReporter().reportEvent(
                            ScreenNames.forClass(javaClass.simpleName),
                            "Fail_CarWebSignIn_check_credentials"
                        )

                        // When isNotSingleActivity is true, the error goes through the activity's
                        // snackbar host; otherwise a short Toast is shown.
                        if (this.isNotSingleActivity()) {
                            (activity as? LegacySnackbarHost)?.let { snackbarHost ->
                                snackbarHost.displaySnackbar(
                                    message = getString(R.string.sign_in_error_wrong_credentials),
                                    type = LegacySnackbarType.ERROR,
                                )
                            }
                        } else {
                            Toast.makeText(
                                requireContext(),
                                R.string.sign_in_error_wrong_credentials,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                else -> {}
            }
        })
    }

    companion object {
        private const val ARG_AUTH_CONTEXT = "auth_context"
        private const val ARG_CAR_BRAND = "car_brand"
        private const val ARG_AUTH_STATE = "auth_state"
        /**
         * Despite its name, this key stores the ConfigureEVJourney value.
         */
        private const val ARG_NATIVE_SIGN_IN_BUTTON_PRESSED = "configure_ev_button_pressed"
        private const val ARG_CAR_ID = "car_id"

        @JvmStatic
        protected fun createArguments(
            authContext: CarAuthContext,
            carBrand: CarBrand,
            state: AuthenticationState,
            configureEVJourney: ConfigureEVJourney,
            carId: String?

        ) = bundleOf(
            ARG_AUTH_CONTEXT to authContext,
            ARG_CAR_BRAND to carBrand,
            ARG_AUTH_STATE to state,
            ARG_NATIVE_SIGN_IN_BUTTON_PRESSED to configureEVJourney,
            ARG_CAR_ID to carId
        )

        @Suppress(
            "LongParameterList"
        )
        /**
         * Creates the fragment with all five arguments in its bundle; carId may be null, in which
         * case the RECONNECT linking step is skipped.
         */
        fun newInstance(
            authContext: CarAuthContext,
            carBrand: CarBrand,
            state: AuthenticationState,
            configureEVJourney: ConfigureEVJourney,
            carId: String?
        ): CarWebSignInFragment =
            CarWebSignInFragment().apply {
                arguments = createArguments(authContext, carBrand, state, configureEVJourney, carId)
            }

    }
}
