package app.storage

import android.content.Context

/** The device-identifier helper's database, opened on the application context it is given. */
class IdentifierDatabase {
    var context: Context? = null
}
