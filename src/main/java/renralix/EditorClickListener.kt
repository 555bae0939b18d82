/*
 * Routes taps from many screens (album lists, alerts, tag editing, sticker picking, purchase plans
 * and the photo editor's tool bar) through one View.OnClickListener. The constructor fixes an
 * integer kind plus a target and an argument; onClick switches on kind, casts target and argument
 * to the types that branch expects, and calls into them. Branches change state on those objects,
 * such as collapse flags, selected tags, plan selection and the editor fragment's tool views,
 * while the listener's own three fields stay fixed. Kind 16 hands off to selectTool, which builds
 * and shows the editor tool named by the tapped cell. If target or argument does not match its
 * kind, the cast throws ClassCastException when the tap arrives.
 */
package renralix

import app.editor.addAction
import app.editor.setDataSource
import app.editor.setDelegate
import app.editor.makeConstraints
import app.editor.remakeConstraints
import app.editor.updateConstraints
import app.photoeditor.adjust.AdjustEditorView
import albumactions.ConstraintAnchors
import app.albumlist.AlbumListFragment
import app.album4.AlbumOptionsVc
import app.album2.AlbumDetailFragment
import app.album2.AlbumHeaderHolder
import albumview.DuplicateRemoveSettingVc
import albumview.ViewConfigurator
import alert2.AlertViewController
import alert2.ButtonConfig
import alert.ButtonHandlerAction
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import androidx.recyclerview.widget.UICollectionLinearLayoutManager
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.RecyclerView
import app.ui.CallbackAdapter
import app.ui.ClickRouter
import layouts.ToolViewConstraints
import beautify.BeautifyItemHolder
import beautify.BeautifyToolsBar
import beautify.BeautifyView
import beautify.ToolMakerAction
import beautifyfilters.BeautifyFilter
import app.billing.BillingManager
import app.blur.BlurEditorView
import app.blur.BlurToolBar
import app.cells.FolderActionHandler
import cn.evnemex.pv.PVApplication
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIButton
import cn.evnemex.pv.utilities.UIImageView
import cn.evnemex.pv.utilities.UILabel
import collectionkit.CellType
import collection.adapter.GridIndexPath
import collectionkit.ScrollBarType
import com.bumptech.glide.d_2
import app.crop.touch.CropToolsBar
import app.crop.touch.CropView
import app.crop.touch.CropView2
import app.crop.touch.MakerStepAction
import app.jobs.PlanStyleAction
import app.settings.DeveloperSettingsFragment
import app.settings.DeveloperVcItem
import dimensions.toDp
import dimensions.toPx
import app.editor.ItemSource
import app.editor.UndoManager
import app.editor.undo.ActionBarView
import app.editor.undo.ImageOverlayView
import app.editor.undo.TabBarView
import app.editor.undo.UndoRedoView
import app.filter.ui.BarConstraintsAction
import app.filter.ui.FilterBar
import app.filter.ui.FilterGroupBar
import filter.FilterGroupBarDelegate
import app.filter.ui.FilterListView
import app.filter.ui.MarkerConstraintsAction
import filterengine.FilterEngine
import app.photo.util.AppFlags
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import alert.LabelLayoutApplier
import app.album.DeferredLayoutListener
import logging.AppLogger
import app.collections.CollectionsView
import app.editor3.MosaicActionHandler
import app.editor3.MosaicEditView
import app.editor3.MosaicToolsView
import app.editor3.StrokeWidthView
import app.editor2.DelayedAnimationListener
import app.editor2.EditActionHandler
import app.editor2.EditorActionTask
import app.editor2.LayoutListener
import app.editor.tools.PanelLayoutAction
import app.editor2.PinchRotateListener
import app.editor2.StickerPickerFragment
import app.editor2.StickerSelection
import photoeditor.ViewFactory
import app.brabetix.AlbumPasswordDialog
import app.brabetix.PasswordMode
import app.utils.MetadataReader
import app.vault.ui.PhotoSearchFragment
import search.SearchAlbumAction
import ui.slider.RangeSliderView
import app.sticker.StickerCatalog
import app.sticker.StickerGroup
import app.sticker.StickerItem
import app.model2.AddTagViewController
import app.model2.TagItem
import app.model2.TagSettingsFragment
import app.editor.tools.TextAlignmentView
import app.editor.tools.TextEditPanel
import app.editor.tools.TextElementView
import textedit.TextToolView
import textedit.textOptionsView
import textedit.actionBar
import app.editor.tools.WatermarkPanel
import textlayout.TextToolConstraints
import app.theme.ThemeDefaults
import app.tools.BeautifyTool
import app.blurtool.BlurTool
import app.mosaic.MosaicTool
import toolpanel.ToolPanelDelegate
import editor.ToolPanelView
import app.settings3.StyleHolder
import app.settings3.TransitionStyle
import app.ui3.CgRect
import app.ui3.FloatOffset
import app.ui3.CroppedBitmap
import app.ui3.FontWeight
import app.ui3.StrokedGradientDrawable
import app.ui3.ThemeMode
import app.ui3.UiColor
import app.ui3.Weight
import app.ui3.WeightedLabel
import app.ui3.addSubview
import uikit.appendContentsOf
import uikit.firstItem
import app.ui3.frame
import app.ui3.hideKeyboard
import app.ui3.layer
import app.ui3.size
import app.ui3.Localizer.localized
import app.ui3.localizedString
import uikit.log
import uikit.logEvent
import uikit.prepareLayout
import uikit.removeFromSuperview
import uikit.setBackgroundUIColor
import app.ui3.setHidden
import uikit.setPreferredWidth
import app.ui3.setUserInteractionEnabled
import app.ui3.showKeyboard
import uikit.stringValue
import app.vault2.TagAlbum
import app.vault2.VaultAlbum
import app.ui2.BaseViewController
import app.ui2.ToolbarFragment
import app.jobs.AndroidMembershipFragment
import vip.BeautifyEntryAction
import app.jobs.ProductPlanView
import vip.StaticConstraintsAction
import app.jobs.VipBuyFragment
import app.jobs.VipRestoreFragment

// Shared click listener: kind selects which handler runs with the given target and argument.
class EditorClickListener(val kind: Int, val target: Any?, val argument: Any?) : View.OnClickListener
{
    // Puts the fragment in target and the album in argument, so a branch built this way casts
    // target to a fragment type and argument to VaultAlbum; note the parameter order differs from
    // the primary constructor.
    constructor(album: VaultAlbum, fragment: Fragment, kind: Int) : this(kind, fragment, album)

    // The view parameter is passed on only by kind 16; every other branch works solely from target
    // and argument.
    override fun onClick(view: View)
    {
        // Kinds 10 and 11 have no branch of their own, so they, like any value not listed, run the
        // else branch at the end and need a CollectionsView target with a TagAlbum argument.
        when (kind)
        {
            // Opens an album's node in the album tree behind a waiting alert.
            0 ->
            {
                val controller = target as AlbumRenraLixController
                val album = argument as VaultAlbum

                // If the tree has no child keyed by this album's identifier, the tree is rebuilt
                // before the lookup; if the key is still missing afterwards, the lookup yields
                // null and the tap does nothing.
                val rootNode = controller.rootNode
                if (!rootNode.children.keys.contains(album.identifier))
                    controller.reloadAlbumTree()

                val node = rootNode.children.get(album.identifier) as AlbumNode?
                if (node != null)
                {
                    // The waiting alert shows a spinner and is presented with OpenAlbumNodeAction,
                    // which receives the controller, the node and the alert itself.
                    val alert = AlertViewController(localized("Waiting ..."), null)
                    alert.showActivityIndicator()
                    alert.presentIn(controller, OpenAlbumNodeAction(controller, node, alert))
                }
            }
            // Toggles the collapsed state of the album list and refreshes it and its header.
            1 ->
            {
                val controller = target as AlbumRenraLixController
                val header = argument as AlbumHeaderHolder

                // The scroll offset is saved only when the list was collapsed before this tap,
                // i.e. when the tap expands it. Example: isCollapsed true gives collapsed false,
                // the offset is stored on the controller, then the reload runs with
                // CollapseAction(false, controller, 0).
                val wasCollapsed = controller.isCollapsed
                val collapsed = !wasCollapsed
                if (wasCollapsed)
                    controller.savedScrollOffset = controller.collectionView.computeVerticalScrollOffset()

                // The flag is written before reloadData, so anything the reload reads from
                // controller.isCollapsed already sees the new value.
                controller.isCollapsed = collapsed
                controller.reloadData(controller.dataSource.currentSnapshot(),
                    CollapseAction(collapsed, controller, 0))

                // The header is updated after the reload call, from the controller's headerItem
                // and the tapped header holder.
                controller.updateHeader(controller.headerItem, header)
            }
            // Handles a tap on one button of an alert.
            2 ->
            {
                val button = target as ButtonConfig
                val alert = argument as AlertViewController

                // A disabled button ignores the tap completely: no dismissal and no handler call.
                if (button.isEnabled)
                {
                    // A button that dismisses the alert runs its work through
                    // ButtonHandlerAction(button, 1), passed to dismissViewController; any other
                    // button invokes its handler at once with the alert still shown, and a null
                    // handler makes the tap a no-op.
                    if (button.dismissesAlert)
                    {
                        alert.dismissViewController(true, null,
                            ButtonHandlerAction(button, 1))
                    }
                    else
                        button.handler?.invoke(button)
                }
            }
            // More button on an album row in search results: logs the tap and opens the album
            // action sheet.
            3 ->
            {
                val searchFragment = target as PhotoSearchFragment
                val album = argument as VaultAlbum

                val message = "onVaultAlbumListItemMoreButtonTouched, item ${album.name} touched"
                // Logged at level 3 under the SearchVc logger, with the album name embedded in the
                // message.
                AppLogger.getLogger("SearchVc").getPrinter().log(3, message)

                // The sheet holds its host only through a WeakReference, so the sheet by itself
                // does not keep the search fragment reachable; SearchAlbumAction(searchFragment,
                // album, 1) is set as the sheet's action before show() is called.
                val action = SearchAlbumAction(searchFragment, album, 1)
                val sheet = ConstraintAnchors(album)
                sheet.host = WeakReference(searchFragment)
                sheet.action = action
                sheet.show()
            }
            4 ->
            {
                // A developer settings row: the item's own action is invoked with the settings
                // fragment as its argument.
                val item = target as DeveloperVcItem
                val fragment = argument as DeveloperSettingsFragment

                item.action.invoke(fragment)
            }
            5 ->
            {
                // Sticker tap in the picker: either shows a paywall for pro stickers or records
                // the sticker as recent and returns it.
                val picker = target as StickerPickerFragment
                val indexPath = argument as GridIndexPath

                // Precondition: picker.currentGroup must be set, since the !! throws otherwise;
                // indexPath.row must also lie inside that group's items.
                val currentGroup = picker.currentGroup!!
                val sticker = currentGroup.items.get(indexPath.row) as StickerItem
                val group = picker.currentGroup!!.name
                // Only stickers in the group whose name equals "Blush" exactly count as pro; the
                // match is case-sensitive.
                val isPro = (group == "Blush")
                // The analytics sticker value is the name when it is non-empty and otherwise
                // stringValue of the id, so a sticker with a null or empty name still logs an
                // identifier.
                val params = if (sticker.name.isNullOrEmpty())
                {
                    mapOf("group" to group,
                        "sticker" to stringValue(sticker.id))
                }
                else
                {
                    mapOf("group" to group,
                        "sticker" to sticker.name!!)
                }

                // The paywall appears only when premium is not unlocked and the sticker is pro; an
                // unlocked user, or any sticker from another group, goes straight to selection.
                if (!AppFlags.isPremiumUnlocked() && isPro)
                {
                    logEvent("sticker_selected_pro", params)

                    // BillingManager.channel picks the purchase screen: VipRestoreFragment when
                    // the channel equals the literal compared here, AndroidMembershipFragment for
                    // any other value.
                    val sheet: ToolbarFragment =
                        if ("AliWei" == BillingManager.channel) VipRestoreFragment()
                        else AndroidMembershipFragment()

                    // The purchase screen is made non-dismissible before presentation; the picker
                    // stays open under it and no sticker is returned.
                    sheet.dismissible = false
                    picker.presentViewController(sheet)
                }
                else
                {
                    logEvent("sticker_selected", params)

                    // The sticker is recorded as recent before the recent list is read back, so
                    // the list read on the next line already reflects this tap.
                    MetadataReader.addRecentSticker(sticker)

                    val catalog = StickerCatalog.instance
                    val list = MetadataReader.recentStickers()

                    // Slot 0 of the shared catalog's groups is replaced by a freshly built
                    // Recently Used group; groups must already have an entry at index 0 for set to
                    // succeed.
                    catalog.groups.set(0,
                        StickerGroup(
                            localizedString("Recently Used", "Recently Used"),
                            list))

                    // The result reports picker.currentGroup, which this branch does not reassign,
                    // together with the tapped sticker.
                    val selectedGroup = picker.currentGroup!!
                    picker.dismissWithResult(StickerSelection(
                        sticker, selectedGroup))
                }
            }
            // Tab switch in the text editing panel: keyboard, color or font.
            6 ->
            {
                val button = target as UIButton
                val tabBar = argument as TabBarView

                // The button's tag carries the tab index and must be an Int, or the cast throws;
                // the index must also be valid for tabBar.items.
                val tag = button.getTag()
                val index = tag as Int
                // Leaves exactly one tab selected: all items are cleared, then the tapped index is
                // set, then the bar reloads to show the change.
                for (item in tabBar.items)
                {
                    item.isSelected = false
                }

                (tabBar.items[index]).isSelected = true
                tabBar.reloadItems()

                // Nothing beyond the tab highlight happens when the bar has no delegate; a present
                // delegate must be a TextEditPanel.
                val delegate = tabBar.getDelegate()
                if (delegate != null)
                {
                    val item = tabBar.items[(tag as Number).toInt()]
                    val panel = delegate as TextEditPanel
                    // The keyboard tab removes both picker views and gives focus and the soft
                    // keyboard to the text view; the other tabs swap one picker in for the other
                    // and hide the keyboard instead.
                    if (item.name == "keyboard")
                    {
                        panel.getFontPickerView().removeFromSuperview()
                        panel.getColorPickerView().removeFromSuperview()

                        val editorDelegate = panel.getDelegate()
                        if (editorDelegate != null)
                        {
                            // The panel's delegate is cast to the editor fragment, and its
                            // textInputView must be non-null for the !! to pass.
                            val editorFragment = editorDelegate as app.editor2.AlbumFragment
                            editorFragment.textInputView!!.getTextView().requestFocus()
                            editorFragment.textInputView!!.getTextView().showKeyboard()
                        }
                    }
                    else
                    {
                        // Any tab name other than keyboard or color shows the font picker, so the
                        // font picker is the fallback.
                        if (item.name == "color")
                        {
                            panel.getFontPickerView().removeFromSuperview()
                            panel.addSubview(panel.getColorPickerView())
                            // Each picker is added to the panel before its constraints are made;
                            // the last TextPanelConstraints argument is 0 for the color picker and
                            // 1 for the font picker.
                            d_2.x(panel.getColorPickerView()).makeConstraints(
                                TextPanelConstraints(panel, panel, 0))
                        }
                        else
                        {
                            panel.getColorPickerView().removeFromSuperview()
                            panel.addSubview(panel.getFontPickerView())
                            d_2.x(panel.getFontPickerView()).makeConstraints(
                                TextPanelConstraints(panel, panel, 1))
                        }

                        // With a picker shown, the keyboard is hidden first and the text view's
                        // focus cleared after.
                        val editorDelegate = panel.getDelegate()
                        if (editorDelegate != null)
                        {
                            val editorFragment = editorDelegate as app.editor2.AlbumFragment
                            editorFragment.hideKeyboard()
                            editorFragment.textInputView!!.getTextView().clearFocus()
                        }
                    }
                }
            }
            7 ->
            {
                // The holder's listener, if any, gets the tapped style before the holder updates
                // its selection display; a null listener still lets the selection move.
                val holder = target as StyleHolder
                val style = argument as TransitionStyle

                holder.styleListener?.invoke(style)
                holder.updateSelection(style)
            }
            8 ->
            {
                // Removes one selected tag and refreshes both tag lists.
                val tagController = target as AddTagViewController
                val pair = argument as Pair<*, *>

                // The pair's first component is the tag name and must be a String; it keys the
                // removal.
                tagController.removeSelectedTag(pair.first as String)

                // Each tag view is reloaded with a single-section list: selected tags as their map
                // entries turned into pairs, and existing tags as the list itself.
                tagController.selectedTagsView.J0(listOf(tagController.selectedTags.toList()), null)
                tagController.existingTagsView.J0(listOf(tagController.existingTags), null)
            }
            9 ->
            {
                // Moves a tapped existing tag into the selected set.
                val tagController = target as AddTagViewController
                val tagItem = argument as TagItem

                val name = tagItem.name
                // The tag is added under its name with its data; selectedTags is a map keyed by
                // that name.
                tagController.addSelectedTag(name, tagItem.data)

                val existingTags = tagController.existingTags
                val selectedTags = tagController.selectedTags
                // The item leaves the existing list only if its name is now a key in selectedTags,
                // so if addSelectedTag did not store it, the item stays listed.
                if (selectedTags.keys.contains(name))
                    existingTags.remove(tagItem)

                // Both views are refreshed after the map and list change, the selected view with
                // the map's pairs.
                val collectionView: UICollectionView = tagController.selectedTagsView
                collectionView.J0(listOf(selectedTags.toList()), null)
                tagController.existingTagsView.J0(listOf(existingTags), null)
            }
            12 ->
            {
                val detailFragment = target as AlbumDetailFragment
                // Forwards the album to the detail fragment's more-button handler, tagged with the
                // source label MoreButtonAction.
                detailFragment.onMoreButtonTouched(argument as VaultAlbum, "MoreButtonAction")
            }
            13 ->
            {
                // Filter group tap: selects the group in the bar, then scrolls the filter list to
                // match.
                val groupBar = target as FilterGroupBar
                // The tapped cell's row is used as the group index, both for the bar selection and
                // for the scroll position.
                val index = (argument as GridIndexPath).row

                groupBar.selectGroup(index)

                // The delegate is held through a WeakReference; no delegate, or a cleared
                // reference, skips the scroll and leaves only the bar selection changed. A live
                // delegate must be a FilterBar.
                val delegate = groupBar.getDelegate()
                if (delegate != null)
                {
                    val groupDelegate = delegate.get() as FilterGroupBarDelegate?
                    if (groupDelegate != null)
                    {
                        (groupDelegate as FilterBar).filterListView.getCollectionView()
                            .scrollToItem(GridIndexPath(0, index), 0)
                    }
                }
            }
            14 ->
            {
                // A null album is ignored; otherwise the fragment's onAlbumSelected callback
                // receives it.
                val album = argument as VaultAlbum?
                val albumView = target as albumview.AlbumDetailFragment
                if (album != null)
                    albumView.onAlbumSelected.invoke(album)
            }
            15 ->
            {
                val album = argument as VaultAlbum?
                val settingsVc = target as DuplicateRemoveSettingVc
                // The action sheet opens only for a non-null album whose coverItem() is non-null;
                // otherwise the tap does nothing.
                if (album != null && album.coverItem() != null)
                {
                    // Same sheet setup as kind 3, with ViewConfigurator(settingsVc, 0) as the
                    // action and the settings controller held weakly as host.
                    val action = ViewConfigurator(settingsVc, 0)

                    val sheet = ConstraintAnchors(album)

                    sheet.host = WeakReference(settingsVc)

                    sheet.action = action

                    sheet.show()
                }
            }
            16 ->
            {
                // Editor tool bar tap; selectTool reads target and argument itself.
                selectTool(view)
            }
            17 ->
            {
                // Purchase plan selection on the VIP screen.
                val vipFragment = target as VipBuyFragment
                val selectedPlan = argument as ProductPlanView

                // Selection is by identity: only the tapped plan view is marked. Example: with
                // three plan views and the second tapped, the flags become false, true, false.
                for (planView in vipFragment.planViews)
                {
                    planView.setMselected(planView === selectedPlan)
                }

                // planSelected is set before updateBuyButton, so the button refresh sees a chosen
                // plan.
                vipFragment.planSelected = true
                vipFragment.updateBuyButton()
            }
            18 ->
            {
                // More button on an album row in the album list.
                val albumList = target as AlbumListFragment
                val album = argument as VaultAlbum

                val message = "onVaultAlbumListItemMoreButtonTouched, item ${album.name} touched"
                AppLogger.getLogger("AlbumListFragment").getPrinter().log(3, message)

                // Nothing happens while the view model's album list is null; an empty list still
                // proceeds to the checks below.
                val current = albumList.viewModel.albums.value as List<*>?
                if (current != null)
                {
                    // A locked album gets a PIN check dialog, with isCheckingPin set before it is
                    // presented; an unlocked album opens its options screen directly, made
                    // non-dismissible.
                    if (album.isLocked())
                    {
                        albumList.isCheckingPin = true

                        AlbumPasswordDialog(PasswordMode.checkPin, album).presentFade(albumList, null)
                    }
                    else
                    {
                        val optionsVc: BaseViewController = AlbumOptionsVc(album)
                        optionsVc.dismissible = false
                        albumList.presentViewController(optionsVc)
                    }
                }
            }
            19 ->
            {
                // Text alignment tap: sets the alignment view's state, then the text view's
                // gravity.
                val button = target as UIButton
                val alignmentView = argument as TextAlignmentView

                // Alignment is chosen by button identity: the left button gives left, the right
                // button gives right, and any other button gives center.
                val alignment = if (button === alignmentView.leftButton)
                    Weight.left
                else if (button === alignmentView.rightButton)
                    Weight.right
                else
                    Weight.center

                alignmentView.setAlignment(alignment)

                // With no delegate, only the alignment view changes; a present delegate must be a
                // TextEditPanel whose own delegate is the editor fragment.
                val delegate = alignmentView.getDelegate()
                if (delegate != null)
                {
                    val panel = delegate as TextEditPanel

                    val editorDelegate = panel.getDelegate()
                    if (editorDelegate != null)
                    {
                        val editorFragment = editorDelegate as app.editor2.AlbumFragment
                        // Maps the alignment to Gravity: left to LEFT, center to
                        // CENTER_HORIZONTAL, and right (the remaining case) to RIGHT.
                        editorFragment.textInputView!!.getTextView().setGravity(
                            if (alignment != Weight.left)
                            {
                                if (alignment == Weight.center) Gravity.CENTER_HORIZONTAL
                                else Gravity.RIGHT
                            }
                            else Gravity.LEFT)

                        // requestLayout follows the gravity change so the text view is laid out
                        // again with it.
                        editorFragment.textInputView!!.getTextView().requestLayout()
                    }
                }
            }
            else ->
            {
                // Fallback for every kind not matched above: opens tag album settings from a
                // collections view.
                val memoryView = target as CollectionsView
                val tagAlbum = argument as TagAlbum

                val settingsVc: BaseViewController = TagSettingsFragment(tagAlbum)
                settingsVc.dismissible = false
                // The settings screen is presented only if getVc() returns a controller; a null
                // result drops the tap with no other effect.
                memoryView.getVc()?.let()
                {
                    it.presentViewController(settingsVc)
                }
            }
        }
    }

    // Builds the editor tool whose name is toolArray[row] and shows it in the editor fragment. The
    // tool panel's delegate is held weakly and must be the editor fragment; a cleared delegate
    // makes the tap do nothing. A tool name not matched below still marks a tool active and logs
    // both events, but shows no view.
    private fun selectTool(view: View)
    {
        val panel = target as ToolPanelView
        val position = argument as GridIndexPath
        val delegate = panel.getDelegate().get() as ToolPanelDelegate?
        if (delegate != null)
        {
            val index = position.row
            val editorFragment = delegate as app.editor2.AlbumFragment
            // The tool is marked active before the name lookup and logging, for every tool name
            // including unmatched ones.
            editorFragment.setToolActive(true)

            // row must be a valid index into toolArray, or the lookup throws.
            val toolName = editorFragment.toolArray[index].name
            log("PVPhotoEditorViewController", "onPhotoEditorToolViewTouched $toolName")

            val params = mapOf(
                "tool_name" to toolName)
            logEvent("editor_tool_bar", params)

            when (toolName)
            {
                "sticker" ->
                {
                    // The sticker picker is presented non-dismissible; its selection comes back
                    // through the picker's own tap handling (kind 5), not through this method.
                    val sticker: ToolbarFragment = StickerPickerFragment()
                    sticker.dismissible = false
                    editorFragment.presentViewController(sticker)
                }
                "adjust" ->
                {
                    // A new adjust view replaces any previous adjustView on every tap, with the
                    // fragment as its delegate; the compare button is shown after the panel.
                    val adjust = AdjustEditorView(editorFragment.requireContext())
                    editorFragment.adjustView = adjust
                    adjust.setDelegate(editorFragment)

                    editorFragment.showToolView(editorFragment.adjustView, 145.0f)

                    editorFragment.compareButton.setHidden(false)
                }
                "mosaic" ->
                {
                    // The touch callback is installed before touch is enabled, so the first touch
                    // on the canvas already has a handler.
                    editorFragment.canvasView.touchCallback = CallbackAdapter(10,
                        editorFragment)
                    editorFragment.canvasView.setTouchEnabled(true)

                    val context = editorFragment.requireContext()

                    val image = editorFragment.displayImage
                    val mosaic = MosaicEditView(context)
                    mosaic.toolsView = MosaicToolsView(context)
                    mosaic.actionBar = ActionBarView(context)
                    mosaic.strokeWidthView = StrokeWidthView(context)

                    // A fresh, empty tool list is assigned before the tools are appended below.
                    mosaic.mosaicTools = ArrayList()
                    // The mosaic view uses the shared UndoManager.mosaicUndo rather than a manager
                    // of its own; the manager keeps only a weak reference to the undo view, set
                    // further down.
                    val undoManager = UndoManager.mosaicUndo
                    mosaic.undoRedoView = UndoRedoView(context, undoManager)

                    // As in every tool here, prepareLayout runs on the container before its
                    // children are added, and constraints are made only after the views are in the
                    // hierarchy.
                    mosaic.prepareLayout()
                    mosaic.addSubview(mosaic.toolsView)
                    mosaic.addSubview(mosaic.actionBar)
                    mosaic.addSubview(mosaic.strokeWidthView)
                    // The undo/redo view is placed as the action bar's accessory before its
                    // constraints are made.
                    mosaic.actionBar.setAccessoryView(mosaic.undoRedoView)

                    d_2.x(mosaic.undoRedoView).makeConstraints(StaticConstraintsAction(26))

                    // MosaicActionHandler serves four roles, told apart by the integer: 0 for
                    // undo, 1 for redo, 2 and 3 as constraint makers for the stroke width view and
                    // the action bar.
                    mosaic.undoRedoView.setUndoButtonTouchCallback(
                        MosaicActionHandler(mosaic, 0))
                    mosaic.undoRedoView.setRedoButtonTouchCallback(
                        MosaicActionHandler(mosaic, 1))

                    undoManager.undoView = WeakReference(mosaic.undoRedoView)

                    d_2.x(mosaic.strokeWidthView).makeConstraints(
                        MosaicActionHandler(mosaic, 2))

                    d_2.x(mosaic.actionBar).makeConstraints(
                        MosaicActionHandler(mosaic, 3))

                    // The eraser takes a drawable resource; the other tools take names or file
                    // names, with blur and motionBlur given empty strings. Only the numbered image
                    // tools have the fourth flag true, and only square has the last flag true.
                    val eraser =
                        MosaicTool("eraser", R.drawable
                            .photoeditormosaiceraser, false, false,
                            false)

                    val square = MosaicTool("square",
                        "PhotoEditorMosaicSquare", true, false, true)

                    val hexagon = MosaicTool("hexagon",
                        "PhotoEditorMosaicHexagon", true, false, false)

                    val blur = MosaicTool("blur", "", true, false,
                        false)

                    val motionBlur = MosaicTool("motionBlur", "", true, false, false)

                    val m001 = MosaicTool("001", "001.png", true, true, false)
                    val m002 = MosaicTool("002", "002.png", true, true, false)
                    val m003 = MosaicTool("003", "003.png", true, true, false)
                    val m004 = MosaicTool("004", "004.png", true, true, false)
                    val m005 = MosaicTool("005", "005.png", true, true, false)
                    val m007 = MosaicTool("007", "007.png", true, true, false)

                    val eraserList = listOf(eraser)
                    mosaic.mosaicTools.appendContentsOf(eraserList)

                    // After the eraser the list holds 10 tools in this order, with 007 ahead of
                    // 002 through 005 and 001 last, giving 11 entries with the eraser at index 0.
                    val thumbList = listOf(square, hexagon, blur, motionBlur, m007, m002, m003, m004, m005, m001)
                    mosaic.mosaicTools.appendContentsOf(thumbList)

                    // Square is the tool selected when the panel opens.
                    mosaic.setCurrentMosaicTool(square)

                    mosaic.toolsView.setMosaicTools(mosaic.mosaicTools)
                    mosaic.toolsView.setDelegate(mosaic)

                    // Total width is read after setMosaicTools, so it reflects the tool list; it
                    // is later passed to LayoutListener(mosaic, width, 3), which is registered for
                    // global layout.
                    val width = mosaic.toolsView.getTotalWidth()
                    d_2.x(mosaic.toolsView).makeConstraints(
                        ToolViewConstraints(26, mosaic, mosaic))

                    mosaic.getViewTreeObserver()
                        .addOnGlobalLayoutListener(LayoutListener(mosaic,
                            width, 3))

                    mosaic.actionBar.setDelegate(mosaic)
                    mosaic.actionBar.getLabel().setText(localizedString("Mosaic",
                        "Mosaic"))

                    mosaic.strokeWidthView.setDelegate(mosaic)
                    mosaic.strokeWidthView.setBackgroundUIColor(ThemeDefaults.toolBackground)

                    // The image is set only after all child views and delegates are wired.
                    mosaic.setImage(image)

                    // The view is stored on the fragment before the stroke width read below, which
                    // depends on mosaicToolView being non-null.
                    editorFragment.mosaicToolView = mosaic

                    mosaic.setDelegate(editorFragment)

                    // The shared undo manager is reset after wiring and before the panel is shown.
                    undoManager.reset()

                    editorFragment.mosaicStrokeWidth = editorFragment.mosaicToolView!!.getStrokeWidth()

                    // The panel is shown with EditorActionTask(editorFragment, 6) as its
                    // completion.
                    editorFragment.showToolView(editorFragment.mosaicToolView,
                        180.0f, completion = EditorActionTask(editorFragment, 6))
                }
                "filters" ->
                {
                    val context = editorFragment.requireContext()

                    // Builds the filter panel: group bar, filter list, action bar, a slider in its
                    // own container, and a pro button.
                    val filter = FilterBar(context)

                    filter.groupBar = FilterGroupBar(context)
                    // groupBar also serves as sectionIndicator; both fields point to the same
                    // object.
                    filter.sectionIndicator = filter.groupBar

                    filter.sliderContainer = ViewFactory.makeContainer(context)

                    filter.filterListView = FilterListView(context)

                    filter.actionBar = ActionBarView(context)

                    filter.intensitySlider = RangeSliderView(context)

                    filter.proContainer = ViewFactory.makeContainer(context)

                    filter.proButton = UIButton(context, ThemeMode.custom)

                    filter.prepareLayout()

                    filter.addSubview(filter.groupBar)
                    filter.addSubview(filter.filterListView)
                    filter.addSubview(filter.actionBar)

                    filter.addSubview(filter.sliderContainer)
                    filter.sliderContainer.addSubview(filter.intensitySlider)

                    // The constraints are remade only after every child and the slider inside its
                    // container are in the hierarchy.
                    d_2.x(filter.sliderContainer)
                        .remakeConstraints(BarConstraintsAction(filter,
                            filter, 0))

                    d_2.x(filter.intensitySlider)
                        .remakeConstraints(MarkerConstraintsAction(filter,
                            0))

                    d_2.x(filter.actionBar)
                        .remakeConstraints(MarkerConstraintsAction(filter,
                            1))

                    d_2.x(filter.groupBar)
                        .remakeConstraints(BarConstraintsAction(filter,
                            filter, 1))

                    d_2.x(filter.filterListView)
                        .remakeConstraints(BarConstraintsAction(filter,
                            filter, 2))

                    // The filter list and group bar reach the filter bar through WeakReferences,
                    // while the action bar and the slider get it as a plain delegate.
                    filter.filterListView.setDelegate(WeakReference(filter))

                    filter.groupBar.setDelegate(WeakReference(filter))

                    filter.actionBar.setDelegate(filter)

                    filter.intensitySlider.setDelegate(filter)

                    // The intensity slider spans 0 to 100 and starts at 100; the low handle is
                    // hidden, leaving one handle, and the whole slider starts hidden.
                    filter.intensitySlider.setMaximumValue(100.0)

                    filter.intensitySlider.setMinimumValue(0.0)

                    filter.intensitySlider.setValue(100.0f)

                    filter.intensitySlider.setTrackImage(
                        CroppedBitmap(R.drawable.photoeditorslidertrackimage))

                    filter.intensitySlider.setHighHandleImageNormal(CroppedBitmap(R.drawable
                        .photoeditorsliderknob))

                    filter.intensitySlider.setLowHandleHidden(true)

                    filter.intensitySlider.setHidden(true)

                    filter.actionBar.getLabel().setText(localizedString("Filter", "Filter"))

                    filter.sliderContainer.setBackgroundUIColor(ThemeDefaults.toolBackground)

                    // The pro button sits inside proContainer, whose preferred width is set to
                    // 160.
                    filter.proContainer.addSubview(filter.proButton)

                    filter.proContainer.setPreferredWidth(160)

                    d_2.x(filter.proButton)
                        .remakeConstraints(MarkerConstraintsAction(filter,
                            2))

                    // Three labels form the pro button's caption: PRO, a separator character, and
                    // a localized description, each with its own size and weight but a shared
                    // tint.
                    val proLabel = UILabel(filter.getContext())
                    val separatorLabel = UILabel(filter.getContext())
                    val descLabel = UILabel(filter.getContext())

                    proLabel.setText(localized("PRO"))
                    separatorLabel.setText("\u2223")
                    descLabel.setText(localized("All inclusive"))

                    proLabel.setFont(WeightedLabel(18.0f, FontWeight.BOLD))
                    separatorLabel.setFont(WeightedLabel(12.0f, FontWeight.REGULAR))
                    descLabel.setFont(WeightedLabel(13.0f, FontWeight.MEDIUM))

                    proLabel.setTextColor(UiColor.tintPrimary)
                    separatorLabel.setTextColor(UiColor.tintPrimary)
                    descLabel.setTextColor(UiColor.tintPrimary)

                    // The labels sit in an overlay layout placed inside the pro button, with each
                    // following label positioned against the one before it.
                    val overlayLayout = ConstraintLayout(filter.getContext())
                    overlayLayout.prepareLayout()
                    overlayLayout.addSubview(proLabel)
                    overlayLayout.addSubview(separatorLabel)
                    overlayLayout.addSubview(descLabel)

                    d_2.x(proLabel)
                        .remakeConstraints(PlanStyleAction(23))

                    d_2.x(separatorLabel)
                        .remakeConstraints(LabelLayoutApplier(proLabel,
                            10))

                    d_2.x(descLabel)
                        .remakeConstraints(LabelLayoutApplier(separatorLabel,
                            11))

                    filter.proButton.addSubview(overlayLayout)
                    d_2.x(overlayLayout)
                        .remakeConstraints(PlanStyleAction(22))

                    // Three resolved UiColor values make the button's gradient, drawn from
                    // top-left to bottom-right, with the button's corners rounded to 4.
                    val gradient: GradientDrawable = StrokedGradientDrawable()

                    gradient.setColors(arrayOf(
                        UiColor(
                            0.9803921568627451,
                            0.01568627450980392,
                            0.6274509803921569, 1).resolve(),
                        UiColor(0.3764705882352941,
                            0.1843137254901961,
                            0.9921568627450981, 1).resolve(),
                        UiColor(0.011764705882352941,
                            0.9647058823529412,
                            0.9803921568627451, 1).resolve()).toIntArray())

                    gradient.setOrientation(GradientDrawable
                        .Orientation.TL_BR)

                    filter.proButton.setBackground(gradient)

                    filter.proButton.layer
                        .setCornerRadius(4.0f)

                    // Taps on the pro button go to ClickRouter(27, filter).
                    filter.proButton.setOnClickListener(ClickRouter(27,
                        filter))

                    // The filter bar is stored on the fragment before setImage, which reads it
                    // back through filterBar!!.
                    editorFragment.filterBar = filter

                    filter.setDelegate(
                        WeakReference(editorFragment))

                    editorFragment.filterBar!!.setImage(editorFragment.displayImage)

                    // Shown at FilterBar.barHeight with no completion; the compare button is shown
                    // afterwards.
                    editorFragment.showToolView(editorFragment.filterBar, FilterBar.barHeight
                        , null)

                    editorFragment.compareButton.setHidden(false)
                }
                "blur" ->
                {
                    // All views in the overlay container are removed first, then the image view is
                    // added and the mask view added above it, since a later child draws on top.
                    editorFragment.overlayContainer.removeAllViews()

                    editorFragment.blurImageView = UIImageView(editorFragment.requireContext())
                    editorFragment.blurMaskView = UIImageView(editorFragment.requireContext())

                    editorFragment.overlayContainer.addSubview(editorFragment.blurImageView!!)
                    editorFragment.overlayContainer.addSubview(editorFragment.blurMaskView!!)

                    // Any listener left from an earlier blur session is unregistered and blurFrame
                    // reset to CgRect.zero, so repeated openings do not stack layout listeners.
                    if (editorFragment.blurLayoutListener != null)
                    {
                        editorFragment.overlayContainer.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(
                                editorFragment.blurLayoutListener)
                        editorFragment.blurLayoutListener = null

                        editorFragment.blurFrame = CgRect.zero
                    }

                    // Ratio of the display image's width to its height; a 4000 by 3000 image gives
                    // about 1.333.
                    val ratio = editorFragment.displayImage.size.width / editorFragment.displayImage.size.height

                    val layoutListener = LayoutListener(editorFragment, ratio, 0)
                    editorFragment.blurLayoutListener = layoutListener
                    // The new listener runs once at once, then is registered for later global
                    // layouts.
                    layoutListener.onGlobalLayout()
                    editorFragment.overlayContainer.getViewTreeObserver()
                        .addOnGlobalLayoutListener(editorFragment.blurLayoutListener)

                    d_2.x(editorFragment.blurMaskView!!)
                        .makeConstraints(EditActionHandler(editorFragment, 14))

                    val scale = PVApplication.screenScale
                    editorFragment.blurImageView!!.frame.size

                    val containerWidth = editorFragment.overlayContainer.frame.width
                    val leftInset = ThemeDefaults.leftInset
                    val rightInset = ThemeDefaults.rightInset

                    // The scale fits the image inside the inset container, in pixels, relative to
                    // the image width. Example: container 400 by 500, insets 16 each, screen scale
                    // 3, image 4000 by 3000: 368/500 is 0.736, not above 1.333, so width wins: 368
                    // times 3 is 1104, over 4000 gives 0.276. A 800 by 300 container gives 768/300
                    // = 2.56, so height wins: 300 times 1.333 times 3 is 1200, over 4000 gives
                    // 0.3.
                    val scaleFactor = (if ((containerWidth - (leftInset + rightInset)) / editorFragment.overlayContainer.frame.height > ratio)
                    {
                        editorFragment.overlayContainer.frame.height * ratio * scale
                    }
                    else
                    {
                        (editorFragment.overlayContainer.frame.width - leftInset - rightInset) * scale
                    }) / editorFragment.displayImage.size.width

                    val image = editorFragment.displayImage
                    // The scaled bitmap gets both source sides times the factor, truncated; with
                    // 0.276 a 4000 by 3000 source becomes 1104 by 828. Each scaled side must be at
                    // least 1 for createBitmap to accept it.
                    val savedBitmap = Bitmap.createBitmap((image.bitmap!!.getWidth() *
                        scaleFactor).toInt(), (image.bitmap!!.getHeight() * scaleFactor
                        ).toInt(), Bitmap.Config.ARGB_8888)

                    val canvas = Canvas(savedBitmap)
                    val sourceBitmap = image.bitmap!!
                    val sourceRect = Rect(0, 0, image.bitmap!!.getWidth(), image.bitmap!!.getHeight())
                    // The whole source is drawn into the whole destination with no Paint, so the
                    // image is scaled to fit exactly.
                    canvas.drawBitmap(sourceBitmap, sourceRect,
                        Rect(0, 0, savedBitmap.getWidth(), savedBitmap.getHeight()), null)

                    editorFragment.blurScaledImage =
                        CroppedBitmap(savedBitmap)

                    editorFragment.blurImageView!!
                        .setImage(editorFragment.blurScaledImage)

                    // The mask view accepts touches and passes them to PinchRotateListener for the
                    // fragment.
                    editorFragment.blurMaskView!!.setUserInteractionEnabled(true)

                    editorFragment.blurMaskView!!.setOnTouchListener(
                        PinchRotateListener(editorFragment))

                    val blurContext = editorFragment.requireContext()
                    val blurEditor = BlurEditorView(blurContext)

                    blurEditor.actionBar = ActionBarView(blurContext)
                    blurEditor.strengthSlider = RangeSliderView(blurContext)
                    blurEditor.strengthLabel = UILabel(blurContext)

                    blurEditor.prepareLayout()

                    // Two blur tools, circle and parallel; circle is the only one with the flag
                    // set and is the tool selected at start.
                    val circle = BlurTool("circle",
                        localizedString("Circle", "Circle"), true)
                    val parallelTitle = localizedString("Parallel", "Parallel")

                    blurEditor.setBlurTools(listOf(
                        circle,
                        BlurTool("parallel", parallelTitle, false)))
                    blurEditor.setCurrentBlurTool(circle)

                    // The tools bar is built from getBlurTools, so setBlurTools must run first.
                    val blurTools = blurEditor.getBlurTools()
                    blurEditor.setBlurToolsBar(BlurToolBar(
                        blurContext, blurTools))

                    blurEditor.getBlurToolsBar().setDelegate(blurEditor)

                    blurEditor.addSubview(blurEditor.strengthLabel)

                    blurEditor.addSubview(blurEditor.actionBar)

                    blurEditor.addSubview(blurEditor.strengthSlider)

                    d_2.x(blurEditor.strengthSlider)
                        .makeConstraints(ToolViewConstraints(27,
                            blurEditor, blurEditor))

                    // The Strength label's size is measured ahead of layout: the 14-point font is
                    // converted to pixels for a Paint, the text bounds are measured, then
                    // converted back to dp and passed to the label's constraints.
                    val large = WeightedLabel(14.0f, FontWeight.REGULAR)

                    val labelText = localizedString("Strength", "Strength")

                    val labelPaint = Paint()
                    labelPaint.textSize = large.size.toPx()

                    labelPaint.typeface = large.weight
                        .toTypeface()

                    val tempRect = Rect()

                    labelPaint.getTextBounds(labelText, 0,
                        labelText.length, tempRect)

                    val labelSize = FloatOffset(tempRect.width().toDp(), tempRect.height().toDp())

                    blurEditor.strengthLabel.setFont(large)

                    blurEditor.strengthLabel.setText(labelText)

                    d_2.x(blurEditor.strengthLabel)
                        .makeConstraints(
                            ToolViewConstraints(blurEditor,
                                blurEditor, labelSize, 18
                            )
                        )

                    val tint = ThemeDefaults.tintAccent
                    blurEditor.strengthLabel.setTextColor(tint)

                    d_2.x(blurEditor.actionBar)
                        .makeConstraints(
                            FolderActionHandler(14,
                                blurEditor))

                    // The blur tools bar is given a preferred width of 160 and becomes the action
                    // bar's accessory view.
                    blurEditor.getBlurToolsBar().setPreferredWidth(160.0f)

                    blurEditor.actionBar.setDelegate(blurEditor)

                    blurEditor.actionBar.getLabel().setText(localizedString("Blur",
                            "Blur"))

                    blurEditor.actionBar.setAccessoryView(blurEditor.getBlurToolsBar())

                    blurEditor.strengthSlider.setDelegate(blurEditor)

                    blurEditor.strengthSlider.setMaximumValue(100.0)

                    blurEditor.strengthSlider.setMinimumValue(0.0)

                    // The strength slider spans 0 to 100 and starts at the current tool's
                    // strength, with one handle.
                    blurEditor.strengthSlider.setValue(blurEditor.getCurrentBlurTool().strength)

                    blurEditor.strengthSlider.setLowHandleHidden(true)

                    blurEditor.setBackgroundUIColor(UiColor.background)

                    editorFragment.blurToolView = blurEditor

                    blurEditor.setDelegate(editorFragment)

                    // Shown with EditorActionTask(editorFragment, 7) as completion; the compare
                    // button is shown after.
                    editorFragment.showToolView(editorFragment.blurToolView!!, 135.0f,
                        completion = EditorActionTask(editorFragment, 7))

                    editorFragment.compareButton.setHidden(false)

                    val text = localizedString("Pinch to zoom blurred area",
                        "Pinch to zoom blurred area")

                    // The pinch hint banner is created only while hintView is null, so once the
                    // fragment holds one, later blur sessions do not build another.
                    if (editorFragment.hintView == null)
                    {
                        val position = editorFragment.contentView!!
                            .frame.size.width

                        // Banner height is 40; the status bar height is kept in a FloatRef so
                        // PanelLayoutAction and DelayedAnimationListener read the same shared
                        // value.
                        val normalHeight = 40.0f
                        // Holds the status bar height, shared with the layout and animation callbacks.
                        val location = Ref.FloatRef()
                        location.element = editorFragment.systemInsets!!.statusBarHeight()
                            .toDp()

                        // The banner's start frame lies fully above the content: with a status bar
                        // of 24 it has y of -64 and height 64, across the content width.
                        val targetBounds = CgRect(0,
                            0 - normalHeight - location.element, position, location.element + normalHeight)

                        val hintLayout = ConstraintLayout(editorFragment.requireContext())

                        hintLayout.prepareLayout()

                        editorFragment.hintView = hintLayout

                        hintLayout.frame = targetBounds

                        val pin = UILabel(editorFragment.requireContext())

                        editorFragment.contentView!!
                            .addSubview(editorFragment.hintView!!)

                        editorFragment.hintView!!.addSubview(pin)

                        d_2.x(pin)
                            .makeConstraints(SizedConstraintsAction(normalHeight, 7))

                        pin.setText(text)

                        pin.setGravity(Gravity.CENTER)

                        pin.setTextColor(tint)

                        editorFragment.hintView!!.setBackgroundUIColor(ThemeDefaults.hintBackground)

                        d_2.x(editorFragment.hintView!!)
                            .remakeConstraints(PanelLayoutAction(
                                position, normalHeight, location, 0))

                        // The banner starts shifted up by the status bar plus banner height in
                        // pixels, then animates to 0 over 500 ms; DelayedAnimationListener
                        // receives the banner height and the shared FloatRef.
                        editorFragment.hintView!!
                            .setTranslationY(-(location.element + normalHeight).toPx()
                                .toFloat())

                        editorFragment.hintView!!
                            .animate()
                            .setDuration(500L)
                            .translationY(0.0f)
                            .setListener(
                                DelayedAnimationListener(editorFragment,
                                   normalHeight, location))
                            .start()
                    }
                }
                "crop" ->
                {
                    // The crop editing view is built from the fragment's sourceImage, not
                    // displayImage, and shown as the editing view before the crop tool bar is
                    // built.
                    val context = editorFragment.sourceImage
                    val cropView = CropView2(
                        editorFragment.requireContext(), context)
                    editorFragment.cropView = cropView

                    cropView.setDelegate(editorFragment)

                    editorFragment.showEditingView(
                        editorFragment.cropView!!, 0.0f, 0.0f)

                    val crop = CropView(editorFragment.requireContext())

                    crop.toolsBar = CropToolsBar(editorFragment.requireContext())
                    crop.actionBar = ActionBarView(editorFragment.requireContext())
                    crop.angleSlider = RangeSliderView(editorFragment.requireContext())
                    crop.resetButton = UIButton(
                        editorFragment.requireContext(), ThemeMode.custom)

                    crop.prepareLayout()

                    crop.addSubview(crop.toolsBar)
                    crop.addSubview(crop.actionBar)
                    crop.addSubview(crop.angleSlider)

                    d_2.x(crop.angleSlider)
                        .makeConstraints(
                            MakerStepAction(crop,
                                crop, 0))

                    d_2.x(crop.actionBar)
                        .makeConstraints(
                            FolderActionHandler(19,
                                crop))

                    d_2.x(crop.toolsBar)
                        .makeConstraints(
                            MakerStepAction(crop,
                                crop, 1))

                    crop.resetButton.setPreferredWidth(100)

                    crop.angleSlider.setTintColor(UiColor.tintBackground)

                    // The angle slider spans -44 to 44 degrees, shows a degree reading, and starts
                    // at 0.
                    crop.angleSlider.setMaximumValue(44.0)

                    crop.angleSlider.setMinimumValue(-44.0)

                    crop.angleSlider.setShowDegree(true)

                    crop.angleSlider.setValue(0.0f)

                    crop.toolsBar.setDelegate(crop)

                    crop.actionBar.setDelegate(crop)

                    crop.angleSlider.setDelegate(crop)

                    crop.actionBar.getLabel().setText(localizedString("Crop & Rotate",
                            "Crop & Rotate"))

                    crop.resetButton.setTitle(localizedString("Reset", "Reset"))

                    // Reset taps go to ClickRouter(26, crop); the reset button has a preferred
                    // width of 100.
                    crop.resetButton.setOnClickListener(ClickRouter(26,
                        crop))

                    crop.resetButton.setTintColor(UiColor.tintPrimary)

                    // The crop bar is stored on the fragment before its delegate is set and before
                    // it is shown.
                    editorFragment.cropBar = crop

                    editorFragment.cropBar!!
                        .setDelegate(editorFragment)

                    editorFragment.showToolView(editorFragment.cropBar, 145.0f)
                }
                "text" ->
                {
                    val context = editorFragment.sourceImage

                    // The text tool shows the fragment's sourceImage in an interactive image view,
                    // with an overlay view passed alongside to showTextOverlay.
                    val textImageView = UIImageView(
                        editorFragment.requireContext(), context)
                    editorFragment.textImageView = textImageView

                    textImageView.setUserInteractionEnabled(true)

                    CgRect(0, 0, 100, 100)

                    editorFragment.textOverlayView = ImageOverlayView(
                        editorFragment.requireContext())

                    editorFragment.showTextOverlay(editorFragment.textImageView!!,
                        editorFragment.textOverlayView!!)

                    val textToolView = TextToolView(editorFragment.requireContext())

                    // A WatermarkPanel serves as the text tool's options view; both children get
                    // the text tool view as delegate.
                    textToolView.textOptionsView = WatermarkPanel(editorFragment.requireContext())
                    textToolView.actionBar = ActionBarView(editorFragment.requireContext())

                    textToolView.prepareLayout()

                    textToolView.addSubview(textToolView.textOptionsView)
                    textToolView.addSubview(textToolView.actionBar)

                    d_2.x(textToolView.actionBar)
                        .makeConstraints(
                            BeautifyEntryAction(10,
                                textToolView))

                    d_2.x(textToolView.textOptionsView)
                        .makeConstraints(
                            TextToolConstraints(9,
                                textToolView, textToolView))

                    textToolView.textOptionsView.setDelegate(textToolView)

                    textToolView.actionBar.setDelegate(textToolView)

                    textToolView.actionBar.getLabel().setText(localizedString("Text",
                            "Text"))

                    textToolView.setBackgroundUIColor(UiColor.background)

                    editorFragment.textToolView = textToolView

                    editorFragment.textToolView
                        .setDelegate(editorFragment)

                    // Shown with EditorActionTask(editorFragment, 4) as completion.
                    editorFragment.showToolView(editorFragment.textToolView, 146.0f,
                        completion = EditorActionTask(editorFragment, 4))
                }
                "beautify" ->
                {
                    // The filter engine is initialized before the beautify views and filters are
                    // built.
                    FilterEngine.ensureInitialized()

                    val context = editorFragment.requireContext()

                    val beautifyView = BeautifyView(context)

                    val toolsBar = BeautifyToolsBar(context)

                    toolsBar.collectionView =
                        UICollectionView(context,
                            ScrollBarType.none)

                    toolsBar.cellCache = HashMap()

                    toolsBar.prepareLayout()

                    FilterEngine.ensureInitialized()

                    // The tools bar lays out its cells horizontally in its own collection view,
                    // which uses the bar as both delegate and data source.
                    val layoutManager: UICollectionLinearLayoutManager = UICollectionViewFlowLayout()
                    layoutManager.orientation = RecyclerView.HORIZONTAL

                    toolsBar.collectionView.setLayoutManager(layoutManager)

                    toolsBar.addSubview(toolsBar.collectionView)

                    d_2.x(toolsBar.collectionView)
                        .makeConstraints(FolderActionHandler(4, toolsBar))

                    toolsBar.collectionView.setDelegate(toolsBar)

                    toolsBar.collectionView.setDataSource(toolsBar)

                    toolsBar.collectionView
                        .A0("PVPhotoEditorBeautifyToolCell",
                            CellType.Normal, BeautifyItemHolder::class.java)

                    toolsBar.collectionView.setBackgroundUIColor(UiColor.background)

                    beautifyView.toolsBar = toolsBar

                    beautifyView.actionBar =
                        ActionBarView(context)

                    beautifyView.intensitySlider =
                        RangeSliderView(context)

                    beautifyView.sliderContainer =
                        ViewFactory.makeContainer(context)

                    beautifyView.prepareLayout()

                    beautifyView.addSubview(beautifyView.toolsBar)

                    beautifyView.addSubview(beautifyView.actionBar)

                    beautifyView.addSubview(beautifyView.sliderContainer)

                    beautifyView.sliderContainer.addSubview(beautifyView.intensitySlider)

                    d_2.x(beautifyView.sliderContainer)
                        .makeConstraints(ToolMakerAction(beautifyView, 0))

                    d_2.x(beautifyView.intensitySlider)
                        .makeConstraints(ToolMakerAction(beautifyView, 1))

                    d_2.x(beautifyView.actionBar)
                        .makeConstraints(ToolMakerAction(beautifyView, 2))

                    // Original starts at intensity 1.0 and the rest at 0.5; tone uses SkinTone.png
                    // with the color lookup filter.
                    val original = BeautifyFilter("original", localizedString("Original", "Original"), "Original",
                        1.0f, null, null, false, null)

                    val smooth = BeautifyFilter("smooth", localizedString("Smooth", "Smooth"),
                        "YUCIHighPassSkinSmoothing", 0.5f, null, null, true, null)

                    val tone = BeautifyFilter("skinTone", localizedString("Tone", "Tone"),
                        "YUCIColorLookup", 0.5f, "SkinTone.png", null, true, null)

                    // Smooth and tone are built a second time for Auto, so the Auto tool and the
                    // single-filter tools hold separate filter objects.
                    val smooth2 = BeautifyFilter("smooth", localizedString("Smooth", "Smooth"),
                        "YUCIHighPassSkinSmoothing", 0.5f, null, null, true, null)

                    val tone2 = BeautifyFilter("skinTone", localizedString("Tone", "Tone"),
                        "YUCIColorLookup", 0.5f, "SkinTone.png", null, true, null)

                    val originalSource = ItemSource()
                    originalSource.items = listOf(original)

                    val autoSource = ItemSource()
                    autoSource.items = listOf(smooth2, tone2)

                    val smoothSource = ItemSource()
                    smoothSource.items = listOf(smooth)

                    val toneSource = ItemSource()
                    toneSource.items = listOf(tone)

                    // Four tools: Original, Auto, Smooth and Tone; only Auto has the third flag
                    // true, and only Original has the last flag false.
                    val original2 = BeautifyTool(
                        "original", localizedString("Original", "Original"),
                        false, originalSource,
                        false)

                    val auto2 = BeautifyTool(
                        "auto", localizedString("Auto", "Auto"),
                        true, autoSource,
                        true)

                    val smooth3 = BeautifyTool(
                        "smooth", localizedString("Smooth", "Smooth"),
                        false, smoothSource,
                        true)

                    val tone3 = BeautifyTool(
                        "tone", localizedString("Tone", "Tone"),
                        false, toneSource,
                        true
                    )

                    beautifyView.tools = listOf(
                        original2,
                        auto2,
                        smooth3,
                        tone3
                    )
                    val tools = beautifyView.tools

                    // Auto is the tool selected when the panel opens.
                    beautifyView.currentTool = auto2

                    beautifyView.toolsBar
                        .setBeautifyTools(tools)

                    beautifyView.toolsBar.setDelegate(beautifyView)

                    d_2.x(beautifyView.toolsBar)
                        .makeConstraints(
                            ToolViewConstraints(16,
                                beautifyView, beautifyView)
                        )

                    // A DeferredLayoutListener is registered on the beautify view for global
                    // layout after the tools bar constraints are set.
                    beautifyView.getViewTreeObserver()
                        .addOnGlobalLayoutListener(
                            DeferredLayoutListener(4,
                                beautifyView, beautifyView
                            )
                        )

                    beautifyView.actionBar.setDelegate(beautifyView)

                    beautifyView.actionBar.getLabel().setText(localizedString("Beautify",
                            "Beautify"))

                    beautifyView.intensitySlider.setDelegate(beautifyView)

                    beautifyView.intensitySlider.setMaximumValue(100.0)

                    beautifyView.intensitySlider.setMinimumValue(0.0)

                    // The slider shows the current tool's intensity on a 0 to 100 scale, so an
                    // intensity of 0.5 shows as 50.
                    beautifyView.intensitySlider.setValue(beautifyView.currentTool.intensity * 100)

                    beautifyView.intensitySlider.setLowHandleHidden(true)

                    beautifyView.sliderContainer.setBackgroundUIColor(ThemeDefaults.toolBackground)

                    editorFragment.beautifyView = beautifyView

                    beautifyView.setDelegate(editorFragment)

                    // The view is stored on the fragment before setImage, which reads it back
                    // through beautifyView!!.
                    editorFragment.beautifyView!!.setImage(editorFragment.displayImage)

                    // Shown with 180 and 45 as sizes and EditorActionTask(editorFragment, 5) as
                    // completion; the compare button is shown afterwards.
                    editorFragment.showToolView(editorFragment.beautifyView!!, 180.0f, 45.0f,
                        EditorActionTask(editorFragment, 5))

                    editorFragment.compareButton.setHidden(false)
                }
            }
        }
    }
}
