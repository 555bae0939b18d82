package app.vault2

/** The vault's DAO under the name CountLiveData uses for its managed object context. */
typealias BaseVaultDao = VaultDao
