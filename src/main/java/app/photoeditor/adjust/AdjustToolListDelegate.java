package app.photoeditor.adjust;

/** Told when an adjustment is picked in the tool list. */
public interface AdjustToolListDelegate {
}
