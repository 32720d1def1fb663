/*
 * Bundles a selected Server together with its isSmart flag as one value.
 */
package th.co.jalnevia.bullvpn.entity

data class ServerSelection(val server: Server,
                           val isSmart: Boolean)
