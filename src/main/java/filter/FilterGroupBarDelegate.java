package filter;

/** Told when a filter group is picked. */
public interface FilterGroupBarDelegate {
}
