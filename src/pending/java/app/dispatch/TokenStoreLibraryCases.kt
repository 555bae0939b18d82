// TokenStore's library pieces that nothing in the program creates: the only creator of
// app.dispatch.TokenStore is cn/DataMatrixReader (`TokenStore(13)`, the Data Matrix decoder, which
// builds kind 6, its Reed-Solomon step). These members are Play services' sign-in loader and
// telemetry reporter, CoordinatorLayout's window-insets listener and ExoPlayer's DASH manifest
// parser, merged into TokenStore by the minifier. They are moved here unchanged from
// TokenStore.kt; nothing creates them, and this file stays out of the build (see the README).

package app.dispatch

import android.os.Bundle
import android.os.Parcel
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import api.BaseClient
import api.Payload
import clients.ApiClients
import com.google.android.exoplayer2.ParserException
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.internal.ads.BaseBinderProxy
import androidx.core.util.ObjectsCompat
import completion.TaskSource
import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
import androidx.core.view.WindowInsetsCompat
import insets.ViewInsets
import java.io.IOException
import java.io.UnsupportedEncodingException
import androidx.loader.content.Loader
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import manifest.ManifestReader
import org.xmlpull.v1.XmlPullParser
import parsing.DataStream
import report.ReportingClient
import service.ServiceClient
import service.ServiceProxy
import signin.SignInTask
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.loader.app.LoaderManager.LoaderCallbacks
import parsing.StreamParser
import remote.ClientCall
import android.graphics.Rect
import android.net.Uri
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import async.Completable
import async.CompletableResult
import billing.BillingOutcome
import com.android.billingclient.api.QueryProductDetailsParams.Product
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import collect.Checks
import collect.ListMap
import collect.SizedValueList
import collect.ValueList
import com.google.android.gms.internal.ads.AdsErrorLog
import com.google.android.gms.internal.ads.as0
import com.google.android.gms.internal.ads.iv0
import com.google.android.gms.internal.ads.vr0
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import common.ItemTouchListener
import common.SearchScreen
import common.WebMessage
import events.EventSink
import headers.HeaderNames
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Arrays
import java.util.Date
import java.util.EnumMap
import java.util.Objects
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import lifecycle.Cancellable
import com.google.android.exoplayer2.source.dash.manifest.RangedUri
import options.Options
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import packet.PacketFields
import policy.BackoffPolicy
import pool.ConnectionCache
import ports.MessagePort
import recycler.LayoutManager
import com.google.gson.internal.reflect.ReflectionHelper
import rng.RandomProvider
import rtsp.HeaderBuilder
import scrolling.ChildAdapter
import scrolling.ScrollAdapter
import scrolling.ScrollDelegate
import scrolling.ScrollObserver
import scrolling.TouchListenerAdapter
import segments.SegmentLookup
import tasks.Scheduler
import threads.WorkerThreadFactory
import app.ui3.JsonValue
import view.SubmitListener
import util.Utils

private class TokenStoreLibraryCases(var kind: Int, var target: Any?) :
    LoaderCallbacks,
    OnApplyWindowInsetsListener,
    ClientCall,
    StreamParser {
    /**
     * Sends the optional payload over the proxy's binder as a parcel: the proxy's interface token,
     * then a presence flag (0 for null, 1 followed by the payload's own parcel form). The task
     * source is completed with null only after transact returns; if transact throws, the source is
     * left uncompleted.
     */
    override fun accept(client: Any?, taskSource: Any?) {
        val baseClient: BaseClient = client as ServiceClient
        val source = taskSource as TaskSource
        val proxy: BaseBinderProxy = baseClient.service() as ServiceProxy
        val payload = target as Payload?
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(proxy.c)
        if (payload == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            payload.writeToParcel(parcel, 0)
        }
        try {
            // No reply parcel is passed, so nothing is read back from this call.
            proxy.b.transact(1, parcel, null, 1)
        } finally {
            // Recycling in finally returns the parcel to the pool even when transact throws.
            parcel.recycle()
        }
        source.setResult(null)
    }

    /**
     * The id and bundle are ignored; every call builds a new SignInTask over the target activity
     * and all API clients.
     */
    override fun createLoader(id: Int, bundle: Bundle?): Loader {
        return SignInTask(target as SignInHubActivity, ApiClients.all())
    }

    /**
     * The loaded data is not read; the activity finishes with the result values it already holds.
     */
    override fun onLoaded(loader: Loader, data: Any?) {
        val activity = target as SignInHubActivity
        activity.setResult(activity.d, activity.e)
        activity.finish()
    }

    /**
     * New insets are stored on the layout and offered to children in order. Equal insets skip all
     * of this and come back unchanged. Each child that fits system windows and has a behavior gets
     * the result of the previous one, and dispatch stops at the first result that is consumed.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val impl = insets.impl
        val layout = target as CoordinatorLayout
        var result = insets
        if (!ObjectsCompat.equals(layout.n, insets)) {
            layout.n = insets
            val topInset = insets.topInset()
            // Any positive top inset sets the flag; a top inset of 0 clears it.
            val hasTopInset = topInset > 0
            layout.o = hasTopInset
            // Drawing stays enabled when there is a top inset or a background; with neither, the
            // layout is marked as not drawing.
            layout.setWillNotDraw(!(hasTopInset || layout.background != null))
            // Insets that are already consumed on arrival are stored but not passed to any child.
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    val behavior = (child.layoutParams as LayoutParams).behavior
                    if (ViewInsets.fitsSystemWindows(child) && behavior != null) {
                        result = behavior.onApplyWindowInsets(layout, child, result)
                        if (result.impl.isConsumed()) {
                            break
                        }
                    }
                }
            }
            // Layout is requested only when the insets changed, after the children have adjusted
            // to them.
            layout.requestLayout()
        }
        // The returned value may be the insets as a behavior changed or consumed them, not the
        // ones passed in.
        return result
    }

    override fun onReset(loader: Loader) {}

    @Throws(IOException::class)
    override fun parse(uri: Uri, stream: DataStream): Any {
        try {
            val parser: XmlPullParser = (target as XmlPullParserFactory).newPullParser()
            parser.setInput(stream, null)
            return ManifestReader(uri.toString()).parse(parser) as DashManifest
        } catch (e: XmlPullParserException) {
            // XML errors become a malformed-manifest ParserException; IOException from the stream
            // is not caught and propagates as declared.
            throw ParserException.createForMalformedManifest(null, e)
        }
    }

    /**
     * Elapsed time is now minus startTime in milliseconds; a startTime of 1000 read at 1250
     * reports 250 together with the code and message.
     */
    override fun p(code: Int, startTime: Long, message: String?) {
        val elapsed = System.currentTimeMillis() - startTime
        (target as ReportingClient).reporter.logError(code, elapsed, null, null, message)
    }

    /**
     * Same elapsed-time rule as p, but logged as an event with no message.
     */
    override fun w(code: Int, startTime: Long) {
        val elapsed = System.currentTimeMillis() - startTime
        (target as ReportingClient).reporter.logEvent(code, elapsed)
    }
}

// The rest of the cases nothing creates (the only creators of app.dispatch.TokenStore are
// DataMatrixReader's TokenStore(13) -> 6 and RewardAdAlertCallback's TokenStore(14, alert)): the WebView
// message listener of the ads' JavaScript session service, Gson's object constructors, ExoPlayer's single
// segment index and RTSP header builder, Play Billing's product list and result continuation, a list's
// scroll delegate, a search field's submit listener, an OAuth token's JSON, and the constructor's other kinds.
private class TokenStoreLibraryCases2(
    var kind: Int,
    var target: Any?
) : WebMessageListenerBoundaryInterface,
    EventSink,
    Cancellable,
    SegmentLookup,
    ObjectConstructor<Any>,
    ScrollDelegate,
    SubmitListener {

    /**
     * Builds the target for a kind: kinds 12, 16, 18 and 28 each get their own object, and any
     * other kind gets BitReader(10). A failure to create the XML factory is rethrown unchecked.
     */
    private fun targetOf(kind: Int): Any? = when (kind) {
            12 -> BackoffPolicy(5, 1.0f, false, 0)
            16 -> HeaderBuilder(0)
            18 -> ConnectionCache(Scheduler.shared)
            28 -> try {
                XmlPullParserFactory.newInstance()
            } catch (e: XmlPullParserException) {
                throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
            }
            else -> BitReader(10)
    }

    /**
     * Header-builder form: User-Agent and CSeq are always added, in that order, and Session only
     * when it is non-null. A level of 3 adds CSeq "3".
     */
    constructor(string: String, targetSdk: String?, level: Int) : this(16, HeaderBuilder(0)) {
        addHeader("User-Agent", string)
        addHeader("CSeq", level.toString())
        if (targetSdk != null) {
            addHeader("Session", targetSdk)
        }
    }

    /**
     * Thread-pool form: with no core threads and a SynchronousQueue, each task goes straight to an
     * idle thread or a new one. The pool has no practical upper size, and threads idle for 60
     * seconds end.
     */
    constructor(threadFactory: WorkerThreadFactory) : this(
        29,
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    ) {
    }

    /**
     * Token form: the string is parsed to JSON once here, and accessToken and isValid read fields
     * from that parsed value.
     */
    constructor(token: String) : this(27, Utils.parseJson(token)) {
    }

    companion object {
        // Concatenates the fixed header, the two code characters, random filler and the field values into one packet.
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun buildPacket(code: String, time: Long, fields: PacketFields, value: Short, options: Options): TokenStore {
            // Only the low 8 bits of the first two characters are kept, so "AB" gives 0x41, 0x42;
            // a code shorter than two characters throws.
            val codeBytes = byteArrayOf((code[0].code and 0xff).toByte(), (code[1].code and 0xff).toByte())
            val empty = byteArrayOf()
            val random1 = ByteArray(2)
            RandomProvider.secureRandom().nextBytes(random1)
            // The fields are validated before their first, second and body values are read.
            fields.validate()
            val first = byteArrayOf(fields.first)
            val second = byteArrayOf(fields.second)
            // The body is cloned so later changes to the fields do not alter the packet.
            val body = fields.body.clone()
            // The short is written low byte first: 0x1234 gives 0x34 then 0x12.
            val valueBytes = byteArrayOf(value.toByte(), (value.toInt() shr 8).toByte())
            val random2 = ByteArray(2)
            RandomProvider.secureRandom().nextBytes(random2)
            val trailer = ByteArray(0).clone()
            val random3 = ByteArray(4)
            RandomProvider.secureRandom().nextBytes(random3)
            val parts = arrayOf(
                byteArrayOf(1), codeBytes, empty, random1, first, second, body, valueBytes, random2,
                byteArrayOf(0), trailer, random3
            )
            // Total length is 16 fixed bytes plus the body length, so a 5-byte body yields a
            // 21-byte packet.
            var total = 0
            for (i in 0 until 12) {
                total += parts[i].size
            }
            var result: ByteArray? = null
            var offset = 0
            for (i in 0 until 12) {
                val part = parts[i]
                if (result == null) {
                    // The first part is copied into an array already sized to the total, and later
                    // parts are appended at the running offset.
                    result = Arrays.copyOf(part, total)
                    offset = part.size
                } else {
                    System.arraycopy(part, 0, result, offset, part.size)
                    offset += part.size
                }
            }
            // The finished byte array is wrapped as kind 21.
            return TokenStore(21, result)
        }
    }

    fun onBillingResult(result: BillingOutcome?) {
        // A null result fails at the non-null assertion before the continuation is completed.
        val continuation: Completable = target as CompletableResult
        continuation.complete(result!!)
    }

    fun setProductList(list: List<*>) {
        // An empty list is rejected before any type check.
        if (list.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val types = HashSet<String?>()
        @Suppress("UNCHECKED_CAST")
        for (product in list as List<Product>) {
            // Products of type play_pass_subs are left out of the count, so "subs" plus
            // "play_pass_subs" is accepted while "subs" plus "inapp" throws.
            if ("play_pass_subs" != product.productType) {
                types.add(product.productType)
            }
        }
        if (types.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        // Only a list that passes both checks replaces the target, as an immutable copy.
        target = com.google.common.collect.ImmutableList.copyOf(list)
    }

    override fun durationUs(segmentNum: Long, periodDurationUs: Long): Long {
        // With a single segment, that segment lasts the whole period.
        return periodDurationUs
    }

    override fun segmentNum(timeUs: Long, periodDurationUs: Long): Long {
        return 0L
    }

    override fun nextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        // This fixed value is returned whatever the period duration or current time.
        return -9223372036854775807L
    }

    override fun segmentUri(segmentNum: Long): RangedUri {
        // Every segment number maps to the same target RangedUri.
        return target as RangedUri
    }

    override fun firstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 0L
    }

    /**
     * Returns how far the list has scrolled. The value is the top padding plus the top of the
     * first attached child's item frame, minus the child's current top. For example, padding 8,
     * frame top 300 and child top -20 give 328.
     */
    override fun contentOffset(): Int {
        val view = target as UICollectionView
        val layout = view.layoutManager as UICollectionViewFlowLayout
        val childCount = view.childCount
        var top = -1
        val firstPosition: Int
        if (childCount == 0) {
            // With no attached children there is no position, so only the top padding is returned.
            firstPosition = -1
        } else {
            val childAt = view.getChildAt(0)
            view.layoutManager as UICollectionViewFlowLayout
            firstPosition = LayoutManager.positionOf(childAt)
        }
        if (firstPosition >= 0) {
            val rect = layout.P.itemFrame(firstPosition, null)
            val childRect = Rect()
            if (view.childCount != 0) {
                RecyclerView.S(view.getChildAt(0), childRect)
                top = childRect.top
            }
            return view.paddingTop + rect.top - top
        }
        return view.paddingTop
    }

    override fun timeUs(segmentNum: Long): Long {
        return 0L
    }

    override fun isExplicit(): Boolean {
        return true
    }

    override fun cancel() {}

    fun addHeader(name: String, value: String) {
        // Names are trimmed and normalized, and values trimmed, before the check, so " cseq " and
        // "CSeq" can meet under one normalized key.
        val builder = target as HeaderBuilder
        val headerName = HeaderNames.normalize(name.trim())
        val headerValue = value.trim()
        Checks.checkEntry(headerName, headerValue)
        var headers = builder.headers as ListMap?
        if (headers == null) {
            headers = ListMap.create()
            builder.headers = headers
        }
        var values = headers.get(headerName) as ValueList?
        if (values == null) {
            // Each new name gets a value list with an expected size of 4; values are appended, so
            // repeating a name keeps every value in insertion order.
            Checks.checkNonNegative(4, "expectedSize")
            values = SizedValueList(4)
            var current = builder.headers as ListMap?
            if (current == null) {
                current = ListMap.create()
                builder.headers = current
            }
            current.put(headerName, values)
        }
        values.append(headerValue)
    }

    override fun addItemTouchListener(listener: ItemTouchListener) {
        val view: RecyclerView = target as UICollectionView
        val adapter = TouchListenerAdapter(listener, 1)
        view.p.add(adapter)
    }

    override fun firstSegmentNum(): Long {
        return 0L
    }

    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    /**
     * The height is the bottom of the last row plus both paddings, so a row bottom of 500 with
     * paddings 8 and 12 gives 520. Any layout manager other than the flow layout reports 0.
     */
    override fun contentHeight(): Int {
        val view = target as UICollectionView
        val layoutManager = view.layoutManager
        val layout: UICollectionViewFlowLayout? = if (layoutManager is UICollectionViewFlowLayout) {
            layoutManager
        } else {
            null
        }
        if (layout == null) {
            return 0
        }
        val calculator = layout.P
        // The row is looked up for the index layout.H() - 1.
        val lastRow = calculator.rowIndexOf(layout.H() - 1)
        val paddingTop = view.paddingTop
        val bottom = calculator.rowMaxY(lastRow) + paddingTop
        return view.paddingBottom + bottom
    }

    /**
     * The keyboard is hidden before the query is submitted; the query is the field's current text
     * as a string.
     */
    override fun onSubmit() {
        val screen = target as SearchScreen
        Utils.hideKeyboard(screen)
        screen.submitQuery(java.lang.String.valueOf(screen.queryField().text))
    }

    override fun segmentCount(periodDurationUs: Long): Long {
        // The index always holds exactly one segment, whatever the period, and the same single
        // segment is reported as available.
        return 1L
    }

    override fun availableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 1L
    }

    // Each entry is split once; entries that do not split into two parts are skipped.
    fun addHeaders(list: List<*>) {
        for (i in 0 until list.size) {
            val line = list[i] as String
            val parts = Pattern.compile("").split(line, 2)
            if (parts.size == 2) {
                addHeader(parts[0], parts[1])
            }
        }
    }

    override fun scrollTo(offset: Int) {
        val view: RecyclerView = target as UICollectionView
        // Stopping the current scroll first keeps an ongoing fling from moving the list after the
        // jump.
        view.stopScroll()
        val layout = view.layoutManager as UICollectionViewFlowLayout
        val itemCount = layout.H()
        val calculator = layout.P
        // The returned frame is unused; the call is made before the row lists are read.
        calculator.itemFrame(itemCount - 1, null)
        val rowFirstItems = calculator.rowFirstItems as ArrayList<*>
        val rowOffsets = calculator.rowOffsets as ArrayList<*>
        // Binary search for the first row whose offset is not below the requested one.
        var high = rowOffsets.lastIndex
        // This is a lower-bound search: it finds the first row whose offset is at least the
        // requested one, or the last row if the offset is beyond all rows. For rows at 0, 100 and
        // 200 with an offset of 150, mid 1 moves low to 2 and the search ends on row 2.
        var mid = high / 2
        var rowTop = 0
        var low = 0
        while (low < high) {
            if (offset > (rowOffsets[mid] as Number).toInt()) {
                low = mid + 1
            } else {
                high = mid
            }
            mid = (low + high) / 2
        }
        // An empty row list leaves high at -1, and none of the steps below scroll.
        if (high >= rowOffsets.size) {
            high = rowOffsets.size - 1
        }
        if (high > 0) {
            // The target row's top is the bottom of the row before it, and row 0 starts at 0.
            rowTop = calculator.rowMaxY(high - 1)
        }
        if (high >= 0 && rowFirstItems.size > high) {
            val firstItem = rowFirstItems[high]
            // The first item of the found row is placed so that the requested offset lands at the
            // top; a row top of 200 and an offset of 150 give an item offset of 50.
            layout.scrollToPositionWithOffset((firstItem as Number).toInt(), rowTop - offset)
        }
    }

    override fun onPostMessage(
        webView: WebView?,
        webMessage: InvocationHandler?,
        sourceOrigin: Uri?,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler?
    ) {
        // Each incoming port is wrapped in a new MessagePort, in the same order.
        val message = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface::class.java, webMessage) as WebMessageBoundaryInterface
        val ports = message.getPorts()
        val messagePorts = arrayOfNulls<MessagePort>(ports.size)
        for (i in ports.indices) {
            val port = MessagePort()
            port.boundary = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePortBoundaryInterface::class.java, ports[i]) as WebMessagePortBoundaryInterface
            messagePorts[i] = port
        }
        val file: WebMessage?
        if (WebFeatures.messagePayload.isSupported()) {
            val payload = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebMessagePayloadBoundaryInterface::class.java,
                message.getMessagePayload()
            ) as WebMessagePayloadBoundaryInterface
            val type = payload.getType()
            if (type != 0) {
                if (type != 1) {
                    file = null
                } else {
                    val asArrayBuffer = payload.getAsArrayBuffer()
                    file = WebMessage()
                    Objects.requireNonNull(asArrayBuffer)
                    file.data = null
                    file.type = 1
                }
            } else {
                file = WebMessage(payload.getAsString())
            }
        } else {
            // Without payload support, the message's plain data is used as a string.
            file = WebMessage(message.getData())
        }

        if (file != null) {
            val jsReplyProxy: IsomorphicObjectBoundaryInterface =
                BoundaryInterfaceReflectionUtil.castToSuppLibClass(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            val peer = jsReplyProxy.getOrCreatePeer(ReplyProxyFactory(0, jsReplyProxy)) as ReplyProxy
            val sessionService = (target as iv0).b as as0
            val type = file.type
            // Only string messages are accepted; an array-buffer message throws
            // IllegalStateException here instead of being parsed.
            if (type != 0) {
                val typeName = if (type != 0) (if (type != 1) "Unknown" else "ArrayBuffer") else "String"
                throw IllegalStateException(
                    "Wrong data accessor type detected. " + typeName + " expected, but got " + "String"
                )
            }
            val data = file.data
            try {
                // The adSessionId is read before the method is compared, so JSON without
                // data.adSessionId is logged as an error whatever its method.
                val json = JSONObject(data)
                val method = json.getString("method")
                val sessionId = json.getJSONObject("data").getString("adSessionId")
                // startSession passes the id to the session service and returns.
                if (method == "startSession") {
                    sessionService.a(sessionId)
                    return
                }
                // finishSession only acts on a known id: it calls that session's c() and removes
                // it from the map. An unknown id, like any other method name, is ignored.
                if (method == "finishSession") {
                    val sessions = sessionService.d
                    val session = sessions.get(sessionId) as vr0?
                    if (session != null) {
                        session.c()
                        sessions.remove(sessionId)
                        return
                    }
                }
            } catch (e: JSONException) {
                AdsErrorLog.log("Error parsing JS message in JavaScriptSessionService.", e)
                return
            }
        }
    }

    override fun observeScroll(observer: ScrollObserver) {
        (target as UICollectionView).addOnScrollListener(ScrollAdapter(1, observer))
    }

    override fun observeChildren(observer: ScrollObserver) {
        (target as UICollectionView).addOnChildAttachStateChangeListener(ChildAdapter(observer, 1))
    }

    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any {
        return when (kind) {
            // For kind 10 the target must be a parameterized type whose first type argument is a
            // Class; anything else throws JsonIOException.
            10 -> {
                val type = target as Type
                if (type !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumMap type: " + type.toString())
                }
                val keyType = type.actualTypeArguments[0]
                if (keyType !is Class<*>) {
                    throw JsonIOException("Invalid EnumMap type: " + type.toString())
                }
                // The key class is only known at runtime; the type argument here is erased.
                EnumMap<TimeUnit, Any>(keyType as Class<TimeUnit>)
            }
            else -> {
                // For any other kind the target is a no-argument constructor.
                val constructor = target as Constructor<*>
                try {
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
                        e
                    )
                } catch (e: InvocationTargetException) {
                    // For InvocationTargetException, the exception thrown by the constructor
                    // itself is attached as the cause, not the wrapper.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
                        e.cause
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }
        }
    }

    fun accessToken(): String {
        // Reads access_token from the JSON parsed by the token constructor.
        return (target as JsonValue).field("access_token").asString()
    }

    fun isValid(): Boolean {
        val json = target as JsonValue
        val date = Utils.parseDate(json.field("current_time").asText())
        val time = date.time
        // The expiry is current_time plus expires_in seconds, converted to milliseconds. An
        // expires_in of 3600 moves it one hour past the parsed time.
        date.time = json.field("expires_in").asLong() * 1000 + time
        // The token counts as valid only while the device clock is strictly before that expiry.
        return Date().compareTo(date) < 0
    }

}
