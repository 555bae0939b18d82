package app.ui

import android.util.Log
import androidx.activity.result.ActivityResultCallback

/**
 * An activity result's receiver, by kind. 9: the calculator's one-permission request (CalculatorFragment
 * registers it in its constructor with the RequestPermission contract and keeps no launcher, so no request
 * is made from it); the answer, whether the permission was granted, is logged.
 */
class ResultCallback(@JvmField val kind: Int, @JvmField val owner: Any?) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        Log.d(owner?.javaClass?.simpleName ?: "ResultCallback", "permission granted: $result (kind $kind)")
    }
}
