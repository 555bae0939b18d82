package popups

/** The popup ActionClickListener 11 dismisses: the asset details screen (tap on its backdrop). */
typealias PopupViewController = app.constraints.AssetMetadataFragment
