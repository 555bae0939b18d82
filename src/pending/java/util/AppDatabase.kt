package util

import app.vault.VaultBloc

/** The program's databases as the album rename reaches them: the vault's albums. */
object AppDatabase {
    object vault {
        fun albumById(id: Long) = VaultBloc.albumById(id)
    }
}
