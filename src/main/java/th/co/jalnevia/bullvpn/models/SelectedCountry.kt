/*
 * Holds a chosen country with optional server address, name, protocol and port.
 */
package th.co.jalnevia.bullvpn.models

data class SelectedCountry(
    var countryAbbr: String,
    val countryName: String,
    var ip: String?,
    var serverName: String?,
    var isSmart: Boolean = false,
    var proto: String?,
    var port: Int = 0
)
