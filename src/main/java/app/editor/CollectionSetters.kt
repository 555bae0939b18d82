/*
 * Java-callable setters that assign the delegate and the data source of a UICollectionView.
 */
package app.editor

import androidx.recyclerview.widget.UICollectionView
import collection.adapter.CollectionDataSource
import collection.adapter.CollectionDelegate

// The editor's bars call the collection view's property setters by their Java names.
fun UICollectionView.setDelegate(delegate: CollectionDelegate?) { this.delegate = delegate }
/**
 * Passing null clears the data source.
 */
fun UICollectionView.setDataSource(dataSource: CollectionDataSource?) { this.dataSource = dataSource }
