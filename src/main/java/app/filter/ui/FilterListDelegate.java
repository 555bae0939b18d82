package app.filter.ui;

/** Delegate of FilterListView: the FilterBar. */
public interface FilterListDelegate {
}
