/*
 * Two screen modes, CREATE and EDIT, made Parcelable: each is written as its name string and
 * rebuilt by CREATOR through valueOf, so renaming a constant breaks reading parcels written under
 * the old name.
 */
package io.dalvevio.android.common.viewmodel

import android.os.Parcel
import android.os.Parcelable

enum class ScreenMode : Parcelable {
    CREATE,
    EDIT;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
    }

    class ScreenModeCreator : Parcelable.Creator<ScreenMode> {
        override fun createFromParcel(parcel: Parcel): ScreenMode {
            // A null string fails the !! check, and an unknown name makes valueOf throw.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ScreenMode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScreenMode> = ScreenModeCreator()
    }
}
