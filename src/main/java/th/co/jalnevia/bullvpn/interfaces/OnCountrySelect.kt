/*
 * Callback reporting a chosen country abbreviation, IP and smart flag.
 */
package th.co.jalnevia.bullvpn.interfaces

interface OnCountrySelect {
    fun onCountrySelected(abbr:String, ip:String, isSmart: Boolean)
}
