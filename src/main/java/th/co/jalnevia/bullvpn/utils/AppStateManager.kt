/*
 * Publishes process-wide foreground and background transitions as a read-only StateFlow of
 * AppState, starting at IDLE. The lifecycle observer is registered when the object is first
 * accessed, and clearState returns the flow to IDLE.
 */
package th.co.jalnevia.bullvpn.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Observes the app lifecycle and exposes it as a StateFlow<AppState>.
 *
 * Initializers register a lifecycle observer to update the state on foreground/background transitions.
 */
object AppStateManager {

    private val _appState = MutableStateFlow(AppState.IDLE)
    val appState: StateFlow<AppState> =  _appState.asStateFlow()

    init {
        // Adding an observer replays events up to the current state, so an app that is already
        // visible gets onStart at once. This call must run on the main thread.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                _appState.value = AppState.ENTER_FOREGROUND
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                _appState.value = AppState.ENTER_BACKGROUND
            }
        })
    }

    /**
     * StateFlow ignores assignments equal to its current value, so this reset lets a repeated
     * start or stop be emitted again.
     */
    fun clearState() {
        _appState.value = AppState.IDLE
    }
}
