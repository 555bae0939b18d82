/*
 * Type aliases that give existing view holders the names the mosaic tool strip uses; they add no
 * new types.
 */
package app.editor3

// The mosaic tool strip's cells under the names MosaicToolsView gives them.
typealias MosaicToolCell = PhotoMomentViewHolder
/**
 * The same class as MosaicEraserViewHolder.
 */
typealias MosaicEraserCell = MosaicEraserViewHolder
typealias MosaicToolsHeaderCell = PlaceholderViewHolder
