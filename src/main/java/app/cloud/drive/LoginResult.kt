package app.cloud.drive

/**
 * A drive account's identity once its token is in (Box's users/me): the user's id and name and the
 * folder the app keeps its files under; the token refresh stores the folder and passes them on.
 */
class LoginResult(@JvmField val userId: String?, @JvmField val userName: String?, @JvmField val rootFolderId: String?)
