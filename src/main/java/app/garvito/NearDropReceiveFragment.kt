/*
 * Drives the nearby-drop transfer screen for both sending and receiving. It registers with
 * NearDropManager (reached through instance() and sharedInstance()) at the end of
 * setupContentView, and each status change sets which views show and what they say, then
 * re-applies layout constraints to match that visibility. Sending starts in onFragmentResult after
 * a passed album password or verification code: sendAssets keeps only assets with a non-empty
 * description and hands them to the manager. Transfer state such as progress, indices, id sets and
 * the error message lives in the manager, while this screen's fields remember the last shown
 * preview or asset so repeated progress events reload the image only when it changes.
 */
package app.garvito

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import alert2.AlertViewController
import alert2.ButtonConfig
import alert2.ButtonStyle
import alert2.ButtonVariant
import albumview.AlbumPasswordFragment
import app.brabetix.PasswordResult
import app.brabetix.PasswordResultType
import app.cast.ReceiveLayoutBlock
import app.cloud.ui.NearDropClickListener
import app.editor2.OffsetAction
import app.ui.AsyncUtils
import app.ui.OrientationMode
import app.ui.TransitionFragment
import app.ui2.ItemStyle
import app.ui2.ToolbarFragment
import app.ui2.ViewHolderRecord
import app.ui3.AppScope
import app.ui3.CroppedBitmap
import app.ui3.Level2
import app.ui3.Localizer
import app.ui3.FontWeight
import app.ui3.TintedProgressBar
import app.ui3.ThemedProgressBar
import app.ui3.UiColor
import app.ui3.addViewDetached
import app.ui3.asHolder
import app.ui3.formatString
import app.ui3.getUserFragments
import app.ui3.isGone
import app.ui3.addToList
import app.ui3.logDebug
import app.ui3.setBackgroundTint
import app.ui3.setInvisible
import app.ui3.sizeOfList
import app.ui3.sizeOfSet
import app.ui3.toSafeString
import app.vault.VaultRepository
import app.vault2.VaultAsset
import renralix.ConstraintStyler
import fonts.FontBuilder as FontSpecFactory
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIButton
import cn.evnemex.pv.utilities.UIImageView
import cn.evnemex.pv.utilities.UILabel
import cn.evnemex.pv.utilities.UIView
import com.bumptech.glide.d_2
import com.google.android.gms.internal.measurement.t_2
import app.util.MathUtils
import java.io.Serializable
// The screen's action/layout blocks under the names this file gives them.
import app.garvito.AlbumListAction as ChildAlbumsFragment
import app.garvito.ConstraintSizer as DownloadTask
import app.garvito.SafeAreaConstrainer as PanelListener

/**
 * Locked to portrait, and implements TransferStatusListener so the manager pushes each status
 * change to onStatusChanged.
 */
class NearDropReceiveFragment : ToolbarFragment(), TransferStatusListener {
    override fun getOrientationMode(): OrientationMode { return OrientationMode.portrait }

    /**
     * Asset whose thumbnail SENDING last showed; it is compared by equality with the manager's
     * currentAsset, so the preview and counter update only when the manager moves to a different
     * asset.
     */
    var currentAsset: VaultAsset? = null
    /**
     * Preview holder last shown; RECEIVING compares it by identity (!==) with the manager's
     * thumbnailHolder, so any new holder object triggers a reload even if its content matches.
     */
    var lastPreview: CroppedBitmap? = null
    /**
     * Rebuilt by each sendAssets call; WAITREMOTEACCEPT also reads its count to work out how many
     * offered items exceed the remote's received ids.
     */
    var assetsToSend: ArrayList<VaultAsset> = ArrayList()
    @JvmField val largeSize: Float = MathUtils.dpToPx(280f).toFloat()
    @JvmField val mediumSize: Float = MathUtils.dpToPx(90f).toFloat()
    @JvmField val smallSize: Float = MathUtils.dpToPx(30f).toFloat()
    /**
     * Starts true and is set false only when RECEIVING arrives; DONE uses it to choose between the
     * sent and received summaries.
     */
    var sendSide: Boolean = true
    /**
     * Each view is built on first access by ViewFactory with this screen and a distinct index.
     * Index 10 is not a view: closeFragment passes ViewFactory(this, 10) to a dismiss call
     * instead.
     */
    val countLabel: UILabel by lazy { ViewFactory(this, 0).invoke() as UILabel }
    val overlayView: UIView by lazy { ViewFactory(this, 1).invoke() as UIView }
    val counterLabel: UILabel by lazy { ViewFactory(this, 2).invoke() as UILabel }
    val pendingView: UIView by lazy { ViewFactory(this, 3).invoke() as UIView }
    val badgeImage: UIImageView by lazy { ViewFactory(this, 4).invoke() as UIImageView }
    val previewImage: UIImageView by lazy { ViewFactory(this, 5).invoke() as UIImageView }
    val buttonRow: UIView by lazy { ViewFactory(this, 6).invoke() as UIView }
    val declineButton: UIButton by lazy { ViewFactory(this, 7).invoke() as UIButton }
    val acceptButton: UIButton by lazy { ViewFactory(this, 8).invoke() as UIButton }
    val actionBar: UIView by lazy { ViewFactory(this, 9).invoke() as UIView }
    val okButton: UIButton by lazy { ViewFactory(this, 11).invoke() as UIButton }
    val progressBar: TintedProgressBar by lazy { ViewFactory(this, 12).invoke() as TintedProgressBar }
    val stateIcon: UIImageView by lazy { ViewFactory(this, 13).invoke() as UIImageView }
    val hintLabel: UILabel by lazy { ViewFactory(this, 14).invoke() as UILabel }
    val headerView: ThemedProgressBar by lazy { ViewFactory(this, 15).invoke() as ThemedProgressBar }
    val statusLabel: UILabel by lazy { ViewFactory(this, 16).invoke() as UILabel }

    /**
     * Results whose first value is not a PasswordResult return at once, as do results from any
     * fragment other than AlbumPasswordFragment.
     */
    override fun onFragmentResult(fragmentClassName: String, value: Serializable?, value2: Serializable?) {
        val password = value as? PasswordResult ?: return
        if (fragmentClassName == AlbumPasswordFragment::class.java.name) {
            // The unchecked cast throws when value2 is null or not a List; the copy lets
            // sendAssets work on its own list.
            val arr = (value2 as List<VaultAsset>).toMutableList()

            when (password.resultType) {
                // A passed album password first notifies VaultBloc of the album, which must be
                // non-null because of the !! assertion, and then sends.
                PasswordResultType.AlbumPasswordCheckPassed -> {
                    app.vault.VaultBloc.notifyAlbumUpdated(password.album!!)

                    sendAssets(arr)
                }
                // A passed verification code sends the same list without the album notification;
                // every other result type does nothing.
                PasswordResultType.VerificationCodeCheckPassed -> {
                        sendAssets(arr)
                    }
                else -> {}
            }
        }
    }
    /**
     * Clears assetsToSend, then checks each asset twice. An asset with a null or empty description
     * gets updateAssetMd5 first, and it is kept only if its description is non-empty after that
     * call. Example: with three assets, one already described, one described by that call and one
     * still empty, two are sent.
     */
    fun sendAssets(assets: MutableList<VaultAsset>) {
        assetsToSend = ArrayList()

        for (item in assets) {
            if(item.description == null || item.description == "") {
                VaultRepository.updateAssetMd5(item)
            }
            if(item.description != null && item.description != "") {
                addToList(assetsToSend, item)
            }
        }
        // When no asset qualifies, no send starts: an error message is stored on the manager and
        // it is reset. NOREADY later shows that stored message as a toast.
        if(sizeOfList(assetsToSend) == 0) {
            app.garvito.NearDropManager.instance().errorMessage = Localizer.text("asset not found")
            app.garvito.NearDropManager.instance().reset()
            logDebug("NearDropReceiveFragment", "sendAssetList assetsWantSend.count == 0")
            return
        }
        NearDropManager.sharedInstance().startSendAssets(assetsToSend)
    }
    /**
     * Only currentStatus is inspected. Each branch sets visibility and text for one state, and the
     * block after the branches rebuilds constraints from the visibility that results, so a branch
     * only needs to hide or show views.
     */
    override fun onStatusChanged(lastStatus: TransferState, currentStatus: TransferState) {
        // The receiver is connected and waiting, so only the header bar and the instruction text
        // show.
        if(currentStatus == TransferState.CONNECTEDREADYRECEIVE) {
            this.headerView.setInvisible(false)
            this.pendingView.setInvisible(true)
            this.okButton.setInvisible(true)
            this.statusLabel.setText(Localizer.text("Connected, please select files on the sending side, and start sending"))
        }
        else if(currentStatus == TransferState.CONNECTEDREADYSEND) {
            this.headerView.setInvisible(true)
            this.pendingView.setInvisible(true)
            this.okButton.setInvisible(true)
            val dialog = AlertViewController(null, null, CroppedBitmap(R.drawable.pvnearbydropalertillustration), 20f, 20f)
            dialog.setTitle(Localizer.text("Send photos"))
            dialog.addAction(ButtonConfig(ButtonStyle.Filled, Localizer.text("Send all photos"), ChildAlbumsFragment(this, 0)))
            dialog.addAction(ButtonConfig(Localizer.text("Send partial photos"), ButtonVariant.FILLED, true, ChildAlbumsFragment(this, 6)))
            dialog.addAction(ButtonConfig(ButtonStyle.TopRightClose, null, ReceiveLayoutBlock(17)))
            dialog.showIn(this, null)
        }
        else if(currentStatus == TransferState.WAITACCEPT) {
            this.lastPreview = app.garvito.NearDropManager.instance().thumbnailHolder
            this.statusLabel.setText("")
            this.pendingView.setInvisible(false)
            this.headerView.setInvisible(true)
            this.okButton.setInvisible(true)
            this.buttonRow.setVisibility(View.VISIBLE)
            this.progressBar.setVisibility(View.GONE)
            this.counterLabel.setVisibility(View.GONE)
            this.previewImage.setImage(app.garvito.NearDropManager.instance().thumbnailHolder)
            this.stateIcon.setVisibility(View.GONE)
            this.acceptButton.setOnClickListener(NearDropClickListener(3))
            this.declineButton.setOnClickListener(NearDropClickListener(4))
        }
        else if(currentStatus == TransferState.RECEIVING) {
            this.sendSide = false
            this.stateIcon.setInvisible(true)
            this.pendingView.setInvisible(false)
            this.progressBar.setInvisible(false)
            this.counterLabel.setInvisible(false)
            this.buttonRow.setInvisible(true)
            this.declineButton.setInvisible(true)
            this.acceptButton.setInvisible(true)
            this.okButton.setInvisible(true)
            this.countLabel.setInvisible(true)
            this.hintLabel.setInvisible(false)
            this.headerView.setInvisible(true)
            this.progressBar.setProgress(app.garvito.NearDropManager.instance().progress.toFloat())
            if(this.lastPreview !== app.garvito.NearDropManager.instance().thumbnailHolder && app.garvito.NearDropManager.instance().thumbnailHolder != null) {
                this.lastPreview = app.garvito.NearDropManager.instance().thumbnailHolder
                this.previewImage.setImage(this.lastPreview)
                // The counter is 1-based: with assetIndex 0 and 5 assets it shows "1 / 5 ". The !!
                // throws if the manager's asset list is null.
                this.counterLabel.setText("" + (app.garvito.NearDropManager.instance().assetIndex + 1) + " / " + app.garvito.NearDropManager.instance().assets!!.count() + " ")
                this.statusLabel.setText(Localizer.text("Transferring ..."))
            }
        }
        else if(currentStatus == TransferState.NOREADY) {
            if(app.garvito.NearDropManager.instance().errorMessage != null) {
                Toast.makeText(this.requireContext(), app.garvito.NearDropManager.instance().errorMessage, Toast.LENGTH_SHORT).show()
            }
            this.closeFragment()
            app.garvito.NearDropManager.instance().removeListener(this)
        }
        else if(currentStatus == TransferState.WAITREMOTEACCEPT) {
            this.headerView.setInvisible(false)
            this.pendingView.setInvisible(true)
            this.okButton.setInvisible(true)
            this.statusLabel.setText(Localizer.text("Please select Accept at remote side to start transfer"))
            // This is the number of offered assets beyond the count of receivedAssetIds; for
            // example, 10 offered with 3 ids gives 7. Only a positive result rewrites countLabel;
            // otherwise the label keeps its earlier text.
            val arr = this.assetsToSend.count() - app.garvito.NearDropManager.instance().receivedAssetIds.count()
            if(arr > 0) {
                AsyncUtils.formatInto(arrayOf(arr, app.garvito.NearDropManager.instance().receivedAssetIds.count()), 2, Localizer.text("xxx items already exists at remote side, xxx items to be sent"), this.countLabel)
            }
        }
        else if(currentStatus == TransferState.SENDING) {
            this.stateIcon.setInvisible(true)
            this.pendingView.setInvisible(false)
            this.progressBar.setInvisible(false)
            this.counterLabel.setInvisible(false)
            this.buttonRow.setInvisible(true)
            this.okButton.setInvisible(true)
            this.countLabel.setInvisible(true)
            this.hintLabel.setInvisible(false)
            this.headerView.setInvisible(true)
            this.progressBar.setProgress(app.garvito.NearDropManager.instance().progress.toFloat())
            if(this.currentAsset != app.garvito.NearDropManager.instance().currentAsset && app.garvito.NearDropManager.instance().currentAsset != null) {
                this.currentAsset = app.garvito.NearDropManager.instance().currentAsset
                // Audio assets show a fixed audio drawable instead of a loaded thumbnail.
                if(this.currentAsset!!.isAudio()) {
                    t_2.q(R.drawable.audiosmall, this.previewImage)
                }
                else {
                    this.previewImage.setImageBitmap(this.currentAsset?.loadThumbnail())
                }
                this.statusLabel.setText(Localizer.text("Sending ..."))
                // Example: with 2 ids already in sendingAssetIds and 5 receivedAssetIds, the
                // counter reads "3 / 5".
                this.counterLabel.setText("" + (app.garvito.NearDropManager.instance().sendingAssetIds.count() + 1) + " / " + app.garvito.NearDropManager.instance().receivedAssetIds.count())
            }
        }
        else if(currentStatus == TransferState.DONE) {
            if(this.sendSide) {
                this.counterLabel.setText(app.ui3.formatString(toSafeString("xxx items sent", "xxx items sent"), sizeOfSet(NearDropManager.sharedInstance().sendingAssetIds)))
            }
            else {
                val arr1 = app.garvito.NearDropManager.instance().assetIndex + 1
                if(arr1 == 1) {
                    this.counterLabel.setText(app.ui3.formatString(toSafeString("1 item received", "1 item received"), arr1))
                }
                else {
                    this.counterLabel.setText(app.ui3.formatString(toSafeString("xxx items received", "xxx items received"), arr1))
                }
            }
            this.headerView.setInvisible(true)
            this.stateIcon.setVisibility(View.VISIBLE)
            // The success icon shows only when no error message is stored; otherwise the failure
            // drawable shows. The navigation bar items are cleared below.
            this.stateIcon.setImageResource(if(app.garvito.NearDropManager.instance().errorMessage == null) R.drawable.ic_tag_edit_finish else R.drawable.pvnearbydropfailure)
            this.okButton.setInvisible(false)
            this.navigationBar.setItem(null)
            this.navigationBar.setExtraItem(null)
            this.previewImage.setVisibility(View.VISIBLE)
            this.progressBar.setVisibility(View.GONE)
            this.countLabel.setVisibility(View.GONE)
            this.hintLabel.setVisibility(View.GONE)
            this.statusLabel.setText(Localizer.text("Done"))
        }
        // Re-apply the layout constraints for the current visibility of the views
        // The status box takes one place or the other (7 centred, 9/10 under the preview): the earlier one is dropped.
        if(this.pendingView.isGone) {
            d_2.x(this.overlayView).remakeConstraints(ChildAlbumsFragment(this, 7))
        }
        else {
            d_2.x(this.pendingView).B(ChildAlbumsFragment(this, 8))
            d_2.x(this.overlayView).remakeConstraints(ChildAlbumsFragment(this, 9))
        }
        // The status label takes one of two constraint sets, chosen by whether stateIcon is gone.
        // The branch where the icon shows also constrains overlayView and stateIcon.
        if(this.stateIcon.isGone) {
            d_2.x(this.statusLabel).B(ReceiveLayoutBlock(18))
        }
        else {
            d_2.x(this.overlayView).B(ChildAlbumsFragment(this, 10))
            d_2.x(this.statusLabel).B(ReceiveLayoutBlock(13))
            d_2.x(this.stateIcon).B(ChildAlbumsFragment(this, 1))
        }
        d_2.x(this.previewImage).B(ReceiveLayoutBlock(14))
        d_2.x(this.badgeImage).B(ReceiveLayoutBlock(15))
        d_2.x(this.progressBar).B(ChildAlbumsFragment(this, 2))
        this.progressBar.asHolder().setCornerRadiusValue(MathUtils.dpToPx(1.5f).toFloat())
        // counterLabel's constraint set is chosen in priority order: 3 when the progress bar
        // shows, else 4 when the state icon shows, else 5.
        if(!this.progressBar.isGone) {
            d_2.x(this.counterLabel).B(ChildAlbumsFragment(this, 3))
        }
        else {
            val arr2 = !this.stateIcon.isGone
            if(!arr2) {
                d_2.x(this.counterLabel).B(ChildAlbumsFragment(this, 5))
            }
            else {
                d_2.x(this.counterLabel).B(ChildAlbumsFragment(this, 4))
            }
        }
        // One 40dp value feeds the button row sizing, the action bar (which also gets a -60dp
        // offset) and the accept, decline and OK corner radii, each half of that value (20dp).
        val arr3 = MathUtils.dpToPx(40f).toFloat()
        d_2.x(this.buttonRow).B(DownloadTask(arr3, this, 1))
        this.acceptButton.asHolder().setCornerRadiusValue(arr3 / 2)
        d_2.x(this.acceptButton).B(ConstraintStyler(arr3, 14))
        this.declineButton.asHolder().setCornerRadiusValue(arr3 / 2)
        d_2.x(this.declineButton).B(ConstraintStyler(arr3, 15))
        d_2.x(this.actionBar).B(OffsetAction(arr3, this, -MathUtils.dpToPx(60f).toFloat(), 2))
        d_2.x(this.okButton).B(ReceiveLayoutBlock(16))
        this.okButton.asHolder().setCornerRadiusValue(arr3 / 2)
    }
    /**
     * Builds the view tree once. Labels, bars and containers go into viewHolder, and children go
     * into overlayView, pendingView, buttonRow and actionBar. Fonts, colours and initial
     * constraints follow, and the manager registration comes last, so no status event arrives
     * before every view is attached.
     */
    override fun setupContentView(viewHolder: ViewHolderRecord, context: Context, savedInstanceState: Bundle?) {
        super.setupContentView(viewHolder, context, savedInstanceState)
        this.navigationBar.setTitle(Localizer.text("Nearby Drop"))
        this.navigationBar.setItem(ItemStyle(null, Localizer.text("Cancel"), ReceiveLayoutBlock(19), 1))
        this.hintLabel.setText(Localizer.text("Please keep close to the other device and do not close this page"))
        this.statusLabel.setText(Localizer.text("Connecting..."))
        this.statusLabel.setFont(FontSpecFactory.create().also {
            it.size = 17f
            it.scaled = true
            it.weight = FontWeight.SEMI_BOLD
        }.toFont())
        this.countLabel.setText("")
        viewHolder.addViewDetached(this.countLabel)
        viewHolder.addViewDetached(this.hintLabel)
        viewHolder.addViewDetached(this.headerView)
        viewHolder.addViewDetached(this.overlayView)
        this.overlayView.addViewDetached(this.statusLabel)
        this.overlayView.addViewDetached(this.stateIcon)
        viewHolder.addViewDetached(this.counterLabel)
        viewHolder.addViewDetached(this.pendingView)
        this.pendingView.addViewDetached(this.previewImage)
        this.pendingView.addViewDetached(this.badgeImage)
        viewHolder.addViewDetached(this.buttonRow)
        this.buttonRow.addViewDetached(this.declineButton)
        this.buttonRow.addViewDetached(this.acceptButton)
        viewHolder.addViewDetached(this.actionBar)
        this.actionBar.addViewDetached(this.okButton)
        viewHolder.addViewDetached(this.progressBar)
        viewHolder.setBackgroundTint(Localizer.background())
        this.previewImage.setContentMode(Level2.LARGE)
        this.previewImage.asHolder().setCornerRadiusValue(MathUtils.dpToPx(10f).toFloat())
        this.badgeImage.setInvisible(true)
        this.countLabel.setGravity(Gravity.CENTER_HORIZONTAL)
        this.countLabel.setTextColor(Localizer.color(R.color.AppTextSecond))
        this.hintLabel.setGravity(Gravity.CENTER_HORIZONTAL)
        this.hintLabel.setTextColor(Localizer.color(R.color.AppTextSecond))
        this.statusLabel.setGravity(Gravity.CENTER_HORIZONTAL)
        this.statusLabel.setTextColor(UiColor.getSecondaryText())
        this.counterLabel.setGravity(Gravity.CENTER_HORIZONTAL)
        this.counterLabel.setTextColor(UiColor.getSecondaryText())
        this.okButton.setBackgroundTint(Localizer.color(R.color.colorAccent))
        // Clicks use NearDropClickListener with index 2 for OK; WAITACCEPT later assigns 3 to
        // Accept and 4 to Decline.
        this.okButton.setOnClickListener(NearDropClickListener(2))
        this.okButton.setTitle(toSafeString("OK", "OK"))
        this.okButton.setTitleColor(UiColor.getButtonText())
        this.acceptButton.setBackgroundTint(Localizer.color(R.color.colorAccent))
        this.acceptButton.setTitle(toSafeString("Accept", "Accept"))
        this.acceptButton.setTitleColor(UiColor.getButtonText())
        this.declineButton.setBackgroundTint(UiColor.getDestructive())
        this.declineButton.setTitle(toSafeString("Decline", "Decline"))
        this.declineButton.setTitleColor(UiColor.getButtonText())
        this.progressBar.setTrackTintColor(Localizer.color(R.color.colorAccent).withAlpha(0.3))
        this.progressBar.setProgressTintColor(Localizer.color(R.color.colorAccent))
        this.countLabel.setFont(FontSpecFactory.create().also {
            it.size = 13f
            it.scaled = true
        }.toFont())
        this.hintLabel.setFont(FontSpecFactory.create().also {
            it.size = 13f
            it.scaled = true
        }.toFont())
        this.statusLabel.setFont(FontSpecFactory.create().also {
            it.size = 17f
            it.weight = FontWeight.SEMI_BOLD
            it.scaled = true
        }.toFont())
        this.counterLabel.setFont(FontSpecFactory.create().also {
            it.size = 13f
            it.scaled = true
        }.toFont())
        val buttonFont = FontSpecFactory.create().also {
            it.size = 17f
            it.weight = FontWeight.SEMI_BOLD
            it.scaled = true
        }.toFont()
        this.acceptButton.getTitleLabel().setFont(buttonFont)
        this.declineButton.getTitleLabel().setFont(buttonFont)
        this.okButton.getTitleLabel().setFont(buttonFont)
        // The header bar is sized from 42dp through DownloadTask case 0; onStatusChanged uses case
        // 1 of the same class for buttonRow with 40dp.
        var arr3 = MathUtils.dpToPx(42f).toFloat()
        d_2.x(this.headerView).B(DownloadTask(arr3, this, 0))
        this.stateIcon.setContentMode(Level2.MEDIUM)
        d_2.x(this.countLabel).B(PanelListener(this, viewHolder, 0))
        this.hintLabel.setNumberOfLines(0)
        d_2.x(this.hintLabel).B(PanelListener(this, viewHolder, 1))
        // Views that only some states use start hidden, and onStatusChanged reveals them as
        // needed.
        this.buttonRow.setInvisible(true)
        this.stateIcon.setInvisible(true)
        this.progressBar.setInvisible(true)
        this.pendingView.setInvisible(true)
        NearDropManager.sharedInstance().addListener(this)
    }


    /**
     * Removes the listener again, which covers a screen closed by any path other than NOREADY,
     * where removal has already happened.
     */
    override fun onDestroy() {
        super.onDestroy()
        NearDropManager.sharedInstance().removeListener(this)
    }

    /**
     * Acts only while this fragment is among the user fragments, which also ensures last() has an
     * element. If this fragment is on top, it dismisses itself with a result. If a
     * TransitionFragment is on top, that one is dismissed with false and ViewFactory(this, 10).
     * Any other fragment on top leaves everything unchanged.
     */
    fun closeFragment() {
        val arr = this.requireActivity().supportFragmentManager.getUserFragments()
        if(arr.contains(this)) {
            val arrLast = arr.last()
            if(arrLast == this) {
                this.dismissWithResult()
            }
            else if(arrLast is TransitionFragment) {
                arrLast.dismiss(false, null, ViewFactory(this, 10))
            }
        }
    }

    companion object {
        /** The screen's marker read by ConstraintStyler (cases 14/15, its send/receive buttons). */
        const val DEFAULT_TAG = 0
        /** Read by ViewFactory before each view it builds for this screen. */
        const val INITIAL_STATE = 0
    }
}
