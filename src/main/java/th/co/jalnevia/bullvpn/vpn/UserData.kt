/*
 * Carries a username and password as a Parcelable, so both can travel inside an Intent or Bundle.
 */
package th.co.jalnevia.bullvpn.vpn

import android.os.Parcel
import android.os.Parcelable

class UserData(val username: String, val password: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(username)
        dest.writeString(password)
    }

    companion object CREATOR : Parcelable.Creator<UserData> {

        override fun createFromParcel(parcel: Parcel): UserData {
            // Reads the two strings in the order writeToParcel wrote them; a null string throws
            // here.
            return UserData(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UserData?> {
            return arrayOfNulls(size)
        }

    }
}
