/*
 * Pairs an integer version number with a name string.
 */
package th.co.jalnevia.bullvpn.api

data class Version(
    val version: Int,
    val name: String,
)
