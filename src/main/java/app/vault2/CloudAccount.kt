package app.vault2

/** A signed-in cloud drive account: the CloudAccount table's row. */
typealias CloudAccount = UserSession
