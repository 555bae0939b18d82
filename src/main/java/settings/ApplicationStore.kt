/*
 * Both fields are fetched once, at construction: the database from VaultDatabase.getInstance with
 * the given application, and the bus from EventBus's shared instance.
 */
package settings

import android.app.Application
import app.ui3.EventBus
import cn.evnemex.pv.database.VaultDatabase

/** The app-wide stores that CloudSyncManager hands out as its config: the vault's database and the event bus. */
class ApplicationStore(application: Application) {
    @JvmField val database: VaultDatabase = VaultDatabase.getInstance(application)
    @JvmField val eventBus: EventBus = EventBus.instance
}
