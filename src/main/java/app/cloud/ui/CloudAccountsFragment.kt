/*
 * Lists the user's linked cloud-storage sessions and the provider rows for adding one, and starts
 * a provider login when a row is tapped. onViewCreated builds a hidden waiting overlay, creates
 * the six menu items, observes the fetched accounts and fills listItems through rebuildMenuItems
 * before handing them to the collection view as one section. onItemClick either toggles the "add"
 * row and re-applies the rebuilt list, or checks the network, sets loggingIn, shows the overlay
 * and calls the provider config's login. The data-source overrides pick cell classes, header text
 * and bindings from the row types. loggingIn is shared state that stops further login taps and
 * makes isLocked return false.
 */
package app.cloud.ui

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.ContractObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import app.settings.DelayedAction
import alert2.AlertViewController
import collection.adapter.CollectionDataSource
import app.cells.FolderItemViewHolder
import app.cells.RemoveRowCell
import app.cells.SeparatorViewHolder
import app.cloud.callbacks.IndexedState
import app.payload.MiscUtils
import app.cloud.menu.CloudMenuItem
import app.cloud.menu.fetchCloudAccounts
import collection.CellHolder
import collectionkit.CellType
import collection.adapter.GridIndexPath
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import app.constraints.ConstraintAction
import app.passcode.PasscodeCallback
import app.cloud.drive.ResultRouter
import app.ui.CallbackDispatcher
import app.ui.DispatchTask
import app.ui.OrientationMode
import app.ui2.BaseViewController
import app.ui2.ViewHolderRecord
import app.ui2.ItemStyle
import app.ui2.LabelViewHolder
import app.ui3.AppScope
import app.ui3.CroppedBitmap
import app.ui3.FloatOffset
import app.ui3.FontWeight
import app.ui3.Insets2
import app.ui3.Localizer
import app.ui3.ThemedProgressBar
import app.ui3.UiColor
import app.ui3.WeightedLabel
import app.ui3.addSubview
import app.ui3.applyBackgroundColor
import app.ui3.clearList
import app.ui3.enableAutoLayout
import app.ui3.hasNetwork
import app.ui3.layer
import app.ui3.layoutMarginsGuide
import app.ui3.logAnalyticsEvent
import app.ui3.setInvisible
import app.ui3.sizeOfList
import app.ui3.toSafeString
import app.units.dp
import app.units.dpInt
import app.utils.StringUtils
import app.vault2.AlbumFetchedResults
import app.vault2.UserSession
import app.views.createLayout
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UILabel
import com.bumptech.glide.d_2
import com.google.android.gms.internal.measurement.t_2
import java.lang.ref.WeakReference

/**
 * Serves as the list's data source. The binding methods read rows from the items argument, but
 * onItemClick reads listItems by indexPath.item alone. That only lines up because the list is
 * always applied as the single section listOf(listItems).
 */
class CloudAccountsFragment : BaseViewController(), CollectionDataSource,
    PasscodeCallback {
    /** The base's list view, as the screen calls it. */
    fun collectionView(): UICollectionView = collectionView
    /** The account list's controller: DispatchTask 17 reloads it once the menu's diffed rows are applied. */
    fun getListController(): ListController = ListController { collectionView().reloadData() }
    /**
     * The four waiting* views form the login overlay: waitingView holds a card with the spinner
     * and title. They are lateinit and only assigned in onViewCreated, so reading them earlier
     * throws.
     */
    lateinit var waitingTitle: UILabel
    lateinit var waitingCardView: ConstraintLayout
    lateinit var waitingIndicator: ThemedProgressBar
    lateinit var waitingView: ConstraintLayout
    /**
     * Only this file's login paths set it, and only to true. While it is true, taps on provider
     * rows, the add row and sessions return early. The setter lets other code clear it.
     */
    @JvmField var loggingIn: Boolean = false
    fun getLoggingIn() = loggingIn
    fun setLoggingIn(value: Boolean) { loggingIn = value }
    /** The account screen's log (the login result marks its end). */
    @JvmField val logger: logging.Logger2 = logging.AppLogger.tag("CloudMainViewController")
    /**
     * Recomputed by each rebuildMenuItems call. INITIAL_ACCOUNT_COUNT (0) means "no accounts",
     * which changes both the row layout and the header text.
     */
    var accountCount: Int = 0
    /**
     * May be null when fetchCloudAccounts returns nothing. Only the list in its first item wrapper
     * is read as the sessions.
     */
    var accountList: AlbumFetchedResults? = null

    /**
     * Held weakly, so it does not keep its target alive. This file only exposes it.
     */
    @JvmField var fragmentRef: WeakReference<Any?>? = null
    fun getFragmentRef() = fragmentRef

    /** A new account is saved: the screen closes, then [completion] runs (as an existing account's login does). */
    fun onLoggedIn(animated: Boolean, result: Any?, completion: (() -> Unit)?) = dismiss(animated, result, completion)
    lateinit var homeBarButtonItem: ItemStyle

    /**
     * Created once in onViewCreated and reused on every rebuild. This keeps areItemsSame's
     * identity check matching them across list updates.
     */
    lateinit var menuItemAddCloudAccount: CloudMenuItem
    lateinit var menuItemDropBox: CloudMenuItem
    lateinit var menuItemGoogleDrive: CloudMenuItem
    lateinit var menuItemBox: CloudMenuItem
    lateinit var menuItemOneDrive: CloudMenuItem
    lateinit var menuItemBaidu: CloudMenuItem
    /**
     * Holds CloudMenuItem and UserSession rows in display order. rebuildMenuItems clears and
     * refills it in place.
     */
    val listItems = java.util.ArrayList<Any>()

    override fun preferredOrientation(): OrientationMode? {
        return OrientationMode.portrait
    }

    /**
     * Reports the screen as locked except while a login is in progress.
     */
    override fun isLocked(): Boolean {
        return !loggingIn
    }

    /**
     * Registering in init meets the AndroidX rule that result callers be registered before the
     * fragment reaches the created state. Results go to CallbackDispatcher(17, this).
     */
    init {
        registerForActivityResult(ContractObserver(3), CallbackDispatcher(17, this))
    }

    // Without accounts every provider is listed; otherwise the accounts come first, then the
    // "add" row and, while it is expanded, the providers that have no account yet.
    fun rebuildMenuItems() {
        listItems.clearList()
        this.accountCount = INITIAL_ACCOUNT_COUNT
        // The first wrapper must exist whenever accountList is non-null, since itemWrappers()[0]
        // is indexed without a size check.
        if (accountList != null && accountList!!.itemWrappers()[0]
                .listAt().sizeOfList() > 0
        ) {
            accountCount = accountList!!.itemWrappers()[0]
                .listAt().sizeOfList()
        }
        // With no accounts, the five providers are listed in the order GoogleDrive, OneDrive,
        // DropBox, Box, Baidu, and the add row is left out.
        if (this.accountCount == INITIAL_ACCOUNT_COUNT) {
            listItems.add(menuItemGoogleDrive)
            listItems.add(menuItemOneDrive)
            listItems.add(menuItemDropBox)
            listItems.add(menuItemBox)
            listItems.add(menuItemBaidu)
            return
        }
        var hasBox = false
        var hasGoogles = false
        var hasDropbox = false
        var hasOneDrive = false
        var hasBaidu = false
        // Each session is listed in fetched order and flags its provider slot. An account type
        // outside the five slots is still listed but flags nothing.
        for (session: UserSession in accountList!!.itemWrappers()[0]
            .listAt() as List<UserSession>) {
            val state = IndexedState(session.accountType.toInt())
            if (state == IndexedState.SLOT_ZERO) {
                hasDropbox = true
            } else if (state == IndexedState.SLOT_ONE) {
                hasBox = true
            } else if (state == IndexedState.SLOT_TWO) {
                hasGoogles = true
            } else if (state == IndexedState.SLOT_THREE) {
                hasOneDrive = true
            } else if (state == IndexedState.SLOT_FOUR) {
                hasBaidu = true
            }
            listItems.add(session)
        }
        // Two accounts of the same provider count twice toward the limit of 5, and from 5 on no
        // add row appears. Example: a Dropbox and a Box session with the add row expanded give the
        // two sessions, the add row, then GoogleDrive, OneDrive and Baidu, for 6 rows.
        if (accountCount < 5) {
            listItems.add(menuItemAddCloudAccount)
            if (menuItemAddCloudAccount.expanded) {
                if (!hasGoogles) {
                    listItems.add(menuItemGoogleDrive)
                }
                if (!hasOneDrive) {
                    listItems.add(menuItemOneDrive)
                }
                if (!hasDropbox) {
                    listItems.add(menuItemDropBox)
                }
                if (!hasBox) {
                    listItems.add(menuItemBox)
                }
                if (!hasBaidu) {
                    listItems.add(menuItemBaidu)
                }
            }
        }
    }

    override fun onEditModeChanged(editing: Boolean) {
    }

    override fun onViewCreated(
        contentLayout: ViewHolderRecord,
        ctx: Context,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(contentLayout, ctx, savedInstanceState)
        // The overlay hierarchy is contentLayout > waitingView > waitingCardView > spinner and
        // title. The card is a rounded, elevated surface on the background color.
        this.waitingIndicator = ThemedProgressBar(ctx, 0).apply { enableAutoLayout() }
        this.waitingView = ctx.createLayout()
        this.waitingCardView = ctx.createLayout()
        this.waitingTitle = UILabel(ctx)
        contentLayout.addSubview(waitingView)
        waitingView.addSubview(waitingCardView)
        waitingCardView.addSubview(waitingIndicator)
        waitingCardView.addSubview(waitingTitle)
        waitingCardView.applyBackgroundColor(UiColor.BACKGROUND)
        waitingCardView.layer().setCornerRadius(30f.dp)
        waitingCardView.elevation = 10f.dp
        d_2.x(waitingView).z(ConstraintAction(28))
        waitingTitle.apply {
            setFont(WeightedLabel(15f, FontWeight.SEMI_BOLD))
            setTextColor(UiColor.TEXT_PRIMARY)
            gravity = Gravity.CENTER
        }
        d_2.x(waitingCardView).z(ConstraintAction(29))
        d_2.x(waitingTitle).z(ViewAction(this, 0))
        d_2.x(waitingIndicator).z(FragmentAction(this, 0))
        // The overlay starts hidden; only the two login paths in onItemClick show it.
        waitingView.setInvisible(true)
        this.homeBarButtonItem = ItemStyle(R.drawable.shutdown, null, FragmentAction(this, 1)).apply {
            imageSize = FloatOffset(14f.dp, 14f.dp)
        }
        itemGroup.apply {
            addBarButtonItem(homeBarButtonItem)
        }.setTitle(Localizer.localize("Third Party Cloud"))
        // The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        // No observer is added when the fetch returns null.
        val results = AppScope.scope.fetchCloudAccounts()
        this.accountList = results
        if (results != null) {
            results.observe(viewLifecycleOwner, FragmentAction(this, 2))
        }
        Localizer.localize("Third Party Cloud")
        // The add row has no icon and no badge, and is the only expandable item. Its key "Add
        // Cloud Account" and the provider keys below must match the strings onItemClick compares
        // against.
        this.menuItemAddCloudAccount = CloudMenuItem(
            title = toSafeString("Add Account", "Add Account"),
            icon_res = 0,
            showBadge = false,
            key = "Add Cloud Account",
            tint = Localizer.primaryColor().withAlpha(0.8),
            expandable = true
        )
        this.menuItemDropBox = CloudMenuItem(
            title = "DropBox",
            icon_res = R.drawable.dropbox,
            showBadge = true,
            key = "DropBox",
            tint = null,
            expandable = false
        )
        this.menuItemGoogleDrive = CloudMenuItem(
            title = "GoogleDrive",
            icon_res = R.drawable.google_drive,
            showBadge = true,
            key = "GoogleDrive",
            tint = null,
            expandable = false
        )
        this.menuItemBox = CloudMenuItem(
            title = "Box",
            icon_res = R.drawable.box,
            showBadge = true,
            key = "Box",
            tint = null,
            expandable = false
        )
        this.menuItemOneDrive = CloudMenuItem(
            title = "OneDrive",
            icon_res = R.drawable.onedrive,
            showBadge = true,
            key = "OneDrive",
            tint = null,
            expandable = false
        )
        this.menuItemBaidu = CloudMenuItem(
            title = "Baidu",
            icon_res = R.drawable.baidu_pan,
            showBadge = true,
            key = "Baidu",
            tint = null,
            expandable = false
        )
        (collectionView().layoutManager as UICollectionViewFlowLayout).J = Insets2(
            0.dpInt,
            16.dpInt,
            0,
            16.dpInt
        )
        // Must run after all six menu items are assigned, because rebuildMenuItems adds these
        // lateinit items to the list.
        rebuildMenuItems()
        // Cell classes are registered under their class names, which are the identifiers
        // getCellClassName returns.
        collectionView().A0(
            RemoveRowCell::class.java.name,
            CellType.Normal,
            RemoveRowCell::class.java
        )
        collectionView().A0(
            FolderItemViewHolder::class.java.name,
            CellType.Normal,
            FolderItemViewHolder::class.java
        )
        collectionView().registerSupplementaryType(
            LabelViewHolder::class.java,
            "elementKindSectionHeader",
            LabelViewHolder::class.java.name
        )
        // The rows are wrapped as a single section, which is the layout onItemClick's index lookup
        // relies on.
        collectionView().J0(listOf(this.listItems), null)
    }

    /**
     * Observers use the view's lifecycle, not the fragment's.
     */
    override val observerOwner: LifecycleOwner? get() {
        return this.viewLifecycleOwner
    }

    override fun onItemClick(
        view: UICollectionView,
        indexPath: GridIndexPath,
        cellHolder: CellHolder
    ) {
        // Uses only indexPath.item; the section is ignored because there is just one.
        val item = listItems[indexPath.item]
        if (item is CloudMenuItem) {
            val menuItem = item
            val key = menuItem.key
            if (loggingIn) {
                return
            }
            // Toggling the add row rebuilds the list and re-applies it, so the missing providers
            // appear or disappear beneath it. DispatchTask(17, this) is passed along with the new
            // rows.
            if ("Add Cloud Account" == key) {
                if (menuItem.expanded) {
                    menuItem.expanded = false
                } else {
                    menuItem.expanded = true
                }
                rebuildMenuItems()
                collectionView().J0(listOf(listItems), DispatchTask(17, this))
                return
            }
            if ("DropBox" == key || "GoogleDrive" == key || "Box" == key || "OneDrive" == key || "Baidu" == key) {
                if ("DropBox" == key) {
                    logAnalyticsEvent("cloud_add_dropbox", null)
                } else if ("GoogleDrive" == key) {
                    logAnalyticsEvent("cloud_add_googledrive", null)
                } else if ("Box" == key) {
                    logAnalyticsEvent("cloud_add_box", null)
                } else if ("OneDrive" == key) {
                    logAnalyticsEvent("cloud_add_onedrive", null)
                } else {
                    logAnalyticsEvent("cloud_add_baidu", null)
                }
                // Offline, an alert with a failure icon is shown and no login state changes.
                if (!hasNetwork()) {
                    AlertViewController(
                        toSafeString("Network not available", "Network not available"),
                        null,
                        2
                    ).apply {
                        showFailureIcon()
                        show(this@CloudAccountsFragment, DelayedAction(this, 3))
                    }
                    return
                }
                // loggingIn is set before the overlay and the login call, so any tap that arrives
                // while the login runs returns early.
                loggingIn = true
                val message: String = Localizer.localize("Logging in ...")
                waitingTitle.apply { text = message }
                waitingView.setInvisible(false)
                // The key-to-slot mapping (DropBox 0, Box 1, GoogleDrive 2, OneDrive 3, Baidu 4)
                // must match the slots rebuildMenuItems and bindCell use. Anything else falls to
                // SLOT_FOUR.
                val indicator: IndexedState =
                    if ("DropBox" == key) IndexedState.SLOT_ZERO else if ("GoogleDrive" == key) IndexedState.SLOT_TWO else if ("Box" == key) IndexedState.SLOT_ONE else if ("OneDrive" == key) IndexedState.SLOT_THREE else IndexedState.SLOT_FOUR
                // The slot's raw value doubles as the request code handed to LoginCallback.
                val requestCode: Int = (indicator.rawValue as Number).toInt()
                // A null session asks the provider config to log in a new account rather than an
                // existing one.
                MiscUtils.toConfig(indicator).login(
                    null,
                    this,
                    LoginCallback(this, requestCode, indicator)
                )
                return
            }
        } else if (item is UserSession) {
            val existingUser = item
            // For saved sessions the network is checked before loggingIn, so an offline tap during
            // a login still shows the alert.
            if (!hasNetwork()) {
                AlertViewController(
                    toSafeString("Network not available", "Network not available"),
                    null,
                    2
                ).apply {
                    showFailureIcon()
                    show(this@CloudAccountsFragment, DelayedAction(this, 4))
                }
                return
            }
            if (loggingIn) {
                return
            }
            loggingIn = true
            val message: String = Localizer.localize("Logging in ...")
            waitingTitle.apply { text = message }
            waitingView.setInvisible(false)
            // The existing session is passed to its provider's login, and the result is routed
            // through ResultRouter.
            MiscUtils.toConfig(IndexedState(existingUser.accountType.toInt())).login(
                existingUser,
                this,
                ResultRouter(1, this, existingUser)
            )
        }
    }

    override fun getSectionHeaderSize(
        collectionView: UICollectionView,
        layoutManager: LayoutManager,
        section: Int,
        items: List<*>
    ): FloatOffset {
        // The header spans the layout-margin width and is 48dp tall.
        return FloatOffset(
            collectionView.layoutMarginsGuide().width,
            48f.dp
        )
    }

    override fun bindSectionHeader(
        collectionView: UICollectionView,
        kind: String,
        indexPath: GridIndexPath,
        items: List<*>,
        holder: CellHolder
    ) {
        StringUtils.applyHeader(collectionView, kind, indexPath, items, holder)
        val label: TextView = ((holder as LabelViewHolder)).label
        d_2.x(label).B(ViewAction(this, 3))

        // accountCount comes from the most recent rebuildMenuItems, so the header says "Add Cloud
        // Accounts" only when no accounts were found.
        if (accountCount == INITIAL_ACCOUNT_COUNT) {
            label.text = toSafeString("Add Cloud Accounts", "Add Cloud Accounts")
        } else {
            label.text = toSafeString("Cloud Accounts", "Cloud Accounts")
        }
    }

    /**
     * Every row has the same fixed height of 60dp.
     */
    override fun getItemHeight(indexPath: GridIndexPath): Float {
        return 60f.dp
    }

    override fun getCellClassName(
        collectionView: UICollectionView,
        indexPath: GridIndexPath,
        items: List<*>
    ): String? {
        // Menu items use FolderItemViewHolder and sessions use RemoveRowCell. Any other row type
        // falls to SeparatorViewHolder.
        val item: Any? = (items[indexPath.section] as List<Any?>)[indexPath.item]
        return if (item is CloudMenuItem) {
            FolderItemViewHolder::class.java.name
        } else if (item is UserSession) {
            RemoveRowCell::class.java.name
        } else {
            SeparatorViewHolder::class.java.name
        }
    }

    override fun areItemsSame(
        oldItem: Any,
        newItem: Any,
        collectionView: UICollectionView
    ): Boolean {
        // Identity comparison works for menu items because the same instances are reused; sessions
        // match only if the observed results keep the same objects.
        return oldItem === newItem
    }

    override fun areContentsSame(
        oldItem: Any?,
        newItem: Any?,
        collectionView: UICollectionView
    ): Boolean {
        // Always reporting changed contents means every row that stays in the list is rebound on
        // each apply, which refreshes the add row's disclosure rotation.
        return false
    }

    override fun bindCell(
        collectionView: UICollectionView,
        indexPath: GridIndexPath,
        items: List<*>,
        holder: collection.CellHolder
    ) {
        val item: Any? = (items[indexPath.section] as List<*>)[indexPath.item]
        if (item is CloudMenuItem) {
            val folderItemVH = holder as FolderItemViewHolder
            val redBrick = folderItemVH.addLabel
            val thumbnail = folderItemVH.thumbnailView2
            val label = folderItemVH.nameLabel
            val disclosureImageView = folderItemVH.disclosureImageView
            val menuItem = item
            val icon = menuItem.icon_res
            val tint = menuItem.tint
            label.text = menuItem.title
            // A tinted item (only the add row here) gets its icon as a tinted bitmap. Untinted
            // items take the other path.
            if (tint != null) {
                thumbnail.apply {
                    setImage(CroppedBitmap(icon))
                    setTintColor(tint)
                }
            } else {
                t_2.q(icon, thumbnail)
            }
            if (menuItem.showBadge) {
                redBrick.apply { setInvisible(false) }
            } else {
                redBrick.apply { setInvisible(true) }
            }
            // The disclosure arrow is shown only for expandable items. It is rotated 90 degrees
            // when expanded and 0 when collapsed, so its look follows the add row's expanded flag.
            if (menuItem.expandable) {
                d_2.x(label).B(ToolbarLayoutAction(folderItemVH, 0))
                disclosureImageView.apply {
                    setTintColor(tint)
                }
                if (menuItem.expanded) {
                    disclosureImageView.rotation = 90f
                } else {
                    disclosureImageView.rotation = 0f
                }
                disclosureImageView.setInvisible(false)
                return
            } else {
                d_2.x(label).B(ToolbarLayoutAction(folderItemVH, 1))
            }
            disclosureImageView.setInvisible(true)
            return
        }

        if (item is UserSession) {
            val removeRowCellVH = holder as RemoveRowCell
            val titleLabel = removeRowCellVH.titleLabel
            val user = item
            titleLabel.text = user.userName
            removeRowCellVH.detailLabel.text = user.userLogin
            // Uses the same slot-to-provider mapping as onItemClick. An unknown type gets a null
            // image.
            val indexState = IndexedState(user.accountType.toInt())
            val iconRes: Int? = when {
                indexState == IndexedState.SLOT_ZERO -> R.drawable.dropbox
                indexState == IndexedState.SLOT_ONE -> R.drawable.box
                indexState == IndexedState.SLOT_TWO -> R.drawable.google_drive
                indexState == IndexedState.SLOT_THREE -> R.drawable.onedrive
                indexState == IndexedState.SLOT_FOUR -> R.drawable.baidu_pan
                else -> null
            }
            removeRowCellVH.icon.apply {
                setImage(iconRes?.let { CroppedBitmap(it) })
            }
            // The cell keeps its session and a weak reference to this screen, so it does not hold
            // the screen alive.
            removeRowCellVH.dataModel = user
            removeRowCellVH.ownerRef = WeakReference(this@CloudAccountsFragment)
        }
    }

    companion object {
        /**
         * Sentinel account count that means "no accounts found"; both rebuildMenuItems and
         * bindSectionHeader compare against it.
         */
        const val INITIAL_ACCOUNT_COUNT = 0
        /** The decompiled callers' unused copy of the screen's first state. */
        const val DEFAULT_STATE = 0
    }
}

/** Reloads a list (the account screen's, after its rows changed). */
fun interface ListController { fun reload() }
