/*
 * Groups a country's servers, with name, abbreviation and private flag.
 */
package th.co.jalnevia.bullvpn.entity

data class Country(
    val name: String,
    val abbr: String,
    val serverList: List<Server>,
    val isPrivate:Boolean = false
){
    /**
     * Keeps serverList order and duplicate IPs.
     */
    fun getAllIp(): List<String> = serverList.map { it.ip }
}
