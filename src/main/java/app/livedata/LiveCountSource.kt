package app.livedata

import androidx.lifecycle.LiveData

/** The live row count that a CountLiveData follows (the database's invalidation live data). */
typealias LiveCountSource = LiveData<Long>
