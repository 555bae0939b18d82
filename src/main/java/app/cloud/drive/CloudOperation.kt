/*
 * Packs three unrelated jobs into one suspend block that runs on a coroutine scope. Each public
 * constructor fixes stateId and stores its arguments in the generic fields name, step, owner,
 * state, extra, parent and callback. invoke casts those fields back according to the same layout.
 * Variant 0 posts a folder creation to the Google Drive files API and reports a CloudItem or an
 * error through its callback. Variant 1 completes a login in CloudAccountsFragment and saves the
 * account. Variant 2 prepares a NearDropManager thumbnail and status, then sends the info request
 * for its current asset.
 */
package app.cloud.drive

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import vault2.CloudItem
import app.cloud.CloudCompat
import app.vault2.CloudEntry
import app.cloud.callbacks.IndexedState
import app.cloud.ui.CloudAccountsFragment
import cn.evnemex.pv.R
import common.AppGlobals
import logging.AppLogger
import app.ui3.CroppedBitmap
import app.ui3.HttpClient
import app.ui3.HttpMethod
import app.ui3.JsonRequestBody
import app.ui3.JsonValue
import common.MediaType
import shared.HttpClients
import common.ViewUtils
import dates.IsoDate
import logging.AppLogger as DebugLog
import httpbuilder.HttpRequestBuilder
import kotlinx.coroutines.CoroutineScope
import app.garvito.NearDropManager
import app.garvito.TransferState
import app.albumlist.MultiStepAction
import vaultcore.LoginResultHandler
import java.io.InputStream
import java.io.Serializable
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Runs one of three operations, chosen by [stateId]:
 * 0 creates a Google Drive folder, 1 finishes a cloud login, 2 starts receiving a NearDrop asset.
 */
class CloudOperation private constructor(
  val stateId: Int,
  val name: String?,
  var step: Int,
  val owner: Any,
  val state: Any?,
  val extra: Serializable?,
  val parent: Any?,
  val callback: Any?,
) : suspend (CoroutineScope) -> Unit {

  /** The login and NearDrop variants as the Java callers launch them (a block whose continuation comes last, unused; the sender's media kind 0/1/2 = image/video/audio). */
  constructor(fragment: CloudAccountsFragment, userName: String?, userId: String?, token: String?, accountType: Int, accountName: String?,
    driveType: IndexedState, completion: kotlin.coroutines.Continuation<*>?) : this(fragment, userName, userId, token, accountType, accountName, driveType)
  /**
   * mediaKind.value indexes MediaType.values(); an index outside that range throws.
   */
  constructor(mediaKind: app.ui3.ValueKind, item: NearDropManager, address: String?, port: Int?, list: ArrayList<*>, tag: String?,
    completion: kotlin.coroutines.Continuation<*>?) : this(MediaType.values()[mediaKind.value as Int], item, address, port, list, tag)

  /**
   * Field layout: name is userName, step is accountType, owner is the fragment, state is userId,
   * extra is the token, parent is accountName and callback is driveType.
   */
  constructor(
    fragment: CloudAccountsFragment,
    userName: String?,
    userId: String?,
    token: String?,
    accountType: Int,
    accountName: String?,
    driveType: IndexedState,
  ) : this(1, userName, accountType, fragment, userId, token, accountName, driveType)

  /**
   * Field layout: name is the address, step is 0, owner is the mediaType, state is the manager,
   * extra is the port, parent is the list and callback is the tag.
   */
  constructor(
    mediaType: MediaType,
    item: NearDropManager,
    address: String?,
    port: Int?,
    list: ArrayList<*>,
    tag: String?,
  ) : this(2, address, 0, mediaType, item, port, list, tag)

  /**
   * Field layout: name is folderName, owner is the client, state is the parameters, extra is the
   * headers, parent is the parent folder and callback is the result callback.
   */
  constructor(
    client: HttpClient,
    parameters: HashMap<String, String>,
    headers: HashMap<String, String>,
    parentFolder: CloudItem?,
    callback: (CloudItem?, Throwable?) -> Unit,
    folderName: String,
  ) : this(0, folderName, 0, client, parameters, headers, parentFolder, callback)

  /**
   * The casts below are correct only while they match the field layouts set by the constructors.
   */
  @Suppress("UNCHECKED_CAST")
  override suspend operator fun invoke(scope: CoroutineScope) {
        // Any stateId other than 0 or 1 takes the NearDrop branch.
        when (stateId) {
            0 -> {
              val cb = callback as (CloudItem?, Throwable?) -> Unit
              try {
                val self = owner as HttpClient

                // The fields parameter asks for id, name, mimeType, size and modifiedTime, which
                // are the values read from the reply.
                val url = "https://www.googleapis.com/drive/v3/files?fields=id, name, mimeType, size, modifiedTime"

                val a2 = state as HashMap<String, String>
                val a3 = extra as HashMap<String, String>
                // state supplies the parameter map and extra the headers, matching the folder
                // constructor's layout.
                val res = HttpClient.request(url, HttpMethod.post, a2, JsonRequestBody.INSTANCE, a3)

                // The error is rethrown into the catch below, so the callback receives it.
                val ex = res.error
                if (ex != null) {
                  throw ex
                }

                // A null value throws here, and the catch turns that into cb(null, error).
                val json = res.value!! as JsonValue

                AppLogger.d("GoogleCloudDriveService", "createFolder folder: ${json}")

                // Each parse is wrapped separately, so a bad date gives null and a missing size
                // falls back to 0 below.
                val modifyTime = try { Date(IsoDate(json.getChild("modifiedTime").toStringOrNull()).millis) } catch (e: Throwable) { null }
                val createTime = try { Date(IsoDate(json.getChild("modifiedTime").toStringOrNull()).millis) } catch (e: Throwable) { null }
                val size = try { json.getChild("size").toStringOrNull()?.toLong() } catch (e: Throwable) { null }

                // A missing name or id fails its !! and lands in the catch. The new folder's
                // parent is the parentFolder passed in.
                val folder = CloudItem(
                  IndexedState.google,
                  true,
                  createTime,
                  modifyTime,
                  json.getChild("name").toStringOrNull()!!,
                  json.getChild("id").toStringOrNull()!!,
                  size ?: 0L,
                  parent as CloudItem?,
                  null,
                  null
                );
                cb(folder,  null);
              } catch (e: Throwable) {
                val message = AppLogger.errorMessage(e)
                AppLogger.d("GoogleCloudDriveService", "createFolder error $message, folderName: $name parentFolder: $parent")
                cb(null, e)
              }
            }
            1 -> {
              val accountName = parent as String?
              val token = extra as String?
              val userId = state as String?

              val self = owner as CloudAccountsFragment

              // The view is re-enabled first, so it also happens on every early return below.
              ViewUtils.setEnabled(self.requireView(), true)
              // When loggingIn is already false, nothing is saved or reported.
              if (!self.loggingIn) return;
              val userName = name
              // Missing values are logged here, and the login is then abandoned before the
              // account is saved.
              if (userName == null) {
                AppLogger.d("CloudMainViewController", "cloudDriveService login userName is nil")
              }
              if (userId == null) {
                AppLogger.d("CloudMainViewController", "cloudDriveService login userID is nil")
              }
              if (token == null) {
                AppLogger.d("CloudMainViewController", "cloudDriveService login token is nil")
              }
              // Any missing value clears loggingIn and hides waitingView without saving the
              // account.
              if (userName == null || userId == null || token == null) {
                self.loggingIn = false
                app.ui3.ViewExtensions.setInvisible(self.waitingView, true)
                return
              }
              // step carries the accountType given to the login constructor.
              CloudCompat.saveCloudAccount(AppGlobals.appContext,
                step,
                accountName!!,
                userName!!,
                userId!!,
                token!!);

              self.loggingIn = false;
              // The handler carries the drive kind, userId and accountName on to the logged-in
              // step.
              self.onLoggedIn(true, null, LoginResultHandler(self, callback as IndexedState, userId, accountName))
            }
    else -> {
            val portVar = extra as Int?

            val self = state as NearDropManager

            val assetsVar = self.assets

            val addressVar = name

            // Audio gets the bundled audio drawable. Image and video fetch a thumbnail from the
            // sender on a background call.
            if ((owner as MediaType) == MediaType.audio) {
              self.thumbnailHolder = CroppedBitmap(R.drawable.audiosmall)
            } else {
              val thumbInputStream: InputStream? = app.common.runInBackground(MultiStepAction(addressVar, portVar, self, 3))

              // A null stream or an undecodable image leaves thumbnailHolder as it was.
              if (thumbInputStream != null) {
                val bitmap: Bitmap? = BitmapFactory.decodeStream(thumbInputStream)
                if (bitmap != null) {
                  self.thumbnailHolder = CroppedBitmap(bitmap)
                }
              }
            }

            // Progress and status are reset before the info request is sent.
            self.progress = 0.0
            self.updateStatus(TransferState.RECEIVING)

            // assetIndex picks the asset being received; an index outside assets throws.
            DebugLog.info("NearDropManager", "receiveAsset info ${Uri.encode(assetsVar[self.assetIndex].fileName)}")

            val infoBuilder = HttpRequestBuilder()
            // Uri.encode escapes the file name so it fits in one path segment of the info URL.
            val enc = Uri.encode(assetsVar[self.assetIndex].fileName)
            infoBuilder.url("http://$addressVar:${portVar}/info/${enc}")
            infoBuilder.get()
            val infoReq = infoBuilder.build()
            val client = HttpClients.client
            val infoCall = client.newCall(infoReq)
            // The response goes to the HttpRequestBuilder object built with the manager, address,
            // port, list and tag.
            infoCall.enqueue(
              HttpRequestBuilder(
                self,
                name,
                extra as Int?,
                parent as ArrayList<*>,
                callback as String?,
              )
            )
          }
        }
    }
}
