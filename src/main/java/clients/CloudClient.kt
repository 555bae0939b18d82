package clients

import com.dropbox.core.DbxRequestConfig
import com.dropbox.core.oauth.DbxCredential
import com.dropbox.core.v2.DbxClientV2

/** The Dropbox client made from a stored (refreshed) credential; DropboxCloudService keeps it as client2. */
class CloudClient(config: DbxRequestConfig, credential: DbxCredential) : DbxClientV2(config, credential)
