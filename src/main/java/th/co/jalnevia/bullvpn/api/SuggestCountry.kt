/*
 * Body returned by getSmartServer: a name, an ip and a found flag.
 */
package th.co.jalnevia.bullvpn.api

data class SuggestCountry(
    val name: String,
    val ip: String,
    val found: Boolean
)
