package app.vault2

/** A photo or video stored in the vault. */
typealias MediaAsset = VaultAsset
