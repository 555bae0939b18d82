package uikit

/** UIKit's view calls (addSubview, setHidden, bounds, frame, layer, ...) as static calls: the kit's ViewExtensions. */
typealias UIKit = app.ui3.ViewExtensions

/** A point (x, y), UIKit's CGPoint. */
typealias CGPoint = app.ui3.CgPoint

/** Localized text (Localization.localized(key)). */
typealias Localization = app.ui3.Localizer
