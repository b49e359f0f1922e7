/*
 * Converts a tariff summary and an optional user-defined daily tariff into their database forms.
 * toDB maps tariffInfo to TariffInfoDB and userDefinedDailyTariff to TariffDetails, leaving either
 * null when its source is null. Both go into one TariffInfoContainerDB, and the given resolver
 * handles the localized text in period groups and filters.
 */
package io.dalvevio.android.electricity.model

import app.tariffs.TariffDetails
import app.tariffs.TariffInfoContainerDB
import app.tariffs.TariffInfoDB
import io.dalvevio.android.util.DTO
import welmerel.LocalizedStringResolver

data class TariffInfoContainerDTO(
	var tariffInfo: TariffInfo? = null,
	val userDefinedTariff: UserDefinedTariff? = null,
	val userDefinedDailyTariff: UserDefinedDailyTariff? = null,
): DTO{

	fun toDB(rawStringTranslator: LocalizedStringResolver): TariffInfoContainerDB {

		val dbTariffInfo = tariffInfo?.run{
			TariffInfoDB(
				cheapestPeriod?.toDB(),
				distinctPrices,
				dsrTariff,
				highestPrice.toDB(),
				logoUrl,
				lowestPrice.toDB(),
				ArrayList(periodGroups.map { grp -> grp.toDB(rawStringTranslator) }),
				tariffName,
				supplier?.toDB(),
				ArrayList(filters.orEmpty().map { fltr -> fltr.toDB(rawStringTranslator) })
			)
		}

		val dbUserDefinedDailyTariff = userDefinedDailyTariff?.run{
			TariffDetails(
				id,
				supplierId,
				supplierDisplayName,
				currencyCode,
				timeZone,
				dstSensitive,
				defaultPrice,
				ArrayList(pricingSchedule)
			)
		}

		return TariffInfoContainerDB(
			1,
			dbTariffInfo,
			dbUserDefinedDailyTariff
		)
	}
}
