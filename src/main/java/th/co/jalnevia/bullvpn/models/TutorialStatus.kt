package th.co.jalnevia.bullvpn.models

// Data class to keep track of the tutorial status
data class TutorialStatus(
    val seenKeys: MutableSet<TutorialKey> = mutableSetOf()
) {
    // Function to check if a key has been seen
    fun hasSeen(key: TutorialKey): Boolean {
        return seenKeys.contains(key)
    }

    // Function to mark a key as seen
    fun markAsSeen(key: TutorialKey) {
        // Marking an already seen key leaves the set unchanged. Equality of TutorialStatus follows
        // the set's contents.
        seenKeys.add(key)
    }
}
