package th.co.jalnevia.bullvpn.models

/** An API domain: a name and the base URL that the app's calls go to. */
data class Domain(val name: String, val url: String)
