/*
 * Holds the country and recommendation map lists. Both start empty, so a missing JSON key leaves
 * an empty list.
 */
package th.co.jalnevia.bullvpn.api

import java.util.ArrayList
import th.co.jalnevia.bullvpn.db.MapCountry
import th.co.jalnevia.bullvpn.db.MapRecommend

class MapResponse {
    var mapCountry = ArrayList<MapCountry>()
    var mapRecommend = ArrayList<MapRecommend>()
}
