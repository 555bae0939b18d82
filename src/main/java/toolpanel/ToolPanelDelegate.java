package toolpanel;

/** The editor's tool list delegate, as EditorClickListener names it. */
public interface ToolPanelDelegate extends editor.ToolPanelDelegate {
}
