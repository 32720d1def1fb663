/*
 * Draws a round connect button whose centre logo and outer ring animation follow a ConnectState,
 * and reports taps and confirm key presses to one listener. The constructors run init to inflate
 * the layout and look up the views before anything else uses them. Assigning state is the only
 * entry point for visual changes: the setter picks a loading, connected or disconnected routine,
 * swaps the logo, then stores the value. The animator fields are public and null-safe, so the
 * routines end or start only the sets that exist.
 */
package th.co.jalnevia.bullvpn.ui.home

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.models.ConnectState

class ConnectLoader : FrameLayout {

    private lateinit var mainCircle: LinearLayout
    private lateinit var icLogoCenter: ImageView
    private lateinit var strokeLoadingCircle: ImageView

    var animationLoading: AnimatorSet? = null
    var animationScaleLoading: AnimatorSet? = null
    var animationScaleGroup: AnimatorSet? = null

    /**
     * Only one listener is held; setting a new one replaces the old, and null stops click reports.
     */
    private var listener: OnConnectClickListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    fun setOnConnectClickListener(listener: OnConnectClickListener?) {
        this.listener = listener
    }

    /**
     * Returning true claims ACTION_DOWN, so this view becomes the touch target and later events of
     * the gesture, including ACTION_UP, reach dispatchTouchEvent.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every ACTION_UP counts as a click wherever the finger lifts, and it is consumed here, so
        // children never see it.
        if (ev != null && ev.action == MotionEvent.ACTION_UP) {
            listener?.onConnectClick()
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun dispatchKeyEvent(ev: KeyEvent?): Boolean {
        if (ev != null && ev.action == KeyEvent.ACTION_UP) {
            when (ev.keyCode) {
                // These are KeyEvent.KEYCODE_DPAD_CENTER and KEYCODE_ENTER, so a remote or
                // keyboard confirm acts like a tap; other keys go to the default handling.
                23, 66 -> {
                    listener?.onConnectClick()
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(ev)
    }

    /**
     * Only CONNECTED shows the small logo; CONNECTING, DISCONNECTING and DISCONNECT all show the
     * transparent one.
     */
    private fun setStateLoader(state: ConnectState){
        when(state){
            ConnectState.CONNECTED -> {
                icLogoCenter.setImageResource(R.drawable.logo_bullvpn_small)
            }
            else -> {
                icLogoCenter.setImageResource(R.drawable.logo_bullvpn_transparent)
            }
        }
    }

    private fun init() {
        // The layout is attached to this FrameLayout, and each !! throws at construction if an id
        // is missing from it.
        inflate(context, R.layout.drawer_connect_button, this)
        mainCircle = findViewById<LinearLayout>(R.id.main_circle)!!
        icLogoCenter = findViewById<ImageView>(R.id.ic_logo_center)!!
        strokeLoadingCircle = findViewById<ImageView>(R.id.stroke_loading_circle)!!
        strokeLoadingCircle.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.bg_stroke_connect_button,
                null
            )
        )
    }

    var state = ConnectState.DISCONNECT
        set(value) {
            Log.d("State connect", value.toString())
            // The log above runs even for a repeated value, but nothing else does, so setting
            // DISCONNECT first does nothing. For example, DISCONNECT to CONNECTING starts the
            // rotation and keeps the transparent logo, then CONNECTING to CONNECTED stops it and
            // shows the small logo.
            if (value == field) {
                return
            }
            when (value) {
                ConnectState.CONNECTING, ConnectState.DISCONNECTING -> stateLoading()
                ConnectState.CONNECTED -> stateConnected()
                else -> stateDisconnect()
            }
            setStateLoader(value)
            field = value
            invalidate()
        }

    private fun stateLoading() {
        Log.d("State connect", "Loading..")
        animateView(strokeLoadingCircle)
        // Ending before starting restarts the scale group from its beginning instead of leaving it
        // mid-run.
        animationScaleGroup?.end()
        animationScaleGroup?.start()
    }

    private fun stateConnected() {
        Log.d("State connect", "Connected")

        strokeLoadingCircle.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.bg_stroke_connect_button,
                null
            )
        )
        animationLoading?.end()
        animationScaleGroup?.end()
        animationScaleLoading?.end()
    }

    private fun stateDisconnect() {
        Log.d("State connect", "Disconnect")
        strokeLoadingCircle.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.bg_stroke_connect_button,
                null
            )
        )
        animationLoading?.end()
        animationScaleLoading?.end()
        // Unlike the connected case, the scale group is started here, not ended.
        animationScaleGroup?.start()
    }

    private fun animateView(view: View) {
        strokeLoadingCircle.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_stroke_loading2,
                null
            )
        )
        // The previous rotation is ended before a new set is loaded, so two rotations never drive
        // the ring at once.
        animationLoading?.end()
        animationLoading = AnimatorInflater.loadAnimator(
            context,
            R.animator.animate_rotate
        ) as AnimatorSet
        animationLoading?.setTarget(view)
        animationLoading?.start()
    }

    interface OnConnectClickListener {
        fun onConnectClick()
    }
}
