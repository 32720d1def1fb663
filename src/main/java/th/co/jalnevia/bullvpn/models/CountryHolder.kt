/*
 * Wraps a list of Country entities so the list travels as one value.
 */
package th.co.jalnevia.bullvpn.models

import th.co.jalnevia.bullvpn.entity.Country

data class CountryHolder(val countryList: List<Country>)
