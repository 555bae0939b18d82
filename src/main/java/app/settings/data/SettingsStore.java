/*
 * A singleton facade over the settings manager. sections aliases the manager's own list, so
 * refills show here without reassigning. reload must hand over the delegate reference before
 * refresh, so the refresh reaches the current screen.
 */
package app.settings.data;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import settings.SettingsManager;

/**
 * The settings screen's name for the settings singleton (settings.SettingsManager): its visible
 * sections, its reload and its delegate.
 */
public final class SettingsStore {
    public static final SettingsStore shared = new SettingsStore();

    /** The sections that have items to show; the manager's list, refilled on each reload. */
    public final ArrayList sections = SettingsManager.instance.visibleItems;
    /** The screen told after each reload (held weakly). */
    public WeakReference delegateRef;

    public final void reload() {
        SettingsManager.instance.listenerRef = delegateRef;
        SettingsManager.instance.refresh();
    }
}
