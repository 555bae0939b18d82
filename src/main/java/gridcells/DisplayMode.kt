package gridcells

/** How a grid of assets is shown: the thumbnail grid, or rows with details. */
enum class DisplayMode { Grid, List }
