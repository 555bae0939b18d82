package albumview;

/**
 * The grid a photo info pager was opened from (the duplicate finder, DuplicateRemoveSettingVc): the pager holds it
 * weakly and toggles and reads the current asset's selection in it.
 */
public interface SelectionHost {
}
