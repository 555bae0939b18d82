package app.ui3

import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class JsonValue() {

    /** The raw JSON value (JSONObject, JSONArray, a string, a number or JSONObject.NULL); a field Java reads. */
    @JvmField var value: Any = JSONObject()

    var raw: Any
        get() = value
        set(v) { value = v }

    /** The value under its getter name. */
    fun getValue(): Any = value
    /** A number as the value (the token's receipt time). */
    fun setValue(v: Double) { value = v }

    constructor(data: ByteArray) : this() {
        raw = JSONObject(String(data))
    }

    constructor(jsonObj: JSONObject) : this() {
        raw = jsonObj
    }

    constructor(dic: Map<*,*>) : this() {
        raw = mapToJson(dic)
    }

    constructor(l: Long)  : this() {
        raw = l
    }

    constructor(string: String) : this() {
        raw = string
    }

    /**
     * Takes no value from the argument: raw stays an empty JSONObject.
     */
    constructor(i: Int) : this()

    companion object {
        // Shared instance; raw is public and mutable, so writing to it changes every user of
        // EMPTY.
        @JvmField val EMPTY: JsonValue = run {
            val value = JsonValue()
            value.raw = JSONObject.NULL
            value
        }
        /** A shared value under the name some callers read (JsonValue.INSTANCE): EMPTY. */
        @JvmField val INSTANCE: JsonValue = EMPTY
        /** The same under its getter name (Companion.getEMPTY()). */
        fun getEMPTY(): JsonValue = EMPTY
    }

    /**
     * Returns a JSONObject.NULL wrapper, never Kotlin null, for a missing key or a non-object
     * value, so lookups can be chained.
     */
    // SwiftyJSON's names for the same readers: json["key"], .asLong, .asString, ...
    operator fun get(key: String): JsonValue = getChild(key)
    val rawValue: Any get() = raw
    val string: String? get() = toStringOrNull()
    val array: ArrayList<JsonValue> get() = toListOrEmpty()
    fun getValue(key: String): JsonValue = getChild(key)
    fun asLong(): Long = toLong()
    fun asInt(): Int = toInt()
    fun asDouble(): Double = toDouble()
    fun asBoolean(): Boolean = toBoolean()
    fun asString(): String = toStringOrEmpty()
    fun asStringOrNull(): String? = toStringOrNull()
    // SwiftyJSON's other names (the token and notice readers): a child, its text.
    fun field(key: String): JsonValue = getChild(key)
    fun value(key: String): JsonValue = getChild(key)
    fun asText(): String = toStringOrEmpty()
    fun stringValue(): String = toStringOrEmpty()

    fun getChild(key: String): JsonValue {
        val result =  JsonValue()
        if (raw is JSONObject) {
            val obj =
                (raw as JSONObject).opt(key) ?: JSONObject.NULL
            result.raw = obj
        } else
            result.raw = JSONObject.NULL
        return result
    }

    /**
     * Returns null when raw is not a JSONArray; toListOrEmpty returns an empty list instead.
     */
    fun toList(): ArrayList<JsonValue>? {

        if (raw is JSONArray) {
            val result = ArrayList<JsonValue>()
            for (i in 0 until (raw as JSONArray).length()) {
                val c = JsonValue()
                // opt keeps JSON null entries as JSONObject.NULL, so the list has one element per
                // array slot.
                c.raw = (raw as JSONArray).opt(i)
                result.add(c)
            }
            return result
        }

        return null
    }

    fun toListOrEmpty(): ArrayList<JsonValue> {

        val result = ArrayList<JsonValue>()
        if (raw is JSONArray) {
            for (i in 0 until (raw as JSONArray).length()) {
                val c = JsonValue()
                c.raw = (raw as JSONArray).opt(i)
                result.add(c)
            }
        }
        return result
    }

    fun toBoolean(): Boolean {
        // Values that can't be read as a boolean give false.
        return raw.optBooleanOrNull() ?: false
    }

    fun toMap(): HashMap<String, JsonValue>? {

        if (raw is JSONObject) {
            val result = HashMap<String, JsonValue>()
            for (key in (raw as JSONObject).keys()) {
                val c = JsonValue()
                c.raw = (raw as JSONObject).opt(key) ?: JSONObject.NULL
                result[key] = c
            }
            return result
        }
        return null
    }


    fun toDouble(): Double {
        // Absent or non-numeric values give 0.0, unlike toFloat, which returns null.
        return raw.optDoubleOrNull() ?: 0.0
    }


    fun toFloat(): Float? {
        return raw.optDoubleOrNull()?.toFloat()
    }

    fun toLong(): Long {
        return raw.optLongOrNull() ?: 0L
    }


    fun toInt(): Int {
        return raw.optIntOrNull() ?: 0
    }

    fun toStringOrNull():String? {
        // JSON null maps to null; any other non-string value yields its JSON text, e.g. 5 becomes
        // "5".
        if (raw == JSONObject.NULL) return null
        return if (raw is String) raw as String else raw.toString()
    }

    /** The value as text, under the names the sticker/notice code reads (toStringOrNull / toStringOrEmpty). */
    val valueAsStringOrNull: String? get() = toStringOrNull()
    val valueAsString: String get() = toStringOrEmpty()

    fun toStringOrEmpty():String {
        if (toStringOrNull() == null) return ""
        return toStringOrNull()!!
    }

    fun toDate() : Date? {
        // Any value without a numeric reading yields null rather than the current time.
        if (raw.optDoubleOrNull() == null)
            return null
        var d = Date()
        d.setDateSeconds(raw.optDoubleOrNull()!!)
        return d
    }

    /**
     * Ignored silently when raw is not a JSONObject.
     */
    fun put2(key: String, value: JsonValue) {
        if (raw is JSONObject) {
            (raw as JSONObject).put(key, value.raw)
        }
    }

    override fun toString(): String {
        return raw.toString()
    }
}
