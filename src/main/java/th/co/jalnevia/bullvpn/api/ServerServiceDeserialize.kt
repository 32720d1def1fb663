/*
 * Turns the server-list JSON into a ServerServicesResponse by hand. Flat arrays and scalars go
 * through a plain Gson instance, while ports, private servers and the map section are walked key
 * by key into database or response objects. deserialize drives the whole pass and hands each
 * nested object to one of three private helpers, which share no state and only build new objects.
 * The nested sections are read without presence checks, so a missing ports, private or map key
 * throws out of deserialize instead of leaving that field null.
 */
package th.co.jalnevia.bullvpn.api

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import th.co.jalnevia.bullvpn.db.Country
import th.co.jalnevia.bullvpn.db.MapCountry
import th.co.jalnevia.bullvpn.db.MapRecommend
import th.co.jalnevia.bullvpn.db.Server
import th.co.jalnevia.bullvpn.db.ServerPort
import th.co.jalnevia.bullvpn.entity.Proxy
import th.co.jalnevia.bullvpn.utils.DateUtils

class ServerServiceDeserialize : JsonDeserializer<ServerServicesResponse> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ServerServicesResponse {
        // serverConfigList, privateServerConfigList, configList and wireGuardServers are never
        // assigned below, so they keep their null defaults.
        val ret = ServerServicesResponse()
        // A fresh Gson is used instead of context, so nested types decode with default reflection
        // rules and this deserializer is not entered again.
        val gson = Gson()

        val o = json.asJsonObject
        ret.countries = gson.fromJson(o["countries"], Array<Country>::class.java)
        ret.servers = gson.fromJson(o["servers"], Array<Server>::class.java)
        // A missing or JSON null premium makes fromJson return null, and the !! then throws a
        // NullPointerException.
        ret.premium = gson.fromJson(o["premium"], Boolean::class.javaPrimitiveType)!!

        // for all server ports
        val portList =
            ArrayList<ServerPort>()
        // tcp
        val ports = o.getAsJsonObject("ports")
        // TCP entries are appended before UDP ones, so serverPorts keeps that order.
        convertServerPort(ports.getAsJsonObject("tcp"), "tcp", portList)
        // udp
        convertServerPort(ports.getAsJsonObject("udp"), "udp", portList)
        ret.serverPorts = portList.toTypedArray()

        // my config
        ret.config = gson.fromJson(o["config"], String::class.java)

        // regions
        ret.regions = gson.fromJson(o["regions"], Array<RegionResponse>::class.java)

        //private server
        val privateServer = o.getAsJsonArray("private")
        ret.private = parsePrivateServer(privateServer)

        // map
        val map = o.getAsJsonObject("map")
        ret.map = parseMap(map)

        //proxy
        ret.proxy = gson.fromJson(o["proxy"], Array<Proxy>::class.java)
        return ret
    }

    /**
     * Builds a MapResponse from two objects: country maps each country key to a group string, and
     * region maps each group key to an array of name/order entries. Every row is created with
     * enable set to 1. For example, region {"asia": [{"name": "TH", "order": 2}]} yields one
     * MapRecommend with country TH, group asia and sort 2.
     */
    private fun parseMap(data: JsonObject): MapResponse {
        val response = MapResponse()
        //country
        val country = data.getAsJsonObject("country")
        for (key: String in country.keySet()) {
            val mapCountry = MapCountry()
            mapCountry.setCountry(key)
            // asString throws for a JSON object or JSON null value.
            mapCountry.setGroup(country.get(key).asString)
            mapCountry.setEnable(1)
            response.getMapCountry().add(mapCountry)
        }
        //recommend
        val region = data.getAsJsonObject("region")
        for (key: String in region.keySet()) {
            val countryArray = region.getAsJsonArray(key)
            for (element: JsonElement in countryArray) {
                val recommendCountry = MapRecommend()
                val elementObject = element.asJsonObject
                recommendCountry.setCountry(elementObject.get("name").asString)
                recommendCountry.setGroup(key)
                recommendCountry.setSort(elementObject.get("order").asInt)
                recommendCountry.setEnable(1)
                response.getMapRecommend().add(recommendCountry)
            }
        }
        return response
    }

    /**
     * Maps each element of the private array to a PrivateServerResponse in array order; an empty
     * array gives an empty list. Every key except country must be present and non-null, since get
     * returns null for a missing key and the as-accessors then fail.
     */
    private fun parsePrivateServer(data: JsonArray): ArrayList<PrivateServerResponse> {
        val response = ArrayList<PrivateServerResponse>()

        for (element: JsonElement in data) {
            val server = element.asJsonObject
            val privateServerResponse =
                PrivateServerResponse(HashMap<String, String>())
            privateServerResponse.setName(server.get("name").asString)
            privateServerResponse.setIp(server.get("ip").asString)
            // country is the only field allowed to be JSON null, which becomes a Kotlin null; a
            // missing country key still fails, because get returns null and isJsonNull is then
            // called on it.
            privateServerResponse.setCountry(if ((server.get("country").isJsonNull)) null else server.get(
                "country"
            ).asString)
            privateServerResponse.setStart(
                DateUtils.convertDateToLocal(
                    server.get("start_date").asString
                )
            )
            privateServerResponse.setEnd(
                DateUtils.convertDateToLocal(
                    server.get("end_date").asString
                )
            )
            privateServerResponse.setOpenvpn(server.get("is_openvpn").asBoolean)
            privateServerResponse.setIkev2(server.get("is_ikev2").asBoolean)
            privateServerResponse.setRemoteId(server.get("remote_id").asString)
            response.add(privateServerResponse)
        }
        return response
    }

    /**
     * Expands a port map such as {"443": [ip1, ip2]} into two ServerPort rows, each carrying the
     * given protocol and port 443. The rows are appended to the caller's list, which is the only
     * output.
     */
    private fun convertServerPort(
        ports: JsonObject,
        type: String?,
        portList: ArrayList<ServerPort>
    ) {
        //port number as string key to int
        for (key: String in ports.keySet()) {
            // toInt throws NumberFormatException for a non-numeric key, which aborts the whole
            // deserialize.
            val port = key.toInt()

            // multiple server for same port number
            val portsArray = ports.getAsJsonArray(key)
            for (i in 0 until portsArray.size()) {
                // ip address
                val ip = portsArray.get(i).asString
                val serverPort = ServerPort()
                serverPort.setIp(ip)
                serverPort.setProto(type)
                serverPort.setPort(port)
                // Config name and update time are left null; nothing in this class fills them.
                serverPort.setConfigName(null)
                serverPort.setUpdated(null)
                portList.add(serverPort)
            }
        }
    }
}
