/*
 * Times actions with one Timer thread and runs them through a main-looper Handler; terminate
 * cancels the timer and drops pending posts.
 */
package th.co.jalnevia.bullvpn.vpn.ikev2

import android.os.Handler
import android.os.Looper

import java.util.Date
import java.util.Timer
import java.util.TimerTask

/*
 * Runs actions on the main thread at given wall-clock times until terminated.
 */

class TimerScheduler {
    private val timer = Timer()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Volatile so the timer thread sees terminate.
     */
    @Volatile
    private var terminated = false

    fun terminate() {
        terminated = true
        timer.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * A time already past runs at once; calling this after terminate throws IllegalStateException
     * from the cancelled Timer.
     */
    fun scheduleRTC(timeMs: Long, action: Runnable) {
        timer.schedule(object : TimerTask() {
            override fun run() {
                if (!terminated) {
                    handler.post {
                        // Checked again because terminate may run between the post and its
                        // execution.
                        if (!terminated) {
                            action.run()
                        }
                    }
                }
            }
        }, Date(timeMs))
    }
}
