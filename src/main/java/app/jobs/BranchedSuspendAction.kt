/*
 * Runs one of eighteen small UI and account tasks as a suspendable two-argument function, choosing
 * the task by stateId, which is fixed at construction. Each instance carries a payload and a
 * receiver whose concrete types depend on stateId, and every branch casts them back before use, so
 * a mismatched pair fails with a ClassCastException. Callers start it through invoke, which copies
 * the instance via create and runs invokeSuspend at once. No branch suspends, and each one returns
 * Unit. Some tasks chain: case 5 launches case 4 and case 11 launches case 10, each through a new
 * SelectionScope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.jobs

import app.ui.LoginResultHandler
import app.ui.TransitionFragment
import app.vault.VaultBloc
import cn.evnemex.pv.ads.admob.AdmobRewardedInterstitialHolder
import cn.evnemex.pv.vip.VipCard
import alert2.AlertViewController
import alert2.ButtonConfig
import alert2.ButtonStyle
import app.prefs.AppPrefs
import app.settings.ResultCallback
import app.settings.SubAlbumDirection
import java.io.IOException
import java.io.Serializable
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import app.prirezo.CoroutineTask
import app.ui2.BaseViewController
import app.ui2.AssetGridFragment
import app.ui2.ToolbarFragment
import app.vault2.VaultAlbum
import app.ui3.Analytics
import app.ui3.EventBus
import app.ui3.Localizer
import app.ui3.SelectionScope
import app.ui3.ViewStyleBinding
import org.json.JSONException
import org.json.JSONObject
import app.album2.AlbumDetailFragment
import s1.NotificationCenter
import app.evnemex.picker.PHPickerMomentsViewController
import app.album4.AlbumOptionsActionHandler
import app.album4.AlbumOptionsLambda
import app.album4.AlbumOptionsVc
import app.album4.CalculateFileSizeSuspend
import app.album4.CoverPickerFragment
import app.albumlist.AlbumListFragment
import app.albumlist.AlbumViewHolder
import app.albumlist.CloudStatusView
import app.albumlist.FooterViewHolder
import app.garvito.GarviToFragment
import app.garvito.PermissionResultHandler
import devices.DeviceJson
import app.cloud2.CloudOperationRecord
import app.cloud2.CloudStatusUtility
import app.cloud2.TransferPhase

// Several suspend lambda bodies sharing one class; stateId selects the body.
internal class BranchedSuspendAction(var payload: Any?,
                            val receiver: Any?,
                            completion: Continuation<Any?>?,
                            val stateId: Int): SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Builds the instance used for stateIds 14 to 16, placing the serializable payload and the
     * login handler in the primary constructor's payload and receiver order.
     */
    constructor(serializable: Serializable?,
                completion: Continuation<Any?>?,
                handler: LoginResultHandler,
                stateId: Int) : this(serializable, handler, completion, stateId)

    /**
     * Returns a fresh copy bound to the given continuation, keeping payload, receiver and stateId;
     * the value argument is ignored. For 14, 15 and 16 the casts require a Serializable or null
     * payload and a LoginResultHandler receiver.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val continuation = completion as Continuation<Any?>
        return when (stateId) {
            14, 15, 16 -> BranchedSuspendAction(payload as Serializable?, continuation, receiver as LoginResultHandler, stateId)
            else -> BranchedSuspendAction(payload, receiver, continuation, stateId)
        }
    }

    /**
     * Only p2 is used, and it must be a Continuation or the cast throws. Because no branch
     * suspends, this call returns Unit only after the chosen body has finished.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as BranchedSuspendAction)
            .invokeSuspend(Result.success(Unit))

    /**
     * The incoming result is never read; dispatch depends only on stateId, and an unknown id
     * reaches the else branch, which does nothing.
     */
    public override fun invokeSuspend(value: Result<Any?>): Any? {
        when(stateId) {

            0 -> {
                val b = (payload as ViewStyleBinding).value
                // The payload binding's value must be a CloudOperationRecord. The card redraws
                // only when the phase is Finished, so in-progress updates are dropped here.
                if ((b as CloudOperationRecord).cloudOperationType == TransferPhase.Finished) {
                    (receiver as VipCard).updateContent()
                }
                return Unit
            }

            1 -> {
                val picker = payload as PHPickerMomentsViewController
                picker.album = receiver as VaultAlbum
                picker.reloadData()
                return Unit
            }

            2 -> {
                val j = receiver as AlbumOptionsActionHandler
                val u0 = (payload as AlbumOptionsVc).album

                // Both branches total the asset sizes across the album tree in the same way. They
                // differ in two ways: only a tree that has assets (getNoAssetsDeep false) is first
                // marked visited, and CalculateFileSizeSuspend gets 0 as its last argument in that
                // case and 1 for an empty tree. Each check starts from a new HashSet.
                if (!VaultBloc.getNoAssetsDeep(u0, HashSet())) {
                    VaultBloc.markAlbumTreeVisited(u0, HashSet())
                    // Each asset is cast to VaultAsset before sizing. For example, sizes of 10, 20
                    // and 30 give a total of 60.
                    val total = VaultBloc.getAssetsInAlbumTree(null, u0, 0).sumOf { VaultBloc.computeAssetSize(it as app.vault2.VaultAsset) }
                    SelectionScope().launchInScope(
                        CalculateFileSizeSuspend(j, total, null, 0)
                    )
                } else {
                    val total = VaultBloc.getAssetsInAlbumTree(null, u0, 0).sumOf { VaultBloc.computeAssetSize(it as app.vault2.VaultAsset) }
                    SelectionScope().launchInScope(
                        CalculateFileSizeSuspend(j, total, null, 1)
                    )
                }
                return Unit
            }

            3 -> {
                val av = payload as AlertViewController

                // Turns the existing alert into a completion state: icon type 0 and a localized
                // "Done" message replace whatever it showed.
                av.setIconType(0)
                av.setMessage(Localizer.localize("Done"))

                val host = receiver as AlbumOptionsVc

                // When the delay ends, an AlbumOptionsLambda with id 4 runs against the options
                // host.
                av.dismissAfter(2000, AlbumOptionsLambda(host, 4))   // shows "Done" 2 seconds
                return Unit
            }

            4 -> {
                Analytics.logEvent("album_cover", null)

                val coverPicker = payload as CoverPickerFragment
                // Case 5 builds this picker. Editing is switched off before the options screen
                // presents it.
                coverPicker.setEditing(false)

                (receiver as AlbumOptionsVc).presentFragment(coverPicker)
                return Unit
            }

            5 -> {
                val coverPicker = CoverPickerFragment(payload as VaultAlbum, 1)
                val parent = receiver as AlbumOptionsVc
                // The delegate is held weakly, so the picker does not keep the options screen
                // alive. The picker and the host are then handed to case 4.
                coverPicker.delegateRef = WeakReference<app.ui2.ResultListener>(parent)
                SelectionScope().launchInScope(
                    BranchedSuspendAction(coverPicker, parent, null, 4)
                )
                return Unit
            }

            6 -> {
                val f = payload as AlbumOptionsVc
                val presenting = f.dialog
                // Nothing happens when the premium dialog is gone; else it closes, then the ad shows.
                if (presenting != null) {
                    presenting.dismiss(
                        true,
                        null,
                        CoroutineTask(21, f, receiver as AdmobRewardedInterstitialHolder)
                    )
                }
                return Unit
            }

            7 -> {
                val b = (payload as ViewStyleBinding).value
                val op = b as CloudOperationRecord

                val d = receiver as CloudStatusView
                // Unwraps the value the same way as case 0 but without the Finished filter, so
                // every phase reaches the status view before it refreshes.
                d.updateOperation(op)
                d.refresh()
                return Unit
            }

            8 -> {
                val b = (payload as ViewStyleBinding).value
                val op = b as CloudOperationRecord

                val i = receiver as FooterViewHolder
                // Same as case 7, aimed at the footer holder instead of the status view.
                i.updateOperation(op)
                i.refresh()
                return Unit
            }

            9 -> {
                val j = receiver as AlbumViewHolder
                val data = j.album
                if (data != null) {
                    val a = payload as VaultAlbum
                    // The holder may be bound to another album or to none. The cover changes only
                    // when the payload album's id matches the bound one, so an update for a
                    // different album is ignored.
                    if (a.id == data.id) {
                        j.updateCover(a)
                    }
                }
                return Unit
            }

            10 -> {
                val f: TransitionFragment = payload as AlbumListFragment
                val t = receiver as ToolbarFragment

                // The receiver is the toolbar fragment built in case 11. It is pushed onto the
                // album list with true as the second argument.
                f.pushViewController(t, true)
                return Unit
            }

            11 -> {
                val a = payload as VaultAlbum

                // Whatever the scroll direction, an AlbumDetailFragment wraps the album. It is
                // flagged for setup and reload before case 10 pushes it.
                val grid: AssetGridFragment = when (AppPrefs.getChildAlbumScrollDirection()) {
                    SubAlbumDirection.horizontal -> AlbumDetailFragment(a)
                    SubAlbumDirection.vertical -> AlbumDetailFragment(a)
                    else -> AlbumDetailFragment(a)
                }
                grid.needsSetup = true
                grid.pendingReload = true

                val vc = receiver as AlbumListFragment
                SelectionScope().launchInScope(
                    BranchedSuspendAction(vc, grid, null, 10)
                )
                return Unit
            }

            12 -> {
                val vc = payload as AlertViewController

                // Reuses the alert as a success state: the title becomes "Done", the message is
                // cleared, clearActions runs, and then the receiver ButtonConfig is added.
                vc.setTitle(Localizer.localize("Done"))
                vc.setMessage(null)
                vc.clearActions()
                vc.setIconType(0)
                vc.addButton(receiver as ButtonConfig)
                return Unit
            }

            13 -> {
                val vc = receiver as GarviToFragment

                val av = AlertViewController()
                // The payload may be null. In that case the message falls back to the localized
                // "Wifi is disconnected"; otherwise the exception's localized message is shown.
                val err = payload as Exception?
                av.setMessage(if (err != null) err.localizedMessage else Localizer.localize("Wifi is disconnected"))
                av.addButton(ButtonConfig(style = ButtonStyle.TopRightClose))
                // The OK button runs PermissionResultHandler with id 3 on the fragment, next to a
                // top-right close button.
                av.addButton(
                    ButtonConfig(
                        style = ButtonStyle.Filled,
                        title = Localizer.localize("OK"),
                        action = PermissionResultHandler(vc, 3)
                    )
                )

                av.show(vc, null)
                return Unit
            }

            14 -> {
                val w = receiver as LoginResultHandler
                val e = payload as IOException
                // Passes the IO failure's message in the first callback slot and leaves the token
                // and device slots null. Case 16 does the same for any Exception.
                w.invoke((e.localizedMessage), null, null)
                return Unit
            }

            15 -> {
                val w = receiver as LoginResultHandler
                // The callback's three slots are the error message, the token and the device
                // array, and each outcome here fills one of them.
                val res = payload as String

                // A body that is not a JSON object goes to the "Invalid response" callback.
                val o = try {
                    JSONObject(res)
                } catch (e: JSONException) {
                    w.invoke((Localizer.localize("Invalid response")),null, null)
                    return Unit
                }
                try {
                    // getString throws when "result" is missing, and so do the reads of "jwt" or
                    // "data" below. Each of these lands in the outer catch, which looks for
                    // errorMessage. For example, {"result":"ok","jwt":"abc"} calls invoke(null,
                    // "abc", null).
                    val u = o.getString("result")
                    when {
                        u == "ok" -> {
                            // success -> jwt
                            val jwt = o.getString("jwt")
                            w.invoke(null, jwt, null)
                        }

                        u == "over devices" -> {
                            val devices = ArrayList<DeviceJson>()
                            val jsonArray = o.getJSONArray("data")
                            val length = jsonArray.length()
                            // An empty device array is reported as Invalid response.
                            if (length <= 0) {
                                w.invoke((Localizer.localize("Invalid response")),null, null)
                            } else {
                                try {
                                    // Every entry needs all four string fields. A single missing
                                    // field discards the whole list through the inner catch, so a
                                    // partial list is never delivered.
                                    for (i in 0 until length) {
                                        val f = jsonArray.getJSONObject(i)
                                        val t = f.getString("device_name")
                                        val s = f.getString("device_type")
                                        val p = f.getString("device_system")
                                        val p1 = f.getString("uuid")
                                        devices.add(DeviceJson(t, s, p, p1))
                                    }
                                    // over devices callback
                                    w.invoke(null, null, devices.toTypedArray())
                                } catch (e: JSONException) {
                                    w.invoke((Localizer.localize("Invalid response")),null, null)
                                }
                            }
                        }

                        else -> {
                            // Any other result string, for example "error", is reported as Invalid
                            // response without reading errorMessage.
                            w.invoke((Localizer.localize("Invalid response")),null, null)
                        }
                    }
                } catch (e: JSONException) {
                    try {
                        // For example, {"errorMessage":"Bad password"} has no result field, so
                        // "Bad password" is delivered. If errorMessage is also absent, Invalid
                        // response is sent.
                        val p = o.getString("errorMessage")
                        w.invoke((p),null, null)
                    } catch (e0: JSONException) {
                        w.invoke((Localizer.localize("Invalid response")),null, null)
                    }
                }
                return Unit
            }

            16 -> {
                val w = receiver as LoginResultHandler
                val e = payload as Exception
                w.invoke((e.localizedMessage), null, null)
                return Unit
            }

            17 -> {
                val d = receiver as ResultCallback

                // On success the refresh notification is posted before the callback gets true. On
                // failure nothing is posted and the callback gets false.
                if ((payload as CloudStatusUtility).refreshUserInfo()) {
                    NotificationCenter.post("CloudUserInfoRefreshNotification", EventBus.shared, null)
                    d.deliver(true)
                } else {
                    d.deliver(false)
                }
                return Unit
            }
            else -> return Unit
        }
    }
}
