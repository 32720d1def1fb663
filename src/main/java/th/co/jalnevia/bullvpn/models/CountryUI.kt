/*
 * Display model for one country row: its servers and whether it is expanded.
 */
package th.co.jalnevia.bullvpn.models

data class CountryUI(
    val abbr: String,
    val name: String,
    val serverList: List<ServerUI>,
    val isExpand: Boolean
)
