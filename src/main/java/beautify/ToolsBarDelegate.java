package beautify;

/** Delegate of BeautifyToolsBar: the BeautifyView. */
public interface ToolsBarDelegate {
}
