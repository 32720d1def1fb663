/*
 * Remembers which tutorial keys have been seen, using a TutorialStatus held in Storage.
 */
package th.co.jalnevia.bullvpn.usecase

import th.co.jalnevia.bullvpn.models.TutorialKey
import th.co.jalnevia.bullvpn.models.TutorialStatus
import th.co.jalnevia.bullvpn.repositories.Storage

class TutorialUseCase {

    fun getTutorialStatus(): TutorialStatus {
        // When nothing is stored, a new TutorialStatus is returned, so callers never get null.
        return Storage.load(TutorialStatus::class.java) ?: TutorialStatus()
    }

    fun saveTutorialStatus(tutorialStatus: TutorialStatus) {
        Storage.save(tutorialStatus)
    }

    fun shouldShowTutorial(key: TutorialKey): Boolean {
        return !getTutorialStatus().hasSeen(key)
    }

    fun markAsSeen(key: TutorialKey) {
        // Reloading, marking and then saving writes the change back to Storage.
        val status = getTutorialStatus()
        status.markAsSeen(key)
        saveTutorialStatus(status)
    }
}
