/*
 * Country entry with name, abbreviation and mutable flags, collecting recommended servers through
 * addServer.
 */
package th.co.jalnevia.bullvpn.models

class RecommendCountry(val name: String, val abbr: String, var isFavourites: Boolean = false) {
    var isPremium: Boolean = false
    var isDisabled: Boolean = false
    var recommendServer = arrayListOf<RecommendServer>()

    /**
     * Appends without replacing or deduplicating, so passing the same list twice stores its
     * servers twice.
     */
    fun addServer(server: ArrayList<RecommendServer>) {
        recommendServer.addAll(server)
    }
}
