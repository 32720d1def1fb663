package th.co.jalnevia.bullvpn.entity

import th.co.jalnevia.bullvpn.models.CountryUI
import th.co.jalnevia.bullvpn.models.ServerUI

/*
* ServerCategory is data class for created usage, in collecting server
*
* */

data class ServerCategory(
    val privateServer: List<ServerUI> = emptyList(),
    val favoriteServer: List<ServerUI> = emptyList(),
    val normalServer: List<CountryUI> = emptyList()
)
