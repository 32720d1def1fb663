/*
 * Ties each promotion name to a splash activity name, so a promotion name can be resolved to the
 * icon whose activity should be used.
 */
package th.co.jalnevia.bullvpn.models

enum class AppIcon(val promotionName: String, val activityName: String) {
    DEFAULT(
        promotionName = "",
        activityName = "th.co.jalnevia.bullvpn.DefaultSplash",
    ),
    PROMOTION(
        promotionName = "promotion",
        activityName = "th.co.jalnevia.bullvpn.PromotionSplash",
    ),
    SONGKRAN2026(
        promotionName = "songkran_2026",
        activityName = "th.co.jalnevia.bullvpn.Songkran2026Splash",
    ),
    HALLOWEEN2026(
        promotionName = "halloween_2026",
        activityName = "th.co.jalnevia.bullvpn.Halloween2026Splash",
    ),
    ;

    companion object {
        /**
         * Matching ignores case, so "Promotion" finds PROMOTION; a name matching no entry falls
         * back to DEFAULT instead of failing.
         */
        fun findAppIcon(promotionName: String): AppIcon =
            entries.find { it.promotionName.equals(promotionName, ignoreCase = true) } ?: DEFAULT

        /**
         * Every entry except DEFAULT, in declaration order: PROMOTION, SONGKRAN2026,
         * HALLOWEEN2026.
         */
        fun getPromotionIcons(): List<AppIcon> = entries.filter { it != DEFAULT }
    }
}
