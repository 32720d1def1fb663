package th.co.jalnevia.bullvpn.api

/** One profile image offered by the server: the key saved to the profile, and where to download it. */
data class Image(val key: String, val url: String)
