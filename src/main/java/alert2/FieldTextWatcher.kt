package alert2

import android.text.Editable
import android.text.TextWatcher
import app.ui3.ClearableTextField
import com.google.android.gms.internal.measurement.t_2

// Logs text changes of an alert input field; with a single field the text is forwarded.
class FieldTextWatcher(val owner: AlertViewController, val fieldView: ClearableTextField) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // A field index comes from the view tag only when there are several fields; the text
        // callback fires only for a single field.
        if (owner.inputFields.size==1) {
            // in single field case, don't show field number
            t_2.z(3, owner.className, "afterTextChanged, text = $s")
            (owner.inputData.onTextChange as ((String)->Unit)?)?.invoke(s.toString())
        } else {
            t_2.z(3, owner.className, "afterTextChanged, field[${fieldView.tag as Int}], text = $s")
        }
    }

}
