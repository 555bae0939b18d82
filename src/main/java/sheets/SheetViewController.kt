package sheets

/** The sheet ActionClickListener 14 dismisses: the scanner screen (its close button). */
typealias SheetViewController = app.garvito.ScannerFragment
