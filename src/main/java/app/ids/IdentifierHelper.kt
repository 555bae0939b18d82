/*
 * Provides one object that answers many unrelated interfaces, mostly with fixed or empty results:
 * a discarding track output, a seek map that cannot seek, an identity time mapping, an empty chunk
 * cursor, a no-op logger and collection factories picked by `kind`. The companion object holds
 * shared static state for identifier lookups. `getInstance` creates the singleton, a started work
 * thread with its handler and a database helper, then reads the support flag. `query` needs that
 * setup first, because it posts to `workHandler` and then waits on `lock` for a result in
 * `pendingId`. The companion also has standalone helpers for cloud config, fragments, transitions
 * and media Uris.
 */
package app.ids

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.HandlerThread
import android.os.Message
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import androidx.fragment.app.FragmentManager
import app.bitmaps.BitmapConsumer
import app.camera.CameraLauncherFragment
import app.cloud.CloudCompat
import anchor.AnchorSide
import app.common.ConfigCallback
import app.host.HostComponent
import okhttp3.OkHttpClient
import app.imaging.ImageInfo
import app.io.ChunkCursor
import app.layout.ConstraintFlags
import app.layout.FlagsCallback
import app.lifecycle.Resettable
import app.lists.ListFactory
import sockets.LocalSocketPair
import sockets.DataChannel
import sockets.SocketProvider
import okhttp3.Request.Builder
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.extractor.SeekMap
import app.seek.SeekSource
import com.google.android.exoplayer2.extractor.SeekMap.Unseekable
import app.storage.IdentifierDatabase
import app.timing.TimeMapper
import com.google.android.exoplayer2.extractor.ExtractorOutput
import com.google.android.exoplayer2.extractor.DummyTrackOutput
import com.google.android.exoplayer2.extractor.TrackOutput
import app.prefs.AppPrefs
import app.ui.TransitionFragment
import app.ui3.logDebug
import app.ui3.putDateOrRemove
import app.vault2.VaultAlbum
import com.bumptech.glide.manager.l_2
import com.google.android.gms.internal.ads.AppHandler
import com.google.gson.internal.ObjectConstructor
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.NoSuchElementException
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.TimeUnit

class IdentifierHelper(val kind: Int) : TimeMapper, SeekSource, ChunkCursor, ExtractorOutput, l_2, ObjectConstructor<Any>, SocketProvider, ILoggerFactory, BitmapConsumer, ListFactory, Resettable, FlagsCallback {

    /**
     * Both arguments are ignored and `kind` is always 8, so `construct()` on such an instance
     * returns a `LinkedHashMap`.
     */
    constructor(host: HostComponent, fragmentHost: FragmentManager) : this(8)

    /**
     * A new `DummyTrackOutput` is returned for every id and type, so sample data written to any
     * track is dropped.
     */
    override fun track(id: Int, type: Int): TrackOutput {
        return DummyTrackOutput()
    }

    override fun seekMap(map: SeekMap) {}

    /**
     * Identity mapping: `adjust(5000)` returns 5000.
     */
    override fun adjust(time: Long): Long {
        return time
    }

    override fun createSeekPoints(): SeekMap {
        // `Unseekable` offers no seek point other than the start of the stream, with the given
        // constant passed as its duration.
        return Unseekable(-9223372036854775807L)
    }

    override fun onClosed(flags: ConstraintFlags, allClosed: Boolean) {}

    override fun create(size: Int): DataChannel {
        // The opened pair is returned, so the caller owns it and must close it. The argument is
        // twice the requested size: `size` 4 gives 8.
        val receiver = LocalSocketPair()
        receiver.open(CloudCompat.buildRtpUri(size * 2))
        return receiver
    }

    override fun fallback(): SocketProvider? {
        return null
    }

    override fun onOpen(flags: ConstraintFlags): Boolean {
        return false
    }

    override fun onBitmap(bitmap: Bitmap, info: ImageInfo) {}

    override fun startSeek(position: Long) {}

    override fun read(input: ExtractorInput): Long {
        return -1L
    }

    override fun chunkStartTime(): Long {
        // The cursor is always empty, because `next()` returns false, so callers must check
        // `next()` before asking for chunk times or they get this exception.
        throw NoSuchElementException()
    }

    override fun reset() {}

    override fun chunkEndTime(): Long {
        throw NoSuchElementException()
    }

    override fun getLogger(name: String): Logger {
        // Every name gets the same no-op logger, so all logging through this factory is discarded.
        return NOPLogger.NOP_LOGGER
    }

    override fun newInstance(): Any {
        // Each call returns a new, separate `ArrayList`.
        return ArrayList<Any?>()
    }

    override fun next(): Boolean {
        return false
    }

    // kind selects which collection is created
    override fun construct(): Any {
        // Kind 9 gives an insertion-ordered set and 10 a sorted concurrent map, whose keys must be
        // mutually comparable. Every other value, including 0 from `getInstance` and 8 from the
        // secondary constructor, gives a `LinkedHashMap`.
        when (kind) {
            9 -> return LinkedHashSet<Any?>()
            10 -> return ConcurrentSkipListMap<Any, Any>()
        }
        return LinkedHashMap<Any?, Any?>()
    }

    override fun endTracks() {}

	companion object {
        @JvmField
        var store: IdentifierObserver? = null

        // identity context
		@JvmField
		var appContext: Context? = null

        // sql work thread
        var sqlWorkThread: HandlerThread? = null

        // sql work handler
        var workHandler: AppHandler? = null

        // db helper
        var dbHelper: IdentifierDatabase? = null

        // whether the system reports identifier support
        @JvmField
        var identifierSupported = false

        /**
         * Set only by `query(0)` when an answer arrives within the two-second window.
         */
        @JvmField
        var oaid: String? = null

        // sql result
        var pendingId: String? = null

        /**
         * Volatile so the unsynchronized null check in `getInstance` sees an instance published by
         * another thread.
         */
        @Volatile
        @JvmField
        var instance: IdentifierHelper? = null
        /**
         * `query` both holds this monitor and waits on it. `wait` releases the monitor, so
         * whichever thread answers can enter `synchronized(lock)` and call `notify`.
         */
        val lock = Any()

        // download cloud config
        fun fetchCloudConfig(onSuccess: () -> Unit) {
            // The date is stored before the request is sent, so it is recorded even if the
            // download later fails.
            val now = Date()
            val editor = AppPrefs.preferences.edit()
            editor.putDateOrRemove("DOWNLOAD_PV_SETTING_JSON_DATE", now).apply()
            val builder = Builder()
            // A URL saved in preferences takes precedence over the built-in default.
            builder.url(AppPrefs.preferences.getString("CLOUD_CONFIG_URL", null) ?: "https://config-test.example/app_android/cloud_config_v5963.json")
            builder.get()
            val req = builder.build()
            val dm = okhttp3.OkHttpClient.Builder()
            val unit = TimeUnit.MINUTES
            // Connect, read and write each get a one-minute timeout.
            dm.connectTimeout(1L, unit)
            dm.readTimeout(1L, unit)
            dm.writeTimeout(1L, unit)
            val dc = dm.build()
            // `enqueue` returns at once and runs the request on OkHttp's own threads. When
            // `onSuccess` fires is decided by `ConfigCallback`.
            val call = dc.newCall(req)
            call.enqueue(ConfigCallback(onSuccess))
        }

        // read cloud config file
        @JvmStatic
        fun readSettingsFile(): String? {
            // Returns null when the file is absent, otherwise its whole content decoded as UTF-8.
            // The leading slash in the child name still resolves under `filesDir`.
            return when {
                File(
                    com.bumptech.glide.AppContext.get().filesDir,
                    "/pv_setting.json"
                ).exists() -> {
                    val file = File(
                        com.bumptech.glide.AppContext.get().filesDir,
                        "/pv_setting.json"
                    )
                    file.readText(Charsets.UTF_8)
                }

                else -> {
                    null
                }
            }
        }

        // asks the work thread for an id and waits up to two seconds for the answer
        @JvmStatic
        @JvmName("queryIds")
        fun query(type: Int) {
            synchronized(lock) {
                // Throws a `NullPointerException` if `getInstance` has not run yet, because
                // `workHandler` is only created there.
                val msg: Message = workHandler!!.obtainMessage()
                // The message code 11 and the "type" entry tell the handler what to look up. Types
                // 1 and 2 also carry a null "appid".
                msg.what = 11
                val bd = Bundle()
                bd.putInt("type", type)
                when (type) {
                    1, 2 -> bd.putString(
                        "appid", null
                    )
                }
                msg.data = bd
                workHandler!!.sendMessage(msg)
                // `wait` can return after a notify, after the timeout or spuriously, so elapsed
                // time decides the outcome. Notified after 300 ms: 300 < 2000, so the result is
                // consumed. With no answer, about 2000 ms pass and the timeout branch runs,
                // leaving `pendingId` untouched.
                val start = SystemClock.uptimeMillis()
                try {
                    (lock as Object).wait(2000) //when timeout quit
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                if (SystemClock.uptimeMillis() - start < 2000) {
                    // Only type 0 keeps the result, moving it into `oaid`. Types 1 and 2 log when
                    // nothing arrived and then clear it, type 4 just clears it, and any other type
                    // leaves `pendingId` as it is.
                    when (type) {
                        0 -> {
                            oaid = pendingId
                            pendingId = null
                        }

                        1 -> if ((pendingId != null)) {
                            pendingId = null
                        } else {
                            Log.e("VMS_IDLG_SDK_Client", "get vaid failed")
                        }

                        2 -> {
                            if ((pendingId != null)) {
                                pendingId = null
                            } else {
                                Log.e("VMS_IDLG_SDK_Client", "get aaid failed")
                            }
                            pendingId = null
                        }

                        4 -> pendingId = null
                        else -> {}
                    }
                } else {
                    Log.d("VMS_IDLG_SDK_Client", "query timeout")
                }
            }
        }

        fun checkIdentifierSupport() {
            try {
                // Reads a system property through reflection on the hidden `SystemProperties.get`,
                // with "unknown" as the default.
                @SuppressLint("PrivateApi") val cls = Class.forName("android.os.SystemProperties")
                val get = cls.getMethod("get", String::class.java, String::class.java)
                // Only the exact value "1" counts as supported. A missing property yields
                // "unknown", which gives false.
                identifierSupported = "1" == get.invoke(cls, "persist.sys.identifierid.supported", "unknown") as String?
            } catch (e: Exception) {
                e.printStackTrace()
                // Any reflection failure or other throwable leaves the flag false rather than
                // propagating.
                identifierSupported = false
            } catch (e: Throwable) {
                identifierSupported = false
            }
        }

        fun createButtonFragment(
            left: Int,
            bottom: Int,
            orientation: AnchorSide,
            album: VaultAlbum? = null
        ): CameraLauncherFragment {
            // The orientation is stored by enum name and the position is fixed at 0.5. A null
            // album is stored as a null entry.
            val fragment = CameraLauncherFragment()
            fragment.setArguments(Bundle().apply {
                putInt("BUTTON_X", left)
                putInt("BUTTON_Y", bottom)
                putSerializable("VAULTALBUM", album)
                putString("Orientation", orientation.name)
                putFloat("Position", 0.5F)
            })
            return fragment
        }

        /** The form Java callers use: the arguments and Kotlin's default mask (the album is always given). */
        @JvmStatic
        fun createButtonFragment(left: Int, bottom: Int, orientation: AnchorSide, album: VaultAlbum?, mask: Int): CameraLauncherFragment =
            createButtonFragment(left, bottom, orientation, album)

        /**
         * The list must hold a `String` at index 0 and a `TransitionFragment` at index 1,
         * otherwise the casts throw `ClassCastException`.
         */
        fun pushTransition(action: List<Any>) {
            val dest = action[0] as String
            val fragment = action[1] as TransitionFragment
            logDebug("TransitionFragment", "pushTransition: " + dest + " " + fragment::class.java.name)
            val args = action.toMutableList()
            // The copy gets a `Throwable` appended that records the caller's stack at push time.
            // The original list is left unchanged.
            args.add(Throwable())
            // Adding and notifying under `TransitionFragment.LOCK` wakes one thread waiting on
            // that lock to take the new entry.
            synchronized(TransitionFragment.LOCK) {
                TransitionFragment.fragmentStack.add(args)
                (TransitionFragment.LOCK as Object).notify()
            }
        }


        @JvmStatic
        fun getInstance(context: Context): IdentifierHelper? {
            if (instance == null) {
                synchronized(IdentifierHelper::class.java) {
                    appContext = context.applicationContext
                    // The first call creates the singleton with `kind` 0 and keeps only the
                    // application context, not the caller's context.
                    instance = IdentifierHelper(0)
                }
            }
            // This setup is checked separately from `instance` and runs while `dbHelper` is null.
            if (dbHelper == null) {
                synchronized(IdentifierHelper::class.java) {
                    appContext = context.applicationContext
                    sqlWorkThread =
                        HandlerThread("SqlWorkThread")
                    // The thread must be started before `looper` is read, because an unstarted
                    // `HandlerThread` has no looper.
                    sqlWorkThread!!.start()
                    workHandler = AppHandler(
                        sqlWorkThread!!.looper,
                        6, false
                    )
                    val helper = IdentifierDatabase()
                    helper.context = appContext
                    dbHelper = helper
                    checkIdentifierSupport()
                }
            }
            return instance
        }

        fun mediaUriFromCursor(c: Cursor): Uri {
            // The cursor must contain the `_ID` column.
            val id = c.getLong(c.getColumnIndex(MediaStore.MediaColumns._ID))
            var base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            // `media_type` is optional, and the base Uri falls back to images. For example, id 42
            // with the video media type gives the external video content Uri with 42 appended.
            val index = c.getColumnIndex("media_type")
            if (index >= 0) {
                val type = c.getInt(index)
                if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                    base = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }
            }
            return ContentUris.withAppendedId(base, id)
        }
    }
}
