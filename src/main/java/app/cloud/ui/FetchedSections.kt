package app.cloud.ui

import app.vault2.AlbumFetchedResults
import app.vault2.IndexedListView

/** The fetched accounts by section (the accounts screen reads section 0 as the accounts). */
internal fun AlbumFetchedResults.itemWrappers(): List<IndexedListView> = fetchResults().indices.map { IndexedListView(this, it) }
