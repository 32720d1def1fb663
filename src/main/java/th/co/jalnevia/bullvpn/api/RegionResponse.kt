/*
 * Names a region, gives its order number and lists its countries.
 */
package th.co.jalnevia.bullvpn.api

data class RegionResponse(
    val name: String,
    val order: Int,
    val country: List<String>
)
