package app.ui2

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import collection.CellHolder

/** A picker row ("UIPickerViewCell"): an empty constraint layout that the picker fills with one label. */
class BitmapDecoder(parent: ViewGroup) : CellHolder(ConstraintLayout(parent.context))
