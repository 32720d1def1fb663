/*
 * Groups base URL entries, image entries and a list of available strings.
 */
package th.co.jalnevia.bullvpn.api

data class ProfileImage(
    val baseUrl: List<BaseURL>,
    val images: List<Image>,
    val available: List<String>
    )
