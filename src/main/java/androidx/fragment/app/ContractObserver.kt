/*
 * One class in two roles, chosen by constructor. With a kind it is a contract that forwards every
 * call to the matching AndroidX contract; with a function and a mediator it is a mapping observer.
 */
@file:Suppress("UNCHECKED_CAST")

package androidx.fragment.app

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * The program's activity-result contracts, one per kind: 1 asks for several permissions (a map
 * of each permission to whether it was granted), 2 for one permission (granted or not), 3 starts
 * an activity for its result, 4 an intent sender (a system confirmation), 5 takes a picture and
 * 6 records a video into the given uri (whether it was saved).
 * Made with a function and a MediatorLiveData instead, it is the observer of a mapped source:
 * each value the source gives is passed through the function into the mediator (or, when the
 * function gives a LiveData, the mediator follows that one).
 */
class ContractObserver private constructor(
    val kind: Int,
    private val mapper: ((Any?) -> Any?)?,
    private val mediator: MediatorLiveData<Any?>?
) : ActivityResultContract<Any?, Any?>(), Observer<Any?> {
    /**
     * Contract role: there is no mapper or mediator, so onChanged returns at once.
     */
    constructor(kind: Int) : this(kind, null, null)
    /**
     * Observer role: the kind is 0, so calling any contract method throws IllegalArgumentException
     * from the lazy block.
     */
    constructor(mapper: (Any?) -> Any?, mediator: MediatorLiveData<Any?>) : this(0, mapper, mediator)

    /**
     * Built on first use and then kept. A kind outside 1 to 6 throws at that first use, not at
     * construction.
     */
    private val contract: ActivityResultContract<Any?, Any?> by lazy {
        when (kind) {
            1 -> ActivityResultContracts.RequestMultiplePermissions()
            2 -> ActivityResultContracts.RequestPermission()
            3 -> ActivityResultContracts.StartActivityForResult()
            4 -> ActivityResultContracts.StartIntentSenderForResult()
            5 -> ActivityResultContracts.TakePicture()
            6 -> ActivityResultContracts.CaptureVideo()
            else -> throw IllegalArgumentException("no activity-result contract of kind $kind")
        } as ActivityResultContract<Any?, Any?>
    }

    override fun createIntent(context: Context, input: Any?): Intent = contract.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Any? = contract.parseResult(resultCode, intent)

    /**
     * Forwarded as well, so a permission that is already granted comes back without launching
     * anything.
     */
    override fun getSynchronousResult(context: Context, input: Any?): SynchronousResult<Any?>? =
        contract.getSynchronousResult(context, input)

    /**
     * The LiveData the mediator follows for a switch map; null until the function first gives one.
     */
    private var switched: LiveData<Any?>? = null

    override fun onChanged(value: Any?) {
        val target = mediator ?: return
        val mapped = mapper?.invoke(value)
        // A function that gives a LiveData is a switch map: the mediator follows the latest one.
        if (mapped is LiveData<*>) {
            // The same source is left alone, because MediatorLiveData throws when one source is
            // added twice with different observers, and each call makes a new lambda.
            if (mapped === switched) return
            switched?.let { target.removeSource(it) }
            switched = mapped as LiveData<Any?>
            target.addSource(mapped) { target.value = it }
        } else {
            // A plain result, or null when no function is set, replaces the value. LiveData
            // requires this on the main thread, where observers are called.
            target.value = mapped
        }
    }
}
