/*
 * Allows rating only for a paying user who has not reviewed yet.
 */
package th.co.jalnevia.bullvpn.utils

import android.content.Context

import th.co.jalnevia.bullvpn.UserPreferences

object RatingUtils {
    fun isUserCanRate(context: Context): Boolean {
        val isReview: Boolean = UserPreferences.isUserReview(context)
        return if (UserPreferences.isPay(context) && !isReview) {
            true
        } else false
    }
}
