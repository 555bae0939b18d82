package app.ui2

// Kotlin names under which the screens use classes of this package (one class, several names).

/** A button of the bottom toolbar (icon, title, action): [ItemStyle]. */
typealias ToolbarItem = ItemStyle

/** A button of the navigation bar: [ItemStyle]. */
typealias BarButtonItem = ItemStyle

/** The content view of a [ToolbarFragment]: [ViewHolderRecord]. */
typealias ContentLayout = ViewHolderRecord

/** The content view under the name the viewer builds into. */
typealias RootContainerView = ViewHolderRecord
