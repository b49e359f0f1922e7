package app.fenrania

import app.data.PendingRequest
import io.dalvevio.android.charge.device.model.FenraNiaDTO
import io.dalvevio.android.charge.device.model.FenraNiaSettings
import io.dalvevio.android.charge.device.model.ChargerAdvancedSettingsDTO
import io.dalvevio.android.charge.device.model.InstallerAccessPermission
import zc.a_2
import zc.f_2
import zc.o_2
import zc.p_2
import zc.s_2

interface FenraNiaApi {

    /**
     * No response body is expected; the result type is Unit.
     */
    @o_2("v1/chargeDevices/{id}/manipulateInstallerAccess")
    fun setInstallerAccess(
        @s_2("id") fenraNiaId: String,
        @a_2 installerAccessPermission: InstallerAccessPermission,
    ): PendingRequest<Unit>

    @f_2("v1/chargeDevices/{id}/advancedSettings")
    fun getAdvancedSettings(@s_2("id") fenraNiaId: String): PendingRequest<ChargerAdvancedSettingsDTO>

    /**
     * Like setInstallerAccess, this returns Unit.
     */
    @o_2("v1/chargeDevices/{id}/unlink")
    fun unlinkDevice(@s_2("id") fenraNiaId: String): PendingRequest<Unit>

    /**
     * Unlike unlink, this returns the linked device as a DTO.
     */
    @p_2("v1/chargeDevices/{id}/link")
    fun linkDevice(@s_2("id") fenraNiaId: String): PendingRequest<FenraNiaDTO>

    /**
     * The response has the same type as the settings sent.
     */
    @p_2("v1/chargeDevices/{id}/appSettings")
    fun updateAppSettings(
        @s_2("id") fenraNiaId: String,
        @a_2 fenraNiaSettings: FenraNiaSettings,
    ): PendingRequest<FenraNiaSettings>
}
