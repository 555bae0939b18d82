/*
 * Sets up process-wide state for the app. On attach it wraps the base context in the saved
 * language. On create it applies the saved light or dark mode, registers a connectivity receiver
 * and activity lifecycle callbacks, builds a logger that prints to the console and to a rotating
 * file, copies this process's logcat into a file, installs a crash handler, and derives the screen
 * scale and thumbnail size. The companion object holds what other code reads: the current UI mode,
 * prebuilt light and dark contexts, scale factors and the vault flag with its aliases.
 * applyViewTags walks a view tree and re-applies colors and drawables stored as view tags on each
 * view.
 */
package cn.evnemex.pv

import app.ui.TaskRunner
import app.prefs.AppPrefs
import app.AppTask
import app.ui.FaceOrientationListener
import app.ui.MainActivity
import app.ui.StorageDirs
import applifecycle.LifecycleCallback
import logging.AppLogger
import app.ui2.BlurView
import app.ui3.AppScope
import app.ui3.ClearableTextField
import app.ui3.CrashLogHandler
import app.ui3.FileLogWriter
import app.ui3.FloatOffset
import app.ui3.TypefaceCache
import app.ui3.GradientDescriptor
import app.ui3.LogFiles
import app.ui3.UiColor
import common.fromColorRes
import app.ui3.logDebug
import common.runBlockingOnMain
import app.ui3.setBackgroundTint
import app.ui3.setGradientColors
import common.setImageTint
import app.ui3.setPlaceholderColor
import app.ui3.setTextColorWithTag
import app.ui3.wrapInHolder
import dimens.dpToPixels
import dimens.roundPixels
import events.EventFactory
import feedback.FeedbackUploader
import holder.ServiceHolder
import locale.LocaleWrapper
import logfile.FileLogConfig
import logprinter.GlobalLogger as Logger2
import logging.LoggerBuilder
import logpattern.DateParameter
import logpattern.LevelParameter
import logpattern.Parameter
import logpattern.PatternFormatter
import logpattern.SimpleParameter
import logplatform.Platform
import app.logging.LogSink
import logutil.logMessage
import logwriter.LogWriter
import app.media3.MediaSourceHandler
import app.settings.AppearanceMode
import support.DefaultBackupStrategy
import thumbnail.ThumbnailConfig
import vault.PrinterGroup
import app.vault2.VaultAlbumRepository

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import androidx.recyclerview.widget.UICollectionView

import cn.evnemex.pv.utilities.UIImageView
import cn.evnemex.pv.utilities.UILabel

import com.bumptech.glide.AppContext
import com.google.android.gms.internal.ads.p
import com.google.android.gms.internal.ads.ActivityTracker
import com.google.android.gms.internal.ads.AppBroadcastReceiver
import com.google.android.gms.internal.measurement.t_2
import com.google.gson.internal.f_2

import java.io.BufferedReader
import java.io.InputStreamReader

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The init block publishes the object through instance and appContext as soon as it is
 * constructed, before attachBaseContext runs; context and appContext() never throw after
 * construction, but calls that need a base context still fail until attachBaseContext has run.
 */
class PVApplication : Application() {
    init {
        instance = this
        appContext = this
    }

    /**
     * The light and dark contexts are rebuilt first from the stored preference, not from the mode
     * argument. The mapped value goes to AppCompat, and a TaskRunner is posted only if the weak
     * reference to MainActivity still holds a live activity; otherwise only the default mode
     * changes.
     */
    fun setNightMode(mode: AppearanceMode) {
        updateConfigurationContexts(AppContext.get())
        val m: Int = when (mode) {
            AppearanceMode.system -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            AppearanceMode.light -> AppCompatDelegate.MODE_NIGHT_NO
            AppearanceMode.dark -> AppCompatDelegate.MODE_NIGHT_YES
        }
        AppCompatDelegate.setDefaultNightMode(m)
        MainActivity.activityRef?.get()?.let { activity ->
            activity.runOnUiThread(TaskRunner(0, activity, this))
        }
    }

    /**
     * baseContext briefly holds the raw context while the language code is read, then is replaced
     * by the locale-wrapped one. That wrapped context is what super receives, so the application's
     * own resources use the saved language.
     */
    public override fun attachBaseContext(newBase: Context) {
        PVApplication.baseContext = newBase
        val code = AppPrefs.getLanguageLocale()
        val wrapped = LocaleWrapper.wrapContext(newBase, code)
        PVApplication.baseContext = wrapped
        updateConfigurationContexts(AppContext.get())
        super.attachBaseContext(wrapped)
    }

    /**
     * A configuration change can flip the system night bits, so currentUIMode and both themed
     * contexts are recomputed before the activity re-runs the same TaskRunner that setNightMode
     * posts.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateConfigurationContexts(AppContext.get())
        logDebug("PVApplication", "onConfigurationChanged currentUIMode $currentUIMode")
        MainActivity.activityRef?.get()?.let { activity ->
            activity.runOnUiThread(TaskRunner(0, activity, this))
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Replaces the locale-wrapped context stored during attachBaseContext with the application
        // itself.
        PVApplication.baseContext = this
        // Apply the saved appearance mode
        setNightMode(AppPrefs.getAppearanceMode())
        updateConfigurationContexts(AppContext.get())

        // Runtime registration for the connectivity-change broadcast action, which a manifest
        // receiver cannot get on newer Android versions.
        AppContext.get().registerReceiver(AppBroadcastReceiver(3), IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))

        val factory = EventFactory(26)
        val host = FeedbackUploader(26)
        // The callbacks object is created once and kept in ServiceHolder; the check and the flag
        // set before registering stop the same object from being registered twice.
        if (ServiceHolder.callbacks == null) {
            ServiceHolder.callbacks = ActivityTracker(factory, host)
        }
        val lifecycle = ServiceHolder.callbacks!!
        if (!lifecycle.d) {
            val current = ServiceHolder.callbacks!!
            current.d = true
            (current.b as LifecycleCallback?)?.registered = true
            this.registerActivityLifecycleCallbacks(current)
        }

        // Captured before the log directory is ensured to exist; the file itself is created
        // further down.
        val currentLog = LogFiles.currentLogFile

        val logDir = StorageDirs.logDir
        if (!logDir.exists()) {
            logDir.mkdir()
        }

        val loggerBuilder = LoggerBuilder()
        loggerBuilder.tag = "X-LOG"
        val logConfig = loggerBuilder.build()

        val consolePrinter = MediaSourceHandler(5)

        // Name generator and backup strategy are filled here, so of the default fallbacks below
        // only the writer default can take effect.
        val fileConfig = FileLogConfig(11, false)
        fileConfig.folder = logDir.absolutePath
        fileConfig.fileNameGenerator = f_2("console.log")
        val maxFileSize = LogFiles.maxFileSize
        val maxBackupIndex = LogFiles.maxBackupIndex
        val backupStrategy = p(5)
        backupStrategy.c = maxFileSize
        backupStrategy.b = maxBackupIndex
        fileConfig.backupStrategy = backupStrategy
        // These checks run after the strategy already holds the values, so a bad maxBackupIndex
        // makes onCreate throw.
        if (maxBackupIndex < 0) {
            throw IllegalArgumentException("Max backup index should not be less than 0")
        }
        if (maxBackupIndex == Int.MAX_VALUE) {
            throw IllegalArgumentException("Max backup index too big: $maxBackupIndex")
        }

        // parse the "{name}" parameters of the log line pattern
        val formatter = PatternFormatter()
        // Collects the placeholder names of the line pattern; each is rewrapped in braces below to
        // rebuild the exact placeholder text it replaces.
        val names = ArrayList<String>(4)
        val matcher = PatternFormatter.parameterPattern.matcher("{d} {l}/{t}: {m}")
        while (matcher.find()) {
            names.add(matcher.group(1))
        }
        val params = ArrayList<Parameter>(names.size)
        // Worked cases: "d" gives a date parameter with the default millisecond format, "d HH:mm"
        // gives one with "HH:mm" (substring after "d "), "l" and "L" give level parameters with
        // false and true, "t" and "m" give simple parameters 1 and 0; any other name is dropped.
        for (name in names) {
            val wrapped = "{" + name + "}"
            val trimmed = name.trim()
            val dateParam = if (trimmed.startsWith("d ") && trimmed.length > 2) {
                DateParameter(wrapped, trimmed.substring(2))
            } else if (trimmed == "d") {
                DateParameter(wrapped, "yyyy-MM-dd HH:mm:ss.SSS")
            } else {
                null
            }
            val param: Parameter? = dateParam ?: when (trimmed) {
                "l" -> LevelParameter(wrapped, false)
                "L" -> LevelParameter(wrapped, true)
                "t" -> SimpleParameter(wrapped, 1)
                "m" -> SimpleParameter(wrapped, 0)
                else -> null
            }
            if (param != null) {
                params.add(param)
            }
        }
        formatter.parameters = params
        // Throws only when no name in the pattern was recognised; partly recognised patterns keep
        // the parameters that matched.
        if (params.size == 0) {
            throw IllegalArgumentException("No recognizable parameter found in the pattern " + "{d} {l}/{t}: {m}")
        }
        fileConfig.flattener = formatter
        if (fileConfig.fileNameGenerator == null) {
            fileConfig.fileNameGenerator = f_2("log")
        }
        if (fileConfig.backupStrategy == null) {
            val defaultStrategy = DefaultBackupStrategy(6, false)
            defaultStrategy.delegate = MediaSourceHandler(10)
            fileConfig.backupStrategy = defaultStrategy
        }
        if (fileConfig.writer == null) {
            fileConfig.writer = LogWriter()
        }
        val fileLogWriter = FileLogWriter(fileConfig)
        LogFiles.fileLogWriter = fileLogWriter
        val printers = arrayOf<LogSink>(consolePrinter, fileLogWriter)

        // A second initialisation only warns; config and printer are still overwritten below.
        if (Logger2.initialized) {
            Platform.instance.warnAlreadyInitialized()
        }
        Logger2.initialized = true
        Logger2.config = logConfig
        val printerGroup = PrinterGroup(26, false)
        printerGroup.printers = printers
        Logger2.printer = printerGroup

        // Keeps exactly one earlier run: the older last log is deleted, then the current log from
        // the previous run is renamed into its place.
        val lastLogFile = LogFiles.lastLogFile
        if (lastLogFile.exists()) {
            lastLogFile.delete()
        }
        if (currentLog.exists()) {
            currentLog.renameTo(lastLogFile)
        }
        // read log and write to file
        try {
            currentLog.createNewFile()

            // --pid limits logcat to this process and -f makes logcat write to currentLog itself;
            // the command is joined into one string that exec splits on whitespace.
            val command = arrayOf("logcat", "--pid=${android.os.Process.myPid()}", "-f", currentLog.absolutePath).joinToString(" ")
            val br = BufferedReader(InputStreamReader(Runtime.getRuntime().exec(command).inputStream))
            var line: String? = null
            // Drains the child process's standard output until end of stream on a background
            // coroutine, so onCreate does not wait on it.
            GlobalScope.launch {
                while (true) {
                    line = br.readLine()
                    if (line == null) break
                }
            }
        } catch (e: Throwable) {
            // A failure here only logs; startup goes on without the logcat file.
            AppLogger.error("PVLog", e.toString())
        }

        // crash log handler
        val defaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashLogHandler(defaultUncaughtExceptionHandler))

        try {
            // Blocks onCreate until the task finishes; any throwable is logged and startup
            // continues.
            runBlockingOnMain(AppScope.scope, AppTask(10))
        } catch (e: Throwable) {
            logMessage("deleteAllIdFilterMap fail: ", e.localizedMessage, "PVApplication")
        }

        val albums = VaultAlbumRepository.albums

        // Scale is relative to a 375dp phone width below 600dp and a 768dp tablet width above; for
        // example 360dp gives 0.96 and 800dp gives about 1.04.
        density = AppContext.get().resources.displayMetrics.density
        val smallestScreenWidthDp = resources.configuration.smallestScreenWidthDp
        screenScale = smallestScreenWidthDp / (if (smallestScreenWidthDp < 600) 375f else 768f)
        displayDensity = density
        uiScale = screenScale

        val wm = AppContext.get().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // API 30 and later read the current window bounds; older versions fall back to the
        // deprecated display size.
        val r = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = wm.currentWindowMetrics.bounds
            FloatOffset(bounds.width().toFloat(), bounds.height().toFloat())
        } else {
            val point = Point()
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getSize(point)
            FloatOffset(point.x.toFloat(), point.y.toFloat())
        }
        // The shorter side in pixels, so the column count does not depend on orientation.
        val screenMinWidth = r.x.coerceAtMost(r.y)
        // Number of columns of at least 110dp each; for example 1080 px at density 3 divided by
        // 330 px gives 3 when both sides are whole pixels.
        val i = roundPixels(screenMinWidth) / dpToPixels(110)
        if (i > 0) {
            // Spreads the width over i cells with 1.5 px gaps between them: (1080 - 1.5 * 2) / 3 =
            // 359. The stored size is only raised, never lowered.
            val calculatedThumbnailSize = (screenMinWidth - 1.5f * (i - 1)) / i
            if (calculatedThumbnailSize > ThumbnailConfig.thumbnailSize) {
                ThumbnailConfig.thumbnailSize = calculatedThumbnailSize.toInt()
            }
        }

        // The typeface is cached under its name for later lookups; a missing or broken asset is
        // only logged.
        try {
            val robotoBold = Typeface.createFromAsset(AppContext.get().assets, "PVPhotoEditor/Fonts/Roboto-Bold.ttf")
            TypefaceCache.typefaces.put("Roboto-Bold", robotoBold)
        } catch (e: Throwable) {
            logMessage("loadCustomFontsInApplication failed: ", e.message, "PVApplication")
        }

        AppContext.startTracking()
    }

    companion object {
        /**
         * Null until updateConfigurationContexts first runs; afterwards the full uiMode with the
         * night bits chosen by the appearance preference.
         */
        @JvmField
        var currentUIMode: Int? = null
        /**
         * Both themed contexts are rebuilt together on every updateConfigurationContexts call,
         * whatever the current mode.
         */
        @JvmField
        var lightThemeContext: Context? = null
        @JvmField
        var darkThemeContext: Context? = null
        @JvmField
        var baseContext: Context? = null
        @JvmField
        var screenScale: Float = 1.0f
        // The same two values under the names the text views' debug log reads (set with them).
        @JvmField
        var uiScale: Float = 1.0f
        /**
         * Both density fields hold 3.0 only until onCreate copies in the real display density.
         */
        @JvmField
        var displayDensity: Float = 3.0f
        @JvmField
        var density: Float = 3.0f
        @JvmField
        var instance: PVApplication? = null

        /**
         * Single backing value for fakeMode, isAlternateVault and currentVault, so writing either
         * alias changes all three.
         */
        @JvmField
        var flag: Boolean = false

        var active: Boolean = false
        @JvmField
        var cachedFlag: Boolean? = null
        /** Whether the data-education guide was already shown in this run. */
        @JvmField
        var dataEduGuideShown: Boolean = false
        @JvmField
        var enabled: Boolean = false
        @JvmField
        var sensor: Sensor? = null
        @JvmField
        var sensorManager: SensorManager? = null

        init {
            HashSet<Any>()
        }

        val tagCache by lazy(AppTask(4))
        /**
         * sensorListener is the same object as lock, not a second listener.
         */
        @JvmField
        val lock: FaceOrientationListener = FaceOrientationListener()
        @JvmField
        val sensorListener: FaceOrientationListener = lock
        /**
         * Tag keys read by applyViewTags; a view only changes for the keys whose tag is set with
         * the expected type.
         */
        @JvmField
        val backgroundColorTagKey = R.id.viewBackGroundColorTag
        @JvmField
        val gradientTagKey = R.id.viewGradientTag

        @JvmField
        val textViewTextColorTagKey = R.id.textViewTextColorTag
        @JvmField
        val textHintColorTagKey = R.id.textHintColorTag
        @JvmField
        val imageViewTintColorTagKey = R.id.imageViewTintColorTag
        @JvmField
        val buttonDrawableTagKey = R.id.buttonDrawableTag
        @JvmField
        val buttonDrawableTintColorTagKey = R.id.buttonDrawableTintColorTag

        @JvmField
        val imageViewDrawableResTagKey = R.id.imageViewDrawableResTag

        @JvmField
        val textColorTagKey = R.id.textColorTag
        @JvmField
        val borderColorTagKey = R.id.viewBorderColor
        @JvmField
        val placeHolderTextColorTagKey = R.id.placeHolderTextColorTag
        @JvmField
        val bottomToolBarButtonDrawableTagKey = R.id.bottomToolBarButtonDrawableTag

        // Other names the screens use: the fake-vault flag, the application as context.
        var fakeMode: Boolean
            get() = flag
            set(v) { flag = v }
        var isAlternateVault: Boolean
            get() = flag
            set(v) { flag = v }
        val currentVault: Boolean get() = flag
        /** The membership check (members see no album banner, no Get Pro button). */
        val isPremium: Boolean get() = app.photo.util.AppFlags.isPremiumUnlocked()
        /**
         * Both this getter and appContext() dereference instance with !!, which the class init
         * block sets on construction.
         */
        val context: Context get() = instance!!
        @JvmField
        var appContext: Context? = null
        fun appContext(): Context = instance!!

        @JvmStatic
        fun updateConfigurationContexts( 
            context: Context
        ) {
            // 0x30 is the night-mode mask of Configuration.uiMode, 0x10 is night-no and 0x20 is
            // night-yes; the other bits, such as the UI-mode type, are kept from the base config.
            val baseConfig = context.getResources().getConfiguration()
            // For example a base uiMode of 0x21 becomes 0x01 here, then 0x11 for light and 0x21
            // for dark.
            val baseUiMode = baseConfig.uiMode and 0x30.inv()
            // Resources.getSystem() reports the device's night setting, not the app's possibly
            // overridden configuration, so "system" follows the device.
            val systemUiMode = Resources.getSystem().configuration.uiMode and 0x30
            val newUiMode = when (AppPrefs.getAppearanceMode()) {
                AppearanceMode.system -> baseUiMode or systemUiMode
                AppearanceMode.light -> baseUiMode or 0x10
                AppearanceMode.dark -> baseUiMode or 0x20
            }
            currentUIMode = newUiMode

            val lightConfig = Configuration(baseConfig)
            val darkConfig = Configuration(baseConfig)
            lightConfig.uiMode = baseUiMode or 0x10
            darkConfig.uiMode = baseUiMode or 0x20
            // Copies of the base config differ only in night bits, giving fixed light and dark
            // contexts whatever mode is active.
            lightThemeContext = context.createConfigurationContext(lightConfig)
            darkThemeContext = context.createConfigurationContext(darkConfig)
        }

        @JvmStatic
        fun applyViewTags(view: View) {
            // Each as? cast yields null for an absent or differently typed tag, which skips that
            // step.
            val gradient = view.getTag(this.gradientTagKey) as? GradientDescriptor
            val bg = view.getTag(this.backgroundColorTagKey) as? UiColor
            if (bg != null) view.setBackgroundTint(bg)
            // When both tags exist, the gradient is applied after the background tint, so its call
            // runs last.
            if (gradient != null) view.setGradientColors(gradient.colors as List<UiColor>, gradient.locations as List<Float>, gradient.orientation)

            val textColor = view.getTag(this.textViewTextColorTagKey) as? UiColor
            if (textColor != null) {
                if (view is TextView) view.setTextColorWithTag(textColor)
            }

            val textHintColor = view.getTag(this.textHintColorTagKey) as? UiColor
            if (textHintColor != null) {
                if (view is TextView) view.setPlaceholderColor(textHintColor)
            }

            val imageColor = view.getTag(this.imageViewTintColorTagKey) as? UiColor
            if (imageColor != null) {
                // UIImageView takes its own tint call; any other ImageView gets setImageTint.
                if (view is UIImageView) {
                    view.setTintColor(imageColor)
                } else {
                    if (view is ImageView) view.setImageTint(imageColor)
                }
            }

            // The stored drawable is tinted only when a tint tag is present too, and then it is
            // put at the start position of a Button.
            val btnDrawable = (view.getTag(this.buttonDrawableTagKey) as? Drawable)
            if (btnDrawable != null) {
                val btnDrawableColor = (view.getTag(this.buttonDrawableTintColorTagKey) as? UiColor)
                if (btnDrawableColor != null) {
                    DrawableCompat.setTint(btnDrawable, btnDrawableColor.resolve())
                    (view as? Button)?.setCompoundDrawables(btnDrawable, null, null, null)
                }
            }

            val bottomBtnDrawable = (view.getTag(this.bottomToolBarButtonDrawableTagKey) as? Drawable)
            if (bottomBtnDrawable != null) {
                // Always uses the colorText resource, resolved at call time, so it follows the
                // current theme; the drawable goes in the top position.
                val btnDrawableColor = UiColor.fromColorRes(R.color.colorText)
                DrawableCompat.setTint(bottomBtnDrawable, btnDrawableColor.resolve())
                (view as? Button)?.setCompoundDrawables(null, bottomBtnDrawable, null, null)
            }

            val labelColor = view.getTag(this.textColorTagKey) as? UiColor
            if (labelColor != null) {
                (view as? UILabel)?.setTextColor(labelColor)
                (view as? ClearableTextField)?.setTextColor(labelColor)
            }
            val placeHolderColor = view.getTag(this.placeHolderTextColorTagKey) as? UiColor
            if (placeHolderColor != null) {
                (view as? ClearableTextField)?.setPlaceHolderTextColor(placeHolderColor)
            }

            val borderColor = view.getTag(this.borderColorTagKey) as? UiColor
            if (borderColor != null) {
                // The border color is set on the holder that wrapInHolder returns for the view.
                view.wrapInHolder().setFillColor(borderColor)
            }

            val imageRes = view.getTag(this.imageViewDrawableResTagKey) as? Int
            if (imageRes != null) {
                if (view is UIImageView) {
                    t_2.q(imageRes, view)
                }
            }

            // Forces these two view types to redraw with the new colors.
            if (view is BlurView || view is ClearableTextField) {
                view.invalidate()
            }

            if (view is UICollectionView) {
                view.setItemViewCacheSize(0) // the cached cells go to the pool, which is cleared next
                view.recycledViewPool.clear()
                view.setItemViewCacheSize(2) // RecyclerView's default cache size again
                // Only cells attached right now are walked; cells made later come from an empty
                // pool and are bound fresh.
                for (cell in view.children) {
                    applyViewTags(cell)
                }
            } else if (view is ViewGroup) {
                for (child in view.children) {
                    applyViewTags(child)
                }
            }
        }
    }
}
