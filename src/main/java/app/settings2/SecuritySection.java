/*
 * A settings section that lists three cloud action rows followed by a layout row, or nothing at
 * all when PVApplication.flag is set.
 */
package app.settings2;

import android.content.SharedPreferences;

import app.prefs.AppPrefs;
import app.ui.menu.ActionItem;
import app.ui.menu.CloudActionItem;
import app.ui.menu.SettingsItem;

import cn.evnemex.pv.PVApplication;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SecuritySection extends SettingSection {
    public SettingsItem layoutItem;
    public CloudActionItem primaryItem;
    public CloudActionItem secondaryItem;
    public CloudActionItem tertiaryItem;

    @Override // app.settings2.SettingSection
    public final void load() {
        SharedPreferences sharedPreferences = AppPrefs.prefs;
        if (PVApplication.flag) {
            this.items = new ArrayList<>();
        } else {
            // Rows appear as primary, secondary, tertiary, then layout; each load assigns a new
            // list instead of adding to the old one.
            List list = CollectionsKt.listOf(new ActionItem[]{this.primaryItem, this.secondaryItem, this.tertiaryItem, this.layoutItem});
            this.items = new ArrayList<>(list);
        }
    }

    public SecuritySection(String str, int i) {
        super(str, i);
    }
}
