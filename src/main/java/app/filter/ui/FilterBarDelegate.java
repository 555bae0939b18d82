package app.filter.ui;

/** Delegate of FilterBar: the photo editor. */
public interface FilterBarDelegate {
}
