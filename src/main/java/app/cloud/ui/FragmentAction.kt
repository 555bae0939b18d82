package app.cloud.ui

/** CloudAccountsFragment's callbacks by kind (indicator constraint, close, list rebuild): ViewAction. */
typealias FragmentAction = ViewAction
