// ObjectHolder's library kinds that nothing in the program creates: 3 (ViewModel provider), 5 (account token
// call), 7 (calendar styles), 9 (Data Matrix bit reader), 10 (line reader), 12 (curve point), 13 and 14
// (MPEG-TS caption readers), 15 (object pool), 18 (read buffer), 21 and the send context (transport),
// 23 (work request), 25 (analytics event logger), 29 (cache), the consent, codec-factory, list-of-masks
// and fragment-animation members. No caller passes these kinds or calls these members (Java
// `new ObjectHolder(..)`, Kotlin `ObjectHolder(..)`). Their constructors, members and the interfaces only
// they implement are moved here unchanged from ObjectHolder.kt. Nothing creates them; this file stays out
// of the build (see the README).
// Kind 12's curve points are built only here now, so the copy constructor and fromPartial take this class.
// ObjectHolder's launchWrapped (WrappedCallback) and createHandle (jobs.TimedHandle): nothing calls
// them; moved here unchanged (the holder class at the end).

package app.ui

import analytics.EventLogger
import jobs.TimedHandle
import analytics.EventReceiver
import android.accounts.Account
import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Paint
import android.media.metrics.LogSessionId
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.work.OverwritingInputMerger
import animatable.AnimatableValue
import com.google.zxing.common.BitMatrix
import breadcrumbs.AnalyticsLogger
import cache.CacheConfig
import cache.CacheStore
import androidx.core.os.CancellationSignal.OnCancelListener
import clock.TimeSource
import cn.evnemex.pv.R
import codecs.Codec
import codecs.DecoderFactory
import com.google.android.gms.internal.ads.BaseBinderProxy
import com.google.android.gms.internal.ads.r70
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator
import com.google.android.gms.internal.consent_sdk.ValueProvider
import com.google.android.gms.internal.consent_sdk.InstanceHolder
import com.google.android.gms.internal.consent_sdk.CachingProvider
import com.google.zxing.FormatException
import androidx.lifecycle.viewmodel.CreationExtras.Empty
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import curve.FieldOps
import curvepoint.PartialPoint
import com.google.zxing.datamatrix.decoder.Version
import deferred.LazyProvider
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.extractor.ExtractorOutput
import com.google.android.exoplayer2.extractor.ts.SectionPayloadReader
import com.bumptech.glide.util.pool.FactoryPools.Factory
import com.bumptech.glide.util.pool.FactoryPools.Poolable
import com.bumptech.glide.util.pool.FactoryPools.Resetter
import gmsclient.BaseClient
import inject.InstanceProvider
import logging.CrashLogger
import lookup.KeyLookup
import masks.LayerMask
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Format.Builder
import com.google.android.exoplayer2.util.ParsableByteArray
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.TimestampAdjuster
import pools.ObjectPool
import androidx.core.util.Pools.Pool
import priority.Priority
import providers.DependencyProvider
import remote.RemoteCallHandler
import resources.ColorUtil
import scheduling.UploadScheduler
import streaming.BufferConfig
import styleables.StyleableArrays
import tasks.CompletionSource
import themes.ThemeUtil
import transport.RuntimeContext
import transport.SendContext
import tsutil.FormatHelper
import uptime.UptimeClock
import androidx.work.impl.model.WorkSpec
import work.WorkInitializer
import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.ContentUriTriggers
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.WorkRequest
import androidx.work.WorkInfo.State
import java.io.BufferedReader
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.NoSuchElementException
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope

private class ObjectHolderUncalledCases(@JvmField var kind: Int, @JvmField var primary: Any?) : OnCancelListener, RemoteCallHandler, ValueProvider,
    SectionPayloadReader, ObjectPool, DecoderFactory, InstanceProvider, EventReceiver, EventLogger {
    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null
    val encodeToBytes: ByteArray
        get() {
            val recip = LongArray(10)
            val x = LongArray(10)
            val y = LongArray(10)
            // Converts projective (X:Y:Z) to affine by one inversion of Z, then two
            // multiplications, which is cheaper than two divisions.
            FieldOps.invert(recip, this.tertiary as LongArray)
            FieldOps.multiply(x, this.primary as LongArray, recip)
            FieldOps.multiply(y, this.secondary as LongArray, recip)
            // The affine y fills the 32 bytes; only the sign (low bit) of x is kept, so the
            // encoding stays 32 bytes.
            val bytes = FieldOps.toBytes(y)
            val last = bytes[31]
            // The low bit of x is stored in the top bit of the last byte.
            bytes[31] = (((FieldOps.toBytes(x)[0].toInt() and 1) shl 7) xor last.toInt()).toByte()
            return bytes
        }

    val readBuffer: ByteBuffer
        get() {
            // tertiary counts bytes not yet exposed through the buffer; the buffer is recycled
            // only once fully drained.
            val amount = (this.tertiary as AtomicLong).get()
            val byteBuffer = this.secondary as ByteBuffer
            if (!byteBuffer.hasRemaining()) {
                (byteBuffer as Buffer).clear()
                // On the final chunk the limit shrinks to the leftover count, e.g. capacity 4096
                // with 1000 left exposes only 1000 bytes.
                if (amount < byteBuffer.capacity().toLong()) {
                    (byteBuffer as Buffer).limit(amount.toInt())
                }
                (this.tertiary as AtomicLong).addAndGet(-byteBuffer.remaining().toLong())
            }
            return byteBuffer
        }

    constructor(
        api: com.google.android.gms.internal.auth.a_2,
        account: Account,
        name: String?,
        options: Bundle
    ) : this(5, account) {
        this.secondary = name
        this.tertiary = options
    }

    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            12 -> {
                this.primary = LongArray(10)
                this.secondary = LongArray(10)
                this.tertiary = LongArray(10)
            }
        }
    }
    constructor(list: List<*>, kind: Int) : this(kind, null) {
        when (kind) {
            14 -> {
                this.primary = list
                // One output slot per caption format, filled later by createTracks in list order.
                this.secondary = arrayOfNulls<TrackOutput>(list.size)
                val reader = r70(CallbackAdapter(8, this))
                this.tertiary = reader
                // The reader is set up before any packet reaches parseMetadataPacket.
                reader.x(3)
            }
            else -> {
                this.tertiary = list
                // Both lists are sized to the mask count and kept index-aligned: entry i is mask
                // i's path and opacity animation.
                this.primary = ArrayList<Any?>(list.size)
                this.secondary = ArrayList<Any?>(list.size)
                for (i in 0 until list.size) {
                    (this.primary as ArrayList<Any?>).add((list[i] as LayerMask).path.createAnimation())
                    val opacity: AnimatableValue = (list[i] as LayerMask).opacity
                    (this.secondary as ArrayList<Any?>).add(opacity.createAnimation())
                }
            }
        }
    }

    constructor(config: BufferConfig) : this(18, config) {
        // bufferSizeKb is in KiB, so 64 allocates 65536 bytes in native byte order.
        val buffer = ByteBuffer.allocateDirect(config.bufferSizeKb * 1024).order(ByteOrder.nativeOrder())
        this.secondary = buffer
        (buffer as Buffer).flip()
        this.tertiary = AtomicLong()
    }

    @Throws(FormatException::class)
    constructor(bitMatrix: BitMatrix) : this(9, null) {
        val numRows = bitMatrix.height
        // Only even heights from 8 to 144 can match a version; anything else fails with
        // FormatException before the table is searched.
        if (numRows >= 8 && numRows <= 144) {
            val oddRows = numRows and 1
            if (oddRows == 0) {
                val numColumns = bitMatrix.width
                // oddRows is zero here, so only an odd width can throw at this point.
                if (oddRows != 0 || (numColumns and 1) != 0) {
                    throw FormatException.getFormatInstance()
                }
                val versions = arrayOf(Version.getVersionForDimensions(numRows, numColumns))
                // Scans the first 30 table entries for an exact rows-and-columns match; no match
                // throws.
                for (index in versions.indices) {
                    val version = versions[index]
                    val versionRows = version.symbolSizeRows
                    if (versionRows == numRows) {
                        val versionColumns = version.symbolSizeColumns
                        if (versionColumns == numColumns) {
                            this.tertiary = version
                            // Never true after the equality check above; the version is already
                            // stored in tertiary.
                            if (numRows != versionRows) {
                                throw IllegalArgumentException("Dimension of bitMarix must match the version size")
                            }
                            val regionRows = version.dataRegionSizeRows
                            val regionColumns = version.dataRegionSizeColumns
                            val numRegionRows = versionRows / regionRows
                            val numRegionColumns = versionColumns / regionColumns
                            // Copy the data regions without their alignment patterns.
                            val extracted = BitMatrix(numRegionColumns * regionColumns, numRegionRows * regionRows)
                            for (regionRow in 0 until numRegionRows) {
                                val rowOffset = regionRow * regionRows
                                for (regionColumn in 0 until numRegionColumns) {
                                    val columnOffset = regionColumn * regionColumns
                                    for (row in 0 until regionRows) {
                                        val readRow = (regionRows + 2) * regionRow + 1 + row
                                        val writeRow = rowOffset + row
                                        for (column in 0 until regionColumns) {
                                            if (bitMatrix.get((regionColumns + 2) * regionColumn + 1 + column, readRow)) {
                                                extracted.set(columnOffset + column, writeRow)
                                            }
                                        }
                                    }
                                }
                            }
                            this.primary = extracted
                            // Same-size grid that records every module readModule touches.
                            this.secondary = BitMatrix(extracted.width, extracted.height)
                            return
                        }
                    }
                }
                throw FormatException.getFormatInstance()
            }
        }
        throw FormatException.getFormatInstance()
    }

    constructor(
        store: androidx.lifecycle.ViewModelStore,
        factory: androidx.lifecycle.ViewModelProvider.Factory,
        defaultCreationExtras: CreationExtras
    ) : this(3, store) {
        this.secondary = factory
        this.tertiary = defaultCreationExtras
    }

    constructor(logger: AnalyticsLogger?) : this(25, logger) {
        this.secondary = Any()
    }

    constructor(mimeType: String?) : this(13, null) {
        val builder = Builder()
        builder.setContainerMimeType(MimeTypes.normalizeMimeType("video/mp2t"))
        builder.setSampleMimeType(MimeTypes.normalizeMimeType(mimeType))
        this.primary = builder.build()
    }

    constructor(store: androidx.lifecycle.ViewModelStore, factory: androidx.lifecycle.ViewModelProvider.Factory?) : this(
        store,
        factory!!,
        Empty.INSTANCE
    )

    constructor(context: Context) : this(7, null) {
        val array: TypedArray = context.obtainStyledAttributes(
            ThemeUtil.resolveStyle(
                R.attr.materialCalendarStyle, context,
                com.google.android.material.datepicker.MaterialCalendar::class.java.canonicalName
            ), StyleableArrays.calendarAttrs
        )
        r70.f(context, array.getResourceId(3, 0))
        this.tertiary = r70.f(context, array.getResourceId(1, 0))
        r70.f(context, array.getResourceId(2, 0))
        r70.f(context, array.getResourceId(4, 0))
        val list: ColorStateList = ColorUtil.getColorStateList(context, array, 6)
        this.primary = r70.f(context, array.getResourceId(8, 0))
        r70.f(context, array.getResourceId(7, 0))
        this.secondary = r70.f(context, array.getResourceId(9, 0))
        Paint().color = list.defaultColor
        array.recycle()
    }

    constructor(ignored: Int, name: String?, list: ArrayList<*>?, data: ByteArray?) : this(21, name) {
        this.secondary = if (list == null) Collections.EMPTY_LIST else Collections.unmodifiableList(list)
        this.tertiary = data
    }

    constructor(other: ObjectHolderUncalledCases) : this(12, Arrays.copyOf(other.primary as LongArray, 10)) {
        this.secondary = Arrays.copyOf(other.secondary as LongArray, 10)
        this.tertiary = Arrays.copyOf(other.tertiary as LongArray, 10)
    }

    constructor(partial: PartialPoint) : this(12) {
        fromPartial(this, partial)
    }

    constructor(workerClass: Class<*>) : this(23, null) {
        val set = HashSet<String>()
        this.tertiary = set
        this.primary = UUID.randomUUID()
        this.secondary = WorkSpec((this.primary as UUID).toString(), workerClass.name)
        set.add(workerClass.name)
        (this.secondary as WorkSpec).inputMergerClassName = OverwritingInputMerger::class.java.name
    }

    constructor(pool: Pool?, factory: Factory?, resetter: Resetter?) : this(15, factory) {
        this.tertiary = pool
        this.secondary = resetter
    }

    constructor(store: CacheStore?, lookup: KeyLookup?, config: CacheConfig?) : this(29, config) {
        this.tertiary = store
        this.secondary = lookup
    }

    constructor(pending: ArrayDeque<*>?, reader: BufferedReader?) : this(10, reader) {
        this.secondary = pending
    }

    // Reads one module, wrapping negative coordinates around the symbol edges.
    fun readModule(row: Int, column: Int, numRows: Int, numColumns: Int): Boolean {
        var r = row
        var c = column
        // A negative row wraps to the bottom and shifts the column by 4 - ((numRows + 4) & 7); a
        // negative column wraps the same way across the width.
        if (r < 0) {
            r += numRows
            c += 4 - ((numRows + 4) and 7)
        }
        if (c < 0) {
            c += numColumns
            r += 4 - ((numColumns + 4) and 7)
        }
        (this.secondary as BitMatrix).set(c, r)
        return (this.primary as BitMatrix).get(c, r)
    }

    /**
     * Reads the eight modules of one L-shaped codeword, most significant bit first, and returns a
     * value from 0 to 255.
     */
    fun readUtah(row: Int, column: Int, numRows: Int, numColumns: Int): Int {
        var bits = 0
        if (readModule(row - 2, column - 2, numRows, numColumns)) {
            bits = bits or 1
        }
        bits = bits shl 1
        if (readModule(row - 2, column - 1, numRows, numColumns)) {
            bits = bits or 1
        }
        bits = bits shl 1
        if (readModule(row - 1, column - 2, numRows, numColumns)) {
            bits = bits or 1
        }
        bits = bits shl 1
        if (readModule(row - 1, column - 1, numRows, numColumns)) {
            bits = bits or 1
        }
        bits = bits shl 1
        if (readModule(row - 1, column, numRows, numColumns)) {
            bits = bits or 1
        }
        bits = bits shl 1
        if (readModule(row, column - 2, numRows, numColumns)) {
            bits = bits or 1
        }
        bits = bits shl 1
        if (readModule(row, column - 1, numRows, numColumns)) {
            bits = bits or 1
        }
        bits = bits shl 1
        if (readModule(row, column, numRows, numColumns)) {
            return bits or 1
        }
        return bits
    }

    fun setBackendName(backendName: String?) {
        // Throws right away so a missing name fails here and not later in buildRequirements.
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        this.primary = backendName
    }

    override fun a(): Any {
        (this.primary as CachingProvider).a() as com.google.android.gms.internal.consent_sdk.a_2
        val application = (this.secondary as InstanceHolder).b as Application
        val shared = com.google.android.gms.internal.consent_sdk.f0_2.b
        com.google.android.gms.internal.consent_sdk.h0_2.c(shared)
        val settings = (this.tertiary as CachingProvider).a() as com.google.android.gms.internal.consent_sdk.z_2
        return com.google.android.gms.internal.consent_sdk.a0_2(application, shared, settings, false)
    }

    override fun accept(o: Any?, o2: Any?) {
        val account = this.primary as Account
        val name = this.secondary as String?
        val options = this.tertiary as Bundle
        val client: BaseClient = o as com.google.android.gms.internal.auth.a2_2
        val result = o2 as CompletionSource
        val service: BaseBinderProxy = client.getServiceInterface() as com.google.android.gms.internal.auth.b2_2
        val callback = com.google.android.gms.internal.auth.d2_2(result)
        // The Parcel layout (token, binder, then a 1 before each parcelable) has to match what the
        // remote side reads, field for field.
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.c)
        parcel.writeStrongBinder(callback)
        parcel.writeInt(1)
        account.writeToParcel(parcel, 0)
        parcel.writeString(name)
        parcel.writeInt(1)
        options.writeToParcel(parcel, 0)
        val reply = Parcel.obtain()
        // Both parcels come from a pool and are recycled in finally, even when transact or
        // readException throws.
        try {
            service.b.transact(1, parcel, reply, 0)
            // Rethrows any exception the remote side wrote into the reply.
            reply.readException()
        } finally {
            parcel.recycle()
            reply.recycle()
        }
    }

    override fun initialize(adjuster: TimestampAdjuster?, output: ExtractorOutput, idGenerator: TrackIdGenerator) {
        this.secondary = adjuster
        idGenerator.generateNewId()
        val track = output.track(idGenerator.trackId, 5)
        this.tertiary = track
        track.format(this.primary as Format?)
    }

    override fun createAudioDecoder(format: Format?, sessionId: LogSessionId?): Codec {
        val codec = (this.primary as DecoderFactory).createAudioDecoder(format, sessionId)
        this.secondary = codec.getCodecName()
        return codec
    }

    override fun offerToPool(obj: Any?): Boolean {
        if (obj is Poolable) {
            // Marks the object recycled before reset, so later use can be detected by its
            // verifier.
            obj.getVerifier().recycled = true
        }
        (this.secondary as Resetter).reset(obj)
        return (this.tertiary as Pool).offerToPool(obj)
    }

    override fun consume(data: ParsableByteArray) {
        Assertions.checkStateNotNull(this.secondary)
        val adjuster = this.secondary as TimestampAdjuster
        val timestampUs = synchronized(adjuster) {
            val last = adjuster.lastUnadjustedUs
            // -9223372036854775807 (Long.MIN_VALUE + 1) is the unset-time marker; until a sample
            // is adjusted, the first-sample timestamp is used.
            if (last != -9223372036854775807L) last + adjuster.offsetUs else adjuster.getFirstSampleTimestampUs()
        }
        val offsetUs = (this.secondary as TimestampAdjuster).getTimestampOffsetUs()
        // Samples are dropped until both the timestamp and the offset are known.
        if (timestampUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            val format = this.primary as Format
            // A new format is emitted only when the offset changes, not once per packet.
            if (offsetUs != format.subsampleOffsetUs) {
                val builder = format.buildUpon()
                builder.setSubsampleOffsetUs(offsetUs)
                val updated = builder.build()
                this.primary = updated
                (this.tertiary as TrackOutput).format(updated)
            }
            val size = data.bytesLeft()
            (this.tertiary as TrackOutput).sampleData(size, data)
            (this.tertiary as TrackOutput).sampleMetadata(timestampUs, 1, size, 0, null)
        }
    }

    override fun takeFromPool(): Any? {
        var obj = (this.tertiary as Pool).takeFromPool()
        if (obj == null) {
            val created = (this.primary as Factory).create()
            obj = created
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + created.javaClass)
            }
        }
        if (obj is Poolable) {
            // Cleared on every take, so both new and reused objects start as not recycled.
            obj.getVerifier().recycled = false
        }
        return obj
    }

    override fun get(): Any {
        val wallClock = TimeSource(27)
        val uptimeClock = UptimeClock()
        val scheduler = (this.primary as DependencyProvider).get() as UploadScheduler?
        val uploader = (this.secondary as LazyProvider).get() as com.google.android.gms.internal.consent_sdk.ConsentComponent?
        val initializer = (this.tertiary as WorkInitializer).get() as WorkInitializer?
        return RuntimeContext(wallClock, uptimeClock, scheduler, uploader, initializer)
    }

    override fun onAnalyticsEvent(bundle: Bundle?, name: String?) {
        val latch = this.tertiary as CountDownLatch?
        if (latch != null && "_ae" == name) {
            latch.countDown()
        }
    }

    override fun createVideoDecoder(
        format: Format?,
        surface: Surface?,
        enableFloatOutput: Boolean,
        sessionId: LogSessionId?
    ): Codec {
        val codec = (this.primary as DecoderFactory).createVideoDecoder(format, surface, enableFloatOutput, sessionId)
        this.tertiary = codec.getCodecName()
        return codec
    }

    fun buildRequirements(): SendContext {
        // Collects every missing required field so a single exception names them all.
        var str = ""
        if (this.primary as String? == null) {
            str = " backendName"
        }
        if (this.tertiary as Priority? == null) {
            str = str + " priority"
        }
        if (str.isEmpty()) {
            return SendContext(
                this.primary as String,
                this.secondary as ByteArray?,
                this.tertiary as Priority
            )
        }
        throw IllegalStateException("Missing required properties:$str")
    }

    override fun logEvent(bundle: Bundle?) {
        // Holding the lock lets only one latch exist at a time, so a callback counts down the
        // latch of the event being logged.
        synchronized(this.secondary as Any) {
            val logger = CrashLogger.DEFAULT
            logger.debug("Logging event _ae to Firebase Analytics with params " + bundle)
            this.tertiary = CountDownLatch(1)
            (this.primary as AnalyticsLogger).logEvent(bundle)
            logger.debug("Awaiting app exception callback from Analytics...")
            try {
                // Waits at most 500 ms; a timeout or interrupt is logged and the method returns
                // normally.
                if ((this.tertiary as CountDownLatch).await(500, TimeUnit.MILLISECONDS)) {
                    logger.debug("App exception callback received from Analytics listener.")
                } else {
                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e: InterruptedException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.", null
                )
            }
            // Cleared so a late "_ae" callback finds no latch to count down.
            this.tertiary = null
        }
    }

    fun buildWorkRequest(): WorkRequest {
        val id = this.primary as UUID?
        val spec = this.secondary as WorkSpec
        val tags = this.tertiary as HashSet<*>?
        val request = WorkRequest()
        request.id = id
        request.spec = spec
        request.tags = tags
        val constraints = spec.constraints
        // Content URI triggers are counted only on API 24 and up; network and storage constraints
        // are always allowed for expedited work.
        val hasRestrictions = Build.VERSION.SDK_INT >= 24 && constraints.contentUriTriggers.triggers.size > 0 ||
            constraints.requiresBatteryNotLow || constraints.requiresCharging || constraints.requiresDeviceIdle
        if ((this.secondary as WorkSpec).expedited && hasRestrictions) {
            throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
        }
        // A new id and a deep copy of the spec let the same builder create a further, separate
        // request without sharing state with the one returned.
        this.primary = UUID.randomUUID()
        val source = this.secondary as WorkSpec
        val copy = WorkSpec()
        copy.state = State.ENQUEUED
        copy.input = Data.EMPTY
        copy.output = Data.EMPTY
        copy.constraints = Constraints.NONE
        copy.backoffPolicy = BackoffPolicy.EXPONENTIAL
        // 30000 ms (30 s) is the default backoff, overwritten right after by the source's value.
        copy.backoffDelayDuration = 30000L
        copy.scheduleRequestedAt = -1L
        copy.outOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
        copy.id = source.id
        copy.workerClassName = source.workerClassName
        copy.state = source.state
        copy.inputMergerClassName = source.inputMergerClassName
        copy.input = Data(source.input)
        copy.output = Data(source.output)
        copy.initialDelay = source.initialDelay
        copy.intervalDuration = source.intervalDuration
        copy.flexDuration = source.flexDuration
        val sourceConstraints = source.constraints
        val constraintsCopy = Constraints(0)
        constraintsCopy.requiredNetworkType = NetworkType.NOT_REQUIRED
        constraintsCopy.triggerContentUpdateDelay = -1L
        constraintsCopy.triggerMaxContentDelay = -1L
        constraintsCopy.contentUriTriggers = ContentUriTriggers()
        constraintsCopy.requiresCharging = sourceConstraints.requiresCharging
        constraintsCopy.requiresDeviceIdle = sourceConstraints.requiresDeviceIdle
        constraintsCopy.requiredNetworkType = sourceConstraints.requiredNetworkType
        constraintsCopy.requiresBatteryNotLow = sourceConstraints.requiresBatteryNotLow
        constraintsCopy.requiresStorageNotLow = sourceConstraints.requiresStorageNotLow
        constraintsCopy.contentUriTriggers = sourceConstraints.contentUriTriggers
        copy.constraints = constraintsCopy
        copy.runAttemptCount = source.runAttemptCount
        copy.backoffPolicy = source.backoffPolicy
        copy.backoffDelayDuration = source.backoffDelayDuration
        copy.periodStartTime = source.periodStartTime
        copy.minimumRetentionDuration = source.minimumRetentionDuration
        copy.scheduleRequestedAt = source.scheduleRequestedAt
        copy.expedited = source.expedited
        copy.outOfQuotaPolicy = source.outOfQuotaPolicy
        this.secondary = copy
        copy.id = (this.primary as UUID).toString()
        return request
    }

    // Accepts only ATSC "GA94" user data packets carrying closed captions.
    fun parseMetadataPacket(timeUs: Long, data: ParsableByteArray) {
        // Needs 9 bytes: two 4-byte ints and one type byte.
        if (data.bytesLeft() >= 9) {
            val startCode = data.readInt()
            val identifier = data.readInt()
            val typeCode = data.readUnsignedByte()
            // 434 is 0x1B2, the user-data start code; 1195456820 is the ASCII bytes "GA94"; type 3
            // carries caption data.
            if (startCode == 434 && identifier == 1195456820 && typeCode == 3) {
                (this.tertiary as r70).a(timeUs, data)
            }
        }
    }

    override fun onCancel() {
        val view = this.primary as View
        view.clearAnimation()
        (this.secondary as ViewGroup).endViewTransition(view)
        (this.tertiary as androidx.fragment.app.x1_2).a()
    }

    /**
     * Makes one output track per caption format and keeps it in the matching slot; any format that
     * is not CEA-608/708 throws.
     */
    fun createTracks(output: ExtractorOutput, idGenerator: TrackIdGenerator) {
        val outputs = this.secondary as Array<TrackOutput?>
        for (i in outputs.indices) {
            idGenerator.generateNewId()
            val track = output.track(idGenerator.trackId, 3)
            val format = (this.primary as List<*>)[i] as Format
            val mimeType = format.sampleMimeType
            val valid = "application/cea-608" == mimeType || "application/cea-708" == mimeType
            Assertions.checkArgument(valid, "Invalid closed caption MIME type provided: " + mimeType)
            val builder = Builder()
            builder.setId(idGenerator.formatId)
            builder.setContainerMimeType(MimeTypes.normalizeMimeType("video/mp2t"))
            builder.setSampleMimeType(MimeTypes.normalizeMimeType(mimeType))
            builder.setSelectionFlags(format.selectionFlags)
            builder.setLanguage(format.language)
            builder.setAccessibilityChannel(format.accessibilityChannel)
            builder.setInitializationData(format.initializationData)
            FormatHelper.applyFormat(builder, track)
            outputs[i] = track
        }
    }

    fun getOrCreateViewModel(modelClass: Class<*>): androidx.lifecycle.ViewModel {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName
        val factory = this.secondary as androidx.lifecycle.ViewModelProvider.Factory
        val store = this.primary as androidx.lifecycle.ViewModelStore
        val map = store.a
        val existing = map[key] as androidx.lifecycle.ViewModel?
        if (modelClass.isInstance(existing)) {
            // Only a factory of type a1 is told when an existing instance is reused.
            val requery = if (factory is androidx.lifecycle.ViewModelProvider.OnRequeryFactory) factory else null
            if (requery != null) {
                requery.c(existing!!)
            }
            return existing as androidx.lifecycle.ViewModel
        }
        val initialExtras = this.tertiary as CreationExtras
        val extras = MutableCreationExtras()
        val extraEntries = extras.mutableMap
        extraEntries.putAll(initialExtras.extraMap)
        // The key is added to the extras so the factory can tell which entry it creates.
        extraEntries[androidx.lifecycle.ViewModelProvider.NewInstanceFactory.b] = key
        val viewModel: androidx.lifecycle.ViewModel = try {
            factory.b(modelClass, extras)
        } catch (unused: AbstractMethodError) {
            factory.a(modelClass)
        }
        val previous = map.put(key, viewModel) as androidx.lifecycle.ViewModel?
        if (previous != null) {
            previous.b()
        }
        return viewModel
    }

    @Throws(IOException::class)
    fun advanceLine(): Boolean {
        val pending = this.secondary as ArrayDeque<String>
        // A line already read but not yet taken is returned again and not read twice.
        if (this.tertiary as String? != null) {
            return true
        }
        // Lines pushed back onto the queue take priority over the reader.
        if (!pending.isEmpty()) {
            this.tertiary = pending.poll()
            return true
        }
        while (true) {
            val line = (this.primary as BufferedReader).readLine()
            this.tertiary = line
            if (line == null) {
                return false
            }
            val trimmedLine = line.trim()
            this.tertiary = trimmedLine
            // Blank lines are skipped; null from the reader ends the input.
            if (!trimmedLine.isEmpty()) {
                return true
            }
        }
    }

    fun hasRemaining(): Boolean {
        // Data is left while the buffer has bytes or the counter shows unexposed bytes.
        return (this.secondary as ByteBuffer).hasRemaining() || (this.tertiary as AtomicLong).get() > 0L
    }

    @Throws(IOException::class)
    fun nextLine(): String? {
        if (!advanceLine()) {
            throw NoSuchElementException()
        }
        val line = this.tertiary as String?
        this.tertiary = null
        return line
    }

    companion object {
        @JvmStatic
        fun requireBelowApi29() {
            // Throws an Error, not an exception, on API 29 and up.
            if (Build.VERSION.SDK_INT >= 29) {
                throw UnsupportedClassVersionError("This function can only be used for API Level < 29.")
            }
        }


        @JvmStatic
        fun fromPartial(target: ObjectHolderUncalledCases, partial: PartialPoint) {
            val x = target.primary as LongArray
            val point = partial.projective as ObjectHolderUncalledCases
            val pointX = point.primary as LongArray
            val t = partial.t as LongArray
            FieldOps.multiply(x, pointX, t)
            val y = target.secondary as LongArray
            val pointY = point.secondary as LongArray
            val pointZ = point.tertiary as LongArray
            FieldOps.multiply(y, pointY, pointZ)
            FieldOps.multiply(target.tertiary as LongArray, pointZ, t)
        }
    }
}

// ObjectHolder members nothing calls
private class ObjectHolderUncalledMembers(private val tertiary: Any?) {
    fun launchWrapped(scope: CoroutineScope?, callback: Function1<*, *>?) {
        launchWith(scope, WrappedCallback(callback, 1))
    }

    fun createHandle(timeMs: Long): TimedHandle {
        val handle = TimedHandle(this)
        (this.tertiary as HashMap<Any?, Any?>)[handle] = timeMs
        return handle
    }
}
