package th.co.jalnevia.bullvpn.entity

class FavoriteServers(private val favoriteList: MutableList<String> = mutableListOf()) {
    /**
     * Adds the server if it is not a favorite yet, otherwise removes it.
     * @return the outcome of the add or remove
     */
    fun toggle(serverName: String): Status {
        // Matching is case-insensitive and ignores surrounding spaces, because names are stored
        // trimmed and lowercased.
        return if (!contain(serverName)) {
            //No server has found, add server with some restriction.
            if (favoriteList.size >= 10) {
                 // The cap of 10 applies only to adding; removing still works when the list is
                 // full.
                 Status.REACH_LIMIT
            } else handleStatus(favoriteList.add(serverName.trim().lowercase()))
        } else {
            handleStatus(favoriteList.remove(serverName.trim().lowercase()))
        }
    }

    private fun handleStatus(isSuccess: Boolean): Status {
        return if (isSuccess) {
            Status.SUCCESS
        } else Status.FAILED
    }

    fun contain(serverName: String): Boolean {
        if (favoriteList.isEmpty())
            return false
        favoriteList.forEach {
            if (it == serverName.trim().lowercase()) {
                return true
            }
        }
        return false
    }

    fun isNotEmpty(): Boolean = favoriteList.isNotEmpty()

    /**
     * Returns a snapshot copy, so callers cannot change the stored favorites through it.
     */
    fun getData(): List<String> = favoriteList.toList()


    enum class Status {
        SUCCESS,
        REACH_LIMIT,
        FAILED,
    }
}
