/*
 * Builds a header cell in code: a vertical LinearLayout that holds the title label above the
 * locked note, with colours taken from the Localizer theme values. bind fills both labels for each
 * section. The whole row passes taps to whichever callback is set.
 */
package app.ui2

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ui3.Localizer
import app.util.MathUtils
import app.vault2.VaultAlbum
import collection.CellHolder

/**
 * The album header of an asset grid section ("GridAssetsAlbumHeader": the gallery and the search
 * results): the album's path with the section's asset count; a locked album (its section shows no
 * assets) adds a second line. A tap runs [loadCallback] (the gallery opens the album) or
 * [albumAction] (the search screen's form of the same action, handed this header).
 */
class AssetCell(parent: ViewGroup) : CellHolder(LinearLayout(parent.context)) {
    @JvmField var loadCallback: Function0<*>? = null
    @JvmField var albumAction: Function1<Any?, *>? = null
    private val titleLabel = TextView(parent.context)
    private val lockedLabel = TextView(parent.context)

    init {
        val root = itemView as LinearLayout
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_VERTICAL
        val pad = MathUtils.dpToPx(15)
        root.setPadding(pad, 0, pad, 0)
        root.setBackgroundColor(Localizer.backgroundColor().resolve())
        titleLabel.textSize = 15f
        titleLabel.setTextColor(Localizer.textColor().resolve())
        lockedLabel.textSize = 13f
        lockedLabel.setTextColor(Localizer.tintColor().resolve())
        root.addView(titleLabel)
        root.addView(lockedLabel)
        // loadCallback runs when set. albumAction runs only when loadCallback is null or its call
        // returns null, because any non-null result, Unit included, stops the elvis. With both
        // callbacks null, a tap does nothing.
        root.setOnClickListener { loadCallback?.invoke() ?: albumAction?.invoke(this) }
    }

    /** Shows [album]'s path (locked names masked) and the [count] of its assets in the section. */
    fun bind(album: VaultAlbum, count: Int) {
        // A path "A/B" with 12 assets in the section shows as "A/B (12)".
        titleLabel.text = "${album.pathString} ($count)"
        val locked = album.hasVisibleAncestor()
        lockedLabel.text = if (locked) Localizer.localized("Album is locked") else ""
        // GONE rather than INVISIBLE, so a header that is not locked takes up the height of only
        // one line.
        lockedLabel.visibility = if (locked) android.view.View.VISIBLE else android.view.View.GONE
    }
}
