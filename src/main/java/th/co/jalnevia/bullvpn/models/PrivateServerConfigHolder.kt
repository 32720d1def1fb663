/*
 * Holds private server config entries as string keys mapped to string values.
 */
package th.co.jalnevia.bullvpn.models

data class PrivateServerConfigHolder(val items: HashMap<String, String>)
