package app.ui2

/** A view that re-lays itself out when the safe area of its [ViewHolderRecord] changes. */
interface SafeAreaObserver
