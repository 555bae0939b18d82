package memories;

/**
 * The view the memories model refreshes when its collections change; the model holds it weakly
 * (the memories search view is one).
 */
public interface RefreshableItem {
}
