/*
 * Stored tariff container keyed by id; its daily tariff can be replaced in place.
 */
package app.tariffs

data class TariffInfoContainerDB(
    val id: Int,
    val tariffInfo: TariffInfoDB?,
    var userDefinedDailyTariff: TariffDetails?
) {

    companion object

}
