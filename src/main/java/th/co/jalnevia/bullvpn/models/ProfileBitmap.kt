/*
 * Pairs a string key with a bitmap that may be null.
 */
package th.co.jalnevia.bullvpn.models

import android.graphics.Bitmap

data class ProfileBitmap(
    val key: String,
    val bitmap: Bitmap?
)
