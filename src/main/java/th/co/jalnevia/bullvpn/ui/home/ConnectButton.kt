/*
 * Custom view that draws a pill-shaped, gradient-filled power button whose look depends on a
 * ConnectState, with an animation while connecting. Assigning state starts or stops two repeating
 * animators when entering or leaving CONNECTING, then requests a redraw. onDraw picks one of three
 * paint routines by state; each fills and outlines the same padded rectangle, then paintText
 * centres the power-off glyph. The animators write an arc start angle and a text colour into
 * fields that paintLoading and paintText read each frame. Detaching cancels the animators, and
 * reattaching restarts them if the state is still CONNECTING.
 */
package th.co.jalnevia.bullvpn.ui.home

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.View

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome

import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.models.ConnectState
import th.co.jalnevia.bullvpn.utils.Logger

class ConnectButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val classTag = "debugButton"

    /**
     * Paints and the rectangle are reused on every frame, so each paint routine sets its shader
     * and stroke colour before drawing.
     */
    private val mFillPaint = Paint()
    private val mStrokePaint = Paint()
    private val mTextPaint = Paint()
    private val mRectF = RectF()

    /**
     * Far edges of the drawing rectangle, set in onSizeChanged; both stay 0 until the first size
     * change.
     */
    private var mWidth = 0
    private var mHeight = 0

    private var fontSize = 0f
    private var strokeWidth = 0f
    private lateinit var mText: String

    private val textDefaultColor = -0x333334
    private val textConnectedColor = -0xff52c7

    private val defaultColor1 = -0xe0001
    private val defaultColor2 = -0x402e2a
    private val defaultStrokeColor = -0x4a302f

    private val connectedColor1 = -0xe0001
    private val connectedColor2 = -0x402e2a
    private val connectedStrokeColor = -0x521b3f

    private val connectingColor1 = -0xe0001
    private val connectingColor2 = -0x402e2a
    private val connectingStrokeColor = -0x2e2e4b
    private val connectingIndicatorColor = -0x4800
    private val connectingTextStartColor = -0x333334
    private val connectingTextEndColor = -0x4800

    /**
     * The rectangle starts half this inset in from the left and top and ends the full inset short
     * of the size; a 200×120 view gives a rectangle from (10,10) to (180,100).
     */
    private val padding = 20
    private val paddingRadius = padding / 2

    /**
     * Each cycle lasts 2 s; -1 is ValueAnimator.INFINITE, so both animators repeat until
     * cancelled.
     */
    private val animateDuration = 2000L
    private val animateRepeat = -1

    /**
     * Kept so endAnimate can cancel them; both are null until CONNECTING is first entered.
     */
    private var edgeValueAnimator : ValueAnimator? = null
    private var textValueAnimator : ValueAnimator? = null

    /**
     * Latest animated values: the moving arc's start angle in degrees (1 to 360) and an ARGB
     * colour for the glyph.
     */
    private var edgeValueAnimation = 0
    private var textValueAnimation = 0

    var state = ConnectState.NO_CONNECT
        set(value) {
            // Only a real change acts, and the old field is compared before it is overwritten.
            // NO_CONNECT to CONNECTING starts the animators, CONNECTING to CONNECTED stops them,
            // and CONNECTED to NO_CONNECT only redraws.
            if (value != field) {
                if (value == ConnectState.CONNECTING && field != ConnectState.CONNECTING) {
                    startAnimate()
                } else if (value != ConnectState.CONNECTING && field == ConnectState.CONNECTING) {
                    endAnimate()
                }
                field = value
                invalidate()
            }
        }

    init {
        initView(context, attrs)
    }

    private fun initView(
        context: Context,
        attrs: AttributeSet?
    ) {
        // Reads textSize and borderSize as floats from the ConnectButton styleable, falling back
        // to 40 and 5 if reading throws; the typed array is recycled afterwards.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ConnectButton,
            0, 0
        ).apply {
            getString(R.styleable.ConnectButton_textSize)?.let {
                Logger.d("connectButton", it)
            }

            try {
                fontSize = getFloat(R.styleable.ConnectButton_textSize, 0f)
                strokeWidth = getFloat(R.styleable.ConnectButton_borderSize, 0f)
            } catch (e: Exception) {
                fontSize = 40f
                strokeWidth = 5f
            }
            recycle()
        }

        mFillPaint.isAntiAlias = true
        mFillPaint.style = Paint.Style.FILL

        mStrokePaint.style = Paint.Style.STROKE
        // The border width is used unscaled, while the text size below is multiplied by display
        // density.
        mStrokePaint.strokeWidth = strokeWidth

        // The label is the single Font Awesome power-off glyph, drawn with the Font Awesome
        // typeface set below.
        mText = FontAwesome.getIcon("faw_power_off")
        .character.toString()

        val density = getDensityMultplier()
        // A textSize of 40 on a density 2.0 screen gives 80 px text.
        mTextPaint.textSize = fontSize * density
        mTextPaint.typeface = FontAwesome.rawTypeface

        // Each click moves the state NO_CONNECT to CONNECTING to CONNECTED and back to NO_CONNECT
        // through the setter, so animations start and stop as a side effect.
        setOnClickListener {
            when (state) {
                ConnectState.CONNECTING -> state = ConnectState.CONNECTED
                ConnectState.CONNECTED -> state = ConnectState.NO_CONNECT
                ConnectState.NO_CONNECT -> state = ConnectState.CONNECTING
                else -> ConnectState.NO_CONNECT
            }
        }

    }

    private fun getDensityMultplier(): Float {
        return context.resources.displayMetrics.density
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Log.d(classTag, "onSizeChanged width: $w, height: $h")

        mWidth = w - padding
        mHeight = h - padding

        fontSize = (mHeight/2).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Any state other than CONNECTING or CONNECTED, including NO_CONNECT, gets the default
        // look.
        when (state) {
            ConnectState.CONNECTING -> paintLoading(canvas)
            ConnectState.CONNECTED -> paintConnected(canvas)
            else -> paintDefault(canvas)
        }
    }

    private fun paintDefault(canvas: Canvas) {

        mStrokePaint.color = defaultStrokeColor

        // A new gradient is built on every draw, centred on the padded area with a radius equal to
        // its height; CLAMP holds the end colour beyond that radius.
        val mRadialGradient = RadialGradient(
            (mWidth / 2).toFloat(),
            (mHeight / 2).toFloat(),
            mHeight.toFloat(),
            defaultColor1,
            defaultColor2,
            Shader.TileMode.CLAMP
        )
        mFillPaint.setShader(mRadialGradient)

        Log.d(classTag, "onDraw: width $mWidth, height: $mHeight")

        val w = mWidth
        val h = mHeight
        mRectF.set(paddingRadius.toFloat(), paddingRadius.toFloat(), w.toFloat(), h.toFloat())
        // Corner radii equal to the full height give fully rounded ends, and the 360-degree arc
        // strokes the oval inscribed in the same rectangle as the border.
        canvas.drawRoundRect(mRectF, mHeight.toFloat(), mHeight.toFloat(), mFillPaint)
        canvas.drawArc(mRectF, 0f, 360f, false, mStrokePaint)

        paintText(canvas)
    }

    /**
     * Uses the same geometry as paintDefault; only the gradient and stroke colours come from the
     * connected set.
     */
    private fun paintConnected(canvas: Canvas) {

        mStrokePaint.color = connectedStrokeColor

        val mRadialGradient = RadialGradient(
            (mWidth / 2).toFloat(),
            (mHeight / 2).toFloat(),
            mHeight.toFloat(),
            connectedColor1,
            connectedColor2,
            Shader.TileMode.CLAMP
        )
        mFillPaint.setShader(mRadialGradient)

        val w = mWidth
        val h = mHeight
        mRectF.set(paddingRadius.toFloat(), paddingRadius.toFloat(), w.toFloat(), h.toFloat())

        canvas.drawRoundRect(mRectF, mHeight.toFloat(), mHeight.toFloat(), mFillPaint)
        canvas.drawArc(mRectF, 0f, 360f, false, mStrokePaint)

        paintText(canvas)
    }

    /**
     * Draws the same base as the other states, then a 60-degree arc starting at the animated
     * angle. At edgeValueAnimation 300 it covers 300 to 360 degrees, and it goes round once per 2
     * s cycle.
     */
    private fun paintLoading(canvas: Canvas) {

        val mRadialGradient = RadialGradient(
            (mWidth / 2).toFloat(),
            (mHeight / 2).toFloat(),
            mHeight.toFloat(),
            connectingColor1,
            connectingColor2,
            Shader.TileMode.CLAMP
        )

        mFillPaint.setShader(mRadialGradient)
        mStrokePaint.color = connectingStrokeColor
        mRectF.set(paddingRadius.toFloat(), paddingRadius.toFloat(), mWidth.toFloat(), mHeight.toFloat())
        canvas.drawRoundRect(mRectF, mHeight.toFloat(), mHeight.toFloat(), mFillPaint)
        canvas.drawArc(mRectF, 0f, 360f, false, mStrokePaint)

        // Every routine sets the stroke colour before its first stroke, so this change does not
        // carry into the next frame's border.
        mStrokePaint.color = connectingIndicatorColor
        canvas.drawArc(mRectF, edgeValueAnimation.toFloat(), 60f, false, mStrokePaint)

        paintText(canvas)

    }

    private fun paintText(canvas: Canvas) {
        // While connecting, the colour is the animated ARGB value, so the glyph fades between the
        // start and end colours.
        mTextPaint.color = when (state) {
            ConnectState.CONNECTING -> textValueAnimation
            ConnectState.CONNECTED -> textConnectedColor
            else -> textDefaultColor
        }

        // The x position is the midpoint minus half the measured text width. The baseline is the
        // midpoint minus the mean of ascent (negative) and descent. Both are shifted by the 10 px
        // inset and back by one dp. With mWidth 180, text 40 px wide and density 2, x = 90 - 20 +
        // 10 - 2 = 78.
        val textPosX = (mWidth / 2).toFloat() - mTextPaint.measureText(mText) / 2 + paddingRadius - (getDensityMultplier()*1f)
        val textPosY =
            (mHeight / 2) - (mTextPaint.ascent() + mTextPaint.descent()) / 2 + paddingRadius - (getDensityMultplier()*1f)

        canvas.drawText(mText, textPosX, textPosY, mTextPaint)

    }

    /**
     * Creates fresh animators on each call. The angle counts from 1 to 360 and restarts every
     * cycle. The colour runs from start to end and back because of REVERSE. Each update stores its
     * value and redraws.
     */
    private fun startAnimate() {
        edgeValueAnimator = ValueAnimator.ofInt(1, 360).apply {
            repeatCount = animateRepeat
            duration = animateDuration
            addUpdateListener {
                edgeValueAnimation = it.animatedValue as Int
                invalidate()
            }
            start()
        }

        textValueAnimator = ValueAnimator.ofObject(
            ArgbEvaluator(),
            connectingTextStartColor,
            connectingTextEndColor
        ).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = animateRepeat
            duration = animateDuration
            addUpdateListener {
                textValueAnimation = it.animatedValue as Int
                invalidate()
            }
            start()
        }
    }

    /**
     * Cancels both animators and drops their listeners, so a late update cannot trigger a redraw.
     * The last stored values stay in the fields but are only read while CONNECTING.
     */
    private fun endAnimate() {
        edgeValueAnimator?.run {
            cancel()
            removeAllUpdateListeners()
        }
        textValueAnimator?.run {
            cancel()
            removeAllUpdateListeners()
        }
    }

    /**
     * Stops the animators when the view leaves its window; the state itself is kept.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        endAnimate()
    }

    /**
     * Detaching cancelled the animators, so they are recreated here unless the edge animator is
     * already running.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (state == ConnectState.CONNECTING && edgeValueAnimator?.isRunning != true) {
            startAnimate()
        }
    }

}
