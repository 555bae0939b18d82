/*
 * Gathers the kit's shared aliases, holders and small helpers. Singleton objects hold the clients,
 * scopes, caches and tracking handles. Extension functions forward to the renderers and
 * formatters. A few classes carry request parts, deferred actions and suspend steps. The holders
 * are process-wide objects, so their mutable fields are shared by every caller.
 */
package app.ui3

import okhttp3.MediaType.Companion.toMediaTypeOrNull

/** A constraint block's anchors (edges, sizes): the constraint maker. */
typealias EdgeAnchors = app.ui.ConstraintMaker

/** Kotlin callers name CommonUtilKt (the file class of CommonUtilKt.kt, which Kotlin can't see): its static forms are CommonUtil. */
typealias CommonUtilKt = CommonUtil

/** The geolocation lookup's OkHttp callback (stores CURRENT_LOCATION_DATA) and the request builder. */
typealias GeolocationCallback = ThumbnailUtils

/** The server endpoint refresh's response handler (kind 0: stores SERVER_ENDPOINT_PREFIX and its time). */
typealias ServerEndpointCallback = ConfigRefreshAction

/** Resumes the suspended caller with what the network callback emits. */
typealias ContinuationResumer = EventSink

/** Sends the built request; the callback gets the HttpResult (on the scope when one is given). */
fun app.ui.ObjectHolder.send(scope: Nothing?, callback: ((Any?) -> Any?)?) = launchWith(scope, callback)

/** A picture as the kit hands it on (a bitmap or a drawable id). */
typealias PVImage = CroppedBitmap

/** ByteCountFormatter's count style: how formatFileSize counts (file or memory). */
typealias CountStyle = StorageType

/** kotlin.ExceptionsKt as Kotlin code reaches it by name. */
object ExceptionsKt {
    /**
     * Forwards to Kotlin's stackTraceToString, whose text includes the chain of causes.
     */
    @JvmStatic fun stackTraceToString(e: Throwable): String = e.stackTraceToString()
}

/** Analytics and crash reporting (Firebase), set up by initTracker. */
object PVTracker {
    /**
     * Both handles stay null until they are assigned, so readers must handle null.
     */
    @JvmField var analytics: com.google.firebase.analytics.FirebaseAnalytics? = null
    @JvmField var crashlytics: com.google.firebase.crashlytics.FirebaseCrashlytics? = null
    /** Event parameters sent under their own names; all others become pv_str_n / pv_value_n. */
    @JvmField val identifiers: MutableSet<String> = HashSet()
}

/** Rendered default thumbnails, by drawable id. */
object ThumbnailCache {
    /**
     * Keyed by drawable id, so one rendered bitmap serves every use of that id.
     */
    @JvmField val bitmaps: HashMap<Int, android.graphics.Bitmap> = HashMap()
}

/** A place files are kept in. */
class StorageLocation(@JvmField val directory: java.io.File)

/** The app's directories: the cache and the default storage place (the app's files). */
object Directories {
    /**
     * Computed from the application context on each read, so that context must already be set up.
     */
    @JvmStatic val cacheDir: java.io.File get() = com.bumptech.glide.AppContext.get().cacheDir
    /**
     * Returns a new StorageLocation on every read; compare the directories, not the holders.
     */
    @JvmStatic val defaultLocation: StorageLocation get() = StorageLocation(com.bumptech.glide.AppContext.get().filesDir)
}

/** An IPv4 address of this device on the local network and the network's gateway, if known. */
data class LocalNetworkAddress(val address: java.net.Inet4Address, val gateway: java.net.Inet4Address?)

/** What forEachIndexRange passes through to its visitor. */
interface RangeTarget

/** Visits the items from..to (inclusive) of one section. */
fun interface RangeVisitor {
    /**
     * from and to are both inclusive, so from equal to to visits exactly one item.
     */
    fun visit(from: Int, to: Int, section: Int, target: RangeTarget)
}

/** Actions registered with defer run after withDefer's block, last registered first. */
class DeferScope {
    /**
     * Used as a stack: defer pushes at the end and runNext pops from the end, so actions run last
     * in, first out.
     */
    private val actions = ArrayDeque<suspend () -> Unit>()
    @Volatile var isCancelled = false
        private set

    /**
     * Locks the deque, so actions can be added from several threads.
     */
    fun defer(action: suspend () -> Unit) { synchronized(actions) { actions.addLast(action) } }

    fun cancel() { isCancelled = true }

    /** Runs the next action; null when none is left. */
    suspend fun runNext(): Unit? {
        // The pop happens under the lock, but the action runs outside it, so an action may defer
        // further actions without blocking. For example, registering A then B runs B, then A.
        val action = synchronized(actions) { actions.removeLastOrNull() } ?: return null
        action()
        // Returning Unit rather than null lets a caller keep looping until nothing is left.
        return Unit
    }
}

/** The font family of a label font: its weight's typeface. */
val WeightedLabel.fontFamily: FontWeight get() = weight


/** The request body of the values (ResultRenderer.toResult). */
fun ResultRenderer.createBody(values: Map<String, Any?>?): okhttp3.RequestBody = toResult(values)

/** Writes the values into the url's query (ResultRenderer.render). */
fun ResultRenderer.addQueryParameters(url: okhttp3.HttpUrl.Builder, values: Map<String, Any?>?) = render(url, values)

/** The default payload of HttpClient.request: the values as a JSON object. */
val BitmapDecoder: ResultRenderer get() = JsonRequestBody.INSTANCE

/** The OkHttp callback of HttpClient.request: a JSON body (NetCallback kind 0) handed to the sink. */
fun ResponseCallback(sink: EventSink): okhttp3.Callback = NetCallback(sink, 0)

/** The parts of a multipart form, in order: names[i] goes with values[i] (a File, a String or bytes). */
class VaultRepository {
    // names and values stay the same length only when parts are added through append.
    val names = ArrayList<String>()
    val values = ArrayList<Any>()
    fun append(name: String, value: Any) { names.add(name); values.add(value) }
}

/** The media type of an upload's file or bytes part (plain binary data). */
@Suppress("UNUSED_PARAMETER")
fun app.ui.ObjectHolder.contentType(length: Long): okhttp3.MediaType? = "application/octet-stream".toMediaTypeOrNull()

/** The one OkHttp client of the cloud drives' file downloads. */
object CloudHttpClient {
    // This client and HttpClients.shared are the same fileStore instance, so they share its
    // connection pool and settings.
    @JvmField val client: okhttp3.OkHttpClient = http.HttpDefaults.fileStore
}

/** The byte count as text ("1.5 MB"), counted in the given style. */
fun Long.formatFileSize(countStyle: CountStyle): String = formatFileSize(this, countStyle)

/** launchDelayed with a block written as a class: a Function0, or a suspend block compiled as Function2(scope, continuation). */
@Suppress("UNCHECKED_CAST")
@JvmName("launchDelayedBlock")
fun launchDelayed(scope: kotlinx.coroutines.CoroutineScope, delayMs: Long, block: Any): kotlinx.coroutines.Job =
    launchDelayed(scope, delayMs) {
        // A Function0 runs directly. Anything else must be the compiled Function2 form of a
        // suspend block, or the cast throws ClassCastException.
        if (block is Function0<*>) {
            block.invoke()
        } else {
            val step = block as Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?>
            // Calls the step with the current continuation. If the step suspends, it returns the
            // suspended marker and the coroutine resumes when the step finishes; otherwise its
            // value comes back at once.
            kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { cont -> step.invoke(this, cont as kotlin.coroutines.Continuation<Unit>) }
        }
    }

/** Runs the block on the queue and waits for it. */
fun runSync(queue: BlockingDispatcher, block: () -> Unit) { queue.runBlocking(block) }

/** A plain block as a suspend step (scope, continuation) -> result, for the queues' async calls. */
class SuspendStep(private val block: Function0<*>) : Function2<Any?, Any?, Any?> {
    /**
     * The continuation is ignored and the block runs synchronously, so the block cannot suspend.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? = block.invoke()
}

/** The app logger (logging.AppLogger) under the name the cloud tasks use. */
typealias AppLogger = logging.AppLogger

/** Posts work to the main thread. */
class MainThreadTask {
    /** Runs the task (a Runnable or a Function0) on the main thread. */
    fun post(task: Any) = UiRunner().run(task)
}

/** A recognizer's state, as the grid's pinch handler names them. */
typealias GestureState = FillMode

/** A pinch recognizer: its callback, scale, focus point and state (ViewState). */
typealias UIPinchGestureRecognizer = ViewState

/** An event name of the app's EventBus (NotificationCenter's Notification.Name). */
fun NotificationName(name: String): ViewStyleHolder = ViewStyleHolder(name)

/** A group of tasks whose failures are rethrown to the one awaiting them (TaskGroup). */
typealias ThrowingTaskGroup = TaskGroup

/** A task's value or error. */
typealias TaskResult = Result

/** Material surface colours. */
object MaterialColors {
    /** The background of surfaces (lists, bars). */
    @JvmField val surface: UiColor = UiColor.background
}

/** The app's shared background scope (the shared serial queue). */
object SharedScopes {
    @JvmField val scope: kotlinx.coroutines.CoroutineScope = BlockingDispatcher.shared
}

/** The vault under the holder names the cloud sync and the picker use. */
object AppServices {
    /**
     * AppServices, Repositories and Blocs all hold the same AppScope.scope bloc under three names,
     * so a change made through one is seen through the others.
     */
    @JvmField val vaultRepo: app.vault.VaultBloc = AppScope.scope
}
object Repositories {
    @JvmField val vaultBloc: app.vault.VaultBloc = AppScope.scope
}
object Blocs {
    @JvmField val vault: app.vault.VaultBloc = AppScope.scope
}

/** The app's shared HTTP client. */
object HttpClients {
    @JvmField val shared: okhttp3.OkHttpClient = http.HttpDefaults.fileStore
}

/** describeThrowable as an extension, as the sticker revoke answer and CloudSyncManager call it. */
fun Throwable.describeThrowable(): String = describeThrowable(this)
