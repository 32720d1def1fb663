package th.co.jalnevia.bullvpn.models

import org.joda.time.DateTime
import org.joda.time.Days

/**
 * updated is read as epoch milliseconds, and a null value makes isNew() return false.
 */
data class RecommendServer(val name: String, val ip: String, val sort: Int,
															var isFavourites: Boolean, var abbr: String, var updated: Long? = null,
															var isPremium: Boolean = false, var isDisabled:Boolean = false
) {
		/**
		 * True until two whole days have passed since the update. For example, 36 hours ago gives
		 * daysBetween 1, so the result is true.
		 */
		fun isNew(): Boolean = updated?.let { Days.daysBetween(DateTime(it), DateTime.now()).days <= 1 } ?: false
}
