/*
 * Static helpers for cloud-drive transfer records and accounts, plus a few platform compatibility
 * shims. Each database helper runs its query in a block passed to runBlockingOnMain with
 * BlockingDispatcher.io. It then returns whatever that block assigned, so the block must have
 * finished by the time the call returns. The store-taking wrappers near the end resolve a
 * DBManager through db() and forward to the manager-taking methods. The companion fields hold two
 * caches: one for the reflective trace-tag lookup used by isTraceEnabled, and one for the
 * instant-app answer used by isInstantApp. On the instance side, type picks how toString formats
 * the object, and enqueue submits a WorkRequest.
 */
package app.cloud

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import apilevel.ApiVersion
import app.cloud.drive.CloudDriveService
import app.ui.StorageDirs
import app.ui3.BlockingDispatcher
import app.ui3.firstOrNullSafe
import app.ui3.logDebug
import app.ui3.runBlockingOnMain
import app.ui3.sizeOfList
import app.vault.DBManager
import app.vault.VaultBloc
import cn.evnemex.pv.PVApplication
import app.vault2.AlbumFetchedResults
import app.vault2.UserSession as CloudAccount
import app.vault2.CloudEntry
import app.vault2.CloudLastTaskRecordV2
import app.vault2.IndexedListView
import cn.evnemex.pv.database.VaultDatabase
import app.vault2.QueryDispatcher
import app.vault2.VaultAsset
import app.vault2.VaultDao
import app.vault2.VaultDaoImpl
import auth.Credentials
import bytes.IntBytes
import codec.ByteEncoder
import com.google.android.gms.internal.ads.LenovoIdProvider
import com.google.android.gms.internal.ads.RawQueryBuilder
import com.google.android.gms.internal.measurement.t_2
import app.ids.DeviceIdProvider
import app.cloud.callbacks.IndexedState
import handsets.NubiaIdProvider
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Random
import com.google.android.exoplayer2.util.Util
import oaid.OppoIdProvider
import phoneid.VivoIdProvider
import phoneid.XiaomiIdProvider
import androidx.core.os.BuildCompat
import reflectcompat.SuppressedCompat
import com.google.android.exoplayer2.upstream.DataSpec
import secure.mask
import report.DataReportClient
import sysprops.SystemProps
import textcheck.StringChecks
import textutil.openBuilder
import vendorid.VendorIdProvider
import vendors.MeizuIdProvider
import androidx.work.Logger
import androidx.work.WorkRequest
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.EnqueueRunnable

/**
 * The constructor's type value is read only by toString: 1 selects the masked key/secret format,
 * and any other value falls back to the default Object string.
 */
abstract class CloudCompat(val type: Int) {

    /**
     * Wraps the single request in a WorkContinuationImpl. It then runs an EnqueueRunnable for that
     * continuation on the WorkManager's background task executor, so the enqueue itself does not
     * happen on the calling thread.
     */
    fun enqueue(request: WorkRequest) {
        val requests = Collections.singletonList(request)
        val manager = this as WorkManagerImpl
        if (requests.isEmpty()) {
            throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
        }
        val continuation = WorkContinuationImpl(manager, requests)
        // A continuation already marked enqueued is not submitted a second time. Only a warning
        // listing its work ids is logged.
        if (!continuation.isEnqueued) {
            val task = EnqueueRunnable(continuation)
            manager.workTaskExecutor.executeOnBackgroundThread(task)
        } else {
            Logger.get().warning(
                Logger.tagWithPrefix("WorkContinuationImpl"),
                t_2.k("Already enqueued work ids (", TextUtils.join(", ", continuation.ids), ")")
            )
        }
    }

    /**
     * For type 1 the output reads "(key=…, secret=…)", following whatever openBuilder("(") starts
     * the builder with. Both values always pass through mask() and are never appended as they are.
     * A null key or secret is written as the literal text null.
     */
    override fun toString(): String {
        return when (type) {
            1 -> {
                val sb = openBuilder("(")
                val self = this as Credentials
                sb.append("key")
                sb.append('=')
                self.key?.let { 
                    sb.append(
                        it.mask()
                    )
                } ?: sb.append("null")
                sb.append(", ")
                sb.append("secret")
                sb.append('=')
                self.secret?.let { 
                    sb.append(
                        it.mask()
                    )
                } ?: sb.append("null")
                sb.append(")").toString()
            }
            else -> super.toString()
        }
    }

    abstract fun getAccessor(clazz: Class<*>, field: Field): Method

    abstract fun getCanonicalRecordConstructor(clazz: Class<*>): Constructor<*>

    abstract fun getRecordComponentNames(clazz: Class<*>): Array<String>

    abstract fun isRecord(clazz: Class<*>): Boolean

    companion object {
        /**
         * Cache key for isInstantApp: the application context the cached answer was computed for.
         * Both fields are read and written only inside the synchronized isInstantApp.
         */
        @JvmField
        var lastContext: Context? = null

        /**
         * Cached isInstantApp answer. Null means nothing is cached yet, or a lookup is in progress
         * inside the synchronized method.
         */
        @JvmField
        var instantAppResult: Boolean? = null

        /**
         * TRACE_TAG_APP, read once by reflection in isTraceEnabled and passed on every later
         * isTagEnabled call.
         */
        @JvmField
        var traceTagApp: Long = 0L

        /**
         * Reflective handle to Trace.isTagEnabled. While it is null, isTraceEnabled first tries
         * Trace.isEnabled directly. Once it is set, later calls skip straight to the reflective
         * path.
         */
        @JvmField
        var isTagEnabledMethod: Method? = null

        /**
         * Tries two system properties in turn, then a reflective static call, and finally the
         * random fallback. Each later source is consulted only when the value found so far is
         * still empty.
         */
        @JvmStatic
        fun getCloudUuid(): String? {
            val flags = StringChecks.flags
            var uuid: String? = SystemProps.get("ro.aliyun.clouduuid")
            if (TextUtils.isEmpty(uuid)) {
                uuid = SystemProps.get("ro.sys.aliyun.clouduuid")
            }
            if (TextUtils.isEmpty(uuid)) {
                uuid = ""
                // Any exception from the reflective lookup (class missing, method missing,
                // invocation failure) is swallowed, leaving uuid as an empty string for the next
                // check.
                try {
                    uuid = Class.forName("com.yunos.baseservice.clouduuid.CloudUUID").getMethod("getCloudUUID")
                        .invoke(null) as String?
                } catch (e: Exception) {
                }
            }
            if (StringChecks.isEmpty(uuid)) {
                // Fall back to 16 bytes built from time and random values
                val seconds = (System.currentTimeMillis() / 1000L).toInt()
                // System.nanoTime().toInt() keeps only the low 32 bits, so the value can be
                // negative. The seconds value is truncated to Int the same way: 5_250 ms gives 5.
                val nanos = System.nanoTime().toInt()
                val random1 = Random().nextInt()
                val random2 = Random().nextInt()
                val secondsBytes = IntBytes.toBytes(seconds)
                val nanosBytes = IntBytes.toBytes(nanos)
                val random1Bytes = IntBytes.toBytes(random1)
                val random2Bytes = IntBytes.toBytes(random2)
                // Fixed layout of the fallback bytes: offsets 0–3 hold the seconds, 4–7 the nanos,
                // and 8–11 and 12–15 the two random ints. Each arraycopy needs IntBytes.toBytes to
                // return at least 4 bytes.
                val bytes = ByteArray(16)
                System.arraycopy(secondsBytes, 0, bytes, 0, 4)
                System.arraycopy(nanosBytes, 0, bytes, 4, 4)
                System.arraycopy(random1Bytes, 0, bytes, 8, 4)
                System.arraycopy(random2Bytes, 0, bytes, 12, 4)
                uuid = ByteEncoder.encode(bytes)
            }
            return uuid
        }

        /**
         * Reads a system property through the hidden SystemProperties.get(String) by reflection.
         * Any Throwable, including a missing class or method, yields an empty string rather than
         * an exception.
         */
        @JvmStatic
        fun getSystemProperty(key: String?): String? {
            return try {
                Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String::class.java)
                    .invoke(null, key) as String?
            } catch (e: Throwable) {
                ""
            }
        }

        /**
         * Picks a DeviceIdProvider from Build.BRAND, compared case-insensitively against fixed
         * name groups in the order written. The first group that matches decides the result.
         */
        @JvmStatic
        fun createDeviceIdProvider(): DeviceIdProvider? {
            val brand = Build.BRAND
            if (!TextUtils.isEmpty(brand)) {
                if (brand.equals("huawei", ignoreCase = true) || brand.equals("honor", ignoreCase = true)
                    || brand.equals("\u534e\u4e3a", ignoreCase = true)
                ) {
                    return VendorIdProvider(28)
                }
                if (brand.equals("xiaomi", ignoreCase = true) || brand.equals("redmi", ignoreCase = true)
                    || brand.equals("meitu", ignoreCase = true) || brand.equals("\u5c0f\u7c73", ignoreCase = true)
                    || brand.equals("blackshark", ignoreCase = true)
                ) {
                    return XiaomiIdProvider(0)
                }
                if (brand.equals("vivo", ignoreCase = true)) {
                    return VivoIdProvider(0)
                }
                if (brand.equals("oppo", ignoreCase = true) || brand.equals("oneplus", ignoreCase = true)
                    || brand.equals("realme", ignoreCase = true)
                ) {
                    // Both providers in this group and the next get their flags reset to false
                    // before being handed out; the others are returned exactly as constructed.
                    val provider = OppoIdProvider(5)
                    provider.supported = false
                    return provider
                }
                if (brand.equals("lenovo", ignoreCase = true) || brand.equals("zuk", ignoreCase = true)) {
                    val provider = LenovoIdProvider()
                    provider.bound = false
                    provider.supported = false
                    return provider
                }
                if (brand.equals("nubia", ignoreCase = true)) {
                    return NubiaIdProvider(29)
                }
                if (brand.equals("samsung", ignoreCase = true)) {
                    return VendorIdProvider(29)
                }
                // This property check runs only after every brand group above has failed. A device
                // whose brand matched none of them but reports either property therefore gets
                // VendorIdProvider(28), before the last brand group is tried. A failed property
                // read returns an empty string, which TextUtils.isEmpty treats as absent.
                val emuiVersion = getSystemProperty("ro.build.version.emui")
                val harmonyVersion = getSystemProperty("hw_sc.build.platform.version")
                if (!TextUtils.isEmpty(emuiVersion) || !TextUtils.isEmpty(harmonyVersion)) {
                    return VendorIdProvider(28)
                }
                if (brand.equals("meizu", ignoreCase = true) || brand.equals("mblu", ignoreCase = true)) {
                    return MeizuIdProvider()
                }
            }
            // Null comes back when BRAND is empty or null, or when nothing above matched.
            return null
        }

        /**
         * Records exception as suppressed by e. Passing the same object twice is ignored, because
         * Throwable.addSuppressed rejects self-suppression with IllegalArgumentException.
         */
        @JvmStatic
        fun addSuppressedCompat(e: Throwable, exception: Throwable) {
            if (e !== exception) {
                // An unknown SDK level (null) takes the direct addSuppressed branch below.
                val sdkInt: Int? = ApiVersion.sdkInt
                if (sdkInt != null && sdkInt < 19) {
                    // Older platforms only expose addSuppressed through reflection
                    val method = SuppressedCompat.addSuppressedMethod
                    // When the reflective method is unavailable, the suppressed exception is
                    // silently not recorded. Exceptions thrown by invoke propagate to the caller.
                    if (method != null) {
                        method.invoke(e, exception)
                        return
                    }
                } else {
                    e.addSuppressed(exception)
                }
            }
        }

        /**
         * Passing isFolder = null leaves the folder flag out of the filter, so both folder and
         * file records matching the type, user and direction are deleted.
         */
        @JvmStatic
        fun deleteLastTaskRecords(manager: DBManager, cloudDriverType: IndexedState, userId: String, hasAsset: Boolean) {
            val records = listLastTaskRecords(manager, cloudDriverType, userId, hasAsset, null)
            runBlockingOnMain(BlockingDispatcher.io) { manager.deleteTaskRecords(records) }
        }

        /**
         * A new transfer session with a drive account starts from a clean slate: the records of
         * its unfinished transfer of that direction (hasAsset: upload) are cleared, as
         * deleteLastTaskRecords does.
         */
        @JvmStatic
        fun syncCloudDrivers(store: Any?, cloudDriverType: IndexedState, userId: String, hasAsset: Boolean) =
            deleteLastTaskRecords(db(store), cloudDriverType, userId, hasAsset)

        /**
         * Builds one CloudEntry from the given fields and inserts it. cloudType.value and
         * uploadStatus.value must be Numbers, or the casts throw. The upload status is narrowed to
         * Short, and a null asset leaves the asset id null.
         */
        @JvmStatic
        fun createTaskRecord(
            manager: DBManager,
            cloudType: IndexedState,
            userID: String,
            fileId: String?,
            asset: VaultAsset?,
            uploadStatus: QueryDispatcher
        ): CloudEntry? {
            var record: CloudEntry? = CloudEntry(
                fileId, (cloudType.value as Number).toInt(), userID, null, asset?.id,
                (uploadStatus.value as Number).toInt().toShort()
            )
            // The returned record is the one insertTaskRecord gives back, not the instance built
            // above.
            runBlockingOnMain(BlockingDispatcher.io) { record = manager.insertTaskRecord(record) }
            return record
        }

        @JvmStatic
        fun saveTaskRecords(manager: DBManager, records: List<*>?) {
            runBlockingOnMain(BlockingDispatcher.io) { manager.saveTaskRecords(records) }
        }

        /**
         * Returns null if the block never assigns results.
         */
        @JvmStatic
        fun fetchCloudAccounts(manager: DBManager, cloudType: Int, userLogin: String): AlbumFetchedResults? {
            var results: AlbumFetchedResults? = null
            runBlockingOnMain(BlockingDispatcher.io) { results = manager.fetchCloudAccounts(cloudType, userLogin) }
            return results
        }

        /** The drive's folder in the local cloud cache, as get3rdCloudDirPath makes it. */
        @JvmStatic
        fun get3rdCloudDir(context: android.content.Context, cloudDriverService: CloudDriveService): File? {
            // mkdir creates only the last path level, so the "3rdCloud" base directory must
            // already exist. Null is returned when the folder still doesn't exist afterwards.
            val dir = File(StorageDirs.getDir("3rdCloud"), cloudDriverService.folderName())
            if (!dir.exists()) dir.mkdir()
            return if (dir.exists()) dir else null
        }

        /**
         * Same result as get3rdCloudDir, but a failed creation is logged with the attempted path
         * before null is returned.
         */
        @JvmStatic
        fun get3rdCloudDirPath(manager: DBManager, cloudDriverService: CloudDriveService): File? {
            val baseDir = StorageDirs.getDir("3rdCloud")
            val dir = File(baseDir, cloudDriverService.folderName())
            if (!dir.exists()) {
                dir.mkdir()
                if (!dir.exists()) {
                    logDebug("VaultBloc", "DBManager: get3rdCloudDirPath fail, path = $dir")
                    return null
                }
            }
            return dir
        }

        /**
         * result is lateinit: if the block has not assigned it when the call returns, reading it
         * throws UninitializedPropertyAccessException instead of returning an empty list.
         */
        @JvmStatic
        fun findTaskRecords(manager: DBManager, cloudType: IndexedState, userID: String, ids: List<*>?): List<*> {
            lateinit var result: List<*>
            runBlockingOnMain(BlockingDispatcher.io) { result = manager.findTaskRecords(cloudType, userID, ids) }
            return result
        }

        /**
         * Returns the CloudLastTaskRecordV2 rows matching cloud type, user and direction, where a
         * non-null assetId means upload. An optional isFolder filter is also applied. Null filters
         * are filled from the newest record, and an empty list comes back when they can't all be
         * resolved.
         */
        @JvmStatic
        fun listLastTaskRecords(
            manager: DBManager,
            cloudType: IndexedState?,
            userId: String?,
            hasAsset: Boolean?,
            isFolder: Boolean?
        ): List<CloudLastTaskRecordV2> {
            val dao = DBManager.instance.vaultDao as VaultDao
            val empty = emptyList<CloudLastTaskRecordV2>()
            var result: List<CloudLastTaskRecordV2> = empty
            var type = cloudType
            var user = userId
            var withAsset = hasAsset
            if (type == null || user == null || hasAsset == null) {
                // Missing filters are taken from the most recent record
                var latest: CloudLastTaskRecordV2? = null
                val latestQuery = RawQueryBuilder("CloudLastTaskRecordV2", null)
                latestQuery.a = 1
                (latestQuery.g as HashMap<*, *>).clear()
                runBlockingOnMain(BlockingDispatcher.io) {
                    // With no stored records, latest stays null and none of the missing filters
                    // get filled.
                    latest = dao.queryTaskRecords(latestQuery).firstOrNull()
                    latest?.let {
                        // The direction is inferred from the newest record: one with an asset id
                        // counts as hasAsset = true.
                        if (withAsset == null) withAsset = it.assetId != null
                        if (type == null) type = IndexedState(it.cloudType)
                        if (user == null) user = it.userId
                    }
                }
            }
            // Reached with any filter still null, the method returns the shared empty list without
            // querying.
            if (type != null && user != null && withAsset != null) {
                val query = RawQueryBuilder("CloudLastTaskRecordV2", null)
                // For example, withAsset = true and isFolder = false give "assetId not NULL and
                // userID == ? and cloudType == ? and isFolder == ?" with args [user, type.value,
                // false].
                var selection = (if (withAsset == true) "assetId not NULL" else "assetId is NULL") +
                    " and userID == ? and cloudType == ?"
                // The argument order must follow the ? placeholders: user, then cloud type, then
                // the optional isFolder.
                val args = arrayListOf<Any?>(user!!, type!!.value)
                if (isFolder != null) {
                    selection = "$selection and isFolder == ?"
                    args.add(isFolder)
                }
                query.l(DataReportClient(selection, args.toTypedArray()))
                runBlockingOnMain(BlockingDispatcher.io) { result = dao.queryTaskRecords(query) }
                return result
            }
            return empty
        }

        @JvmStatic
        fun findTaskRecord(manager: DBManager, cloudType: IndexedState, userID: String, fileId: String): CloudEntry? {
            var record: CloudEntry? = null
            runBlockingOnMain(BlockingDispatcher.io) { record = manager.findTaskRecord(cloudType, userID, fileId) }
            return record
        }

        @JvmStatic
        fun rtpAddressForPort(port: Int): DataSpec {
            val sdkInt = Util.SDK_INT
            val locale = Locale.US
            val uri = Uri.parse("rtp://0.0.0.0:$port")
            return DataSpec(uri)
        }

        /**
         * Hands every field to the DAO's saveTaskRecordDetails on the IO dispatcher. Note that the
         * DAO takes them in a different order (items, userID, cloudType, size, …) than this
         * method's parameters.
         */
        @JvmStatic
        fun saveTaskRecordDetails(
            manager: DBManager,
            cloudType: IndexedState?,
            userID: String,
            fileId: String?,
            fileName: String?,
            size: Long?,
            createdAt: Date?,
            modifiedAt: Date?,
            items: List<*>?,
            parentId: String?,
            asset: VaultAsset?
        ) {
            val dao = DBManager.instance.vaultDao as VaultDao
            runBlockingOnMain(BlockingDispatcher.io) {
                dao.saveTaskRecordDetails(items, userID, cloudType, size, fileId, fileName, createdAt, modifiedAt, parentId, asset)
            }
        }

        /**
         * Prefers Trace.isEnabled(). If that API is missing, it falls back to calling the hidden
         * Trace.isTagEnabled(TRACE_TAG_APP) by reflection and caches the lookups in the companion
         * fields.
         */
        @JvmStatic
        fun isTraceEnabled(): Boolean {
            try {
                if (isTagEnabledMethod == null) {
                    // On platforms without Trace.isEnabled, NoSuchMethodError or
                    // NoClassDefFoundError lands here and control drops through to the reflective
                    // path.
                    return Trace.isEnabled()
                }
            } catch (e: NoSuchMethodError) {
            } catch (e: NoClassDefFoundError) {
            }
            var enabled = false
            try {
                // The field and method are looked up only on the first reflective call; later
                // calls reuse the cached traceTagApp and isTagEnabledMethod.
                if (isTagEnabledMethod == null) {
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
                }
                enabled = isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
            } catch (e: Exception) {
                // An exception thrown inside isTagEnabled is unwrapped. A RuntimeException cause
                // is rethrown as it is, and any other cause is wrapped in a new RuntimeException.
                if (e is InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                }
                // Any other reflection failure is logged at verbose level, and the method reports
                // tracing as disabled.
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
            }
            return enabled
        }

        /**
         * Synchronized so the two cache fields are read and written together. The answer is reused
         * only while the same application context object is passed in.
         */
        @JvmStatic
        @Synchronized
        fun isInstantApp(context: Context): Boolean {
            val applicationContext = context.applicationContext
            val cachedContext = lastContext
            if (cachedContext != null) {
                val cachedResult = instantAppResult
                // An identity check: a different application context instance forces a fresh
                // lookup even if an answer is cached.
                if (cachedResult != null && cachedContext === applicationContext) {
                    return cachedResult
                }
            }
            instantAppResult = null
            // From Android O the PackageManager answers directly. Before that, the app counts as
            // instant only if the instant-apps runtime class can be loaded through the context's
            // class loader.
            if (BuildCompat.isAtLeastO()) {
                instantAppResult = applicationContext.packageManager.isInstantApp
            } else {
                try {
                    context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    instantAppResult = true
                } catch (e: ClassNotFoundException) {
                    instantAppResult = false
                }
            }
            lastContext = applicationContext
            return instantAppResult!!
        }

        /**
         * Looks up accounts for cloudType and userLogin. If the first section has any account, the
         * first one is overwritten with the new name, id and token and updated. Otherwise a new
         * account is inserted.
         */
        @JvmStatic
        fun upsertCloudAccount(
            manager: DBManager,
            cloudType: Int,
            userLogin: String,
            userName: String,
            userID: String,
            token: String
        ) {
            var account: CloudAccount? = null
            val results = fetchCloudAccounts(manager, cloudType, userLogin)
            // results.sections() must contain at least one section, or indexing [0] throws.
            if (results != null && sizeOfList((results.sections()[0] as IndexedListView).items()) != 0) {
                val existing = firstOrNullSafe((results.sections()[0] as IndexedListView).items()) as CloudAccount
                existing.accountType = cloudType.toShort()
                existing.userName = userName
                existing.userLogin = userLogin
                existing.userId = userID
                // loginDate is reset to now on every update, not only when the account is first
                // created.
                existing.loginDate = Date()
                existing.token = token
                runBlockingOnMain(BlockingDispatcher.io) { manager.updateCloudAccount(existing) }
                account = existing
            } else {
                // A new account gets the current time as its login date.
                val newAccount = CloudAccount(userID, userName, userLogin, cloudType.toShort(), token, Date())
                runBlockingOnMain(BlockingDispatcher.io) { account = manager.insertCloudAccount(newAccount) }
            }
            val savedAccount = account
        }

        /**
         * Renders e's full printed stack trace, including causes and suppressed exceptions, into a
         * String.
         */
        @JvmStatic
        fun stackTraceString(e: Throwable): String {
            val writer = StringWriter()
            val printWriter = PrintWriter(writer)
            e.printStackTrace(printWriter)
            // Flushed before reading so any output still held by the PrintWriter reaches the
            // StringWriter.
            printWriter.flush()
            return writer.toString()
        }

        /**
         * Inserts the account through the DAO's adapter inside one transaction, bypassing
         * DBManager. It must not run on the main thread.
         */
        @JvmStatic
        fun writeCloudAccount(holder: VaultDatabase, account: CloudAccount?) {
            val dao = holder.dao as VaultDaoImpl
            val database = dao.database
            // Throws if called on the main thread, before any transaction is opened.
            database.assertNotMainThread()
            database.beginTransaction()
            try {
                dao.cloudAccountAdapter.insert(account)
                database.setTransactionSuccessful()
            } finally {
                // If insert throws, setTransactionSuccessful is skipped, and endTransaction closes
                // the transaction without committing.
                database.endTransaction()
            }
        }

        /**
         * Blocks until the record's deletion has run on the IO dispatcher.
         */
        @JvmStatic
        fun deleteTaskRecord(manager: DBManager, cloudId: CloudEntry) {
            runBlockingOnMain(BlockingDispatcher.io) { manager.deleteTaskRecord(cloudId) }
        }

        // The names the callers use. Their first argument is whatever store they hold (VaultBloc,
        // its DBManager, a context): the records live in VaultBloc's one DBManager.
        private fun db(store: Any?): DBManager = store as? DBManager ?: VaultBloc.init(PVApplication.instance)

        @JvmStatic
        fun buildRtpUri(port: Int): DataSpec = rtpAddressForPort(port)

        /**
         * Alias of addSuppressedCompat, with the same self-check and SDK handling.
         */
        @JvmStatic
        fun addSuppressed(e: Throwable, exception: Throwable) = addSuppressedCompat(e, exception)

        /**
         * Another alias of addSuppressedCompat.
         */
        @JvmStatic
        fun addSuppressedException(e: Throwable, exception: Throwable) = addSuppressedCompat(e, exception)

        /**
         * Inserts a new account or updates the existing one (see upsertCloudAccount) in the
         * DBManager resolved from store.
         */
        @JvmStatic
        fun saveCloudAccount(store: Any?, cloudType: Int, userLogin: String, userName: String, userID: String, token: String) =
            upsertCloudAccount(db(store), cloudType, userLogin, userName, userID, token)

        @JvmStatic
        fun queryCloudAccount(store: Any?, cloudType: Int, userLogin: String): AlbumFetchedResults? =
            fetchCloudAccounts(db(store), cloudType, userLogin)

        /**
         * Unlike saveCloudAccount, no existing account is looked up first; the account goes
         * straight to insertCloudAccount.
         */
        @JvmStatic
        fun insertCloudAccount(store: Any?, account: CloudAccount?) =
            runBlockingOnMain(BlockingDispatcher.io) { db(store).insertCloudAccount(account) }

        /**
         * Looks up a single record by file id, returning null when none is found.
         */
        @JvmStatic
        fun queryCloudFile(store: Any?, cloudType: IndexedState, userID: String, fileId: String): CloudEntry? =
            findTaskRecord(db(store), cloudType, userID, fileId)

        /**
         * Returns the records for the given ids, with findTaskRecords' lateinit behaviour.
         */
        @JvmStatic
        fun queryFileList(store: Any?, cloudType: IndexedState, userID: String, ids: List<*>?): List<*> =
            findTaskRecords(db(store), cloudType, userID, ids)

        /** Saves the record as its caller changed it (its upload id cleared, or its asset linked). */
        @JvmStatic
        fun removeCloudId(store: Any?, record: CloudEntry) = saveTaskRecords(db(store), listOf(record))

        /**
         * Creates and returns a new record for one file with the given upload status.
         */
        @JvmStatic
        fun insertCloudFile(store: Any?, cloudType: IndexedState, userID: String, fileId: String?, asset: VaultAsset?, uploadStatus: QueryDispatcher): CloudEntry? =
            createTaskRecord(db(store), cloudType, userID, fileId, asset, uploadStatus)

        /**
         * This overload saves the record's details through the DAO and returns nothing.
         */
        @JvmStatic
        fun insertCloudFile(
            store: Any?, cloudType: IndexedState?, userID: String, fileId: String?, fileName: String?, size: Long?,
            createdAt: Date?, modifiedAt: Date?, items: List<*>?, parentId: String?, asset: VaultAsset?
        ) = saveTaskRecordDetails(db(store), cloudType, userID, fileId, fileName, size, createdAt, modifiedAt, items, parentId, asset)

        /**
         * Concatenates text and number; a null text becomes the literal "null", so appendNumber(3,
         * null) is "null3" and appendNumber(3, "v") is "v3".
         */
        @JvmStatic
        fun appendNumber(number: Int, text: String?): String {
            return text + number
        }
    }
}
