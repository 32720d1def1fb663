package th.co.jalnevia.bullvpn.models

/** What the last session check left: whether it is running, and the critical error it met. */
data class WorkerState(val isRunning: Boolean, val criticalError: CriticalError? = null)
