/*
 * Draws its own row of code cells over an EditText whose text colour, caret and background are
 * switched off, and reports the text once its length reaches the cell count. setupViews turns the
 * public fields into EditText settings, so later changes to those fields need setupViews or
 * initView to run again. onAttachedToWindow posts a TaskRunner to a main-thread Handler after 500
 * ms and onDetachedFromWindow removes it. Meanwhile onDraw reads the clock to decide whether the
 * cursor shows.
 */
package cn.evnemex.pv.commonui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.brabetix.LongClickAction
import app.ui.TaskRunner
import app.ui.TextLineStyle

/**
 * The entry of an e-mail verification code: mInputCount cells side by side, mSpaceItem px apart,
 * each showing one entered character (mTextSize px, hexColorText) over an underline
 * (hexColorLine; with another style, a box), and a blinking cursor (hexColorCursor) in the next
 * empty cell while the view has focus. It is an EditText underneath, so typing and the keyboard
 * work as usual; its own text and caret are not drawn. When the last cell is filled the listener
 * gets the code.
 */
open class PureCodeVerificationCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    /** Told the code once all cells are filled. */
    fun interface OnInputVerificationCodeListener {
        fun onInputVerificationCode(code: String)
    }

    /**
     * The count feeds the length filter set in setupViews, the watcher's completion test and
     * onDraw. Call setupViews after changing it so the filter matches.
     */
    var mInputCount = 4
    var mSpaceItem = 0f
    var mTextSize = 0f
    var hexColorCursor = Color.BLACK
    var hexColorText = Color.BLACK
    var hexColorLine = Color.GRAY
    var style: TextLineStyle = TextLineStyle.UNDERLINE
    private var listener: OnInputVerificationCodeListener? = null

    /** Re-arms itself every 500 ms while the view is attached (TaskRunner case 2). */
    @JvmField var blinkRunnable: TaskRunner? = null
    @JvmField val blinkHandler = Handler(Looper.getMainLooper())
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The init block follows the property declarations, so setupViews sees their initial values.
     * Placed above them, mInputCount would still be 0 and the filter would allow no input.
     */
    init {
        setupViews()
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                invalidate()
                val code = s?.toString() ?: return
                // Fires whenever the length equals the count exactly. For example, with 4 cells,
                // typing 1, 2, 3, 4 reports "1234", and deleting the 4 then typing 5 reports
                // "1235". The length filter keeps the text from passing the count.
                if (code.length == mInputCount) listener?.onInputVerificationCode(code)
            }
        })
    }

    /** Applies the count and styles set so far; the view takes digits up to the count. */
    fun setupViews() {
        // Only a non-positive size is replaced, so a size set beforehand is kept.
        if (mTextSize <= 0f) mTextSize = textSize
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(mInputCount))
        background = null
        isCursorVisible = false
        setTextColor(Color.TRANSPARENT)
        isLongClickable = true
        setOnLongClickListener(LongClickAction(0, this))
        // For example, 16 px text gives a minHeight of at least 32 px; a larger minHeight stays as
        // it is.
        if (minHeight < (mTextSize * 2).toInt()) minHeight = (mTextSize * 2).toInt()
        invalidate()
    }

    fun initView() = setupViews()

    fun setOnInputVerificationCodeListener(listener: OnInputVerificationCodeListener?) {
        this.listener = listener
    }

    fun clearCode() = setText("")

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        blinkRunnable = TaskRunner(2, this).also { blinkHandler.postDelayed(it, 500L) }
    }

    override fun onDetachedFromWindow() {
        // Pending posts of this runnable are removed before super runs, and the field is cleared
        // so the next attach makes a new one.
        blinkRunnable?.let { blinkHandler.removeCallbacks(it) }
        blinkRunnable = null
        super.onDetachedFromWindow()
    }

    /**
     * super.onDraw is never called, so the EditText's own text never shows; only these cells are
     * drawn.
     */
    override fun onDraw(canvas: Canvas) {
        val count = mInputCount.coerceAtLeast(1)
        // For example, width 400, padding 20 each side, gap 10 and 4 cells give (400 - 40 - 30) /
        // 4 = 82.5 px per cell. A count of 0 is drawn as one cell.
        val cell = (width - paddingLeft - paddingRight - mSpaceItem * (count - 1)) / count
        if (cell <= 0f) return
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        val code = text?.toString() ?: ""
        paint.strokeWidth = maxOf(2f, resources.displayMetrics.density)
        paint.textSize = mTextSize
        paint.textAlign = Paint.Align.CENTER
        for (i in 0 until count) {
            // With those numbers, cell 2 starts at 20 + 2 * (82.5 + 10) = 205.
            val left = paddingLeft + i * (cell + mSpaceItem)
            paint.color = hexColorLine
            if (style == TextLineStyle.UNDERLINE) {
                canvas.drawLine(left, bottom - paint.strokeWidth, left + cell, bottom - paint.strokeWidth, paint)
            } else {
                paint.style = Paint.Style.STROKE
                canvas.drawRect(left, top, left + cell, bottom, paint)
                paint.style = Paint.Style.FILL
            }
            val centerY = (top + bottom) / 2
            if (i < code.length) {
                paint.color = hexColorText
                canvas.drawText(code, i, i + 1, left + cell / 2, centerY - (paint.descent() + paint.ascent()) / 2, paint)
            } else if (i == code.length && hasFocus() && (SystemClock.uptimeMillis() / 500) % 2 == 0L) {
                paint.color = hexColorCursor
                canvas.drawLine(left + cell / 2, centerY - mTextSize / 2, left + cell / 2, centerY + mTextSize / 2, paint)
            }
        }
    }

    companion object {
        /** The cells' long-click handler (LongClickAction case 0 and 1): the press is taken, no text menu opens. */
        @JvmStatic
        @JvmName("setupCodeArea\$lambda14")
        fun setupCodeAreaLongClick(view: PureCodeVerificationCodeView): Boolean {
            // Returning true consumes the long press, so no further long-click handling runs.
            view.requestFocus()
            return true
        }
    }
}
