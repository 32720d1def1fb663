/*
 * Runs a 20-second countdown that ticks once a second and passes each tick and the final expiry to
 * an optional listener. start() cancels any running countdown before starting again, so repeated
 * calls restart from 20 seconds instead of stacking timers, and stop() cancels without calling
 * onTimerFinish.
 */
package th.co.jalnevia.bullvpn.repositories

import android.os.CountDownTimer

import th.co.jalnevia.bullvpn.utils.Logger

class ConnectTimer(val listener : ConnectTimerListener?) {
    interface ConnectTimerListener {
        fun onTimerFinish()
        fun onTimerTick()
    }

    private val classTag = ConnectTimer::class.toString()

    private val maxCountdown = 20L //s
    private val ms = 1000L
    private var mCountDownCounter = 0
    private var mIsConnecting = false

    /**
     * Total length is maxCountdown * ms = 20 * 1000 = 20000 ms, with a 1000 ms tick interval.
     */
    private val mCountDownTimer = object : CountDownTimer(maxCountdown * ms, ms) {
        override fun onTick(millisUntilFinished: Long) {
            mCountDownCounter--
            listener?.onTimerTick()
        }

        override fun onFinish() {
            mCountDownCounter = 0
            listener?.onTimerFinish()
        }
    }

    fun start() {
        Logger.d(classTag, "countdown start timer called")
        mIsConnecting = true
        mCountDownTimer.cancel()
        mCountDownTimer.start()
        mCountDownCounter = maxCountdown.toInt()
    }

    fun stop(){
        mIsConnecting = false
        mCountDownTimer.cancel()
    }
}
