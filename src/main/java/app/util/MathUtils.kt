package app.util

import android.os.Build
import android.util.TypedValue
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import app.coroutines.ContextReducer
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import androidx.room.RoomDatabase
import cn.evnemex.pv.PVApplication
import com.bumptech.glide.d_2
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import kotlin.math.roundToInt

object MathUtils
{
    /** Writes a value and its unit into the builder and returns the text. */
    private object MoveSkipAction {
        fun formatValue(sb: StringBuilder, value: Long, unit: String): String = sb.append(value).append(unit).toString()
    }
    // Written together by setLogConfig and read by appendLogToFile. Both hold the object lock, so
    // a log line never sees a half-applied configuration.
    var logFileName:String = ""
    var logDir:String = ""
    var logTag = ""
    // Left, top and right are dp and go through dpToPx; a null bottom keeps the view's current
    // bottom margin. Views whose layout params are not MarginLayoutParams are left unchanged.
    @JvmStatic fun setMarginsDp(view: android.view.View, left: Int, top: Int, right: Int, bottom: Int?) {
        if (view.layoutParams is android.view.ViewGroup.MarginLayoutParams) {
            val p = view.layoutParams as android.view.ViewGroup.MarginLayoutParams
            p.leftMargin = dpToPx(left)
            p.topMargin = dpToPx(top)
            p.rightMargin = dpToPx(right)
            if (bottom != null)
                p.bottomMargin = dpToPx(bottom)
            // Assigning the params back and requesting layout make the view pick up the new
            // margins; changing the object alone does not start a layout pass.
            view.layoutParams = p
            view.requestLayout()
        }
    }

    // Pixel version of setMarginsDp: each null side keeps its current margin, while bottom is
    // required and always overwritten.
    @JvmStatic fun updateMargins(view: android.view.View, leftInPixel: Int?, topInPixel: Int?, rightInPixel: Int?, bottomInPixel: Int) {
        if (view.layoutParams is android.view.ViewGroup.MarginLayoutParams) {
            val p = view.layoutParams as android.view.ViewGroup.MarginLayoutParams
            if (leftInPixel != null)
                p.leftMargin = leftInPixel

            if (topInPixel != null)
                p.topMargin = topInPixel

           if (rightInPixel != null)
               p.rightMargin = rightInPixel

            p.bottomMargin = bottomInPixel

            view.layoutParams = p
            view.requestLayout()
        }
    }

    // Folds only 'A'..'Z'; other characters, including non-ASCII capitals, are kept. A string with
    // no ASCII capital comes back as the same instance, with no copy.
    @JvmStatic fun toLowerAscii(value:String): String {
        val len = value.length
        for (i in 0..len-1) {
            val c = value[i]
            // The first capital found sets where work starts: the array is copied once, and only
            // indices from i onward need checking, since earlier ones were already seen to be
            // non-capital.
            if (c in 'A'..'Z') {
                val chars = value.toCharArray()
                for (j in i..len-1) {
                    val c1 = value[j]
                    if (c1 in 'A'..'Z') {
                        // ASCII upper and lower case differ only in bit 0x20, so the XOR flips
                        // case; 'A' (0x41) becomes 'a' (0x61).
                        chars[j] = ((c1.code) xor 0x20).toChar()
                    }
                }
                return String(chars)
            }
        }
        return value
    }

    // Mirror of toLowerAscii for 'a'..'z': the XOR clears bit 0x20, so 'q' (0x71) becomes 'Q'
    // (0x51). A string with no ASCII lowercase letter is returned as is.
    @JvmStatic fun toUpperAscii(value:String): String {
        val len = value.length
        for (i in 0..len-1) {
            val c = value[i]
            if (c in 'a'..'z') {
                val chars = value.toCharArray()
                for (j in i..len-1) {
                    val c1 = value[j]
                    if (c1 in 'a'..'z') {
                        chars[j] = ((c1.code) xor 0x20).toChar()
                    }
                }
                return String(chars)
            }
        }
        return value
    }

    // Always returns exactly 24 characters built from the package name. If reading the name
    // throws, the error is reported and padding proceeds from whatever appPackage holds.
    @JvmStatic fun getAppKey() : String {
        var appPackage = ""
        try {
            appPackage = PVApplication.instance!!.applicationContext.packageName
        }catch (ex:Throwable) {
            support.ErrorReporter.report(ex)
        }
        // The 28 zeros cover any name shorter than 24, then substring cuts to 24: "app.demo" (8
        // chars) gets 16 '0' appended, while a 30-char name loses its last 6 characters.
        val res = appPackage+"0000000000000000000000000000"
        return res.substring(0,24)
    }

    // Returns null only when the file does not exist. Otherwise the lines are joined with no
    // separators, because readLine strips line endings. An IOException midway stops reading and
    // returns the lines read so far.
    fun readFileLines(filePath: String, fileName: String) : String? {
        val content = StringBuilder()

        var bufferedReader : BufferedReader? = null
        try {
            val file = java.io.File(filePath, fileName)
            if(!file.exists())
            {
                return null
            }
            bufferedReader =
                BufferedReader(
                InputStreamReader(
                java.io.FileInputStream(file), "UTF-8"))

            var line: String?
            do {
                line = bufferedReader.readLine()
                if (line != null) {
                    content.append(line)
                }
            }while (line != null)

        } catch (ex: IOException) {
            // ignore
        }finally {
            // Runs on every exit, including the early return, where the reader is still null. A
            // failing close is swallowed, so it cannot replace the result.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close()
                }
            } catch (ex:Throwable) {
                // ignore
            }
        }
        return content.toString()
    }

    // Wraps the message as a one-entry list, so it gets the same tag prefix, size limit and file
    // handling as other log calls.
    @Synchronized fun logMessage(msg:String) {
        val lst = ArrayList<String>()
        lst.add(msg)
        appendLogToFile(lst)
    }

    // Sets the directory, file name and tag that appendLogToFile uses for every later line. A
    // missing directory is created when a line is written.
    @Synchronized fun setLogConfig(dir:String,fileName: String, tag: String) {
        logDir = dir
        logFileName = fileName
        logTag = tag
    }
    // The full stack trace, newlines included, becomes one entry. A null throwable gives an empty
    // entry, so the line is just the tag followed by ", ".
    @Synchronized fun logException(ex: Throwable?) {
        val lst = ArrayList<String>()
        val exceptionStr = if (ex != null) {
            val sw = java.io.StringWriter()
            ex.printStackTrace(java.io.PrintWriter(sw))
            sw.toString()
        } else ""
        lst.add(exceptionStr)
        appendLogToFile(lst)
    }

    @Synchronized fun appendLogToFile(msgs:ArrayList<String>) {

       // Nothing is written when the check on either the file name or the tag holds. Both fields
       // start as empty strings until setLogConfig runs.
       if(d_2.b(logFileName) || d_2.b(logTag))
       {
           return
       }

        val buffer = java.lang.StringBuffer()
        buffer.append(logTag)
        for (msg in msgs ) {
            // Each message follows a comma and space, so logMessage("x") with tag "T" writes the
            // line "T, x".
            buffer.append(", $msg")
        }
        buffer.append("\n")
        try {
            // The directory and file are created on first use. Any failure here or while writing
            // is caught below, and the line is dropped.
            val dir = File(logDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = java.io.File(logDir, logFileName)
            if (!file.exists())
                file.createNewFile()

            // Keeps the file bounded. When the current size plus the new line would pass 51200,
            // the file is truncated and holds only this line. A 51150-byte file and an 80-char
            // line give 51230, so the file restarts.
            val writer = if (file.length() + buffer.length > 50 * 1024) // max 50kb
                java.io.FileWriter(file, false) // rewrite
            else
                java.io.FileWriter(file, true) // append

            writer.write(buffer.toString())
            writer.flush()
            writer.close()
        } catch (ex: Exception) {
            // ignore
        }
    }

    // Left-justifies m in 22 columns so entry names line up. Ad "A" with m "load" logs "A load",
    // then 18 spaces, ": " and the entry name.
    fun logTrace(entry: app.log.LogEntry, ad: app.log.BaseAd, m: String) {
        app.log.LogHolder.logger.fine(ad.name + " " + String.format("%-22s", m) + ": " + entry.name)
    }

    // Divides by density and rounds to the nearest value. At density 2.75, 100 px is 36.36, which
    // gives 36.
    @JvmStatic fun pxToDp(px: Float): Int {
        return (px / PVApplication.density).roundToInt()
    }
    @JvmStatic fun pxToDp(px: Int): Int {
        return (px / PVApplication.density).roundToInt()
    }
    @JvmStatic fun dpToPx(dp: Float): Int {

        return (dp * PVApplication.density).roundToInt()
    }
    // Int times Float gives a Float before rounding, so 16 dp at density 2.75 is 44.0, then 44 px.
    @JvmStatic fun dpToPx(dp: Int): Int {

        return (dp * PVApplication.density).roundToInt()
    }
    @JvmStatic fun dpToPx(dp: Double): Int {

        return (dp * PVApplication.density).roundToInt()
    }

    // Scales by screenScale, not density, the same factor dp() uses below. This Float overload
    // does not round.
    @JvmStatic fun spToPx(sp: Float): Float {
        return sp * PVApplication.screenScale
    }
    @JvmStatic fun spToPx(sp: Double): Int {
        return (sp * PVApplication.screenScale).roundToInt()
    }
    @JvmStatic fun spToPx(sp: Int): Int {
        return (sp * PVApplication.screenScale).roundToInt()
    }
    @JvmStatic fun pxToSp(px: Float): Float {
        // Multiplies px by both screenScale and density through spToPx; it never divides.
        return spToPx(px) * PVApplication.density

    }
    // Rounds twice, first after screenScale and then after density. With screenScale 1.5 and
    // density 2, sp 10 becomes 15 and then 30.
    @JvmStatic fun spToDpInt(sp: Int): Int {
        return (spToPx(sp) * PVApplication.density).roundToInt()
    }
    // Only checks the name and hands back Room's builder; callers still call build(). An empty
    // name is rejected because Room uses it as the database file name.
    fun <T : androidx.room.RoomDatabase> buildRoomDatabase(context: android.content.Context, klass: Class<T>, name: String): RoomDatabase.Builder<T>
    {
        if (name.isNullOrEmpty())
        {
            throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
        }
        else
        {
            return androidx.room.Room.databaseBuilder(context, klass, name)
        }

    }


    // Renders the view's current drawing into a new ARGB_8888 bitmap, four bytes per pixel, sized
    // to the view. Bitmap.createBitmap throws if either size is zero.
    @JvmStatic fun drawToBitmap2(view: app.editor.undo.ImageOverlayView): android.graphics.Bitmap{

        val returnedBitmap : android.graphics.Bitmap
        var config:android.graphics.Bitmap.Config = android.graphics.Bitmap.Config.ARGB_8888
        if (!view.isLaidOut) {
            throw IllegalStateException("View needs to be laid out before calling drawToBitmap()")
        }
        returnedBitmap = android.graphics.Bitmap.createBitmap(view.width,
            view.height, config)

        val canvas = android.graphics.Canvas(returnedBitmap)
        // Shifting by the negative scroll offsets puts the visible part of the content at the
        // bitmap's origin.
        canvas.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())
        view.draw(canvas)
        return returnedBitmap
    }


    // Case-insensitive comparison that only folds ASCII letters
    fun String.equalsIgnoreCase(other: String): Boolean {
        // As a member extension it is visible only inside MathUtils or a with(MathUtils) block.
        // The identity and length checks let same or different-length strings exit before the
        // loop.
        if (this === other) return true
        if (this.length != other.length) return false
        val len = this.length
        for (i in 0..len-1) {
            val a = this[i]
            val b = other[i]
            if (a != b) {
                var a1 = a.code
                val b1 = b.code
                a1 = a1 or (1 shl 5)
                a1 -= 'a'.code
                var b2 = b1
                b2 = b2 or (1 shl 5)
                b2 -= 'a'.code
                if (a1.toChar() >= '\u001a' || a1.toChar() != b2.toChar())
                    return false
            }
        }
        return true

    }
    // Finds the WebView provider's class loader, then calls the static
    // createWebViewProviderFactory on its SupportLibReflectionUtil class and returns the result as
    // an InvocationHandler.
    fun getWebViewProviderFactory(): java.lang.reflect.InvocationHandler {
        var webViewClassLoader: java.lang.ClassLoader?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            webViewClassLoader = android.webkit.WebView.getWebViewClassLoader()
        } else {
            var factory: Any? = null
            try {
                // getFactory is looked up as a declared method and made accessible. It is invoked
                // with a null receiver as a static method, and each reflection failure is rethrown
                // wrapped in RuntimeException.
                val mm = android.webkit.WebView::class.java.getDeclaredMethod("getFactory")
                mm.isAccessible = true
                factory = mm.invoke(null as Any?)
            } catch (ignore: java.lang.NoSuchMethodException) {
                throw java.lang.RuntimeException(ignore)
            } catch (ignore: java.lang.reflect.InvocationTargetException) {
                throw java.lang.RuntimeException(ignore)
            } catch (ignore: java.lang.IllegalAccessException) {
                throw java.lang.RuntimeException(ignore)
            }

            webViewClassLoader = factory!!.javaClass.classLoader

        }
        // Passing false loads the class without running its static initializer. A
        // ClassNotFoundException propagates unchanged.
        val angle =
            java.lang.Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, webViewClassLoader)

        val g = angle.getDeclaredMethod("createWebViewProviderFactory")

        return g.invoke(null as Any?) as java.lang.reflect.InvocationHandler
    }

    // Picks s, ms or µs by size, rounds half away from zero and right-aligns in six columns. The
    // seconds unit has a trailing space, so every unit is three characters wide.
    @JvmStatic fun formatDuration(durationNanos:Long): String {
        return String.format("%6s", when {
            // For negative values the offset is subtracted, so the truncating division rounds away
            // from zero: -1_500 ns gives (-1_500 - 500) / 1000 = -2 µs.
            durationNanos <= -999_500_000L -> MoveSkipAction.formatValue(StringBuilder(), ((durationNanos - 500_000_000) / 1_000_000_000L), " s ")
            durationNanos <= -999_500L -> MoveSkipAction.formatValue(StringBuilder(), ((durationNanos - 500_000) / 1_000_000), " ms")
            durationNanos <= 0 -> MoveSkipAction.formatValue(StringBuilder(), ((durationNanos - 500) / 1000L), " \u00b5s")
            // Cut-offs sit at 999_500 so a value that would round to 1000 moves up a unit. 999_499
            // ns shows "999 µs", while 999_500 ns gives (999_500 + 500_000) / 1_000_000 = 1, shown
            // as "  1 ms".
            durationNanos < 999_500L -> MoveSkipAction.formatValue(StringBuilder(), ((durationNanos + 500) / 1000L), " \u00b5s")
            durationNanos < 999_500_000L -> MoveSkipAction.formatValue(StringBuilder(), ((durationNanos + 500_000) / 1_000_000), " ms")
            else -> MoveSkipAction.formatValue(StringBuilder(), ((durationNanos + 500_000_000) / 1_000_000_000L), " s ")
        })
    }

    // Acts like minusKey for a single element: the result is empty when the key matches, else the
    // element itself. A null element throws at the !!.
    fun minusElement(elt: Element?, key: Key<*>): CoroutineContext {
       return  if (elt!!.key == key) {
           EmptyCoroutineContext
        } else {
           elt
        }
    }

    // An empty context1 leaves the element as the result. Otherwise every element of context1 is
    // folded in through ContextReducer(1), starting from the element. A null element throws at the
    // !!.
    @JvmStatic fun plusContext(context: Element?, context1: CoroutineContext): CoroutineContext {
        return  if (context1 === EmptyCoroutineContext) {
            (context)!!
         } else {
             context1.fold(context!! as CoroutineContext, ContextReducer(1)) as CoroutineContext
         }
    }

    // resolveRefs true follows references to the final value. The filled TypedValue is returned,
    // or null when the theme has no value; a missing theme throws at the !!.
    @JvmStatic fun resolveTypedValue(context: android.content.Context, attributeResId: Int): TypedValue? {
        val outValue: TypedValue = TypedValue()
        val mTheme: android.content.res.Resources.Theme? = context.theme
        var typedValue: TypedValue? = null
        var resolved: Boolean = mTheme!!.resolveAttribute(attributeResId, (outValue).also { typedValue = it }, true)
        if (resolved) {
            return typedValue

        } else {
            return null
        }
    }
    // Returns the resolved value's data field. An unset attribute throws IllegalArgumentException
    // naming the requesting class and the attribute's resource name.
    @JvmStatic fun getThemeAttributeData(attributeResId: Int, context: android.content.Context, requestingClassName: String): Int {
        val mTypedValue: TypedValue? = resolveTypedValue(context, attributeResId)

        val mResourceId:Int
        if (mTypedValue != null) {
            mResourceId = mTypedValue.data

        } else {
            val throwable: Throwable = java.lang.IllegalArgumentException(
                String.format(
                    "%1\$s requires a value for the %2\$s attribute to be set in your app theme. " +
                            "You can either set the attribute in your theme or update your theme to inherit from " +
                            "Theme.MaterialComponents (or a descendant).", requestingClassName, context.resources.getResourceName(attributeResId)
                ))
            throw throwable
        }

        return mResourceId
    }

    // Design points scaled to the screen width (PVApplication.screenScale); dpToPx and its
    // aliases turn points into pixels, toDp and its aliases pixels into points.
    @JvmStatic fun dp(v: Int): Int = (v * PVApplication.screenScale).roundToInt()
    @JvmStatic fun dp(v: Float): Float = v * PVApplication.screenScale
    @JvmStatic fun dp(v: Double): Float = dp(v.toFloat())
    @JvmStatic fun dpFloat(v: Float): Float = dp(v)
    @JvmStatic fun dpF(v: Float): Float = dp(v)
    @JvmStatic fun dpf(v: Float): Float = dp(v)
    @JvmStatic fun dpToFloatObj(v: Float): Float = dp(v)
    @JvmStatic fun scaleDp(v: Float): Float = dp(v)
    @JvmStatic fun fontSize(v: Float): Float = dp(v)
    @JvmStatic fun scaledFontSize(v: Float): Float = dp(v)
    @JvmStatic fun scaleDouble(v: Double): Float = dp(v)
    @JvmStatic fun dpInt(v: Int): Int = dp(v)
    @JvmStatic fun dimen(v: Int): Int = dp(v)
    @JvmStatic fun scaledDp(v: Int): Int = dp(v)
    @JvmStatic fun scaledSize(v: Int): Int = dp(v)
    @JvmStatic fun spacing(v: Int): Int = dp(v)
    @JvmStatic fun sp(v: Int): Int = dp(v)
    @JvmStatic fun sp(v: Float): Float = dp(v)
    // Scales in Float and rounds once at the end: 3.3 at screenScale 1.5 is 4.95, then 5.
    @JvmStatic fun dpRound(v: Float): Int = dp(v).roundToInt()
    @JvmStatic fun toPx(v: Int): Int = dpToPx(v)
    @JvmStatic fun toPx(v: Float): Int = dpToPx(v)
    @JvmStatic fun intDpToPx(v: Int): Int = dpToPx(v)
    @JvmStatic fun dpIntToPx(v: Int): Int = dpToPx(v)
    @JvmStatic fun dpToPxInt(v: Int): Int = dpToPx(v)
    @JvmStatic fun toPxInt(v: Float): Int = dpToPx(v)
    @JvmStatic fun dpToPixels(v: Int): Int = dpToPx(v)
    @JvmStatic fun dpToPixels(v: Float): Int = dpToPx(v)
    @JvmStatic fun toPxRounded(v: Float): Int = dpToPx(v)
    @JvmStatic fun dpToPxOffset(v: Int): Int = dpToPx(v)
    @JvmStatic fun px(v: Int): Int = dpToPx(v)
    @JvmStatic fun px(v: Float): Int = dpToPx(v)
    @JvmStatic fun toPixelSize(v: Float): Int = dpToPx(v)
    // Unlike dpToPx, this keeps the fraction; like dpToPx, it scales by density, not screenScale.
    @JvmStatic fun dpToPxFloat(v: Float): Float = v * PVApplication.density
    @JvmStatic fun dpToPxFloat(v: Int): Float = dpToPxFloat(v.toFloat())
    @JvmStatic fun dpToPxF(v: Float): Float = dpToPxFloat(v)
    @JvmStatic fun toPixels(v: Float): Float = dpToPxFloat(v)
    @JvmStatic fun dpToPixelsFloat(v: Float): Float = dpToPxFloat(v)
    @JvmStatic fun toPxFloat(v: Int): Float = dpToPxFloat(v)
    @JvmStatic fun strokeToPixels(v: Float): Float = dpToPxFloat(v)
    @JvmStatic fun fontSizePx(v: Float): Float = dpToPxFloat(v)
    @JvmStatic fun dpIntToPxFloat(v: Int): Float = dpToPxFloat(v)
    @JvmStatic fun dpToPxDouble(v: Double): Float = dpToPxFloat(v.toFloat())
    @JvmStatic fun scale(v: Float): Double = dpToPxFloat(v).toDouble()
    @JvmStatic fun toDp(v: Int): Int = pxToDp(v)
    /** The Int boxed (Kotlin's Boxing.boxInt), for the callers that keep an Integer. */
    @JvmStatic fun boxInt(v: Int): Int? = v
    @JvmStatic fun toDp(v: Float): Int = pxToDp(v)
    @JvmStatic fun insetPx(v: Int): Int = pxToDp(v)
    @JvmStatic fun intPxToDp(v: Int): Float = pxToDpFloat(v.toFloat())
    @JvmStatic fun pxToDpFloat(v: Float): Float = v / PVApplication.density
    @JvmStatic fun pxToDpFloat(v: Int): Float = pxToDpFloat(v.toFloat())
    @JvmStatic fun toDpFloat(v: Int): Float = pxToDpFloat(v)
    @JvmStatic fun toDpFloat(v: Float): Float = pxToDpFloat(v)
    @JvmStatic fun toLocal(v: Float): Float = pxToDpFloat(v)
    @JvmStatic fun toPoints(v: Float): Float = pxToDpFloat(v)
    @JvmStatic fun toPoints(v: Int): Float = pxToDpFloat(v)
    // roundToInt rounds ties upward (2.5 to 3, -2.5 to -2) and throws IllegalArgumentException for
    // NaN.
    @JvmStatic fun roundToInt(v: Float): Int = v.roundToInt()
    @JvmStatic fun round(v: Float): Int = v.roundToInt()
    @JvmStatic fun roundPixels(v: Float): Int = v.roundToInt()
    @JvmStatic fun roundDouble(v: Double): Int = v.roundToInt()
    @JvmStatic fun toScrollStep(v: Float): Int = v.roundToInt()
    @JvmStatic fun toFloat(v: Number): Float = v.toFloat()
    @JvmStatic fun doubleToFloat(v: Double): Float = v.toFloat()
    @JvmStatic fun insetValue(v: Number): Float = v.toFloat()
    // Scroll offsets never go below 0.
    @JvmStatic fun clampScroll(v: Int): Int = if (v < 0) 0 else v
    // Non-null sides are converted from dp. A null bottom becomes 0 px instead of keeping its
    // margin, because updateMargins always sets the bottom.
    @JvmStatic fun setMargins(view: android.view.View, left: Int?, top: Int?, right: Int?, bottom: Int?) =
        updateMargins(view, left?.let { dpToPx(it) }, top?.let { dpToPx(it) }, right?.let { dpToPx(it) }, dpToPx(bottom ?: 0))
    // The values are already pixels.
    @JvmStatic fun setPadding(view: android.view.View, left: Int, top: Int, right: Int, bottom: Int) =
        view.setPadding(left, top, right, bottom)
    // Passes the values on unconverted, making the same call as setPadding.
    @JvmStatic fun setPaddingDp(view: android.view.View, left: Int, top: Int, right: Int, bottom: Int) =
        view.setPadding(left, top, right, bottom)
    // In CoroutineContext plus, elements of b replace elements of a that share a key.
    @JvmStatic fun combine(a: kotlin.coroutines.CoroutineContext, b: kotlin.coroutines.CoroutineContext): kotlin.coroutines.CoroutineContext = a + b
    @JvmStatic fun dpOf(v: Double): Float = dp(v)
    @JvmStatic fun dpToPx2(v: Float): Float = dp(v)
    @JvmStatic fun pxOf(v: Number): Float = dpToPxFloat(v.toFloat())
    @JvmStatic fun toTranslation(v: Float): Float = dpToPxFloat(v)
    // Scales by density, then rounds to a whole pixel kept as Float: 1.3 at density 2.75 is 3.575,
    // snapped to 4.0.
    @JvmStatic fun snapToPixel(v: Float): Float = dpToPxFloat(v).roundToInt().toFloat()
    // Pixel values go straight to updateMargins: null sides keep their margin, and bottom is
    // always set.
    @JvmStatic fun setInsets(view: android.view.View, left: Int?, top: Int?, right: Int?, bottom: Int) =
        updateMargins(view, left, top, right, bottom)
    // Has the same layout requirement and scroll handling as drawToBitmap2.
    @JvmStatic fun snapshot(view: app.editor.undo.ImageOverlayView): android.graphics.Bitmap = drawToBitmap2(view)
    @JvmStatic fun plus(a: kotlin.coroutines.CoroutineContext, b: kotlin.coroutines.CoroutineContext): kotlin.coroutines.CoroutineContext = a + b
}
