package app.cloud

import app.vault2.AlbumFetchedResults
import app.vault2.IndexedListView

/** The fetched rows by section (a drive account's row is the first item of section 0). */
internal fun AlbumFetchedResults.sections(): List<IndexedListView> = fetchResults().indices.map { IndexedListView(this, it) }
