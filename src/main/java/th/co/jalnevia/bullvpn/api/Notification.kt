/*
 * One notification entry, with each field read from the JSON key of the same name.
 */
package th.co.jalnevia.bullvpn.api

data class Notification(val id:String, val title: String, val content: String, val detail: String)
