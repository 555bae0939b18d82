/*
 * Resolves user-facing text, colours, fonts and file-name parts through many alias names that
 * share a few bodies, and streams HTTP downloads. localize picks the language from the stored tag
 * on every call, reads the cached tables and falls back step by step. download enqueues one call
 * and reports through three callbacks.
 */
package app.ui3

import app.prefs.AppPrefs
import cn.evnemex.pv.R
import java.util.Locale

/**
 * Text in the user's language, theme colours and fonts, and file-name parts. Text keys are the
 * English text; each supported language has a JSON table (LanguageTables.languageCache); a key
 * missing from the user's table is read from en.json, and one without an entry there is shown as it is.
 */
object Localizer {
    private fun languageCode(): String {
        // Lower-cased with Locale.ROOT, so the match does not depend on the device locale; for
        // example, "pt-BR" becomes "pt-br".
        val tag = AppPrefs.getLanguageTag().lowercase(Locale.ROOT)
        // An exact match of the full tag is tried first.
        if (tag in LanguageTables.supportedLanguages) return tag
        // Otherwise the part before the first hyphen is looked up in webLanguageMap; "fr-ca" tries
        // "fr", and a tag with no entry falls back to English.
        return LanguageTables.webLanguageMap[tag.substringBefore('-')] ?: "en"
    }

    @JvmStatic fun localize(key: String): String {
        // The cached value is cast on every call; a value that is not a map throws
        // ClassCastException.
        val tables = LanguageTables.languageCache.value as Map<*, *>
        val table = tables[languageCode()] as? Map<*, *>
        // The order is the user's table, then the en table, then the key itself. A non-null entry
        // that is not a string in the user's table yields the key without trying en.
        return (table?.get(key) ?: (tables["en"] as? Map<*, *>)?.get(key)) as? String ?: key
    }

    /**
     * localized, translate, localizedString and text are further names for localize, so they
     * always agree.
     */
    @JvmStatic fun localized(key: String) = localize(key)
    /** An asset path with one more component (the editor's mosaic pictures). */
    @JvmStatic fun appendPath(dir: String, name: String): String = app.text.StringUtils.appendPath(dir, name)
    /** NSLocalizedString(key, comment): the comment only documents the key. */
    @JvmStatic fun localized(key: String, comment: String) = localize(key)
    /** Takes away the loading overlay (UIHelper.loadingView) that covers the screen's content while its request runs. */
    @JvmStatic fun hideLoading(owner: Any?) {
        // Nothing to do when no overlay is showing.
        val view = uikit.UIHelper.loadingView ?: return
        (view.parent as? android.view.ViewGroup)?.removeView(view)
        // Cleared so that a later call does not try to remove the same view again.
        uikit.UIHelper.loadingView = null
    }
    @JvmStatic fun translate(key: String) = localize(key)
    @JvmStatic fun localizedString(key: String) = localize(key)
    @JvmStatic fun text(key: String) = localize(key)

    /** A colour resource, with its light and dark values. */
    @JvmStatic fun color(id: Int) = ResourceUtils.colorFromResource(id)
    /**
     * Every colour name below forwards to color, so they all return the same value for an id.
     */
    @JvmStatic fun getColor(id: Int) = color(id)
    @JvmStatic fun colorOf(id: Int) = color(id)
    @JvmStatic fun resolveColor(id: Int) = color(id)
    @JvmStatic fun fromResource(id: Int) = color(id)
    @JvmStatic fun colorResource(id: Int) = color(id)
    @JvmStatic fun colorFromRes(id: Int) = color(id)
    @JvmStatic fun colorFromResource(id: Int) = color(id)
    @JvmStatic fun colorRes(id: Int) = color(id)
    @JvmStatic fun colorFor(id: Int) = color(id)

    @JvmField val white: UiColor = UiColor.WHITE

    /** The current appearance (light or dark), for the system bars' colours. */
    @JvmStatic fun currentTheme() = com.bumptech.glide.AppTheme

    /** Screen background: white, black in dark mode. */
    @JvmStatic fun backgroundColor() = UiColor(0xFFFFFFFF.toInt(), 0xFF000000.toInt())
    /** The current screen background (white, black in dark mode): the bars of a screen without a navigation bar take it. */
    @JvmStatic fun current() = backgroundColor()
    /** The bottom bar's tint under dark content (BottomToolbar without light content): black. */
    @JvmStatic fun darkBarColor(): UiColor = UiColor.BLACK
    /** A path in the vault with each component in the user's language (folder names in an export zip). */
    @JvmStatic fun localizePath(path: String) = path.split('/').joinToString("/") { localize(it) }
    /** Ends editing in the fragment: the keyboard goes (Fragment.hideKeyboard). */
    @JvmStatic fun endEditing(fragment: androidx.fragment.app.Fragment) = fragment.hideKeyboard()
    /**
     * Renamed on the JVM because its default getter name, getBackgroundColor, is taken by the
     * function below.
     */
    val backgroundColor: UiColor @JvmName("backgroundColorValue") get() = backgroundColor()
    @JvmStatic fun getBackgroundColor() = backgroundColor()
    @JvmStatic fun background() = backgroundColor()
    @JvmStatic fun defaultBackgroundColor() = backgroundColor()
    @JvmStatic fun systemBackgroundColor() = backgroundColor()

    /** Grouped lists' background and their cells. */
    @JvmStatic fun groupedBackgroundColor(): UiColor = UiColor.GRAY_DARK_TINT
    /**
     * Cells and surfaces share one colour.
     */
    @JvmStatic fun cellBackgroundColor(): UiColor = UiColor.FOUR_ONE
    @JvmStatic fun surfaceColor(): UiColor = UiColor.FOUR_ONE
    /** The same colour as a property (`Localizer.surfaceColor`). */
    val surfaceColor: UiColor get() = surfaceColor()

    /** Text: black, white in dark mode; secondary text is a translucent grey. */
    @JvmStatic fun textColor() = UiColor(0xFF000000.toInt(), 0xFFFFFFFF.toInt())
    /**
     * These names all return textColor's black or white pair.
     */
    @JvmStatic fun labelColor() = textColor()
    @JvmStatic fun primaryTextColor() = textColor()
    @JvmStatic fun defaultColor() = textColor()
    @JvmStatic fun getDefaultColor() = textColor()
    @JvmStatic fun getBaseColor() = textColor()
    /**
     * Both secondary names return the same slate colour.
     */
    @JvmStatic fun secondaryLabelColor(): UiColor = UiColor.SLATE
    @JvmStatic fun dimColor(): UiColor = UiColor.SLATE

    /** The app's accent colour. */
    @JvmStatic fun primaryColor() = color(R.color.colorAccent)
    /**
     * Tint and accent names all resolve the colorAccent resource through color.
     */
    @JvmStatic fun tintColor() = primaryColor()
    @JvmStatic fun accentColor() = primaryColor()
    @JvmStatic fun defaultTintColor() = primaryColor()

    /**
     * Any Number is taken as a float size, so 17 and 17.0 give the same font.
     */
    @JvmStatic fun getFont(size: Number, weight: FontWeight) = WeightedLabel(size.toFloat(), weight)
    @JvmStatic fun font(size: Number, weight: FontWeight) = getFont(size, weight)
    /**
     * Uses the regular weight.
     */
    @JvmStatic fun getDefaultFont(size: Number) = getFont(size, FontWeight.REGULAR)

    /** The extension after the last dot, or null when there is none. */
    @JvmStatic fun extensionOf(name: String): String? = name.substringAfterLast('.', "").ifEmpty { null }
    /**
     * Unlike extensionOf, a name without a dot gives "" rather than null; "a.tar.gz" gives "gz"
     * and "README" gives "".
     */
    @JvmStatic fun extension(name: String) = name.substringAfterLast('.', "")
    @JvmStatic fun getExtension(name: String) = extension(name)
    @JvmStatic fun getSuffix(name: String) = extension(name)

    /** The name without its last extension. */
    @JvmStatic fun stripExtension(name: String) = name.substringBeforeLast('.')
    /**
     * A name without a dot comes back whole; "a.tar.gz" gives "a.tar".
     */
    @JvmStatic fun nameWithoutExtension(name: String) = stripExtension(name)
    @JvmStatic fun baseName(name: String) = stripExtension(name)
    @JvmStatic fun getPrefix(name: String) = stripExtension(name)

    /** The extension after the last dot ("" when none). */
    @JvmStatic fun pathExtension(name: String) = extension(name)

    /** A string resource's text. */
    @JvmStatic fun string(id: Int): String = com.bumptech.glide.AppContext.get().getString(id)

    /** A localized page name as an asset file name: spaces become underscores, ".html" is added when it has no extension. */
    @JvmStatic fun toFileName(name: String): String {
        // Spaces are replaced only after trimming; " Privacy Policy " gives "Privacy_Policy.html".
        val base = name.trim().replace(' ', '_')
        // Any dot counts as an extension, so "v1.2 notes" becomes "v1.2_notes" with no ".html"
        // added.
        return if (base.contains('.')) base else "$base.html"
    }

    /** The last path component without its extension (the rename field's text; the cloud's file_name, nameWithoutExtension). */
    @JvmStatic fun displayName(path: String) = stripExtension(path.substringAfterLast('/'))

    /**
     * Streams a GET of [url] with [headers] on OkHttp's threads: [start] gets the response once its
     * headers arrived, each piece of the body goes to [chunk] (a ByteArray), then [finish] gets
     * (response, null) or (response or null, error); a canceled call's error says "Canceled".
     */
    @JvmStatic
    fun download(url: String, headers: Map<String, String>?, start: Function1<Any?, Any?>?, chunk: Function1<Any?, Any?>, finish: Function2<Any?, Any?, Any?>): okhttp3.Call {
        // header replaces any earlier value of the same name.
        val builder = okhttp3.Request.Builder().url(url)
        headers?.forEach { (name, value) -> builder.header(name, value) }
        // Uses the shared fileStore client, so its timeouts and connection pool apply.
        val call = http.HttpDefaults.fileStore.newCall(builder.build())
        call.enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
                // A canceled call reports a new IOException("Canceled") with a null response; any
                // other failure passes on its own error.
                finish.invoke(null, if (call.isCanceled()) java.io.IOException("Canceled") else e)
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                try {
                    // start receives every response, whatever its status code, and the body of an
                    // error response streams to chunk as well.
                    start?.invoke(response)
                    // A null body raises an IOException, which the catch below hands to finish.
                    val body = response.body ?: throw java.io.IOException("empty body")
                    body.byteStream().use { input ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            // read returns -1 at the end of the stream, which ends the loop.
                            val n = input.read(buffer)
                            if (n < 0) break
                            // Each chunk is a copy trimmed to n bytes, because the buffer is
                            // reused on the next read; a 100 KiB body arrives in pieces of at most
                            // 64 KiB.
                            chunk.invoke(buffer.copyOf(n))
                        }
                    }
                    finish.invoke(response, null)
                } catch (e: Exception) {
                    // Exceptions from start, chunk or the reads land here with the response still
                    // passed along; a read that fails because of a cancel is reported as
                    // "Canceled".
                    finish.invoke(response, if (call.isCanceled()) java.io.IOException("Canceled") else e)
                } finally {
                    // Closes the response whatever happened, which releases the connection; use
                    // has already closed the stream.
                    response.close()
                }
            }
        })
        // The caller can cancel the returned call, which ends the stream with the "Canceled" error
        // above.
        return call
    }
    /** The file's format as shown to the user: its extension in capitals (JPG, MP4), or null when it has none. */
    @JvmStatic fun formatName(path: String): String? = app.util.StringUtils.pathExtension(path).uppercase().ifEmpty { null }
}
