package utils

import app.vault.DBManager
import app.vault.VaultBloc
import cn.evnemex.pv.PVApplication

/** The program's stores under the names the drive transfers use. */
object Stores {
    /** The vault database (the drive transfers' file records live in it), opened on first use. */
    @JvmStatic
    val library: DBManager get() = VaultBloc.init(PVApplication.instance)
}
