package selection

/** A cell that shows whether it is selected. */
interface SelectionListenerCell {
    fun select(animated: Boolean)
    fun deselect(animated: Boolean)
}
