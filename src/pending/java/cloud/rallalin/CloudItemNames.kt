package cloud.rallalin

import vault2.CloudItem

/** A cloud file's drive id and its selection under the names this package's files use. */
internal val CloudItem.remoteId: String get() = id
internal var CloudItem.selected: Boolean
    get() = isSelected
    set(value) { isSelected = value }

/** The prepare step's icon coroutine (kind 0: the audio icon) under the name Cloud3rdDownloadTask uses. */
typealias CloudFile = IconDisplayCoroutine

/** VaultBloc.createAsset as the download task calls it: every value given in its order (none left to a default). */
internal fun app.vault.VaultBloc.createAssetFromFile(
    file: java.io.File?, album: app.vault2.VaultAlbum, liveFile: java.io.File?, fileName: String?, createDate: java.util.Date?,
    latitude: Double?, longitude: Double?, md5: String?, thumbnail: android.graphics.Bitmap?, duration: Double?,
    cloudId: Long?, cloudUserId: Long?, ossETag: String?, note: String?, unused: Any?, configure: Function1<*, *>?,
): app.vault2.VaultAsset? = app.vault.VaultBloc.createAsset(
    this, file, album, liveFile, fileName, createDate, latitude, longitude, md5, thumbnail, duration,
    cloudId, cloudUserId, ossETag, note, unused, configure, 0)
