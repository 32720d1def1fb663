/*
 * Holds a list of countries so it can be passed as one value.
 */
package th.co.jalnevia.bullvpn.models

import th.co.jalnevia.bullvpn.entity.Country

data class PrivateHolder(
    val countryList: List<Country>
)
