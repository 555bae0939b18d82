/*
 * Runs one of fifteen callback bodies chosen by the integer kind, casting the two captured values
 * and the incoming argument to the types that body needs. Most bodies receive a ConstraintMaker
 * and tie a view's edges or size to the captured views. The others delete or create albums, turn a
 * notice response into messages, query albums, check a name for duplicates or handle a
 * device-revocation response. Kind 7 returns a mapped LiveData and kind 12 a Boolean, while every
 * other body returns Unit. If the captured values do not match the kind, the first cast throws
 * ClassCastException.
 */
package app.sticker.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Transformations
import app.albumlist.AlbumListFragment
import app.albumlist.AlbumListViewModel
import app.albumlist.AlbumViewHolder
import app.albumlist.DeferredAction
import app.editor.tools.ColorPickerView
import app.editor.tools.WatermarkView
import app.grid.PhotoGridFragment
import app.media.TaggedDelegate
import app.revokedevice.RevokeDeviceCell
import app.revokedevice.RevokeDeviceFragment
import app.sortoptions.TitleStyle
import app.prefs.AppPrefs
import app.ui.ConstraintMaker
import app.ui.presentFragment
import app.ui2.AssetPageView
import app.ui2.ContentContainer
import app.ui3.AppScope
import app.ui3.HttpResult
import app.ui3.JsonValue
import app.ui3.Localizer
import app.ui3.ViewStyleBinding
import app.ui3.absoluteRect
import app.ui3.describeThrowable
import app.ui3.isGone
import app.ui3.logDebug
import app.ui3.optIntOrNull
import app.ui3.toSafeString
import app.units.dimenOf
import app.units.dp
import app.vault.VaultRepository
import app.vault.VaultBloc
import app.vault2.VaultAlbum
import app.vault2.VaultAsset
import alert.StyleBinding
import alert.AlertController
import alert.PopupStyle
import alert2.AlertViewController
import alert2.ButtonConfig
import alert2.ButtonVariant
import alert2.inputFields
import cn.evnemex.pv.BottomToolbar
import cn.evnemex.pv.PVApplication
import cn.evnemex.pv.utilities.UILabel
import com.bumptech.glide.d_2

/**
 * Runs one of several callbacks, chosen by [kind], with [first] and [second] as its captured values.
 */
class ActionHandler(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {
    /**
     * Values 0 to 14 select a body. Any other value, including a negative one, falls to the else
     * body, which pads the space between two labels.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
// Left, right and top follow the captured cell. The bottom connects to the bottom obtained for
// divider.bottomView, so the bottom edge does not come from the cell itself.
0 -> {
@Suppress("UNCHECKED_CAST")
val colorCell = first as StickerPanelView
@Suppress("UNCHECKED_CAST")
val divider = second as StickerPanelView
@Suppress("UNCHECKED_CAST")
val maker = value as ConstraintMaker
                maker.left.connectSideTo(colorCell)
                maker.right.connectSideTo(colorCell)
                maker.top.connectSideTo(colorCell)
                maker.bottom.connectSides(d_2.x(divider.bottomView).bottom)
                Unit
            }
1 -> {
@Suppress("UNCHECKED_CAST")
val album = first as VaultAlbum
@Suppress("UNCHECKED_CAST")
val viewHolder = second as AlbumViewHolder
@Suppress("UNCHECKED_CAST")
val notify = value as ViewStyleBinding
                // Only a change to an asset in this album re-fires the holder's observer, passing
                // the album's current cover value. Changes to other albums are ignored. If
                // albumObserver is null nothing is delivered, and if coverLiveData is null the
                // observer receives null.
                if ((notify.value as VaultAsset).albumId == album.albumId) {
                    viewHolder.albumObserver?.onChanged(album.coverLiveData?.value)
                }
                Unit
            }
2 -> {
@Suppress("UNCHECKED_CAST")
val section = first as insets.SafeAreaInsets
@Suppress("UNCHECKED_CAST")
val toolbar = second as BottomToolbar?
@Suppress("UNCHECKED_CAST")
val maker = value as ConstraintMaker
                // Top, right and left follow the safe-area insets. The bottom uses a fixed 52 dp
                // when a visible toolbar exists, and the bottom safe-area inset otherwise.
                val bottom = maker.bottom
                maker.top.connectSideToParent().gap(section.topInset.dimenOf)
                maker.right.connectSideToParent().inset(section.rightInset.dimenOf)
                maker.left.connectSideToParent().gap(section.leftInset.dimenOf)
                // A null toolbar is treated the same as a hidden one.
                if (toolbar != null && !toolbar.isGone) {
                    bottom.connectSideToParent().inset(52.dp)
                } else {
                    bottom.connectSideToParent().inset(section.bottomInset.dimenOf)
                }
                Unit
            }
3 -> {
@Suppress("UNCHECKED_CAST")
val albumListFragment = first as AlbumListFragment
@Suppress("UNCHECKED_CAST")
val toDeleteAlbums = second as List<VaultAlbum>
@Suppress("UNCHECKED_CAST")
val albumsNotUnlocked = value as Set<VaultAlbum>
                // The progress alert is shown before deletion starts and carries only a close
                // button. Its empty subtitle and cleared actions mean the only action the user has
                // is that button.
                val alert = AlertViewController(Localizer.localize("Deleting ..."))
                alert.subtitle = ""
                alert.clearActions()
                alert.addAction(
                    ButtonConfig(null, ButtonVariant.TOP_RIGHT_CLOSE, true) {}
                )
                albumListFragment.exitSelectionMode()
                logDebug("AlbumListFragment", "onDeleteButtonTouched")
                alert.show(albumListFragment, null)
                // Deletion is launched in AppScope.scope and reports back through the lambda, so
                // this body returns before deletion finishes. The alert is dismissed only when the
                // last lambda argument is exactly true; a null or false value leaves it showing.
                VaultBloc.`deleteAlbums$default`(
                    AppScope.scope,
                    toDeleteAlbums,
                    true,
                    albumsNotUnlocked,
                    { _, _, _, _, _, _, finished -> if (finished == true) alert.dismiss() }, 0)
                Unit
            }
4 -> {
@Suppress("UNCHECKED_CAST")
val alertController = first as AlertViewController
@Suppress("UNCHECKED_CAST")
val fragment = second as AlbumListFragment
                // Only the first input field is read. With no field or an empty text, nothing is
                // created and the alert stays open. A title made only of spaces still passes this
                // check.
                val title = alertController.inputFields.firstOrNull()?.let { it.text.toString() }
                if (title?.isNotEmpty() == true) {
                    // The alert is dismissed on every completion. The album is added to the list
                    // and to the selection only when the result is a VaultAlbum, so a failed
                    // creation simply closes the alert.
                    VaultRepository.createAlbumAsync(title, PVApplication.flag) { newAlbum ->
                        alertController.dismiss()
                        if (newAlbum is VaultAlbum) {
                            fragment.addAlbum(newAlbum)
                            fragment.addAlbumToSelected(newAlbum)
                        }
                    }
                }
                Unit
            }
5 -> {
@Suppress("UNCHECKED_CAST")
val codeList = first as List<String>
@Suppress("UNCHECKED_CAST")
val cb = second as (List<String>?, List<() -> Unit>?) -> Unit
@Suppress("UNCHECKED_CAST")
val response = value as HttpResult
                // Builds two parallel lists for cb: one message for each code whose server version
                // is newer than the stored one, and one action that stores that version. Both
                // lists are null when the request failed, the body is missing or the body does not
                // parse as JSON. When the JSON parses but nothing is new, they are empty but not
                // null.
                val bytes = response.body
                val err = response.error
                var notifyMessages: ArrayList<String>? = null
                val notifyLangVersions: ArrayList<() -> Unit>?
                if (err == null) {
                    if (bytes != null) {
                        val json = try {
                            JsonValue(bytes)
                        } catch (_: Throwable) {
                            null
                        }
                        val userLang = AppPrefs.languageCode
                        if (json != null) {
                            val messages = ArrayList<String>()
                            notifyMessages = messages
                            // The version is not written here. It is written only when the caller
                            // runs the matching action, so the stored value stays unchanged until
                            // then.
                            val versions = ArrayList<() -> Unit>()
                            notifyLangVersions = versions
                            // Codes without an integer version are skipped. For example, if the
                            // stored value is 3 and the response gives 4, the notice is collected,
                            // but a response of 3 is not. A missing key reads as 0, so any
                            // positive version counts as new the first time.
                            for (chinaIso3 in codeList) {
                                val version = optIntOrNull(json.getChild(chinaIso3).getChild("version").value)
                                    ?: continue
                                val prefKey = "PV_NOTICE_VERSION_$chinaIso3"
                                val oldVersion = AppPrefs.prefs.getInt(prefKey, 0)
                                if (version > oldVersion) {
                                    logDebug(
                                        "AlbumListFragment",
                                        "showChinaNoCloudNotice currentLanguageCode $userLang"
                                    )
                                    // The message in the user's language is used first, and the
                                    // default entry only when that one is missing. A code with
                                    // neither message is left out of both lists, even though its
                                    // version is newer.
                                    var message = json.getChild(chinaIso3).getChild("message").getChild(userLang)
                                        .valueAsStringOrNull
                                    if (message == null) {
                                        message = json.getChild(chinaIso3).getChild("message").getChild("default")
                                            .valueAsStringOrNull
                                    }
                                    // A message and its action are added together, so index i in
                                    // messages always matches index i in versions.
                                    if (message != null) {
                                        logDebug("AlbumListFragment", "showPVNotice callback message $message")
                                        messages.add(message)
                                        // Remembers that this notice version has been shown
                                        versions.add {
                                            AppPrefs.prefs.edit()
                                                .putInt("PV_NOTICE_VERSION_$chinaIso3", version)
                                                .apply()
                                        }
                                    }
                                }
                            }
                        } else {
                            // A body that is not valid JSON is logged as UTF-8 text and reported
                            // with both lists null.
                            val str = String(bytes, Charsets.UTF_8)
                            logDebug("AlbumListFragment", "showPVNotice responseData $str")
                            notifyLangVersions = null
                        }
                    } else {
                        notifyLangVersions = null
                    }
                } else {
                    logDebug("AlbumListFragment", "showPVNotice request error $err")
                    notifyLangVersions = null
                }
                // cb is called exactly once on every path, including the error and empty-body
                // paths.
                cb(notifyMessages, notifyLangVersions)
                Unit
            }
6 -> {
@Suppress("UNCHECKED_CAST")
val albumListFragment = first as AlbumListFragment
@Suppress("UNCHECKED_CAST")
val deferredAction = second as DeferredAction
@Suppress("UNCHECKED_CAST")
val message = value as String?
                albumListFragment.confirmMessages(
                    listOf(message ?: Localizer.localize("China No Cloud Notice")),
                    listOf({ }),
                    { _ -> deferredAction() },
                )
                Unit
            }
7 -> {
@Suppress("UNCHECKED_CAST")
val cloudViewModel = first as AlbumListViewModel
@Suppress("UNCHECKED_CAST")
val collaborationAuthorities = second as Array<String>
@Suppress("UNCHECKED_CAST")
val styleValue = value as Int
                // The style built from the incoming int is used for the query and is also paired
                // with each emitted album result. The returned LiveData therefore carries the
                // style alongside the albums.
                val style = TitleStyle(styleValue)
                Transformations.map(
                    cloudViewModel.repo.queryAlbums(
                        style,
                        "",
                        collaborationAuthorities.toList(),
                        null,
                        null,
                        cloudViewModel.isFakeMode,
                        false,
                    )
                ) { albums -> Pair(style, albums) }
            }
8 -> {
@Suppress("UNCHECKED_CAST")
val row = first as ColorPickerView
@Suppress("UNCHECKED_CAST")
val relayAlphaBar = second as ColorPickerView
@Suppress("UNCHECKED_CAST")
val maker = value as ConstraintMaker
                val heightBuilder = maker.height
                val widthBuilder = maker.width
                // When the row width minus both margins is over 500, the picker is given a width
                // of 500 and centred on the alpha bar. Otherwise it is stretched between the
                // parent edges, inset by the margin, and centred only vertically. For example,
                // width 600 with margin 40 leaves 520 and takes the first branch; width 560 leaves
                // 480 and takes the second.
                if (row.absoluteRect.width - row.margin * 2 > 500f) {
                    widthBuilder.setMargin(500)
                    maker.center.alignTo(relayAlphaBar)
                    // The height is the same in both branches: rowCount times (cell height plus a
                    // gap of cell width times intervalRatio), plus one more gap. For example, 2
                    // rows with cells 40 wide and 30 high and a ratio of 0.25 give 2 × (30 + 10) +
                    // 10 = 90.
                    heightBuilder.setMargin(
                        row.rowCount * (row.cellSize.height + row.cellSize.width *
                                row.intervalRatio) + row.cellSize.width * row.intervalRatio
                    )
                } else {
                    maker.left.connectSideToParent().offset(row.margin)
                    maker.right.connectSideToParent().offset(-row.margin)
                    widthBuilder.setMargin(0)
                    maker.centerY.alignTo(relayAlphaBar)
                    heightBuilder.setMargin(
                        row.rowCount * (row.cellSize.height + row.cellSize.width *
                                row.intervalRatio) + row.cellSize.width * row.intervalRatio
                    )
                }
                Unit
            }
9 -> {
@Suppress("UNCHECKED_CAST")
val subInputX = first as WatermarkView
@Suppress("UNCHECKED_CAST")
val horizontalInputX = second as WatermarkView
@Suppress("UNCHECKED_CAST")
val maker = value as ConstraintMaker
                // This body has the same shape as kind 0, but the bottom connects to the bottom
                // obtained for horizontalInputX.bottomBar.
                maker.left.connectSideTo(subInputX)
                maker.right.connectSideTo(subInputX)
                maker.top.connectSideTo(subInputX)
                maker.bottom.connectSides(d_2.x(horizontalInputX.bottomBar).bottom)
                Unit
            }
10 -> {
@Suppress("UNCHECKED_CAST")
val similarSection = first as ConstraintLayout
@Suppress("UNCHECKED_CAST")
val assetPageView3 = second as AssetPageView
@Suppress("UNCHECKED_CAST")
val maker = value as ConstraintMaker
                maker.width.setMargin(0f)
                maker.height.setMargin(0f)
                // The left edge comes from the section's left and the top from the section itself.
                // The bottom stops at the page's safe-area guide instead of the parent edge, and
                // the right reaches the parent.
                val l = d_2.x(similarSection).left
                maker.left.connectSides(l)
                maker.top.connectSideTo(similarSection)
                maker.bottom.connectSideTo(assetPageView3.safeAreaLayoutGuide)
                maker.right.connectSideToParent()
                Unit
            }
11 -> {
@Suppress("UNCHECKED_CAST")
val previewView = first as ContentContainer
@Suppress("UNCHECKED_CAST")
val assetPageView4 = second as AssetPageView
@Suppress("UNCHECKED_CAST")
val maker = value as ConstraintMaker
                // The top follows the top obtained for the preview, and the bottom meets the asset
                // page view.
                maker.width.connectToParent()
                maker.top.connectSides(d_2.x(previewView).top)
                maker.bottom.connectSideTo(assetPageView4)
                maker.centerY.centerInParent()
                Unit
            }
12 -> {
@Suppress("UNCHECKED_CAST")
val titles = first as HashMap<Long, HashSet<String>>
@Suppress("UNCHECKED_CAST")
val vaultAlbum = second as VaultAlbum
@Suppress("UNCHECKED_CAST")
val newName = value as String
                // Returns true only when newName is not yet among the names recorded for this
                // album; the comparison is case-sensitive. An album with no entry in titles makes
                // the !! throw NullPointerException.
                val albumTags = titles[vaultAlbum.albumId]!!
                !albumTags.contains(newName)
            }
13 -> {
@Suppress("UNCHECKED_CAST")
val anchorView = first as View
@Suppress("UNCHECKED_CAST")
val photoGridFragment = second as PhotoGridFragment
@Suppress("UNCHECKED_CAST")
val maker = value as ConstraintMaker
                val heightBuilder = maker.height
                maker.top.connectSides(d_2.x(anchorView).top)
                maker.left.connectSideToParent()
                maker.right.connectSideToParent()
                val bottomInset = photoGridFragment.bottomInset
                // With no bottom inset the height margin is -2. Any other inset, including a
                // negative one, is used directly as the height margin.
                if (bottomInset == 0) {
                    heightBuilder.setMargin(-2)
                } else {
                    heightBuilder.setMargin(bottomInset)
                }
                Unit
            }
14 -> {
@Suppress("UNCHECKED_CAST")
val button = first as RevokeDeviceCell
@Suppress("UNCHECKED_CAST")
val fragment = second as RevokeDeviceFragment
@Suppress("UNCHECKED_CAST")
val response = value as HttpResult
                val bytes = response.body
                // The response ends in one of three ways: an errorMessage, a result of "ok", or
                // anything else. Only the "ok" path does not hide loading here and leaves the
                // fragment to the success alert, whose OK pops it. Every other path hides loading,
                // including a missing body and a parse failure.
                if (bytes != null) {
                    try {
                        val resultObj = JsonValue(bytes)
                        logDebug("RevokeDeviceTableCell", resultObj.value.toString())
                        val error = resultObj.getChild("errorMessage").valueAsStringOrNull
                        if (error != null) {
                            logDebug("RevokeDeviceTableCell", error)
                            // Only these three error strings show the invalid-code alert. Any
                            // other error skips the alert but still hides loading and calls
                            // sendRevokeResult.
                            when (error) {
                                "Wrong valid code",
                                "Please get valid code",
                                "Timeout",
                                -> {
                                    val message = Localizer.localize("Invalid verification code")
                                    val controller = AlertController(message, "", PopupStyle.alert)
                                    controller.actions.add(
                                        StyleBinding("OK".toSafeString("OK"), alert.ContentHost.default) {}
                                    )
                                    controller.build()
                                    fragment.presentFragment(controller)
                                }
                            }
                            Localizer.hideLoading(fragment)
                            fragment.sendRevokeResult()
                        } else if (resultObj.getChild("result").valueAsString == "ok") {
                            // For example, message text "Tablet" and title text "home" give
                            // "Tablet(home)", which String.format places into the localized
                            // template.
                            val title = button.messageLabel.text.toString() + "(" + button.titleLabel.text.toString() + ")"
                            val message = String.format(Localizer.localize("Device: x has been revoked."), title)
                            val controller = AlertController(message, "", PopupStyle.alert)
                            controller.actions.add(
                                StyleBinding("OK".toSafeString("OK"), alert.ContentHost.default) {
                                    fragment.popSelf()
                                }
                            )
                            controller.build()
                            fragment.presentFragment(controller)
                        } else {
                            Localizer.hideLoading(fragment)
                        }
                    } catch (exception: Throwable) {
                        // Any exception thrown while parsing or in the branches above ends here.
                        // The URL is built only for the log line, and no request is repeated.
                        val url = AppPrefs.serverEndpointPrefix + "revokeDevice/"
                        val jsonString = String(bytes, Charsets.UTF_8)
                        val erro = exception.describeThrowable()
                        logDebug(
                            "RevokeDeviceTableCell",
                            "json crash url:$url jsonString:$jsonString erro:$erro"
                        )
                        Localizer.hideLoading(fragment)
                    }
                } else {
                    logDebug("RevokeDeviceTableCell", "no data")
                    Localizer.hideLoading(fragment)
                }
                Unit
            }
else -> {
@Suppress("UNCHECKED_CAST")
val titleLabel = first as UILabel
@Suppress("UNCHECKED_CAST")
val messageLabel = second as UILabel
@Suppress("UNCHECKED_CAST")
val maker = value as ConstraintMaker
                // The top sits 40 past the title's top and the bottom 40 inside the message's
                // bottom, one through a positive gap and one through a negative gap. Both sides
                // span the parent.
                val absolutePadding = 40
                maker.top.connectSides(d_2.x(titleLabel).top).gap(absolutePadding)
                maker.bottom.connectSides(d_2.x(messageLabel).bottom).gap(-absolutePadding)
                maker.left.connectSideToParent()
                maker.right.connectSideToParent()
                Unit
            }
    }
}
