/*
 * Shows the progress of one cloud upload or download session on a portrait screen, and lets the
 * user stop it or leave once it is done. onViewCreated builds the layout and then shows a
 * preparing alert that leads to showPrepared. For uploads this adds an account header with the
 * provider icon, login and storage usage, followed by a progress header, the task list, and a
 * completion view that sits beneath the list. showPrepared counts the files, hands copies of the
 * session's four task lists to publishTasks and starts the session. updateItems takes the failed,
 * active, queued and finished lists, rebuilds the sections and the counters, and swaps the list
 * for a summary once every file is finished. The header and cell binders rebuild each section's
 * list from the same three item fields, so those fields and sectionLists must come from one
 * updateItems call.
 */
package app.cloud.ui

import app.cloud.drive.MultiActionLambda
import alert2.AlertViewController
import alert2.ButtonConfig
import alert2.ButtonVariant
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import base.OrientationMode
import app.cloud.callbacks.IndexedState
import cloud.rallalin.Cloud3rdTaskSession2
import cloud.rallalin.Cloud3rdUploadTaskSession
import cloud.rallalin.CloudTaskBase
import cloudtask.TransferViewDelegate
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIImageView
import cn.evnemex.pv.utilities.UILabel
import cn.evnemex.pv.utilities.UIView
import collection.CellHolder
import collectionkit.CellType
import collection.adapter.GridIndexPath
import com.bumptech.glide.snp
import dimens.scaleFloat
import dimens.scaleInt
import app.ui2.BaseViewController
import app.ui2.ItemStyle
import app.ui2.ViewHolderRecord
import app.cells.HintCell
import app.cells.UploadProgressCell
import app.ui3.ActionButton
import uikit.Async
import app.ui3.CircularProgressView
import app.ui3.CroppedBitmap
import app.ui3.BlockingDispatcher
import app.ui3.FloatOffset
import app.ui3.FontWeight
import app.ui3.Insets2
import app.ui3.Level2
import app.ui3.Localizer
import app.ui3.SelectionScope
import app.ui3.StorageType
import app.ui3.ThemeMode
import app.ui3.UiColor
import app.ui3.WeightedLabel
import app.ui3.addViewDetached
import uikit.backgroundTint
import uikit.bounds
import app.ui3.bringToFront
import app.ui3.clearList
import app.ui3.formatFileSize
import androidx.core.view.isInvisible
import uikit.launch
import app.ui3.layer
import app.ui3.sizeOfList
import java.lang.ref.WeakReference
import app.ui.MultiActionTask

/**
 * The transfer screen's controller, and also its list's delegate: it supplies section headers,
 * cell binding and sizes for the session's tasks. userID is taken but not stored.
 */
class CloudTransferFragment(@JvmField val session: Cloud3rdTaskSession2, val cloudProvider: IndexedState, userID: String, val userLogin: String): BaseViewController(), TransferViewDelegate {
    /** The base's list view, as the screen calls it. */
    fun collectionView(): UICollectionView = collectionView
    fun getSession() = session

    /**
     * This is the progress header (the count label over the bar), not the upload-only account
     * header that onViewCreated builds locally. It is created on first access, which needs a
     * context, so it must not be read before the fragment is attached.
     */
    private val headerViewLazy: Lazy<UIView> = lazy { UIView(requireContext()) }
    val headerView: UIView get() = headerViewLazy.value
    /**
     * Set in onViewCreated for every session but placed on screen only for uploads.
     */
    lateinit var accountSizeBar: CircularProgressView
    /**
     * Created lazily on first access. It stays invisible until showPrepared runs.
     */
    private val progressBarLazy = lazy { CircularProgressView(requireContext()) }
    val progressBar: CircularProgressView get() = progressBarLazy.value
    val percentLabelLazy = lazy { UILabel(requireContext()) }
    val statusLabelLazy = lazy { UILabel(requireContext()) }
    val statusLabel: UILabel get() = statusLabelLazy.value
    /**
     * Set in onViewCreated and placed only in the upload header. It is the label that the usage
     * line writes to.
     */
    lateinit var usageLabel: UILabel
    // one section per non-empty list: failed, in progress, waiting
    val sectionLists = ArrayList<List<CloudTaskBase>>()
    /**
     * This is the denominator for the bar and the "n/total" label. It is fixed once in
     * showPrepared as queued plus finished counts, so tasks that are active or failed at that
     * moment are not counted.
     */
    var totalFiles = 0
    /**
     * These three are the lists from the last updateItems call. The binders derive section numbers
     * from their emptiness, so they must match what sectionLists was built from.
     */
    var queuedItems = emptyList<CloudTaskBase>()
    var activeItems = emptyList<CloudTaskBase>()
    var failedItems = emptyList<CloudTaskBase>()
    /**
     * This is the finished count last seen by updateItems. A change in the count triggers a fresh
     * usage load for uploads.
     */
    var knownCloudCount = 0

    /** The drive's storage (total, used) on the usage line and bar: SuspendWork 6 shows it ("x of y used", the used share). */
    fun showUsage(usage: app.cloud.drive.LongPair) {
        // MainScope launches on the main dispatcher, so the label and bar are updated there even
        // when this is called from background work.
        kotlinx.coroutines.MainScope().launch(block = renralix.SuspendWork(this, formatFileSize(usage.second, StorageType.file), formatFileSize(usage.first, StorageType.file), usage, null, 6) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    override fun preferredOrientation(): OrientationMode {
        return OrientationMode.portrait
    }

    override fun onViewCreated(
        c: ViewHolderRecord, context: Context,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(c, context, savedInstanceState)
        // The screen is kept awake while transfers run, and onDestroy turns this off again.
        c.keepScreenOn = true
        usageLabel = UILabel(context)
        accountSizeBar = CircularProgressView(context)

        // The bar's shutdown item goes through confirmStop, the same path as the back button.
        itemGroup.setItem(ItemStyle(R.drawable.shutdown) {
            this.confirmStop()
        }.apply {
            image = FloatOffset(14, 14)
        })
        val isUploadSession = session is Cloud3rdUploadTaskSession
        itemGroup.setTitle(Localizer.localize(if (isUploadSession) "Uploading" else "Downloading"))
        this.navigationBar().setBackgroundColor(Localizer.backgroundColor)

        val header = UIView(context)
        c.backgroundTint = Localizer.surfaceColor

        // Only uploads get the account header. Downloads leave the local header unattached, and
        // the later constraints branch on the same flag.
        if (isUploadSession) {
            c.addViewDetached(header)
            header.snp.makeConstraints {
                it.top.equalTo(navigationBar().snp.bottom); it.left.right.equalTo(c) // below the bar (the bar sits in c)
            }
            header.backgroundTint = Localizer.backgroundColor

            // The provider slot picks the logo. Any other slot falls back to CroppedBitmap(0).
            val icon = when (cloudProvider) {
                IndexedState.SLOT_ZERO -> CroppedBitmap(R.drawable.dropbox)
                IndexedState.SLOT_ONE -> CroppedBitmap(R.drawable.box)
                IndexedState.SLOT_TWO -> CroppedBitmap(R.drawable.google_drive)
                IndexedState.SLOT_THREE -> CroppedBitmap(R.drawable.onedrive)
                IndexedState.SLOT_FOUR -> CroppedBitmap(R.drawable.baidu_pan)
                else -> CroppedBitmap(0)
            }
            val image = UIImageView(context, icon)
            header.addViewDetached(image)
            image.snp.makeConstraints {
                it.centerX.equalToSuperview()
                it.top.equalToSuperview()
            }

            val title = UILabel(context)
            header.addViewDetached(title)
            title.snp.makeConstraints {
                it.top.equalTo(image.snp.bottom)
                it.centerX.equalToSuperview()
            }
            title.text = userLogin
            title.font = WeightedLabel(17.0f.scaleFloat(), FontWeight.SEMI_BOLD)

            header.addViewDetached(accountSizeBar)
            accountSizeBar.snp.makeConstraints {
                it.top.equalTo(title.snp.bottom)
                it.centerX.equalToSuperview()
                it.width.equalTo(200); it.height.equalTo(3) // a thin bar (its corners are 1.5 round)
            }
            accountSizeBar.trackTintColor = UiColor("#E7E7E7")
            accountSizeBar.progressTintColors = listOf(Localizer.colorResource(R.color.colorAccent))
            accountSizeBar.progress = 0
            accountSizeBar.layer.cornerRadius = 1.5f.scaleFloat()

            header.addViewDetached(usageLabel)
            usageLabel.snp.makeConstraints {
                it.top.equalTo(accountSizeBar.snp.bottom)
                it.centerX.equalToSuperview()
                it.bottom.equalToSuperview()
                it.height.equalTo(-2) // its text's height: the header is as high as its content
            }
            usageLabel.font = WeightedLabel(13.0f.scaleFloat(), FontWeight.REGULAR)
        }

        // The OK button is pinned to the bottom of the screen. The completion view ends at its
        // top.
        val doneButton = ActionButton(context, ThemeMode.custom)
        c.addViewDetached(doneButton)
        doneButton.snp.makeConstraints {
            it.bottom.equalTo(c)
            it.centerX.equalTo(c)
            it.width.equalTo(124); it.height.equalTo(40) // a pill button's size (its corners are 20 round), as the landing page's
        }
        doneButton.backgroundTint = Localizer.colorResource(R.color.colorAccent)
        doneButton.setTitleColor(UiColor.white)
        doneButton.layer.cornerRadius = 20.0f.scaleFloat()
        doneButton.setTitle(Localizer.localize("OK"))
        doneButton.setOnClickListener { dismissWithResult() }

        // The completion view holds the done icon, the success title and the summary text. It is
        // added before the list is brought to the front, so it stays covered until updateItems
        // hides the list and the progress header.
        val completeView = UIView(context)
        val completeLabel = UILabel(context)
        val iconView = UIImageView(context)
        c.addViewDetached(completeView)
        completeView.addViewDetached(completeLabel)
        completeView.addViewDetached(iconView)
        completeView.addViewDetached(statusLabel)

        iconView.contentMode = Level2.MEDIUM
        iconView.image = CroppedBitmap(R.drawable.ic_tag_edit_finish)
        iconView.snp.makeConstraints {
            it.top.equalToSuperview()
            it.centerX.equalToSuperview()
        }

        completeLabel.font = WeightedLabel(17.0f.scaleFloat(), FontWeight.SEMI_BOLD)
        completeLabel.snp.makeConstraints {
            it.top.equalTo(iconView.snp.bottom)
            it.centerX.equalToSuperview()
        }
        completeLabel.text = Localizer.localize(if (isUploadSession) "Uploaded successfully" else "Downloaded successfully")

        statusLabel.font = WeightedLabel(13.0f.scaleFloat(), FontWeight.REGULAR)
        statusLabel.snp.makeConstraints {
            it.top.equalTo(iconView.snp.bottom)
            it.left.right.bottom.equalToSuperview()
        }
        statusLabel.numberOfLines = 0
        statusLabel.gravity = Gravity.CENTER // centred down its frame too, as UILabel's own gravity: the frame starts level with the title

        completeView.snp.makeConstraints {
            it.top.equalTo(if (isUploadSession) header.snp.bottom else navigationBar().snp.bottom) // a download has no header on the screen: below the bar
            it.left.right.equalTo(c)
            it.bottom.equalTo(doneButton.snp.top)
        }

        // For uploads, the drive's usage is loaded once on the blocking dispatcher, off the main
        // thread. updateItems reloads it whenever the finished count changes.
        if (isUploadSession) {
            val cloudService = session.cloudService
            Async.launch(BlockingDispatcher.shared) {
                cloudService.loadUsage(this@CloudTransferFragment)
            }
        }

        // The bar is hidden until showPrepared, so no empty bar shows during preparation.
        progressBar.isInvisible = true
        progressBar.trackTintColor = UiColor("#E7E7E7")
        progressBar.progressTintColors = listOf(Localizer.colorResource(R.color.colorAccent))
        progressBar.progress = 0

        c.addViewDetached(this.headerView)
        // For uploads, the progress header is a rounded card under the account header. For
        // downloads, it spans the screen under the navigation bar.
        if (isUploadSession) {
            headerView.snp.makeConstraints {
                it.top.equalTo(header.snp.bottom)
                it.left.right.equalTo(header)
            }
            headerView.backgroundTint = UiColor.cardBackground
            headerView.layer.cornerRadius = 10.0f.scaleFloat()
        } else {
            headerView.snp.makeConstraints {
                it.top.equalTo(navigationBar().snp.bottom); it.left.right.equalTo(c)
            }
            headerView.backgroundTint = Localizer.backgroundColor
        }

        headerView.addViewDetached(percentLabelLazy.value)
        headerView.addViewDetached(this.progressBar)
        percentLabelLazy.value.snp.makeConstraints {
            it.top.equalToSuperview()
            it.centerX.equalToSuperview()
        }
        progressBar.snp.makeConstraints {
            it.top.equalTo(percentLabelLazy.value.snp.bottom)
            it.left.right.bottom.equalToSuperview()
            it.height.equalTo(3)
        }
        progressBar.layer.cornerRadius = 1.5f.scaleFloat()
        percentLabelLazy.value.font = WeightedLabel(17.0f.scaleFloat(), FontWeight.REGULAR)

        // The list is raised above the completion view and given the space below the progress
        // header.
        c.bringToFront(collectionView())
        collectionView().snp.remakeConstraints {
            it.top.equalTo(headerView.snp.bottom)
            it.left.right.bottom.equalToSuperview()
        }
        // The class name is used as the reuse identifier for both the row cell and the section
        // header.
        collectionView().registerCell(UploadProgressCell::class.java.name, CellType.Normal, UploadProgressCell::class.java)
        collectionView().registerSupplementaryView(HintCell::class.java, "elementKindSectionHeader", HintCell::class.java.name)
        // The session holds this screen only weakly, so it does not keep a closed fragment alive.
        session.ownerRef = WeakReference(this)

        val preparingAlertView = AlertViewController(Localizer.localize("Preparing..."))
        // Once shown, the alert starts the session's preparation (MultiActionTask 27: the session registers its
        // error handler, the alert gets its Cancel); CloudErrorHandler closes it and calls showPrepared.
        preparingAlertView.presentFade(this, MultiActionTask(27, this, preparingAlertView))

        (collectionView().layoutManager as UICollectionViewFlowLayout).sectionInset = Insets2(0, 16.scaleInt(), 0, 16.scaleInt())
    }

    /** The session is prepared: its lists are shown and counted. */
    fun showPrepared() {
        // The sections are set from sectionLists, which stays empty until updateItems fills it.
        run {
            collectionView().setSections(sectionLists, null)
            progressBar.isInvisible = false
            // Example: 10 queued and 2 already finished give totalFiles 12.
            totalFiles = session.queuedTasks.sizeOfList + session.finishedTasks.sizeOfList
            // The four lists are cloned here, before the background launch, so publishTasks gets
            // this moment's lists. startTask is called right after the launch call.
            val failed = session.failedTasks.clone() as List<CloudTaskBase>
            val active = session.activeTasks.clone() as List<CloudTaskBase>
            val queued = session.queuedTasks.clone() as List<CloudTaskBase>
            val finished = session.finishedTasks.clone() as List<CloudTaskBase>
            Async.launch(BlockingDispatcher.shared) {
                session.publishTasks(failed, active, queued, finished)
            }
        }
        session.startTask()
    }

    /**
     * Rebuilds the sections in a fixed order: failed, then in progress, then waiting. Each is
     * included only when non-empty, and finished tasks never get a section. The three fields are
     * stored alongside, so the binders can map a section number back to its list.
     */
    fun updateItems(failed: List<CloudTaskBase>, active: List<CloudTaskBase>, queued: List<CloudTaskBase>, finished: List<CloudTaskBase>) {
        val sections = sectionLists
        sections.clearList()
        failedItems = failed
        if (failed.size > 0) {
            sections.add(failed)
        }
        activeItems = active
        if (active.size > 0) {
            sections.add(active)
        }
        queuedItems = queued
        if (queued.size > 0) {
            sections.add(queued)
        }
        collectionView().setSections(sections, null)

        // The full reload is launched separately, after the sections have been set.
        SelectionScope().launch {
            collectionView().reloadData()
        }

        val isUploadSession = session is Cloud3rdUploadTaskSession
        // The check compares against the passed finished list, but stores the session's own
        // finished count.
        if (isUploadSession && knownCloudCount != finished.size) {
            knownCloudCount = session.finishedTasks.sizeOfList
            val cloudService = session.cloudService
            Async.launch(BlockingDispatcher.shared) {
                cloudService.loadUsage(this@CloudTransferFragment)
            }
        }

        // Example: 3 finished of 12 moves the bar to 0.25, with animation.
        progressBar.setProgress(finished.size.toFloat() / totalFiles.toFloat(), true)

        // Example: "3/12 uploaded".
        percentLabelLazy.value.text = "${finished.size}/${totalFiles} ${Localizer.localize(if (isUploadSession) "uploaded" else "downloaded" )}"

        // Example: totalFiles 10 with session.progress 2 gives the already-exist line for 2, a
        // comma and line break, then the transferred line for 8. With progress 0, only the second
        // line is shown. If totalFiles is 0 and nothing has finished, 0 equals 0 and the summary
        // shows at once.
        if (finished.size == totalFiles) {
            // all files are transferred: show the summary
            statusLabel.text = (if (session.progress != 0) {
                (if (isUploadSession) Localizer.localize("x files already exist in the cloud backup").format(session.progress) else Localizer.localize("x files already exist in the local storage").format(session.progress)) + ",\n"
            } else { "" }) +
                    if (isUploadSession) Localizer.localize("x files are uploaded.").format(totalFiles - session.progress)
                    else Localizer.localize("x files are downloaded.").format(totalFiles - session.progress)
            // Hiding the list and the progress header uncovers the completion view that was placed
            // beneath them.
            collectionView().isInvisible = true
            headerView.isInvisible = true
            contentView().backgroundTint = Localizer.backgroundColor
        }
    }

    /**
     * Asks for confirmation only while some task is active. Either way, the outcome is
     * session.start() followed by dismissWithResult. Cancel in the alert leaves everything
     * running.
     */
    fun confirmStop() {
        // confirm stop uploading and dismiss
        if (session.activeTasks.sizeOfList != 0) {
            AlertViewController(Localizer.localize("Do you want to stop uploading?")).apply {
                this.addAction(ButtonConfig(Localizer.localize("Stop"), ButtonVariant.DELETE, true) {
                    // The session call comes before the dismissal, as in the branch without an
                    // alert.
                    session.start()
                    this@CloudTransferFragment.dismissWithResult()
                })
                this.addAction(ButtonConfig(Localizer.localize("Cancel"), ButtonVariant.FILLED, true, null))
                this.presentFade(this@CloudTransferFragment, null)
            }
        }
        else {
            session.start()
            this@CloudTransferFragment.dismissWithResult()
        }
    }

    /**
     * Back goes through the same stop path as the bar's shutdown item.
     */
    override fun onBackPressed() {
        confirmStop()
    }

    /**
     * List observers are tied to the view's lifecycle rather than the fragment's.
     */
    override val observerOwner: LifecycleOwner? get() {
        return viewLifecycleOwner
    }

    override fun onDestroy() {
        contentView().keepScreenOn = false
        super.onDestroy()
        // This runs on every destroy, after super, whether or not confirmStop already made the
        // same call.
        session.start()
    }

    /**
     * Binds a section header by rebuilding the section numbering from the three item fields.
     * Failed takes 0 if present; then each present list takes the next number. Example: failed
     * empty, 2 active, 5 queued: the index starts at -1, which matches no section, becomes 0 for
     * "Uploading", and section 1 gets "Waiting".
     */
    override fun collectionView(
        collectionView: UICollectionView?,
        kind: String?,
        indexPath: GridIndexPath,
        items: List<*>,
        holder: CellHolder
    ) {
        val hintLabel = (holder as HintCell).messageLabel
        val section = indexPath.section

        var headerIndex = if (failedItems.sizeOfList > 0) 0 else -1
        if (headerIndex == section) {
            hintLabel.text = Localizer.localize("Fail")
            return
        }
        if (activeItems.sizeOfList > 0) {
            headerIndex++
        }
        if (headerIndex == section) {
            hintLabel.text = Localizer.localize(if (session is Cloud3rdUploadTaskSession) "Uploading" else "Downloading")
            return
        }
        // Waiting's number is one past the last index only when queued items exist. Otherwise it
        // equals an index already handled above, so no text is set.
        if ((if (queuedItems.sizeOfList > 0) headerIndex + 1 else headerIndex) == section) {
            hintLabel.text = Localizer.localize("Waiting")
        }
    }

    /**
     * Items match only if they are the same task object, not merely equal ones.
     */
    override fun areItemsTheSame(
        oldItem: Any?,
        newItem: Any?,
        collectionView: UICollectionView
    ): Boolean {
        return oldItem === newItem
    }

    /**
     * Returning false means no animation runs for a cell change.
     */
    override fun animateCellChange(
        oldItem: Any?,
        newItem: Any?,
        collectionView: UICollectionView?
    ): Boolean {
        return false
    }

    /**
     * Each section header spans the list's full width and is 57 scaled units high.
     */
    override fun collectionView(
        collectionView: UICollectionView,
        layout: RecyclerView.LayoutManager?,
        section: Int,
        items: List<*>
    ): FloatOffset {
        return FloatOffset(
            collectionView.bounds.width,
            57.scaleInt()
        )
    }

    /**
     * Every task row has the same height, whatever its section.
     */
    override fun getItemHeight(indexAt: GridIndexPath): Float {
        return 62.0f.scaleFloat()
    }

    override fun collectionView(
        collectionView: UICollectionView?,
        index: Int,
        items: List<*>?
    ): Boolean {
        return true
    }

    /**
     * Binds one task row. It finds the row's section with the same numbering as the header binder,
     * then sets which of the label, bar and retry view are visible and how they are laid out. Only
     * a running task in range keeps its live progress.
     */
    override fun collectionView(
        collectionView: UICollectionView?,
        indexPath: GridIndexPath,
        items: List<*>,
        holder: CellHolder
    ) {
        val row = indexPath.item
        val cell = holder as UploadProgressCell

        val titleLabel = cell.titleLabel
        val prepButton = cell.statusView
        val progressBar = cell.progressBar
        val sizeLabel = cell.detailLabel
        val section = indexPath.section

        var task: CloudTaskBase? = null
        var sectionIndex = if (failedItems.sizeOfList > 0) 0 else -1
        // only a running task shows its live progress
        var showsProgress = true

        if (sectionIndex == section) {
            // The row bound check leaves task null when sectionLists and the fields disagree.
            // Nothing is bound then, and the cell keeps its previous content.
            if (row < failedItems.sizeOfList) {
                task = failedItems[row]
                sizeLabel.isInvisible = false
                progressBar.isInvisible = true
                prepButton.isInvisible = false

                // A CloudDriveError with a reason shows that reason's message. Any other error, or
                // none, shows "Error".
                val cloudError = task.error as? CloudDriveError
                val reason = cloudError?.reason
                if (cloudError != null && reason != null) {
                    sizeLabel.text = reason.message
                } else {
                    sizeLabel.text = Localizer.localize("Error")
                }
                prepButton.setOnClickListener {
                    task?.retry()
                }
                // For failed rows, the title and detail stop at the retry view's left edge, so
                // they do not run under it.
                titleLabel.snp.remakeConstraints {
                    it.left.top.equalToSuperview()
                    it.right.equalTo(cell.statusView.snp.left)
                }
                sizeLabel.snp.remakeConstraints {
                    it.top.equalTo(cell.titleLabel.snp.bottom)
                    it.left.equalToSuperview()
                    it.right.equalTo(cell.statusView.snp.left)
                }
            }
            // Failed rows never show live progress, even when the row is out of range.
            showsProgress = false
        } else {
            if (activeItems.sizeOfList > 0) {
                sectionIndex++
            }
            if (sectionIndex == section) {
                if (row < activeItems.sizeOfList) {
                    task = activeItems[row]
                    sizeLabel.isInvisible = false
                    progressBar.isInvisible = false
                    prepButton.isInvisible = true

                    titleLabel.snp.remakeConstraints {
                        it.left.right.top.equalToSuperview()
                    }
                    progressBar.snp.remakeConstraints {
                        it.top.equalTo(cell.titleLabel.snp.bottom)
                        it.left.right.equalToSuperview()
                    }
                    sizeLabel.snp.remakeConstraints {
                        it.top.equalTo(cell.progressBar.snp.bottom)
                        it.left.right.equalToSuperview()
                    }
                } else {
                    showsProgress = false
                }
            } else {
                // A queued row is filled only when both the section and the row bound match.
                // Otherwise the cell is left as it was.
                if ((if (queuedItems.sizeOfList > 0) sectionIndex + 1 else sectionIndex) == section && row < queuedItems.sizeOfList) {
                    task = queuedItems[row]
                    sizeLabel.isInvisible = false
                    progressBar.isInvisible = true
                    prepButton.isInvisible = true

                    sizeLabel.text = Localizer.localize("Waiting ...")
                    titleLabel.snp.remakeConstraints {
                        it.left.right.top.equalToSuperview()
                    }
                    sizeLabel.snp.remakeConstraints {
                        it.top.equalTo(cell.titleLabel.snp.bottom)
                        it.left.right.equalToSuperview()
                    }
                }
                showsProgress = false
            }
        }

        val definedTask = task
        if (definedTask != null) {
            // The title is set and prepare is called only when the cell is given a different task.
            // Rebinding the same task skips both.
            if (cell.boundItemRef?.get() !== definedTask) {
                titleLabel.text = definedTask.taskName
                cell.boundItemRef = WeakReference(definedTask)
                // prepare's completion can arrive after the cell has been reused. It rewrites the
                // title only if the cell still holds this task.
                definedTask.prepare(MultiActionLambda {
                    if (cell.boundItemRef?.get() === definedTask) {
                        cell.titleLabel.text = definedTask.taskName
                    }
                })
            }
            // The cell is stamped with the bind time on every bind, including rebinds of the same
            // task.
            cell.itemId = System.currentTimeMillis()
            if (showsProgress) {
                // The initial bind sets the bar without animation. Later updates through the
                // callback animate.
                progressBar.setProgress(definedTask.speed, false)
                sizeLabel.text = formatFileSize(definedTask.lastUpdate, StorageType.file)
                // The callback is set again each time the row is bound. It reaches the cell by
                // field, so it writes only while its task is still the one bound to the cell.
                definedTask.callback = { updated ->
                    if (cell.boundItemRef?.get() === definedTask) {
                        cell.progressBar.setProgress(updated.speed, true)
                        cell.detailLabel.text = formatFileSize(updated.lastUpdate, StorageType.file)
                    }
                }
            }
        }
    }

}
