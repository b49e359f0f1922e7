/*
 * Parcelable summary of a push message, holding title, subtitle, charger id and type so it can
 * travel between Android components in a Parcel. writeToParcel and the CREATOR's createFromParcel
 * must handle the four fields in the same order, or the values shift into the wrong properties.
 */
package io.dalvevio.android.messaging.model

import android.os.Parcel
import android.os.Parcelable
import io.dalvevio.android.util.DTO

data class PushMessageInfo(
    val messageTitle: String?,
    val messageSubtitle: String?,
    val chargerId: String,
    val pushMessageType: PushMessageType
) : DTO, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageTitle)
        parcel.writeString(messageSubtitle)
        parcel.writeString(chargerId)
        // The type is stored by name and restored with valueOf, which throws for a name that is
        // not a PushMessageType constant.
        parcel.writeString(pushMessageType.name)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushMessageInfo> = PushMessageInfoParcelCreator();
    }

    class PushMessageInfoParcelCreator : Parcelable.Creator<PushMessageInfo> {
        override fun createFromParcel(parcel: Parcel): PushMessageInfo {
           // Reads in write order. The !! assertions throw if chargerId or the type name comes
           // back null.
           return PushMessageInfo(parcel.readString(), parcel.readString(), parcel.readString()!!, PushMessageType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<PushMessageInfo?> {
            return arrayOfNulls(size)
        }

    }
}
