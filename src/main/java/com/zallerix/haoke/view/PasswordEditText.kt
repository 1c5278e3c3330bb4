/*
 * Draws a six-cell password box over an AppCompatEditText. onDraw recomputes the cell width from
 * the current view width, then strokes the outer border, the five dividers between cells and one
 * asterisk per entered character. All three steps share one Paint, and each step resets its color,
 * style and stroke. Text changes through addPassword, deleteLastPassword and clearEditText, and
 * reaching exactly six characters through addPassword reports the content to the
 * PasswordFullListener. Sizes and colors come from the PasswordEditText styleable attributes, with
 * dp defaults converted to pixels.
 */
package com.zallerix.haoke.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatEditText
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue

import com.zallerix.base.utils.ConvertUtils
import com.zallerix.haoke.R

/**
 * 自定义仿支付宝/微信密码输入框
 */
class PasswordEditText : AppCompatEditText {
    /**
     * 密码：长度
     */
    private val mPasswordNumber = 6
    /**
     * 密码的每一项宽度
     */
    private var mPasswordItemWidth: Int = 0

    // 以下属性，属性里面有添加
    /**
     * 整体背景边框颜色
     */
    private var mBgColor = ContextCompat.getColor(context, R.color.home_titel)
    /**
     * 整体背景边框粗细
     */
    private var mBgSize = 1
    /**
     * 密码框之间分割线颜色
     */
    private var mDivisionLineColor = mBgColor
    /**
     * 密码框之间分割线粗细
     */
    private var mDivisionLineSize = 1
    /**
     * 密码颜色
     */
    private var mPasswordColor = mDivisionLineColor
    /**
     * 整体背景圆角，0 为直角
     */
    private var mBgCorner: Int = 0


    /**
     * 画笔，之后都是用这个画笔画
     */
    private var mPaint: Paint? = null

    /**
     * Stays null until setOnPasswordFullListener is called; while null, addPassword skips the
     * callback.
     */
    private var passwordFullListener: PasswordFullListener? = null

    interface PasswordFullListener {
        fun passwordFull(content: String)
    }

    constructor(context: Context) : this(context, null) {}

    /**
     * The Paint is created before the attributes are read, and the text cursor is hidden.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        initPaint()
        initAttributeSet(context, attrs)
        inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
        isCursorVisible = false
    }

    /**
     * 自定义属性
     *
     * @param context
     * @param attrs
     */
    @SuppressLint("ResourceAsColor")
    private fun initAttributeSet(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.PasswordEditText)

        // The 1 dp defaults are converted to pixels here, so with no attribute a density-3 screen
        // gets 3 px lines.
        mDivisionLineSize = typedArray.getDimension(
                R.styleable.PasswordEditText_divisionLineSize,
                dip2px(mDivisionLineSize).toFloat()).toInt()
        mBgSize = typedArray.getDimension(
                R.styleable.PasswordEditText_bgSize,
                dip2px(mBgSize).toFloat()).toInt()

        mBgCorner = typedArray.getDimension(
                R.styleable.PasswordEditText_bgCorner, 0f).toInt()

        mBgColor = typedArray.getColor(
                R.styleable.PasswordEditText_bgColor, mBgColor)
        mDivisionLineColor = typedArray.getColor(
                R.styleable.PasswordEditText_divisionLineColor,
                mDivisionLineColor)
        // Falls back to the divider color just resolved, which itself falls back to the initial
        // color resource, not to the XML bgColor.
        mPasswordColor = typedArray.getColor(
                R.styleable.PasswordEditText_passwordColor,
                mDivisionLineColor)
        typedArray.recycle()
    }

    private fun initPaint() {
        mPaint= Paint()
        mPaint?.isAntiAlias = true
        mPaint?.isDither = true
    }

    /**
     * super.onDraw is not called, so the EditText's own text never appears; only the drawn
     * asterisks do.
     */
    @SuppressLint("ResourceAsColor")
    override fun onDraw(canvas: Canvas) {
        // Subtracts the five divider widths and splits the rest six ways: width 600 with 2 px
        // dividers gives (600 - 10) / 6 = 98.
        mPasswordItemWidth = (width - (mPasswordNumber - 1) * mDivisionLineSize) / mPasswordNumber

        drawBg(canvas)
        // 画分割线
        drawDivisionLine(canvas)
        // 画密码
        drawHidePassword(canvas)
    }

    /**
     * 画背景
     *
     * @param canvas
     */
    @SuppressLint("ResourceAsColor")
    private fun drawBg(canvas: Canvas) {
        mPaint!!.color = mBgColor
        mPaint!!.style = Paint.Style.STROKE
        mPaint!!.strokeWidth = mBgSize.toFloat()

        // The rect is inset by the stroke width on every side, and the stroke is centered on its
        // edges.
        val rectF = RectF(mBgSize.toFloat(), mBgSize.toFloat(),
                (width - mBgSize).toFloat(), (height - mBgSize).toFloat())

        // A zero corner draws square corners; any other value is used as both corner radii in
        // pixels.
        if (mBgCorner == 0) {
            canvas.drawRect(rectF, mPaint!!)
        } else {
            canvas.drawRoundRect(rectF, mBgCorner.toFloat(), mBgCorner.toFloat(),
                    mPaint!!)
        }
    }

    /**
     * 画密码
     *
     * @param canvas
     */
    @SuppressLint("ResourceAsColor")
    private fun drawHidePassword(canvas: Canvas) {
        // The !! assumes the text is non-null, and one asterisk is drawn per character.
        val passwordLength = text!!.length
        mPaint!!.textSize = ConvertUtils.dip2px(24*1f).toFloat()
        mPaint!!.color = mPasswordColor
        mPaint!!.style = Paint.Style.FILL

        for (i in 0 until passwordLength) {
            // x starts at cell i via i*(cellWidth + divider), moves to the cell middle, adds the
            // border and shifts 5 dp left; with cell 98, divider 2 and border 2, i = 1 gives 100 +
            // 49 + 2 - 5 dp. y is 15 dp below the vertical center.
            canvas.drawText("*",
                    (i * mPasswordItemWidth + i * mDivisionLineSize
                            + mPasswordItemWidth / 2 + mBgSize - ConvertUtils.dip2px(5f)).toFloat(),
                    (height / 2 + ConvertUtils.dip2px(15f)).toFloat(), mPaint!!)
        }

    }

    /**
     * 画分割线
     *
     * @param canvas
     */
    @SuppressLint("ResourceAsColor")
    private fun drawDivisionLine(canvas: Canvas) {
        mPaint!!.strokeWidth = mDivisionLineSize.toFloat()
        mPaint!!.color = mDivisionLineColor
        for (i in 0 until mPasswordNumber - 1) {
            // Divider i sits just after cell i+1 at x = (i+1)*(cellWidth + divider) + border, so
            // with 98, 2 and 2 the first is at 102; each spans from the top border to the bottom
            // border.
            canvas.drawLine((i + 1) * mPasswordItemWidth + (i + 1)
                    * mDivisionLineSize + mBgSize.toFloat(), mBgSize.toFloat(),
                    (i + 1) * mPasswordItemWidth + (i + 1)
                            * mDivisionLineSize + mBgSize.toFloat(),
                    (height - mBgSize).toFloat(), mPaint!!)
        }


    }

    /**
     * 添加一个密码
     *
     * @param number
     */
    fun addPassword(number: String) {
        val sb = StringBuilder()
        // Characters up to and including space are trimmed from both ends before the append.
        val passwordStr = text.toString().trim { it <= ' ' }

        sb.append(passwordStr).append(number)
        // The whole append is rejected if it would exceed six: "12345" plus "67" is dropped, while
        // "12345" plus "6" is set and reported.
        if (sb.length > mPasswordNumber) {
            return
        }
        setText(sb)
        if (sb.length == mPasswordNumber) {
            if (passwordFullListener != null) {
                passwordFullListener!!.passwordFull(sb.toString())
            }
        }

    }

    /**
     * 删除一个密码
     */
    fun deleteLastPassword() {
        var passwordStr = text.toString().trim { it <= ' ' }

        // Empty text is left unchanged; otherwise the last character is dropped and the rest is
        // set back.
        if (TextUtils.isEmpty(passwordStr)) {
            return
        }
        val endIndex = passwordStr.length - 1// 不包含该下标
        passwordStr = passwordStr.substring(0, endIndex)
        setText(passwordStr)
    }

    fun setOnPasswordFullListener(listener: PasswordFullListener) {
        this.passwordFullListener = listener
    }

    fun clearEditText() {
        // Clearing does not notify the listener.
        setText("")
    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero.
     */
    private fun dip2px(dip: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip.toFloat(), resources.displayMetrics).toInt()
    }

}
