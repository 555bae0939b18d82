package selection

/** A cell that shows whether it is selected: the album and asset cells' SelectionListener (select/deselect). */
typealias SelectionListenerCell = app.album2.SelectionListener
