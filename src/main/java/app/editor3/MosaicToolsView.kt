/*
 * Shows a horizontal strip of mosaic tools, backed by a collection view for which this view is
 * both delegate and data source. Tools arrive as sections of MosaicTool lists, and every cell
 * lookup indexes that nested list by section and item. Tools named "eraser" get their own cell
 * type and a narrower size. Other tools get thumbnails built lazily from an asset, from
 * MosaicRenderer applied to thumbnailImage, or from an Int value, and each thumbnail is cached by
 * tool name. Zero-inset sections are separated by header views, and totalWidth sums that same
 * layout so callers can size the strip.
 */
package app.editor3

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import androidx.recyclerview.widget.UICollectionLinearLayoutManager
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.RecyclerView
import callbacks.ViewCallback
import collectionkit.CellType
import collectionkit.ScrollBarType
import collection.adapter.GridIndexPath
import collection.CellHolder
import collection.adapter.CollectionDataSource
import collection.adapter.CollectionDelegate
import helpers.MosaicRenderer
import listeners.ItemClickHandler
import app.mosaic.MosaicTool
import app.editor.util.Closer
import app.ui3.FloatOffset
import app.ui3.UiColor
import app.ui3.Insets2
import app.ui3.CroppedBitmap
import uikit.ViewUtils
import java.lang.ref.WeakReference

class MosaicToolsView(context: Context) : ConstraintLayout(context), CollectionDelegate, CollectionDataSource {
    var _thumbnailImage: CroppedBitmap? = null
    lateinit var collectionView: UICollectionView
    /**
     * Held weakly, so this view does not keep its delegate alive; the getter returns null once the
     * delegate is collected.
     */
    var _delegate: WeakReference<MosaicToolsViewDelegate>? = null
    val itemSpacing = 10.0f
    val sectionSpacing = 24.0f
    /**
     * Eraser cells are 47 + 6 - 2 = 51 wide and 60 + 6 - 2 = 64 tall. Tool cells are 64 by 64.
     */
    var eraserCellSize: FloatOffset = FloatOffset(47.0f + 3.0f * 2f - 2f, 60.0f + 3.0f * 2f - 2f)
    var cellSize: FloatOffset = FloatOffset(60.0f + 3.0f * 2f - 2f, 60.0f + 3.0f * 2f - 2f)
    /**
     * Keyed by tool name, so two tools that share a name share one thumbnail.
     */
    var thumbnailDictionary: HashMap<String, CroppedBitmap> = HashMap()

    override val observerOwner: LifecycleOwner?
        get() = null

    /**
     * The returned identifiers must match the ones registered in init. mosaicTools must already be
     * set, or the !! throws.
     */
    override fun cellIdentifier(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<*>): String {
        return if (mosaicTools!![indexPath.section][indexPath.item].name == "eraser") "PVPhotoEditorMosaicToolEraserCell" else "PVPhotoEditorMosaicToolCell"
    }

    override fun interitemSpacing(collectionView: UICollectionView, section: Int): Float {
        return itemSpacing
    }

    override fun lineSpacing(collectionView: UICollectionView, section: Int): Float {
        return itemSpacing
    }

    /**
     * Sections have no insets; the gap between them comes from the header views instead.
     */
    override fun sectionInsets(collectionView: UICollectionView, section: Int): Insets2 {
        return Insets2(0f, 0f, 0f, 0f)
    }

    override fun configureSupplementaryView(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>, cell: CellHolder) {
        // Each header is sized sectionSpacing wide and one cell tall, so it acts as the spacer
        // between sections.
        ViewUtils.setFixedSize(cell.itemView, sectionSpacing, cellSize.height)
    }

    override fun shouldShowHeader(collectionView: UICollectionView, section: Int, items: List<*>): Boolean {
        // No header appears before the first section, so n sections produce n - 1 gaps, which
        // matches the count used in totalWidth.
        return section != 0
    }

    override fun configureCell(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<Any>, cell: CellHolder) {
        val itemView = cell.itemView
        val item = mosaicTools!![indexPath.section][indexPath.item]
        val name = item.name
        val info = item.value
        if (name == "eraser") {
            // The cast relies on cellIdentifier returning the eraser identifier for this same tool
            // name.
            val eraserCell = cell as MosaicEraserCell
            if (item.isSelected) {
                ViewUtils.setHidden(eraserCell.selectedView, false)
            } else {
                ViewUtils.setHidden(eraserCell.selectedView, true)
            }
            ViewUtils.setSize(itemView, eraserCellSize)
        } else {
            val toolCell = cell as MosaicToolCell
            val imageView = toolCell.imageView
            if (item.isSelected) {
                ViewUtils.setHidden(toolCell.selectedView, false)
            } else {
                ViewUtils.setHidden(toolCell.selectedView, true)
            }
            val cached = thumbnailDictionary[name]
            if (cached != null) {
                imageView.setImage(cached)
            } else {
                val image: CroppedBitmap
                // When a thumbnail is missing from the cache, it is built from one of three
                // sources. isAsset reads a bundled thumbnail file named by value. isGenerated
                // renders the tool over thumbnailImage. Otherwise value is cast to Int and passed
                // to CroppedBitmap.
                if (item.isAsset) {
                    val path = Closer.resourcePath("Mosaic/thumbnails") + "/" + info
                    val stream = com.bumptech.glide.AppContext.get().assets.open(path)
                    image = ViewUtils.imageFromStream(stream)!!
                } else if (item.isGenerated) {
                    // This goes through the thumbnailImage getter, which throws if no thumbnail
                    // image has been set yet.
                    image = MosaicRenderer.render(thumbnailImage, thumbnailImage.scale(), item.name, 10.0f)
                } else {
                    image = CroppedBitmap(info as Int)
                }
                imageView.setImage(image)
                thumbnailDictionary[name] = image
            }
            ViewUtils.setSize(itemView, cellSize)
        }

        // A new listener is attached on every bind, so a reused cell always reports the tool it
        // currently shows.
        itemView.setOnClickListener(
            ItemClickHandler(item, this, collectionView, 5)
        )

    }

    var mosaicTools: List<List<MosaicTool>>? = null
        set(value) {
            field = value
            // Assigning null stores null but does not update the collection view.
            if (value != null) {
                collectionView.J0(field!!, null)
            }
        }
    var thumbnailImage: CroppedBitmap
        get() = _thumbnailImage!!
        set(value) {
            _thumbnailImage = value
            collectionView.G0()
        }

    /**
     * Adds each cell width, itemSpacing between cells within a section, and sectionSpacing between
     * sections. For example, with [[eraser, a], [b]]: 51 + 64 + 10 = 125, plus 64 = 189, plus one
     * 24-point gap = 213.
     */
    val totalWidth: Float
        get() {
            val tools = mosaicTools ?: return 0.0f
            var width = 0.0f
            var sectionCount = 0
            for (section in tools) {
                var itemCount = 0
                for (tool in section) {
                    width += if (tool.name == "eraser") eraserCellSize.width else cellSize.width
                    itemCount++
                }
                itemCount--
                width += itemCount.toFloat() * itemSpacing
                sectionCount++
            }
            sectionCount--
            return sectionCount.toFloat() * sectionSpacing + width
        }
    var delegate: MosaicToolsViewDelegate?
        get() = _delegate?.get()
        set(value) {
            // Wrapping only non-null values keeps _delegate null rather than holding an empty
            // WeakReference.
            if (value != null) {
                _delegate = WeakReference(value)
                return
            }
            _delegate = null
        }

    init {
        ViewUtils.prepare(this)
        // The flow layout is set to horizontal, so sections run left to right, matching the width
        // sum in totalWidth.
        val manager: UICollectionLinearLayoutManager = UICollectionViewFlowLayout()
        manager.orientation = RecyclerView.HORIZONTAL
        collectionView = UICollectionView(context, manager, ScrollBarType.none)
        ViewUtils.addSubview(this, collectionView)
        com.bumptech.glide.d_2.x(collectionView).z(ViewCallback(3, this))
        collectionView.delegate = this
        collectionView.dataSource = this
        // These identifier strings must match the ones returned by cellIdentifier, or dequeuing
        // fails.
        collectionView.A0(
            "PVPhotoEditorMosaicToolCell",
            CellType.Normal,
            MosaicToolCell::class.java
        )
        collectionView.A0(
            "PVPhotoEditorMosaicToolEraserCell",
            CellType.Normal,
            MosaicEraserCell::class.java
        )
        // Registers the spacer header class under the section-header kind that
        // configureSupplementaryView sizes.
        collectionView.registerSupplementaryType(
            MosaicToolsHeaderCell::class.java,
            "elementKindSectionHeader",
            "PVPhotoEditorMosaicToolsBarHeaderCell"
        )
        // The clear background lets the parent view show through the gaps between cells.
        ViewUtils.setBackgroundColor(collectionView, UiColor.clear)
    }
}
