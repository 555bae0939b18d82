package app.filter.ui;

/** Delegate of FilterGroupBar: the FilterBar. */
public interface FilterDelegate extends filter.FilterGroupBarDelegate {
}
