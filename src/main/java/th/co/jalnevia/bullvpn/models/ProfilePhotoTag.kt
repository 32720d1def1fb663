/*
 * Gives each constant a fixed event name string, read through eventName.
 */
package th.co.jalnevia.bullvpn.models

enum class ProfilePhotoTag(
    val eventName: String
) {
    SELECT_UNLOCK_PROFILE("select_unlock_profile"),
    SELECT_PROFILE("select_profile"),
}
