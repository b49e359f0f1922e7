/*
 * Builds the max-charge drawer's content from the current charge session, tariff info and device
 * solar mode, and turns a button tap into a max-charge target update. refreshDrawerState stores
 * the session id that onButtonClicked later sends, so it must run before any click. While the
 * update runs the button is BUSY, and it is set back to ENABLED on failure.
 */
package app.charge

import app.charge.TariffInfoProvider as ChargeRelatedInfoSectionState
import app.charge.state.ExceptionState
import app.charge.state.Success
import app.charge.state.TextResource
import app.charge2.ChargeTarget
import app.charge3.ChargeSessionRepository2
import app.fenrania.FenraNiaRepository
import app.home.viewmodel.HomeScreenViewModel
import io.dalvevio.android.R
import io.dalvevio.android.charge.solar.domain.SolarMode
import io.dalvevio.android.common.viewmodel.ButtonState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

class ChargeDrawerViewModel @javax.inject.Inject constructor(
    private val chargeSessionRepository: ChargeSessionRepository2,
    private val chargeRelatedInfoSectionState: ChargeRelatedInfoSectionState,
    private val fenraNiaRepository: FenraNiaRepository,
    homeDrawerState: MutableStateFlow<HomeScreenViewModel.DrawerState>
) : HomeScreenViewModel.BottomDrawerInteractor(homeDrawerState) {

    /**
     * Set only in refreshDrawerState; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chargeSessionId: String

    /**
     * Each flow is read once with first(), so the drawer is a snapshot, and this suspends until
     * every flow has emitted.
     */
    suspend fun refreshDrawerState() {
        val showIOGInfo = chargeRelatedInfoSectionState().first()
            .showIOGTariffInfo
        val chargeSession = chargeSessionRepository.chargeStatusFlow().first()
        chargeSessionId = chargeSession.sessionId
        val device = fenraNiaRepository.fenraNiaFlow().first()

        // When optionalSettings is null, fromValue receives null.
        val mode = SolarMode.fromValue(device.optionalSettings?.solarMode)

        setDrawerState(
            ChargeDrawerState(
                buttonState = ButtonState.ENABLED,
                firstParagraph = TextResource(
                    resId = if (mode == SolarMode.PURE_SOLAR || mode == SolarMode.ZERO_EXPORT) {
                        R.string.Solar_ChargingScreen_MaxChargeDrawer_FirstParagraph
                    } else {
                        R.string.ChargingScreen_MaxChargeDrawer_FirstParagraph
                    }
                ),
                secondParagraph = TextResource(
                    resId = if(showIOGInfo) {
                        R.string.ChargingScreen_MaxChargeDrawer_SecondParagraph_IOG
                    } else {
                        R.string.ChargingScreen_MaxChargeDrawer_SecondParagraph

                    }
                )
            )


        )
    }

    suspend fun onButtonClicked(): HomeScreenViewModel.DrawAction {
        // A tap that arrives after the drawer has closed changes nothing.
        if (!isDrawerVisible()) {
            return HomeScreenViewModel.DrawNoOp
        }

        val drawerState = this.drawerState<ChargeDrawerState>()

        // Ignores repeat taps while an update is in flight, so only one target update runs at a
        // time.
        if (drawerState.buttonState == ButtonState.BUSY) {
            return HomeScreenViewModel.DrawNoOp
        }

        // BUSY is set before the suspending call, so a second tap during it hits the guard above.
        updateDrawerState {
            drawerState.copy(buttonState = ButtonState.BUSY)
        }

        // Sends the session id captured at the last refresh, with max charge switched on.
        val result = chargeSessionRepository.updateChargeTarget(
            ChargeTarget(
                chargeSessionId = chargeSessionId,
                maxCharge = true
            )
        )

        return when (result) {
            is Success -> {
                // On success the button is not reset here; refreshDrawer runs and success is
                // reported.
                refreshDrawer()
                HomeScreenViewModel.DrawOpSuccess
            }

            is ExceptionState -> {
                // Reads the current state again instead of the earlier snapshot, so only the
                // button field is reverted.
                updateDrawerState {
                    drawerState<ChargeDrawerState>().copy(
                        buttonState = ButtonState.ENABLED
                    )
                }
                HomeScreenViewModel.Failure(result)
            }
        }
    }

}
