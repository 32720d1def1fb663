/*
 * Holds the decoded server-list reply; Gson fills each list from its JSON array and decodes every
 * server element as a ServerItem.
 */
package th.co.jalnevia.bullvpn.api.response

import com.google.gson.annotations.SerializedName

/**
 * map_country is a JSON object whose keys and values both decode as strings.
 */
data class ServersResponse(
    @SerializedName("server") val servers: List<ServerItem>,
    @SerializedName("private") val privateServers: List<PrivateServerItem>,
    @SerializedName("configList") val configs: List<ConfigItem>,
    @SerializedName("map_server_tag") val serverTags: List<String>,
    @SerializedName("map_country") val countryMap: Map<String, String>
)
