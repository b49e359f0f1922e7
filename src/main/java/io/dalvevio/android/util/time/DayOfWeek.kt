/*
 * Lists the seven weekdays with 1-based numbering, MONDAY as 1 and SUNDAY as 7, taken from
 * declaration order. The companion's of maps a number back to a constant, and next builds on
 * getValue and of to step forward, wrapping at the end of the week. Parcelling writes only the
 * constant's name, which ParcelCreator reads back through valueOf, so renaming a constant breaks
 * values already parcelled.
 */
package io.dalvevio.android.util.time

import android.os.Parcel
import android.os.Parcelable

enum class DayOfWeek (
) : Parcelable{
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    fun getDisplayName(abbreviated: Boolean): String {
        val displayName = this.toString().lowercase().capitalize()
        // The abbreviation keeps the first two letters of the capitalised name, so TUESDAY gives
        // "Tu".
        return if (abbreviated) displayName.substring(0, 2) else displayName
    }

    fun getValue(): Int {
        return ordinal + 1
    }

    fun next(): DayOfWeek {
        // SUNDAY (7) wraps to MONDAY (1); every other day maps to value plus one.
        return of(if (getValue() == 7) 1 else getValue() + 1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DayOfWeek> = ParcelCreator()

        private val ENUMS = values()

        fun of(value: Int): DayOfWeek {
            // Only 1 to 7 are accepted; 0 or 8 throw rather than wrap.
            if (value < 1 || value > 7) {
                throw RuntimeException("Invalid value for DayOfWeek: $value")
            } else {
                return ENUMS[(value - 1)]
            }
        }
    }

    class ParcelCreator : Parcelable.Creator<DayOfWeek> {
        override fun createFromParcel(parcel: Parcel): DayOfWeek {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DayOfWeek?> {
            return arrayOfNulls(size)
        }
    }
}
