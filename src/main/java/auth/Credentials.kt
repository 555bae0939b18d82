package auth

/** An access key pair (key id and secret) of a storage service; printed masked. */
class Credentials(@JvmField var key: String?, @JvmField var secret: String?)
