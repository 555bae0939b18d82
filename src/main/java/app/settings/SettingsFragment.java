package app.settings;

import app.ui2.BaseViewController;

/**
 * The settings screen as its actions see it (SettingsActionHandler casts the host to this);
 * SettingsViewController is the screen.
 */
public abstract class SettingsFragment extends BaseViewController {
    /** Height of a plain settings row. */
    public static final int cellHeight = 43;
}
