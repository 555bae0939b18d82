package clients

import com.dropbox.core.DbxRequestConfig
import com.dropbox.core.oauth.DbxCredential
import com.dropbox.core.v2.DbxClientV2

/**
 * The Dropbox client made from a stored (refreshed) credential; DropboxCloudService keeps it as cachedClient.
 * Its requests go through the drive setting (app.cloud.drive.DriveHostRedirect), as the other drive calls do.
 */
class CloudClient(config: DbxRequestConfig, credential: DbxCredential) : DbxClientV2(config.copy().withHttpRequestor(
    com.dropbox.core.http.OkHttp3Requestor(okhttp3.OkHttpClient.Builder().addInterceptor(app.cloud.drive.DriveHostRedirect()).build())).build(), credential)
