package app.vault.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.UICollectionView
import app.ui3.CroppedBitmap
import collection.adapter.GridIndexPath
import app.ui3.UiColor
import app.vault2.SqlIdentifier
import cn.evnemex.pv.utilities.UIButton
import com.google.android.gms.internal.ads.ep_2
import database.SortDescriptor

/** The colour at the given opacity (0..1). */
fun UiColor.alpha(fraction: Number): UiColor = withAlpha(fraction)

/** The button's image (shown by its image view). */
var UIButton.image: CroppedBitmap?
    get() = imageView.image
    set(value) = setImage(value)

/** Orders the request by sort descriptors (ascending flags), as SQL identifiers (descending flags). */
fun ep_2.m(order: List<SortDescriptor>) = m(order.map { SqlIdentifier(it.key, !it.ascending) })

/** The live data's value and its setter under their minified names. */
fun <T> LiveData<T>.d(): T? = value
fun <T> MutableLiveData<T>.l(value: T) = setValue(value)

/** The grid's selected index paths. */
fun UICollectionView.getIndexPathsForSelectedItems(): Set<GridIndexPath> = indexPathsForSelectedItems

/** Whether several items may be selected at once. */
fun UICollectionView.setAllowsMultipleSelection(allowed: Boolean) {
    allowsMultipleSelection = allowed
}
