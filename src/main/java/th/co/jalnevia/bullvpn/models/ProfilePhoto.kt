/*
 * Pairs a key with a non-null bitmap and an enable flag.
 */
package th.co.jalnevia.bullvpn.models

import android.graphics.Bitmap

data class ProfilePhoto(
    val key: String,
    val bitmap: Bitmap,
    val enable: Boolean
)
