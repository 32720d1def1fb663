/*
 * Holds a country name, an optional ip and an isSmart flag, and makes them Parcelable so they can
 * be written to and rebuilt from an Android Parcel.
 */
package th.co.jalnevia.bullvpn.entity

import android.os.Parcel
import android.os.Parcelable

data class SimpleCountry(val country: String, val ip: String?, val isSmart:Boolean = false) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in the order createFromParcel reads them, so reordering either side
        // corrupts the rebuilt object.
        dest.writeString(country)
        dest.writeString(ip)
        // The Boolean travels as an int: 1 for true, and any nonzero value reads back as true.
        dest.writeInt(if (isSmart) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SimpleCountry?> {
        override fun createFromParcel(parcel: Parcel): SimpleCountry {
            // The !! throws if the country string read back is null.
            return SimpleCountry(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SimpleCountry?> {
            return arrayOfNulls(size)
        }
    }

}
