/*
 * Keeps the app's settings in the private "config" SharedPreferences: the session token,
 * passcodes, language, the cloud account as JSON, sort and layout choices, badge and guide flags,
 * and a daily reward count. Each getter supplies its own default when a key is absent, and most
 * writers end with Editor.apply, so a change shows up in memory at once and reaches disk later.
 * Many members are aliases that forward to one getter under another name. The object also carries
 * static helpers: an Android Keystore AES key, GeoJSON bounding boxes, stream copying, hex and
 * padding formatters, argument checks, resolving resources from styled attributes, and starting a
 * coroutine. No call order is required, but PVApplication.baseContext must be set before the
 * object is first touched.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.security.keystore.KeyGenParameterSpec
import android.view.View
import app.cloud2.CloudUserInfo
import app.photo.util.AppFlags
import app.grid.SelectionMode
import java.io.InputStream
import app.lifecycle.Releasable
import androidx.appcompat.content.res.AppCompatResources
import app.settings.AlbumSectionOrder
import app.settings.AppIcon
import app.settings.AppearanceMode
import app.settings.SubAlbumDirection
import app.shared.UserInfoParser
import app.sortoptions.ListDisplayMode
import app.sortoptions.TitleStyle
import java.io.OutputStream
import app.ui.AsyncUtils
import cn.evnemex.pv.PVApplication
import app.ui3.ControlSize
import app.ui3.JsonValue
import app.ui3.LanguageTables
import app.ui3.getDatePref
import app.ui3.getIntPref
import app.ui3.getJsonPref
import app.ui3.parseJsonOrArray
import app.ui3.putDateOrRemove
import app.ui3.putFloatOrRemove
import app.ui3.putJson
import util.toEpochSeconds
import app.util.StringUtils
import app.view.ViewBinder
import com.google.android.gms.internal.measurement.t_2
import java.io.Closeable
import java.io.IOException
import java.io.Serializable
import java.security.KeyStore
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith
import org.json.JSONArray
import org.json.JSONObject
import org.maplibre.geojson.Geometry
import org.maplibre.geojson.GeometryCollection
import org.maplibre.geojson.LineString
import org.maplibre.geojson.MultiLineString
import org.maplibre.geojson.MultiPoint
import org.maplibre.geojson.MultiPolygon
import org.maplibre.geojson.Point
import org.maplibre.geojson.Polygon
import androidx.appcompat.widget.TintTypedArray

// The shapes the helpers below are written against: a styled-attribute array with its wrapped
// TypedArray, a JSON child by key, and the editor writers called with the editor first.
private val TintTypedArray.typedArray: TypedArray get() = wrappedTypeArray
private fun TintTypedArray.colorStateList(i: Int): ColorStateList? = getColorStateList(i)
private fun JsonValue.child(key: String): JsonValue = getChild(key)
/**
 * Each wrapper returns what the editor extension returns, which callers chain into apply();
 * nothing is written until that apply runs.
 */
private fun putDateOrRemove(e: SharedPreferences.Editor, k: String, d: Date?) = e.putDateOrRemove(k, d)
private fun putFloatOrRemove(e: SharedPreferences.Editor, k: String, f: Float?) = e.putFloatOrRemove(k, f)
private fun putJson(e: SharedPreferences.Editor, k: String, o: JSONObject) = e.putJson(k, o)

/**
 * As a Kotlin object it runs the prefs initializer once, on first use. bind and release are empty,
 * so the ViewBinder and Releasable roles carry no state here.
 */
object AppPrefs : ViewBinder, Releasable {
    /** The app's "config" preferences file, read from the raw context PVApplication.attachBaseContext stores first (the saved language is read before the application has its base). */
    @JvmField
    val prefs: SharedPreferences = PVApplication.baseContext!!.getSharedPreferences("config", Context.MODE_PRIVATE)
    // prefs, preferences, instance and sharedPreferences all hold one SharedPreferences instance,
    // so a write through any of them is seen by reads through the others.
    @JvmField
    val preferences: SharedPreferences = prefs
    @JvmField
    val instance: SharedPreferences = prefs
    @JvmField
    val sharedPreferences: SharedPreferences = prefs

    // The same values under the names other callers use.
    val syncBaseUrl: String get() = getServerEndpointPrefix()
    // These aliases only forward. To change a behaviour, change the target getter; editing one
    // alias alone would make the names disagree.
    @JvmStatic fun getServerUrl(): String = getServerEndpointPrefix()
    @JvmStatic fun getApiBaseUrl(): String = getServerEndpointPrefix()
    @JvmStatic fun apiBaseUrl(): String = getServerEndpointPrefix()
    @JvmStatic fun jwtPrefix(): String = getServerEndpointPrefix()
    @JvmStatic fun jwt(): String? = getJwtToken()
    @JvmStatic fun getAccount(): CloudUserInfo? = getCloudUserInfo()
    @JvmStatic fun getCloudUser(): CloudUserInfo? = getCloudUserInfo()
    @JvmStatic fun cloudUser(): CloudUserInfo? = getCloudUserInfo()
    @JvmStatic fun currentLocale(): Locale = getLanguageLocale()
    @JvmStatic fun getLanguage(): String = getLanguageTag()
    @JvmStatic fun getTaldaRia(): String? = getTaldaRiaAppName()
    @JvmStatic fun isCloudSyncEnabled(): Boolean = isPrivateCloudEnabled()
    @JvmStatic fun isCellularAllowed(): Boolean = isCloudCellularEnabled()
    @JvmStatic fun getTagsSortOption(): ListDisplayMode = getTagSortOption()
    @JvmStatic fun getSubAlbumDirection(): SubAlbumDirection = getChildAlbumScrollDirection()
    @JvmStatic fun getAlbumSectionOrder(): AlbumSectionOrder = getChildAlbumSectionOrder()
    /** Where an album's sub-albums stand in its grid (before or after the photos). */
    @JvmStatic fun gridOrder(): AlbumSectionOrder = getAlbumSectionOrder()
    /** The albums' sort order. */
    @JvmStatic fun albumsSortOption(): TitleStyle = getAlbumsSortOption()
    /** Moves left today without the rewarded ad (the normal reward count). */
    @JvmStatic fun moveCredits(): Int = getNormalRewardCountToday()
    // Same result as albumsSortOption(); both read SETTING_ALBUMS_SORT_OPTION through
    // getAlbumsSortOption.
    @JvmStatic fun albumSortOption(): TitleStyle = getAlbumsSortOption()
    /** The server address prefix (SERVER_ENDPOINT_PREFIX). */
    val serverEndpointPrefix: String @JvmName("serverEndpointPrefixValue") get() = getServerEndpointPrefix()
    /** The code of the language the app shows. */
    val languageCode: String @JvmName("languageCodeValue") get() = getSupportedLanguageCode()
    // Kotlin callers read these as properties; the getters keep the Java names free.
    val theme: AppIcon @JvmName("themeValue") get() = getTheme()
    // Without @JvmName this getter would compile to getAlbumsSortOption(), the same JVM signature
    // as the function below, and the object would not compile.
    val albumsSortOption: TitleStyle @JvmName("albumsSortOptionValue") get() = getAlbumsSortOption()
    val supportedLanguageCode: String @JvmName("supportedLanguageCodeValue") get() = getSupportedLanguageCode()
    val jwtToken: String? @JvmName("jwtTokenValue") get() = getJwtToken()
    // The JVM name cloudUserInfo keeps Java callers off getCloudUserInfo(), which is already a
    // function in this object.
    @JvmStatic val cloudUserInfo: CloudUserInfo? @JvmName("cloudUserInfo") get() = getCloudUserInfo()
    @JvmStatic fun albumCellConfig(): ControlSize = getAlbumCellConfig()
    @JvmStatic fun getUserEmail(): String? = getEmailAddress()
    /** The passcode recovery address is the user's e-mail; "" when none is set. */
    @JvmStatic fun getRecoveryEmail(): String = getEmailAddressOrEmpty()
    /** The part of a message that shows the recovery address in the accent colour. */
    @JvmStatic fun getRecoveryEmailHighlight(): String = getRecoveryEmail()
    /** The settings' names for the passcodes: a passcode is set (the Passcode switch), a fake one too (the Fake Passcode switch). */
    @JvmStatic fun getRecoveryQuestion(): String? = getRealPasscode()
    @JvmStatic fun getRecoveryAnswer(): String? = getFakePasscode()
    /** The stored sub-album thumbnail size (ThumbnailSize.rawValue), normal when unset. */
    @JvmStatic fun getThumbnailSizeValue(): Int = prefs.getInt("SETTING_CHILD_ALBUM_STYLE", 1)
    /** The album list's cell style (the album cell preset, premium-checked). */
    @JvmStatic fun albumCellStyle(): ControlSize = getAlbumCellConfig()
    /** Grids of albums outside the album list (search) take the album cells' column count. */
    @JvmStatic fun gridSettings(): albumgrid.GridColumns = albumgrid.GridColumns { getAlbumCellConfig().columnCountFor(it) }
    /** Whether the album list shows its banner row (on unless turned off). */
    @JvmStatic fun showsAlbumBanner(): Boolean = prefs.getBoolean("SETTING_SHOW_ALBUM_BANNER", true)
    /** The PV Cloud server's API prefix (the local replacement unless set). */
    val serverEndpoint: String get() = getServerEndpointPrefix()
    /** The signed-in PV Cloud user, or null. */
    val userInfo: CloudUserInfo? get() = getCloudUserInfo()
    /** The "config" preferences themselves. */
    val shared: SharedPreferences get() = prefs
    /** Signed in to PV Cloud: a user object is stored. */
    @JvmStatic fun isCloudLoggedIn(): Boolean = getCloudUserInfo() != null
    /** Analytics and crash reporting run only once the welcome page (terms) was passed. */
    @JvmStatic fun isDataCollectionAllowed(): Boolean = isLandingWelcomeDone()
    /** The vault screen's launch state (3 after a toolbar reset). */
    @JvmStatic fun setLaunchState(state: Int) = prefs.edit().putInt("SETTING_LAUNCH_STATE", state).apply()
    /** A user who already set a passcode or passed the welcome page. */
    @JvmStatic fun isExistingUser(): Boolean = getRealPasscode() != null || isLandingWelcomeDone()
    /** A passcode typed once and waiting for its confirmation; null clears it. */
    @JvmStatic fun setPendingPasscode(str: String?) = prefs.edit().putString("pending_passcode", str).apply()
    // True while the badge for str should still show, meaning the stored number for that key
    // differs from i; markSettingTouched stores i so the next check returns false.
    @JvmStatic fun hasSettingFlag(i: Int, str: String): Boolean = shouldShowBadge(i, str)
    @JvmStatic fun markSettingTouched(i: Int, str: String) = setBadgeShown(i, str)

    // Null when no token is stored. setJwtToken(null) stores null, which SharedPreferences treats
    // as removing the key.
    @JvmStatic fun getJwtToken(): String? {
        return prefs.getString("jwt_token", null)
    }

    @JvmStatic fun setJwtToken(str: String?) {
        prefs.edit().putString("jwt_token", str).apply()
    }

    @JvmStatic fun isLandingWelcomeDone(): Boolean {
        return prefs.getBoolean("landing_welcome_done", false)
    }

    // Parses the stored tag by splitting on "-". For example "zh-TW" gives Locale("zh", "TW"),
    // "fr" gives Locale("fr"), and a three-part tag such as "zh-Hant-TW" falls back to English.
    // With no stored value the device default locale is used.
    @JvmStatic fun getLanguageLocale(): Locale {
        val string: String? = prefs.getString("language_local", null)
        if (string == null) {
            return Locale.getDefault()
        }
        val list: List<String> = string.split("-")
        val size: Int = list.size
        if (size != 1) {
            if (size != 2) {
                return Locale("en", "", "")
            }
            return Locale(list[0], list[1], "")
        }
        return Locale(list[0], "", "")
    }

    // The inverse of getLanguageLocale. A locale with a country gives "language-COUNTRY", for
    // example zh/TW gives "zh-TW"; without a country it gives only the language, so "fr"
    // round-trips to "fr".
    @JvmStatic fun getLanguageTag(): String {
        val languageLocale: Locale = getLanguageLocale()
        var language: String = languageLocale.getLanguage()
        if (languageLocale.getCountry() != "") {
            language = StringUtils.concat(language, "-", languageLocale.getCountry())
        }
        return language
    }

    // The tag is lower-cased and taken as is if supportedLanguages contains it. Otherwise the
    // region is dropped ("pt-br" becomes "pt") and that code is looked up in webLanguageMap. A
    // code still unresolved becomes "en". The result is then mapped through nativeLanguageMap,
    // again with "en" for a missing entry, so a non-null code always comes back.
    @JvmStatic fun getSupportedLanguageCode(): String {
        val languageTag: String = getLanguageTag()
        val locale: Locale = Locale.getDefault()
        var code: String? = languageTag.lowercase(locale)
        if (!LanguageTables.supportedLanguages.contains(code!!)) {
            val indexOf: Int = code.indexOf("-")
            if (indexOf != -1) {
                code = code.substring(0 until indexOf)
            }
            code = if ((LanguageTables.webLanguageMap.containsKey(code))) {
                LanguageTables.webLanguageMap.getValue(code)
            } else {
                null
            }
        }
        val resolvedCode: String = code ?: "en"
        return LanguageTables.nativeLanguageMap[resolvedCode] ?: "en"
    }

    // With nothing stored the map has the single entry unlock_with_fingerprint=true. A stored
    // object replaces that default completely rather than merging with it. Every stored value must
    // be a boolean, or JSONObject.getBoolean throws.
    @JvmStatic fun getNewBadgeStates(): HashMap<String, Boolean> {
        var obj: JSONObject = JSONObject()
        obj.put("unlock_with_fingerprint", true)
        val stored: JSONObject? = getJsonPref(prefs, "new_badge_state")
        if (stored != null) {
            obj = stored
        }
        val map: HashMap<String, Boolean> = HashMap<String, Boolean>()
        val keys: MutableIterator<String?> = obj.keys()
        while (keys.hasNext()) {
            val next: String? = keys.next()
            map.put(next!!, obj.getBoolean(next))
        }
        return map
    }

    // Returns the stored count while the earn date is today or later. Otherwise the count is reset
    // to 1, today is stamped as the earn date, and 1 is returned. For example, earned on day 40
    // and today day 41 of the same year gives a reset. An earn date in a later year than now keeps
    // the count. Day and year come from Calendar in the device's default time zone.
    @JvmStatic fun getNormalRewardCountToday(): Int {
        val preferences: SharedPreferences = prefs
        val earnedDate: Date? = getDatePref(preferences, "NORMAL_REWARD_EARNED_DATE")
        var earnedDayOfYear: Int? = null
        var earnedYear: Int? = null
        if (earnedDate != null) {
            val instance: Calendar = Calendar.getInstance()
            instance.setTime(earnedDate)
            // day of year
            earnedDayOfYear = instance.get(6)
        }
        if (earnedDate != null) {
            val instance2: Calendar = Calendar.getInstance()
            instance2.setTime(earnedDate)
            // year
            earnedYear = instance2.get(1)
        }
        val currentDate: Date = Date()
        val instance3: Calendar = Calendar.getInstance()
        instance3.setTime(currentDate)
        val dayOfYear: Int = instance3.get(6)
        val instance4: Calendar = Calendar.getInstance()
        instance4.setTime(currentDate)
        val year: Int = instance4.get(1)
        // Keeps the count only when a date was stored and it is not before today, comparing year
        // first and then day of year.
        if (earnedDayOfYear != null && earnedYear != null && earnedYear >= year && (earnedYear != year || earnedDayOfYear >= dayOfYear)) {
            return preferences.getInt("SETTING_NORMAL_REWARD_COUNT", 1)
        }
        // The count and the date go through two separate editors, each applied on its own, so they
        // are not written as one unit.
        val edit: SharedPreferences.Editor = preferences.edit()
        edit.putInt("SETTING_NORMAL_REWARD_COUNT", 1).apply()
        val edit2: SharedPreferences.Editor = preferences.edit()
        putDateOrRemove(edit2, "NORMAL_REWARD_EARNED_DATE", currentDate).apply()
        return 1
    }

    // Defaults to true, so private cloud counts as enabled until the user turns it off.
    @JvmStatic fun isPrivateCloudEnabled(): Boolean {
        return prefs.getBoolean("SETTING_PRIVATE_CLOUD_ENABLE", true)
    }

    @JvmStatic fun getRealPasscode(): String? {
        return prefs.getString("real_passcode", null)
    }

    // Defaults to false, so cellular use needs an explicit opt-in. The key string must match
    // exactly what the settings screen writes.
    @JvmStatic fun isCloudCellularEnabled(): Boolean {
        return prefs.getBoolean("SETTING_CLOUD_CELLUAR", false)
    }

    @JvmStatic fun getEmailAddressOrEmpty(): String {
        return getEmailAddress() ?: ""
    }

    // Loads the AndroidKeyStore, which keeps the key material inside the keystore, and returns the
    // secret under the alias VaultKeystore. The key is created on first use only. The spec
    // restricts the key to AES in CTR mode with no padding and requires randomized encryption, so
    // the cipher generates the IV when encrypting. Changing the builder affects only keys not yet
    // created; an existing alias keeps its original parameters.
    @JvmStatic fun getOrCreateVaultKey(): SecretKey {
        val instance: KeyStore = KeyStore.getInstance("AndroidKeyStore")
        instance.load(null)
        var secretKeyEntry: KeyStore.SecretKeyEntry? =
            instance.getEntry("VaultKeystore", null) as KeyStore.SecretKeyEntry?
        if (secretKeyEntry == null) {
            val instance2: KeyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
            // purpose: encrypt | decrypt
            instance2.init(
                KeyGenParameterSpec.Builder(
                    "VaultKeystore",
                    3
                ).setBlockModes("CTR")
                    .setEncryptionPaddings("NoPadding").setRandomizedEncryptionRequired(true).build()
            )
            instance2.generateKey()
            // The entry is read back from the keystore after generation instead of using the
            // returned key, so both paths return the stored entry's key.
            secretKeyEntry = instance.getEntry("VaultKeystore", null) as KeyStore.SecretKeyEntry
        }
        return secretKeyEntry.secretKey
    }

    // Returns the built-in default when the key is absent, which makes the non-null assertion hold
    // for that case.
    @JvmStatic fun getServerEndpointPrefix(): String {
        return prefs.getString(
            "SERVER_ENDPOINT_PREFIX",
            "https://backend.example/api/"
        )!!
    }

    // Example: stored 2 with i=3 gives true, stored 2 with i=2 gives false, and an absent key
    // gives true. Raising i therefore shows a badge again that was previously dismissed.
    @JvmStatic fun shouldShowBadge(i: Int, str: String): Boolean {
        val storedValue: Int? = getIntPref(
            prefs,
            t_2.k("SETTING_", str, "_BADGE_SHOW")
        )
        return storedValue == null || storedValue != i
    }

    // An unset key gives MODE_COMPACT. A stored int is passed to ListDisplayMode unchecked.
    @JvmStatic fun getTagSortOption(): ListDisplayMode {
        return ListDisplayMode(
            prefs.getInt(
                "SETTING_TAG_SORT_OPTION",
                (ListDisplayMode.MODE_COMPACT.value as Number).toInt()
            )
        )
    }

    // setTheme stores AppIcon.name, so this comparison relies on AppIcon.Calculator's name being
    // "Calculator". Any other stored string, or none, gives PV.
    @JvmStatic fun getTheme(): AppIcon {
        return if (prefs.getString("theme_name", "PV")!! == "Calculator") AppIcon.Calculator else AppIcon.PV
    }

    @JvmStatic fun getTaldaRiaAppName(): String? {
        return prefs.getString("SETTING_URGENT_SWITCH_APP_NAME", null)
    }

    @JvmStatic fun getEmailAddress(): String? {
        return prefs.getString("email_address", null)
    }

    // Stored as an object whose "array" member lists the addresses. With nothing stored the list
    // is empty, and each element is turned into a string, with toStringOrEmpty giving "" where it
    // has no string.
    @JvmStatic fun getVerifiedEmails(): ArrayList<String> {
        val json: JSONObject? = getJsonPref(prefs, "SETTING_VERIFIED_EMAIL")
        if (json == null) {
            return ArrayList<String>()
        }
        val listOrEmpty: ArrayList<JsonValue> =
            JsonValue(json).child("array").toListOrEmpty()
        val arrayList: ArrayList<String> = ArrayList<String>()
        for (item: JsonValue in listOrEmpty) {
            arrayList.add(item.toStringOrEmpty())
        }
        return arrayList
    }

    // Example: i=16, str="key" and a 12-byte array throw IllegalArgumentException("key should be
    // 16 bytes, found 12 bytes.").
    @JvmStatic fun checkByteLength(i: Int, str: String, bArr: ByteArray) {
        checkArgument(
            bArr.size == i,
            "%s should be %d bytes, found %d bytes.",
            str,
            i,
            bArr.size
        )
    }

    // The threshold is inclusive: a font scale of exactly 1.3 counts as large.
    @JvmStatic fun isLargeFontScale(context: Context): Boolean {
        return context.getResources().getConfiguration().fontScale >= 1.3f
    }

    // The message is formatted only on failure, so a passing check costs no String.format call.
    @JvmStatic fun checkArgument(z: Boolean, str: String, vararg objArr: Any?) {
        if (!z) {
            throw IllegalArgumentException(String.format(str, *objArr))
        }
    }

    // Left-pads the decimal digits of j with zeros up to width i. For example (4, 7) gives "0007",
    // while (2, 123) gives "123" unchanged, because padStart never truncates.
    @JvmStatic fun formatZeroPadded(i: Int, j: Long): String {
        return java.lang.Long.toString(j).padStart(i, '0')
    }

    // Stores the enum's numeric value; getAlbumsSortOption rebuilds TitleStyle from the same int.
    @JvmStatic fun setAlbumsSortOption(newValue: TitleStyle) {
        val edit: SharedPreferences.Editor = prefs.edit()
        edit.putInt("SETTING_ALBUMS_SORT_OPTION", (newValue.value as Number).toInt())
        edit.apply()
    }

    @JvmStatic fun setCalculatorInputGuideDone(z: Boolean) {
        AsyncUtils.asyncPutBoolean(prefs, "calculator_input_guide_done", z)
    }

    @JvmStatic fun setCloudUpdateDate(date: Date?) {
        val edit: SharedPreferences.Editor = prefs.edit()
        putDateOrRemove(edit, "CLOUD_UPDATE_DATE", date).apply()
    }

    // getCloudUserInfo reads this JSON back through UserInfoParser, so the key each field goes
    // under must match what that parser reads. The keys are the stored names, not the Kotlin field
    // names. Dates are stored as epoch seconds. A null date is passed to JSONObject.put as null,
    // which leaves its key out. A null user stores null, which drops CLOUD_USER_INFO.
    @JvmStatic fun setCloudUserInfo(cloudUserInfo: CloudUserInfo?) {
        var jSONObject: JSONObject?
        val edit: SharedPreferences.Editor = prefs.edit()
        if (cloudUserInfo == null) {
            jSONObject = null
        } else {
            jSONObject = JSONObject()
            jSONObject.put("id", cloudUserInfo.capacityBytes)
            jSONObject.put("current_size", cloudUserInfo.usedBytes)
            jSONObject.put("email", cloudUserInfo.membershipId)
            val startDate: Date? = cloudUserInfo.startDate
            jSONObject.put("trial_expire_time", if (startDate != null) toEpochSeconds(startDate) else null)
            jSONObject.put("update_time", toEpochSeconds(cloudUserInfo.modifiedDate))
            jSONObject.put("total_size", cloudUserInfo.spaceLimit)
            jSONObject.put("total_size_string", cloudUserInfo.planName)
            val lastPayDate: Date? = cloudUserInfo.lastPayDate
            jSONObject.put("expire_delete_time", if (lastPayDate != null) toEpochSeconds(lastPayDate) else null)
            val expireDate: Date? = cloudUserInfo.expireDate
            jSONObject.put("expire_time", if (expireDate != null) toEpochSeconds(expireDate) else null)
            jSONObject.put("product_id", cloudUserInfo.productId)
            jSONObject.put("total_files", cloudUserInfo.totalFiles)
            jSONObject.put("should_sync", cloudUserInfo.shouldSync)
            jSONObject.put("ios_permenent_id", cloudUserInfo.iosPermanentId)
            jSONObject.put("google_permenent_id", cloudUserInfo.googlePermanentId)
            jSONObject.put("is_permenent", cloudUserInfo.isVip)
            jSONObject.put("current_receipt_type", cloudUserInfo.currentReceiptType)
            jSONObject.put("aliwei_permenent_id", cloudUserInfo.aliweiPermanentId)
        }
        edit.putString("CLOUD_USER_INFO", if (jSONObject == null) null else jSONObject.toString())
            .apply()
    }

    @JvmStatic fun setDecryptConfirmed() {
        AsyncUtils.asyncPutBoolean(prefs, "SETTING_DECRYPT_CONFIRMED", true)
    }

    @JvmStatic fun setFakePasscode(str: String?) {
        prefs.edit().putString("fake_passcode", str).apply()
    }

    // A read-modify-write of the whole list. The address is added only when no exact,
    // case-sensitive match exists, and the entire array is then rewritten under
    // SETTING_VERIFIED_EMAIL in the same {"array": [...]} shape getVerifiedEmails reads.
    @JvmStatic fun addVerifiedEmail(str: String) {
        val verifiedEmails: ArrayList<String> = getVerifiedEmails()
        if (!verifiedEmails.contains(str)) {
            verifiedEmails.add(str)
            val jSONArray: JSONArray = JSONArray()
            val it: MutableIterator<String> = verifiedEmails.iterator()
            while (it.hasNext()) {
                jSONArray.put(it.next())
            }
            val jSONObject: JSONObject = JSONObject()
            jSONObject.put("array", jSONArray)
            val edit: SharedPreferences.Editor = prefs.edit()
            putJson(edit, "SETTING_VERIFIED_EMAIL", jSONObject).apply()
        }
    }

    @JvmStatic fun setFeedbackEmail(str: String?) {
        prefs.edit().putString("SETTING_FEEDBACK_EMAIL", str).apply()
    }

    // Returns [minLng, minLat, maxLng, maxLat] by flattening every coordinate of the geometry into
    // one list for getCoordinatesBounds. A GeometryCollection is handled by recursing into each
    // member and adding the four corners of that member's box, so nested collections work. Any
    // other Geometry subtype throws RuntimeException.
    @JvmStatic fun getGeometryBounds(geometry: Geometry): DoubleArray {
        if ((geometry is Point)) {
            val arrayList: ArrayList<Point> = ArrayList<Point>()
            arrayList.add((if ((geometry is Point)) geometry else null) as Point)
            return getCoordinatesBounds(arrayList)
        } else if ((geometry is MultiPoint)) {
            val arrayList2: ArrayList<Point> = ArrayList<Point>()
            arrayList2.addAll((geometry as MultiPoint)!!.coordinates())
            return getCoordinatesBounds(arrayList2)
        } else if ((geometry is LineString)) {
            val arrayList3: ArrayList<Point> = ArrayList<Point>()
            arrayList3.addAll((geometry as LineString)!!.coordinates())
            return getCoordinatesBounds(arrayList3)
        } else if ((geometry is MultiLineString)) {
            val arrayList4: ArrayList<Point> = ArrayList<Point>()
            var i = 0
            while (i < (geometry as MultiLineString)!!.coordinates().size) {
                arrayList4.addAll((geometry as MultiLineString)!!.coordinates()[i])
                i++
            }
            return getCoordinatesBounds(arrayList4)
        } else if ((geometry is Polygon)) {
            val arrayList5: ArrayList<Point> = ArrayList<Point>()
            var i2 = 0
            while (i2 < (geometry as Polygon)!!.coordinates().size) {
                var i3 = 0
                while (i3 < (geometry as Polygon)!!.coordinates()[i2]!!.size) {
                    arrayList5.add((geometry as Polygon)!!.coordinates()[i2]!![i3]!!)
                    i3++
                }
                i2++
            }
            return getCoordinatesBounds(arrayList5)
        } else if ((geometry is MultiPolygon)) {
            val arrayList6: ArrayList<Point> = ArrayList<Point>()
            var i4 = 0
            while (i4 < (geometry as MultiPolygon)!!.coordinates().size) {
                var i5 = 0
                while (i5 < (geometry as MultiPolygon)!!.coordinates()[i4]!!.size) {
                    var i6 = 0
                    while (i6 < (geometry as MultiPolygon)!!.coordinates()[i4]!![i5]!!.size) {
                        arrayList6.add((geometry as MultiPolygon)!!.coordinates()[i4]!![i5]!![i6]!!)
                        i6++
                    }
                    i5++
                }
                i4++
            }
            return getCoordinatesBounds(arrayList6)
        } else if ((geometry is GeometryCollection)) {
            val arrayList7: ArrayList<Point> = ArrayList<Point>()
            for (last: Geometry? in (geometry as GeometryCollection).geometries()) {
                val geometryBounds: DoubleArray = getGeometryBounds(last as Geometry)
                // The corners go in order (min,min), (max,min), (max,max), (min,max); only their
                // extremes matter to the final box.
                arrayList7.add(Point.fromLngLat(geometryBounds[0], geometryBounds[1]))
                arrayList7.add(Point.fromLngLat(geometryBounds[2], geometryBounds[1]))
                arrayList7.add(Point.fromLngLat(geometryBounds[2], geometryBounds[3]))
                arrayList7.add(Point.fromLngLat(geometryBounds[0], geometryBounds[3]))
            }
            val fromLngLats: MultiPoint? = MultiPoint.fromLngLats(arrayList7)
            val arrayList8: ArrayList<Point> = ArrayList<Point>()
            arrayList8.addAll((fromLngLats as MultiPoint)!!.coordinates())
            return getCoordinatesBounds(arrayList8)
        } else {
            throw RuntimeException("Unknown geometry class: " + geometry.javaClass.toString())
        }
    }

    // Example: points (10, 5) and (-3, 8) give [-3, 5, 10, 8]. An empty list returns [+inf, +inf,
    // -inf, -inf] unchanged, so callers with no coordinates receive infinities, not an exception.
    @JvmStatic fun getCoordinatesBounds(arrayList: ArrayList<Point>): DoubleArray {
        val dArr: DoubleArray = doubleArrayOf(
            Double.POSITIVE_INFINITY,
            Double.POSITIVE_INFINITY,
            Double.NEGATIVE_INFINITY,
            Double.NEGATIVE_INFINITY
        )
        val it: MutableIterator<Point> = arrayList.iterator()
        while (it.hasNext()) {
            val next: Point = it.next()
            if (dArr[0] > next.longitude()) {
                dArr[0] = next.longitude()
            }
            if (dArr[1] > next.latitude()) {
                dArr[1] = next.latitude()
            }
            if (dArr[2] < next.longitude()) {
                dArr[2] = next.longitude()
            }
            if (dArr[3] < next.latitude()) {
                dArr[3] = next.latitude()
            }
        }
        return dArr
    }

    @JvmStatic fun setLastLockScreenDate(date: Date?) {
        val edit: SharedPreferences.Editor = prefs.edit()
        putDateOrRemove(edit, "SETTING_LAST_LOCK_SCREEN_DATE", date).apply()
    }

    // Writes two lowercase hex digits per byte. A negative byte is formatted as its unsigned
    // value, so [0x0f, -1] gives "0fff", and an empty array gives "".
    @JvmStatic fun toHexString(bArr: ByteArray): String {
        val sb: StringBuilder = StringBuilder(bArr.size * 2)
        var i = 0
        while (i < bArr.size) {
            sb.append(String.format("%02x", bArr[i]))
            i++
        }
        return sb.toString()
    }

    // A stored config is honoured for premium users. Without premium it is honoured only when it
    // is STANDARD_SHORT; any other value falls back to DEFAULT. An unset key reads as 0.
    @JvmStatic fun getAlbumCellConfig(): ControlSize {
        val value: Int = prefs.getInt("SETTING_ALBUM_CELL_CONFIG", 0)
        val cellConfig: ControlSize = ControlSize(value)
        return if (AppFlags.isPremiumUnlocked() || cellConfig == ControlSize.STANDARD_SHORT) cellConfig else ControlSize.DEFAULT
    }

    @JvmStatic fun setLastPvNoticeTimeInterval(d: Double?) {
        val edit: SharedPreferences.Editor = prefs.edit()
        putFloatOrRemove(edit, "LAST_PV_NOTICE_TIME_INTERVAL", d!!.toFloat()).apply()
    }

    // A null argument is ignored. Checked exceptions from close() are swallowed, while a
    // RuntimeException is rethrown to the caller.
    @JvmStatic fun closeQuietly(closeable: Closeable?) {
        try {
            if (closeable != null) {
                closeable.close()
            }
        } catch (e: RuntimeException) {
            throw e
        } catch (unused: Exception) {
        }
    }

    @JvmStatic fun setNormalRewardCount(i: Int) {
        val edit: SharedPreferences.Editor = prefs.edit()
        edit.putInt("SETTING_NORMAL_REWARD_COUNT", i)
        edit.apply()
    }

    // An IntArray is widened into a new LongArray, and a LongArray is returned as the same
    // instance. Anything else, including null, gives null.
    @JvmStatic fun toLongArray(obj: Serializable?): LongArray? {
        if ((obj is IntArray)) {
            val iArr: IntArray = obj
            val jArr: LongArray = LongArray(iArr.size)
            var i = 0
            while (i < iArr.size) {
                jArr[i] = iArr[i].toLong()
                i++
            }
            return jArr
        } else if ((obj is LongArray)) {
            return obj
        } else {
            return null
        }
    }

    @JvmStatic fun setRealPasscode(str: String?) {
        prefs.edit().putString("real_passcode", str).apply()
    }

    // Copies in 8192-byte chunks until read returns -1. Neither stream is flushed or closed here;
    // the caller owns both.
    @Throws(IOException::class)
    @JvmStatic fun copyStream(inputStream: InputStream, outputStream: OutputStream) {
        val bArr: ByteArray = ByteArray(8192)
        while (true) {
            val read: Int = inputStream.read(bArr)
            if (read != -1) {
                outputStream.write(bArr, 0, read)
            } else {
                return
            }
        }
    }

    @JvmStatic fun setBadgeShown(i: Int, str: String) {
        val edit: SharedPreferences.Editor = prefs.edit()
        edit.putInt(t_2.k("SETTING_", str, "_BADGE_SHOW"), i)
        edit.apply()
    }

    // Copies exactly i bytes. Every read must fill the whole requested chunk; a shorter read,
    // including end of stream, throws IOException after the earlier chunks were already written.
    // An i of 0 or less copies nothing.
    @Throws(IOException::class)
    @JvmStatic fun copyStreamBytes(inputStream: InputStream, outputStream: OutputStream, i: Int) {
        val bArr: ByteArray = ByteArray(8192)
        var remaining: Int = i
        while (remaining > 0) {
            val chunk: Int = Math.min(remaining, 8192)
            val read: Int = inputStream.read(bArr, 0, chunk)
            if (read == chunk) {
                remaining -= read
                outputStream.write(bArr, 0, read)
            } else {
                throw IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.")
            }
        }
    }

    @JvmStatic fun setSwipeSelectionGuideCount(i: Int) {
        prefs.edit().putInt("SETTING_SWIPE_SELECTION_GUIDE_COUNT", i).apply()
    }

    // References that are identical count as equal, which covers two nulls; otherwise it defers to
    // equals on the first argument.
    @JvmStatic fun objectsEqual(obj: Any?, obj2: Any?): Boolean {
        return obj === obj2 || obj != null && obj == obj2
    }

    @JvmStatic fun setTheme(value: AppIcon) {
        prefs.edit().putString("theme_name", value.name).apply()
    }

    // Builds a coroutine from block with receiver as its receiver and completion as its
    // completion, attaches the interceptor, and resumes it as cancellable with Unit. If that start
    // throws synchronously, the failure is delivered to receiver and then rethrown, so the caller
    // sees it as well.
    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic fun <T> invokeWithErrorCallback(
        block: suspend Continuation<T>.() -> T,
        completion: Continuation<T>,
        receiver: Continuation<T>
    ) {
        try {
            block.createCoroutineUnintercepted(receiver, completion).intercepted()
                .resumeCancellableWith(Result.success(Unit))
        } catch (e: Throwable) {
            receiver.resumeWith(Result.failure(e))
            throw e
        }
    }

    // An unset key gives TYPE_FIFTH.
    @JvmStatic fun getAlbumsSortOption(): TitleStyle {
        return TitleStyle(
            prefs.getInt(
                "SETTING_ALBUMS_SORT_OPTION",
                (TitleStyle.TYPE_FIFTH.value as Number).toInt()
            )
        )
    }

    // A stored number that matches no AppearanceMode value also gives system, so an unknown value
    // never throws.
    @JvmStatic fun getAppearanceMode(): AppearanceMode {
        val storedValue: Int = prefs.getInt("SETTING_APPEARANCE_MODE", AppearanceMode.system.value)
        val mode: AppearanceMode? = AppearanceMode.entries.firstOrNull { it.value == storedValue }
        return mode ?: AppearanceMode.system
    }

    // An absent key gives PLAIN; a stored int is passed to SelectionMode as is.
    @JvmStatic fun getAssetsViewStyle(): SelectionMode {
        val storedValue: Int? = getIntPref(
            prefs,
            "SETTING_ASSETS_VIEW_STYLE"
        )
        return SelectionMode(storedValue ?: (SelectionMode.PLAIN.value as Number).toInt())
    }

    // 0 maps to horizontal and 1 to vertical. An absent key, or any other number, gives vertical.
    @JvmStatic fun getChildAlbumScrollDirection(): SubAlbumDirection {
        val storedValue: Int? = getIntPref(
            prefs,
            "SETTING_CHILD_ALBUM_SCROLL_DIRECTION"
        )
        var direction: SubAlbumDirection? = null
        if (storedValue == null) {
            return SubAlbumDirection.vertical
        }
        if (storedValue == 0) {
            direction = SubAlbumDirection.horizontal
        } else if (storedValue == 1) {
            direction = SubAlbumDirection.vertical
        }
        return direction ?: SubAlbumDirection.vertical
    }

    // 0 maps to assetsFirst and 1 to childAlbumsFirst. An absent key, or any other number, gives
    // assetsFirst.
    @JvmStatic fun getChildAlbumSectionOrder(): AlbumSectionOrder {
        val storedValue: Int? = getIntPref(
            prefs,
            "SETTING_CHILD_ALBUM_SECTION_ORDER"
        )
        var order: AlbumSectionOrder? = null
        if (storedValue == null) {
            return AlbumSectionOrder.assetsFirst
        }
        if (storedValue == 0) {
            order = AlbumSectionOrder.assetsFirst
        } else if (storedValue == 1) {
            order = AlbumSectionOrder.childAlbumsFirst
        }
        return order ?: AlbumSectionOrder.assetsFirst
    }

    // The key is "SETTING_" + subKey + "_CLASSIFICATION_SHOW". For example subKey "PEOPLE" reads
    // SETTING_PEOPLE_CLASSIFICATION_SHOW, and an unset key means shown.
    @JvmStatic fun isClassificationShown(subKey: String): Boolean {
        return prefs.getBoolean("SETTING_" + subKey + "_CLASSIFICATION_SHOW", true)
    }

    @JvmStatic fun getCloudUserInfo(): CloudUserInfo? {
        val string: String? = prefs.getString("CLOUD_USER_INFO", null)
        val json: JsonValue? =
            if (string != null) parseJsonOrArray(string) else null
        return if (json != null) UserInfoParser.parse(json) else null
    }

    // A resource reference is resolved through the context first, so selector resources come back
    // as full state lists. When the attribute holds no resource id (getResourceId gives 0), or the
    // lookup returns null, the array's own value is used, for example a plain colour literal.
    @JvmStatic fun resolveColorStateList(context: Context, typedArray: TypedArray, i: Int): ColorStateList? {
        if (typedArray.hasValue(i)) {
            val resourceId: Int = typedArray.getResourceId(i, 0)
            if (resourceId != 0) {
                val colorStateList: ColorStateList? = context.getColorStateList(resourceId)
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }
        return typedArray.getColorStateList(i)
    }

    // Same resolution order as the TypedArray version. The resource check runs on the wrapped
    // TypedArray, while the fallback asks the TintTypedArray itself.
    @JvmStatic fun resolveColorStateList(
        context: Context,
        tintTypedArray: TintTypedArray,
        i: Int
    ): ColorStateList? {
        val typedArray: TypedArray = tintTypedArray.typedArray
        if (typedArray.hasValue(i)) {
            val resourceId: Int = typedArray.getResourceId(i, 0)
            if (resourceId != 0) {
                val colorStateList: ColorStateList? = context.getColorStateList(resourceId)
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }
        return tintTypedArray.colorStateList(i)
    }

    // Loading through AppCompatResources lets vector and AppCompat drawables resolve on every
    // supported platform level. Without a resource id, or when that load returns null, the array's
    // own drawable is returned.
    @JvmStatic fun resolveDrawable(context: Context, typedArray: TypedArray, i: Int): Drawable? {
        if (typedArray.hasValue(i)) {
            val resourceId: Int = typedArray.getResourceId(i, 0)
            if (resourceId != 0) {
                val drawable: Drawable? = AppCompatResources.getDrawable(context, resourceId)
                if (drawable != null) {
                    return drawable
                }
            }
        }
        return typedArray.getDrawable(i)
    }

    @JvmStatic fun getFakePasscode(): String? {
        return prefs.getString("fake_passcode", null)
    }

    @JvmStatic fun getFeedbackEmail(): String? {
        return prefs.getString("SETTING_FEEDBACK_EMAIL", null)
    }

    // Defaults to false, so the cloud header stays hidden until the flag is set.
    @JvmStatic fun isCloudHeaderShown(): Boolean {
        return prefs.getBoolean("SETTING_IF_CAN_SHOW_CLOUD_HEADER", false)
    }

    // Does nothing with the view; the object keeps no per-view state.
    override fun bind(view: View) {
    }

    override fun release() {
    }
}
