package app.electricity

import io.dalvevio.android.electricity.model.CustomTariffBodyDTO
import io.dalvevio.android.electricity.model.CustomTariffResponseDTO
import io.dalvevio.android.electricity.model.TariffInfoContainerDTO
import zc.a_2
import zc.f_2
import zc.o_2
import zc.t_2

interface CustomTariffApi {

    /**
     * Both paths sit under users/me, so results are for the calling account only.
     */
    @f_2("v1/users/me/currentTariffInfo")
    fun getCurrentTariffInfo(
        @t_2("localeCode") localeCode: String
    ): D9.f_2<TariffInfoContainerDTO>

    /**
     * The whole CustomTariffBodyDTO is sent as the request body.
     */
    @o_2("v1/users/me/custom-tariff")
    fun createCustomTariff(
        @a_2 customTariffBodyDto: CustomTariffBodyDTO,
    ): D9.f_2<CustomTariffResponseDTO>
}
