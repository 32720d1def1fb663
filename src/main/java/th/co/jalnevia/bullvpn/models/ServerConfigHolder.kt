/*
 * Wraps one HashMap of string keys to string values.
 */
package th.co.jalnevia.bullvpn.models

import java.util.HashMap

data class ServerConfigHolder(val items: HashMap<String, String>)
