/*
 * Exposes a count as a LiveData<Long> that mirrors innerLiveData. Each observer added here also
 * registers a forwarding observer on innerLiveData, which copies every emitted count into this
 * LiveData's value. observerMap remembers that pairing so removeObserver can detach the forwarding
 * observer as well. Until a value has arrived, getValue queries the count through the DAO
 * synchronously. innerLiveData is lateinit and must be assigned before any observe or
 * removeObserver call.
 */
package app.vault2

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.livedata.LiveCountSource
import app.ui3.BlockingDispatcher
import common.runBlockingOnMain
import app.ui.ChildAlbumsFragment
import cn.evnemex.pv.database.VaultDatabase
import com.google.android.gms.internal.ads.RawQueryBuilder

class CountLiveData(@JvmField val dataSource: RawQueryBuilder?,
                    @JvmField val managedObjectContext: BaseVaultDao):LiveData<Long>() {
    lateinit var innerLiveData: LiveCountSource
    @JvmField // RowMapper (case 4) reads it as a field
    val modelClass = ChildAlbumsFragment::class.java
    private val observerMap = HashMap<Observer<in Long>, Observer<Long>>()

    // Falls back to loading the count synchronously until a value is available.
    override fun getValue(): Long? {

        // super.getValue is read only once, so a value set later does not end the loop. Each pass
        // runs getCount on the main thread and repeats while it yields null. The loaded count is
        // returned but never stored as the value.
        var count: Long? = null
        count = super.getValue()
        while(count == null) {
            runBlockingOnMain(BlockingDispatcher.SYNC_DISPATCHER) { count = managedObjectContext.getCount(dataSource) }

        }
        return count!!
    }


    override fun observe(owner: LifecycleOwner, observer: Observer<in Long>) {
        val forwardingObserver = Observer<Long> {
            setValue(it)
        }
        // The map is keyed by the caller's observer, so a later removeObserver with that same
        // observer finds its forwarding partner.
        observerMap[observer] = forwardingObserver
        super.observe(owner, observer)
        innerLiveData.observe(owner,forwardingObserver)
    }

    override fun observeForever(observer: Observer<in Long>) {
        val forwardingObserver = Observer<Long> {
            setValue(it)
        }
        observerMap[observer] = forwardingObserver
        super.observeForever(observer)

        innerLiveData.observeForever(forwardingObserver)
    }

    override fun removeObserver(observer: Observer<in Long>) {
        // Observers never added through observe or observeForever have no entry here and are only
        // removed from this LiveData.
        if (observerMap.containsKey(observer)) {
            innerLiveData.removeObserver(observerMap[observer] as Observer<Long>)
            observerMap.remove(observer)
        }
        super.removeObserver(observer)
    }

    /** A count forwarded by ForwardingObserver 0/1 becomes this LiveData's value. */
    fun updateCount(count: Long) = setValue(count)

    companion object {

        @JvmField val database: VaultDatabase

        // Runs once, when the companion is first touched, so the application context must be
        // available through AppContext.get by then.
        init {
            val context: Context = com.bumptech.glide.AppContext.get()
            database = VaultDatabase.getInstance(context)
        }


    }


    }
