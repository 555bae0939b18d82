/*
 * Gathers top-level helpers, compiled into the UIKitHelpers class for Java: call forms of JSON
 * readers, map-to-JSON conversion, epoch-second dates, network checks, string templates, view
 * geometry in dp, and styling aliases. Most are one-line delegations to extensions and types
 * elsewhere in app.ui3. The blocking helpers hand a block to a BlockingDispatcher and wait for its
 * result.
 */
@file:JvmName("UIKitHelpers")

package app.ui3

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import app.util.pxToDp
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

// The JSON readers called with the value as an argument (the same as the extension forms)
@JvmName("optIntOf") fun optIntOrNull(value: Any?): Int? = value.optIntOrNull()
/**
 * Receiver syntax resolves to the extension form, so these are not calls back into themselves.
 */
@JvmName("optLongOf") fun optLongOrNull(value: Any?): Long? = value.optLongOrNull()
@JvmName("optDoubleOf") fun optDoubleOrNull(value: Any?): Double? = value.optDoubleOrNull()
@JvmName("optBooleanOf") fun optBooleanOrNull(value: Any?): Boolean? = value.optBooleanOrNull()

/** A map (nested maps and lists included) as a JSON object. */
fun mapToJson(map: Map<*, *>): JSONObject {
    // Converts recursively, so a map inside a list inside a map still becomes nested JSON;
    // numbers, strings and other values are put as they are.
    fun convert(v: Any?): Any? = when (v) {
        is Map<*, *> -> mapToJson(v)
        is Collection<*> -> JSONArray().apply { v.forEach { put(convert(it)) } }
        // JSONObject.put removes a key given plain null, so JSONObject.NULL keeps the key with an
        // explicit JSON null.
        null -> JSONObject.NULL
        else -> v
    }
    val json = JSONObject()
    // Keys become their toString text, so keys 1 and "1" collide and only the later value stays.
    for ((k, v) in map) json.put(k.toString(), convert(v))
    return json
}

// Dates as seconds since 1970 (fractional), as the server sends them
fun toEpochSeconds(date: Date): Double = date.time / 1000.0
/**
 * Truncates toward zero to whole milliseconds: 1.2345 seconds becomes 1234 ms, and toEpochSeconds
 * of Date(1500) gives back 1.5.
 */
fun dateFromSeconds(seconds: Double): Date = Date((seconds * 1000).toLong())
fun Date.setDateSeconds(seconds: Double) { time = (seconds * 1000).toLong() }

/**
 * Null when the service is absent or not a ConnectivityManager, which both network checks treat as
 * offline.
 */
private fun connectivity(): ConnectivityManager? =
    com.bumptech.glide.AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

/** Whether the active network reaches the internet. */
fun hasNetwork(): Boolean {
    val cm = connectivity() ?: return false
    val caps = cm.getNetworkCapabilities(cm.activeNetwork ?: return false) ?: return false
    return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/** Whether the active network is Wi-Fi (or Ethernet), not cellular. */
fun isWifiConnected(): Boolean {
    val cm = connectivity() ?: return false
    val caps = cm.getNetworkCapabilities(cm.activeNetwork ?: return false) ?: return false
    // Ethernet counts as Wi-Fi here; a network carrying both Wi-Fi and cellular transports also
    // counts.
    return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
}

/** The theme colour of a colour resource. */
fun Int.toColor(): UiColor = UiColor.fromResource(this)

// Colours some files import as top-level names
val labelColor: UiColor get() = UiColor.labelColor
val label: UiColor get() = UiColor.label

/**
 * A localized template with its values: each "xxx" in the template takes the next value, in
 * order; a template without "xxx" is formatted with String.format.
 */
fun formatString(template: String, vararg values: Any?): String {
    // An array passed as one argument is spread one level, so formatString(t, arrayOf(1, 2)) sees
    // the values 1 and 2.
    val flat = values.flatMap { if (it is Array<*>) it.toList() else listOf(it) }
    // Without the marker, the values go to String.format in the device locale: "%d of %d" with 2,
    // 5 gives "2 of 5".
    if (!template.contains("xxx")) return String.format(template, *flat.toTypedArray())
    var out = template
    // Each pass literally replaces the leftmost marker: "xxx of xxx" with 2, 5 gives "2 of 5".
    // Extra values are ignored, unmatched markers stay, and null becomes "null".
    for (v in flat) out = out.replaceFirst("xxx", v.toString())
    return out
}

/** Swift's append: adds the item at the end. */
fun <T> MutableList<T>.append(item: T) { add(item) }

// UIView geometry in dp
fun View.getBoundsRect(): CgRect = boundsRect
fun View.getSizeAsRect(): CgRect = sizeAsRect
fun View.layoutFrame(): CgRect = boundsRect
val View.bounds: CgRect get() = sizeAsRect
/** The view's frame in its window. */
val View.absoluteRect: CgRect
    get() {
        // getLocationInWindow fills x, then y, in pixels; all four values are then converted to
        // dp.
        val loc = IntArray(2)
        getLocationInWindow(loc)
        return CgRect(loc[0].pxToDp(), loc[1].pxToDp(), width.pxToDp(), height.pxToDp())
    }
/** The area inside the view's padding (its layout margins), in dp. */
fun View.layoutMarginsGuide(): CgRect =
    CgRect(paddingLeft.pxToDp(), paddingTop.pxToDp(), (width - paddingLeft - paddingRight).pxToDp(), (height - paddingTop - paddingBottom).pxToDp())

// Styling under the names these callers use
fun View.asHolder(): ViewStyleHolder = wrapInHolder()
/**
 * Both tint properties read the background colour and write through setBackgroundTintColor, so
 * they are interchangeable.
 */
var View.backgroundTint: UiColor
    get() = getBackgroundColor()
    set(value) = setBackgroundTintColor(value)
var View.backgroundTintColor: UiColor
    get() = getBackgroundColor()
    set(value) = setBackgroundTintColor(value)
fun View.applyBackgroundTint(color: UiColor) = setBackgroundTintColor(color)
fun View.applyBackgroundColor(color: UiColor) = setBackgroundTintColor(color)
fun TextView.applyFont(font: WeightedLabel?) = apply(font)
fun View.prepareForAutoLayout() = ensureViewId()
fun View.enableAutoLayout() = ensureViewId()

// Blocking runs on a queue (the block runs on the queue's thread while the caller waits)
@Suppress("UNCHECKED_CAST")
fun <T> runBlockingOn(queue: BlockingDispatcher, block: () -> T): T = queue.runBlocking(block) as T
/**
 * The cast is unchecked, so a wrong T fails with ClassCastException where the caller uses the
 * result.
 */
@Suppress("UNCHECKED_CAST")
fun <T> BlockingDispatcher.runBlockingIfNeed(block: () -> T): T = runBlocking(block) as T
fun runBlockingTask(queue: BlockingDispatcher, block: () -> Any?): Any? = queue.runBlocking(block)

/** The vault (its albums and assets), as the screens import it. */
val vaultStore: app.vault.VaultBloc get() = AppScope.scope
val sharedVaultBloc: app.vault.VaultBloc get() = AppScope.scope

/** A colour resource with its light and dark values. */
fun fromResource(id: Int): UiColor = UiColor.fromResource(id)
// The forms called with the key or the set as an argument (the same as the extension forms)
/** The text in the user's language for the key, or defaultText when the tables have none. */
@JvmName("toSafeStringOf") fun toSafeString(key: String, defaultText: String): String = key.toSafeString(defaultText)
/** The number of elements in the set. */
@JvmName("sizeOfSetOf") fun <T> sizeOfSet(set: Set<T>): Int = set.size

/** The fragment manager's screen fragments (helper fragments left out), in call form. */
fun getUserFragments(fm: androidx.fragment.app.FragmentManager): ArrayList<androidx.fragment.app.Fragment> = fm.getUserFragments()
