/*
 * Gives the vault screens Kotlin property and method forms over UIButton, UICollectionView,
 * ToolbarFragment and Fragment, plus a sort conversion and a blocking runner. runSync blocks the
 * calling thread until block returns. Its fresh Job gives the block no parent, so cancelling scope
 * does not cancel it, though it runs in scope's other context elements. The J0 extension only
 * casts the sections to List<List<Any>>. That cast is unchecked, so a section that is not a list
 * fails only when it is used.
 */
package app.vault.ui

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.UICollectionView
import app.ui2.ToolbarFragment
import app.ui2.ViewHolderRecord
import app.ui3.CroppedBitmap
import app.util.AppScopes
import collection.adapter.GridIndexPath
import app.ui3.UiColor
import app.vault2.SqlIdentifier
import cn.evnemex.pv.utilities.UIButton
import com.google.android.gms.internal.ads.RawQueryBuilder
import database.SortDescriptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

/** The colour at the given opacity (0..1). */
fun UiColor.alpha(fraction: Number): UiColor = withAlpha(fraction)

/** The button's image (shown by its image view). */
var UIButton.image: CroppedBitmap?
    get() = imageView.image
    set(value) = setImage(value)

/** Orders the request by sort descriptors, as SQL identifiers (both flags are "ascending"). */
fun RawQueryBuilder.m(order: List<SortDescriptor>) = m(order.map { SqlIdentifier(it.key, it.ascending) })

/** The grid's selected index paths. */
fun UICollectionView.getIndexPathsForSelectedItems(): Set<GridIndexPath> = indexPathsForSelectedItems

/** Whether several items may be selected at once. */
fun UICollectionView.setAllowsMultipleSelection(allowed: Boolean) {
    allowsMultipleSelection = allowed
}

/** The screen's content view (the layout its views are placed in). */
fun ToolbarFragment.contentView(): ViewHolderRecord = getContentLayout()

/** Whether the fragment's view exists. */
val Fragment.isViewLoaded: Boolean get() = view != null

/** The IO scope: the process-wide background scope. */
val AppScopes.io: CoroutineScope get() = background

/** Runs the block in the scope's context and waits for it. */
fun runSync(scope: CoroutineScope, block: () -> Unit) = runBlocking(scope.coroutineContext + Job()) { block() }

/** Sets the grid's sections (each a list of items). */
@Suppress("UNCHECKED_CAST")
fun UICollectionView.J0(sections: ArrayList<Any?>, completion: (() -> Unit)?) = J0(sections as List<List<Any>>, completion)
