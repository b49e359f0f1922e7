package app.fenrania

import app.data.PendingRequest
import io.dalvevio.android.charge.device.model.ChargerStatus
import zc.p_2
import zc.s_2
import zc.t_2

/**
 * Charger API endpoints
 */

interface FenraNiaWifiApi {

    /**
     * The response is a ChargerStatus rather than Unit.
     */
    @p_2("v1/chargeDevices/{id}/wifi-ssid")
    fun setWifiSsid(
        @s_2("id") fenraNiaId: String,
        @t_2("ssid") ssId: String,
    ): PendingRequest<ChargerStatus>
}
