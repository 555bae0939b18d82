package viewcontrollers

/** The content view a ToolbarFragment builds its screen in. */
typealias ContentLayout = app.ui2.ViewHolderRecord
