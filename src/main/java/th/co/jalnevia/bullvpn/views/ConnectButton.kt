/*
 * Draws a round power-button view whose look follows a ConnectState, and moves that state along on
 * each click. Setting state starts or stops two infinite ValueAnimators when entering or leaving
 * CONNECTING. Their update listeners write edgeValueAnimation and textValueAnimation and call
 * invalidate, so onDraw repaints with the new angle and text colour. mWidth and mHeight stay zero
 * until onSizeChanged runs, so the shape only has a real size after layout. Each painter reuses
 * the shared paints and mRectF, then hands off to paintText, which centres a single FontAwesome
 * glyph.
 */
package th.co.jalnevia.bullvpn.views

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
import com.mikepenz.fontawesome_typeface_library.FontAwesome
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.models.ConnectState
import th.co.jalnevia.bullvpn.utils.Logger

class ConnectButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0): View(context, attrs, defStyleAttr) {

    var state: ConnectState = ConnectState.NO_CONNECT
        set(value) {
            // Returning early on an unchanged value stops a second pair of animators from starting
            // while CONNECTING is already animating.
            if (value == field) return

            // Animators switch only on the edge into or out of CONNECTING; a move between
            // NO_CONNECT and CONNECTED just repaints.
            if (value == ConnectState.CONNECTING && field != ConnectState.CONNECTING) {
                startAnimate()
            } else if (value != ConnectState.CONNECTING && field == ConnectState.CONNECTING) {
                endAnimate()
            }

            // The field is assigned after the comparisons because they need the previous value.
            field = value
            invalidate()
        }
    private lateinit var mText: String

    private val mFillPaint: Paint = Paint()

    private val mStrokePaint : Paint = Paint()

    private val mTextPaint: Paint = Paint()

    private val mRectF: RectF = RectF()

    private var mWidth: Int = 0
    private var mHeight:Int = 0

    /**
     * Start angle in degrees, from 1 to 360, of the moving 60-degree arc drawn while connecting.
     */
    private var edgeValueAnimation: Int = 0

    /**
     * Packed ARGB colour of the glyph while connecting, written by the text animator.
     */
    private var textValueAnimation: Int = 0

    private var fontSize: Float = 0.toFloat()
    private var strokeWidth: Float = 0.toFloat()

    private val classTag = "debugButton"


    //default state
    private val textDefaultColor = 0xffcccccc.toInt()
    private val textConnectedColor = 0xff00ad39.toInt()


    private val defaultColor1 = 0xfff1ffff.toInt() //gradient radial start
    private val defaultColor2 = 0xffbfd1d6.toInt() //gradient radial end
    private val defaultStrokeColor = 0xffb5cfd1.toInt()
    /**
     * Connected and connecting fills reuse the default gradient colours, so only the stroke and
     * glyph colours tell the states apart.
     */
    private val connectedColor1 = defaultColor1
    private val connectedColor2 = defaultColor2
    private val connectedStrokeColor = 0xffade4c1.toInt()
    private val connectingColor1 = connectedColor1
    private val connectingColor2 = connectedColor2
    private val connectingStrokeColor = 0xffd1d1b5.toInt()


    private val connectingIndicatorColor = 0xffffb800.toInt()
    private val connectingTextStartColor: Int = textDefaultColor
    private val connectingTextEndColor: Int = connectingIndicatorColor


    private val padding: Int = 20
    /**
     * Half the padding, 10, is the inset of the drawn shape from the view's top and left edges.
     */
    private val paddingRadius: Int = padding / 2

    private val animateDuration: Long = 2000
    private var edgeValueAnimator: ValueAnimator? = null
    private var textValueAnimator: ValueAnimator? = null
    private val animateRepeat: Int = ValueAnimator.INFINITE



    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ConnectButton, 0, 0)
        val test = typedArray.getString(R.styleable.ConnectButton_textSize)
        if (test != null) {
            Logger.d("connectButton", test)
        }

        try {
            // Both attributes are read as plain floats and fall back to 0 when absent; the fixed
            // 40 and 5 apply only if reading throws.
            fontSize = typedArray.getFloat(R.styleable.ConnectButton_textSize, 0.toFloat())
            strokeWidth = typedArray.getFloat(R.styleable.ConnectButton_strokeWidth, 0.toFloat())
        } catch (e: Exception) {
            fontSize = 40.0f
            strokeWidth = 5.0f
        }

        typedArray.recycle()

        mFillPaint.isAntiAlias = true
        mFillPaint.style = Paint.Style.FILL

        mStrokePaint.style = Paint.Style.STROKE
        mStrokePaint.strokeWidth = strokeWidth

        //set text font
        val fa = FontAwesome()
        val fontAwesomeIcon = fa.getIcon("faw_power_off")
        // The text is the single character of the power-off icon, which shows as that icon only
        // with the FontAwesome typeface set below.
        mText = fontAwesomeIcon.character.toString()

        val densityMultiplier = densityMultplier
        // The attribute value is scaled by display density, for example 40 at density 2 gives an
        // 80-pixel text size.
        val textSize = fontSize * densityMultiplier
        mTextPaint.textSize = textSize

        val typeface = fa.getTypeface(context)
        mTextPaint.typeface = typeface

        // cycles through the states on each click
        setOnClickListener {
            // Each click moves NO_CONNECT to CONNECTING, CONNECTING to CONNECTED and CONNECTED
            // back to NO_CONNECT, going through the state setter so animations start and stop.
            when (state) {
                ConnectState.NO_CONNECT -> state = ConnectState.CONNECTING
                ConnectState.CONNECTING -> state = ConnectState.CONNECTED
                ConnectState.CONNECTED -> state = ConnectState.NO_CONNECT
            }
        }

    }

    private val densityMultplier: Float
        get() {
            val metrics = context.resources.displayMetrics
            return metrics.density
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        Log.d(classTag, "onSizeChanged width: $w, height: $h")
        // Subtracting the full padding gives the far edge of the shape, for example a 200 by 120
        // view yields mWidth 180 and mHeight 100, so the shape spans 10 to 180 by 10 to 100.
        mWidth = w - padding
        mHeight = h - padding

        val fontSizeTest = mHeight / 2
        // fontSize becomes half the drawable height, 50 in that example.
        fontSize = fontSizeTest.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Any state other than CONNECTING or CONNECTED is drawn with the default look.
        when (state) {
            ConnectState.CONNECTING -> paintLoading(canvas)
            ConnectState.CONNECTED -> paintConnected(canvas)
            else -> paintDefault(canvas)
        }
    }

    private fun paintDefault(canvas: Canvas) {
        mStrokePaint.color = defaultStrokeColor

        // The gradient is centred at half of mWidth and mHeight with radius mHeight, and CLAMP
        // holds the end colour beyond that radius.
        val mShader = RadialGradient((mWidth/ 2).toFloat(), (mHeight/ 2).toFloat(), mHeight.toFloat(), defaultColor1, defaultColor2, Shader.TileMode.CLAMP)
        mFillPaint.shader = mShader
        Log.d(classTag,"onDraw: width $mWidth, height: $mHeight")

        mRectF.set(paddingRadius.toFloat(), paddingRadius.toFloat(),  mWidth.toFloat(), mHeight.toFloat())
        // Corner radii equal to mHeight exceed half the rect's height, which fully rounds both
        // short ends; the stroke is then drawn as an oval inside the same rect.
        canvas.drawRoundRect(mRectF, mHeight.toFloat(), mHeight.toFloat(), mFillPaint)
        canvas.drawArc(mRectF, 0f, 360f, false, mStrokePaint)


        paintText(canvas)
    }

    private fun paintConnected(canvas: Canvas) {
        mStrokePaint.color = connectedStrokeColor

        val mShader = RadialGradient((mWidth/ 2).toFloat(), (mHeight/ 2).toFloat(), mHeight.toFloat(), connectedColor1, connectedColor2, Shader.TileMode.CLAMP)
        mFillPaint.shader = mShader

        mRectF.set(paddingRadius.toFloat(), paddingRadius.toFloat(),  mWidth.toFloat(), mHeight.toFloat())
        canvas.drawRoundRect(mRectF, mHeight.toFloat(), mHeight.toFloat(), mFillPaint)
        canvas.drawArc(mRectF, 0f, 360f, false, mStrokePaint)

        paintText(canvas)
    }


    private fun paintLoading(canvas: Canvas) {

        val mShader = RadialGradient((mWidth / 2).toFloat(), (mHeight / 2).toFloat(), mHeight.toFloat(), connectingColor1, connectingColor2, Shader.TileMode.CLAMP)
        mFillPaint.shader = mShader

        mStrokePaint.color = connectingStrokeColor
        mRectF.set(paddingRadius.toFloat(), paddingRadius.toFloat(), mWidth.toFloat(), mHeight.toFloat())
        canvas.drawRoundRect(mRectF, mHeight.toFloat(), mHeight.toFloat(), mFillPaint)
        canvas.drawArc(mRectF, 0f, 360f, false, mStrokePaint)

        // The indicator draws a 60-degree segment over the full stroke, starting at the animated
        // angle, so it appears to travel around the outline.
        mStrokePaint.color = connectingIndicatorColor

        canvas.drawArc(mRectF, edgeValueAnimation.toFloat(), 60f, false, mStrokePaint)

        paintText(canvas)
    }

    private fun paintText(canvas: Canvas) {
        // While connecting, the colour is whatever the text animator last wrote.
        mTextPaint.color = when(state) {
            ConnectState.CONNECTING -> textValueAnimation
            ConnectState.CONNECTED -> textConnectedColor
            else -> textDefaultColor
        }
        val mTextWidth = mTextPaint.measureText(mText)
        // x centres the glyph on half of mWidth, then shifts it by paddingRadius and one density
        // unit; for mWidth 180, a 60-pixel glyph and density 2 this is 90 - 30 + 10 - 2 = 68.
        val xCoordinate = (mWidth/ 2).toFloat() - (mTextWidth / 2)+ paddingRadius - (densityMultplier * 1f)
        // Subtracting half of ascent plus descent centres the glyph vertically; ascent is
        // negative, so this moves the baseline down.
        val yCoordinate = (mHeight/ 2) - ((mTextPaint.ascent() + mTextPaint.descent()) / 2) + paddingRadius - (densityMultplier * 1f)
        canvas.drawText(mText, xCoordinate, yCoordinate, mTextPaint)
    }

    private fun startAnimate() {
        // The edge angle runs from 1 to 360 every 2000 ms and starts again from 1 on each repeat.
        val edgeAnimator = ValueAnimator.ofInt(1, 360)
        edgeAnimator.repeatCount = animateRepeat
        edgeAnimator.duration = animateDuration
        edgeAnimator.addUpdateListener {
            edgeValueAnimation = it.animatedValue as Int
            invalidate()
        }
        edgeAnimator.start()
        edgeValueAnimator = edgeAnimator

        val valueAnimator = ValueAnimator.ofObject(ArgbEvaluator(), connectingTextStartColor, connectingTextEndColor)
        // REVERSE makes the glyph colour swing back and forth between the default text colour and
        // the indicator colour instead of jumping back.
        valueAnimator.repeatMode = ValueAnimator.REVERSE
        valueAnimator.repeatCount = animateRepeat
        valueAnimator.duration = animateDuration
        valueAnimator.addUpdateListener {
            textValueAnimation = it.animatedValue as Int
            invalidate()
        }
        valueAnimator.start()
        textValueAnimator = valueAnimator
    }

    /**
     * Cancelling stops the repeats, and removing listeners keeps a late update from changing the
     * animated fields or invalidating; the next startAnimate replaces both animator references.
     */
    private fun endAnimate() {
        edgeValueAnimator?.let { animator ->
            animator.cancel()
            animator.removeAllUpdateListeners()
        }

        textValueAnimator?.let { animator ->
            animator.cancel()
            animator.removeAllUpdateListeners()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping here keeps the infinite animators from running after the view leaves the
        // window.
        endAnimate()
    }

}
