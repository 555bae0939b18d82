package collection

/** Drag to reorder or select items of a collection view: androidx's ItemTouchHelper with the screen's callback. */
typealias DragSelectHelper = androidx.recyclerview.widget.ItemTouchHelper
