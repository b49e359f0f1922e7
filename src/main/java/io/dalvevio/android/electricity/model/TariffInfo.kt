/*
 * Carries a tariff's pricing summary and moves it across Android Parcels by hand. writeToParcel
 * writes the fields in declaration order, with a count before each list and a presence flag before
 * the nullable filter list. TariffInfoCreator reads them back in exactly that order and shape, so
 * adding, removing or reordering a field means changing both methods together. Android finds the
 * creator through the static CREATOR field.
 */
package io.dalvevio.android.electricity.model

import android.os.Parcel
import android.os.Parcelable
import io.dalvevio.android.util.DTO

data class TariffInfo(
    val cheapestPeriod: TariffPeriod?,
    val distinctPrices: Int,
	val dsrTariff: Boolean,
    val highestPrice: Price,
    val logoUrl: String?,
    val lowestPrice: Price,
    val periodGroups: List<PeriodGroup>,
    val tariffName: String,
    val supplier: ElectricitySupplierDTO?,
	val filters: List<TariffFilterDTO>?,
) : Parcelable, DTO {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(cheapestPeriod)
        parcel.writeInt(distinctPrices)
        // The Boolean goes out as an int, 1 for true and 0 for false; the reader takes any
        // non-zero value as true.
        parcel.writeInt(if (dsrTariff) 1 else 0)
        parcel.writeSerializable(highestPrice)
        parcel.writeString(logoUrl)
        parcel.writeSerializable(lowestPrice)
        // The count tells the reader how many group entries follow; an empty list writes only 0.
        parcel.writeInt(periodGroups.size)
        periodGroups.forEach {
            parcel.writeSerializable(it)
        }
        parcel.writeString(tariffName)
        parcel.writeSerializable(supplier)
        // A leading flag tells whether the filter list is present
        if (filters == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The count comes after the flag, so a null list writes [0] and an empty list writes
            // [1, 0].
            parcel.writeInt(filters.size)
            filters.forEach {
                parcel.writeSerializable(it)
            }
        }
    }

    class TariffInfoCreator : Parcelable.Creator<TariffInfo> {
        override fun createFromParcel(parcel: Parcel): TariffInfo {
            val cheapestPeriod = parcel.readSerializable() as TariffPeriod?
            val distinctPrices = parcel.readInt()
            val isDsrTariff = parcel.readInt() != 0
            val highestPrice = parcel.readSerializable() as Price
            val logoUrl = parcel.readString()
            val lowestPrice = parcel.readSerializable() as Price
            val size = parcel.readInt()
            val periodGroups = ArrayList<PeriodGroup>(size)
            repeat(size) {
            	periodGroups.add(parcel.readSerializable() as PeriodGroup)
            }
            // tariffName is non-null when written, so a null here means the reads have fallen out
            // of step with the writes, and !! throws.
            val tariffName = parcel.readString()!!
            val supplier = parcel.readSerializable() as ElectricitySupplierDTO?
            val filters = if (parcel.readInt() == 0) null else run {
				val count = parcel.readInt()
				val result = ArrayList<TariffFilterDTO>(count)
				repeat(count) {
					result.add(parcel.readSerializable() as TariffFilterDTO)
				}
				result
			}
            return TariffInfo(cheapestPeriod, distinctPrices, isDsrTariff, highestPrice, logoUrl, lowestPrice, periodGroups, tariffName, supplier, filters)
        }

        override fun newArray(size: Int): Array<TariffInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TariffInfo> = TariffInfoCreator()
    }
}
