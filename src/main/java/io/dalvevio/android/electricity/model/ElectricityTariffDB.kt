package io.dalvevio.android.electricity.model

import app.util.map.CarInfoModel

/**
 * Tariff as held locally. roomId defaults to null and id is nullable, so code keying on either
 * must handle null. The price lists, period length, time zone and definition are var and can
 * change after construction.
 */
data class ElectricityTariffDB(

    //Local database ID
    val roomId:Int? = null,

    //Tariff ID
    val id : String?,

    //Energy supplier of this tariff
    val supplierId : String,

    val supplierDisplayName : String,

    var tariffDisplayName : String,

    val tariffDisplayInfo : String?,

    val tariffFullName : String?,

    val currencyUnit : String,

    val currencyCode : String,

    val logoUrl : String?,

    var weekdayTariff : List<Double>,

    var weekendTariff : List<Double>,

    var periodLengthInMinutes : Int,

    val hasSelectableFilters : Boolean,

    var timeZone : String?,

    var dualPricedTariff : Boolean?,

    //Store the definition of the selectable filters
    var definition : ElectricityTariffDefinitionDB?,

    val timeDependentPowerId : String?
): CarInfoModel {
    /**
     * Returns the full tariff name, else the display name followed by the display info,
     *  else the display name; used for filtering
     */
    override fun getFilterByProperty() = tariffFullName ?: (tariffDisplayInfo?.let { "$tariffDisplayName $tariffDisplayInfo" }) ?: tariffDisplayName
}
