/*
 * Dispatches the album screen's callbacks through one Function1 whose kind selects the behaviour,
 * with every branch acting on the owning AlbumFragment. Some kinds create further instances of
 * this class as nested callbacks. Kind 0 lays out the section filter bar with kind 9, kind 1
 * observes fetched results with kinds 12 and 13, and kind 6 offers an upgrade through kind 11. The
 * value argument is cast to whatever the kind expects, such as a ConstraintMaker, View, List,
 * fetched results or VaultAlbum, so a value of the wrong type throws ClassCastException.
 */
package app.album2

import anchor.AnchorSide
import android.view.View
import app.ui2.ToolbarFragment
import app.vault.VaultBloc
import app.billing.BuildInfo
import callbacks.ButtonCallback
import app.camera.CameraLauncherFragment
import com.bumptech.glide.d_2
import comparators.ItemComparator
import database.FileAlbumFetchedResults
import app.vault2.VaultAlbum
import alert2.AlertViewController
import alert2.ButtonConfig
import alert2.ButtonVariant
import app.photo.util.AppFlags
import app.ui.ConstraintMaker
import app.ui.TransitionFragment
import app.ui.TransitionType
import app.util.MathUtils
import app.settings.AlbumSectionOrder
import app.ui.ViewConstraint
import purchase.AlternatePurchaseFragment
import purchase.PurchaseFragment
import app.prefs.AppPrefs
import app.sortoptions.TitleStyle
import app.sortoptions.FileSortOrder
import app.album2.MoveBatchTask
import app.ui3.AppScope
import app.ui3.Localizer
import app.ui3.ViewExtensions
import util.localizedWithDefault
import app.ui3.sizeOfSet

// Each kind is a separate callback of the album screen.
class ScreenActionFunction(
    val owner: AlbumFragment,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        var i: Int = 0
        val b = owner
        when (kind) {
            0 -> {
                d_2.x(b.sectionFilterBar).makeConstraints(ScreenActionFunction(b, 9))
                // A null sortOption falls back to TitleStyle.default before the bar is shown.
                b.sectionFilterBar.setSortOption(b.sortOption ?: TitleStyle.default)
                val filterBar = b.sectionFilterBar
                filterBar.collectionView.J0(filterBar.buildSectionItems(), null)
                ViewExtensions.setHidden(b.sectionFilterBackground, false)
                ViewExtensions.setHidden(b.sectionFilterBar, false)
                return
            }
            1 -> {
                val result = value as FileAlbumFetchedResults<*>
                // Sort mapping: FILE_NAME_ASC gives TYPE_FIRST, FILE_NAME_DESC gives TYPE_SECOND,
                // and any other option, including null, gives TYPE_FIFTH, because sortOrder2
                // overrides sortOrder only in the descending case.
                val sortOrder: FileSortOrder = if (b.sortOption == TitleStyle.FILE_NAME_ASC) {
                    FileSortOrder.TYPE_FIRST
                } else {
                    FileSortOrder.TYPE_FIFTH
                }
                val sortOrder2: FileSortOrder = if (b.sortOption == TitleStyle.FILE_NAME_DESC) {
                    FileSortOrder.TYPE_SECOND
                } else {
                    sortOrder
                }
                val serviceScope = AppScope.scope
                // album must already be set, because the !! throws NullPointerException before any
                // observer is attached.
                val adbName = b.album!!.albumId
                b.assetsLiveData = VaultBloc.createAssetsLiveData(serviceScope, adbName, b.album, null, null, sortOrder2, 104)
                b.albumResults = result as FileAlbumFetchedResults<Any>
                // Both observers are bound to the view lifecycle owner. The fetched results feed
                // applyItems through kind 12, and the assets stream reloads the collection through
                // kind 13, which does the same work as kind 2.
                result.observe(b.viewLifecycleOwner, ScreenActionFunction(b, 12))
                b.assetsLiveData?.observe(b.viewLifecycleOwner, ScreenActionFunction(b, 13))
                return
            }
            2 -> {
                val list = value as List<*>
                b.prepareForReload()
                val collectionView = b.getAlbumCollectionView()
                collectionView.J0(list, null)
                return
            }
            3 -> {
                b.albumActions?.primaryAction()
                return
            }
            4 -> {
                b.albumActions?.secondaryAction()
                return
            }
            5 -> {
                val button = value as View
                val location = IntArray(2)
                button.getLocationInWindow(location)
                val defaultOffset = CameraLauncherFragment.DEFAULT_OFFSET
                // The anchor is the button's horizontal centre and top edge in window coordinates,
                // converted to points; a button at x 100 with width 40 gives x 120 before
                // conversion.
                val x = MathUtils.toPoints(location[0] + (button.width / 2))
                val y = MathUtils.toPoints(location[1])
                val from = ViewConstraint.create(x, y, AnchorSide.BOTTOM, b.album, 16)
                TransitionFragment.presentFragment(b, from, TransitionType.Fade, null, null, 58)
                return
            }
            6 -> {
                val album = b.album
                // i counts the current album's ancestors, or is 0 when no album is set.
                i = if (album != null) album.getAncestors().size else 0
                // Deeper album nesting is a premium feature.
                if (i + 1 + 1 < 3 || AppFlags.isPremiumUnlocked()) {
                    b.albumActions?.addAlbum()
                } else {
                    val title = localizedWithDefault("Get Pro", "Get Pro")
                    val message = Localizer.localized("This is a premium feature, please upgrade to Pro.")
                    val builder = AlertViewController(title, message)
                    // Get Pro reuses this class with kind 11 to present the purchase screen.
                    builder.addAction(ButtonConfig(localizedWithDefault("Get Pro", "Get Pro"), ButtonVariant.PRO, true, ScreenActionFunction(b, 11)))
                    builder.addAction(ButtonConfig(localizedWithDefault("Cancel", "Cancel"), ButtonVariant.CANCEL, true, ButtonCallback(7)))
                    builder.present(b, null)
                }
                return
            }
            7 -> {
                val make = value as ConstraintMaker
                make.left.equalToSuperview()
                make.right.equalToSuperview()
                make.top.equalToView(b.safeAreaInsetsView)
                make.bottom.equalToView(b.safeAreaInsetsView)
                return
            }
            8 -> {
                val make = value as ConstraintMaker
                make.top.equalToItem(d_2.x(b.statusBarView).bottomEdge)
                make.bottom.equalToSuperview()
                make.left.equalToSuperview()
                make.right.equalToSuperview()
                return
            }
            9 -> {
                val make = value as ConstraintMaker
                make.height.equalToValue(MathUtils.toPixels(260.0f))
                make.width.equalToValue(b.sectionFilterBar.preferredWidth())
                // The top is offset by the navigation bar's top safe-area inset, so the bar starts
                // below that inset.
                make.top.equalToSuperview().offset(b.navigationBarView.safeAreaInsets.top)
                make.centerX.alignToSuperview()
                return
            }
            10 -> {
                val make = value as ConstraintMaker
                val bottom = make.bottom
                val top = make.top
                make.left.equalToSuperview()
                make.right.equalToSuperview()
                // With the safe-area view hidden, both ends are tied to the navigation bar view.
                // Otherwise the child album section order decides: with assets first the region
                // ends at the safe-area view's top edge, and in the other case it starts at that
                // view's bottom edge.
                if (ViewExtensions.isHidden(b.safeAreaInsetsView)) {
                    top.equalToView(b.navigationBarView)
                    bottom.equalToView(b.navigationBarView)
                } else {
                    if (AppPrefs.getChildAlbumSectionOrder() == AlbumSectionOrder.assetsFirst) {
                        top.equalToView(b.navigationBarView)
                        bottom.equalToItem(d_2.x(b.safeAreaInsetsView).topEdge)
                    } else {
                        top.equalToItem(d_2.x(b.safeAreaInsetsView).bottomEdge)
                        bottom.equalToView(b.navigationBarView)
                    }
                }
                return
            }
            11 -> {
                // One specific build channel gets AlternatePurchaseFragment and every other
                // channel gets PurchaseFragment; both open with the navigation bar hidden at
                // first.
                val vc: ToolbarFragment = if ("AliWei" == BuildInfo.channel) AlternatePurchaseFragment() else PurchaseFragment()
                vc.initialNavBarVisible = false
                TransitionFragment.presentFragment(b, vc, null, null, null, 60)
                return
            }
            12 -> {
                val list = value as List<*>
                b.applyItems(list, null)
                return
            }
            13 -> {
                val list = value as List<*>
                b.prepareForReload()
                val collectionView = b.getAlbumCollectionView()
                collectionView.J0(list, null)
                return
            }
            14 -> {
                val adbName = b.selectedAlbums
                val album = value as VaultAlbum?
                val canMove = album != null || sizeOfSet(adbName) == 0
                if (canMove) {
                    val builder = AlertViewController()
                    // Selected items are sorted with ItemComparator(12) before being handed to the
                    // move tasks.
                    val map = b.selectedItems.toList().sortedWith(ItemComparator(12))
                    val size = sizeOfSet(adbName) + map.size
                    if (size != 0) {
                        val arrayList = adbName.toList()
                        val size2 = arrayList.size + map.size
                        val title = localizedWithDefault("Moving ...", "Moving ...")
                        builder.setTitleText(title)
                        // The progress text starts at zero of the combined total; e.g. 2 albums
                        // and 3 items show "0 / 5".
                        builder.setMessageText("0 / $size2")
                        builder.showProgress()
                        builder.setProgress(0)
                        builder.hideActions()
                        val adbAlbumsToMove = arrayList
                        // When albums are selected, a MoveTaskRunner is given a MoveBatchTask that
                        // carries both albums and items. Moves of items alone go straight to
                        // MoveItemsTask.
                        if (arrayList.size > 0) {
                            if (album != null) {
                                val secondTask = MoveBatchTask(size2, 1, builder, map, adbAlbumsToMove, b, album)
                                val runner = MoveTaskRunner(b, album, builder, size2, secondTask, 0)
                                builder.present(b, runner)
                            }
                        } else {
                            builder.present(b, MoveItemsTask(size2, 0, builder, arrayList, map, b, album))
                        }
                    }
                }
                return
            }
            15 -> {
                // The selection is cleared before the toolbar and title are refreshed, so they are
                // rebuilt only after the selection is empty.
                b.setSelectionMode(false)
                b.clearSelection()
                b.updateToolbar()
                b.toolbar().refresh()
                b.updateTitle()
                return
            }
            16 -> {
                b.onLeadingButtonClick()
                return
            }
            else -> {
                b.onTrailingButtonClick()
                return
            }
        }
    }
}
