/*
 * Gathers the app's shared top-level helpers into one Java class, CommonUtilKt, so Java code calls
 * them as static methods. Most stand alone in groups: bitmap tint, blur, scale and rotate; text
 * measurement with StaticLayout; hashing, size text and file removal; SharedPreferences and JSON
 * readers that return null for absent keys; EXIF dates, media-type detection and permissions;
 * network status and local IPv4 lookup; analytics through PVTracker; and bridges between
 * callbacks, coroutines and threads. initTracker must run before the analytics helpers can act,
 * because they reach Firebase through nullable PVTracker fields. The @JvmName wrappers at the end
 * forward to the helpers above.
 */
@file:JvmName("CommonUtilKt")

package app.ui3

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.wifi.WifiManager
import android.opengl.GLES20
import android.opengl.GLU
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.DisplayMetrics
import android.util.Size
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.media3.exoplayer.ExoPlayer

import cn.evnemex.pv.R

import cloud.CloudState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import core.BaseViewController
import core.CloudStatusCallback
import core.FileFormat
import core.extension
import core.PreferenceUtils
import core.Preferences
import dimension.DimensionUtils
import com.drew.imaging.FileType
import com.drew.imaging.FileTypeDetector
import filter.PVImageSquareBlurFilter
import headless.HeadlessFragment
import collection.adapter.GridIndexPath
import jp.co.cyberagent.android.gpuimage.GPUImage
import logging.AppLogger
import media.MediaFile
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import sections.SectionedList
import app.prefs.AppPrefs
import sync.SyncManager
import util.AndroidUtils

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.Inet4Address
import java.net.NetworkInterface
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.EnumSet
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutionException

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@JvmField var lastUpdateTime: Double = 0.0
/**
 * Built once when the class is initialised; fetchCountryCode hands a new GeolocationCallback to
 * each request rather than this instance.
 */
val geolocationCallback = GeolocationCallback()

/**
 * Answers through callback whether the cloud header may be shown. When the cloud state is ready,
 * the answer is true for a user who is not logged in and false for one who is. When the state is
 * not ready, the callback is wrapped into a status request and is not called here, so the answer
 * then depends on CloudStatusCallback.
 */
fun checkCloudHeader(callback: ((Boolean) -> Unit)) {
    if (CloudState.isReady()) {
        if (!AppPrefs.isCloudLoggedIn()) {
            // The flag is stored before the callback runs, so code inside the callback that reads
            // the preference already sees true.
            PreferenceUtils.setBoolean(Preferences.shared, "SETTING_IF_CAN_SHOW_CLOUD_HEADER", true)
            callback(true)
        } else {
            callback(false)
        }
    } else {
        requestCloudStatus(CloudStatusCallback(11, callback))
    }
}

/**
 * Wraps completion in a CloudStatusCallback tagged 12 and hands it to the shared SyncManager's
 * status fetch; completion is not called here.
 */
fun requestCloudStatus(completion: (Any?, Any?) -> Unit) {
    SyncManager.shared.fetchStatus(CloudStatusCallback(12, completion))
}

fun refreshServerEndpoint(force: Boolean) {
    // Compared with the stored LAST_SERVER_ENDPOINT_PREFIX_TIME_INTERVAL value and later handed to
    // the request's callback.
    val currentTime = com.google.android.gms.internal.measurement.t_2.a()
    // Stored as a Float and widened to Double; null when the key was never written, which forces a
    // fetch below.
    val lastReferenceTime =
        getFloatPref(Preferences.shared, "LAST_SERVER_ENDPOINT_PREFIX_TIME_INTERVAL")
            ?.toDouble()
    val url = "https://config-host.example/common/common/server_endpoint.json"
    // A fetch runs when forced, when no reference value exists, or when the current value exceeds
    // it by more than 24*60*60 = 86400; otherwise the call does nothing.
    if (force || lastReferenceTime == null || (currentTime - lastReferenceTime) > 24*60*60) {
        // The current value travels with the request inside ServerEndpointCallback, so the
        // callback gets the time this request was started.
        GeolocationCallback.request(url).send(null, ServerEndpointCallback(0, currentTime))
    }
}

/**
 * Gives the throwable's toString line, a newline, then its full trace text, so a failure can be
 * logged as one string.
 */
fun describeThrowable(e: Throwable): String {
    return "$e\n${ExceptionsKt.stackTraceToString(e)}"
}

/**
 * On API 29 (Android 10) and newer, returns a URI that asks MediaStore for the unredacted
 * original, but only after a test open succeeds. On a failed open, and on older systems, the given
 * uri comes back unchanged.
 */
fun toOriginalUri(context: Context, uri: Uri): Uri {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val newUri = MediaStore.setRequireOriginal(uri)
        // Opening the original needs the media-location permission; without it the resolver
        // throws, and the early return gives back the plain uri.
        val stream = try {
            context.contentResolver.openInputStream(newUri)
        } catch (e: Throwable) {
            return uri
        }
        // The stream only served as a probe, so it is closed at once. A failure to close is
        // ignored, and a null stream still counts as success.
        try {
            stream?.close()
        } catch (e: Throwable) {
        }
        newUri
    } else uri
}

fun launchPermissionRequest(
    contract: ActivityResultLauncher<Array<String>>,
    input: Array<String>,
    trigger: String?,
    vc: Any?
) {
    // Only input reaches the launcher; the result arrives through the callback the launcher was
    // registered with.
    contract.launch(input)
}

/**
 * Builds a drop shadow. A tinted, blurred copy of bitmap is drawn at (offsetX, offsetY), and the
 * original is drawn on top at the origin, on a new ARGB_8888 canvas of the original size. Parts of
 * the shadow pushed past the edges are cut off. If any RenderScript step throws, the tinted copy
 * is drawn without blur.
 */
fun blurWithOverlay(
    bitmap: Bitmap,
    offsetX: Float,
    offsetY: Float,
    color: Int,
    blurRadius: Float
): Bitmap {
    val width = bitmap.width
    val height = bitmap.height

    // tintBitmap keeps each pixel's alpha and replaces its colour, so the shadow has the source's
    // outline in a single colour.
    var blurNew = tintBitmap(bitmap, color)
    try {
        val rs = RenderScript.create(com.bumptech.glide.AppContext.get())

        val inputAllocation = Allocation.createFromBitmap(rs, blurNew)

        // ScriptIntrinsicBlur accepts radii above 0 and up to 25. A blurRadius outside that range
        // throws, and the catch below falls back to the unblurred tint.
        val scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

        // Configure blur parameters
        scriptIntrinsicBlur.setRadius(blurRadius)
        scriptIntrinsicBlur.setInput(inputAllocation)
        val blurredBitmap = Bitmap.createBitmap(blurNew.width, blurNew.height, Bitmap.Config.ARGB_8888)
        val outputAllocation = Allocation.createFromBitmap(rs, blurredBitmap)
        // Runs the blur from the input allocation into the output allocation; copyTo then moves
        // the pixels into blurredBitmap, which first served only as the allocation's backing.
        scriptIntrinsicBlur.forEach(outputAllocation)
        outputAllocation.copyTo(blurredBitmap)
        outputAllocation.destroy()
        rs.destroy()
        scriptIntrinsicBlur.destroy()

        inputAllocation.destroy()
        // The target size is the tint's own size, so blurNew is replaced by a bitmap of the same
        // dimensions.
        blurNew = Bitmap.createScaledBitmap(blurredBitmap, blurNew.width, blurNew.height, true)
    } catch (e: Exception) {
        // the tinted bitmap is drawn without blur
    }

    val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // Copying the density keeps Canvas and drawables from rescaling the result against the source
    // when it is drawn.
    resultBitmap.density = bitmap.density

    val canvas = Canvas(resultBitmap)

    // Draw the overlaid bitmap on the canvas
    canvas.drawBitmap(blurNew, offsetX, offsetY, null)

    // Draw the original bitmap on top of the canvas
    canvas.drawBitmap(bitmap, 0f, 0f, null)

    return resultBitmap
}

/**
 * Blurs this bitmap for display at size, scaling the radius by how much the bitmap must shrink or
 * grow to cover size. Example: a 1000x500 bitmap for a 100x100 size gives max(0.1, 0.2) = 0.2, so
 * a blurRadius of 2 becomes 0.4.
 */
fun Bitmap.blurToSize(size: CGSize, blurRadius: Float): Bitmap {
    // The larger of the two ratios is the one that makes both sides cover size.
    val blurSize = max(size.width / this.width, size.height / this.height)
    return blurBitmap(this, blurSize * blurRadius, 0)
}

/**
 * Blurs with a GPU square-blur filter when blurRadius is below 1, then rotates by rotateDegree and
 * scales by blurRadius in one rotateAndScale pass. At 1 or above no blur runs, and the bitmap is
 * only rotated and scaled. Any GL error, missing program or exception keeps the unblurred input.
 * The input is never recycled here; only the intermediate from a working GPU pass is.
 */
fun blurBitmap(bitmap: Bitmap, blurRadius: Float, rotateDegree: Int): Bitmap {
    val blurredBitmap = if (blurRadius < 1f) {
        // The filter size grows as the radius shrinks, and the added span is capped at 3. Example:
        // 0.25 gives min round(2.0) = 2 and max round(3.4) = 3, so size = min(3, 1) + 2 = 3. 0.1
        // gives 5 and 9 (8.5 rounds up), so size = min(3, 4) + 5 = 8.
        val minBlurSize = maxOf(1, (0.5f / blurRadius).roundToInt())
        val maxBlurSize = maxOf(1, (0.85f / blurRadius).roundToInt())
        val blurSize = minOf(3, maxBlurSize - minBlurSize) + minBlurSize
        val alterBitmapFilter = PVImageSquareBlurFilter(blurSize)
        val blurUtility = GPUImage(com.bumptech.glide.AppContext.get())
        blurUtility.setFilter(alterBitmapFilter)
        // glGetError returns and clears the pending error flag, so this call drops any error left
        // by earlier GL work and the check below sees only errors from this filter pass.
        GLES20.glGetError()
        try {
            val alterBitmap = blurUtility.getBitmapWithFilterApplied(bitmap)
            // A program id of 0 means a pass's shader program was not built; the filtered output
            // is then not used, and the input comes back.
            if (alterBitmapFilter.firstPass.program != 0 && alterBitmapFilter.secondPass.program != 0) {
                val yes = GLES20.glGetError()
                if (yes == GLES20.GL_NO_ERROR) {
                    alterBitmap
                } else {
                    logDebug(
                        "Bitmap",
                        "OpenGL Error: ${GLU.gluErrorString(yes)} $yes"
                    )
                    bitmap
                }
            } else {
                logDebug(
                    "Bitmap",
                    "PVImageSquareBlurFilter can not create program"
                )
                bitmap
            }
        } catch (th: Throwable) {
            logDebug("Bitmap", "gpuBlur fail: ${describeThrowable(th)}")
            bitmap
        }
    } else {
        bitmap
    }

    // blurRadius doubles as the scale: 0.25 gives a quarter-size result. The recycle below only
    // follows a real blur, where the scale is below 1, so createBitmap has made a new bitmap and
    // result is never the one freed.
    val result = rotateAndScale(blurredBitmap, blurRadius, rotateDegree)
    // The identity check keeps the caller's bitmap alive; only the intermediate from the GPU pass
    // is freed.
    if (blurredBitmap !== bitmap) {
        blurredBitmap.recycle()
    }

    // Reads isRecycled and hashCode of all three bitmaps after the recycle, so the crash log
    // records which object was freed.
    val message = "Bitmap.blurScale blurredBitmap ${blurredBitmap.isRecycled} ${blurredBitmap.hashCode()} result ${result.isRecycled} ${result.hashCode()} this ${bitmap.isRecycled} ${bitmap.hashCode()}"
    crashLog(message)
    logDebug("Bitmap", message)

    return result
}

/**
 * Turns indexOf's -1 into null. A null element is looked up too, and in a collection of non-null
 * Ints it gives null.
 */
fun indexOfOrNull(collection: Collection<Int>, element: Int?): Int? {
    val index = collection.indexOf(element)
    return if (index != -1) index else null
}

/**
 * Rounds to a whole number by rule and keeps the Float type. With up, 2.3 gives 3, 2.0 stays 2,
 * and -2.3 gives -2 because its fraction is negative. With down the value is truncated toward
 * zero, so 2.7 and -2.7 give 2 and -2. Any other rule uses roundToInt, where 2.5 gives 3, -2.5
 * gives -2, and NaN throws.
 */
fun Float.rounded(rule: RoundingRule): Float {
    if (rule == RoundingRule.up) {
        val intValue = this.toInt()
        if (this - intValue > 0f) {
            return (intValue + 1).toFloat()
        }
        return intValue.toFloat()
    }
    if (rule == RoundingRule.down) {
        return this.toInt().toFloat()
    }
    return this.roundToInt().toFloat()
}

// isAvailable returns true when the given name can be used
fun makeUniqueName(inputName: String, isAvailable: (String) -> Boolean): String {
    // Returns inputName when isAvailable accepts it; otherwise returns the first free name with a
    // "(n)" suffix, counting on from a number already at the end. "Photo" becomes "Photo(1)",
    // "Photo(2)" becomes "Photo(3)", and "Photo(x)" becomes "Photo(x)(1)" because x is not a
    // number. The loop ends only when isAvailable accepts a name.
    var name = inputName
    // A name of 128 characters or more is replaced by "(1)", so every result stays under 128
    // characters.
    if (name.length >= 128) {
        name = "(1)"
    }
    if (isAvailable(name)) {
        return name
    } else {
        var baseName = name
        var suffix: String
        var number = 0
        // Splits at the last "(" only when the text between it and the final ")" parses as an Int.
        // "(1)" itself yields base "" and number 1, so the next try is "(2)".
        if (baseName.endsWith(")") && baseName.contains("(")) {
            val startIndex = baseName.lastIndexOf("(")
            suffix = baseName.substring(startIndex + 1, baseName.length - 1)
            val parsed = suffix.toIntOrNull()
            if (parsed != null) {
                number = parsed
                baseName = baseName.substring(0, startIndex)
            }
        }
        do {
            number++
            suffix = baseName + String.format("(%d)", number)
            // When the suffix pushes the candidate to 128 characters or more, the base is dropped.
            // "(1)" is tried next, and later tries continue as "(n)" with the running number.
            if (suffix.length >= 128) {
                baseName = ""
                suffix = "(1)"
            }
        } while (!isAvailable(suffix))

        return suffix
    }
}

/**
 * The factor goes to ExoPlayer as playback speed: 2f plays twice as fast and 0.5f at half speed.
 */
fun setScaleFactor(player: ExoPlayer, scalingFactor: Float) {
    player.setPlaybackSpeed(scalingFactor)
}

/**
 * Turns both collections on only when the user allows data collection. When it is not allowed
 * nothing changes here, so any earlier setting stays. While the PVTracker fields are null, this
 * does nothing.
 */
fun enableCrashReporting() {
    if (AppPrefs.isDataCollectionAllowed()) {
        PVTracker.analytics?.setAnalyticsCollectionEnabled(true)
        PVTracker.crashlytics?.setCrashlyticsCollectionEnabled(true)
    }
}

/**
 * Puts the Crashlytics and Analytics instances into PVTracker, tags both with the device's
 * ANDROID_ID as user id, clears stored analytics data and then applies the data-collection
 * setting. The instances must be assigned before enableCrashReporting, which reaches them through
 * PVTracker.
 */
fun initTracker(context: Context) {
    PVTracker.crashlytics = FirebaseCrashlytics.getInstance()
    PVTracker.analytics = FirebaseAnalytics.getInstance(context)
    val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    com.google.android.gms.internal.measurement.t_2.z(3, "PVTracker", "androidId = $androidId")
    PVTracker.analytics?.setUserId(androidId)
    PVTracker.crashlytics?.setUserId(androidId)
    // Clears the analytics data stored on the device and resets the app instance id; this happens
    // after the user id was set.
    PVTracker.analytics?.resetAnalyticsData()
    enableCrashReporting()
}

/**
 * Scales both sides by scaleFactor with filtering; 100x50 at 0.5 gives 50x25. A factor of zero or
 * less is logged, and the same bitmap comes back rather than a copy.
 */
fun scaleBitmap(bitmap: Bitmap, scaleFactor: Float): Bitmap {
    val width = bitmap.width
    val height = bitmap.height

    val newWidth = width * scaleFactor
    val newHeight = height * scaleFactor

    if (newWidth <= 0 || newHeight <= 0) {
        logDebug("BitmapExtension", "resize error targetWidth $newWidth targetHeight $newHeight ratio $scaleFactor")
        return bitmap
    }

    val matrix = Matrix()
    matrix.setScale(scaleFactor, scaleFactor)

    return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
}

/**
 * Rotates with filtering, and createBitmap sizes the result to the rotated bounds. At 90 degrees,
 * 100x50 becomes 50x100; at 45 degrees the result is larger, with transparent corners.
 */
fun rotateBitmap(bitmap: Bitmap, angle: Float): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(angle)

    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

/**
 * Rotation comes before scaling (postRotate, then postScale), and no filtering is used, so
 * shrinking picks pixels instead of averaging them. Example: 200x100 at 90 degrees and 0.5 gives
 * 50x100.
 */
fun rotateAndScale(bitmap: Bitmap, scale: Float, rotateDegree: Int): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(rotateDegree.toFloat())
    matrix.postScale(scale, scale)

    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
}

/**
 * Tints a drawable into a new bitmap. A BitmapDrawable's own bitmap is only read, since tintBitmap
 * draws into a fresh one.
 */
fun tintDrawable(drawable: Drawable, color: Int): Bitmap {
    val bitmap = if (drawable is BitmapDrawable) {
        drawable.bitmap
    } else {
        AndroidUtils.drawableToBitmap(drawable)
    }
    return tintBitmap(bitmap, color)
}

/**
 * SRC_IN keeps each source pixel's alpha and takes the colour from tintColor. Opaque pixels become
 * tintColor, half-transparent ones a half-transparent tintColor, and transparent ones stay
 * transparent. The output is always ARGB_8888 at the input's size and density.
 */
fun tintBitmap(inputBitmap: Bitmap, tintColor: Int): Bitmap {
    val paint = Paint()
    paint.colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)

    val outputBitmap = Bitmap.createBitmap(inputBitmap.width, inputBitmap.height, Bitmap.Config.ARGB_8888)
    outputBitmap.density = inputBitmap.density
    val canvas = Canvas(outputBitmap)
    canvas.drawBitmap(inputBitmap, 0f, 0f, paint)

    return outputBitmap
}

/**
 * Returns a resource's size scaled to the default density of 160. For a decodable bitmap, that is
 * its pixels times 160 over its density. For resources that do not decode as bitmaps, it is the
 * drawable's intrinsic size passed through DimensionUtils.pxToPv. The result is null when neither
 * gives a positive size.
 */
fun getResourceSize(resourceId: Int): CGSize? {
    val options = BitmapFactory.Options()
    // Only the header is read: outWidth and outHeight are filled, and no pixel memory is
    // allocated.
    options.inJustDecodeBounds = true

    BitmapFactory.decodeResource(com.bumptech.glide.AppContext.get().resources, resourceId, options)
    var width = options.outWidth
    var height = options.outHeight
    // A density of 0 or less is replaced by the default 160, so the division below always has a
    // positive divisor.
    var density = options.inDensity

    if (density <= 0) {
        density = DisplayMetrics.DENSITY_DEFAULT
    }
    // A failed bitmap decode leaves a size of 0 or less; the drawable's intrinsic size is tried
    // then.
    if (width <= 0 || height <= 0) {
        val drawable = ContextCompat.getDrawable(com.bumptech.glide.AppContext.get(), resourceId)
        if (drawable != null) {
            val intrinsicWidth = drawable.intrinsicWidth
            val intrinsicHeight = drawable.intrinsicHeight
            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                width = DimensionUtils.pxToPv(intrinsicWidth)
                height = DimensionUtils.pxToPv(intrinsicHeight)
                // Setting the default density makes the scaling below leave these values as they
                // are.
                density = DisplayMetrics.DENSITY_DEFAULT
            }
        }
    }

    if (width > 0 && height > 0) {
        // Example: a 320x160 bitmap at density 320 gives 320*160/320 = 160 by 80.
        val widthInUnit = width.toFloat() * DisplayMetrics.DENSITY_DEFAULT.toFloat() / density
        val heightInUnit = height.toFloat() * DisplayMetrics.DENSITY_DEFAULT.toFloat() / density

        return CGSize(widthInUnit, heightInUnit)
    }

    return null
}

/**
 * Decodes a video frame through Glide at frameSize and blocks until it is ready. Memory and disk
 * caches are both skipped, so each call decodes again. The future's get blocks the calling thread,
 * throws when called on the main thread, and rethrows load failures as ExecutionException.
 */
@Throws(InterruptedException::class, ExecutionException::class)
fun loadThumbnail(videoUri: Uri, context: Context, frameSize: Size): Bitmap {
    val requestBuilder = Glide.with(com.bumptech.glide.AppContext.get())
        .asBitmap()
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
        .transform(RotateTransformation(0))
        .load(videoUri)
    val width = frameSize.width
    val height = frameSize.height
    val future = requestBuilder.submit(width, height)

    return future.get()
}

/**
 * Grabs a cover frame with MediaMetadataRetriever and scales it to cover size; null when no frame
 * is found. A duration text that is not an integer throws NumberFormatException.
 */
fun getVideoCover(uri: Uri, context: Context, size: CGSize): PVImage? {
    val retriever = MediaMetadataRetriever()
    retriever.setDataSource(context, uri)
    val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
    val durationMillis = if (duration != null) duration.toInt() else 0
    // getFrameAtTime takes microseconds. A video longer than 200 ms gives the sync frame nearest
    // 200 ms (200000 µs); shorter or unknown-length ones give the frame nearest the start.
    val frameAtTime = retriever.getFrameAtTime(((if (durationMillis > 200) 200 else 0) * 1000).toLong())
    if (frameAtTime == null) {
        logDebug("Uri", "URI getVideoCover image null")
        return null
    }
    // Size truncates the float size to whole pixels, so 99.9 becomes 99.
    return PVImage(frameAtTime.scaleToFit(Size(size.width.toInt(), size.height.toInt())))
}

/**
 * Scales to cover frameSize while keeping the aspect ratio, so one side matches the frame and the
 * other may overflow it. 1000x500 into 300x300 gives 600x300, and 500x1000 gives 300x600. A frame
 * with a side of zero or less returns this bitmap unchanged.
 */
fun Bitmap.scaleToFit(frameSize: Size): Bitmap {
    if (frameSize.height <= 0 || frameSize.width <= 0) {
        return this
    }

    val imageAspectRatio = this.width.toFloat() / this.height.toFloat()
    val frameAspectRatio = frameSize.width.toFloat() / frameSize.height.toFloat()

    val scaledWidth: Int
    val scaledHeight: Int

    if (frameAspectRatio > imageAspectRatio) {
        // Scale based on frame width
        scaledWidth = frameSize.width
        scaledHeight = (frameSize.width / imageAspectRatio).toInt()
    } else {
        // Scale based on frame height
        scaledHeight = frameSize.height
        scaledWidth = (frameSize.height * imageAspectRatio).toInt()
    }

    // When the size already matches, createScaledBitmap may return this same immutable bitmap, so
    // the result and the source can be one object.
    return Bitmap.createScaledBitmap(this, scaledWidth, scaledHeight, true)
}

/**
 * Renders the default thumbnail once into a bitmap at its intrinsic size, and caches it in
 * ThumbnailCache.bitmaps under the resource id for later calls. When the drawable cannot be
 * loaded, nothing is cached and null is returned, so the next call tries again.
 */
fun getDefaultThumbnail(): Bitmap? {
    val picId = R.drawable.ic_default_thumbnail
    val cache = ThumbnailCache.bitmaps
    if (!cache.containsKey(picId)) {
        val vectorDrawable = com.bumptech.glide.AppContext.get().getDrawable(picId)

        if (vectorDrawable != null) {
            val bitmap = Bitmap.createBitmap(
                vectorDrawable.intrinsicWidth,
                vectorDrawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
            vectorDrawable.draw(canvas)
            cache[picId] = bitmap
        }
    }

    return cache[picId]
}

/**
 * Turns a callback API into a suspend call: block receives a function that resumes the coroutine
 * with its argument. The coroutine stays suspended until that function is called, and a second
 * call throws IllegalStateException, since a continuation resumes only once.
 */
suspend fun <T> awaitCallback(block: ((T) -> Unit) -> Unit): T =
    suspendCoroutine { cont ->
        block { cont.resume(it) }
    }

// Runs the block, then drains every action registered on the scope; the block's error is rethrown afterwards
suspend fun withDefer(block: suspend (DeferScope) -> Unit) {
    val scope = DeferScope()
    var error: Throwable? = null
    try {
        // The block registers actions on scope; the loop below runs them whether the block
        // finished or threw.
        block(scope)
    } catch (e: Throwable) {
        error = e
        // cancel is called before the drain below, and the drain runs in either case.
        scope.cancel()
    }
    // The loop stops when runNext returns null. An action that throws is skipped, and the loop
    // goes on with the next one.
    while (true) {
        try {
            if (scope.runNext() == null) {
                break
            }
        } catch (e: Throwable) {
            // errors of single actions are ignored
        }
    }
    // The block's own error is rethrown only after the drain, so registered cleanup has run before
    // callers see the error.
    if (error != null) {
        throw error
    }
}

// Runs the block on the dispatcher and waits for it on the calling thread
fun CoroutineDispatcher.runSync(block: () -> Unit) {
    // Runs block inline when the calling thread already matches the dispatcher's kind: on the main
    // thread with a main dispatcher, or off the main thread with any other dispatcher.
    val isMainThread = Looper.getMainLooper().thread == Thread.currentThread()
    if (isMainThread == (this is MainCoroutineDispatcher)) {
        block()
        return
    }
    val lock = java.lang.Object()
    var finished = false
    var error: Throwable? = null
    // Off the main thread, runBlocking gets this dispatcher and blocks the caller until the block
    // ends. On the main thread it gets only an empty coroutine name, so the block runs in
    // runBlocking's own loop on the calling thread.
    runBlocking(if (isMainThread) CoroutineName("") else this) {
        try {
            block()
        } catch (e: Throwable) {
            // The error is kept and rethrown after the wait instead of escaping runBlocking.
            error = e
        } finally {
            // finished is set under the lock in finally, so it is true once the block returned or
            // threw, and the wait below then ends at once.
            synchronized(lock) {
                finished = true
                lock.notifyAll()
            }
        }
    }
    synchronized(lock) {
        while (!finished) {
            lock.wait()
        }
    }
    // Copied to a local val so the smart cast to a non-null Throwable works on the captured var.
    val thrown = error
    if (thrown != null) {
        throw thrown
    }
}

/**
 * Waits delayMillis on GlobalScope, then runs listener on this dispatcher. The Job is not
 * returned, so the caller cannot cancel the wait.
 */
fun CoroutineDispatcher.runAfter(delayMillis: Long, listener: com.bumptech.glide.manager.CancellableTask) {
    val dispatcher = this
    GlobalScope.launch {
        delay(delayMillis)
        withContext(dispatcher) {
            listener.run()
        }
    }
}

/**
 * Works like the extension above for a plain block: the delay runs on GlobalScope's default
 * dispatcher, and only the block moves to dispatcher.
 */
fun runAfter(dispatcher: CoroutineDispatcher, delayMillis: Long, block: () -> Unit) {
    GlobalScope.launch {
        delay(delayMillis)
        withContext(dispatcher) {
            block()
        }
    }
}

fun <T> clearList(list: ArrayList<T>) {
    list.clear()
}

/** The same as an extension (`list.clearList()`). */
@JvmName("clearListOf") fun <T> ArrayList<T>.clearList() = clear()

fun <T> addAllToList(list: ArrayList<T>, contentsOf: Collection<T>) {
    list.addAll(contentsOf)
}

fun <T> addToList(list: MutableList<T>, o: T) {
    list.add(o)
}

/**
 * first throws NoSuchElementException on an empty list, and that becomes null here. A null first
 * element also gives null, so the two cases look alike.
 */
fun <T> List<T>.firstOrNullSafe(): T? {
    return try {
        first()
    } catch (e: Throwable) {
        null
    }
}

/**
 * Gives null both for an empty list and for a list whose last element is null.
 */
fun lastOrNull(list: List<*>): Any? {
    return if (list.size > 0) list[list.size - 1] else null
}

/**
 * Little-endian, low byte first: 0x0102 gives the bytes 0x02, 0x01.
 */
fun shortToLeBytes(value: Short): ByteArray {
    return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(value).array()
}

/**
 * Little-endian as above: 0x01020304 gives 0x04, 0x03, 0x02, 0x01.
 */
fun intToLeBytes(value: Int): ByteArray {
    return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array()
}

/**
 * Encodes as UTF-8; any failure gives null instead of an exception.
 */
fun String.toBytes(): ByteArray? {
    return try {
        toByteArray(Charsets.UTF_8)
    } catch (th: Throwable) {
        null
    }
}

/**
 * Computes the lower-case hex SHA-1 of the whole file, 40 characters, reading it in 8 KB chunks.
 */
@Throws(IOException::class, NoSuchAlgorithmException::class)
fun sha1Hex(file: File) : String {
    val fileInputStream = FileInputStream(file)

    val md = MessageDigest.getInstance("SHA-1")
    val buffer = ByteArray(8192)
    var n = 0
    while (fileInputStream.read(buffer).also { n = it } > 0) {
        md.update(buffer, 0, n)
    }
    fileInputStream.close()

    val sha1Bytes = md.digest()

    val sb = StringBuilder()
    for (sha1Byte in sha1Bytes) {
        // %02x prints a Byte as two unsigned digits, so 10 gives "0a" and -1 gives "ff".
        sb.append(String.format("%02x", sha1Byte))
    }

    return sb.toString()
}

// Hashes at most the first 2 MB of the stream
fun md5Hex(inputStream:InputStream) : String? {
    // 2097152 is 2 * 1024 * 1024 bytes, and a buffer of that size is allocated on every call.
    val l24 = 2097152 // 2Mb
    val digits = ByteArray(l24)
    try {
        val algorithm = MessageDigest.getInstance("MD5")
        var i2 = l24
        // i2 counts the bytes still allowed, and each read asks for at most that many, so the
        // total never passes 2 MB. A shorter stream ends at its -1. The stream is neither closed
        // nor reset here.
        while (i2 > 0) {
            val nRead = inputStream.read(digits, 0, i2)
            if (nRead < 0) {
                break
            }
            algorithm.update(digits, 0, nRead)
            i2 -= nRead
        }
        val messageDigest = algorithm.digest()
        val sb = StringBuilder()
        for (b: Byte in messageDigest) {
            // Masking with 255 makes the byte unsigned before toHexString, and single digits get a
            // leading 0. The result is 32 upper-case hex characters.
            val toHexString = Integer.toHexString(b.toInt() and 255)
            var hexString = toHexString.uppercase(Locale.getDefault())
            if (hexString.length == 1) {
                hexString = "0" + hexString
            }
            sb.append(hexString)
        }
        return sb.toString()
    }
    catch (e:Exception){
        e.printStackTrace()
        // Any failure, such as an IOException from read, gives null.
        return null
    }
}

/**
 * Seconds from date to this, with fractions: 1500 ms apart gives 1.5, and the value is negative
 * when date is later.
 */
fun Date.secondsSince(date: Date): Double {
    return (this.time - date.time) / 1000.0
}

/**
 * Returns a new Date that many seconds after 1970, through setSeconds.
 */
fun Double.toDateSeconds(): Date {
    val date = Date()
    date.setSeconds(this)
    return date
}

/**
 * Fractional milliseconds are truncated toward zero, so 1.2345 s becomes 1234 ms.
 */
fun Date.setSeconds(seconds: Double) {
    this.time = (seconds * 1000).toLong()
}

fun Date.epochSeconds(): Double {
    return this.time / 1000.0
}

/**
 * contains tells an absent key from a stored false. An absent key gives null, and a stored key
 * gives its own value.
 */
fun getBooleanPref(pref: SharedPreferences, tag: String): Boolean? {
    return if (pref.contains(tag)) {
        pref.getBoolean(tag, false)
    } else {
        null
    }
}

/**
 * A null value removes the key, so getFloatPref later reports null instead of an old number.
 */
fun SharedPreferences.Editor.putFloatOrRemove(tag: String, value: Float?): SharedPreferences.Editor {
    if (value != null) {
        return this.putFloat(tag, value)
    } else {
        return this.remove(tag)
    }
}

/**
 * The 0.0f default is never returned for an absent key, because contains already sends that case
 * to null.
 */
fun getFloatPref(pref: SharedPreferences, tag: String): Float? {
    return if (pref.contains(tag)) {
        pref.getFloat(tag, 0.0f)
    } else {
        null
    }
}

fun getIntPref(pref: SharedPreferences, tag: String): Int? {
    return if (pref.contains(tag)) {
        pref.getInt(tag, 0)
    } else {
        null
    }
}

/**
 * Dates are stored as epoch milliseconds in a Long, the form putDateOrRemove writes.
 */
fun getDatePref(pref: SharedPreferences, tag: String): Date? {
    return if (pref.contains(tag)) {
        Date(pref.getLong(tag, 0))
    } else {
        null
    }
}

/**
 * Stores value.time; null removes the key, matching getDatePref's null for an absent key.
 */
fun SharedPreferences.Editor.putDateOrRemove(tag: String, value: Date?): SharedPreferences.Editor {
    if (value != null) {
        return this.putLong(tag, value.time)
    } else {
        return this.remove(tag)
    }
}

/**
 * Stored text that is not a JSON object makes the constructor throw JSONException, which reaches
 * the caller.
 */
fun getJsonPref(pref: SharedPreferences, tag: String): JSONObject? {
    val string = pref.getString(tag, null)
    return if (string != null) {
        JSONObject(string)
    } else {
        null
    }
}

fun SharedPreferences.Editor.putJson(tag:String, json:JSONObject) : SharedPreferences.Editor {
    return this.putString(tag, json.toString())
}

/**
 * Formats a byte count in decimal units (steps of 1000, not 1024). The largest non-zero unit is
 * chosen, and the next smaller part supplies the decimals: one digit for T, G and MB, none for KB.
 * Example: 1234567 splits into 567 bytes, 234 KB and 1 MB, and formatSizeUnit(1, 1, 234, "MB")
 * gives "1.2 MB". Below 1000 the text reads like "512 Bytes".
 */
fun formatFileSize(size: Long, countStyle : CountStyle) : String {
    val unit = 1000L
    val bytes = size % unit
    var rest = size / unit
    val kb = rest % unit
    rest /= unit
    val mb = rest % unit
    rest /= unit
    val gb = rest % unit
    rest /= unit
    // Only the part below 1000 counts for T, so 1500 TB shows as 500 T.
    val tb = rest % unit
    if (tb != 0L) return formatSizeUnit(1, tb, gb, "T")
    if (gb != 0L) return formatSizeUnit(1, gb, mb, "G")
    if (mb != 0L) return formatSizeUnit(1, mb, kb, "MB")
    if (kb != 0L) return formatSizeUnit(0, kb, bytes, "KB")
    return "$bytes Bytes"
}

/**
 * Writes i with the fraction m/1000 rounded to decimalCount digits, carrying into i when rounding
 * reaches a whole. With one digit and i = 1: m = 234 gives "1.2 MB", m = 960 rounds 9.6 to 10 and
 * carries to "2 MB", and m = 0 gives "1.0 MB". With no digits and i = 5: m = 600 gives "6 KB", and
 * m = 400 gives "5 KB".
 */
fun formatSizeUnit(decimalCount : Int, i : Long , m: Long,  str : String) : String {
    // Takes the digits after the point of m/1000.0: 234 gives "0.234" and so "234".
    // Double.toString drops trailing zeros, so 230 gives "23".
    var fire = StringUtils.substringAfterOrNull((m / 1000.0).toString(), ".") ?: ""
    var expect = i
    if (fire.length > decimalCount) {
        try {
            val firstStrNum = fire.toInt()
            val removeMore = fire.length - decimalCount
            var zero = 1
            for (v in 0 until removeMore) {
                zero *= 10
            }

            // zero is 10 to the power of the digits to drop, and the division rounds half up to
            // decimalCount digits. "234" with one digit kept becomes 2.34, then 2.
            val firstStrNumBack = (firstStrNum.toDouble() / zero.toDouble()).roundToInt()

            // When the fraction rounds to 0 it is dropped entirely, so 1 MB plus 40 KB shows as "1
            // MB", not "1.0 MB".
            if (firstStrNumBack == 0) {
                fire = ""
            } else {
                fire = "$firstStrNumBack"
                // More digits than allowed can only come from a carry, such as 9.6 rounding to 10,
                // so the whole part grows and the fraction is dropped.
                if (fire.length > decimalCount) {
                    expect += 1
                    fire = ""
                }
            }
        } catch (ex : Throwable) {
            // A fraction that does not parse as an Int is dropped rather than shown.
            fire = ""
        }
    }

    if (fire == "") {
        return "${expect} ${str}"
    }else{
        return "${expect}.${fire} ${str}"
    }
}

/** This text's size in the font, lines wrapped at maxWidth (as measureText(text, font, maxWidth)). */
@JvmName("measureTextOf")
fun String.measureText(ofFont: PVFont, maxWidth: Int): CGSize = measureText(this, ofFont, maxWidth)

/**
 * Measures text for font in the units DimensionUtils converts to and from pixels, wrapped at
 * maxWidth; a negative maxWidth means no limit. A single line that fits is measured from its glyph
 * bounds. Anything else goes through StaticLayout with the font's typeface, which searches for the
 * narrowest width that keeps the wrapped height.
 */
fun measureText(s:String,
                ofFont: PVFont,
                maxWidth: Int): CGSize {
    // This paint has no typeface set, so bounds here use the default typeface, while the layouts
    // below use the font's. Centred alignment does not change the width getTextBounds reports.
    val paint = android.graphics.Paint().apply {
        this.textAlign = android.graphics.Paint.Align.CENTER
        this.textSize = DimensionUtils.pvToPx(ofFont.size).toFloat()
    }
    val rect = android.graphics.Rect()
    // Holds the widest line in pixels. It stays null for a single line, so a single line too wide
    // for maxWidth goes to the fixed-width layout at the end.
    var maxLineWidth: Int? = null
    // Every line is measured here, a last line without a trailing newline included.
    if (s.contains("\n")) { // 判断是否是多行
        var start = 0
        while (true) {
            val end = s.indexOf("\n", start)

            // When no newline is left, the text after the last one is measured if there is any:
            // "a\nb" measures both lines, while "a\n" measures only "a".
            if (end == -1) {
                if (start < s.length) {
                    paint.getTextBounds(s, start, s.length, rect)
                    if (maxLineWidth == null || maxLineWidth < rect.width()) {
                        maxLineWidth = rect.width()
                    }
                }
                break
            }

            paint.getTextBounds(s, start, end, rect)
            if (maxLineWidth == null) {
                maxLineWidth = rect.width()
            } else if (maxLineWidth < rect.width()) {
                maxLineWidth = rect.width()
            }
            start = end + 1
        }
    } else {
        // 如果只是一行文字, 那直接获得文字宽度
        paint.getTextBounds(s, 0, s.length, rect)
        // A single line narrower than maxWidth, or with no limit, is measured directly.
        if (maxWidth < 0 || DimensionUtils.pxToPv(rect.width()) < maxWidth) {
            // Glyph bounds are tight around the ink, so this height is smaller than the line
            // height a layout would report.
            return CGSize(DimensionUtils.pxToPv(rect.width()).toFloat(), DimensionUtils.pxToPv(rect.height()).toFloat())
        }
    }
    val paint2 = TextPaint()
    paint2.apply {
        this.isAntiAlias = true
        this.typeface = ofFont.fontFamily.typeface()
        this.textSize = DimensionUtils.pvToPx(ofFont.size).toFloat()
        this.color = Color.BLACK
    }
    // maxWidth is converted to pixels; a negative limit, meaning none, becomes Int.MAX_VALUE for
    // the layout.
    var imaxWidth = DimensionUtils.pvToPxInt(maxWidth)
    if (imaxWidth < 0) {
        imaxWidth = Int.MAX_VALUE
    }

    // When every line already fits, the search starts at the widest line instead of at the limit,
    // so the returned width follows the text rather than the limit.
    if (maxLineWidth != null && maxLineWidth < imaxWidth) {
        var textWidth: Int = maxLineWidth
        var last: Layout = StaticLayout.Builder.obtain(
            s, 0, s.length, paint2, textWidth
        ).build()
        // The step is one font size in pixels. A size of 0 or less would never move textWidth, so
        // the search is skipped.
        if (DimensionUtils.pvToPx(ofFont.size) > 0) {
            // Widens by one step per pass, clamped to the limit. Example: with a 40 px font, a
            // widest line of 300 px and a limit of 1000 px, the search tries 340, then 380, and so
            // on. As soon as a wider layout has the same height as the previous one, the narrower
            // previous one is kept.
            while (textWidth != imaxWidth) {
                textWidth = if (DimensionUtils.pvToPx(ofFont.size) + textWidth < imaxWidth) {
                    DimensionUtils.pvToPx(ofFont.size) + textWidth
                } else {
                    imaxWidth
                }
                val newLast = StaticLayout.Builder.obtain(
                    s, 0, s.length, paint2, textWidth
                ).build()
                if (newLast.height == last.height) {
                    break
                }
                last = newLast
            }
        }
        // StaticLayout.width is the width it was built with, so the result width is textWidth
        // converted back, not the ink width.
        return CGSize(DimensionUtils.pxToPv(last.width).toFloat(), DimensionUtils.pxToPv(last.height).toFloat())
    }
    // Reached by a single line too wide for maxWidth, or by lines whose widest already meets the
    // limit. The layout is built at the full limit, so the width returned is that limit converted
    // back.
    val layout: StaticLayout = StaticLayout.Builder.obtain(
        s, 0, s.length, paint2, imaxWidth
    ).build()
    return CGSize(DimensionUtils.pxToPv(layout.width).toFloat(), DimensionUtils.pxToPv(layout.height).toFloat())
}

/**
 * Formats with the device's default locale, so numbers follow its digits and separators.
 */
fun String.simpleFormat(vararg args: Any?): String {
    return String.format(this, *args)
}

/**
 * Uses the application context's InputMethodManager; when no manager is returned, nothing happens.
 */
fun EditText.showKeyboard() {
    val inputMethodManager = ContextCompat.getSystemService(com.bumptech.glide.AppContext.get(), InputMethodManager::class.java)
    inputMethodManager?.showSoftInput(this, 0)
}

/**
 * Hides the keyboard for the focused view of the fragment's activity. It then clears every View
 * held in the InputMethodManager's declared fields whose context is the fragment's, so the manager
 * stops holding them. Each field's access failure is printed and skipped, and the rest are still
 * tried.
 */
fun Fragment.hideKeyboard() {
    this.activity?.currentFocus?.also { focus ->
        val inputMethodManager = ContextCompat.getSystemService(this.requireContext(), InputMethodManager::class.java)
        inputMethodManager?.hideSoftInputFromWindow(focus.windowToken, 0)
    }

    // release views of this fragment still referenced by the input method manager
    val inputMethodManager = try {
        ContextCompat.getSystemService(this.requireContext(), InputMethodManager::class.java)
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
    inputMethodManager?.let {
        val objectFields = it.javaClass.declaredFields
        for (field in objectFields) {
            try {
                if (!field.isAccessible()) {
                    field.isAccessible = true
                }

                val fieldObject = field.get(it)
                // Compared by identity with the fragment's context, so views of other contexts
                // stay in place.
                if (fieldObject != null && fieldObject is View && fieldObject.context === this.context) {
                    field.set(it, null)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}

/**
 * Turns seconds into clock text: 3725 gives "1:02:05" (hours unpadded), and 125 gives "02:05".
 * Negative input gives negative parts, so -5 gives "00:-5".
 */
fun Int.formatDuration(): String {
    val hours = this / 3600
    val minutes = (this - hours * 3600) / 60
    val remainingSeconds = this - (hours * 3600) - (minutes * 60)

    return if (hours > 0) {
        String.format("%d:%02d:%02d", hours, minutes, remainingSeconds)
    } else {
        String.format("%02d:%02d", minutes, remainingSeconds)
    }

}

/**
 * Each value goes through wrapJsonValue, so nested maps and lists become nested JSONObject and
 * JSONArray values.
 */
fun Map<String, Any?>.toJSONObject(): JSONObject {
    val dic = this
    val obj = JSONObject()
    for ((key, value) in dic) {
        obj.put(key, wrapJsonValue(value))
    }
    return obj
}

/**
 * Maps Kotlin values onto what org.json stores. Nested maps become JSONObject, a JSONValue gives
 * its wrapped value, null becomes JSONObject.NULL so the key is kept, and lists become JSONArray,
 * all recursively. Everything else, numbers and strings included, goes in as is.
 */
fun wrapJsonValue(value: Any?): Any {
    return if (value is Map<*, *>) {
        // The cast is unchecked; a map whose keys are not Strings fails with ClassCastException
        // once its keys are read.
        @Suppress("UNCHECKED_CAST")
        (value as Map<String, Any?>).toJSONObject()
    } else if (value is JSONValue) {
        value.value
    } else if (value == null) {
        JSONObject.NULL
    }
    else if (value is List<*>) {
        val array = JSONArray()
        value.forEach { o ->
            array.put(wrapJsonValue(o))
        }
        array
    }
    else value
}

/**
 * Parses text as a JSON object, else as an array: "{\"a\":1}" gives a JSONObject and "[1]" a
 * JSONArray. Text that is neither leaves the new JSONValue's initial value in place.
 */
fun parseJsonOrArray(str: String): JSONValue {
    val response = JSONValue()
    val o: Any = try {
        JSONObject(str)
    } catch (e: JSONException) {
        try {
            JSONArray(str)
        } catch (e: JSONException) {
            response.value
        }
    }
    response.value = o
    return response
}

/**
 * isNull is true both for a missing key and for a JSON null, and either gives null. Otherwise the
 * number is read as seconds since 1970; a non-numeric value throws JSONException.
 */
fun getDateFromJson(key: String, obj: JSONObject): Date? {
    if (obj.isNull(key)) {
        return null
    } else {
        return Date().apply {
            setSeconds(obj.getDouble(key))
        }
    }
}

/** The size of a list that may be null (0), for callers that pass the list as an argument. */
@JvmName("sizeOfNullableList")
fun sizeOfList(list: List<*>?): Int = list?.size ?: 0

fun <T> List<T>.sizeOfList():Int{
    return this.count()
}

fun <K,V>Map<K,V>.sizeOfMap():Int{
    return this.count()
}

fun <T>Set<T>.sizeOfSet():Int{
    return this.count()
}

fun getCacheDir(): File {
    return Directories.cacheDir
}

fun getDefaultLocation(): StorageLocation {
    return Directories.defaultLocation
}

/**
 * Drops Glide's request-manager fragments and HeadlessFragment instances, returning the rest in a
 * new list.
 */
fun FragmentManager.getUserFragments(): ArrayList<Fragment> =
    fragments.filterTo(ArrayList()) { it !is SupportRequestManagerFragment && it !is HeadlessFragment }

fun getDefaultMediaType(): MediaType {
    return MediaType.video
}

/**
 * Classifies a file name by its extension, ignoring case: "IMG.JPG" is an image and "clip.Mov" a
 * video. A missing or unknown extension gives null.
 */
fun mediaTypeOf(fileName: String): MediaType? {
    return when (StringUtils.pathExtension(fileName).lowercase(Locale.ROOT)) {
        "bmp", "dng", "gif", "jpg", "pic", "png", "heic", "heif", "jpeg", "webp", "raw-image" -> MediaType.image
        "ts", "3g2", "3gp", "avi", "m4v", "mkv", "mp4", "mov", "mpg", "3gpp", "mpeg", "webm", "3gpp2" -> MediaType.video
        "aac", "m4a", "mp3", "ogg", "wav", "flac" -> MediaType.audio
        else -> null
    }
}

/**
 * Sniffs the content's leading bytes to decide between image, video and audio, and picks the
 * extension to use. The result is null when the stream cannot be opened or no type applies.
 */
fun detectMediaFile(resolver: ContentResolver, uri: Uri): MediaFile? {
    var stream: InputStream? = null
    try {
        stream = resolver.openInputStream(uri)
    } catch (e: Throwable) {
    }
    if (stream != null) {
        // The detector needs a stream that supports mark and reset, which BufferedInputStream
        // adds. The underlying stream is closed in finally, whether detection worked or not.
        val bufferedStream = BufferedInputStream(stream)
        val fileType: FileType? = try {
            FileTypeDetector.detectFileType(bufferedStream)
        } catch (e: Throwable) {
            logDebug("CommonUtility", "checkIfSupport error $e")
            null
        } finally {
            try {
                stream.close()
            } catch (e: Throwable) {
            }
        }
        var extension: String
        val mediaType: MediaType?
        if (fileType?.mimeType != null && fileType.mimeType.startsWith("audio")) {
            // For audio, the URI's own extension is used when present, and the detected type's
            // common extension is the fallback.
            extension = uri.lastPathSegment?.let { StringUtils.pathExtensionOrNull(it) } ?: fileType.commonExtension
            mediaType = MediaType.audio
        } else {
            extension = ""
            // Other content is matched by its detected MIME type first and then by the URI's
            // extension, so a file the detector does not recognise can still be accepted by name.
            var format = app.ui.VideoFormats.fromMimeType(fileType?.mimeType ?: "")
            if (format == null) {
                val lastPathSegment = uri.lastPathSegment
                val pathExtension = if (lastPathSegment != null) StringUtils.pathExtensionOrNull(lastPathSegment) else null
                format = app.ui.VideoFormats.fromExtension(pathExtension ?: "")
            }
            if (format != null) {
                extension = format.extension()
                val imageFormats = EnumSet.of(
                    FileFormat.JPEG,
                    FileFormat.PNG,
                    FileFormat.GIF,
                    FileFormat.BMP,
                    FileFormat.WEBP,
                    FileFormat.HEIC,
                    FileFormat.HEIF
                )
                // Formats in this set count as images; any other known format is taken as video.
                mediaType = if (imageFormats.contains(format)) MediaType.image else MediaType.video
            } else {
                mediaType = null
            }
        }
        if (mediaType != null) {
            return MediaFile(uri, mediaType, extension)
        }
    }
    return null
}

/**
 * Returns the permissions not yet granted, in input order, logging each one; an empty result means
 * all are granted.
 */
fun checkPermissions(context: Context, permissions: Array<String>): ArrayList<String> {
    val list = ArrayList<String>()
    for (permission in permissions) {
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            AppLogger.tag("CommonUtility").tree().log(6, "checkPermissions: $permission is not granted")
            list.add(permission)
        }
    }
    return list
}

/**
 * Edits list in place. On API 34 and newer, when READ_MEDIA_VISUAL_USER_SELECTED is not in the
 * list, the full image and video permissions are dropped. On API 29 and newer,
 * ACCESS_MEDIA_LOCATION is dropped. Each remove takes out one occurrence.
 */
fun removeUnsupportedPermissions(list: ArrayList<String>) {
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt >= 34 && !list.contains("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
        if (list.contains("android.permission.READ_MEDIA_IMAGES")) {
            list.remove("android.permission.READ_MEDIA_IMAGES")
        }
        if (list.contains("android.permission.READ_MEDIA_VIDEO")) {
            list.remove("android.permission.READ_MEDIA_VIDEO")
        }
    }
    if (sdkInt >= 29 && list.contains("android.permission.ACCESS_MEDIA_LOCATION")) {
        list.remove("android.permission.ACCESS_MEDIA_LOCATION")
    }
}

/**
 * Deletes a file or a whole directory tree, throwing when deletion fails. deleteRecursively may
 * already have removed part of the tree by the time it reports failure.
 */
@Throws(Exception::class)
fun removeItem(file: File) {
    if (file.isDirectory) {
        if (!file.deleteRecursively()) {
            throw Exception("FileManager removeItem fail $file")
        }
    } else if (!file.delete()) {
        throw Exception("FileManager removeItem fail $file")
    }
}

/**
 * Tries the three EXIF date groups in order, DateTime, then DateTimeOriginal, then
 * DateTimeDigitized, each with its own sub-second and offset tags. The first one that parses is
 * returned.
 */
fun exifDate(exif: ExifInterface): Date? {
    var time = parseExifDateTime(exif.getAttribute("DateTime"), exif.getAttribute("SubSecTime"), exif.getAttribute("OffsetTime"))
    if (time == -1L) {
        time = parseExifDateTime(exif.getAttribute("DateTimeOriginal"), exif.getAttribute("SubSecTimeOriginal"), exif.getAttribute("OffsetTimeOriginal"))
        if (time == -1L) {
            time = parseExifDateTime(exif.getAttribute("DateTimeDigitized"), exif.getAttribute("SubSecTimeDigitized"), exif.getAttribute("OffsetTimeDigitized"))
        }
    }
    if (time == -1L) {
        return null
    }
    return Date(time)
}

// Returns the time in milliseconds, or -1 when the date can not be parsed
fun parseExifDateTime(dateTime: String?, subSecTime: String?, offsetTime: String?): Long {
    // Parses "yyyy:MM:dd HH:mm:ss" in the zone of an offset such as "+08:00" (read as GMT+08:00),
    // or in the device zone when there is none. The sub-second value is divided by 10 while above
    // 1000 and added as milliseconds. So "123" adds 123 ms, "12345" becomes 123, and "5" adds only
    // 5. An unparsable sub-second is ignored.
    if (dateTime != null) {
        val position = ParsePosition(0)
        try {
            val format = SimpleDateFormat("yyyy:MM:dd HH:mm:ss")
            if (offsetTime != null && (offsetTime.startsWith("+") || offsetTime.startsWith("-"))) {
                format.timeZone = TimeZone.getTimeZone("GMT$offsetTime")
            } else {
                format.timeZone = TimeZone.getDefault()
            }
            // With a ParsePosition, parse returns null instead of throwing, which leads to -1
            // below; text after the seconds is ignored.
            val date = format.parse(dateTime, position)
            if (date != null) {
                var time = date.time
                if (subSecTime != null) {
                    try {
                        var subSec = subSecTime.toLong()
                        while (subSec > 1000L) {
                            subSec /= 10
                        }
                        time += subSec
                    } catch (e: NumberFormatException) {
                    }
                }
                return time
            }
        } catch (e: IllegalArgumentException) {
            return -1L
        }
    }
    return -1L
}

/**
 * Copies a fixed set of EXIF tags from the stream's image into file, writes additionalAttributes
 * over them and saves. Tags missing in the source stay as they are in the target. saveAttributes
 * rewrites file and throws IOException when it cannot.
 */
@Throws(IOException::class)
fun copyExifAttributes(stream: InputStream, file: File, additionalAttributes: Map<String, String>) {
    val tags = arrayOf(
        "DateTime", "DateTimeOriginal", "DateTimeDigitized", "OffsetTime", "OffsetTimeOriginal",
        "OffsetTimeDigitized", "SubSecTime", "SubSecTimeOriginal", "SubSecTimeDigitized", "ExposureTime",
        "Flash", "FocalLength", "GPSAltitude", "GPSAltitudeRef", "GPSDateStamp", "GPSLatitude",
        "GPSLatitudeRef", "GPSLongitude", "GPSLongitudeRef", "GPSProcessingMethod", "GPSTimeStamp", "Make",
        "Model", "Orientation", "WhiteBalance"
    )
    val source = ExifInterface(stream)
    val target = ExifInterface(file)
    for (tag in tags) {
        val value = source.getAttribute(tag)
        if (value != null) {
            target.setAttribute(tag, value)
        }
    }
    // These are applied after the copy, so an extra attribute for an already copied tag replaces
    // the copied value.
    for ((key, value) in additionalAttributes) {
        target.setAttribute(key, value)
    }
    target.saveAttributes()
}

/**
 * Calls visitor once per section for the items from start to end. When the ends lie in different
 * sections and acrossSections is set, it visits from startItem to the end of the first section,
 * every middle section whole, and 0 to endItem in the last. Example: from (1, 5) to (3, 2), with 8
 * items in section 1 and 10 in section 2, the calls are (5, 7, 1), (0, 9, 2) and (0, 2, 3).
 */
fun forEachIndexRange(
    start: GridIndexPath,
    end: GridIndexPath,
    target: RangeTarget,
    list: SectionedList<*, *>,
    acrossSections: Boolean,
    visitor: RangeVisitor
) {
    var startSection = start.section
    val startItem = start.item
    val endSection = end.section
    val endItem = end.item
    // With acrossSections set and the end in an earlier section, nothing is visited.
    if (startSection != endSection && acrossSections) {
        if (endSection > startSection) {
            visitor.visit(startItem, (list.itemCount(startSection) as Number).toInt() - 1, startSection, target)
            // An empty section visited below gets the span 0 to -1.
            startSection++
            for (section in startSection..endSection - 1) {
                visitor.visit(0, (list.itemCount(section) as Number).toInt() - 1, section, target)
            }
            visitor.visit(0, endItem, endSection, target)
        }
        return
    }
    // When the section is the same, or acrossSections is off, there is one call for start's
    // section, even when end lies in another section.
    visitor.visit(startItem, endItem, startSection, target)
}

/**
 * Returns the cached country code when the current value minus last_date's epoch seconds is under
 * 86400. Otherwise it returns the old cached code, or null, at once, and starts a lookup that
 * GeolocationCallback handles later.
 */
fun fetchCountryCode(): String? {
    var resultExist: String? = null
    val json = getJsonPref(Preferences.shared, "CURRENT_LOCATION_DATA")
    if (json != null) {
        val lastD = getDateFromJson("last_date", json)
        resultExist = getStringOrNull("country_code", json)
        if (lastD != null) {
            val elapsed = com.google.android.gms.internal.measurement.t_2.a() - lastD.epochSeconds()
            if (resultExist != null && elapsed < 24*60*60) {
                return resultExist
            }
        } else {
            // A cache without last_date is not used at all, so its code is dropped.
            resultExist = null
        }
    }

    val URLRequestString = "https://geolocation-db.com/json/"
    val request = Request.Builder()
        .url(URLRequestString)
        .get()
        .build()

    // A new OkHttpClient is built per call, so this request shares no connection pool with other
    // clients.
    val client = OkHttpClient()
    // enqueue returns at once, and the response reaches GeolocationCallback on OkHttp's own
    // threads after this function has returned.
    client.newCall(request).enqueue(GeolocationCallback())

    return resultExist
}

/**
 * Logs an event to Firebase Analytics. Keys in PVTracker.identifiers keep their names; other keys
 * are renamed by value type to pv_str_n for Strings and pv_value_n for the rest. Sorting by key
 * keeps this numbering stable for a given key set. Example: {b=1, a="x", c=2.0} maps a to
 * pv_str_0, b to pv_value_0 and c to pv_value_1.
 */
fun logAnalyticsEvent(name: String, userInfo: Map<String,Any>?) {
    if (userInfo != null) {
        val items = Bundle()
        var value_i = 0
        var value_s = 0
        for (entry in userInfo.entries.sortedBy { it.key }) {
            val nkey: String
            if (entry.key in PVTracker.identifiers) {
                nkey = entry.key
            } else if (entry.value is String) {
                nkey = "pv_str_${value_s}"
                value_s += 1
            } else {
                nkey = "pv_value_${value_i}"
                value_i += 1
            }
            // The counters are checked on every entry, so once four String attributes have been
            // numbered, each later entry logs the warning again; the attributes are still added.
            if (value_s > 3) {
                logDebug("PVTracker" , "too many str attributes for event $name")
            }

            if (value_i > 3) {
                logDebug("PVTracker" , "too many num attributes for event $name")
            }

            // Only Long, Int, String, Float and Double are accepted; Int widens to Long and Float
            // to Double. Any other type, Boolean included, throws before logEvent, so the whole
            // event is lost.
            when (val value = entry.value) {
                is Long -> items.putLong(nkey, value)
                is Int -> items.putLong(nkey, value.toLong())
                is String -> items.putString(nkey, value)
                is Float -> items.putDouble(nkey, value.toDouble())
                is Double -> items.putDouble(nkey, value)
                else -> throw Exception("Not support PVTracker")
            }
        }

        PVTracker.analytics?.logEvent(
            name,
            items
        )

        val mixpanelUserInfoDic = HashMap<String, String>()
        for ((key, value) in userInfo) {
            mixpanelUserInfoDic[key] = value.toString()
        }
    } else {
        // Without userInfo, the event is logged with no parameters.
        PVTracker.analytics?.logEvent(
            name,
            null
        )
    }
}

/**
 * isNull covers both a missing key and an explicit JSON null. getString returns other values, such
 * as numbers, as their text.
 */
fun getStringOrNull(key: String, obj: JSONObject): String? {
    return if (obj.isNull(key)) {
        null
    } else {
        obj.getString(key)
    }
}

/**
 * getDouble coerces numeric strings; a value that cannot be coerced, such as "abc", throws
 * JSONException.
 */
fun getDoubleOrNull(key: String, obj: JSONObject): Double? {
    return if (obj.isNull(key)) {
        null
    } else {
        obj.getDouble(key)
    }
}

/**
 * getLong coerces: 3.9 gives 3 and "12" gives 12. Values that cannot be coerced throw
 * JSONException.
 */
fun getLongOrNull(key: String, obj: JSONObject): Long? {
    return if (obj.isNull(key)) {
        null
    } else {
        obj.getLong(key)
    }
}

/**
 * Reads a raw JSON value leniently as a Double. JSONObject.NULL and non-numeric values give null,
 * other Numbers are converted, and Strings are parsed, so "3.5" gives 3.5 and "abc" gives null.
 */
inline fun Any?.optDoubleOrNull():Double?{
    if (this == JSONObject.NULL) {
        return null
    }
    if (this is Double) {
        return this
    }

    if (this is Number) {
        return this.toDouble()
    } else if (this is String) {
        try {
            return this.toDouble()
        } catch (th: NumberFormatException) {
            return null
        }
    } else {
        return null
    }
}

/**
 * Accepts a Boolean or the strings "true" and "false" in any case: "TRUE" gives true, while "yes"
 * and numbers give null.
 */
inline fun Any?.optBooleanOrNull(): Boolean? {
    if (this == JSONObject.NULL) {
        return null
    }
    if (this is Boolean) {
        return this
    }
    if (this is String) {
        if ("true".equals(this, true)) {
            return true
        } else if ("false".equals(this, true)) {
            return false
        } else {
            return null
        }
    }
    return null
}

/**
 * Strings go through Double first, so "3.9" gives 3 and "1e3" gives 1000. Double to Long truncates
 * toward zero and clamps values beyond Long's range.
 */
inline fun Any?.optLongOrNull(): Long? {
    if (this == JSONObject.NULL) {
        return null
    }
    if (this is Long) {
        return this
    }
    if (this is Number) {
        return this.toLong()
    } else if (this is String) {
        try {
            return this.toDouble().toLong()
        } catch (th: NumberFormatException) {
            return null
        }
    } else {
        return null
    }
}

/**
 * Non-Int Numbers use toInt, so a Long above Int.MAX_VALUE wraps around. Strings go through
 * Double, which truncates and clamps to Int's range.
 */
inline fun Any?.optIntOrNull(): Int? {
    if (this == JSONObject.NULL) {
        return null
    }
    if (this is Int) {
        return this
    }
    if (this is Number) {
        return this.toInt()

    } else if (this is String) {
        try {
            return this.toDouble().toInt()
        } catch (e: NumberFormatException) {
            return null
        }
    } else {
        return null
    }
}

fun getResponseHeaders(response: Response): Headers {
    return response.headers
}

/**
 * Reads the body as text, which consumes and closes it. A read failure, including a second read of
 * the same body, gives null.
 */
fun getBodyString(response: Response): String? {
    try {
        val body = response.body
        if (body != null) {
            return body.string()
        }
    } catch (e: Throwable) {
    }
    return null
}

/**
 * Runs the call synchronously on the calling thread, and any failure is logged and gives null. A
 * returned Response holds its connection until its body is closed.
 */
fun executeRequest(client: OkHttpClient, request: Request): Response? {
    return try {
        client.newCall(request).execute()
    } catch (e: Throwable) {
        logDebug("OkHttpClient.syncRequest", "request error: ${describeThrowable(e)}")
        null
    }
}

// 0: connected without Wi-Fi, 1: no usable network, 2: connected with Wi-Fi enabled
fun getNetworkStatus(context: Context): Int {
    // Gives 1 when there is no active network, or when its capabilities lack VALIDATED. Otherwise
    // the result depends only on the Wi-Fi radio's state, so a validated mobile network gives 2
    // whenever Wi-Fi is switched on.
    val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    if (connectivityManager != null) {
        val activeNetwork = connectivityManager.activeNetwork
        if (activeNetwork != null) {
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            // Missing capabilities count as usable; only a network known to lack validation counts
            // as offline.
            if (capabilities == null || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                val wifiManager = context.getSystemService(WifiManager::class.java) as WifiManager
                if (wifiManager.wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    return 2
                }
                return 0
            }
        }
    }
    return 1
}

fun isNetworkAvailable(): Boolean {
    return getNetworkStatus(com.bumptech.glide.AppContext.get()) != 1
}

fun isWifiEnabled(): Boolean {
    return getNetworkStatus(com.bumptech.glide.AppContext.get()) == 2
}

fun isUsableAddress(address: Inet4Address): Boolean {
    return !address.isAnyLocalAddress && !address.isLoopbackAddress && !address.isLinkLocalAddress
}

/**
 * Picks the link's first usable IPv4 address, or null when there is none. The gateway is the first
 * usable IPv4 next hop of a default route and may be null.
 */
fun findLinkAddress(properties: LinkProperties): LocalNetworkAddress? {
    val address = properties.linkAddresses.asSequence()
        .map { it.address }
        .filterIsInstance<Inet4Address>()
        .firstOrNull { isUsableAddress(it) }
        ?: return null
    val gateway = properties.routes.asSequence()
        .filter { it.isDefaultRoute }
        .mapNotNull { it.gateway as? Inet4Address }
        .firstOrNull { isUsableAddress(it) }
    return LocalNetworkAddress(address, gateway)
}

/**
 * Looks for the device's IPv4 address on a Wi-Fi or Ethernet network, trying the active network
 * first and then each other network once. When that finds nothing or throws, it scans the network
 * interfaces that are up and not loopback. The result is null when neither finds a usable address.
 */
fun getLocalNetworkAddress(context: Context): Inet4Address? {
    val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    if (manager != null) {
        try {
            val networks = ArrayList<Network>()
            val activeNetwork = manager.activeNetwork
            if (activeNetwork != null) {
                networks.add(activeNetwork)
            }
            // allNetworks also contains the active network; the contains check keeps it from being
            // examined twice.
            for (network in manager.allNetworks) {
                if (!networks.contains(network)) {
                    networks.add(network)
                }
            }
            for (network in networks) {
                val capabilities = manager.getNetworkCapabilities(network) ?: continue
                // Only Wi-Fi and Ethernet networks are looked at here; others are left to the
                // interface scan below.
                if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                    !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                ) {
                    continue
                }
                val linkProperties = manager.getLinkProperties(network) ?: continue
                val networkAddress = findLinkAddress(linkProperties)
                if (networkAddress != null) {
                    logDebug(
                        "LocalNetworkAddress",
                        "selected interface=${linkProperties.interfaceName}, address=${networkAddress.address.hostAddress}, gateway=${networkAddress.gateway?.hostAddress}"
                    )
                    return networkAddress.address
                }
            }
        } catch (e: Exception) {
            logDebug("LocalNetworkAddress", "ConnectivityManager lookup failed: ${e.message}")
        }
    }
    val fallbackAddress = try {
        val networkInterfaces = NetworkInterface.getNetworkInterfaces()
        if (networkInterfaces != null) {
            // Only the first IPv4 address of each interface is considered; if it is not usable,
            // the interface is skipped even when it has another.
            val address = Collections.list(networkInterfaces).asSequence()
                .filter { it.isUp && !it.isLoopback }
                .map { networkInterface -> networkInterface.inetAddresses.toList().firstOrNull { it is Inet4Address } }
                .filterIsInstance<Inet4Address>()
                .firstOrNull { isUsableAddress(it) }
            if (address != null) {
                logDebug("LocalNetworkAddress", "selected network interface fallback address=${address.hostAddress}")
                LocalNetworkAddress(address, null)
            } else {
                null
            }
        } else {
            null
        }
    } catch (e: Exception) {
        logDebug("LocalNetworkAddress", "NetworkInterface lookup failed: ${e.message}")
        null
    }
    return fallbackAddress?.address
}

fun localizedString(str: String, comment: String): String {
    return StringUtils.localized(str)
}

fun logDebug(tag: String, log: String) {
    AndroidUtils.log(tag, log)
}

fun logError(tag: String, log: String) {
    com.google.android.gms.internal.measurement.t_2.z(6, tag, log)
}

fun crashLog(log: String) {
    PVTracker.crashlytics?.log(log)
}

/** The text in the user's language for this key, or defaultText when the tables have none. */
fun String.toSafeString(defaultText: String): String {
    // Localizer returning the key itself is taken as "no translation", so a translation equal to
    // its key also yields defaultText.
    val text = Localizer.localize(this)
    return if (text == this) defaultText else text
}

/** Runs block in scope after delayMs milliseconds. */
fun launchDelayed(scope: kotlinx.coroutines.CoroutineScope, delayMs: Long, block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit): kotlinx.coroutines.Job =
    scope.launch {
        // Cancelling the returned Job during the delay keeps block from running.
        delay(delayMs)
        block()
    }

fun roundWithRule(value: Float, rule: RoundingRule): Float = value.rounded(rule)

/** The text in the user's language for this key, or defaultText when the tables have none. */
fun String.localized(defaultText: String = this): String = toSafeString(defaultText)

/** The text in the user's language for this key (the key itself when the tables have none). */
fun localized(key: String): String = key.localized()

/**
 * Runs the block on the queue (a BlockingDispatcher or a coroutine scope's dispatcher) and waits for
 * its result; inline when the caller is already on the main thread and the queue is the main one.
 */
@Suppress("UNCHECKED_CAST")
fun <T> runBlockingOnMain(queue: Any?, block: () -> T): T {
    // A BlockingDispatcher runs the block itself.
    if (queue is BlockingDispatcher) return queue.runBlocking(block) as T
    if (queue is kotlinx.coroutines.CoroutineScope) {
        // With the Job removed, runBlocking's coroutine is not a child of the scope, so cancelling
        // the scope does not cancel this call.
        val context = queue.coroutineContext.minusKey(kotlinx.coroutines.Job)
        val onMain = Looper.myLooper() == Looper.getMainLooper()
        // On the main thread with a main dispatcher, runBlocking would wait for work that only the
        // blocked thread could run. That case, like any other queue or a null one, runs inline
        // below.
        if (!(onMain && context[kotlinx.coroutines.CoroutineDispatcher] is MainCoroutineDispatcher)) {
            return runBlocking(context) { block() }
        }
    }
    return block()
}

// The helpers the Java callers reach as CommonUtilKt.name(...). Where Kotlin already has the
// helper under the same name in this package, the Kotlin name here ends in "Static".
@JvmName("logEvent") fun logEventStatic(name: String, info: Map<String, Any>?) = logAnalyticsEvent(name, info)
/**
 * Shares the Java name logEvent with the analytics overload above, but this one only writes a
 * debug line under the tag "PV" and sends nothing to Analytics.
 */
@JvmName("logEvent") fun logEventStatic(message: String) = logDebug("PV", message)
@JvmName("log") fun logStatic(tag: String, message: String) = logDebug(tag, message)
@JvmName("logInfo") fun logInfoStatic(tag: String, message: String) = logDebug(tag, message)
@JvmName("logToCrashlytics") fun logToCrashlyticsStatic(message: String) = crashLog(message)
@JvmName("errorMessage") fun errorMessageStatic(e: Throwable): String = describeThrowable(e)
@JvmName("stackTraceString") fun stackTraceStringStatic(e: Throwable): String = describeThrowable(e)
@JvmName("describeError") fun describeErrorStatic(e: Throwable): String = describeThrowable(e)
/** Seconds since 1970 (with fractions). */
@JvmName("toEpochSeconds") fun toEpochSecondsStatic(date: Date): Double = date.epochSeconds()
@JvmName("setDateSeconds") fun setDateSecondsStatic(date: Date, seconds: Double) = date.setSeconds(seconds)
@JvmName("dateFromSeconds") fun dateFromSecondsStatic(seconds: Double): Date = dateFromSeconds(seconds)
/** Seconds from the second date to the first (Foundation's first.timeIntervalSince(second)). */
@JvmName("secondsBetween") fun secondsBetweenStatic(first: Date, second: Date): Double = (first.time - second.time) / 1000.0
@JvmName("hasNetwork") fun hasNetworkStatic(): Boolean = hasNetwork()
@JvmName("isWifiConnected") fun isWifiConnectedStatic(): Boolean = isWifiConnected()
/**
 * Gives -1 for an empty list.
 */
@JvmName("lastIndex") fun lastIndexStatic(list: List<*>): Int = list.size - 1
@JvmName("count") fun countStatic(items: Collection<*>?): Int = items?.size ?: 0
@JvmName("countOf") fun countOfStatic(items: Collection<*>?): Int = items?.size ?: 0
@JvmName("sizeOf") fun sizeOfStatic(items: Collection<*>?): Int = items?.size ?: 0
@JvmName("firstOrNull") fun firstOrNullStatic(list: List<*>?): Any? = list?.firstOrNull()
/**
 * The list must be mutable at runtime, because the cast only silences the type check; a read-only
 * list throws when add is called.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("append") fun appendStatic(list: List<*>, item: Any?) { (list as MutableList<Any?>).add(item) }
@Suppress("UNCHECKED_CAST")
@JvmName("addItem") fun addItemStatic(list: List<*>, item: Any?) { (list as MutableList<Any?>).add(item) }
@JvmName("getMediaTypeByName") fun getMediaTypeByNameStatic(fileName: String): MediaType? = mediaTypeOf(fileName)
/** The value rounded up or down to whole pixels of the screen. */
@JvmName("roundToScale") fun roundToScaleStatic(value: Float, rule: RoundingRule): Float = value.rounded(rule)
@JvmName("formatString") fun formatStringStatic(template: String, vararg values: Any?): String = formatString(template, *values)
/** The text with its %@/%s placeholders filled (String(format:)). */
@JvmName("string") fun stringStatic(template: String, vararg values: Any?): String = formatString(template, *values)
@JvmName("parseJson") fun parseJsonStatic(text: String): JSONValue = parseJsonOrArray(text)
/** Runs the block on the queue and waits for it (inline when the queue is no BlockingDispatcher). */
@JvmName("runWith") fun <T> runWithStatic(queue: Any?, block: () -> T): T = runBlockingOnMain(queue, block)
@JvmName("runBlockingOn") fun <T> runBlockingOnStatic(queue: Any?, block: () -> T): T = runBlockingOnMain(queue, block)
@JvmName("runBlocking") fun <T> runBlockingStatic(queue: Any?, block: () -> T): T = runBlockingOnMain(queue, block)
/** Starts the block (a Function0, a Runnable, or a suspend block compiled as Function2) on the queue. */
@JvmName("dispatch") fun dispatchStatic(queue: BlockingDispatcher, block: Any): kotlinx.coroutines.Job = Utils.runAsync(queue, block)
@JvmName("launchOn") fun launchOnStatic(queue: BlockingDispatcher, block: Any): kotlinx.coroutines.Job = Utils.runAsync(queue, block)
@JvmName("launchIn") fun launchInStatic(queue: BlockingDispatcher, block: Any): kotlinx.coroutines.Job = Utils.runAsync(queue, block)

/**
 * A picked document as the importer and feedback take it: its kind (image or video, from the
 * resolver's MIME type) and extension; null for other types or an unknown one.
 */
fun getMediaInfo(resolver: ContentResolver, uri: Uri): app.importer.PickedFile? {
    // The MIME type comes from the resolver, not from the bytes. A null type, or one that starts
    // with neither image/ nor video/, gives null.
    val mime = resolver.getType(uri) ?: return null
    val kind = when {
        mime.startsWith("image/") -> ValueKind.IMAGE
        mime.startsWith("video/") -> ValueKind.VIDEO
        else -> return null
    }
    // MimeTypeMap maps "image/jpeg" to "jpg". A type it does not know falls back to its subtype,
    // so "video/x-foo" gives "x-foo".
    val ext = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mime) ?: mime.substringAfter('/')
    return app.importer.PickedFile(uri, kind, ext)
}

fun resolvePickedFile(resolver: ContentResolver, uri: Uri) = getMediaInfo(resolver, uri)

/**
 * Applies action to every cell from `from` to `to` (inclusive, `from` not after `to`), one
 * onSelectionRangeChanged-style call per section: apply(startItem, endItem, section, action).
 * itemCount gives a section's item count (the listener's mapPosition), for the sections the span
 * passes through. `exclude`, when it is one end of the span, is left out (the drag selector passes
 * the cell under the pointer with recover, which must stay selected). selectionActive is passed
 * through by the drag selector and does not change the span.
 */
@JvmOverloads
fun applyListDiff(
    from: GridIndexPath, to: GridIndexPath, action: SelectionAction,
    itemCount: (Int) -> Int, selectionActive: Boolean,
    apply: (Int, Int, Int, SelectionAction) -> Unit, exclude: GridIndexPath? = null
) {
    // Walks every section from from.section to to.section; when from lies after to, the range is
    // empty and nothing is applied. Example: from (0, 3) to (1, 1), with 6 items in section 0 and
    // exclude (0, 3), section 0 gives (4, 5) and section 1 gives (0, 1).
    for (section in from.section..to.section) {
        var start = if (section == from.section) from.item else 0
        var end = if (section == to.section) to.item else itemCount(section) - 1
        if (exclude != null && exclude.section == section) {
            // exclude trims only one end: the start when it equals start, otherwise the end. An
            // exclude in the middle of a section has no effect.
            if (exclude.item == start) start++ else if (exclude.item == end) end--
        }
        // A section emptied by the exclusion, such as a one-cell span that is excluded, gets no
        // call.
        if (start <= end) apply(start, end, section, action)
    }
}

// Names other callers use for helpers above and for small stdlib ones.
fun getLocalIpv4Address(context: Context): Inet4Address? = getLocalNetworkAddress(context)
/** The MD5 of the stream's first 2 MB (md5Hex), the duplicate check's file hash. */
fun hashStream(input: InputStream): String? = md5Hex(input)
/** The key's translation, or the default where the table has none. */
fun localizedOrDefault(key: String, default: String): String = Localizer.localize(key).let { if (it == key) default else it }
fun getLastIndex(list: List<*>): Int = list.size - 1
fun itemCount(list: List<*>): Int = list.size
fun <T> addAll(to: MutableCollection<in T>, from: Iterable<T>): Boolean = to.addAll(from)
fun removeFile(file: File): Boolean = file.delete()
/** Runs the block on the main thread (at once when already there). */
fun runOnUiThread(block: Function0<*>) {
    // On the main thread the block runs before this returns; elsewhere it is posted through a new
    // Handler and runs later.
    if (Looper.myLooper() == Looper.getMainLooper()) block.invoke() else android.os.Handler(Looper.getMainLooper()).post { block.invoke() }
}
/** The block on the scope after delayMs (launchDelayed). */
fun asyncAfter(scope: kotlinx.coroutines.CoroutineScope, delayMs: Long, block: Function0<*>): kotlinx.coroutines.Job =
    launchDelayed(scope, delayMs) { block.invoke() }
/** A debug line under the common tag. */
fun logDebug(log: String) = logDebug("Debug", log)
/** The bitmap at exactly size (the same bitmap when it already has it). */
fun scaleBitmap(bitmap: Bitmap, size: android.util.Size): Bitmap =
    if (bitmap.width == size.width && bitmap.height == size.height) bitmap else Bitmap.createScaledBitmap(bitmap, size.width, size.height, true)
/** formatFileSize under the info panel's name. */
fun formatSize(size: Long, style: StorageType): String = formatFileSize(size, style)
/** measureText's size (FloatOffset) under the badge's name. */
fun measureTextSize(text: String, font: WeightedLabel, maxWidth: Int): CGSize = measureText(text, font, maxWidth)
/** The EXIF orientation's rotation in degrees (0 when none is set). */
fun readOrientation(exif: ExifInterface): Int = exif.rotationDegrees
/** A debug line under the common tag (the camera's one-argument log). */
@JvmName("log") fun logOneArg(message: String) = logDebug("Debug", message)
/** The permissions of the list that this Android asks for (removeUnsupportedPermissions), in place. */
fun filterPermissions(list: MutableList<String>) {
    // Filters a copy, then keeps in list only the values still in the copy, so list stays the same
    // object and keeps its order. Duplicates survive together: if READ_MEDIA_IMAGES appears twice,
    // remove takes only one from the copy, and retainAll keeps both in list.
    val kept = ArrayList(list)
    removeUnsupportedPermissions(kept)
    list.retainAll(kept.toSet())
}
/** A screen came to the front: its screen_view (Analytics.logScreen). */
fun onFragmentResumed(fragment: Fragment) = Analytics.logScreen(fragment.javaClass.simpleName)
/** A JSON text as a JsonValue (the id token's claims). */
fun getResponseBody(text: String): JsonValue = parseJsonOrArray(text)
/** Set once a request failed in transport (the user-info refresh, the Google sign-in's token request). */
@Volatile @JvmField var requestFailed = false
fun setRequestFailed(failed: Boolean) { requestFailed = failed }
/** The same flag under the login's name (ApplicationStore 0: a transport error on the sign-in request). */
fun setScaleFactor(failed: Boolean) = setRequestFailed(failed)
/** The block on the sync queue (BlockingDispatcher.SYNC_DISPATCHER), the caller waiting. */
@JvmName("runSync") fun runSyncOn(queue: FontStateFlow, block: () -> Unit) = queue.state.runSync(block)
/** The block on the sync queue, not waited for. */
@JvmName("dispatch") fun dispatchOn(queue: FontStateFlow, block: () -> Unit): kotlinx.coroutines.Job = queue.launch { block() }
