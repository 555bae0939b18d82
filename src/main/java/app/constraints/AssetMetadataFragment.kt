/*
 * Builds a read-only metadata page for one vault asset that is read from the saved-instance
 * bundle. Title labels and value labels are created, filled from the asset and placed in two
 * columns inside the page view. The size shown is measured from the files on disk, and when it
 * differs from the stored column a database task is run with the new size. The album is fetched by
 * a second blocking database task that writes into a shared reference. Both columns are laid out
 * bottom-up by chaining each label to the one placed before it.
 */
package app.constraints

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.MultiActionTask
import app.ui.StorageDirs
import app.sortoptions.ConstraintBlock
import app.vault.VaultBloc
import app.prefs.AppPrefs
import app.editor2.ViewUtils
import app.ui2.AssetPageFragment
import app.ui2.AssetPageView
import app.vault2.AlbumType2
import app.vault2.VaultAlbum
import app.vault2.VaultAsset
import app.ui3.FontWeight
import app.ui3.StorageType
import app.ui3.UiColor
import app.ui3.addViewDetached
import app.ui3.ensureViewId
import app.ui3.formatFileSize
import app.ui3.runBlockingTask
import app.ui3.setBackgroundTint
import app.ui3.wrapInHolder
import app.ui3.FloatOffset
import app.ui3.WeightedLabel
import app.ui3.BlockingDispatcher
import app.ui3.Localizer
import app.editor3.ActionClickListener
import app.sticker.ui.ActionHandler
import beautify.ConstraintAction
import app.prirezo.CoroutineTask
import app.locale.LocaleUtils
import app.util.MathUtils
import cn.evnemex.pv.utilities.UILabel
import com.bumptech.glide.d_2
import kotlin.jvm.internal.Ref
import java.io.File
import java.text.DateFormat

/**
 * Fragment that shows one asset's name, format, size, album, dates and, depending on media type,
 * resolution and duration.
 */
class AssetMetadataFragment : AssetPageFragment {
    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    constructor() : super()

    constructor(index: Int) : super()


    lateinit var vaultAsset: VaultAsset
    lateinit var backgroundView: ConstraintLayout
    lateinit var bottomSafeLayoutView: ConstraintLayout
    lateinit var nameLabel: UILabel
    lateinit var formatLabel: UILabel
    lateinit var sizeLabel: UILabel
    lateinit var albumLabel: UILabel
    lateinit var creationDateLabel: UILabel
    lateinit var importDateLabel: UILabel
    lateinit var resolutionLabel: UILabel
    lateinit var durationLabel: UILabel
    lateinit var nameValueLabel: UILabel
    lateinit var formatValueLabel: UILabel
    lateinit var sizeValueLabel: UILabel
    lateinit var albumValueLabel: UILabel
    lateinit var creationDateValueLabel: UILabel
    lateinit var importDateValueLabel: UILabel
    lateinit var resolutionValueLabel: UILabel
    lateinit var durationValueLabel: UILabel
    /**
     * Kept parallel to valueLabels, so index i of one list pairs with index i of the other as one
     * row.
     */
    lateinit var titleLabels:ArrayList<UILabel>
    lateinit var valueLabels:ArrayList<UILabel>

    /**
     * Fills every lateinit field, so none of them may be read before this method has run.
     */
    override fun onAssetViewCreated(view: AssetPageView, context: Context, savedInstanceState: Bundle?) {
        vaultAsset = savedInstanceState?.getSerializable("PVMetadataVc_ASSETS_KEY") as VaultAsset

        backgroundView = ViewUtils.createLayout(context)
        bottomSafeLayoutView = ViewUtils.createLayout(context)

        nameLabel = UILabel(context)
        formatLabel = UILabel(context)
        sizeLabel = UILabel(context)
        albumLabel = UILabel(context)
        creationDateLabel = UILabel(context)
        importDateLabel = UILabel(context)
        resolutionLabel = UILabel(context)
        durationLabel = UILabel(context)
        nameValueLabel = UILabel(context)
        formatValueLabel = UILabel(context)
        sizeValueLabel = UILabel(context)
        albumValueLabel = UILabel(context)
        creationDateValueLabel = UILabel(context)
        importDateValueLabel = UILabel(context)
        resolutionValueLabel = UILabel(context)
        durationValueLabel = UILabel(context)

        view.addViewDetached(bottomSafeLayoutView)
        view.addViewDetached(backgroundView)

        bottomSafeLayoutView.setBackgroundTint(UiColor.bottomBackground)
        backgroundView.setBackgroundTint(Localizer.backgroundColor())

        // Rounds the background panel's corners by 10 dp converted to pixels.
        backgroundView.wrapInHolder().setCornerRadius(MathUtils.dpToPx(10f).toFloat())

        val titleColArea = ConstraintLayout(context)
        titleColArea.ensureViewId()

        val valueColArea = ConstraintLayout(context)
        valueColArea.ensureViewId()

        view.addViewDetached(titleColArea)
        view.addViewDetached(valueColArea)

        nameLabel.text = Localizer.localized("Name:")
        formatLabel.text = Localizer.localized("Format:")
        sizeLabel.text = Localizer.localized("Size:")
        albumLabel.text = Localizer.localized("Album:")
        creationDateLabel.text = Localizer.localized("Created:")
        importDateLabel.text = Localizer.localized("Imported:")
        resolutionLabel.text = Localizer.localized("Resolution:")
        durationLabel.text = Localizer.localized("Duration:")

        nameValueLabel.text = Localizer.displayName(vaultAsset.fileName)
        val format =
            Localizer.formatName(vaultAsset.fileName)
        // When no format name can be derived from the file name, the localized "Unknown" is shown.
        formatValueLabel.text = format ?: Localizer.localized("Unknown")

        val isVideo = vaultAsset.isVideo()
        val hasCaption = vaultAsset.hasCaption()
        val caption = vaultAsset.caption
        val fileName = vaultAsset.fileName
        val storedSize = vaultAsset.extraId ?: 0L // the fileSize column (the field fileSize holds livePlayStartTime)
        val assetSize: Long
        // For a captioned asset the caption file's size is added to the asset file's size. A 2 MB
        // photo with a 1 MB caption file therefore shows 3 MB, and that sum is also what gets
        // compared with the stored value.
        if (isVideo) {
            assetSize = VaultBloc.fileSize(File(StorageDirs.assetDir, fileName))
        } else if (hasCaption) {
            var size = VaultBloc.fileSize(File(StorageDirs.assetDir, fileName))
            if (caption != null) {
                size += VaultBloc.fileSize(File(StorageDirs.captionDir, caption))
            }
            assetSize = size
        } else {
            assetSize = VaultBloc.fileSize(File(StorageDirs.assetDir, fileName))
        }
        // the stored size is out of date, so it gets refreshed
        if (storedSize != assetSize) {
            runBlockingTask(BlockingDispatcher.database, MultiActionTask(11, assetSize, vaultAsset))
        }
        // The label shows the freshly measured size, not the stored one, even when the two differ.
        sizeValueLabel.text = assetSize.formatFileSize(StorageType.file)

        // The task writes the found album into this reference, and the value is read only after
        // runBlockingTask has returned.
        val albumRef = Ref.ObjectRef<VaultAlbum?>()
        runBlockingTask(BlockingDispatcher.database, CoroutineTask(26, albumRef, this))
        val album = albumRef.element

        // With no album found, the album value label keeps no text while its row is still shown.
        album?.let {
            // Only the recently-deleted album's name is passed through localization; user album
            // names appear as stored.
            if(it.name == AlbumType2.RecentlyDeleted.albumName()) {
                albumValueLabel.text = Localizer.localized(it.name)
            } else {
                albumValueLabel.text = it.name
            }
        }
        val prefs: SharedPreferences = AppPrefs.preferences
        // Medium-length date and short time in the current app locale, shared by both date rows.
        val df: DateFormat = DateFormat.getDateTimeInstance(
            DateFormat.MEDIUM,
            DateFormat.SHORT,
            LocaleUtils.currentLocale()
        )
        creationDateValueLabel.text = df.format(vaultAsset.createDate)
        importDateValueLabel.text = df.format(vaultAsset.importDate)

        // Missing width or height falls back to 0, so such an asset shows "0 x 0" pixels.
        val assetResolution = FloatOffset(
            vaultAsset.getWidth() ?: 0,
            vaultAsset.getHeight() ?: 0
        )

        resolutionValueLabel.text = assetResolution.x.toInt().toString() + " x " + assetResolution.y.toInt() + " " + Localizer.localized("Pixels")
        // These six rows are always present, and the optional rows below are appended in the same
        // order to both lists so the pairs stay aligned.
        titleLabels = arrayListOf(nameLabel, formatLabel, sizeLabel, albumLabel, creationDateLabel, importDateLabel)
        valueLabels  = arrayListOf(nameValueLabel, formatValueLabel, sizeValueLabel, albumValueLabel, creationDateValueLabel, importDateValueLabel)

        // An image gets seven rows (with resolution), a video eight (with resolution and duration)
        // and an audio asset seven (with duration only).
        if(!vaultAsset.isAudio()) {
            titleLabels.add(resolutionLabel)
            valueLabels.add(resolutionValueLabel)
        }
        if(vaultAsset.isVideo() || vaultAsset.isAudio()) {
            titleLabels.add(durationLabel)
            valueLabels.add(durationValueLabel)
            // Hours are not capped and minutes and seconds are zero-padded. For example, 3725000
            // ms gives 3725 s, so 5 seconds and 62 minutes, which is 1 hour, and the label shows
            // "1:02:05". A missing duration shows "0:00:00".
            val durationTotalSeconds = (vaultAsset.durationMs ?: 0).toLong() / 1000
            val secondsLeft = durationTotalSeconds % 60
            val minutesLeft = durationTotalSeconds / 60
            val hoursLeft = minutesLeft / 60
            val durationString = hoursLeft.toString() + String.format(":%02d", minutesLeft % 60) + String.format(":%02d", secondsLeft)
            durationValueLabel.text = durationString
        }


        // One inset, 26 dp in pixels, is passed to every constraint block below.
        val INITIAL_INSET = MathUtils.intDpToPx(26).toFloat()
        // the label placed last, used as the anchor for the next one
        val previousLabel = Ref.ObjectRef<UILabel?>()

        // Title labels get a 13 dp regular font and are added to the title column before any
        // constraint refers to them.
        for (label in titleLabels) {
            label.setFont(WeightedLabel(MathUtils.dpToPx(13f).toFloat(), FontWeight.REGULAR))
            label.setTextColor(UiColor.labelText)
            titleColArea.addViewDetached(label)
        }

        // The title column is constrained inside the page view.
        d_2.x(titleColArea)
            .B(ContentHost(view, 0))


        // Iterating in reverse places the last row first, at the bottom.
        for (label in titleLabels.reversed()) {
            d_2.x(label).B(ConstraintBlock(INITIAL_INSET, previousLabel, 7))
            // Each label is chained above the one before it (last row first); the first sees a null anchor.
            previousLabel.element = label
        }


        // Value labels use the same font and color as the titles so paired rows match.
        for (label in valueLabels) {
            label.setFont(WeightedLabel(MathUtils.dpToPx(13f).toFloat(), FontWeight.REGULAR))
            label.setTextColor(UiColor.labelText)
            valueColArea.addViewDetached(label)
        }

        // The value column is positioned using both the title column and the page view.
        d_2.x(valueColArea)
            .B(ActionHandler(10, titleColArea, view))

        // The anchor is reset so the first value label is placed from the bottom again instead of
        // above the last title label.
        previousLabel.element = null

        // Same bottom-up chaining as the titles, using the same shared reference.
        for (label in valueLabels.reversed()) {
            d_2.x(label).B(ConstraintAction(INITIAL_INSET, view, previousLabel))
            previousLabel.element = label
        }

        // The bottom safe-area layout and then the rounded background are constrained against the
        // page using the same inset.
        d_2.x(bottomSafeLayoutView)
            .z(ConstraintAction(view, INITIAL_INSET, this, 3))

        d_2.x(backgroundView)
            .z(ConstraintBlock(this, INITIAL_INSET, 8))

        // Taps anywhere on the page are handed to a listener that receives this fragment.
        view.setOnClickListener(ActionClickListener(11, this))

    }

    /**
     * Adds nothing to the superclass; the page is built in onAssetViewCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}
