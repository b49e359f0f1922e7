package app.electricity

import io.dalvevio.android.electricity.model.ElectricitySupplierDTO
import io.dalvevio.android.electricity.model.ElectricityTariffDTO
import io.dalvevio.android.electricity.model.NextActiveTimeslotsDTO
import zc.f_2
import zc.o_2
import zc.s_2
import zc.t_2

/**
 * Paths are relative to the client's base URL; every call takes tariffServiceVersion except
 * selectTariff and getMaxPriceTimeslots.
 */
interface ElectricityTariffApi {

    @f_2("v1/electricitySuppliers")
    fun getSuppliers(
        @t_2("tariffServiceVersion") tariffServiceVersion: Int,
    ): D9.f_2<List<ElectricitySupplierDTO>>

    /**
     * Same path as getFilteredTariffs; that call only adds the tariffGroupingId and filter
     * parameters.
     */
    @f_2("v1/electricitySuppliers/{supplierId}/electricityTariffs")
    fun getTariffs(
        @s_2("supplierId") electricitySupplierId: String,
        @t_2("tariffServiceVersion") tariffServiceVersion: Int,
        @t_2("localeCode") localeCode: String,
    ): D9.f_2<List<ElectricityTariffDTO>>

    @f_2("v1/electricitySuppliers/{supplierId}/electricityTariffs")
    fun getFilteredTariffs(
        @s_2("supplierId") electricitySupplierId: String,
        @t_2("tariffServiceVersion") tariffServiceVersion: Int,
        @t_2("localeCode") localeCode: String,
        @t_2("tariffGroupingId") tariffGroupingId: String,
        @t_2("filter") filter: String,
    ): D9.f_2<List<ElectricityTariffDTO>>

    /**
     * The path is under users/me, so the selection applies to the caller's account, and no body
     * comes back.
     */
    @o_2("v1/users/me/electricitySuppliers/{supplierId}/electricityTariffs/{tariffId}")
    fun selectTariff(
        @s_2("supplierId") electricitySupplierId: String,
        @s_2("tariffId") electricityTariffId: String,
    ): D9.f_2<Unit>

    /**
     * maxPrice is sent as a Float parameter; the result describes timeslots for that supplier and
     * tariff.
     */
    @f_2("v1/electricitySuppliers/{supplierId}/electricityTariffs/{tariffId}/checkMaxPriceTimeslots")
    fun getMaxPriceTimeslots(
        @s_2("supplierId") electricitySupplierId: String,
        @s_2("tariffId") electricityTariffId: String,
        @t_2("maxPrice") maxPrice: Float
    ): D9.f_2<NextActiveTimeslotsDTO>
}
