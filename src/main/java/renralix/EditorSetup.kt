/*
 * Gives Java-style setter and getter names to properties of the editor's tool and filter views;
 * each function only reads or writes its one property. The mosaic list is cast without checking
 * its elements, so wrong contents fail later, where they are read.
 */
@file:Suppress("UNCHECKED_CAST")

package renralix

import androidx.recyclerview.widget.UICollectionView
import app.editor3.MosaicToolsView
import app.editor3.MosaicToolsViewDelegate
import app.filter.ui.FilterDelegate
import app.filter.ui.FilterGroupBar
import app.filter.ui.FilterListDelegate
import app.filter.ui.FilterListView
import app.mosaic.MosaicTool
import java.lang.ref.WeakReference

// The tool panel's setup calls the Kotlin views' property setters by their Java names.
fun MosaicToolsView.setMosaicTools(tools: List<*>?) { mosaicTools = tools as List<List<MosaicTool>>? }
fun MosaicToolsView.setDelegate(delegate: MosaicToolsViewDelegate?) { this.delegate = delegate }
fun MosaicToolsView.getTotalWidth(): Float = totalWidth
/**
 * FilterListView accepts a null delegate; FilterGroupBar below does not.
 */
fun FilterListView.setDelegate(delegate: WeakReference<FilterListDelegate>?) { this.delegate = delegate }
fun FilterGroupBar.setDelegate(delegate: WeakReference<FilterDelegate>) { this.delegate = delegate }
fun FilterGroupBar.getDelegate(): WeakReference<FilterDelegate>? = delegate
fun FilterListView.getCollectionView(): UICollectionView = collectionView
