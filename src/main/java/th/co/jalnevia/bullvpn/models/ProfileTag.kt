/*
 * Gives each constant a fixed event name string, read through eventName.
 */
package th.co.jalnevia.bullvpn.models

enum class ProfileTag(
    val eventName: String
) {
    CHOOSE_PROFILE("choose_profile"),
    EDIT_DEVICE_NAME("edit_device_name")
}
