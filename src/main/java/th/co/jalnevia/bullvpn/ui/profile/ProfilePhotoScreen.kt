package th.co.jalnevia.bullvpn.ui.profile

import kotlinx.serialization.Serializable

/**
 * Serializable is required for type-safe navigation; an object route carries no arguments.
 */
@Serializable
object ProfilePhotoScreen
